/*
 * Host screen for three ways of logging in: the form in LoginFragment, WXHelper and
 * SinaWeiboHelper. Each path builds a UserBean that registerUser sends to UserBz.loadPractice. On
 * success the bean is stored on the CommonNewApplication and FinishTask closes the screen with
 * result 102. Showing and dismissing progress are always posted to the main looper, so callbacks
 * may call them from any thread. The WXHelper flow comes back through onNewIntent and the Weibo
 * flow through onActivityResult.
 */
package com.selnedex.magicalwave.controller.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bean.UserBean;

import business.UserBz;

import butterknife.Bind;
import butterknife.OnClick;

import com.ta.BaseNewActivity;
import com.ta.CommonNewApplication;
import com.ta.common.IntentUtils;
import com.ta.common.PreferencesUtils;
import com.ta.common.SinaWeiboHelper;
import com.ta.common.StringUtils;
import com.ta.common.WXHelper;
import com.ta.util.bitmap.TAResizerBitmapHandler;
import com.ta.util.customview.ProgressDialog;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.controller.settings.WebActivity;

import common.LogUtils;

import http.IResult;

import java.io.File;
import com.ta.common.ToastUtil;
import com.selnedex.magicalwave.WaveAppliction;
import android.content.Context;
import com.ta.entity.WxUser;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.ta.common.weibo.User;

public class UserAccountActivity extends BaseNewActivity implements IResult {
    /**
     * Null until onCreate runs; both posted progress tasks check for null before using it.
     */
    ProgressDialog progressDialog;

    @Bind(R.id.iv_bg)
    ImageView ivBg;

    @Bind(R.id.tv_lawer)
    TextView tvLawer;

    /**
     * Created lazily by initSinaWeiboHelper, on the first Weibo click or the first activity
     * result, whichever comes first.
     */
    private SinaWeiboHelper sinaWeiboHelper;
    /**
     * Created lazily by initWxHelper, on the first WXHelper click or on a new intent that carries
     * extras.
     */
    private WXHelper wxHelper;

    /**
     * Decoded in onCreate and recycled in onDestroy, which then sets it to null.
     */
    private Bitmap backgroundBitmap;

    private UserBz userBz;

    /**
     * Every login path ends here. The callback is bound both to this activity and to the bean that
     * was submitted.
     */
    private void registerUser(UserBean bean) {
        userBz.loadPractice(bean, new LoginResult(this, bean));
    }

    /**
     * setResult has to come before finish for the result to reach the calling activity; the close
     * animation is applied right after finish.
     */
    final void finishWithResultCode(){
        LogUtils.info("resultcode", "102");
        setResult(102);
        finish();
        overridePendingTransition(R.anim.activity_close1, R.anim.activity_close2);
    }

    final void showProgress(){
        // Posting to the main looper keeps dialog work on the UI thread, even when called from a
        // network or SDK callback.
        new Handler(Looper.getMainLooper()).post(new ShowProgressTask(this));
    }

    final void dismissProgress(){
        new Handler(Looper.getMainLooper()).post(new DismissProgressTask(this));

    }

    private  void initWxHelper(){
        if(wxHelper == null){
            wxHelper = new WxLoginHelper(this, this);
        }
    }

    private void initSinaWeiboHelper(){
        if(sinaWeiboHelper == null){
            sinaWeiboHelper = new WeiboLoginHelper(this, this);
        }
    }

    @Override
    public void onError(Exception ex) {
        LogUtils.info("list", "" + ex);
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof UserBean) {
            ((CommonNewApplication) getApplicationContext()).setUser((UserBean) data);
        }
        // Finishing is posted so that it runs on the UI thread, whichever thread called onSuccess.
        new Handler(Looper.getMainLooper()).post(new FinishTask(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its requestCode, is forwarded to the Weibo helper, which
        // is created first if no click has created it yet.
        initSinaWeiboHelper();
        sinaWeiboHelper.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_close1, R.anim.activity_close2);
    }

    public void login(String account, String pwd) {
        // The dialog is shown before the request and dismissed by LoginResult on either success or
        // error.
        showProgress();
        UserBean bean = new UserBean();
        bean.setPwd(pwd);
        bean.setNumId(account);
        // This is the same field that loginWithProfile fills from its type argument; this path
        // passes "3" and the Weibo helper passes "4".
        bean.setRemark2("3");
        bean.setIsLoad(true);
        registerUser(bean);
    }

    protected void loginWithProfile(String name, String imgUrl, int sex, String city, String province, String account,String type) {
        // The profile is sent only when a name or an image URL is present; if both are empty the
        // call does nothing.
        if (!StringUtils.isEmpty(name) || !StringUtils.isEmpty(imgUrl)) {
            UserBean bean = new UserBean();
            bean.setName(name);
            bean.setNumId(account);
            bean.setHead(imgUrl);
            bean.setSex(sex);
            bean.setCity(city);
            bean.setProvince(province);
            bean.setRemark2(type);
            bean.setIsLoad(true);
            LogUtils.info("bean", bean.toString());
            registerUser(bean);
        }
    }

    @Override
    protected String getTitleText() {
        return "用户登录/注册";
    }

