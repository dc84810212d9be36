/*
 * Builds the content to share and hands it to WXHelper. start packs a Source's url, name,
 * description and image into a ShareBean under the key "share". onCreate reads that bean back, or
 * builds a default one. The two share buttons pass the bean to shareWebpage, and every button then
 * closes the screen.
 */
package com.selnedex.magicalwave.controller.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import bean.Source;

import com.selnedex.magicalwave.R;
import com.ta.BaseNewActivity;
import com.ta.common.IntentUtils;
import com.ta.common.PreferencesUtils;
import com.ta.common.WXHelper;

import java.io.Serializable;

/**
 * Shares a page to a WeChat chat or the WeChat timeline: the page given under "share", or the
 * app itself when none is given.
 */
public class SharedActivity extends BaseNewActivity implements View.OnClickListener {

    /** 分享的内容 */
    public static class ShareBean implements Serializable {
        public String url;
        public String content;
        public String title;
        /**
         * Left null in the default bean, so only a bean built by start carries a picture.
         */
        public String imageUrl;
    }

    /**
     * Never null once onCreate has run, because onCreate falls back to a default bean.
     */
    private ShareBean bean;
    private WXHelper wxHelper;

    /**
     * Works only because ShareBean is Serializable, which lets it travel in the Bundle under the
     * same "share" key that onCreate reads.
     */
    public static void start(Activity activity, Source source) {
        ShareBean bean = new ShareBean();
        bean.url = source.getUrl();
        bean.title = source.getName();
        bean.content = source.getDesc();
        bean.imageUrl = source.getImg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("share", bean);
        IntentUtils.startActivityWithBundle(activity, SharedActivity.class, bundle);
    }

    @Override
    protected String getTitleText() {
        return "分享";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Bundle extras = getIntent().getExtras();
        // A launch with no extras or no "share" entry leaves bean null here, and the default below
        // takes over.
        bean = extras == null ? null : (ShareBean) extras.getSerializable("share");
        if (bean == null) {
            bean = new ShareBean();
            bean.url = "http://app-site.example/";
            bean.title = getString(R.string.app_name);
            // The description comes from the stored "DESC" preference, or from the default string
            // when no preference is stored.
            bean.content = PreferencesUtils.getString(this, "DESC", getString(R.string.share_friends_default));
        }
        wxHelper = new WXHelper(this);
        findViewById(R.id.share_session).setOnClickListener(this);
        findViewById(R.id.share_timeline).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_session || v.getId() == R.id.share_timeline) {
            // The session button passes 0 and the timeline button passes 1.
            wxHelper.shareWebpage(v.getId() == R.id.share_session ? 0 : 1, bean.url, bean.title,
                    bean.content, bean.imageUrl);
        }
        // Reached for every click, cancel included, so a share starts before the screen closes.
        finish();
    }
}
