/*
 * Holds a table name and its columns in insertion order and turns them into a CREATE TABLE IF NOT
 * EXISTS statement, so running it again on an existing table changes nothing.
 */
package orm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A table and its columns, in the order they were added.
 */
public class AnTable {
	final String name;
	final Map<String, AnColumn> columns = new LinkedHashMap<String, AnColumn>();

	AnTable(String name) {
		this.name = name;
	}

	public String getCreateSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
		boolean first = true;
		for (AnColumn column : columns.values()) {
			if (!first) {
				sql.append(", ");
			}
			sql.append(quote(column.name)).append(' ').append(column.sqlType);
			first = false;
		}
		return sql.append(")").toString();
	}

	static String quote(String identifier) {
		// Double quotes make the name read as an identifier.
		return "\"" + identifier + "\"";
	}
}
