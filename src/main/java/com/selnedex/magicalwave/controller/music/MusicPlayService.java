/*
 * Plays course audio with the pldroid AudioPlayer. It takes commands as sticky broadcasts sent by
 * sendAction and seekTo, which also start the service when it is not running. For each track,
 * playMusic chooses a valid locally cached copy from DownloadM3u8 or streams the URL, starting a
 * background download on Wi-Fi. It also restores the saved position when the same unfinished track
 * is played again. Player callbacks update position, duration and the completed flag, and report
 * buffering, errors and completion as broadcasts. ProgressThread polls every second for progress
 * or state.
 */
package com.selnedex.magicalwave.controller.music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import bean.Music;

import business.DownloadM3u8;
import business.InterfaceBz;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.AudioPlayer;
import com.ta.common.NetworkUtils;
import com.ta.util.cache.TAExternalOverFroyoUtils;

import common.LogUtils;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import android.content.BroadcastReceiver;

/**
 * 音频播放播放引擎
 */
public class MusicPlayService extends Service implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    private String tag = this.getClass().getSimpleName();
    AudioPlayer player;
    private MusicControlReceiver receiver;
    /**
     * Last known playback position in milliseconds. ProgressThread, pause, SEEKTO and onPrepared
     * update it, and it is used to resume the same track.
     */
    long position;
    //是否正常完成普通播放
    private boolean completed = false;
    private Music music;
    private long duration;
    volatile boolean looping = true;
    private static boolean running = false;
    /**
     * Created with the service instance but started only in onCreate, after the player exists.
     */
    private Thread progressThread = new ProgressThread(this);

    /**
     * The path or URL last given to the player; ResumeTask reloads it after an error.
     */
    String audioPath;
    /**
     * Set on every PLAY and sent back with COMPLETION as FATHER.
     */
    Long fatherId;

    private void playMusic(Music music) {
        if (music != null) {
            String musicPath = music.getMusicPath();
            if (musicPath != null) {
                String url = musicPath + "?" + InterfaceBz.buildQuery(music.getId() + "", music.getAccount(), music.getToken());
                // DownloadM3u8 checks and fills a local copy of the stream under this cache
                // directory.
                File file = TAExternalOverFroyoUtils.getDiskCacheRootDir(this, "lezhi/music");
                DownloadM3u8 m3u = new DownloadM3u8(url, file.getAbsolutePath());
                String nativePath = m3u.getLocalUrl();
                boolean needUpdate = m3u.needUpdate(music.getTransTime());
                // The local copy is used only if it exists and is current for the track's
                // transTime; otherwise the URL is streamed.
                boolean nativeValid = nativePath != null && (!needUpdate);
                if (nativeValid) {
                    configurePlayer(false);
                    LogUtils.info("music_native", nativePath);
                    audioPath = nativePath;
                    player.setAudioPath(nativePath);
                } else {
                    // The network type is read before streaming, so the local copy is downloaded
                    // in the background only on Wi-Fi.
                    boolean wifi = NetworkUtils.getNetworkType(this).equals("WIFI");
                    configurePlayer(true);
                    LogUtils.info("music_net", url);
                    audioPath = InterfaceBz.addAccountToUrl(url);
                    player.setAudioPath(audioPath);
                    if (wifi) {
                        m3u.start();
                    }
                }
                player.start();
                //进度恢复
                if (this.music != null && this.music.equals(music) && !completed) {
                    player.seekTo(position);
                    broadcastOnlineProgress(-2);
                } else {
                    completed = false;
                    this.music = music;
                }
            }
        }
    }


    /**
     * per is a buffering value: -1 when buffering starts and -2 when it ends or the player is
     * ready.
     */
    private void broadcastOnlineProgress(int per) {
        Intent intent = new Intent("com.selnedex.music.UPDATE_ONLINE_PROGRESS");
        intent.putExtra("percent_online", per);
        this.music.setTime(duration);
        intent.putExtra("MUSIC", this.music);
        sendBroadcast(intent);
    }

    final void broadcastProgress() {
        // The first play starts the player before its music is set.
        if (music == null) {
            return;
        }
        Intent intent = new Intent("com.selnedex.music.UPDATE_PROGRESS");
        // The position is clamped so it never exceeds the length: position 185300 with duration
        // 185000 is sent as 185000.
        position = position > duration ? duration : position;
        intent.putExtra("currentProgress", position);
        intent.putExtra("duration", duration);
        music.setTime(duration);
        intent.putExtra("MUSIC", music);
        sendBroadcast(intent);
    }

    private void broadcastError() {
        Intent intent = new Intent("com.selnedex.music.ERROR");
        intent.putExtra("MUSIC", music);
        sendBroadcast(intent);
    }

    private void broadcastCompletion() {
        Intent intent = new Intent("com.selnedex.music.COMPLETION");
        intent.putExtra("MUSIC", music);
        // After any PLAY, fatherId holds a boxed value, 0 when PLAY had no FATHER, so FATHER is
        // then always included.
        if (fatherId != null) {
            intent.putExtra("FATHER", fatherId);
        }
        sendBroadcast(intent);
    }

    final void broadcastState() {
        Intent intent = new Intent("com.selnedex.music.MUSIC_STATE_RETURN");
        if (music != null) {
            intent.putExtra("MUSIC", music);
        }
        intent.putExtra("MUSIC_STATE", player != null && player.isPlaying());
        sendBroadcast(intent);
    }

    /**
     * @param context
     * @param action
     * @param music
     * @param feedbackId 课程源的父ID
     */
    public static void sendAction(Context context, String action, Music music, Long feedbackId) {
        // If the service is not running it is started first. The command is sent sticky so that it
        // is still delivered when the receiver registers in onCreate.
        if (context != null) {
            if (!running) {
                context.startService(new Intent(context, MusicPlayService.class));
            }
            Intent intent = new Intent(action);
            if (music != null) {
                intent.putExtra("MUSIC", music);
            }
            if (feedbackId != null) {
                intent.putExtra("FATHER", feedbackId);
            }
            context.sendStickyBroadcast(intent);
        }
    }

    /**
     * Sends a SEEKTO with a position in milliseconds, starting the service first when needed.
     */
    public static void seekTo(Context context, long progress) {
        if (context != null) {
            if (!running) {
                context.startService(new Intent(context, MusicPlayService.class));
            }
            Intent intent = new Intent("com.selnedex.music.SEEKTO");
            intent.putExtra("currentProgress", progress);
            context.sendStickyBroadcast(intent);
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            // Saves the position before pausing so a later PLAY of the same track can seek back to
            // it.
            position = player.getCurrentPosition();
            player.pause();
        }
        broadcastState();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCompletion(IMediaPlayer p) {
        LogUtils.debug(tag, "onCompletion-");
        completed = true;
        // Resetting the position and setting completed makes the next PLAY of this track start
        // from the beginning instead of seeking.
        position = 0;
        broadcastCompletion();
    }

    /**
     * Bound to the looper of the thread that creates the service; onError uses it to run
     * ResumeTask there.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        player = new AudioPlayer(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        receiver = new MusicControlReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selnedex.music.PLAY");
        filter.addAction("com.selnedex.music.PAUSE");
        filter.addAction("com.selnedex.music.STOP");
        filter.addAction("com.selnedex.music.NEXT");
        filter.addAction("com.selnedex.music.PREVIOUS");
        filter.addAction("com.selnedex.music.PLAYMODE_CHANGED");
        filter.addAction("com.selnedex.music.SEEKTO");
        filter.addAction("com.selnedex.music.MUSIC_STATE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        progressThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        looping = false;
        if (player != null) {
            // The position read here is not stored.
            player.getCurrentPosition();
            player.stopPlayback();
        }
        unregisterReceiver(receiver);
        sendBroadcast(new Intent("com.selnedex.music.SERVICESTOPED"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param reConnect 是否重连
     */
    public void configurePlayer(boolean reConnect) {
        // Hardware decoding is always chosen. Streams (reConnect true) also get extra buffer,
        // frame-timeout, no-buffer and live-streaming options; local files get none of them.
        AVOptions options = new AVOptions();
        // 解码方式:
        // codec＝1, 硬解；
        // codec=0, 软解；
        options.setInteger("mediacodec", 1);
        if (reConnect) {
            options.setInteger("rtmp_buffer", 1000);
            options.setInteger("get-av-frame-timeout", 8000);
            options.setString("fflags", "nobuffer");
            options.setInteger("live-streaming", 1);
        }
        player.setAVOptions(options);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogUtils.debug(tag, "onError what=" + what + ", extra=" + extra);
        // Only errors with what -10000 are acted on. The listed extra codes are reported through
        // an ERROR broadcast, and other extras reload the audio and resume at the saved position.
        // Returning true marks every error as handled.
        if (what == -10000) {
            switch (extra) {
                case -2:
                case -541478725:
                case -875574520:
                case -5:
                    broadcastError();
                    break;
                default:
                    // 其他错误时重新设置音源并恢复进度
                    handler.post(new ResumeTask(this));
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        LogUtils.debug(tag, "onInfo what=" + what + ", extra=" + extra);
        // Buffering start and end are mapped to the -1 and -2 values in UPDATE_ONLINE_PROGRESS;
        // other info codes are only logged.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            LogUtils.info(tag, "onInfo: (MEDIA_INFO_BUFFERING_START)");
            broadcastOnlineProgress(-1);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            LogUtils.info(tag, "onInfo: (MEDIA_INFO_BUFFERING_END)");
            broadcastOnlineProgress(-2);
        }
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer p) {
        // Each prepared source clears completed and reloads duration and position from the player.
        completed = false;
        duration = p.getDuration();
        position = p.getCurrentPosition();
        broadcastOnlineProgress(-2);
    }

    static class ProgressThread extends Thread {
        final MusicPlayService service;

        ProgressThread(MusicPlayService musicPlayService) {
            super();
            this.service = musicPlayService;
        }

        public void run() {
            // Every second, while playing it samples the position and broadcasts progress.
            // Otherwise it broadcasts state, so listeners keep hearing that playback is stopped.
            while (service.looping) {
                if (service.player != null && service.player.isPlaying()) {
                    service.position = service.player.getCurrentPosition();
                    service.broadcastProgress();
                } else {
                    service.broadcastState();
                }
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    static class ResumeTask implements Runnable {
        final MusicPlayService service;

        ResumeTask(MusicPlayService service) {
            this.service = service;
        }

        @Override
        public void run() {
            // Reloads the last path and seeks to the last saved position, which may be up to one
            // polling interval old.
            if (service.player != null && service.audioPath != null) {
                service.player.setAudioPath(service.audioPath);
                // 添加准确的seek代码
                service.player.seekTo(service.position);
                service.player.start();
            }
        }
    }

    static class MusicControlReceiver extends BroadcastReceiver {
        final MusicPlayService service;

        MusicControlReceiver(MusicPlayService musicPlayService) {
            this.service = musicPlayService;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //当前状态
            if ("com.selnedex.music.MUSIC_STATE".equals(action)) {
                service.broadcastState();
            } else if ("com.selnedex.music.PLAY".equals(action)) {
                Music m = (Music) intent.getSerializableExtra("MUSIC");
                // getLongExtra returns 0 when FATHER is missing, so fatherId never stays null
                // after a PLAY.
                service.fatherId = intent.getLongExtra("FATHER", 0);
                service.playMusic(m);
            } else if ("com.selnedex.music.PAUSE".equals(action)) {
                service.pause();
            } else if ("com.selnedex.music.STOP".equals(action)) {
                // STOP pauses rather than stopping; onDestroy then calls stopPlayback.
                service.player.pause();
                service.stopSelf();
            } else if ("com.selnedex.music.SEEKTO".equals(action)) {
                // A seek is applied only while playing; a SEEKTO sent while paused changes
                // nothing.
                if (service.player.isPlaying()) {
                    service.position = intent.getLongExtra("currentProgress", 0);
                    service.player.seekTo(service.position);
                }
            }

            // Each sticky command is handled once, so none is replayed to a later start of the service.
            service.removeStickyBroadcast(intent);
        }
    }
}
