package com.ta.common.weibo;

import com.google.gson.annotations.SerializedName;

/**
 * A Weibo user as the users/show answer gives it.
 */
public class User {
    public String id;
    @SerializedName("screen_name")
    public String screenName;
    public String province;
    public String city;
    /** "m", "f" or "n" */
    public String gender;
    @SerializedName("avatar_large")
    public String avatarLarge;
}
