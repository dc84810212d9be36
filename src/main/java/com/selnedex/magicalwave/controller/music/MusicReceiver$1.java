package com.selnedex.magicalwave.controller.music;

import android.content.Context;
import android.os.AsyncTask;

import bean.Music;

class MusicReceiver$1 extends AsyncTask<Void, Void, Void> {
    final MusicReceiver receiver;
    final Music music;
    final Context context;

    MusicReceiver$1(MusicReceiver receiver, Music music, Context context) {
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
