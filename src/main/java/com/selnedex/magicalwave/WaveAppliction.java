/*
 * Application subclass that sets up the database layer, prunes the music disk cache, stops the
 * music service at startup and turns push messages into activity launches. init() registers the
 * database pool and JSON converters before the parent's own setup. It runs main-process setup only
 * when the process name equals the package name. handleNotice hands each message to NoticeOpener
 * on the main looper, and NoticeOpener fills the intent through setLauncherIntent or
 * prepareSourceIntent. The static instance field is assigned in onCreate, after the parent's
 * onCreate returns.
 */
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
import com.ta.common.TAStringUtils;
import com.selnedex.magicalwave.controller.settings.WebActivity;
import java.util.Map;

public class WaveAppliction extends CommonNewApplication {

    public static WaveAppliction instance;

    static {
        Constants.debug = false;
    }

    @Override
    protected void init() {
        // Database setup runs before super.init(), so the pool and both converters are already
        // registered by the time the parent initialises.
        initDatabase();
        super.init();
        String curProgress = DeviceUtils.getProcessName(this);
        LogUtils.info("curProgress", DeviceUtils.getProcessName(this));

        // Any other process name, such as one of the app's secondary processes, skips
        // initMainProcess.
        if ("com.selnedex.magicalwave".equals(curProgress)) {
            initMainProcess();
        }
    }

    private void initMediaCaches() {
        ImageHelper.warmUp(this);
        File musicCache = TAExternalOverFroyoUtils.getDiskCacheRootDir(this, "lezhi/music");
        DownloadM3u8.clearExpired(musicCache.getAbsolutePath(), 30);
    }

    private void initDatabase() {
        DbPoolImpl dbPool = new DbPoolImpl(this);
        Bootstrap.getInstance().setPool(dbPool);
        AnObjectImpl.setSetConverter(new AnObjectImpl.JsonSimpleSetConverter());
        AnObjectImpl.setGetConverter(new AnObjectImpl.JsonSimpleGetConverter());
        // The upgrade starts only after the pool and converters are installed, and it runs in the
        // background instead of blocking application start.
        new DbUpgradeBz().upgradeInBackground();
    }

    @Override
    public void onCreate() {
        // MultiDex.install runs before super.onCreate so that classes in secondary dex files can
        // be loaded during the parent's start-up.
        MultiDex.install(this);
        super.onCreate();
        instance = this;
        // Stops any running MusicPlayService each time the application object is created, before
        // the media caches are prepared.
        stopService(new Intent(this, MusicPlayService.class));
        initMediaCaches();

    }

    /**
     * Fills activityIntent to open one source. Type 1 selects SourceSingleActivity with flag 0,
     * and any other type selects SourceActivity with flag 1. Example: type 2 with id "42" puts a
     * Source with id 42 and flag 1 under the "obj" extra. The id must parse as a long, otherwise
     * Long.parseLong throws NumberFormatException.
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
    protected void handleNotice(UMessage message) {
        // A Handler on the main looper makes NoticeOpener run on the UI thread, whichever thread
        // delivered the message.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new NoticeOpener(this, message));
    }

    /**
     * Fallback target: a MAIN/LAUNCHER intent aimed at LodingActivity. It is used for type 0 and
     * whenever the url or sourceId field is missing or invalid.
     */
    private void setLauncherIntent(Intent activityIntent) {
        activityIntent.setAction(Intent.ACTION_MAIN);
        activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        activityIntent.setClass(getApplicationContext(), LodingActivity.class);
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



    /**
     * Runnable that builds and starts the activity intent for one push message; it holds the
     * application to reach its intent helpers.
     */
    static class NoticeOpener implements Runnable {
        final WaveAppliction application;
        final UMessage message;

        NoticeOpener(WaveAppliction application, UMessage message) {
            this.application = application;
            this.message = message;
        }

        // Opens the screen chosen by the push payload's "type": 0 launcher, 1/2 source, 3 web page.
        @Override
        public void run() {
            LogUtils.info("handleNotice", this.message.title + "-" + this.message.text + "-" + this.message.custom + "-" + this.message.extra);
            // A message without an extra map is only logged and opens nothing.
            if (this.message.extra != null) {
                Map<String, String> arg = this.message.extra;

                try {
                    String type = arg.get("type");
                    // A missing or non-numeric type makes parseInt throw; the catch below prints
                    // it and no activity starts.
                    int typeInt = Integer.parseInt(type);
                    Intent activityIntent = new Intent();
                    if (typeInt == 0) {
                        this.application.setLauncherIntent(activityIntent);
                    } else if (typeInt == 3) {
                        String url = arg.get("url");
                        // Only urls beginning with "http" open WebActivity; a null url or any
                        // other scheme falls back to the launcher.
                        if (url != null && url.startsWith("http")) {
                            activityIntent.putExtra("url", url);
                            activityIntent.setClass(this.application.getApplicationContext(), WebActivity.class);
                        } else {
                            this.application.setLauncherIntent(activityIntent);
                        }
                    } else if (typeInt == 1 || typeInt == 2) {
                        String sourceId = arg.get("sourceId");
                        // sourceId must be non-empty and numeric so that Long.parseLong in
                        // prepareSourceIntent can read it.
                        if (!TAStringUtils.isEmpty(sourceId) && TAStringUtils.isNumeric(sourceId)) {
                            this.application.prepareSourceIntent(typeInt, activityIntent, sourceId, this.message.title, this.message.text);
                        } else {
                            this.application.setLauncherIntent(activityIntent);
                        }
                    }

                    // NEW_TASK is needed because the activity is started from the application, not
                    // from an Activity context.
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.application.startActivity(activityIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
