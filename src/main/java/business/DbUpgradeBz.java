/*
 * Brings the local SQLite schema up to grade 4, which is recorded in a DbUpgrade row. upgradeDb
 * runs checkGrade in one transaction. When there is no row, it adds any missing columns to
 * existing Source and UserBean tables and inserts grade 4. When the row holds an older grade, it
 * applies each later grade's column additions and records 4. upgradeInBackground runs the same
 * work on an AsyncTask, off the calling thread.
 */
package business;

import android.os.AsyncTask;

import bean.DbUpgrade;

import common.LogUtils;

import db.Bootstrap;
import db.SQLighterDb;
import db.SQLighterRs;
import db.Utils;

public class DbUpgradeBz extends Utils<DbUpgrade> {
	public DbUpgradeBz() {
		super(DbUpgrade.class);
	}

	public void upgradeInBackground() {
		AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				upgradeDb();
				return null;
			}
		};
		at.execute();
	}

	public void upgradeDb() {
		
		SQLighterDb db = Bootstrap.getInstance().getWritableDb();
		try {
			db.beginTransaction();
			checkGrade(db);
			db.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				db.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		db.closeWritable(false);
	}
	private void checkGrade(SQLighterDb db) throws Exception{
		String sql = "select id, grade from DbUpgrade";
		SQLighterRs rs = db.query(sql);
		if (!rs.moveToNext()) {
			// no grade row yet: bring existing tables up to date, then record the grade
			ensureColumns(db);
			sql = "INSERT INTO DbUpgrade(grade) values (4)";
			int re = db.executeChange(sql);
			LogUtils.info("db_grade_init", re + "");
		} else {
			int grade = rs.getInt(1);
			long id = rs.getLong(0);
			// A grade of 4 or more leaves the schema untouched. E.g. grade 2 runs both the grade-3
			// and the grade-4 steps, while grade 3 runs only the states column.
			if (grade <4){
				upgradeSteps(grade, 4, db);
				sql = "update DbUpgrade set grade = "+4+" where id = " + id;
				int re = db.executeChange(sql);
				LogUtils.info("db_grade_update", re + "");	
			}
			
		}
		rs.close();
	}
	
	/**
	 * Checks before altering. When Source lacks states, it gets both states and persons; when
	 * UserBean lacks todayFlag, it gets todayFlag, timeTotal and numTotalListener. Tables that do
	 * not exist are skipped.
	 */
	private void ensureColumns(SQLighterDb db) throws Exception{
		if(tableExists("Source", db) && !columnExists("Source","states", db)){
			addStatesColumn(db);
			String sql = "alter table Source add column persons integer ";
			db.executeChange(sql);
		}
		if(tableExists("UserBean", db)&&!columnExists("UserBean","todayFlag", db)){
			String sql = "alter table UserBean add column todayFlag text ";
			db.executeChange(sql);
			sql = "alter table UserBean add column timeTotal double ";
			db.executeChange(sql);
			sql = "alter table UserBean add column numTotalListener integer ";
			db.executeChange(sql);
		}
		
	}
	
	private void upgradeSteps(int oldGrade, int newGrade, SQLighterDb db)throws Exception{
		
		LogUtils.info("db_grade_compare", oldGrade+"-"+newGrade);
		// Each step compares both grades, so a jump across several grades applies every step in
		// between, in ascending order.
		if(oldGrade<3 && newGrade>=3){
			addV3Columns(db);
		}
		
		if(oldGrade<4 && newGrade>=4){
			addStatesColumn(db);
		}
	}
	/**
	 * SQLite rejects ADD COLUMN for a column that already exists; the exception propagates and
	 * upgradeDb rolls back the whole upgrade.
	 */
	private void addStatesColumn(SQLighterDb db) throws Exception{
		String sql = "alter table Source add column states text ";
		db.executeChange(sql);
	}
	private boolean tableExists(String tableName,SQLighterDb db) {
		boolean result = false;
		String sql = "SELECT name FROM sqlite_master WHERE type='table' and name='" + tableName + "'";
		SQLighterRs rs = db.query(sql);
		if (rs.moveToNext()) {
			String name = rs.getString(0);
			LogUtils.info("tableName", name);
			result = true;

		}
		rs.close();
		return result;
	}
	
	private boolean columnExists(String tableName, String columnName,SQLighterDb db){

		boolean result = false;
		// The column test is a LIKE substring match on the table's CREATE statement stored in
		// sqlite_master, so a match anywhere in that text counts as present.
		String sql = "SELECT name FROM sqlite_master WHERE name='" + tableName + "' and sql like'%"+columnName+"%'";
		SQLighterRs rs = db.query(sql);
		if (rs.moveToNext()) {
			String name = rs.getString(0);
			LogUtils.info("tableName", name);
			result = true;

		}
		rs.close();
		return result;
	}
	private void addV3Columns(SQLighterDb db) throws Exception{
		/**
		 * Source
		 */
		String sql = "alter table Source add column persons integer ";
		db.executeChange(sql);
		
		/**
		 * UserBean
		 */
		sql = "alter table UserBean add column todayFlag text ";
		db.executeChange(sql);
		sql = "alter table UserBean add column timeTotal double ";
		db.executeChange(sql);
		sql = "alter table UserBean add column numTotalListener integer ";
		db.executeChange(sql);
		
	}
}
