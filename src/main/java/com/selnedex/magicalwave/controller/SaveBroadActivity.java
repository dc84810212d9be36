/*
 * Base for activities that react to two broadcast actions. onCreate registers a receiver for
 * COM.SELNEDEX.CONTROLLER.DELETE and COM.SELNEDEX.CONTROLLER.UNSAVE. The receiver passes every
 * matching intent to the subclass's handleBroadcast. onDestroy unregisters it, so the registration
 * lasts for the activity's lifetime.
 */
package com.selnedex.magicalwave.controller;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ta.BaseNewActivity;
import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * 类描述:间场基层
 */
public abstract class SaveBroadActivity extends BaseNewActivity {

    private SaveBorad receiver;

    /**
     * Runs on the main thread for each received intent, before any sticky copy of that intent is
     * removed.
     */
    protected abstract void handleBroadcast(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new SaveBorad(this);
        IntentFilter intFilter = new IntentFilter();
        intFilter.addAction("COM.SELNEDEX.CONTROLLER.DELETE");
        intFilter.addAction("COM.SELNEDEX.CONTROLLER.UNSAVE");

        registerReceiver(receiver, intFilter);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    static class SaveBorad extends BroadcastReceiver {
        final SaveBroadActivity activity;

        SaveBorad(SaveBroadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            this.activity.handleBroadcast(intent);

            // A sticky broadcast delivered at registration time is removed once it has been
            // handled, so later registrations do not receive it again.
            if (isInitialStickyBroadcast()) {
                this.activity.removeStickyBroadcast(intent);
            }
        }
    }
}
