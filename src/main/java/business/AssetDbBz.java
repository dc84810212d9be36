/*
 * Reads and replaces the whole Asset table. loadAll returns every row ordered by id. saveAll
 * deletes all rows and inserts the given list inside one transaction, and rolls back if any step
 * throws.
 */
package business;

import bean.Asset;

import db.Bootstrap;
import db.SQLighterDb;
import db.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import orm.AnOrm;

public class AssetDbBz extends Utils<Asset> {
	

	public AssetDbBz() {
		super(Asset.class);
	}

	public List<Asset> loadAll() {
		SQLighterDb db = Bootstrap.getInstance().resolveDb(true);
		List<Asset> result = null;
		AnOrm<Asset> an = newOrm(db);
		an.startSelect();
		an.setOrderBy(" order by id asc");
		// Any exception is printed and the method returns null, not an empty list; the finally
		// block releases the db handle either way.
		try {
			Collection<Asset> ca = an.getResultList();
			result = new ArrayList<Asset>(ca);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.closeReadable(false, true);
		}
		return result;
	}

	public void saveAll(List<Asset> sv) {
		// A null or empty list returns before the db is opened, so an empty save never clears the
		// table.
		if(sv == null || sv.size() == 0){
			return;
		}
		SQLighterDb db = Bootstrap.getInstance().getWritableDb();
		AnOrm<Asset> an = newOrm(db);
		try {
			db.beginTransaction();
			String sql = "delete from Asset";
			db.executeChange(sql);
			for (Asset a : sv) {
				Utils.save(an, a);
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
		db.closeWritable(false);

	}
	
	

}
