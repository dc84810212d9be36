package com.selnedex.magicalwave.controller.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bean.Music;

class MusicPlayService$MusicControlReceiver extends BroadcastReceiver {
    final MusicPlayService service;

    MusicPlayService$MusicControlReceiver(MusicPlayService musicPlayService) {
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
            service.fatherId = intent.getLongExtra("FATHER", 0);
            MusicPlayService.startPlayback(service, m);
        } else if ("com.selnedex.music.PAUSE".equals(action)) {
            service.pause();
        } else if ("com.selnedex.music.STOP".equals(action)) {
            service.player.pause();
            service.stopSelf();
        } else if ("com.selnedex.music.SEEKTO".equals(action)) {
            if (service.player.isPlaying()) {
                service.position = intent.getLongExtra("currentProgress", 0);
                service.player.seekTo(service.position);
            }
        }

        // Each sticky command is handled once, so none is replayed to a later start of the service.
        service.removeStickyBroadcast(intent);
    }
}
