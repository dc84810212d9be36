/*
 * Per-entity helper for one table. The constructor derives the table name from the entity's simple
 * class name and the columns from its field names, then creates the table at once. The static
 * helpers each drive an AnOrm through a start step, an optional where clause, and an execute or
 * fetch step.
 */
package db;

import bean.Entity;

import common.ReflectUtils;

import java.util.Collection;

import orm.AnOrm;
import orm.AnOrmImpl;

public class Utils<T extends Entity> {
	protected static String[] idColumns = { "id" };

	protected Class<T> entityClass;
	protected String tableName;
	protected String[] columns;

	public Utils(Class<T> entityClass) {
		this.entityClass = entityClass;
		tableName = entityClass.getSimpleName();
		columns = ReflectUtils.getFieldNames(entityClass);
		try {
			// A failure to create the table is only printed; the constructor still completes.
			createTable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/** 根据ID查找 */
	static public <T extends Entity> T findById(AnOrm<T> orm, Long id) {
		orm.startSelect();
		// The id is bound to the ? placeholder rather than written into the SQL text.
		orm.addWhere("id = ?", id);
		return orm.getSingleResult();

	}

	/** 根据条件查找单个 */
	static public <T extends Entity> T findOne(AnOrm<T> orm, String query) {
		orm.startSelect();
		// The query string is used as the whole WHERE text, exactly as given.
		orm.setWhere(query);
		return orm.getSingleResult();
	}
	/**
	 * 定义主键
	 * @param defaultOrm
	 */
	static public void defineIdColumn(AnOrm defaultOrm) {
		defaultOrm.addColumn("id").setSqlType("INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE");
	}

	/**新增*/
	static public <T extends Entity> void save(AnOrm<T> orm, T t) throws Exception {
		// The value returned by executeUpdate is stored as the entity's new id.
		orm.startInsert(t);
		// 返回主键
		t.setId(orm.executeUpdate());

	}
	/**修改*/
	static public <T extends Entity> long update(AnOrm<T> orm, T entity)
			throws Exception {
		orm.startUpdate(entity);
		orm.addWhere("id = ?", entity.getId());
		return orm.executeUpdate();
	}
	/**查询列表*/
	static public <T extends Entity> Collection<T> findList(AnOrm<T> orm,
			String query) {
		orm.startSelect();
		orm.setWhere(query);
		return orm.getResultList();
	}
	/**删除*/
	static public <T extends Entity> long delete(AnOrm<T> orm, T t) throws Exception {
		orm.startDelete();
		orm.addWhere("id = ?", t.getId());
		return orm.executeUpdate();
	}

	
	public  AnOrm<T> newOrm(SQLighterDb db){
		return new AnOrmImpl<T>(db,tableName, entityClass, columns, null);
	}
	public  AnOrm<T> createTable() throws Exception{
		// This may be a pooled connection, the iOS queue's database or the main-thread connection.
		// The finally marks it no longer in use whether or not creation succeeds; for an IOSSqlDb
		// that also signals a waiter on its queue.
		SQLighterDb db = Bootstrap.getInstance().getWritableDb();
		try {
			AnOrm<T> orm = newOrm(db);
			defineIdColumn(orm);
			String string = orm.getTable().getCreateSql();
			// The CREATE statement is sent through insert, and the id it returns is ignored.
			db.insert(string);
			orm.afterCreateTable();
			return orm;
		} finally {
			db.setInUse(false);
		}
	}
}
