/*
 * Stores HeartDict rows and answers time-of-day queries over them. Before a row is written,
 * parseTimeRange turns a scene's or rompic's type string into start and end minutes of the day,
 * and copies a badge's two thresholds into start and end, so the queries compare plain numbers in
 * SQL. Reads open a Bootstrap database and close it themselves; syncDicts and findBadgeToShow use
 * a database the caller owns.
 */
package business;

import bean.CompareTime;
import bean.HeartDict;

import common.Constants;
import common.LogUtils;

import db.Bootstrap;
import db.SQLighterDb;
import db.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import orm.AnOrm;

public class DictDbBz extends Utils<HeartDict> {

	public DictDbBz() {
		super(HeartDict.class);
	}

	private static String quoteLiteral(Object value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * The type string is 'HH:MM-HH:MM', optionally followed by ';flag'. E.g. '22:30-06:00;1' gives
	 * start 1350, end 360 and weekFlag 1. An unparsable flag leaves weekFlag at 0, and unparsable
	 * times leave all three fields unchanged.
	 */
	private void parseTimeRange(HeartDict dict) {
		if (dict.getType() != null && dict.getCode() != null
				&& ("sences".equals(dict.getCode()) || "rompic".equals(dict.getCode()))) {

			String sinfo = dict.getType();
			String[] sdict = sinfo.split(";");
			Integer weekFlag = 0;
			if (sdict.length > 1) {
				try {
					weekFlag = Integer.valueOf(sdict[1]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			String[] titem = sdict[0].split("-");
			if (titem.length > 1) {
				String[] sstart = titem[0].split(":");
				String[] ssend = titem[1].split(":");

				if (sstart.length > 1 && ssend.length > 1) {
					try {
						int startHour = Integer.parseInt(sstart[0]);
						int startMin = Integer.parseInt(sstart[1]);
						int endHour = Integer.parseInt(ssend[0]);
						int endMin = Integer.parseInt(ssend[1]);
						dict.setStart(startHour * 60 + startMin);
						dict.setEnd(endHour * 60 + endMin);
						dict.setWeekFlag(weekFlag);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			LogUtils.info("choose_trans", dict + "");
		} else if (dict.getCode() != null && "badge".equals(dict.getCode())) {
			// Badges keep their time threshold in start and their listener threshold in end, and
			// findBadgeToShow compares against those columns.
			int[] num = dict.getBadgeNum();
			dict.setStart(num[0]);
			dict.setEnd(num[1]);
		}
	}

	public HeartDict findBadgeToShow(CompareTime ct, SQLighterDb db) {
		
		AnOrm<HeartDict> an = newOrm(db);
		// A badge matches when start lies in (preTime, nowTime] or end lies in (preday, nowDay].
		// The result is null when nothing matches or the query throws.
		String wherephrase = "code='badge' and ((start <=" + ct.nowTime
				+ " and start >" + ct.preTime + ") or " + "(end<=" + ct.nowDay
				+ " and end>" + ct.preday + "))";
		HeartDict r = null;
		try {
			r = findOne(an, wherephrase);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		LogUtils.info("compareShowBadge", ct + "=" +r);
		an.close();
		return r;
	}

	public Collection<HeartDict> findActiveRompics() {

		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int time = hour * 60 + minute;
		Collection<HeartDict> result = null;
		// A normal window needs start<time<end. A window with start>end wraps past midnight and
		// matches time>start or time<end. E.g. start 1350 and end 360 match 23:00 (1380) and 02:00
		// (120). Bounds are exclusive, and a window with start equal to end never matches.
		String swherePhrase = "code='rompic' and ((start<end and start<"
				+ time + " and " + time + "<end) or "
				+ "(start>end and (start<" + time + " or " + time + "<end))) ";

		SQLighterDb db = Bootstrap.getInstance().resolveDb(true);
		AnOrm<HeartDict> an = newOrm(db);

		try {
			result = findList(an, swherePhrase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		an.close();
		db.closeReadable(false, true);
		return result;
	}

	public List<HeartDict> findByCode(String code) {
		List<HeartDict> result = null;
	
		SQLighterDb db = Bootstrap.getInstance().resolveDb(true);
		AnOrm<HeartDict> an = newOrm(db);
		Collection<HeartDict> cho = null;
		
		try {	
			// Returns null, not an empty list, when the query throws.
			cho = findList(an, " code=" + quoteLiteral(code));
		} catch (Exception e) {
			e.printStackTrace();
		}
		an.close();
		db.closeReadable(false, true);
		
		if(cho != null){
			result = new ArrayList<HeartDict>(cho);
		}
		return result;
	}
	
	public void updateShowTime(HeartDict r){
		SQLighterDb db = Bootstrap.getInstance().getWritableDb();
		try {
			// Only showTime is written, so every other column keeps its stored value.
			String sql = "update HeartDict set showTime = " + quoteLiteral(r.getShowTime()) + " where id="+r.getId();
			db.executeChange(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		db.closeWritable(false);
	}

	public void syncDicts(List<HeartDict> sv, SQLighterDb db) {
		if (Constants.isEmpty(sv)) {
			return;
		}
		AnOrm<HeartDict> an = newOrm(db);
		try {
			db.beginTransaction();
			Collection<HeartDict> cos = findList(an, "code="
					+ quoteLiteral(sv.get(0).getCode()));
			if (Constants.isEmpty(cos)) {
				for (HeartDict r : sv) {
					parseTimeRange(r);
					save(an, r);
				}
			} else {
				List<HeartDict> colist = new LinkedList<HeartDict>(cos);
				for (HeartDict r : sv) {
					// Same reconciliation as for day records: -1 inserts, 0 leaves the row
					// unchanged, 1 updates, and -2 skips a null id.
					int remarkCode = -1;
					for (HeartDict r1 : colist) {
						if (r.getId() == null) {
							remarkCode = -2;
							break;
						}
						if (r.getId().equals(r1.getId())) {
							colist.remove(r1);

							if (r.equals(r1)) {
								remarkCode = 0;
							} else {
								remarkCode = 1;
								// A changed row carries over the stored showTime, so the value
								// written by updateShowTime survives the update.
								r.setShowTime(r1.getShowTime());
							}
							break;
						}
					}

					if (-1 == remarkCode) {
						// parseTimeRange runs only on rows being written; unchanged rows keep
						// their stored start and end.
						parseTimeRange(r);
						save(an, r);
					} else if (1 == remarkCode) {
						parseTimeRange(r);
						update(an, r);
					}
				}
				if (!Constants.isEmpty(colist)) {
					for (HeartDict del : colist) {
						delete(an, del);
					}
				}
			}
			db.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				db.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		an.close();

	}

	public HeartDict findActiveSence() {
		HeartDict r = null;
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int time = hour * 60 + minute;
		int day = c.get(Calendar.DAY_OF_WEEK);

		String wherephrase = "code='sences' and ((start<end and start<" + time
				+ " and " + time + "<end) or " + "(start>end and (start<"
				+ time + " or " + time + "<end))) ";

		// Calendar.DAY_OF_WEEK gives 1 for Sunday and 7 for Saturday, so on weekends only scenes
		// with weekFlag 0 qualify.
		if (day == 1 || day == 7) {
			wherephrase += " and weekFlag=0 ";
		}
		// limit 1 is appended after the optional weekend filter so that it stays last in the
		// clause; when several scenes match, the database decides which one comes back.
		wherephrase += " limit 1";

		SQLighterDb db = Bootstrap.getInstance().resolveDb(true);
		AnOrm<HeartDict> an = newOrm(db);

		try {
			r = findOne(an, wherephrase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		an.close();
		db.closeReadable(false, true);
		return r;
	}
}
