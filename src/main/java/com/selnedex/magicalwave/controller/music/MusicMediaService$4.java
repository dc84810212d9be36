package com.selnedex.magicalwave.controller.music;

import android.media.MediaPlayer;

class MusicMediaService$4 implements MediaPlayer.OnBufferingUpdateListener {
    final MusicMediaService service;


    MusicMediaService$4(MusicMediaService service) {
        this.service = service;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        MusicMediaService.notifyOnlineProgress(service, percent);
    }
}
