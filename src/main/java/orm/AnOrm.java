package orm;

import db.SQLighterDb;

import java.util.Collection;

/**
 * One table's statements on one connection: start a statement, add its where clause and tail,
 * then run it. Values are bound as parameters wherever a clause has a '?'.
 */
public interface AnOrm<T> {

	/** 开始一个查询，清空上一条语句 */
	void startSelect();

	void startInsert(T entity);

	void startUpdate(T entity);

	void startDelete();

	/** 追加一段带一个 ? 的条件 */
	void addWhere(String clause, Object value);

	/** 追加一段不带参数的条件 */
	void addWhere(String clause);

	/** 整个条件，替换已有的 */
	void setWhere(String where);

	/** 追加在条件之后的部分：order by、group by、limit */
	void setOrderBy(String tail);

	T getSingleResult();

	Collection<T> getResultList();

	/** 插入时返回新的 id，其他返回改动的行数 */
	long executeUpdate() throws Exception;

	/** 清空语句，连接保持打开 */
	void close();

	SQLighterDb getSqlighterDb();

	AnColumn addColumn(String name);

	AnTable getTable();

	void afterCreateTable();
}
