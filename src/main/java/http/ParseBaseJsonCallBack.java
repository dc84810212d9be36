/*
 * Parses a response body into T with Gson. The stream is read into a string, kept in json, and
 * mapped onto the class that getEntityType returns, which subclasses override. One shared Gson
 * converts Date values to and from millisecond numbers.
 */
package http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import common.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import java.lang.reflect.Type;

public class ParseBaseJsonCallBack<T> implements IParse<T>{
	protected String json;
	public static Gson gson;
	private Class<T> cl;
	

	public static Gson getGson() {
		if (gson == null) {
			GsonBuilder builder = new GsonBuilder();
			builder.registerTypeAdapter(Date.class, new DateTypeAdapter());
			gson = builder.create();
		}
		return gson;
	}
	@Override
	public T parse(InputStream inputStream, HttpURLConnection connection)
			throws Exception {
		json = ParseJsonCallBack.readStream(inputStream);
        LogUtils.info("Json", json);
        cl = getEntityType();
        gson = getGson();
        return gson.fromJson(json, cl);
	}

	@Override
	public void reset() {
		json = null;
		// Clearing both fields lets the parser be reused, since parse sets them again.
		cl = null;
	}
	/**
	 * 子类覆盖,返回所要解析的泛型
	 * @return
	 */
	protected Class<T> getEntityType() {
		return null;
	}

	// Date与毫秒时间戳互相转换
	static class DateTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date>
	{
		public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context)
		{
			// A Date becomes its epoch milliseconds; for example, one second after the epoch
			// serializes as 1000.
			return date != null ? new JsonPrimitive(date.getTime()) : null;
		}

		@Override
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
		{
			if (json != null)
			{
				// Expects a numeric JSON value: 1000 becomes a Date one second after the epoch.
				return new Date(json.getAsLong());
			}
			return null;
		}
	}
}
