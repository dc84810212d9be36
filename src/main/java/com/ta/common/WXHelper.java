/*
 * Wraps the WeChat open SDK for two flows: sharing a web page to a chat or the timeline, and
 * logging in. Sharing builds a WXMediaMessage, attaches a thumbnail (the app icon, or an image
 * loaded on a background AsyncTask) and sends it through sendMessage. Login sends an auth request;
 * the code it yields goes into fetchAccessToken, which stores the token in preferences and chains
 * into fetchUserInfo. Results and failures of those HTTP calls reach subclasses through the no-op
 * onUserInfo and onError hooks.
 */
package com.ta.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ta.CommonNewApplication;
import com.ta.entity.WXBean;
import com.ta.entity.WxUser;
import com.ta.util.bitmap.TAResizerBitmapHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import common.LogUtils;

import http.IHandler;
import http.PoolHelper;

public class WXHelper {
    private IWXAPI api;
    /**
     * Read once in the constructor; installing or removing WeChat later is not seen by this
     * instance.
     */
    private boolean wxInstalled = false;

    /**
     * Supplies resources, the icon id used as fallback thumbnail, and the context for toasts.
     */
    CommonNewApplication application;

    public WXHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // The cast requires the application object to be a CommonNewApplication; any other type
        // throws ClassCastException here.
        application = (CommonNewApplication) context
                .getApplicationContext();

        wxInstalled = api.isWXAppInstalled();
    }

    /**
     * 分享到微信朋友圈或微信好友
     */
    public void shareWebpage(final int scene, String webUrl, String title, String content, final String imageUrl) {
        // Only shows a toast when WeChat is missing; the message is still built and sent.
        checkInstalled(wxInstalled);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        // An empty image URL uses the app icon and sends at once on the calling thread; otherwise
        // the thumbnail is loaded off the main thread and the send waits for onPostExecute.
        if (StringUtils.isEmpty(imageUrl)) {
            Bitmap thumbBmp = BitmapFactory.decodeResource(
                    application.getResources(), application.getIconRes());
            msg.setThumbImage(thumbBmp);
            sendMessage(scene, msg);
        } else {
            new AsyncTask<Void, Void, Bitmap>() {
                protected Bitmap doInBackground(Void... v) {
                    // Remote images are decoded from the stream and compressed; any exception,
                    // including a failed connection, falls back to the app icon.
                    if (imageUrl.startsWith("http")) {
                        try {
                            URL url = new URL(imageUrl);
                            InputStream in = url.openStream();
                            try {
                                Bitmap thumbBmp = ImageUtils.compressBitmap(
                                        BitmapFactory.decodeStream(in), 0.95f, 250);
                                msg.setThumbImage(thumbBmp);
                            } finally {
                                in.close();
                            }
                        } catch (Exception ex) {
                            Bitmap thumbBmp = BitmapFactory.decodeResource(
                                    application.getResources(), application.getIconRes());
                            msg.setThumbImage(thumbBmp);
                        }
                    } else if (imageUrl.startsWith("file")) {
                        // A file URL has its scheme stripped and is decoded down-sampled to 200 by
                        // 200 before compression; a null result falls back to the icon. A URL with
                        // neither prefix leaves the message without a thumbnail.
                        Bitmap bm = TAResizerBitmapHandler.decodeSampledFile(imageUrl.replace(
                                "file://", ""), 200, 200);
                        bm = ImageUtils.compressBitmap(bm, 0.95f, 250);
                        if (bm == null) {
                            bm = BitmapFactory.decodeResource(
                                    application.getResources(), application.getIconRes());
                        }
                        msg.setThumbImage(bm);
                    }

                    // The thumbnail is already set on msg, so no bitmap is handed to
                    // onPostExecute.
                    return null;
                }

                protected void onPostExecute(Bitmap result) {
                    sendMessage(scene, msg);
                }

            }.execute();
        }
    }

    private void checkInstalled(boolean installed) {
        if (!installed) {
            ToastUtil.show(application, "您没有安装微信");
        }
    }

    /**
     * No-op hook; subclasses override it to receive failures of fetchAccessToken and
     * fetchUserInfo.
     */
    protected void onError(Exception e) {
    }

    /**
     * No-op hook called with the user profile after fetchUserInfo succeeds.
     */
    protected void onUserInfo(WxUser info) {
    }

    public void requestLogin() {
        checkInstalled(wxInstalled);
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope that fetchUserInfo later relies on; the state string is
        // returned with the response.
        req.scope = "snsapi_userinfo";
        req.state = "WEIXIN_STATE";
        api.sendReq(req);
    }

    private void sendMessage(int scene, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 0 maps to a chat session; every other value, e.g. 1 or 2, maps to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 获取微信用户token
     */
    public void fetchAccessToken(final Context context, final String code) {
        // Exchanges the authorization code for an access token; all query parameters are in the
        // URL, so fillParams adds nothing.
        PoolHelper.requestClass(WXBean.class, new IHandler<WXBean>() {

            @Override
            public void fillParams(Map<String, String> params) {
            }

            @Override
            public String getUrl() {
                return "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                        + "YOUR_WX_APP_ID"
                        + "&secret="
                        + "YOUR_WX_APP_SECRET"
                        + "&code="
                        + code
                        + "&grant_type=authorization_code";
            }

            @Override
            public void onSuccess(WXBean result) {
                // Token, lifetime and openid are persisted before the profile request, so they
                // stay stored even if that request fails.
                PreferencesUtils.putString(context, "WX_token",
                        result.getAccess_token());
                PreferencesUtils.putLong(context, "WX_expires",
                        result.getExpires_in());
                PreferencesUtils.putString(context, "WX_openID",
                        result.getOpenid());
                fetchUserInfo(result);

            }

            @Override
            public void onError(Exception error) {
                common.LogUtils.info("wx_getToken", error + "");
                // WXHelper.this selects the outer hook, since the anonymous IHandler has its own
                // onError.
                WXHelper.this.onError(error);
            }
        });
    }

    /**
     * 根据微信Token获取用户信息
     */
    public void fetchUserInfo(final WXBean bean) {
        // Uses the token and openid of the given bean to fetch the profile.
        PoolHelper.requestClass(WxUser.class, new IHandler<WxUser>() {

            @Override
            public void fillParams(Map<String, String> params) {
            }

            @Override
            public String getUrl() {
                return "https://api.weixin.qq.com/sns/userinfo?access_token="
                        + bean.getAccess_token() + "&openid="
                        + bean.getOpenid();
            }

            @Override
            public void onSuccess(WxUser result) {
                // The openid gets a "W_" prefix and every hyphen becomes an underscore, e.g.
                // "ab-c" turns into "W_ab_c", before the user is handed on.
                result.setOpenid(("W_" + result.getOpenid()).replaceAll("-", "_"));
                onUserInfo(result);
            }

            @Override
            public void onError(Exception error) {
                LogUtils.verbose("content", error + "");
                WXHelper.this.onError(error);
            }
        });
    }
}
