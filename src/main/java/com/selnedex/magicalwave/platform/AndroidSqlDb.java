/*
 * Wraps one SQLiteDatabase as a SQLighterDb connection. bindParam queues values, and the next call
 * to query, insert, executeChange or execSql binds them in order and empties the queue, so each
 * statement needs its own bindParam calls right before it. The inUse and open flags serve the
 * pool. close marks only this wrapper closed, and transactions go straight to the database.
 */
package com.selnedex.magicalwave.platform;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import db.SQLighterDb;
import db.SQLighterRs;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool connection over the app's SQLiteDatabase. Values bound with bindParam fill the '?' of
 * the next statement, in order, with their own types.
 */
public class AndroidSqlDb implements SQLighterDb {

	private final SQLiteDatabase database;
	/**
	 * Values wait here for the next statement and are cleared by that statement.
	 */
	private final List<Object> params = new ArrayList<Object>();
	private boolean inUse;
	private boolean open = true;

	public AndroidSqlDb(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * SQLite counts parameters from 1, hence i + 1. Example: the queue [5, null, "a"] binds long 5
	 * at 1, null at 2 and the string "a" at 3.
	 */
	private void bindAll(SQLiteProgram program) {
		for (int i = 0; i < params.size(); i++) {
			Object value = params.get(i);
			if (value == null) {
				program.bindNull(i + 1);
			} else if (value instanceof Double || value instanceof Float) {
				program.bindDouble(i + 1, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				program.bindLong(i + 1, ((Number) value).longValue());
			} else {
				program.bindString(i + 1, value.toString());
			}
		}
		// Emptying the queue keeps these values out of the next statement.
		params.clear();
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	@Override
	public void configure(boolean synchronousOFF, boolean exclusiveON) {
		// true turns synchronous OFF, and false sets it to NORMAL.
		database.execSQL("PRAGMA synchronous=" + (synchronousOFF ? "OFF" : "NORMAL"));
		// true makes locking EXCLUSIVE, and false sets it back to NORMAL.
		database.execSQL("PRAGMA locking_mode=" + (exclusiveON ? "EXCLUSIVE" : "NORMAL"));
	}

	@Override
	public void bindParam(Object value) {
		params.add(value);
	}

	@Override
	public void execSql(String sql) {
		// The values are copied out before the queue is cleared, then bound by execSQL.
		Object[] args = params.toArray();
		params.clear();
		database.execSQL(sql, args);
	}

	@Override
	public boolean isBusy() {
		return inUse;
	}

	@Override
	public SQLighterRs query(String sql) {
		// The SQLiteQuery is only reachable inside the cursor factory, so binding happens there.
		// selectionArgs is null, so the queued values are the only bindings.
		Cursor cursor = database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
				bindAll(query);
				return new SQLiteCursor(driver, editTable, query);
			}
		}, sql, null, null);
		return new AndroidSqlRs(cursor);
	}

	@Override
	public Long insert(String sql) throws Exception {
		SQLiteStatement statement = database.compileStatement(sql);
		try {
			bindAll(statement);
			// executeInsert returns the new row id, or -1 when no row was inserted.
			return statement.executeInsert();
		} finally {
			statement.close();
		}
	}

	@Override
	public int executeChange(String sql) throws Exception {
		SQLiteStatement statement = database.compileStatement(sql);
		try {
			bindAll(statement);
			// Returns the number of rows changed.
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	@Override
	public void beginTransaction() throws Exception {
		database.beginTransaction();
	}

	@Override
	public void commitTransaction() throws Exception {
		// Marking the transaction successful before ending it makes endTransaction commit.
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	@Override
	public void rollbackTransaction() throws Exception {
		// Ending without the success mark rolls the changes back.
		database.endTransaction();
	}

	/**
	 * Closes this connection only: the shared database stays open for the others.
	 */
	@Override
	public void close() {
		open = false;
		inUse = false;
	}

	@Override
	public boolean isOpen() {
		// Open only while this wrapper is open and the shared database is too.
		return open && database.isOpen();
	}

	@Override
	public void closeReadable(boolean close, boolean noWait) {
		// noWait is ignored, and a readable close is handled like a writable one.
		closeWritable(close);
	}

	@Override
	public void closeWritable(boolean close) {
		if (close) {
			close();
		}
		// Whether closed or not, the connection is released back to the pool.
		setInUse(false);
	}
}
