/*
 * Hosts the app's three bottom tabs (home, find, mine) in a FragmentTabHost, plus a playing
 * indicator that opens the music screen. The indicator is hidden on the third tab or when
 * MusicActivity reports no saved music, and this is rechecked on every tab change and on resume. A
 * receiver registered in onCreate and unregistered in onDestroy turns music broadcasts into
 * starting or stopping the icon's frame animation. Finishing the activity stops MusicPlayService.
 */
package com.selnedex.magicalwave.controller.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ta.BaseNewActivity;
import com.ta.common.ExitHelper;
import com.ta.common.IntentUtils;
import com.ta.common.PreferencesUtils;
import com.ta.util.update.UpdateBz;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.controller.detail.DetailListActivity;
import com.selnedex.magicalwave.controller.find.FindFragment;
import com.selnedex.magicalwave.controller.music.MusicActivity;
import com.selnedex.magicalwave.controller.music.MusicPlayService;
import com.selnedex.magicalwave.controller.settings.MineFragment;
import com.umeng.analytics.MobclickAgent;

public class IndexTabActivity extends BaseNewActivity {
    @Bind (android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @Bind (R.id.iv_play_icon)
    ImageView ivPlayIcon;

    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    @Override
    public void finish() {
        stopService (new Intent (IndexTabActivity.this, MusicPlayService.class));
        super.finish ();
    }

    @OnClick (R.id.iv_playing)
    public void onClick(View v) {
        switch (v.getId ()) {
            case R.id.iv_playing:
                IntentUtils.startActivity (this, MusicActivity.class);
                break;

        }
    }

    ExitHelper exitHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_tab_index);
        Bundle bundle = getIntent ().getExtras ();
        // When the screen is launched with next set to 1, the whole extras bundle is forwarded to
        // DetailListActivity, which opens on top of the tabs.
        if (bundle != null && bundle.getInt ("next", 0) == 1) {
            IntentUtils.startActivityWithBundle (this, DetailListActivity.class, bundle);
        }
        exitHelper = new ExitHelper (this);
        PreferencesUtils.putBoolean (this, "guide_first", true);

        // tabRes, fragments and tabTitles are parallel arrays indexed by tab position; the loop
        // runs tabTitles.length times, which is 3.
        final int tabRes[] = {R.mipmap.tab_le, R.mipmap.tab_find, R.mipmap.tab_my};
        Class[] fragments = {IndexLeFragment.class, FindFragment.class, MineFragment.class};

        //实例化TabHost对象，得到TabHost
        mTabHost.setup (this, getSupportFragmentManager (), android.R.id.tabcontent);
        //隐藏默认的分隔线
        mTabHost.getTabWidget ().setDividerDrawable (null);
        //得到fragment的个数
        int count = tabTitles.length;

        for (int i = 0; i < count; i++) {
            //为每一个Tab按钮设置图标、文字和内容
            View tabItemView = getLayoutInflater ().inflate (R.layout.item_tab_index, null);

            TextView title = (TextView) tabItemView.findViewById (R.id.tab_text);
            ImageView icon = (ImageView) tabItemView.findViewById (R.id.tab_icon);
            title.setText (tabTitles[i]);
            icon.setImageResource (tabRes[i]);

            //得到选项卡标签即TabSpec对象，并添加视图和标识名称
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec (tabTitles[i]).setIndicator (tabItemView);
            // The title text doubles as the tab tag, which is what onTabChanged receives and what
            // onResume compares against tabTitles[2].
            mTabHost.addTab (tabSpec, fragments[i], null);
        }
        mTabHost.setOnTabChangedListener (new TabHost.OnTabChangeListener () {
            @Override
            public void onTabChanged(String s) {
                setTitle (s);
                // Hidden on the 我的 tab or when no music is saved; for example, tag 发现 with saved
                // music makes it visible.
                ivPlaying.setVisibility (s.equals (tabTitles[2]) || !MusicActivity.hasSavedMusic (getApplicationContext ()) ? View.GONE : View.VISIBLE);
                MobclickAgent.onEvent (IndexTabActivity.this, "ButtonClick", "首页tab点击_" + s);
            }
        });


        //首页tab
        MobclickAgent.onEvent (IndexTabActivity.this, "ButtonClick", "首页tab点击_" + tabTitles[0]);
        UpdateBz bz = new UpdateBz (this);
        bz.checkUpdate (false);

        // The cast expects the icon's background to be an AnimationDrawable, and the start and
        // stop methods still check for null.
        playAnimation = (AnimationDrawable) ivPlayIcon.getBackground ();
        musicReceiver = new MusicViewReceiver (this);
        IntentFilter filter = new IntentFilter ();
        filter.addAction ("com.selnedex.music.UPDATE_PROGRESS");
        filter.addAction ("com.selnedex.music.COMPLETION");
        filter.addAction ("com.selnedex.music.MUSIC_STATE_RETURN");
        registerReceiver (musicReceiver, filter);

    }

    private MusicViewReceiver musicReceiver;

    @Override
    protected void onDestroy() {
        unregisterReceiver (musicReceiver);
        super.onDestroy ();
    }

    private AnimationDrawable playAnimation;

    /**
     * The isRunning check makes repeated progress broadcasts a no-op once the animation is
     * running.
     */
    final void startPlayAnimation() {
        if (playAnimation != null && !playAnimation.isRunning ()) {
            playAnimation.start ();
        }
    }

    final void stopPlayAnimation() {
        if (playAnimation != null && playAnimation.isRunning ()) {
            playAnimation.stop ();
        }
    }

    @Bind (R.id.iv_playing)
    View ivPlaying;

    /**
     * Static, holding an explicit activity reference. Progress starts the animation, completion
     * stops it, and a state reply follows its MUSIC_STATE extra, which counts as false when
     * absent.
     */
    private static class MusicViewReceiver extends BroadcastReceiver {
        final IndexTabActivity activity;

        MusicViewReceiver(IndexTabActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            switch (intent.getAction ()) {
                case "com.selnedex.music.UPDATE_PROGRESS":
                    activity.startPlayAnimation ();
                    break;
                case "com.selnedex.music.COMPLETION":
                    activity.stopPlayAnimation ();
                    break;
                case "com.selnedex.music.MUSIC_STATE_RETURN":
                    boolean isPlay = intent.getBooleanExtra ("MUSIC_STATE", false);
                    if (isPlay) {
                        activity.startPlayAnimation ();
                    } else {
                        activity.stopPlayAnimation ();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume ();
        // Rechecked on resume because the saved music may change while another screen, such as
        // MusicActivity, is in front.
        ivPlaying.setVisibility (mTabHost.getCurrentTabTag ().equals (tabTitles[2]) || !MusicActivity.hasSavedMusic (getApplicationContext ()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause ();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged (title, color);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super isn't called for back, so Activity's default back handling in onKeyUp doesn't
            // run and ExitHelper decides what happens instead.
            exitHelper.handleBackPress ();
            return false;
        } else {
            return super.onKeyUp (keyCode, event);
        }
    }

    /**
     * Field initializers run before onCreate, so these titles exist when the tabs are built.
     */
    final String[] tabTitles = {"首页", "发现", "我的"};
}
