/*
 * Turns an OpenAPI error response in JSON into three string fields, and prints them back on one
 * line.
 */
package com.ta.common.weibo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博 OpenAPI 返回的错误信息。
 * 
 * openAPI error info parser
 */
public class ErrorInfo {
    public String error;

    public String errorCode;

    public String request;

    /**
     * Null or empty input returns null. Malformed JSON prints the stack trace and returns an
     * object whose fields all stay null. A key missing from valid JSON becomes "" through
     * optString. Example: {"error":"x"} gives error "x", errorCode "" and request "".
     */
    public static ErrorInfo parse(String json) {
        ErrorInfo info = null;
        if (TextUtils.isEmpty(json)) {
            info = null;
        } else {
            info = new ErrorInfo();
            try {
                JSONObject object = new JSONObject(json);
                info.error = object.optString("error");
                info.errorCode = object.optString("error_code");
                info.request = object.optString("request");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * A field that was never parsed is printed as the text null.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("error: ");
        builder.append(this.error);
        builder.append(", error_code: ");
        builder.append(this.errorCode);
        builder.append(", request: ");
        builder.append(this.request);
        return builder.toString();
    }
}
