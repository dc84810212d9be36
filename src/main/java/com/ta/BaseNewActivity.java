/*
 * Base activity for toolbar screens. Every setContentView binds ButterKnife views and installs the
 * layout's R.id.toolbar as the action bar, with a back arrow and menu clicks routed to hooks that
 * subclasses can override. onCreate tints the status bar and notifies the push agent. Resume and
 * pause report the page to Umeng under getTitleText and register the activity with
 * CommonNewApplication. The active flag clears in onStop only when the whole app is in the
 * background and is restored from the "isActive" key.
 */
package com.ta;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ta.common.DeviceUtils;
import com.ta.common.StringUtils;
import com.ta.common.SystemBarTintManager;
import com.ta.util.constant.Log;
import com.ta.util.netstate.TANetChangeObserver;
import com.ta.util.netstate.TANetWorkUtil;
import com.thinkandroid.lib.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * @Description: 基类Activity
 */
public abstract class BaseNewActivity extends AppCompatActivity implements TANetChangeObserver {

    /**
     * True unless onStop saw the app go to the background; restored in onCreate and reset in
     * onResume.
     */
    protected boolean active = true;

    /**
     * When false, initToolbar sets no navigation icon and no click listener.
     */
    protected boolean hasBackNavigation() {
        return true;
    }

    protected int getNavigationIconRes() {
        return R.drawable.ic_arrow_left;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so this slide animation replaces the default back transition.
        overridePendingTransition(R.anim.push_right_in_min, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            active = savedInstanceState.getBoolean("isActive");
        }
        // Runs before the subclass sets its content view; below KITKAT it changes nothing.
        setStatusBarColor(R.color.colorPrimaryDark);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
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
        // The title text also serves as the analytics page name, so an empty title skips page
        // tracking.
        if (!StringUtils.isEmpty(getTitleText())) {
            MobclickAgent.onPageEnd(getTitleText());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String title = getTitleText();
        if (!StringUtils.isEmpty(title)) {
            MobclickAgent.onPageStart(title);
            Log.recordPageView(this, title);
        }
        MobclickAgent.onResume(this);
        // The application must be a CommonNewApplication, or the cast throws.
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
        if (!DeviceUtils.isAppInForeground(this)) {
            active = false;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding and toolbar setup run after the view is set because both look up views in it. A
        // layout without R.id.toolbar passes null and gets no toolbar.
        ButterKnife.bind(this);
        initToolbar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        initToolbar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
        initToolbar((Toolbar) findViewById(R.id.toolbar));
    }

    /**
     * 设置顶部状态栏颜色
     *
     * @param color
     */
    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams bits = window.getAttributes();
            // color is a colour resource id, such as R.color.colorPrimaryDark from onCreate, not a
            // colour value; the translucent flag is set before the tint manager gets it.
            bits.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(bits);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);
            tintManager.setStatusBarMode(true, this);
        }
    }

    protected TextView toolbarTitle;

    protected void initToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            // Must come before getSupportActionBar below, which returns the toolbar-backed bar
            // only after this call.
            setSupportActionBar(toolbar);
            toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            if (hasBackNavigation()) {
                toolbar.setNavigationIcon(getNavigationIconRes());
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Menu clicks go to onToolbarMenuItemClick, which returns false unless
                    // overridden.
                    return onToolbarMenuItemClick(item);
                }
            });
        }
        try {
            // Hides the built-in title so only toolbarTitle shows text; with no action bar the
            // NullPointerException is ignored.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // setTitle calls end up here, so the toolbar title follows them once initToolbar has found
        // it.
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * Returning false leaves a click unhandled by this listener.
     */
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onNetworkChanged(TANetWorkUtil.netType type) {

    }

    @Override
    public void onNetworkDisconnected() {

    }

    protected CommonNewApplication getCommonApp() {
        return (CommonNewApplication) this.getApplication();
    }

    protected abstract String getTitleText();

}
