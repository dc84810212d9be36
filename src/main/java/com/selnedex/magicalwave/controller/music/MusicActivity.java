/*
 * Runs the playback screen for one audio item and its parent source. When the launching intent has
 * extras, the item and parent come from them; without extras they are rebuilt from the "music"
 * preferences that an earlier launch saved. prepareMusic turns them into a Music object, and play
 * passes it to MusicPlayService as an action intent. The service reports back through broadcasts,
 * which MusicViewReceiver shows as the seek bar, the time labels, the loading wheel and the play
 * icon. The icon's tag is the screen's only record of whether playback is running, and a
 * background task loads the stored (favourite) state that later binds the checkbox in the options
 * menu.
 */
package com.selnedex.magicalwave.controller.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import bean.Music;
import bean.Source;
import bean.State;
import bean.UserBean;

import business.DownloadM3u8;
import business.InterfaceBz;
import business.StateDbBz;

import butterknife.Bind;
import butterknife.OnClick;

import com.ta.BaseNewActivity;
import common.DateUtil;
import com.ta.common.NetworkUtils;
import com.ta.common.PreferencesUtils;
import com.ta.common.ToastUtil;
import com.ta.util.bitmap.image.ImageHelper;
import com.ta.util.cache.TAExternalOverFroyoUtils;
import com.ta.util.constant.Log;
import com.ta.util.customview.ProgressWheel;
import com.ta.util.customview.WarningDialog;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.controller.detail.SharedActivity;

import http.PoolHelper;

import java.io.File;
import java.util.Date;

/**
 * 1.如果已经播放则直接显示界面
 * 2.未播放则通过序列化包来获得音乐用以播放
 */
public class MusicActivity extends BaseNewActivity {
    /**
     * Built by prepareMusic at the end of onCreate; play reads its path, id, account, token and
     * transfer time, so prepareMusic must run first.
     */
    private Music music;
    private Source source;
    /**
     * The parent source's id keys the state lookup, the play action sent to the service, the
     * listen-time record, the analytics events and sharing.
     */
    Source sourceFather;
    /**
     * Total length last reported in an UPDATE_PROGRESS broadcast. It stays 0 until the first one
     * arrives, so a seek before that sends position 0.
     */
    long duration;
    private MusicViewReceiver receiver;
    /**
     * Assigned in onCreateOptionsMenu. It may still be null when the state load finishes, and then
     * the store listener is never attached.
     */
    CheckBox storeCheckBox;

    ImageHelper imageHelper;
    StateDbBz stateDb;
    State state;
    /**
     * Static, so it is shared by hasSavedMusic and every instance; onCreate reopens the same
     * "music" file each time.
     */
    private static SharedPreferences preferences;
    @Bind(R.id.progress)
    SeekBar progress;
    @Bind(R.id.ivPhoto)
    ImageView ivPhoto;
    @Bind(R.id.ivPlayOrPause)
    ImageView ivPlayOrPause;
    @Bind(R.id.progressWheel)
    ProgressWheel progressWheel;

    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    /**
     * Array order follows the list: 0 is the name, 1 the elapsed time, 2 the total time.
     */
    @Bind({R.id.tvName, R.id.tvTimeNow, R.id.tvTimeSum})
    TextView[] tvs;

    @Override
    protected String getTitleText() {
        return "音乐播放界面";
    }

