/*
 * Builds and runs SQL for one table from state kept between calls. A start method records the
 * statement kind and entity and clears the where text, its values and the tail; addWhere, setWhere
 * and setOrderBy then grow that state, and getResultList, getSingleResult or executeUpdate turn it
 * into SQL. Column order comes from the table's LinkedHashMap, so SELECT columns, INSERT values
 * and the names given to object.create line up.
 */
package orm;

import db.SQLighterDb;
import db.SQLighterRs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * AnOrm on a SQLighterDb: the table is named after the entity, with a column for each accessor
 * pair of the given field names.
 */
public class AnOrmImpl<T> implements AnOrm<T> {

	private enum Kind {
		SELECT, INSERT, UPDATE, DELETE
	}

	private final SQLighterDb db;
	private final AnTable table;
	private final AnObjectImpl<T> object;

	/**
	 * Close leaves this as is, so only the next start changes it; while it is SELECT,
	 * executeUpdate throws.
	 */
	private Kind kind = Kind.SELECT;
	private T entity;
	private final StringBuilder where = new StringBuilder();
	private final List<Object> whereParams = new ArrayList<Object>();
	private final StringBuilder tail = new StringBuilder();

	public AnOrmImpl(SQLighterDb db, String tableName, Class<T> cls, String[] columns, Object parent) {
		this.db = db;
		this.table = new AnTable(tableName);
		this.object = new AnObjectImpl<T>(cls, columns);
		for (String column : columns) {
			if (object.hasColumn(column)) {
				// Names the entity object does not report as a column are dropped here and never
				// reach the table.
				table.columns.put(column, new AnColumn(column, object.typeOf(column)));
			}
		}
	}

	private void start(Kind kind, T entity) {
		// Clearing first keeps clauses and values of the previous statement out of the new one.
		close();
		this.kind = kind;
		this.entity = entity;
	}

	@Override
	public void startSelect() {
		start(Kind.SELECT, null);
	}

	@Override
	public void startInsert(T entity) {
		start(Kind.INSERT, entity);
	}

	@Override
	public void startUpdate(T entity) {
		start(Kind.UPDATE, entity);
	}

	@Override
	public void startDelete() {
		start(Kind.DELETE, null);
	}

	@Override
	public void addWhere(String clause, Object value) {
		addWhere(clause);
		whereParams.add(value);
	}

	@Override
	public void addWhere(String clause) {
		where.append(' ').append(clause);
	}

	@Override
	public void setWhere(String where) {
		// Drops the earlier values along with the text, so the new clause must carry no '?'.
		this.where.setLength(0);
		this.whereParams.clear();
		addWhere(where);
	}

	@Override
	public void setOrderBy(String tail) {
		// Appends rather than replaces: two calls keep both tails until the next start or close.
		this.tail.append(' ').append(tail);
	}

	@Override
	public T getSingleResult() {
		List<T> rows = select();
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public Collection<T> getResultList() {
		return select();
	}

	private List<T> select() {
		StringBuilder sql = new StringBuilder("SELECT ");
		// The same array is handed to create, so each row is read in the order the columns were
		// selected.
		String[] names = table.columns.keySet().toArray(new String[0]);
		for (int i = 0; i < names.length; i++) {
			sql.append(i == 0 ? "" : ", ").append(AnTable.quote(names[i]));
		}
		sql.append(" FROM ").append(AnTable.quote(table.name));
		appendWhere(sql);
		sql.append(tail);
		List<T> rows = new ArrayList<T>();
		SQLighterRs rs = db.query(sql.toString());
		try {
			while (rs.moveToNext()) {
				rows.add(object.create(rs, names));
			}
		} catch (Exception e) {
			// A failure while reading rows is rethrown with the SQL as its message; finally still
			// closes the result set.
			throw new IllegalStateException(sql.toString(), e);
		} finally {
			rs.close();
		}
		return rows;
	}

	private void appendWhere(StringBuilder sql) {
		if (where.toString().trim().length() > 0) {
			sql.append(" WHERE").append(where);
		}
		// Values go to db.bindParam in the order they were added, after any SET or VALUES values
		// bound before, so they fill the '?' marks left to right.
		for (Object param : whereParams) {
			db.bindParam(param);
		}
	}

	@Override
	public long executeUpdate() throws Exception {
		StringBuilder sql = new StringBuilder();
		switch (kind) {
		case INSERT: {
			StringBuilder values = new StringBuilder();
			sql.append("INSERT INTO ").append(AnTable.quote(table.name)).append(" (");
			for (String column : table.columns.keySet()) {
				Object value = object.hasColumn(column) ? object.read(entity, column) : null;
				// A null id is left out so the database assigns it: columns id, name with id null
				// give INSERT INTO "t" ("name") VALUES (?), and db.insert's result returns with no
				// where or tail.
				if (value == null && column.equals("id")) {
					continue;
				}
				sql.append(values.length() == 0 ? "" : ", ").append(AnTable.quote(column));
				values.append(values.length() == 0 ? "?" : ", ?");
				db.bindParam(value);
			}
			sql.append(") VALUES (").append(values).append(")");
			return db.insert(sql.toString());
		}
		case UPDATE: {
			sql.append("UPDATE ").append(AnTable.quote(table.name)).append(" SET ");
			boolean first = true;
			for (String column : table.columns.keySet()) {
				// Columns added through addColumn that the entity lacks are skipped too: columns
				// id, name, flag give SET "name" = ?, "flag" = ?.
				if (column.equals("id") || !object.hasColumn(column)) {
					continue;
				}
				sql.append(first ? "" : ", ").append(AnTable.quote(column)).append(" = ?");
				db.bindParam(object.read(entity, column));
				first = false;
			}
			break;
		}
		case DELETE:
			sql.append("DELETE FROM ").append(AnTable.quote(table.name));
			break;
		default:
			throw new IllegalStateException("no insert, update or delete started");
		}
		appendWhere(sql);
		return db.executeChange(sql.toString());
	}

	@Override
	public void close() {
		entity = null;
		where.setLength(0);
		whereParams.clear();
		tail.setLength(0);
	}

	@Override
	public SQLighterDb getSqlighterDb() {
		return db;
	}

	@Override
	public AnColumn addColumn(String name) {
		AnColumn column = table.columns.get(name);
		if (column == null) {
			// An unknown name gets a Long column at the end of the order; it then shows up in
			// creates and selects, and inserts bind null for it.
			column = new AnColumn(name, Long.class);
			table.columns.put(name, column);
		}
		return column;
	}

	@Override
	public AnTable getTable() {
		return table;
	}

	/**
	 * The create statement has run: the statement state starts clean for the first query.
	 */
	@Override
	public void afterCreateTable() {
		startSelect();
	}
}
