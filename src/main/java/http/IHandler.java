package http;

/**
 * 同时作为请求与结果回调。
 */
public interface IHandler<T> extends IRequest, IResult<T> {
}
