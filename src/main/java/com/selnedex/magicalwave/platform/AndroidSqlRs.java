/*
 * Reads a query's rows through its Cursor. Typed getters return null for SQL NULL, and getObject
 * picks a Java type from each column's storage type.
 */
package com.selnedex.magicalwave.platform;

import android.database.Cursor;

import db.SQLighterRs;

/**
 * A query's rows; columns are counted from 0.
 */
public class AndroidSqlRs implements SQLighterRs {

	private final Cursor cursor;

	public AndroidSqlRs(Cursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public boolean moveToNext() {
		return cursor.moveToNext();
	}

	@Override
	public void close() {
		cursor.close();
	}

	@Override
	public Long getLong(int parameterIndex) {
		// The null check comes first, so a NULL column gives null rather than a number.
		return cursor.isNull(parameterIndex) ? null : cursor.getLong(parameterIndex);
	}

	@Override
	public Integer getInt(int parameterIndex) {
		return cursor.isNull(parameterIndex) ? null : cursor.getInt(parameterIndex);
	}

	@Override
	public String getString(int parameterIndex) {
		// Passed straight to the cursor with no null check here.
		return cursor.getString(parameterIndex);
	}

	@Override
	public Object getObject(int parameterIndex) {
		// INTEGER gives a Long, FLOAT a Double, BLOB a byte[], NULL null, and any other type a
		// String.
		switch (cursor.getType(parameterIndex)) {
		case Cursor.FIELD_TYPE_NULL:
			return null;
		case Cursor.FIELD_TYPE_INTEGER:
			return cursor.getLong(parameterIndex);
		case Cursor.FIELD_TYPE_FLOAT:
			return cursor.getDouble(parameterIndex);
		case Cursor.FIELD_TYPE_BLOB:
			return cursor.getBlob(parameterIndex);
		default:
			return cursor.getString(parameterIndex);
		}
	}
}
