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

public class MusicMediaService extends Service {
    MediaPlayer player;
    Music music;
    private Thread progressThread;
    int playMode;
    volatile boolean looping;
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
        progressThread = new MusicMediaService$1(this);
    }

    private MusicMediaService$MusicControlReceiver receiver;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void playMusic(Music track) {
        if (track != null) {
            this.music = track;
            // 播放
            paused = false;
            try {
                player.reset();
                String filePath = track.getMusicPath();
                if (filePath.startsWith("http")) {
                    String url = filePath + "?" + InterfaceBz.buildQuery(track.getId() + "", track.getAccount(), track.getToken());
                    LogUtils.info("dataSource", url);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(url);
                    player.prepareAsync();
                    player.setOnPreparedListener(new MusicMediaService$2(this));
                } else {
                    player.setDataSource(filePath);
                    player.prepare();
                    player.start();
                    duration = player.getDuration();
                    broadcastTotalTime();
                    broadcastState();
                }
            } catch (Exception e) {
                e.printStackTrace();
                broadcastState();
            }
        }
    }

    // 供同包的接收器调用私有的播放方法
    static void startPlayback(MusicMediaService service, Music track) {
        service.playMusic(track);
    }

    final void broadcastTotalTime() {
        Intent intent = new Intent("com.selnedex.music.TOTAL_TIME");
        music.setTime(duration);
        intent.putExtra("MUSIC", music);
        sendBroadcast(intent);
    }

    private void broadcastOnlineProgress(int per) {
        Intent intent = new Intent("com.selnedex.music.UPDATE_ONLINE_PROGRESS");
        intent.putExtra("percent_online", per);
        music.setTime(duration);
        intent.putExtra("MUSIC", music);
        sendBroadcast(intent);
    }

    // 供同包的监听器调用私有的缓冲进度广播
    static void notifyOnlineProgress(MusicMediaService service, int per) {
        service.broadcastOnlineProgress(per);
    }

    final void broadcastProgress() {
        Intent intent = new Intent("com.selnedex.music.UPDATE_PROGRESS");
        intent.putExtra("currentProgress", progress);
        intent.putExtra("duration", duration);
        music.setTime(duration);
        intent.putExtra("MUSIC", music);
        sendBroadcast(intent);
    }

    final void broadcastState() {
        Intent intent = new Intent("com.selnedex.music.MUSIC_STATE_RETURN");
        if (music != null) {
            intent.putExtra("MUSIC", music);
        }
        intent.putExtra("MUSIC_STATE", player == null ? false : player.isPlaying());
        sendBroadcast(intent);
    }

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
        cacheDir = TAExternalOverFroyoUtils.getDiskCacheRootDir(this, cacheSubDir);
        running = true;
        player = new MediaPlayer();
        player.setOnCompletionListener(new MusicMediaService$3(this));

        player.setOnBufferingUpdateListener(new MusicMediaService$4(this));
        player.setOnErrorListener(new MusicMediaService$5(this));
        playMode = 2;
        random = new Random();
        receiver = new MusicMediaService$MusicControlReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selnedex.music.PLAY");
        filter.addAction("com.selnedex.music.PAUSE");
        filter.addAction("com.selnedex.music.STOP");
        filter.addAction("com.selnedex.music.NEXT");
        filter.addAction("com.selnedex.music.PREVIOUS");
        filter.addAction("com.selnedex.music.PLAYMODE_CHANGED");
        filter.addAction("com.selnedex.music.SEEKTO");
        filter.addAction("com.selnedex.music.MUSIC_STATE");
        if (Build.VERSION.SDK_INT >= 33) {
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
        player.release();
        unregisterReceiver(receiver);
        sendBroadcast(new Intent("com.selnedex.music.SERVICESTOPED"));

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
