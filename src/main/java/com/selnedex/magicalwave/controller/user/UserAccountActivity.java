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

public class UserAccountActivity extends BaseNewActivity implements IResult {
    ProgressDialog progressDialog;

    @Bind(R.id.iv_bg)
    ImageView ivBg;

    @Bind(R.id.tv_lawer)
    TextView tvLawer;

    private SinaWeiboHelper sinaWeiboHelper;
    private WXHelper wxHelper;

    private Bitmap backgroundBitmap;

    private UserBz userBz;

    private void registerUser(UserBean bean) {
        userBz.loadPractice(bean, new UserAccountActivity$1(this, bean));
    }

    final void finishWithResultCode(){
        LogUtils.info("resultcode", "102");
        setResult(102);
        finish();
        overridePendingTransition(R.anim.activity_close1, R.anim.activity_close2);
    }

    final void showProgress(){
        new Handler(Looper.getMainLooper()).post(new UserAccountActivity$2(this));
    }

    final void dismissProgress(){
        new Handler(Looper.getMainLooper()).post(new UserAccountActivity$3(this));

    }

    private  void initWxHelper(){
        if(wxHelper == null){
            wxHelper = new UserAccountActivity$5(this, this);
        }
    }

    private void initSinaWeiboHelper(){
        if(sinaWeiboHelper == null){
            sinaWeiboHelper = new UserAccountActivity$6(this, this);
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
        new Handler(Looper.getMainLooper()).post(new UserAccountActivity$4(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initSinaWeiboHelper();
        sinaWeiboHelper.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_close1, R.anim.activity_close2);
    }

    public void login(String account, String pwd) {
        showProgress();
        UserBean bean = new UserBean();
        bean.setPwd(pwd);
        bean.setNumId(account);
        bean.setRemark2("3");
        bean.setIsLoad(true);
        registerUser(bean);
    }

    protected void loginWithProfile(String name, String imgUrl, int sex, String city, String province, String account,String type) {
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
                showProgress();
                initWxHelper();
                wxHelper.requestLogin();
                break;
            case R.id.ibtn_weibo:
                initSinaWeiboHelper();
                sinaWeiboHelper.authorize();
                break;
            case R.id.tv_lawer:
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
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        dismissProgress();
        super.onPause();
    }
}
