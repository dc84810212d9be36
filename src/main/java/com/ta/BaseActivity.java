/*
 * Deprecated base activity that links each screen to Umeng page analytics, a custom action-bar
 * title and the CommonApplication that tracks the current activity for network callbacks.
 * Subclasses give a page name and may override the title layout, logo and action-bar hooks.
 * onPostCreate inflates the title and keeps its TextView, so setTitle and setTitleColor reach it.
 * The active flag is cleared when the app leaves the foreground, saved and restored under the
 * "isActive" bundle key, and set again on resume.
 */
package com.ta;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ta.common.DeviceUtils;
import com.ta.common.StringUtils;
import com.ta.util.constant.Log;
import com.ta.util.netstate.TANetWorkUtil.netType;
import com.thinkandroid.lib.R;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 基类Activity
 */
@Deprecated
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * False only after onStop found the whole app in the background; onResume sets it back to
     * true.
     */
    protected boolean active = true;

    /**
     * Null until onPostCreate runs, so a title set earlier reaches only the framework title.
     */
    private TextView titleView;

    /**
     * Used as the analytics page name; null or empty skips page start and end tracking.
     */
    protected abstract String getPageName();

    protected boolean isLogoDisplayed() {
        return false;
    }

    protected int getTitleLayoutRes() {
        return R.layout.actionbar_title;
    }

    protected void onTitleViewReady(View view) {

    }

    protected boolean isActionBarHidden() {
        // Hidden by default, yet onPostCreate still installs the custom title, so a later show
        // includes it.
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide animation replaces the default back transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            active = savedInstanceState.getBoolean("isActive");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is reported as unhandled and never reaches the framework.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation finishes the activity, and super still runs with the same item.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(getPageName())) {
            MobclickAgent.onPageEnd(getPageName());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Any failure here is swallowed and leaves titleView null; with no action bar, the first
        // call on ab throws.
        try {
            ActionBar ab = getSupportActionBar();
            View titleLayout = LayoutInflater.from(this).inflate(
                    getTitleLayoutRes(), null);
            titleView = (TextView) titleLayout.findViewById(R.id.title);
            onTitleViewReady(titleLayout);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            ab.setBackgroundDrawable(getResources()
                    .getDrawable(R.color.bg_title));
            if (isActionBarHidden() && ab != null) {
                ab.hide();
            }
            ab.setDisplayHomeAsUpEnabled(true);
            // With the logo option only DISPLAY_SHOW_HOME is set here, but the custom view is
            // still enabled two lines below. The up arrow set just above is kept.
            ab.setDisplayOptions((isLogoDisplayed() ? ActionBar.DISPLAY_SHOW_HOME
                    : ActionBar.DISPLAY_SHOW_CUSTOM) | ActionBar.DISPLAY_HOME_AS_UP);
            ab.setCustomView(titleLayout, lp);
            ab.setDisplayShowCustomEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String page = getPageName();
        if (!StringUtils.isEmpty(page)) {
            MobclickAgent.onPageStart(page);
            Log.recordPageView(this, page);
        }
        MobclickAgent.onResume(this);
        // Lets CommonApplication forward network events to this screen; the application must be a
        // CommonApplication or the cast throws.
        getCommonApp().setCurrentActivity(this);
        if (!active) {
            active = true;
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isActive", active);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Moving between activities of the same app keeps active true; only leaving the app clears
        // it.
        if (!DeviceUtils.isAppInForeground(this)) {
            active = false;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            titleView.setText(titleId);
        }
        super.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        super.setTitle(title);
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        // Applied after super so the custom title takes the same colour as the framework title.
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
    }

    /**
     * 网络状态改变
     */
    public void onNetworkChanged(netType type) {

    }

    /**
     * 网络断开状态
     */
    public void onNetworkDisconnected() {

    }

    /**
     * Every subclass relies on this cast, so the manifest must name a CommonApplication subclass.
     */
    protected CommonApplication getCommonApp() {
        return (CommonApplication) this.getApplication();
    }

}
