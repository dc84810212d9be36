package http;

/**
 * Single-method result callback; unlike IResult, it has no error path.
 */
public interface ICallback<T> {
	/**
	 * 结果回调
	 * @param result 结果
	 */
	void onResult(T result);
}
