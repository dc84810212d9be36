package com.selnedex.magicalwave.controller.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bean.Music;

class MusicMediaService$MusicControlReceiver extends BroadcastReceiver {
    final MusicMediaService service;

    MusicMediaService$MusicControlReceiver(MusicMediaService service) {

        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if ("com.selnedex.music.MUSIC_STATE".equals(s)) {
            service.broadcastState();
        } else if ("com.selnedex.music.PLAY".equals(s)) {
            Music m = (Music) intent.getSerializableExtra("MUSIC");
            if (service.paused && !service.player.isPlaying() && ((m == null && service.music != null) ||
                    (m != null && m.equals(service.music)))) {
                service.player.start();
                service.paused = false;
                service.broadcastState();
            } else {
                MusicMediaService.startPlayback(service, m);
            }
        } else if ("com.selnedex.music.PAUSE".equals(s)) {
            service.pause();
        } else if ("com.selnedex.music.STOP".equals(s)) {
            service.player.stop();
            service.stopSelf();
        } else if ("com.selnedex.music.NEXT".equals(s)) {// TODO: 下一首
        } else if ("com.selnedex.music.PREVIOUS".equals(s)) { // TODO: 上一首
        } else if ("com.selnedex.music.PLAYMODE_CHANGED".equals(s)) {
            service.playMode = intent.getIntExtra("playMode", 2);
        } else if ("com.selnedex.music.SEEKTO".equals(s)) {
            service.progress = intent.getIntExtra("currentProgress", 0);
            service.player.seekTo(service.progress);
        }
        // Each sticky command is handled once, so none is replayed to a later start of the service.
        service.removeStickyBroadcast(intent);
    }
}
