package com.ta.entity;

/**
 * WeChat's answer to a login code: the access token, its lifetime in seconds and the openid.
 */
public class WXBean {
    private String access_token;
    private long expires_in;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }
}
