/*
 * Declares service operations over account, content, dictionary, scene, schedule, tag, fortune,
 * recommendation, contribution, lottery, version and roam-talk records, and has no behavior of its
 * own. Callers pass model objects from com.selnedex.db.model. They get back those models, counts
 * or ids, or the wrapper results from com.selnedex.web.api.model. Many list and page queries take
 * a Map<String,Object> of criteria. The compiler does not check its keys, so caller and
 * implementation must agree on them.
 */
package com.selnedex.web.api.rmi;

import com.selnedex.db.model.Account;
import com.selnedex.db.model.CalendarContent;
import com.selnedex.db.model.Contribute;
import com.selnedex.db.model.LoginLog;
import com.selnedex.db.model.LotteryItem;
import com.selnedex.db.model.OneRecommends;
import com.selnedex.db.model.SoloContent;
import com.selnedex.db.model.SoloDict;
import com.selnedex.db.model.SoloFeedback;
import com.selnedex.db.model.SoloFortune;
import com.selnedex.db.model.SoloLog;
import com.selnedex.db.model.SoloRoam;
import com.selnedex.db.model.SoloRoamTalk;
import com.selnedex.db.model.SoloScene;
import com.selnedex.db.model.SoloSchedule;
import com.selnedex.db.model.SoloTag;
import com.selnedex.db.model.User;
import com.selnedex.db.model.Version;
import com.selnedex.web.api.model.AccountResult;
import com.selnedex.web.api.model.CalendarSoloResult;
import com.selnedex.web.api.model.PaginationResult;
import com.selnedex.web.api.model.RoamResult;
import com.selnedex.web.api.model.SoloDictResult;
import com.selnedex.web.api.model.SoloNote;
import com.selnedex.web.api.model.SoloResult;
import com.selnedex.web.api.model.SoloSceneResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The mix of methods with and without the public modifier has no effect, because every method
 * declared in an interface is implicitly public and abstract.
 */
public interface SelnedexMobileServices {

	/**
	 * Like the other int-returning create, update and delete methods, it reports its outcome as a
	 * bare int whose meaning is set by the implementation.
	 */
	int createRobotAccount(Account account);

	/**
	 * isFinished is a boxed Boolean, so null is a possible third value that an implementation has
	 * to handle.
	 */
	void judgeroam(Account player, Long roamId, Boolean isFinished);

	/**
	 * Returns a plain list, while pageQueryAccount takes the same kind of map but wraps its rows
	 * in an AccountResult.
	 */
	public List<Account> queryAccount(Map<String, Object> map);

	public List<LoginLog> queryLoginLog();

	public List<SoloDict> getAvailableStates(Map<String, Object> map);

	public List<SoloDict> getAllStates();

	public int updtateVersion(Version version);

	public List<Version> queryAllVersion();

	public Contribute getContributeById(long id);

	public boolean isResourceExists(String assetUrl);

	public List<SoloDict> querySoloDict(Map<String,Object> map);

	public List<SoloLog> querysolologs();

	/**
	 * Takes the two user ids as strings and returns a list, so one pair of users can yield several
	 * talk records.
	 */
	public List<SoloRoamTalk> getLastTalk(String userId1, String userId2);

	public List<String> theGuyTalkedToMe(String userName);

	public void insertRoamTalk(SoloRoamTalk soloRoamTalk);

	public boolean isTalkUnreply(String username, String tousername);

	/**
	 * Returns a boxed Long, as createSoloSchedule and createSoloTag do, so a caller that unboxes
	 * the result needs it to be non-null.
	 */
	public Long createContribute(Contribute contribute);

	void updateContribute(Contribute contribute);

	public void updateContributeForChosen(long contributeId);

	public int deleteAccount(String openId);

	/**
	 * Returns rows wrapped in PaginationResult; the other PaginationResult methods have the same
	 * shape with their own row types.
	 */
	PaginationResult<Contribute> selectContributes(
			Map<String, Object> queryCriteria);

	PaginationResult<LotteryItem> pageQueryLotteryItem(
			Map<String, Object> queryCriteria);

	public LotteryItem selectLotteryItem(Long id);

	public boolean updateLotteryItem(LotteryItem lotteryItem);

	PaginationResult<OneRecommends> selectOneRecommendss(
			Map<String, Object> queryCriteria);

	public OneRecommends getOneRecommendsById(long id);

	public boolean createOneRecommends(OneRecommends oneRecommends);

	public boolean updateOneRecommends(OneRecommends oneRecommends);

