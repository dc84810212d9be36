package http;

/**
 * onError receives the network or parse exception, or a generic one when the status is not 200.
 */
public interface IResult<T>{
    /**
     * 成功回调 <br/>
     * @param result
     */
    void onSuccess(T result);
    /**
     * 错误回调
     * @param result 异常
     */
    void onError(Exception result);
}
