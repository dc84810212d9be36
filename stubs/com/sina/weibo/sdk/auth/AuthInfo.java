package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * STAND-IN for the Weibo SDK: the app's key, redirect address and scope for an authorization.
 */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