    @OnClick(R.id.ivPlayOrPause)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPlayOrPause:
                togglePlay();
                break;
        }
    }

    /**
     * Tag and image are inverse: while playing, the tag is "play" and the image offers pause.
     */
    private void updatePlayIcon(boolean isPlaying) {
        if (ivPlayOrPause != null) {
            ivPlayOrPause.setTag(isPlaying ? "play" : "pause");
            ivPlayOrPause.setImageResource(isPlaying ? R.mipmap.pause : R.mipmap.play);
        }
    }

    /**
     * 正在播放就暂停，否则播放
     */
    private void togglePlay() {
        if (ivPlayOrPause != null) {
            Object tag = ivPlayOrPause.getTag();
            // A null tag means nothing has been started from this screen yet, so it is treated
            // like paused.
            if (tag == null || tag.equals("pause")) {
                play();
            } else {
                updatePlayIcon(false);
                // Pause carries no music and no id. The wheel is hidden because no loading should
                // follow.
                MusicPlayService.sendAction(this, "com.selnedex.music.PAUSE", null, null);
                progressWheel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true once a non-zero source id has been saved, so a saved id of 0 counts as nothing
     * saved. It opens the preferences itself because, being static, it can be called before any
     * onCreate has run.
     */
    public static boolean hasSavedMusic(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("music", MODE_PRIVATE);
        }
        if (preferences.getLong("id", 0) != 0)
            return true;
        return false;
    }

    /**
     * Keys here must match restoreSources, which rebuilds both objects on an extra-less launch.
     * apply writes in the background, so a restore right after may still see the old values.
     */
    private void saveSources(Source sourceMain, Source sourceFather) {
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putLong("id", sourceMain.getId());
        editor.putString("name", sourceMain.getName());
        editor.putString("desc", sourceMain.getDesc());
        editor.putString("img", sourceMain.getPics());

        editor.putString("fimg", sourceFather.getImg());
        editor.putString("fdesc", sourceFather.getDesc());
        editor.putLong("fId", sourceFather.getId());
        editor.putString("fName", sourceFather.getName());
        editor.putInt("type", sourceFather.getType());
        editor.putInt("flag", sourceFather.getFlag());
        // The transfer time is stored as epoch milliseconds and turned back into a Date on
        // restore.
        editor.putLong("transTime", sourceFather.getTransftime().getTime());
        editor.apply();
    }

    /**
     * Fills the given objects in place. Missing keys give 0 or empty strings, and a missing
     * transTime becomes a Date at epoch 0.
     */
    private void restoreSources(Source sourceMain, Source sourceFather) {
        Long id = preferences.getLong("id", 0);
        String name = preferences.getString("name", "");
        String desc = preferences.getString("desc", "");
        String img = preferences.getString("img", "");

        String fimg = preferences.getString("fimg", "");
        String fdesc = preferences.getString("fdesc", "");
        Long fId = preferences.getLong("fId", 0l);
        String fName = preferences.getString("fName", "");
        int type = preferences.getInt("type", 0);
        int flag = preferences.getInt("flag", 0);
        long transTime = preferences.getLong("transTime", 0l);

        sourceMain.setId(id);
        sourceMain.setName(name);
        sourceMain.setDesc(desc);
        sourceMain.setPics(img);

        sourceFather.setId(fId);
        sourceFather.setType(type);
        sourceFather.setImg(fimg);
        sourceFather.setFlag(flag);
        sourceFather.setName(fName);
        sourceFather.setDesc(fdesc);
        sourceFather.setTransftime(new Date(transTime));
    }

    private void loadStateAsync() {//异步获取播放状态
        // stateDb and state are assigned on the background thread and read in onPostExecute and
        // the checkbox listener on the main thread.
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                stateDb = new StateDbBz();
                UserBean userBean = WaveAppliction.instance.getLoginUser();
                // With no father source the lookup uses an empty id. The new State below still
                // dereferences sourceFather when nothing is found.
                state = stateDb.findStateByNumAndSource(sourceFather == null ? "" : "" + sourceFather.getId(), userBean == null ? null : userBean.getNumId(), null);
                // With no stored record for this source and user, a fresh State keyed by both is
                // used, so the first checkbox change saves it as a new record.
                if (state == null) {
                    state = new State();
                    state.setSourceId("" + sourceFather.getId());
                    state.setNumId(userBean == null ? null : userBean.getNumId());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {//异步加载收藏图标
                // Binding waits 100 ms and happens only if onCreateOptionsMenu has set
                // storeCheckBox by then; otherwise the checkbox keeps its default and is never
                // wired.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (storeCheckBox != null) {
                            // The initial value is set before the listener is attached, so it does
                            // not fire a save, broadcast or toast.
                            storeCheckBox.setChecked(state.getIsStored());
                            storeCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    state.setIsStored(isChecked);
                                    stateDb.saveState(state);
                                    // Other receivers learn the new stored flag from the isSave
                                    // extra.
                                    Intent intent = new Intent("COM.SELNEDEX.CONTROLLER.UNSAVE");
                                    intent.putExtra("isSave", isChecked);
                                    sendBroadcast(intent);
                                    if (isChecked) {
                                        ToastUtil.show(getApplicationContext(), R.string.store_up);
                                        Log.recordViewEvent(MusicActivity.this, "StoreUp", sourceFather.getId() + "-" + sourceFather.getName());
                                    } else {
                                        ToastUtil.show(getApplicationContext(), R.string.store_down);
                                    }
                                }
                            });
                        }
                    }
                }, 100);
            }
        }.execute();
    }

    /**
     * Uses the stateDb created by loadStateAsync, so it relies on that task having already run.
     */
    private void recordPlayAsync() {
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                UserBean userBean = WaveAppliction.instance.getLoginUser();
                stateDb.recordListenTime(sourceFather.getId(), userBean == null ? null : userBean.getNumId());

                return null;
            }
        }.execute();
    }

    /**
     * The playable path is the play endpoint under PoolHelper.BASE_URL; play appends the query
     * later. The type comes from the parent's flag, not its type. Token and account are set only
     * when a user is logged in.
     */
    private void prepareMusic() {
        UserBean userBean = WaveAppliction.instance.getLoginUser();
        music = new Music("http://devimages.apple.com/iphone/samples/bipbop/gear1/prog_index.m3u8");
        music.setPicPath(source.getPics());
        music.setId(source.getId());
        music.setMusicPath(PoolHelper.BASE_URL + "/heart/play");
        music.setTransTime(sourceFather.getTransftime().getTime());
        music.setType(sourceFather.getFlag());
        if (userBean != null) {
            music.setToken(userBean.getToken());
            music.setAccount(userBean.getNumId());
        }
        music.setSource(source);
        music.setSourceSup(sourceFather);
    }

    /**
     * 普通播放
     */
    final void play() {
        // Playback starts at once on WIFI, when mobile playback was accepted today, or when an
        // up-to-date local copy exists; otherwise a confirmation dialog is shown.
        boolean isWifi = NetworkUtils.getNetworkType(MusicActivity.this).equals("WIFI");
        String isWifiPlay = PreferencesUtils.getString(MusicActivity.this, "isWifiPlay", "");
        // isWifiPlay holds the formatted date of the last acceptance, so an acceptance counts only
        // while today's yyyy-MM-dd string matches it.
        boolean isTodayAcceptWifiPlay = DateUtil.formatNow("yyyy-MM-dd").equals(isWifiPlay);
        String url = music.getMusicPath() + "?" + InterfaceBz.buildQuery(music.getId() + "", music.getAccount(), music.getToken());
        File diskCacheDir = TAExternalOverFroyoUtils
                .getDiskCacheRootDir(this, "lezhi/music");
        // A non-null local url that does not need updating for the transfer time counts as
        // playable without the network.
        DownloadM3u8 dm = new DownloadM3u8(url, diskCacheDir.getAbsolutePath());
        String localUrl = dm.getLocalUrl();
        boolean needUpdate = dm.needUpdate(music.getTransTime());
        if (isWifi || isTodayAcceptWifiPlay || (localUrl != null && !needUpdate)) {
            updatePlayIcon(true);
            // The wheel stays visible until the service reports a percent_online other than -1.
            MusicPlayService.sendAction(this, "com.selnedex.music.PLAY", music, sourceFather.getId());
            progressWheel.setVisibility(View.VISIBLE);
            recordPlayAsync();//记录播放信息
            Log.recordViewEvent(this, "PlayTimes", sourceFather.getId() + "-" + sourceFather.getName());//记录播放信息
        } else {
            WarningDialog warningDialog = new WarningDialog(MusicActivity.this, "继续", "当前处于非WIFI环境，可能会消耗一定的流量，是否继续播放?") {

                @Override
                protected void onCancel() {
                    // Declining leaves the screen through the normal back handling.
                    MusicActivity.this.onBackPressed();
                }

                @Override
                protected void onConfirm() {
                    // Storing today's date first makes the retried play pass the check and skip
                    // the dialog.
                    PreferencesUtils.putString(MusicActivity.this, "isWifiPlay", DateUtil.formatNow("yyyy-MM-dd"));
                    play();
                }
            };
            warningDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music);
        preferences = getSharedPreferences("music", Context.MODE_PRIVATE);
        Bundle bundle = this.getIntent().getExtras();
        boolean isFromNotification = false;
        // Extras mean a normal launch: the sources come from the intent and are saved for later
        // restores. Without extras the sources are restored and playback is not started.
        if (bundle != null) {
            source = (Source) bundle.getSerializable("obj");
            sourceFather = (Source) bundle.getSerializable("father");
            saveSources(source, sourceFather);
        } else {
            isFromNotification = true;
            source = new Source();
            sourceFather = new Source();
            restoreSources(source, sourceFather);
        }
        //载入播放状态
        loadStateAsync();

        imageHelper = new ImageHelper(this);//加载图片
        // Registered for four actions here and unregistered in onDestroy, so the registrations
        // stay balanced.
        receiver = new MusicViewReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selnedex.music.UPDATE_PROGRESS");
        intentFilter.addAction("com.selnedex.music.UPDATE_ONLINE_PROGRESS");
        intentFilter.addAction("com.selnedex.music.MUSIC_STATE_RETURN");
        intentFilter.addAction("com.selnedex.music.COMPLETION");
        registerReceiver(receiver, intentFilter);

        progress.setPadding(0, 0, 0, 0);
        progress.setThumb(getResources().getDrawable(R.drawable.progress_thumb));
        tvName.setText(source.getName());
        tvDesc.setText(source.getDesc());
        imageHelper.display(ivPhoto, source.getPics(), 2400);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the bar's fraction onto the duration in long arithmetic. With max 100,
                // progress 25 and duration 200000, the seek target is 25*200000/100 = 50000.
                long seekTo = seekBar.getProgress() * duration / seekBar.getMax();
                MusicPlayService.seekTo(MusicActivity.this, seekTo);
            }
        });

        prepareMusic();
        // On an extra-less launch only the restored info is shown; the icon switches to playing
        // when the first progress broadcast arrives.
        if (!isFromNotification) {
            // Posting defers play until onCreate has returned, so the views and receiver are set
            // up before a dialog or service call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.music, menu);
        MenuItem item = menu.findItem(R.id.menuStore);
        View view = item.getActionView();
        // Sets the checkbox that loadStateAsync's delayed task binds.
        storeCheckBox = (CheckBox) view.findViewById(R.id.storeCheckBox);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Consumed with no action; the checkbox's own listener handles storing.
            case R.id.menuStore:

                break;
            case R.id.menuShared:
                // Sharing uses the parent source, not the item itself.
                SharedActivity.start(this, sourceFather);
                break;
            default:

                return super.onToolbarMenuItemClick(item);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        imageHelper.release();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    class MusicViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.selnedex.music.UPDATE_ONLINE_PROGRESS":
                    int percentOnline = intent.getIntExtra("percent_online", 0);
                    if (progressWheel != null) {
                        // -1 means the stream is still loading, so the wheel shows; any other
                        // value hides it.
                        progressWheel.setVisibility(percentOnline != -1 ? View.GONE : View.VISIBLE);
                    }
                    break;
                case "com.selnedex.music.UPDATE_PROGRESS":
                    long currentProgress = intent.getLongExtra("currentProgress", 0);
                    // A default of 1 keeps the division below from dividing by zero when the extra
                    // is missing.
                    duration = intent.getLongExtra("duration", 1);
                    if (progress != null) {
                        // Assumes a bar max of 100 and rounds half up. With current 30000 and
                        // duration 120000 the result is 25.0 + 0.5, cast to 25.
                        progress.setProgress((int) (currentProgress * 100.0f / duration + 0.5));
                        tvs[1].setText(DateUtil.formatDuration(currentProgress));
                        tvs[2].setText(DateUtil.formatDuration(duration));
                        Object tag = ivPlayOrPause.getTag();
                        // This also resyncs the icon when the screen opened without starting
                        // playback itself.
                        if (tag == null || tag.equals("pause")) {//防止显示的是停止
                            updatePlayIcon(true);
                        }
                    }
                    break;
                case "com.selnedex.music.MUSIC_STATE_RETURN":
                    // This local shadows the activity's music field; only the picture is
                    // refreshed.
                    Music music = (Music) intent.getSerializableExtra("MUSIC");
                    if (music != null) {//保证不取空值
                        imageHelper.display(ivPhoto, music.getPicPath());
                    }
                    break;
                case "com.selnedex.music.COMPLETION":
                    // Resetting to the paused icon makes the next tap call play again.
                    updatePlayIcon(false);
                    break;
            }
        }
    }
}
