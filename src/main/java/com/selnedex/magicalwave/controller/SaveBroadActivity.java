package com.selnedex.magicalwave.controller;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ta.BaseNewActivity;

/**
 * 类描述:间场基层
 */
public abstract class SaveBroadActivity extends BaseNewActivity {

    private SaveBroadActivity$SaveBorad receiver;

    /**
     * Subclasses receive every DELETE or UNSAVE broadcast delivered while the activity exists.
     */
    protected abstract void handleBroadcast(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new SaveBroadActivity$SaveBorad(this);
        IntentFilter intFilter = new IntentFilter();
        intFilter.addAction("COM.SELNEDEX.CONTROLLER.DELETE");
        intFilter.addAction("COM.SELNEDEX.CONTROLLER.UNSAVE");

        // The receiver is registered in onCreate and unregistered in onDestroy, so these two calls
        // must stay paired.
        registerReceiver(receiver, intFilter);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
