package http;

import java.io.InputStream;
import java.net.HttpURLConnection;

public interface IParse<T> {
	/**
	 * 解析successCallBack的泛型，必须与之一样
	 * @param inputStream 输入流(注要不要自己关闭流)
	 * @param connection  Http连接
	 * @return 成功后返回的泛型
	 * @throws Exception
	 */
	T parse(InputStream inputStream, HttpURLConnection connection) throws Exception;
	
	/**
	 * Called from AsyncBaseRunnable.release, so a parser drops its per-request state.
	 */
	void reset();
}