	public int deleteOneRecommendsById(long id);

	public Contribute selectContributedById(long contributedId);

	void updateToContribute(long contributeId);

	PaginationResult<SoloFortune> selectSoloFortunes(
			Map<String, Object> queryCriteria);

	SoloFortune selectSoloFortuneByDate(Date fortuneDate);

	boolean createSoloFortune(SoloFortune soloFortune);

	boolean updateSoloFortune(SoloFortune soloFortune);

	public int deleteSoloFortuneById(long id);

	public SoloFortune getSoloFortuneById(long id);

	public List<OneRecommends> selectRecommendsByDay(
			Map<String, Object> queryCriteria);

	PaginationResult<SoloSchedule> selectSoloSchedules(
			Map<String, Object> queryCriteria);

	public Long createSoloSchedule(SoloSchedule soloSchedule);

	void updateSoloSchedule(SoloSchedule soloSchedule);

	public int deleteSoloScheduleById(long id);

	public SoloSchedule getSoloScheduleById(long id);

	PaginationResult<SoloTag> selectSoloTags(Map<String, Object> queryCriteria);

	public Long createSoloTag(SoloTag soloTag);

	void updateSoloTag(SoloTag soloTag);

	public int deleteSoloTagById(long id);

	public SoloTag getSoloTagById(long id);

	public int createVersion(Version version);

	public int updateAccount(Account account);

	public int updateAccountSelective(Account account);
	
	public int createSoloDict(SoloDict soloDict);
	
	public int updateSoloDict(SoloDict soloDict);
	
	public int deleteSoloDict(Long id);
	
	public List<SoloScene> querySoloScene(Map<String, Object> queryCriteria);
	
	public int createSoloScene(SoloScene soloScene);
	
	public int updateSoloScene(SoloScene soloScene);
	
	public int deleteSoloScene(Long id);
	
	PaginationResult<SoloFeedback> pageQueryFeedback(Map<String,Object> queryCritera);
	
	public SoloContent getSoloContent(Long id);
	
	public SoloContent getContentByKeyword(String keyword);
	
	public int createSolo(SoloContent solo);
	
	public int createStaticSolo(SoloContent solo);
	
	public int updateSolo(SoloContent solo);
	
	public int updateStaticSolo(SoloContent solo);
	
	public SoloContent getContentBySourceUrl(String sourceUrl);
	
	public int deleteContent(Long id);
	
	public SoloContent getStaticSoloContent(Long id);
	
	/**
	 * isHistory is a plain int flag rather than a boolean, so the implementation decides which
	 * values it accepts.
	 */
	public int deleteStaticContent(Long id, int isHistory);
	
	public CalendarContent getCalendarSolo(Long id);
	
	public int createCalendarSolo(CalendarContent solo);
	
	public int updateCalendarSolo(CalendarContent solo);
	
	/**
	 * The calendar, solo and my-solo queries each return their own result wrapper rather than
	 * PaginationResult.
	 */
	CalendarSoloResult queryCalendarSolo(Map<String, Object> queryCriteria);
	
	SoloResult querySolo(Map<String, Object> queryCriteria);

	SoloResult queryMySolo(Map<String, Object> queryCriteria);
	
	public String getUpTimes(Date yesterday);
	
	/**
	 * Unlike querySolo, it takes a Date and a boxed Long size limit instead of a criteria map.
	 */
	public SoloResult queryStaticSolo(Date yesterday, Long maxContentSize);
	public SoloResult queryStaticMySolo(Map<String, Object> queryCriteria);
	
	/**
	 * getSoloData and getSceneNotes return an untyped Map<String,Object>, so callers must know the
	 * keys and cast the values.
	 */
	public Map<String, Object> getSoloData(Date completeDate, String sourceId, int page);
	public SoloNote getNote(int contentId, Date beginTime, int type);
	/**
	 * The Integer i parameter is boxed and may be null, while the other numeric parameters are
	 * primitives.
	 */
	public Map<String, Object> getSceneNotes(Date completeDate, int categoryId, Integer i, int pageNum, String sourceId);
	public RoamResult selectRoamAfter(Map<String, Object> queryCriteria);
	public void uproam(Account player, SoloRoam soloRoam);
	public AccountResult pageQueryAccount(Map<String, Object> queryMap);
	public User queryUserByPrimaryKey(Long userId);
	public SoloDictResult pageQuerySoloDict(Map<String, Object> queryMap);
	public SoloSceneResult pageQuerySoloScene(Map<String, Object> queryMap);

}
