/*
 * Request whose result AsyncBaseRunnable saves after every successful callback.
 */
package http;

public interface ICommonDbRequest<T> extends IRequest {
	public void saveCommonToDb(T result);
}
