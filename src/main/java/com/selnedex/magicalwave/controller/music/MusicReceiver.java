/*
 * Reacts to COMPLETION broadcasts: it opens a finished screen on the current activity and, on a
 * background AsyncTask, records the listen. When recording returns a badge, the badge screen is
 * posted to the main thread half a second later and a feedback-log broadcast is sent. The Music
 * object from the broadcast flows through the record, the finished screen and the badge decision.
 */
package com.selnedex.magicalwave.controller.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import bean.Finishlog;
import bean.HeartDict;
import bean.Music;
import bean.UserBean;

import business.StateDbBz;

import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.controller.detail.FinishedActivity;
import android.os.AsyncTask;
import com.selnedex.magicalwave.controller.config.BadgeShowActivity;

/**
 * 通用完成播放接收,记录听课log,处理徽章,保存log
 */

public class MusicReceiver extends BroadcastReceiver {
    private StateDbBz stateDb = new StateDbBz();

    /**
     * 播放完成时记录听课log并显示徽章
     *
     * @param music
     * @param context
     */
    final void logFinished(Music music, Context context) {
        // Runs on the AsyncTask background thread, which is why the badge screen is posted to the
        // main looper.
        UserBean user = WaveAppliction.instance.getLoginUser();
        Finishlog log = new Finishlog();
        log.setNumId(user == null ? null : user.getNumId());
        // Converts the track length from milliseconds to minutes: 90000 ms gives 90000 / 1000.0 /
        // 60 = 1.5.
        log.setCurrentTime(music.getTime() / 1000.0 / 60);
        //课程源
        log.setSourceId(music.getSourceSup().getId() + "");
        log.setSourceSubId(music.getSource().getId() + "");
        log.setSourceSubName(music.getSource().getName());
        log.setFlag(music.getSourceSup().getFlag());
        //确定徽章跳转结果
        HeartDict heartDict = stateDb.recordListenAndCompare(user, log);
        //显示徽章结果
        Handler handler = new Handler(Looper.getMainLooper());
        // The HeartDict from the compare step decides whether a badge is shown; ShowBadgeTask does
        // nothing when it is null.
        handler.postDelayed(new ShowBadgeTask(this, heartDict), 500);
        //反馈日志记录
        context.sendBroadcast(new Intent("com.selnedex.magicalwave.controller.settings.PlayFinishedLogActivity"));
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.selnedex.music.COMPLETION")) {
            final Music music = (Music) intent.getSerializableExtra("MUSIC");
            UserBean user = WaveAppliction.instance.getLoginUser();
            // Read here, before the background task records this listen, and passed to the
            // finished screen as isAdd.
            boolean isAdd = user != null && !user.isTodayListerner();
            new LogFinishedTask(this, music, context).execute();
            //播放完成跳转
            Activity activity = WaveAppliction.instance.getCurrentActivity();
            // With no current activity, the finished screen is skipped but the listen is still
            // logged.
            if (activity != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", music);
                bundle.putBoolean("isAdd", isAdd);
                IntentUtils.startActivityWithBundle(activity, FinishedActivity.class, bundle);
                activity.overridePendingTransition(R.anim.common_zoom_in, R.anim.common_slide_bottom_in);
            }

        }
    }


    static class LogFinishedTask extends AsyncTask<Void, Void, Void> {
        final MusicReceiver receiver;
        final Music music;
        final Context context;

        LogFinishedTask(MusicReceiver receiver, Music music, Context context) {
            this.receiver = receiver;
            this.music = music;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            receiver.logFinished(music, context);
            return null;
        }
    }

    static class ShowBadgeTask implements Runnable {
        final HeartDict heartDict;

        /**
         * The receiver argument is not kept; only the badge data is.
         */
        ShowBadgeTask(MusicReceiver musicReceiver, HeartDict heartDict) {
            this.heartDict = heartDict;
        }

        @Override
        public void run() {
            Activity activity = WaveAppliction.instance.getCurrentActivity();
            if (heartDict != null && activity != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", heartDict);
                IntentUtils.startActivityWithBundle(activity, BadgeShowActivity.class, bundle);
                activity.overridePendingTransition(android.R.anim.fade_in, R.anim.common_slide_bottom_in);
            }
        }
    }
}