    @OnClick({R.id.tv_register_user, R.id.btn_back, R.id.ibtn_weibo, R.id.tv_lawer, R.id.tv_goto_lawer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_user:
                // Progress is shown before the WXHelper request. The code for fetchAccessToken
                // later comes back as the "code" extra in onNewIntent.
                showProgress();
                initWxHelper();
                wxHelper.requestLogin();
                break;
            case R.id.ibtn_weibo:
                initSinaWeiboHelper();
                // Progress is not shown here. WeiboLoginHelper.onToken shows it once a token
                // arrives, and onCancel dismisses it.
                sinaWeiboHelper.authorize();
                break;
            case R.id.tv_lawer:
            // Both views open the same page in WebActivity, passing its address under the "url"
            // key.
            case R.id.tv_goto_lawer:
                Bundle b = new Bundle();
                b.putString("url", "http://app-site.example/static/privacy.html");
                IntentUtils.startActivityWithBundle(UserAccountActivity.this, WebActivity.class, b);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        progressDialog = new ProgressDialog(this);
        userBz = new UserBz();
        tvLawer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // If the file at the path saved under "bgpicture" still exists, it is decoded; otherwise
        // the bundled drawable is used. Both decodes are given 1200 as width and height.
        String imgPath = PreferencesUtils.getString(this, "bgpicture");
        if (imgPath != null && new File(imgPath).exists()) {
            backgroundBitmap = TAResizerBitmapHandler.decodeSampledFile(imgPath, 1200, 1200);
        } else {
            backgroundBitmap = TAResizerBitmapHandler.decodeSampledResource(getResources(), R.drawable.bg, 1200, 1200);
        }
        if (ivBg != null)
            ivBg.setImageBitmap(backgroundBitmap);

    }

    @Override
    protected void onDestroy() {
        // The isRecycled check, together with the nulling below, keeps the bitmap from being
        // recycled twice.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents with extras are handled. If the flag extra is true, the screen closes with
        // the result; otherwise the "code" extra is exchanged through the WXHelper.
        Bundle extraData = intent.getExtras();
        if (extraData != null) {
            if (extraData.getBoolean("", false)) {
                finishWithResultCode();
            } else {
                showProgress();
                initWxHelper();
                wxHelper.fetchAccessToken(this, extraData.getString("code"));
            }
        }
    }

    @Override
    protected void onPause() {
        // Any progress dialog is dismissed whenever another screen covers this one.
        dismissProgress();
        super.onPause();
    }

    /**
     * Passes the UserBz.loadPractice result back to the activity and carries the bean that was
     * submitted.
     */
    static class LoginResult implements IResult<UserBean> {
        final UserAccountActivity activity;

        final UserBean bean;

        LoginResult(UserAccountActivity activity, UserBean bean) {
            this.activity = activity;
            this.bean = bean;
        }

        @Override
        public void onSuccess(UserBean result) {
            // dismissProgress posts to the main looper, so calling it from this callback's thread
            // is fine.
            activity.dismissProgress();
            // stores the submitted user and closes the screen
            activity.onSuccess(bean);
        }

        @Override
        public void onError(Exception e) {
            // On failure the screen stays open; the error is logged and the dialog dismissed.
            ToastUtil.show(WaveAppliction.instance, "");
            LogUtils.info("register", "" + e);
            activity.dismissProgress();
        }
    }

    static class ShowProgressTask implements Runnable {
        final UserAccountActivity activity;

        ShowProgressTask(UserAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Does not call show when the dialog is missing or already visible.
            if ((activity.progressDialog != null) && (!activity.progressDialog.isShowing()))
                activity.progressDialog.show();
        }
    }

    static class DismissProgressTask implements Runnable {
        final UserAccountActivity activity;

        DismissProgressTask(UserAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
        }
    }

    static class FinishTask implements Runnable {
        final UserAccountActivity activity;

        FinishTask(UserAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.finishWithResultCode();
        }
    }

    /**
     * Links WXHelper results to this activity: an error clears progress and shows a toast with its
     * message, and the fetched profile is turned into a login.
     */
    static class WxLoginHelper extends WXHelper {
        final UserAccountActivity activity;

        WxLoginHelper(UserAccountActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        protected void onError(Exception e) {
            activity.dismissProgress();
            ToastUtil.show(activity.getApplication(), e.getMessage());
        }

        @Override
        protected void onUserInfo(WxUser wxUser) {
            // Sex is mapped so that 1 becomes 0 and any other value becomes 1; the openid is used
            // as the account id.
            activity.loginWithProfile(wxUser.getNickname(), wxUser.getHeadimgurl(), wxUser.getSex() == 1 ? 0 : 1, wxUser.getCity(), wxUser.getProvince(), wxUser.getOpenid(), "");
        }
    }

    /**
     * Links SinaWeiboHelper to this activity: progress appears when a token arrives and goes away
     * on cancel, and the user's profile becomes a login with type "4".
     */
    static class WeiboLoginHelper extends SinaWeiboHelper {
        final UserAccountActivity activity;

        WeiboLoginHelper(UserAccountActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        protected void onUserInfo(User user) {
            // city, province and id are turned into text by string concatenation before being
            // placed in the bean.
            activity.loginWithProfile(user.screenName, user.avatarLarge, user.gender.equals("") ? 1 : 0, "" + user.city, "" + user.province, "" + user.id, "4");
        }

        @Override
        protected void onCancel() {
            activity.dismissProgress();
        }

        @Override
        protected void onToken(Oauth2AccessToken token) {
            super.onToken(token);
            activity.showProgress();
        }
    }
}
