package com.selnedex.magicalwave.controller.music;

import android.media.MediaPlayer;

class MusicMediaService$2 implements MediaPlayer.OnPreparedListener {
    final MusicMediaService service;

    MusicMediaService$2(MusicMediaService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer p) {
        p.start();
        service.duration = service.player.getDuration();
        service.broadcastTotalTime();
        service.broadcastState();
    }
}
