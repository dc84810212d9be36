/*
 * Reads the whole reply as UTF-8 text and maps it with Gson onto a SelnedexReslut wrapper. It
 * returns the wrapper's data when the status is 200 and data is present; any other reply becomes
 * an Exception carrying the wrapper's message. Subclasses override getType to pick the target
 * type.
 */
package http;

import bean.SelnedexReslut;

import common.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

public class ParseJsonCallBack<T> extends ParseBaseJsonCallBack<T> {
    /**
     * Bytes are decoded only after the stream ends, so a character split across two 1024-byte
     * reads stays intact; the input stream is not closed here.
     */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int buffSize = 1024;
        byte[] buff = new byte[buffSize];
        int len = 0;
        while ((len = in.read(buff)) != -1) {
            os.write(buff, 0, len);
        }
        String json = os.toString("UTF-8");
        os.close();
        return json;
    }


    @Override
    public T parse(InputStream in, HttpURLConnection con) throws Exception {
        json = readStream(in);
        LogUtils.info("Json", json);
        gson = getGson();
        // The result is held as SelnedexReslut, so any Type returned by getType must describe that
        // class or a subclass.
        SelnedexReslut selnedexReslut = gson.fromJson(json, getType() == null ? SelnedexReslut.class : getType());
        LogUtils.info("onSuccess", selnedexReslut.toString());

        if (selnedexReslut.getStatus() == 200 && selnedexReslut.getData() != null) {
            T result = (T) selnedexReslut.getData();
            LogUtils.info("json_result", "" +result.toString());
            return result;
        } else {
            LogUtils.info("json_fail", "" +selnedexReslut.getMessage());
            throw new Exception(selnedexReslut.getMessage());
        }
    }

    @Override
    public void reset() {
        super.reset();
    }

    /**
     * Null selects plain SelnedexReslut.
     */
    protected Type getType() {
        return null;
    }

}
