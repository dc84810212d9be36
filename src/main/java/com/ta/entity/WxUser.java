/*
 * Profile holder whose field names are the answer's JSON keys, headimgurl being the avatar
 * address; openid alone has a setter, and sex stays 0 until set.
 */
package com.ta.entity;

/**
 * A WeChat user's profile; sex is 1 for male, 2 for female.
 */
public class WxUser {
    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
