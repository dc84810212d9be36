package com.selnedex.magicalwave.controller.music;

import android.media.MediaPlayer;

class MusicMediaService$5 implements MediaPlayer.OnErrorListener {
    final MusicMediaService service;


    MusicMediaService$5(MusicMediaService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        service.player.reset();
        return false;
    }
}
