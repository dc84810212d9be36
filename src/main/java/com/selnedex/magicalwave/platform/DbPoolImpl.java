package com.selnedex.magicalwave.platform;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import db.DBPool;
import db.SQLighterDb;

/**
 * The app's connection pool: every connection shares the one SQLite database of the app, which
 * serialises writes and gives each thread its own transaction.
 */
public class DbPoolImpl extends DBPool {

	private final SQLiteOpenHelper helper;

	public DbPoolImpl(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "magicalwave.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// 表由各个 Utils 在第一次使用时建立
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// 列的升级由 DbUpgradeBz 完成
			}
		};
		init();
	}

	@Override
	protected SQLighterDb createConnection() {
		return new AndroidSqlDb(helper.getWritableDatabase());
	}
}
