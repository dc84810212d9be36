/*
 * Runs the Weibo single sign-on, then fetches the signed-in user's profile over HTTP. authorize
 * starts the SDK handler, and the host activity passes its activity result to authorizeCallBack. A
 * valid token leads to onToken and then onUserInfo, and each cancel or failure along the way ends
 * in onCancel, which subclasses override.
 */
package com.ta.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.ta.common.weibo.User;

import java.util.Map;

import http.IHandler;
import http.PoolHelper;

/**
 * Signs in with Weibo, then reads the user's profile. Subclasses receive the token, the user, and
 * a cancel or failure.
 */
public class SinaWeiboHelper {

    private final Context context;
    private SsoHandler ssoHandler;

    public SinaWeiboHelper(Context context) {
        this.context = context;
    }

    public void authorize() {
        // The context is cast to Activity for the SSO handler; the handler is kept in a field so
        // authorizeCallBack can reach it.
        ssoHandler = new SsoHandler((Activity) context, new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", "all"));
        ssoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
                // A parsed token that is not valid is handled like a user cancel.
                if (token.isSessionValid()) {
                    onToken(token);
                } else {
                    onCancel();
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                ToastUtil.show(context, e.getMessage());
                onCancel();
            }

            @Override
            public void onCancel() {
                // Qualified so the helper's onCancel runs instead of this listener's own, which
                // would call itself.
                SinaWeiboHelper.this.onCancel();
            }
        });
    }

    /** 把授权页面的结果交给 SDK */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // Before authorize no handler exists, and a result arriving then is ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Signed in: reads the user's profile and hands it to onUserInfo.
     */
    protected void onToken(final Oauth2AccessToken token) {
        PoolHelper.requestClass(User.class, new IHandler<User>() {
            @Override
            public String getUrl() {
                // The token and uid travel in the query string.
                return "https://api.weibo.com/2/users/show.json?access_token=" + token.getToken()
                        + "&uid=" + token.getUid();
            }

            @Override
            public void fillParams(Map<String, String> params) {
            }

            @Override
            public void onSuccess(User result) {
                onUserInfo(result);
            }

            @Override
            public void onError(Exception result) {
                // A failed profile request reaches subclasses as onCancel, the same as a cancelled
                // sign-in.
                onCancel();
            }
        });
    }

    protected void onUserInfo(User user) {
    }

    /** 取消或失败 */
    protected void onCancel() {
    }
}
