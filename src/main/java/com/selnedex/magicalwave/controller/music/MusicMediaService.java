/*
 * Plays one track at a time with the platform MediaPlayer, driven only by broadcast commands, and
 * reports back through broadcasts. onCreate builds the player, attaches its listener classes,
 * registers MusicControlReceiver and starts ProgressThread. The receiver turns PLAY, PAUSE, STOP,
 * PLAYMODE_CHANGED and SEEKTO into calls on the service. Playback results go out as TOTAL_TIME,
 * UPDATE_PROGRESS, UPDATE_ONLINE_PROGRESS and MUSIC_STATE_RETURN broadcasts. The player, current
 * track, paused flag, progress and duration are fields that the receiver, listeners and polling
 * thread read and write directly.
 */
package com.selnedex.magicalwave.controller.music;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import bean.Music;

import business.InterfaceBz;

import com.ta.util.cache.TAExternalOverFroyoUtils;

import common.LogUtils;

import java.io.File;
import java.util.Random;
import android.content.BroadcastReceiver;
import android.content.Context;

public class MusicMediaService extends Service {
    MediaPlayer player;
    Music music;
    private Thread progressThread;
    int playMode;
    /**
     * Volatile because ProgressThread reads it on its own thread; onDestroy clears it to end that
     * loop.
     */
    volatile boolean looping;
    /**
     * Set by pause() and cleared when a track loads; MusicControlReceiver uses it to choose
     * between resuming and reloading.
     */
    boolean paused;
    private Random random;
    private static boolean running = false;
    private File cacheDir;
    private String cacheSubDir = "solo/music";
    int duration;
    int progress;

    public MusicMediaService() {
        looping = true;
        paused = false;
        // The thread is only created here; onCreate starts it once the player exists.
        progressThread = new ProgressThread(this);
    }

