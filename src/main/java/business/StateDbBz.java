/*
 * Keeps per-user course state in State rows keyed by numId and sourceId; rows with a null numId
 * are those recorded without a user. It ties that state to listening logs, user totals and badges.
 * Write methods take the writable database, run their steps in one transaction, roll back on
 * failure and close with closeWritable(false), while read methods use resolveDb(true) and
 * closeReadable(false, true). The helper objects in the fields are handed the same open database,
 * so their writes join the current transaction. recordListenAndCompare chains the pieces: it
 * updates State, saves the Finishlog and the user totals, commits, then uploads practice and looks
 * up a badge.
 */
package business;

import bean.CompareTime;
import bean.Finishlog;
import bean.HeartDict;
import bean.Practice;
import bean.Source;
import bean.State;
import bean.UserBean;

import common.LogUtils;

import db.Bootstrap;
import db.SQLighterDb;
import db.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import orm.AnOrm;

public class StateDbBz extends Utils<State> {
	/**
	 * Used for Source lookups and inserts on the database this class already holds open.
	 */
	public SourceDbBz sourceDb = new SourceDbBz();
	public StateFinishDbBz stateFinishDb = new StateFinishDbBz();
	public UserBz userBz = new UserBz();

	public StateDbBz() {
		super(State.class);
	}

	/**
	 * Builds a Practice from the bean's totals plus up to 20 most recent logs and hands it to
	 * InterfaceBz.uploadPractice. A failed log query leaves logs null, but the upload still runs.
	 */
	private void pushPractice(SQLighterDb database, UserBean userBean) {
		Practice practice = new Practice();
		practice.setLastDate(userBean.getTodayFlag());
		practice.setTotalTimes(userBean.getTimeTotal());
		practice.setTotalDays(userBean.getNumTotalListener());
		List<Finishlog> recentLogs = null;
		try {
			recentLogs = this.stateFinishDb.listRecentLogs(userBean.getNumId(), 20, database);
		} catch (Exception e) {
			e.printStackTrace();
		}
		practice.setLogs(recentLogs);

		InterfaceBz.uploadPractice(practice, null);
	}

