/*
 * Ties daily-sign and dictionary storage to the app's behaviour through one DictDayBz and one
 * DictDbBz held as fields. saveConfig writes a HeartConfig's day signs, start pictures, scenes and
 * badges. The badge methods mark which badges a user has reached. chooseScencePic picks the active
 * scene and a picture file and reports both through a ChooseScence callback.
 */
package business;

import bean.HeartConfig;
import bean.HeartDict;
import bean.HeartdayDict;
import bean.UserBean;

import common.Constants;
import common.DateUtil;
import common.FileUtils;

import db.Bootstrap;
import db.SQLighterDb;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class ConfigBz {

	private DictDayBz dayBz = new DictDayBz();
	private DictDbBz dictBz = new DictDbBz();

	/**
	 * A badge is flagged (weekFlag 1) when total time reaches the first threshold or the listener
	 * count reaches the second; a threshold of zero is ignored. E.g. thresholds {0, 50} with 60
	 * listeners flags the badge.
	 */
	private void markBadgeFlags(UserBean u, List<HeartDict> c) {
		for (HeartDict dict : c) {
			int[] num = dict.getBadgeNum();
			if ((u.getTimeTotal() >= num[0] && num[0] != 0) || (u.getNumTotalListener() >= num[1] && num[1] != 0)) {
				dict.setWeekFlag(1);
			}
		}
	}

	public List<HeartDict> loadBadges(UserBean u) {
		List<HeartDict> result = findDictsByCode("badge");
		applyUserBadges(u, result);
		return result;
	}

	public List<HeartDict> findDictsByCode(String code) {

		if (code == null)
			return null;
		return dictBz.findByCode(code);
	}

	public void saveConfig(HeartConfig cf) {
		SQLighterDb db = Bootstrap.getInstance().getWritableDb();
		// The four syncs share one writable handle but each runs its own transaction, so a failure
		// in one does not undo the others.
		dayBz.syncDays(cf.getDaysign(), db);
		dictBz.syncDicts(cf.getStartPic(), db);
		dictBz.syncDicts(cf.getSences(), db);
		dictBz.syncDicts(cf.getBadge(), db);
		db.closeWritable(false);
	}

	/**
	 * A null list is ignored. With no user passed, the current user is used instead; if there is
	 * none, the list is left unflagged.
	 */
	public void applyUserBadges(UserBean u, List<HeartDict> c) {
		if (c == null) {
			return;
		}
		if (u != null) {
			markBadgeFlags(u, c);
			return;
		}
		u = new UserBz().getCurrentUser();
		if (u != null) {
			markBadgeFlags(u, c);
		}
	}

	public void chooseScencePic(String picPath, ChooseScence c, int actionCode) {
		HeartDict r = null;
		HeartdayDict day = null;
		String fillePath = null;
		String words = null;
		String cd = DateUtil.formatNow("yyyy-MM-dd");
		r = dictBz.findActiveSence();
		if (r == null) {
			c.onSkip();
			return;
		}
		// With actionCode 0, a scene already shown today (showTime equals today's yyyy-MM-dd) is
		// skipped; other codes show it again.
		if (actionCode == 0 && r.getShowTime() != null && cd.equals(r.getShowTime())) {
			c.onSkip();
			return;
		}
		day = dayBz.findToday();
		if (day == null) {
			fillePath = pickRandomPic(picPath);
		} else {
			words = day.getName();
			if (Constants.isBlank(day.getUrl())) {
				fillePath = pickRandomPic(picPath);
			} else {
				String filename = FileUtils.fileNameWithExtension(day.getUrl(),
						"jpg");
				File pic = new File(picPath, filename);
				// actionCode 2 passes over the day's own picture and forces a random one; a
				// missing file also falls back to random.
				if (pic.exists() && actionCode != 2) {
					fillePath = pic.getAbsolutePath();
				} else {
					fillePath = pickRandomPic(picPath);
				}
			}
		}
		c.onChosen(r, fillePath, words);
		// The show date is stored only after the callback has run, and the actionCode 0 check
		// reads it on the next call.
		r.setShowTime(cd);
		dictBz.updateShowTime(r);
	}

	/**
	 * Returns the absolute path of one random existing jpg among the rompics active now, or null
	 * when none are active or none of their files exist.
	 */
	public String pickRandomPic(String picPath) {
		Collection<HeartDict> rompics = dictBz.findActiveRompics();
		if (Constants.isEmpty(rompics)) {
			return null;
		}
		List<String> filles = new ArrayList<String>();
		for (HeartDict r : rompics) {
			String filename = FileUtils.fileNameWithExtension(r.getUrl(), "jpg");
			File pic = new File(picPath, filename);
			if (pic.exists()) {
				filles.add(pic.getAbsolutePath());
			}
		}
		if (filles.size() > 0) {
			Random r = new Random();
			int i = r.nextInt(filles.size());
			return filles.get(i);
		}
		return null;
	}

}
