/*
 * Base for Weibo OpenAPI wrappers. It holds a Context, an app key and an Oauth2AccessToken, all
 * given once at construction. Each call goes through sendRequest, which checks its inputs and then
 * passes them to a new AsyncWeiboRunner built on the stored context.
 */
package com.ta.common.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public abstract class AbsOpenAPI
{
    private static final String TAG = AbsOpenAPI.class.getName();
    protected Oauth2AccessToken accessToken;
    protected String appKey;
    protected Context context;

    public AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken)
    {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    protected void sendRequest(String url, WeiboParameters params, String httpMethod, RequestListener listener)
    {
        // If any input is missing (null token, params or listener, or an empty URL or HTTP
        // method), the method only logs and returns. In that case the listener is never called.
        if ((this.accessToken == null) || (TextUtils.isEmpty(url)) || (params == null) || (TextUtils.isEmpty(httpMethod)) || (listener == null))
        {
            LogUtil.c(TAG, "Argument error!");
            return;
        }
        params.a("access_token", this.accessToken.c());
        // A new runner is created for every request. The method returns nothing, so results come
        // back only through the listener.
        new AsyncWeiboRunner(this.context).a(url, params, httpMethod, listener);
    }
}
