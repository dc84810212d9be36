package http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import common.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;

public class ParseBaseJsonCallBack<T> implements IParse<T>{
	protected String json;
	public static Gson gson;
	private Class<T> cl;
	

	/**
	 * A single static instance shared by every parser; Dates go through the DateTypeAdapter.
	 */
	public static Gson getGson() {
		if (gson == null) {
			GsonBuilder builder = new GsonBuilder();
			builder.registerTypeAdapter(Date.class, new ParseBaseJsonCallBack$DateTypeAdapter());
			gson = builder.create();
		}
		return gson;
	}
	@Override
	public T parse(InputStream inputStream, HttpURLConnection connection)
			throws Exception {
		// The whole body is read into a string and logged before parsing; reset clears it.
		json = ParseJsonCallBack.readStream(inputStream);
        LogUtils.info("Json", json);
        cl = getEntityType();
        gson = getGson();
        T result = gson.fromJson(json, cl);
		return result;
	}

	@Override
	public void reset() {
		json = null;
		cl = null;
	}
	/**
	 * 子类覆盖,返回所要解析的泛型
	 * @return
	 */
	protected Class<T> getEntityType() {
		return null;
	}
}
