package com.selnedex.magicalwave.controller.music;

import android.media.MediaPlayer;

class MusicMediaService$3 implements MediaPlayer.OnCompletionListener {
    final MusicMediaService service;


    MusicMediaService$3(MusicMediaService service) {
        this.service = service;
    }

    public void onCompletion(MediaPlayer p) {
    }
}
