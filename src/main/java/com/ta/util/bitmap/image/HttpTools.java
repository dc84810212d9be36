/*
 * Performs a blocking HTTP GET or POST with Apache HttpClient and hands back the response body.
 * request builds the request from the method code and the parameters, sets a browser User-Agent
 * and a connect timeout, and executes it on a new client. It returns the entity only for status
 * 200. fetchBytes reads that entity fully into a byte array.
 */
package com.ta.util.bitmap.image;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpTools {
    
    /**
     * Returns null when the status is not 200; network errors surface as IOException from request.
     */
    public static byte[] fetchBytes(final String url, final ArrayList<BasicNameValuePair> params, final int method) throws IOException {
        HttpEntity entity = request(url, params, method);
        if(entity != null) {
            return EntityUtils.toByteArray(entity);
        }
        else {
            return null;
        }
    }

    /**
     * method selects the verb: 1 sends GET with the parameters in the query string, and 2 sends
     * POST with them as a URL-encoded form body. No other value builds a request.
     */
    public static HttpEntity request(final String url, final ArrayList<BasicNameValuePair> params, final int method) throws IOException {

        HttpEntity result = null;

        final DefaultHttpClient data = new DefaultHttpClient();

        HttpResponse response = null;
        HttpUriRequest request = null;

        /* Request 방식 설정하기 */
        switch (method) {
            case 1:

                /* GET 방식 지정 */
                StringBuilder builder = new StringBuilder(url);

                /* GET 방식 URL 에 전달된 파라메터를 붙일때 여기서 ? 를 붙여준다 */

                if (params != null && !params.isEmpty()) {
                    builder.append('?');

                    for (BasicNameValuePair param : params) {

                        // Only values are URL-encoded; names are appended as given. Each pair ends
                        // with '&', and the last one is removed after the loop, so pairs a=1 and
                        // b=2 give ?a=1&b=2.
                        builder.append(param.getName()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');

                    }

                    builder.deleteCharAt(builder.length() - 1);

                }

                request = new HttpGet(builder.toString());

                break;

            case 2:

                /* POST 방식 지정 */
                request = new HttpPost(url);

                /* POST 방식 URL 에 전달된 파라메터 붙이기 */

                if (params != null && !params.isEmpty()) {

                    final UrlEncodedFormEntity postData = new UrlEncodedFormEntity(params);

                    ((HttpPost) request).setEntity(postData);

                }

                break;

            default:
                break;

        }

        // verify host names on https connections
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();

        socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

        request.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.90 Safari/537.36");

        /* http 연결 및 http reqeust 요청 보내기 */
        data.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);

	        response = data.execute(request);

        /* http 정상 응답시 응답값 가져오기 */
        if (response.getStatusLine().getStatusCode() == 200) {

            // The entity is returned unread, so the caller consumes its content; any other status
            // yields null.
            result = response.getEntity();

        }

        return result;

    }

}
