/*
 * Stores HeartdayDict daily-sign records. findToday returns one record whose starttime to endtime
 * window covers today's midnight timestamp. syncDays reconciles a new list for one code against
 * the stored rows, inside a transaction on a database the caller supplies and closes.
 */
package business;

import bean.HeartdayDict;

import common.Constants;
import common.DateUtil;

import db.Bootstrap;
import db.SQLighterDb;
import db.Utils;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import orm.AnOrm;

public class DictDayBz extends Utils<HeartdayDict> {

	public DictDayBz() {
		super(HeartdayDict.class);
	}

	/**
	 * Doubles single quotes and wraps the value in quotes, so a'b becomes 'a''b' in the SQL text.
	 */
	private static String quoteLiteral(Object value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public HeartdayDict findToday() {
		HeartdayDict r = null;

		SQLighterDb db = Bootstrap.getInstance().resolveDb(true);
		AnOrm<HeartdayDict> an = newOrm(db);
		// The timestamp is compared as a string against starttime and endtime, so it must match
		// their stored format; compactTimeFormat selects the variant without colons.
		String formate = "yyyy-MM-dd 00:00:00";
		if (Constants.compactTimeFormat) {
			formate = "yyyy-MM-dd 000000";
		}
		String now = DateUtil.formatNow(formate);

		String swhere = "code='daysign' and starttime<='" + now
				+ "' and endtime>='" + now + "' limit 1";
		try {
			r = findOne(an, swhere);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		an.close();
		db.closeReadable(false, true);
		return r;
	}

	public void syncDays(List<HeartdayDict> sv, SQLighterDb db) {
		if (Constants.isEmpty(sv)) {
			return;
		}
		AnOrm<HeartdayDict> an = newOrm(db);
		try {
			db.beginTransaction();
			// Stored rows are fetched by the first element's code only, so every element is
			// treated as having that code.
			Collection<HeartdayDict> cos = findList(an, "code="
					+ quoteLiteral(sv.get(0).getCode()));
			if (Constants.isEmpty(cos)) {
				for (HeartdayDict r : sv) {
					save(an, r);
				}
			} else {
				List<HeartdayDict> colist = new LinkedList<HeartdayDict>(cos);
				for (HeartdayDict r : sv) {
					// remarkCode values: -1 means no stored row has this id, so it is inserted; 0
					// means identical, skipped; 1 means changed, updated; -2 means null id,
					// skipped. A null id stays -1 and is inserted when colist is already empty.
					int remarkCode = -1;
					for (HeartdayDict r1 : colist) {
						if (r.getId() == null) {
							remarkCode = -2;
							break;
						}
						if (r.getId().equals(r1.getId())) {
							// The loop breaks right after this removal, so iteration does not
							// continue over the modified list. Rows still left in colist at the
							// end are absent from the new list and are deleted.
							colist.remove(r1);

							if (r.equals(r1)) {
								remarkCode = 0;
							} else {
								remarkCode = 1;
							}
							break;
						}
					}

					if (-1 == remarkCode) {
						save(an, r);
					} else if (1 == remarkCode) {
						update(an, r);
					}
				}
				if (!Constants.isEmpty(colist)) {
					for (HeartdayDict del : colist) {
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
		// Only the ORM is closed here; the db belongs to the caller.
		an.close();
	}
}
