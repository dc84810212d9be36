package db;

/**
 * Connection shared by the pool, the iOS queue and the ORM. Callers release it with
 * setInUse(false) after use.
 */
public interface SQLighterDb {
	public String getLabel();
	public void setInUse(boolean inUse);
	public void configure(boolean synchronousOFF, boolean exclusiveON);

	public void bindParam(Object value);
	public void execSql(String sql);
	public boolean isBusy();

	public SQLighterRs query(String sql);
	public Long insert(String sql)throws Exception;
	public void beginTransaction()throws Exception; 					
	public void commit()throws Exception;
	public void rollback()throws Exception; 
	public void close();		//关闭连接
	public boolean isOpen();

}
