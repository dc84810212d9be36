package com.selnedex.magicalwave.controller.music;

import android.app.Activity;
import android.os.Bundle;

import bean.HeartDict;

import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.controller.config.BadgeShowActivity;

class MusicReceiver$2 implements Runnable {
    final HeartDict heartDict;

    MusicReceiver$2(MusicReceiver musicReceiver, HeartDict heartDict) {
        this.heartDict = heartDict;
    }

    @Override
    public void run() {
        Activity activity = WaveAppliction.instance.getCurrentActivity();
        if (heartDict != null && activity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", heartDict);
            IntentUtils.startActivityWithBundle(activity, BadgeShowActivity.class, bundle);
            activity.overridePendingTransition(android.R.anim.fade_in, R.anim.common_slide_bottom_in);
        }
    }
}
