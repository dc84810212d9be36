package db;

import android.util.Log;

import common.LogUtils;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Subclasses supply createConnection. Until init runs, connections is null and getConnection
 * returns null.
 */
public abstract class DBPool {
	
	//数据库连接池初始连接数量
	private int initialSize = 2; 
	//连接池中可用连接不够时,一次创建的新连接数 
	private int growStep = 2;
	//数据库最大连接数（0：为不限制）
	private int maxSize = 20;
	
	private Vector<SQLighterDb> connections= null;

	public DBPool() {
		
	}


	private void addConnections(int count) {
		for (int n = 0; n < count; n++) {
			// A maxSize of zero or less means no cap. Otherwise growth stops at maxSize, so a grow
			// step may add fewer than requested. A failed creation adds nothing.
			if(maxSize<=0 || connections.size() < maxSize){
				try {
					connections.addElement(createConnection());
				} catch (Exception e) {
					
				} 
			}
		}
	}

	private void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	private void closeConnection(SQLighterDb conn) {
		conn.close();	
	}

	private SQLighterDb tryAcquire() {
		SQLighterDb conn = findIdle();
		if (conn == null) {
			addConnections(growStep);
			conn = findIdle();
			if (conn == null) {
				return null;
			}
		}
		return conn;
	}

	private SQLighterDb findIdle() {
		Enumeration<SQLighterDb> allConns = connections.elements();
		while (allConns.hasMoreElements()) {
			SQLighterDb conn = allConns.nextElement();
			// A connection counts as idle only when it is not busy and has no label. It is marked
			// in use before it is returned.
			if (!conn.isBusy() && conn.getLabel()==null) {
				conn.setInUse(true);
				if(!checkValid(conn)){
					// The dead connection gives its place in the pool to a new one, marked in use.
					int index = connections.indexOf(conn);
					conn = createConnection();
					conn.setInUse(true);
					connections.setElementAt(conn, index);
				}
				return conn;
			}
		}
		return null;
	}
	/**
	 * 创建连接
	 */
	protected abstract SQLighterDb createConnection() ;

	public Boolean checkValid(SQLighterDb conn) {
		return conn.isOpen();
	}
	/**
	 * With close false, the idle connections are closed and removed and the ones in use stay with
	 * their holders, so the pool stays usable. With close true, all are closed and it becomes null
	 * until init runs again.
	 */
	public synchronized void closeAll(boolean close) {
		if (connections != null) {
			Enumeration<SQLighterDb> allConns = new Vector<SQLighterDb>(connections).elements();
			while (allConns.hasMoreElements()) {
				SQLighterDb conn = allConns.nextElement();
				if (conn.isBusy()&& close) {
					sleep(50);
				} else if (conn.isBusy()) {
					continue;
				}
				closeConnection(conn);
				connections.removeElement(conn);
			}
			if(close){
				connections=null;
			}
		}
	}

	/**
	 * A second call leaves the existing connections untouched.
	 */
	public synchronized void init() {
		if (connections == null) {
			connections = new Vector<SQLighterDb>();
			addConnections(initialSize);
		}
	}

	public synchronized SQLighterDb getConnection() {
		if (connections == null) {
			return null;
		}
		SQLighterDb conn = tryAcquire();
		// When the pool has reached maxSize, its idle connections are closed and removed, and the
		// caller waits until a holder hands one back.
		while (conn == null) {
			Log.i("sqliteDatabase", "wait (250)");
			sleep(250);
			if(connections.size()==maxSize){
				LogUtils.error("TASQLiteDatabasePool", "===数据库连接池已满，正在释放连接池===");
				closeAll(false);
			}
			conn = tryAcquire();
		}
		return conn;
	}
}
