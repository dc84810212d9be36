package db;

// simple synchronized db, ready for IOS.
public abstract class IOSSqlDb implements SQLighterDb {
	private IosDbQueue queue;
	
	public void setQueue(IosDbQueue queue) {
		this.queue = queue;
	}
	
	@Override
	public void setInUse(boolean inUse) {
		if (!inUse && queue != null)
			queue.signal();
	}
}
