/*
 * Static entry points that wrap a request, a parser and a callback in an AsyncBaseRunnable, hand
 * it to the shared DefaultThreadPool and return at once. The variants differ in the parser: plain
 * ParseJsonCallBack, an anonymous subclass returning the given Type, or ParseBaseJsonCallBack with
 * an entity class. BASE_URL is a public mutable static that setBaseUrl replaces.
 */
package http;

import java.lang.reflect.Type;

public class PoolHelper {
    public static String BASE_URL = "http://backend.example";


    /**
     * 请求json
     *
     * @param vRequest 请求对象
     * @param callback 回调
     * @param <T>      返回对象
     */
    public static <T> void requestJson(IRequest vRequest, IResult<T> callback) {
        // Without a type, the parser returns the data of a plain SelnedexReslut.
        IParse<T> iparse = new ParseJsonCallBack<T>();
        AsyncBaseRunnable<T> runnable = new AsyncBaseRunnable<T>(vRequest, iparse, callback);
        DefaultThreadPool.getInstance().execute(runnable);
    }



    public static void setBaseUrl(String baseUrl) {
        PoolHelper.BASE_URL = baseUrl;
    }

    /**
     * 通过泛型特殊处理的回调
     *
     * @param type     泛型类型
     * @param callback 回调
     * @param <T>      返回对象的泛型
     */
    public static <T> void requestTyped(final Type type, IHandler<T> callback) {
        IParse<T> iparse = new ParseJsonCallBack<T>() {
            @Override
            protected Type getType() {
                return type;
            }
        };
        // The IHandler fills both the request slot and the result slot of the runnable.
        AsyncBaseRunnable<T> runnable = new AsyncBaseRunnable<T>(callback, iparse, callback);
        DefaultThreadPool.getInstance().execute(runnable);
    }

    /**
     * 按泛型类型请求json
     *
     * @param type     泛型类型
     * @param vRequest 请求对象
     * @param callback 返回函数
     * @param <T>      返回对象的泛型
     */
    public static <T> void requestWithType(final Type type, IRequest vRequest, IResult<T> callback) {
        IParse<T> iparse = new ParseJsonCallBack<T>() {
            @Override
            protected Type getType() {
                return type;
            }
        };
        AsyncBaseRunnable<T> runnable = new AsyncBaseRunnable<T>(vRequest, iparse, callback);
        DefaultThreadPool.getInstance().execute(runnable);
    }
    public static <T> void requestWithTypeAndFlag(final Type type, IRequest vRequest, IResult<T> callback, boolean shouldCache) {
        IParse<T> iparse = new ParseJsonCallBack<T>() {
            @Override
            protected Type getType() {
                return type;
            }
        };
        AsyncBaseRunnable<T> runnable = new AsyncBaseRunnable<T>(vRequest, iparse, callback);
        // The cache flag is set before execute, since the pool may start the runnable at once.
        runnable.setCacheResult(shouldCache);
        DefaultThreadPool.getInstance().execute(runnable);
    }

    /**
     * 请求类型
     *
     * @param clasz    返回类型
     * @param callback 回调
     */
    public static <T> void requestClass(final Class<T> clasz, IHandler<T> callback) {
        // Uses the base parser directly, so ParseJsonCallBack's parse override is not involved,
        // and the target is given as a Class through getEntityType.
        IParse<T> iparse = new ParseBaseJsonCallBack<T>() {
            @Override
            protected Class getEntityType() {
                return clasz;
            }
        };
        AsyncBaseRunnable<T> runnable = new AsyncBaseRunnable<T>(callback, iparse, callback);
        DefaultThreadPool.getInstance().execute(runnable);
    }
}
