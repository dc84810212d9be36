package orm;

/**
 * A column of a table: its name, the type the create statement gives it, and the accessor type
 * its values are converted from and to.
 */
public class AnColumn {
	final String name;
	final Class<?> javaType;
	String sqlType;

	AnColumn(String name, Class<?> javaType) {
		this.name = name;
		this.javaType = javaType;
		this.sqlType = sqlTypeOf(javaType);
	}

	public AnColumn setSqlType(String sqlType) {
		this.sqlType = sqlType;
		return this;
	}

	static String sqlTypeOf(Class<?> type) {
		if (type == null) {
			return "TEXT";
		}
		if (type == Long.class || type == long.class || type == Integer.class || type == int.class
				|| type == Short.class || type == short.class || type == java.util.Date.class) {
			return "INTEGER";
		}
		if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
			return "REAL";
		}
		return "TEXT";
	}
}
