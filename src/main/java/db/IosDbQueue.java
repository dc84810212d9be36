package db;

/**
 * Hands out a single shared IOSSqlDb and lets callers wait while it is in use.
 */
public abstract class IosDbQueue {
	private Object lock = new Object();
	private IOSSqlDb sqlDb;

	private void initDb() {
		if (sqlDb == null) {
			sqlDb = createDb();
			sqlDb.setQueue(this);
		}
	}

	protected abstract IOSSqlDb createDb();

	/**
	 * Returns the shared database; unless noWait is set, waits while it is
	 * busy and then marks it in use.
	 * 
	 * @param noWait
	 *            return the database at once, without waiting for other
	 *            calls to this connection.
	 */
	public IOSSqlDb acquireDb(boolean noWait) {
		// noWait skips both the lock and the busy check, so the caller may share the db with a
		// current holder.
		if (noWait) {
			initDb();
			return sqlDb;
		}

		// This waits on the same lock that signal notifies. A release through setInUse(false)
		// wakes one waiter, which checks again that the db is free.
		synchronized (lock) {
			initDb();
			while (sqlDb.isBusy()) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			sqlDb.setInUse(true);
		}

		return sqlDb;
	}

	public void signal() {
		synchronized (lock) {
			lock.notify();
		}
	}
}
