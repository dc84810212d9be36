package db;

public class Bootstrap {
	// In a SQLite datastore, main thread has itself a connection.
	private SQLighterDb db;
	private DBPool pool;

	// use this instead if on IOS
	private IosDbQueue iosQueue;

	private static Bootstrap instance;

	private Bootstrap() {
	}

	/**
	 * Lazily creates the single instance; synchronized so that concurrent first calls all get the
	 * same object.
	 */
	public static synchronized Bootstrap getInstance() {
		if (instance == null)
			instance = new Bootstrap();
		return instance;
	}

	/**
	 * resolves a database in the following order: if there is a connection
	 * pool, it returns a connection from the pool; if there is no connection
	 * pool and an iOS queue is set, the queue is used; otherwise just returns
	 * the main-thread connection
	 * 
	 * @param noWait
	 *            used for the iOS queue: return the queue database without
	 *            waiting for it and without marking it in use
	 */
	public SQLighterDb resolveDb(boolean noWait) {
		// Order matters: a set pool takes precedence over the iOS queue, which takes precedence
		// over the main-thread connection.
		if (pool != null) {
			return pool.getConnection();
		}
		if (iosQueue != null) {
			return iosQueue.acquireDb(noWait);
		}
		return db;
	}

	public void setPool(DBPool pool) {
		this.pool = pool;
	}

	public SQLighterDb getWritableDb() {
		return resolveDb(false);
	}

}
