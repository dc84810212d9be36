/*
 * Runs one HTTP request on a worker thread. The constructor copies the URL and parameters from an
 * IRequest. run loops up to maxRetries times over handleResponse, which connects, parses the body
 * with IParse, releases the connection and parameters, and then reports to IResult. Depending on
 * the request's type and on caching, the result is also saved through IDbRequest or
 * ICommonDbRequest. A plain IOException is retried; a timeout, an interruption or any other
 * exception ends the loop after one onError.
 */
package http;

import bean.HttpHead;

import common.Constants;
import common.LogUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncBaseRunnable<T> implements Serializable,Runnable {

	protected HttpURLConnection connection;
    
    protected IRequest request;
    protected IParse<T> parser;
    protected IResult<T> callback;
    protected String url;
    protected Map<String, String> params;
    /**
     * 0 sends a POST with a form body; any other value sends a GET with the parameters in the URL.
     */
    protected int method;//请求方式，默认为0post，1为get请求。
    
    protected int maxRetries = 3;
    protected int connectTimeout = 10000;
    protected int readTimeout = 10000;
	
	/**
	 * Set when an InterruptedIOException is caught; run checks it before each attempt.
	 */
	protected boolean interrupted;
	/**
	 * 数据是否缓存
	 */
	private boolean cacheResult = true;
    
    protected AsyncBaseRunnable() {
	}

    /**
     *
     * @param request 请求实例
     * @param parser 解析实例
     * @param callback 结果回调
     */
    public AsyncBaseRunnable(IRequest request, IParse<T> parser, IResult<T> callback) {
        this.parser = parser;
        this.callback = callback;
        // With a null request, url and params stay null, so a subclass must set url itself, as
        // FileAsyncRunnable does.
        if (request != null) {
            params = new HashMap<String, String>();
            url = request.getUrl();
            request.fillParams(params);
        }
		this.request = request;
    }
	/**
	 * Closes the connection, clears and drops the parameters, and resets the parser, so a finished
	 * request holds neither a connection nor parameters.
	 */
	public void release(){
		disconnect();
		if (params != null) {
			params.clear();
			params = null;
		}
		if (parser != null) {
			parser.reset();
		}
	}
    /**
     * 添加http头
     * @param connection
     */
    public void applyHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("User-Agent", HttpHead.getInstance().toJson());
    }
	public void setCacheResult(boolean cacheResult) {
		this.cacheResult = cacheResult;
	}
	public boolean isInterrupted() {
		return interrupted;
	}
	/**
     * 连接远程地址，解析并回调结果
     * @throws Exception
     */
    protected void handleResponse() throws Exception {
        InputStream inputStream = connect();
        if (inputStream != null) {
            //解析
        	T result = null;
            if(parser != null){
            	result = parser.parse(inputStream, connection);
            }
            //回调OK
            if (callback != null) {
            	// release runs after parsing has consumed the stream but before any callback.
            	release();
            	// With caching on, the callback gets a copy of a list result and the original is
            	// saved through IDbRequest; otherwise the result goes straight to onSuccess.
            	if (Constants.cacheEnabled && cacheResult) {
            		onSuccessList(result, callback);
            		if(request != null && request instanceof IDbRequest){
            			((IDbRequest)request).saveToDb(result);
            		}
				}else{
					callback.onSuccess(result);
				}
            	// ICommonDbRequest saving runs in both branches, after the callback.
            	if(request != null && request instanceof ICommonDbRequest){
            		((ICommonDbRequest)request).saveCommonToDb(result);
        		}
            }
            inputStream.close();
        } else {
        	release();
            LogUtils.error("AsyncBaseRequest", "get InputStream By HttpURLConnection return result is NULL.");
            //回调错误
            Exception exception = new Exception("网络返回请求无返回");
            if (callback != null)
                callback.onError(exception);
        }
    }

    /**
     * 获取InputStream
     * @return
     * @throws IOException
     */
    public InputStream connect() throws IOException {
    	String requestUrl = url;
    	// For a GET the parameters go into the URL; for example, url "base" with {a: "x y"}
    	// becomes "base?a=x+y".
    	if (method != 0) {
    		requestUrl += "?"+buildQuery();
		}
        URL urlObj = new URL(requestUrl);
        connection = (HttpURLConnection) urlObj.openConnection();
        connection.setReadTimeout(readTimeout);
        connection.setConnectTimeout(connectTimeout);
        applyHeaders(connection);
        if (method == 0) {
			connection.setDoOutput(true);
			connection.setUseCaches(false);
		}else{
			connection.setDoOutput(false);
			connection.setUseCaches(false);
		}
        //方法
        connection.setDoInput(true);
        connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
        connection.setRequestMethod(method == 0 ? "POST":"GET");
        //获取OutPutStream，处理参数；GET 不写请求体
        if (method == 0) {
            OutputStream output = connection.getOutputStream();
            DataOutputStream writer = new DataOutputStream(output);
			writer.writeBytes(buildQuery());
            writer.flush();
            writer.close();
		}
        // Any status other than 200 gives null, which handleResponse reports through onError
        // without a retry.
        return (connection.getResponseCode() == HttpURLConnection.HTTP_OK) ? connection.getInputStream() : null;
    }
    /**
     * 处理参数
     * @return
     * @throws UnsupportedEncodingException
     */
    public String buildQuery() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        // Each value is UTF-8 form-encoded and the pairs are joined by &. For example, {a: "1", b:
        // "x y"} gives a=1&b=x+y, in the map's iteration order. Keys are appended as they are.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> ent : params.entrySet()) {
                builder.append(ent.getKey()).append("=").append(URLEncoder.encode(ent.getValue(), "UTF-8")).append("&");
            }
            // Removes the trailing &.
            if (builder.length() > 0)
                builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
    
    protected  void disconnect() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	@Override
	public void run() {
		int numTries = 0;
		// Only a plain IOException increments numTries; every other outcome sets it to maxRetries.
		// With maxRetries 3, a request that keeps failing with IOException is tried three times,
		// and onError fires on the third failure.
		while (numTries < maxRetries) {
			// 如果任务已被取消，退出下载。
			if (interrupted) {
				LogUtils.info("DownloadM3u8_interrupted", url);
				break;
			}
			try {
				handleResponse();
				numTries = maxRetries;
				
			} catch (SocketTimeoutException e) {
				// The catch order matters: SocketTimeoutException extends InterruptedIOException,
				// which extends IOException. A timeout therefore lands here and ends the loop
				// without a retry.
				e.printStackTrace();
				release();
				if (callback != null) {
					callback.onError(e);
				}
				numTries = maxRetries;
			} catch (InterruptedIOException e) {
				// Marks the task interrupted, so the check at the top of the loop would also stop
				// it.
				interrupted = true;
				e.printStackTrace();
				numTries = maxRetries;
				release();
				if (callback != null) {
					callback.onError(e);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (++numTries == maxRetries) {
					release();
					if (callback != null) {
						callback.onError(e);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				release();
				 if (callback != null) {
				 callback.onError(e);
				
				 }
				numTries = maxRetries;
			} finally {
				// Runs after every attempt, including a successful one, so each retry opens a
				// fresh connection.
				disconnect();
			}
		}
		
	}
    /**
     * 把结果交给回调；列表结果交给回调的是它自己的副本，存库的仍是原列表
     */
    private void onSuccessList(T result, IResult callback) {
        // A List result is copied into a new ArrayList for the callback, so changes the callback
        // makes to its list do not reach the list passed to saveToDb.
        callback.onSuccess(result instanceof List ? new ArrayList((List) result) : result);
    }
}
