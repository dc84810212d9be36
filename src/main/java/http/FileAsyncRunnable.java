/*
 * Downloads a URL to a file and resumes when a temp file already exists. It uses the parent's
 * retry loop in run. handleResponse skips the request entirely when ParseFileCallBack reports the
 * file as downloaded, and connect asks for the remaining bytes with a Range header. onProgress is
 * an empty hook that a subclass overrides to receive the parser's progress.
 */
package http;

import common.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileAsyncRunnable<T> extends AsyncBaseRunnable<T> {

	private ParseFileCallBack<T> fileParser;

	/**
	 * Uses the parent's no-argument constructor, so params stay null and the URL is set directly.
	 */
	public FileAsyncRunnable(String url,String dirPath,String fileName, IResult<T> callback) {
		this.url = url;
		this.fileParser = new ParseFileCallBack<T>(dirPath,fileName){
			@Override
			protected void onProgress(long done, long total) {
				FileAsyncRunnable.this.onProgress(done, total);
			}
		};
		this.parser = fileParser;
		this.fileParser.setTask(this);
		this.callback = callback;
	}

	protected void onProgress(long done, long total) {
	}

	@Override
	public void applyHeaders(HttpURLConnection connection) {
		super.applyHeaders(connection);                        
	}

	@Override
	protected void handleResponse() throws IOException {
		// An already downloaded file reports success with a null result and opens no connection.
		if (fileParser.isDownloaded()) {
			LogUtils.info("DownloadM3u8_file", url);
            if (callback != null) {
            	callback.onSuccess(null);
            }
		}else{
			InputStream inputStream = connect();
	        if (inputStream != null) {
	            //解析
	            T result = fileParser.parse(inputStream, connection);
	            //回调OK
	            if (callback != null) {
	                // Unlike the parent, this path never calls release; the connection is closed
	                // by the disconnect in run's finally.
	                callback.onSuccess(result);
	            }
	            inputStream.close();
	        } else {
	            LogUtils.error("AsyncBaseRequest", "get InputStream By HttpURLConnection return result is NULL.");
	            //回调错误
	            if (callback != null) {
	            	Exception exception = new Exception("网络返回请求无返回");
	            	callback.onError(exception);
	            }
	        }
		}
	}

	@Override
	public InputStream connect() throws IOException {
		URL urlObj = new URL(url);
		connection = (HttpURLConnection) urlObj.openConnection();
		connection.setReadTimeout(readTimeout);
		connection.setConnectTimeout(connectTimeout);

        // To resume from a temp file of, say, 5000 bytes, the request carries bytes=5000- and the
        // parser is told to start at 5000.
        if(fileParser.tempFile.exists()){
        	long startIndex = fileParser.tempFile.length();
        	fileParser.setRangeStart(startIndex);
		    connection.setRequestProperty("RANGE", "bytes=" + startIndex + "-");
        }
		applyHeaders(connection);
		// getResponseCode sends the request, so all headers must be set before this line; the
		// second call returns the same code.
		LogUtils.info("code",connection.getResponseCode()+"");

		int responseCode = connection.getResponseCode();
		// 206 is accepted as well, since it is the reply to a Range request.
		return (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) ? connection
				.getInputStream() : null;
	}

	@Override
	public void run() {
		super.run();
	}
}
