package com.selnedex.magicalwave;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;

import bean.Source;

import business.DbUpgradeBz;
import business.DownloadM3u8;

import com.ta.CommonNewApplication;
import com.ta.common.DeviceUtils;
import com.ta.util.bitmap.image.ImageHelper;
import com.ta.util.cache.TAExternalOverFroyoUtils;
import com.selnedex.magicalwave.controller.LodingActivity;
import com.selnedex.magicalwave.controller.detail.SourceActivity;
import com.selnedex.magicalwave.controller.detail.SourceSingleActivity;
import com.selnedex.magicalwave.controller.music.MusicPlayService;
import com.selnedex.magicalwave.platform.DbPoolImpl;
import com.umeng.message.entity.UMessage;

import common.Constants;
import common.LogUtils;

import db.Bootstrap;

import java.io.File;

import orm.AnObjectImpl;

public class WaveAppliction extends CommonNewApplication {

    public static WaveAppliction instance;

    static {
        Constants.debug = false;
    }

    @Override
    protected void init() {
        // The database pool and converters are set before super.init(), so base-class setup can
        // already use them.
        initDatabase();
        super.init();
        String curProgress = DeviceUtils.getProcessName(this);
        LogUtils.info("curProgress", DeviceUtils.getProcessName(this));

        // Main-process work runs only in the process named after the package; other processes of
        // the app skip it.
        if ("com.selnedex.magicalwave".equals(curProgress)) {
            initMainProcess();
        }
    }

    private void initMediaCaches() {
        ImageHelper.warmUp(this);
        File musicCache = TAExternalOverFroyoUtils.getDiskCacheRootDir(this, "lezhi/music");
        // Removes expired entries from the music cache; the age limit passed is 30.
        DownloadM3u8.clearExpired(musicCache.getAbsolutePath(), 30);
    }

    private void initDatabase() {
        DbPoolImpl dbPool = new DbPoolImpl(this);
        Bootstrap.getInstance().setPool(dbPool);
        AnObjectImpl.setSetConverter(new AnObjectImpl.JsonSimpleSetConverter());
        AnObjectImpl.setGetConverter(new AnObjectImpl.JsonSimpleGetConverter());
        // The upgrade runs in the background, so init does not wait for it to finish.
        new DbUpgradeBz().upgradeInBackground();
    }

    @Override
    public void onCreate() {
        // MultiDex is installed before super.onCreate() so classes from secondary dex files load
        // during base setup.
        MultiDex.install(this);
        super.onCreate();
        instance = this;
        // Stops any music service still running from an earlier session when the application
        // starts.
        stopService(new Intent(this, MusicPlayService.class));
        initMediaCaches();

    }

    /**
     * Type 1 opens SourceSingleActivity with flag 0; any other type opens SourceActivity with flag
     * 1. A non-numeric id throws NumberFormatException.
     */
    public void prepareSourceIntent(int type, Intent activityIntent, String id, String name, String desc) {
        Source source = new Source();
        source.setId(Long.parseLong(id));
        source.setFlag(type == 1 ? 0 : 1);
        source.setName(name);
        source.setDesc(desc);
        activityIntent.putExtra("obj", source);
        activityIntent.setClass(getApplicationContext(), type == 1 ? SourceSingleActivity.class : SourceActivity.class);
    }

    @Override
    protected void handleNotice(UMessage errMsg) {
        // Push notices can arrive off the main thread, so the activity start is posted to the main
        // looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new WaveAppliction$1(this, errMsg));
    }

    private void setLauncherIntent(Intent activityIntent) {
        activityIntent.setAction(Intent.ACTION_MAIN);
        activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        activityIntent.setClass(getApplicationContext(), LodingActivity.class);
    }

    // Lets the notification runnable reach the private launcher setup.
    static void applyLauncherIntent(WaveAppliction application, Intent activityIntent) {
        application.setLauncherIntent(activityIntent);
    }

    @Override
    public int getDefaultAvatarRes() {
        return 2130837612;
    }

    @Override
    public int getIconRes() {
        return 2130903150;
    }

    @Override
    public int getLogoRes() {
        return 2130903085;
    }

    @Override
    public Class<?> getLaunchActivity() {
        return LodingActivity.class;
    }


}
