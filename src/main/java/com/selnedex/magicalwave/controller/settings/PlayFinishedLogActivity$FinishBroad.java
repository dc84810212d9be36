package com.selnedex.magicalwave.controller.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads logs when a broadcast carries this activity's class name as action; other actions are
 * ignored.
 */
class PlayFinishedLogActivity$FinishBroad extends BroadcastReceiver {

    final PlayFinishedLogActivity activity;


    PlayFinishedLogActivity$FinishBroad(PlayFinishedLogActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        if(PlayFinishedLogActivity.class.getName().equals(paramIntent.getAction())) {
            this.activity.reloadLogs();
        }

    }
}
