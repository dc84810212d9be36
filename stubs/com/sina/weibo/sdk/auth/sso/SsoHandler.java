package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * STAND-IN for the Weibo SDK's sign-in, which can't be had here: it never signs anyone in. Every
 * authorization fails at once, as it does on a phone without Weibo or a network to reach it.
 */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("微博登录不可用"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