	/**
	 * @param userBean
	 * @param finishlog
	 * @return
	 * 记录一次收听：更新State和Finishlog表，
	 * 有userBean时累加收听时长和天数并保存，
	 * 最后根据收听前后的统计返回需要显示的徽章
	 */
	public HeartDict recordListenAndCompare(UserBean userBean, Finishlog finishlog) {
		HeartDict wdType = null;
		CompareTime compareTime = null;
		String preFlag = null;

		SQLighterDb sqLighterDb = Bootstrap.getInstance().getWritableDb();
		AnOrm<State> anOrm = this.newOrm(sqLighterDb);

		try {
			sqLighterDb.beginTransaction();
			String numId = null;
			if (userBean != null) {
				numId = userBean.getNumId();
			}
			// The sourceId is passed as text. With a supplied ORM a missing row comes back as
			// null, so a first listen creates the State with its finished item set.
			State anyState = findStateByNumAndSource("" + finishlog.getSourceId(), numId, anOrm);
			if (anyState == null) {
				anyState = new State();
				anyState.setNumId(numId);
				anyState.setSourceId(finishlog.getSourceId());
				anyState.setFinishItem(finishlog.getSourceSubId());
				this.save(anOrm, anyState);
			} else if (finishlog.getSourceSubId() != null) {
				// The row is rewritten only when addFinishId returns true.
				boolean hasUpdated = anyState.addFinishId(Long.valueOf(finishlog.getSourceSubId()));
				if (hasUpdated) {
					this.update(anOrm, anyState);
				}
			}
			// Runs on the same database, so the Finishlog write commits or rolls back together
			// with the State change.
			this.stateFinishDb.saveFinishlog(finishlog, numId, sqLighterDb);

			if (userBean != null) {
				// Snapshots days, total time and today's flag before the bean changes, so there
				// are before and after values to compare and something to restore on failure. The
				// day count rises only on the first listen of the day, because the check runs
				// before setTodayHaveListener marks it.
				compareTime = new CompareTime();
				compareTime.preday = userBean.getNumTotalListener();
				compareTime.preTime = userBean.getTimeTotal();
				preFlag = userBean.getTodayFlag();
				userBean.addListenerTime(finishlog.getCurrentTime());
				if (!userBean.isTodayListerner()) {
					userBean.addListenerNum();
				}
				userBean.setTodayHaveListener();
				compareTime.nowDay = userBean.getNumTotalListener();
				compareTime.nowTime = userBean.getTimeTotal();

				this.userBz.saveUser(userBean, sqLighterDb);
			} else {
				// Without a user, the before and after totals come from userBz.compareListenTime
				// on the same database.
				compareTime = this.userBz.compareListenTime(finishlog.getCurrentTime(), sqLighterDb);
			}
			sqLighterDb.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			// The bean was already changed in memory, so the captured values are written back to
			// match the rolled-back database.
			if (userBean != null) {
				userBean.setTodayFlag(preFlag);
				if (compareTime != null) {
					userBean.setNumTotalListener(compareTime.preday);
					userBean.setTimeTotal(compareTime.preTime);
				}
			}
			try {
				sqLighterDb.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		anOrm.close();

		// Upload and badge lookup run after commit or rollback but before the database is closed.
		// Listens without a numId are not uploaded.
		if (userBean != null && userBean.getNumId() != null) {
			pushPractice(sqLighterDb, userBean);
		}
		if (compareTime != null) {
			// When compareTime is null, for example after an early failure, no badge is looked up
			// and null is returned.
			wdType = new DictDbBz().findBadgeToShow(compareTime, sqLighterDb);
		}
		LogUtils.info("compareShowBadge", "" + wdType);
		sqLighterDb.closeWritable(false);
		return wdType;
	}

	/**
	 * @param sourceId
	 * @return
	 * 传入Source的id，查找表中对应的课程
	 */
	public Source getSourceById(String sourceId) {
		// A null id gives null; a non-numeric id throws NumberFormatException from Long.valueOf.
		return sourceId == null ? null : sourceDb.loadSource(Long.valueOf(sourceId));
	}

	/**
	 * @param sourceId
	 * @param numId
	 * @param anOrm
	 * @return
	 * 按numId和sourceId查找State。
	 * 未传入anOrm时自行打开数据库并在查询后关闭，查不到时返回新建的State
	 */
	public State findStateByNumAndSource(String sourceId, String numId, AnOrm<State> anOrm) {
		// With a caller's ORM the query joins its transaction, nothing is closed, and a missing
		// row returns null, which the write methods here use to insert. Without one it opens and
		// closes a readable database and replaces a missing row with an unsaved State.
		boolean autoclose = false;
		if (anOrm == null) {
			anOrm = this.newOrm(Bootstrap.getInstance().resolveDb(true));
			autoclose = true;
		}
		State state = null;

		//sql语句部分
		anOrm.startSelect();
		// A null numId is matched with is null, since =? never matches NULL in SQL.
		if (numId == null) {
			anOrm.addWhere("numId is null");
		} else {
			anOrm.addWhere("numId=?", numId);
		}
		anOrm.addWhere("and sourceId=?", sourceId);

		try {
			//取出查询结果中的一条数据
			state = anOrm.getSingleResult();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (autoclose) {
			anOrm.getSqlighterDb().closeReadable(false, true);
			if (state == null) {
				state = new State();
				state.setSourceId(sourceId);
				state.setNumId(numId);
			}
		}
		return state;
	}

	/**
	 * @param numId
	 * @param flag
	 * @return
	 * 获取本地已购或收藏的Source数据
	 */
	public List<Source> listSourcesByFlag(String numId, int flag) {
		SQLighterDb sqLighterDb = Bootstrap.getInstance().resolveDb(true);
		AnOrm<State> anOrm = this.newOrm(sqLighterDb);
		List<Source> ret = new ArrayList<Source>();

		//sql部分
		anOrm.startSelect();
		if (numId == null) {
			anOrm.addWhere("numId is null");
		} else {
			anOrm.addWhere("numId=?", numId);
		}

		// The group by clause goes through setOrderBy, which yields one State per sourceId.
		anOrm.setOrderBy(" group by sourceId");
		Collection<State> listCache = null;
		try {
			listCache = anOrm.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.info("getAllState", listCache+"");
		
		//将查询出来的符合条件的State.java类中数据添加进ret中
		if (listCache != null) {
			for (State state : listCache) {
				// flag 0 selects stored courses; any other value selects bought ones.
				boolean hasAdded = flag == 0 ? state.getIsStored() : state.getIsBuy();
				if (hasAdded) {
					LogUtils.info("getAllState+id", state.getSourceId());
					try {
						// The Source is loaded with the same open database. A bad id or a failed
						// load skips only that course.
						Source source = sourceDb.loadSource(Long.valueOf(state.getSourceId()), sqLighterDb);
						if (source != null) {
							LogUtils.info("getAllState_source", source+"");
							ret.add(source);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		anOrm.close();

		sqLighterDb.closeReadable(false, true);
		return ret;
	}

	public void saveState(State state) {
		if (state == null) {
			return;
		}
		SQLighterDb sqLighterDb = Bootstrap.getInstance().getWritableDb();
		AnOrm<State> anOrm = this.newOrm(sqLighterDb);
		try {
			sqLighterDb.beginTransaction();
			// A null id means the row was never saved, so it is inserted; otherwise it is updated.
			if (state.getId() == null) {
				this.save(anOrm, state);
			} else {
				this.update(anOrm, state);
			}
			sqLighterDb.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				sqLighterDb.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		anOrm.close();
		sqLighterDb.closeWritable(false);
	}

	/**
	 * @param userBean
	 * @param practice
	 * 在事务中保存practice中的统计和logs记录，成功后把统计写回userBean
	 */
	public void savePractice(UserBean userBean, Practice practice) {
		SQLighterDb sqLighterDb = Bootstrap.getInstance().getWritableDb();
		try {
			sqLighterDb.beginTransaction();

			String numId = null;
			if (userBean != null) {
				numId = userBean.getNumId();
			}
			// Both writes share one transaction, so the totals and logs are saved together or not
			// at all.
			this.userBz.saveFromPractice(practice, numId, sqLighterDb);
			this.stateFinishDb.saveLogs(practice, sqLighterDb);

			sqLighterDb.commitTransaction();

			//把practice中的统计写回userBean
			if (userBean != null) {
				// This runs only after commit, so a rollback leaves the bean unchanged.
				userBean.setTimeTotal(practice.getTotalTimes());
				userBean.setTodayFlag(practice.getLastDate());
				userBean.setNumTotalListener(practice.getTotalDays());
			}

		} catch (Exception e) {
			e.printStackTrace();
			try {
				sqLighterDb.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		sqLighterDb.closeWritable(false);
	}

	/**
	 * @param sourceId
	 * @param numId
	 * 在已有的State类相关表单中，传入相应sourceId的课程，设置isStored=false
	 */
	public void markNotStored(Long sourceId, String numId) {
		SQLighterDb sqLighterDb = Bootstrap.getInstance().getWritableDb();

		// Single quotes in numId are doubled. sourceId is compared as quoted text, and isStored is
		// written as the text false.
		String where = (numId == null ? "numId is null" : "numId='" + numId.replace("'", "''")
				+ "'");
		where += " and sourceId='" + sourceId + "'";

		try {
			int ret = sqLighterDb.executeChange("update State set isStored='false' where " + where);
			LogUtils.info("leng", ret+"");
		} catch (Exception e) {
			e.printStackTrace();
		}

		sqLighterDb.closeWritable(false);

	}

	/**
	 * @param sourceList
	 * @param numId
	 * 把传入的课程标记为已购，本地数据库没有的Source则存储
	 */
	public void markBought(List<Source> sourceList, String numId) {
		// Nothing happens without a non-empty numId and at least one course.
		if (numId == null || "".equals(numId) || sourceList == null || sourceList.size() == 0) {
			return;
		}
		SQLighterDb sqLighterDb = Bootstrap.getInstance().getWritableDb();
		AnOrm<State> anOrm = this.newOrm(sqLighterDb);
		try {
			sqLighterDb.beginTransaction();

			Source source;
			State state;
			for (Iterator<Source> iterator = sourceList.iterator(); iterator.hasNext(); ) {
				source = iterator.next();
				if (source == null) {
					continue;
				}
				state = findStateByNumAndSource("" + source.getId(), numId, anOrm);
				if (state == null) {
					state = new State();
					state.setIsBuy(true);
					state.setNumId(numId);
					state.setSourceId(source.getId() + "");
					this.save(anOrm, state);
				} else {
					// An existing row is rewritten only if it is not yet bought, so repeat calls
					// make no writes.
					if (!state.getIsBuy()) {
						state.setIsBuy(true);
						this.update(anOrm, state);
					}
				}
				//课程表单中是否有本地传入的Source
				if (sourceDb.loadSource(source.getId(), sqLighterDb) == null) {
					sourceDb.saveSource(source, sqLighterDb);
				}
			}
			sqLighterDb.commitTransaction();
			LogUtils.info("updateVipTime——updateBuyMsg", ""+sourceList.size());
		} catch (Exception e) {
			e.printStackTrace();
			try {
				sqLighterDb.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		anOrm.close();
		sqLighterDb.closeWritable(false);
	}

	/**
	 * @param sourceId
	 * @param numId
	 *  设置指定sourceId和numId的state的listenTime为现在时刻
	 */
	public void recordListenTime(Long sourceId, String numId) {
		SQLighterDb sqLighterDb = Bootstrap.getInstance().getWritableDb();
		AnOrm<State> anOrm = this.newOrm(sqLighterDb);

		try {
			sqLighterDb.beginTransaction();

			// listenTime is epoch milliseconds and is the ordering key of listRecentSources.
			long nowTime = System.currentTimeMillis();
			State state = findStateByNumAndSource("" + sourceId, numId, anOrm);
			if (state == null) {
				state = new State();
				state.setListenTime(nowTime);
				state.setNumId(numId);
				state.setSourceId(sourceId + "");
				this.save(anOrm, state);
			} else {
				state.setListenTime(nowTime);
				this.update(anOrm, state);
			}
			sqLighterDb.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				sqLighterDb.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		anOrm.close();
		sqLighterDb.closeWritable(false);

	}

	/**
	 * @param numId
	 * 把numId为空的State记录设置为传入的numId
	 */
	public void assignNumId(String numId) {
		SQLighterDb sqLighterDb = Bootstrap.getInstance().getWritableDb();
		try {
			// One statement moves every State with a null numId to the given id, with single
			// quotes in numId doubled.
			int ret =  sqLighterDb.executeChange("update State set numId='" + (numId == null ? null : numId.replace("'", "''")) + "' where numId is null ");
			LogUtils.info("leng", ret+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		sqLighterDb.closeWritable(false);
	}

	/**
	 * @param numId
	 * @return
	 * 按照listenTime从新到旧进行排序，返回当前用户的学习记录
	 */
	public List<Source> listRecentSources(String numId) {
		SQLighterDb sqLighterDb = Bootstrap.getInstance().resolveDb(true);
		AnOrm<State> anOrm = this.newOrm(sqLighterDb);

		anOrm.startSelect();
		if (numId == null) {
			anOrm.addWhere("numId is null");
		} else {
			anOrm.addWhere("numId=?", numId);
		}

		// States never listened to are excluded. The newest listen comes first, and a Source that
		// fails to load is skipped.
		anOrm.addWhere(" and listenTime is not null ");
		anOrm.setOrderBy(" order by listenTime desc ");
		Collection<State> listState = null;
		List<Source> ret = new ArrayList<Source>();

		try {
			listState = anOrm.getResultList();
			if (listState != null) {
				for (State state : listState) {
					try {
						Source source = sourceDb.loadSource(Long.valueOf(state.getSourceId()), sqLighterDb);
						if (source != null) {
							ret.add(source);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		anOrm.close();

		sqLighterDb.closeReadable(false, true);
		return ret;
	}

	/**
	 * @param numId
	 * @return
	 * 使用传入的numId查找学习记录，
	 * 从Finishlog表中查询logs，再由userBz补充统计数据，
	 * 返回Practice bean进行数据展示
	 */
	public Practice loadPractice(String numId) {
		Practice practice = new Practice();
		SQLighterDb sqLighterDb = Bootstrap.getInstance().resolveDb(true);
		try {
			// Both reads run in one transaction. On failure the Practice is still returned,
			// holding whatever was filled before the error.
			sqLighterDb.beginTransaction();
			//从Finishlog表中查询数据
			practice.setLogs(stateFinishDb.listLogs(numId, sqLighterDb));
			userBz.fillPractice(practice, numId, sqLighterDb);
			sqLighterDb.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				sqLighterDb.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		sqLighterDb.closeReadable(false, true);
		return practice;
	}
}
