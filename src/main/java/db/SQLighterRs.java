/*
 * Cursor-style result set: callers advance with moveToNext, read columns by index, then close.
 */
package db;

public interface SQLighterRs {
	public boolean moveToNext();
	public void close();
	public Long getLong(int parameterIndex); 
	public Integer getInt(int parameterIndex);
	public String getString(int parameterIndex);
	public Object getObject(int parameterIndex);
}
