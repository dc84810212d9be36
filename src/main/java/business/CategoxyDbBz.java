/*
 * Reads and replaces the whole HeartCategoxy table. loadAll returns all rows sorted by code and
 * type ascending, then by sort descending. saveAll wipes the table and reinserts the given list in
 * one transaction, and rolls back if any step throws.
 */
package business;

import bean.HeartCategoxy;

import common.LogUtils;

import db.Bootstrap;
import db.SQLighterDb;
import db.Utils;

import java.util.Collection;
import java.util.List;

import orm.AnOrm;

public class CategoxyDbBz extends Utils<HeartCategoxy> {
	
	

	public CategoxyDbBz() {
		super(HeartCategoxy.class);
	}

	public Collection<HeartCategoxy> loadAll() {
		SQLighterDb db = Bootstrap.getInstance().resolveDb(true);
		Collection<HeartCategoxy> result = null;
		AnOrm<HeartCategoxy> an = newOrm(db);
		an.startSelect();
		an.setOrderBy("order by code asc ,type asc , sort desc");
		try {
			// The ORM's collection is returned as is; if the query throws, result stays null.
			result = an.getResultList();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.closeReadable(false, true);
		}
		
		an.close();
		return result;
	}

	public void saveAll(List<HeartCategoxy> sv) {
		if(sv == null || sv.size() == 0){
			return;
		}
		SQLighterDb db = Bootstrap.getInstance().getWritableDb();
		AnOrm<HeartCategoxy> an = newOrm(db);
		try {
			// The milliseconds from transaction start to commit are logged under the sqltime tag;
			// a failure skips the log.
			long t = System.currentTimeMillis();
			db.beginTransaction();
			String sql = "delete from HeartCategoxy";
			db.executeChange(sql);
			for (HeartCategoxy a : sv) {
				Utils.save(an, a);
			}
			db.commitTransaction();
			long t1 = System.currentTimeMillis();
			LogUtils.info("sqltime", (t1 - t) + "");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				db.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		an.close();
		db.closeWritable(false);

	}
}
