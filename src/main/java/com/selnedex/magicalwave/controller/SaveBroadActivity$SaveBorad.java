package com.selnedex.magicalwave.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SaveBroadActivity$SaveBorad extends BroadcastReceiver {
    final SaveBroadActivity activity;

    SaveBroadActivity$SaveBorad(SaveBroadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.handleBroadcast(intent);
        
        // A replayed sticky broadcast is removed after it is handled, so later registrations do
        // not receive it again.
        if (isInitialStickyBroadcast()) {
            this.activity.removeStickyBroadcast(intent);
        }
    }
}