    private MusicControlReceiver receiver;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void playMusic(Music track) {
        if (track != null) {
            this.music = track;
            // 播放
            paused = false;
            try {
                player.reset();
                String filePath = track.getMusicPath();
                // Remote paths get the track id, account and token appended as a query string and
                // are prepared asynchronously. PreparedListener then starts playback and
                // broadcasts the duration.
                if (filePath.startsWith("http")) {
                    String url = filePath + "?" + InterfaceBz.buildQuery(track.getId() + "", track.getAccount(), track.getToken());
                    LogUtils.info("dataSource", url);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(url);
                    player.prepareAsync();
                    player.setOnPreparedListener(new PreparedListener(this));
                } else {
                    // Local files are prepared synchronously, so duration is readable as soon as
                    // start() returns.
                    player.setDataSource(filePath);
                    player.prepare();
                    player.start();
                    duration = player.getDuration();
                    broadcastTotalTime();
                    broadcastState();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while loading still broadcasts state, so listeners see that nothing
                // is playing.
                broadcastState();
            }
        }
    }


    /**
     * Copies duration into the current track's time so receivers read the length from the MUSIC
     * extra. It needs music to be non-null.
     */
    final void broadcastTotalTime() {
        Intent intent = new Intent("com.selnedex.music.TOTAL_TIME");
        music.setTime(duration);
        intent.putExtra("MUSIC", music);
        sendBroadcast(intent);
    }

    /**
     * per is the buffering percentage passed in by BufferingListener.
     */
    private void broadcastOnlineProgress(int per) {
        Intent intent = new Intent("com.selnedex.music.UPDATE_ONLINE_PROGRESS");
        intent.putExtra("percent_online", per);
        music.setTime(duration);
        intent.putExtra("MUSIC", music);
        sendBroadcast(intent);
    }


    /**
     * Sends the position and length in milliseconds, as ProgressThread sampled them.
     */
    final void broadcastProgress() {
        Intent intent = new Intent("com.selnedex.music.UPDATE_PROGRESS");
        intent.putExtra("currentProgress", progress);
        intent.putExtra("duration", duration);
        music.setTime(duration);
        intent.putExtra("MUSIC", music);
        sendBroadcast(intent);
    }

    /**
     * MUSIC is omitted when no track has been played yet, and MUSIC_STATE is false while there is
     * no player.
     */
    final void broadcastState() {
        Intent intent = new Intent("com.selnedex.music.MUSIC_STATE_RETURN");
        if (music != null) {
            intent.putExtra("MUSIC", music);
        }
        intent.putExtra("MUSIC_STATE", player == null ? false : player.isPlaying());
        sendBroadcast(intent);
    }

    /**
     * paused is set even when nothing was playing. A later PLAY of the same track then resumes
     * instead of reloading it.
     */
    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
        paused = true;
        broadcastState();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both playMode 2 and the value for PLAYMODE_CHANGED when its extra is missing use the
        // same number.
        cacheDir = TAExternalOverFroyoUtils.getDiskCacheRootDir(this, cacheSubDir);
        running = true;
        player = new MediaPlayer();
        player.setOnCompletionListener(new CompletionListener(this));

        player.setOnBufferingUpdateListener(new BufferingListener(this));
        player.setOnErrorListener(new ErrorListener(this));
        playMode = 2;
        random = new Random();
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
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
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
        // Clearing looping ends ProgressThread within about one sleep period. The player is
        // released after that, so the service cannot use it again.
        looping = false;
        player.release();
        unregisterReceiver(receiver);
        sendBroadcast(new Intent("com.selnedex.music.SERVICESTOPED"));

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    static class ProgressThread extends Thread {
        final MusicMediaService service;

        ProgressThread(MusicMediaService musicMediaService) {
            super();
            this.service = musicMediaService;
        }

        public void run() {
            // Polls once a second and broadcasts progress only while the player is playing.
            while (service.looping) {
                if (service.player != null && service.player.isPlaying()) {
                    service.progress = service.player.getCurrentPosition();
                    service.broadcastProgress();
                }
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    static class PreparedListener implements MediaPlayer.OnPreparedListener {
        final MusicMediaService service;

        PreparedListener(MusicMediaService service) {
            this.service = service;
        }

        @Override
        public void onPrepared(MediaPlayer p) {
            // Runs when prepareAsync finishes for a remote track.
            p.start();
            service.duration = service.player.getDuration();
            service.broadcastTotalTime();
            service.broadcastState();
        }
    }

    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        final MusicMediaService service;


        CompletionListener(MusicMediaService service) {
            this.service = service;
        }

        public void onCompletion(MediaPlayer p) {
        }
    }

    static class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
        final MusicMediaService service;


        BufferingListener(MusicMediaService service) {
            this.service = service;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            service.broadcastOnlineProgress(percent);
        }
    }

    static class ErrorListener implements MediaPlayer.OnErrorListener {
        final MusicMediaService service;


        ErrorListener(MusicMediaService service) {
            this.service = service;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Resets the player to idle. Returning false lets MediaPlayer go on to call the
            // completion listener.
            service.player.reset();
            return false;
        }
    }

    static class MusicControlReceiver extends BroadcastReceiver {
        final MusicMediaService service;

        MusicControlReceiver(MusicMediaService service) {

            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if ("com.selnedex.music.MUSIC_STATE".equals(s)) {
                service.broadcastState();
            } else if ("com.selnedex.music.PLAY".equals(s)) {
                Music m = (Music) intent.getSerializableExtra("MUSIC");
                // Resumes in place only when the service is paused and the player is idle, and
                // PLAY either has no track while one is current, or has a track equal to the
                // current one. For example, PAUSE then PLAY with no extra resumes. PLAY with a
                // different track calls playMusic and reloads.
                if (service.paused && !service.player.isPlaying() && ((m == null && service.music != null) ||
                        (m != null && m.equals(service.music)))) {
                    service.player.start();
                    service.paused = false;
                    service.broadcastState();
                } else {
                    service.playMusic(m);
                }
            } else if ("com.selnedex.music.PAUSE".equals(s)) {
                service.pause();
            } else if ("com.selnedex.music.STOP".equals(s)) {
                // stopSelf leads to onDestroy, which releases the player and unregisters this
                // receiver.
                service.player.stop();
                service.stopSelf();
            } else if ("com.selnedex.music.NEXT".equals(s)) {// TODO: 下一首
            } else if ("com.selnedex.music.PREVIOUS".equals(s)) { // TODO: 上一首
            } else if ("com.selnedex.music.PLAYMODE_CHANGED".equals(s)) {
                service.playMode = intent.getIntExtra("playMode", 2);
            } else if ("com.selnedex.music.SEEKTO".equals(s)) {
                // The position is in milliseconds and defaults to 0, the start of the track.
                service.progress = intent.getIntExtra("currentProgress", 0);
                service.player.seekTo(service.progress);
            }
            // Each sticky command is handled once, so none is replayed to a later start of the service.
            service.removeStickyBroadcast(intent);
        }
    }
}
