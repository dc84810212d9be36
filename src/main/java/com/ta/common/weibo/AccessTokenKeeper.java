/*
 * Saves an Oauth2AccessToken's uid, token, refresh token and expiry time as four entries in the
 * SharedPreferences file com_weibo_sdk_android.
 */
package com.ta.common.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * keeps access token
 */
public class AccessTokenKeeper {
    /**
     * 保存 Token 对象到 SharedPreferences。
     * 
     * @param token Token 对象 {@link Oauth2AccessToken}
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or token is a silent no-op, and nothing is written.
        if ((context == null) || (token == null))
            return;
        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putString("refresh_token", token.getRefreshToken());
        editor.putLong("expires_in", token.getExpiresTime());
        // commit() writes synchronously and finishes before the method returns.
        editor.commit();
    }
}
