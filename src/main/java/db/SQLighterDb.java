/*
 * Declares the connection contract used by DBPool, IosDbQueue and the ORM helpers: running SQL,
 * transactions, busy and label state, and closing.
 */
package db;

public interface SQLighterDb {
	public String getLabel();
	public void setInUse(boolean inUse);
	public void configure(boolean synchronousOFF, boolean exclusiveON);

	public void bindParam(Object value);
	public void execSql(String sql);
	/**
	 * DBPool.findIdle hands out a connection only when isBusy is false and getLabel returns null.
	 */
	public boolean isBusy();

	public SQLighterRs query(String sql);
	public Long insert(String sql)throws Exception;
	public void beginTransaction()throws Exception; 					
	public void commitTransaction()throws Exception;
	public void rollbackTransaction()throws Exception; 
	/** 执行一条语句，返回改动的行数 */
	public int executeChange(String sql)throws Exception;
	/** 用完一个读连接后交还；close 为 true 时同时关闭 */
	public void closeReadable(boolean close, boolean noWait);
	/** 用完一个写连接后交还；close 为 true 时同时关闭 */
	public void closeWritable(boolean close);
	public void close();		//关闭连接
	public boolean isOpen();

}
