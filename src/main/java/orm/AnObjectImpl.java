/*
 * Maps entity objects to row values by column name. The constructor pairs each column with a
 * public getter and a one-argument setter. read turns a getter's value into something storable,
 * and create builds an entity and feeds each non-null row value to its setter. The two converters
 * are static, so one setting serves every instance.
 */
package orm;

import com.google.gson.Gson;

import db.SQLighterRs;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes an entity's columns through its get/is/set accessors. Dates are stored as
 * epoch ms, Booleans as the text 'true'/'false', numbers and strings as they are, and anything
 * else through the set and get converters.
 */
public class AnObjectImpl<T> {

	/** 把字段值变成可存的值 */
	public interface SetConverter {
		Object toStored(Object value);
	}

	/** 把存的文本变回字段值 */
	public interface GetConverter {
		Object fromStored(String stored, Type type);
	}

	public static class JsonSimpleSetConverter implements SetConverter {
		private final Gson gson = new Gson();

		@Override
		public Object toStored(Object value) {
			return gson.toJson(value);
		}
	}

	public static class JsonSimpleGetConverter implements GetConverter {
		private final Gson gson = new Gson();

		@Override
		public Object fromStored(String stored, Type type) {
			return gson.fromJson(stored, type);
		}
	}

	private static SetConverter setConverter;
	private static GetConverter getConverter;

	public static void setSetConverter(SetConverter converter) {
		setConverter = converter;
	}

	public static void setGetConverter(GetConverter converter) {
		getConverter = converter;
	}

	private final Class<T> cls;
	private final Map<String, Method> getters = new HashMap<String, Method>();
	private final Map<String, Method> setters = new HashMap<String, Method>();

	AnObjectImpl(Class<T> cls, String[] columns) {
		this.cls = cls;
		for (String column : columns) {
			// The accessor suffix comes from capitalising the column's first letter: title looks
			// up getTitle, then isTitle, and setTitle.
			String suffix = Character.toUpperCase(column.charAt(0)) + column.substring(1);
			Method getter = find(cls, "get" + suffix);
			if (getter == null) {
				getter = find(cls, "is" + suffix);
			}
			if (getter == null) {
				// A column without a getter is left out entirely.
				continue;
			}
			for (Method m : cls.getMethods()) {
				if (m.getName().equals("set" + suffix) && m.getParameterTypes().length == 1) {
					getters.put(column, getter);
					setters.put(column, m);
					// Among several setTitle overloads, the one that takes the getter's return
					// type wins and stops the search; otherwise the last match found stays. A
					// column is recorded only when a setter exists, so hasColumn means that both
					// accessors exist.
					if (m.getParameterTypes()[0] == getter.getReturnType()) {
						break;
					}
				}
			}
		}
	}

	private static Method find(Class<?> cls, String name) {
		try {
			return cls.getMethod(name);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	boolean hasColumn(String column) {
		return setters.containsKey(column);
	}

	Class<?> typeOf(String column) {
		Method setter = setters.get(column);
		return setter == null ? null : setter.getParameterTypes()[0];
	}

	Object read(T entity, String column) throws Exception {
		Object value = getters.get(column).invoke(entity);
		if (value == null || value instanceof Number || value instanceof String) {
			return value;
		}
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		if (value instanceof Boolean) {
			return value.toString();
		}
		// With no set converter, any other type is stored as null.
		return setConverter == null ? null : setConverter.toStored(value);
	}

	T create(SQLighterRs rs, String[] columns) throws Exception {
		// newInstance needs an accessible no-argument constructor, and row index i must hold the
		// value of columns[i].
		T entity = cls.newInstance();
		for (int i = 0; i < columns.length; i++) {
			Method setter = setters.get(columns[i]);
			// A null in the row skips the setter, so the field keeps the value the constructor
			// gave it.
			if (setter == null || rs.getObject(i) == null) {
				continue;
			}
			Class<?> type = setter.getParameterTypes()[0];
			Object value;
			if (type == Long.class || type == long.class) {
				value = rs.getLong(i);
			} else if (type == Integer.class || type == int.class) {
				value = rs.getInt(i);
			} else if (type == Double.class || type == double.class) {
				value = ((Number) rs.getObject(i)).doubleValue();
			} else if (type == Float.class || type == float.class) {
				value = ((Number) rs.getObject(i)).floatValue();
			} else if (type == String.class) {
				value = rs.getString(i);
			} else if (type == Boolean.class || type == boolean.class) {
				// Only the exact text true becomes true; anything else stored there reads as
				// false.
				value = "true".equals(rs.getString(i));
			} else if (type == Date.class) {
				value = new Date(rs.getLong(i));
			} else if (getConverter != null) {
				// The generic parameter type lets the converter rebuild typed values such as a
				// List of beans.
				value = getConverter.fromStored(rs.getString(i), setter.getGenericParameterTypes()[0]);
			} else {
				// Without a get converter, such a column is left unset.
				continue;
			}
			setter.invoke(entity, value);
		}
		return entity;
	}
}
