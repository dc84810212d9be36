/*
 * Request whose result AsyncBaseRunnable saves only while result caching is enabled.
 */
package http;

public interface IDbRequest<T> extends IRequest {
	public void saveToDb(T result);
}
