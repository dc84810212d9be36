package com.selnedex.magicalwave;

import android.content.Intent;

import com.ta.common.TAStringUtils;
import com.selnedex.magicalwave.controller.settings.WebActivity;
import com.umeng.message.entity.UMessage;

import common.LogUtils;

import java.util.Map;

class WaveAppliction$1 implements Runnable {
  /**
   * Runs on the main looper; routes a push message to an activity.
   */
  final WaveAppliction application;
    final UMessage message;

    WaveAppliction$1(WaveAppliction application, UMessage message) {
    this.application = application;
    this.message = message;
  }

  // Opens the screen chosen by the push payload's "type": 0 launcher, 1/2 source, 3 web page.
  @Override
  public void run() {
    LogUtils.info("handleNotice", this.message.title + "-" + this.message.text + "-" + this.message.custom + "-" + this.message.extra);
    // Messages with no extra map are ignored and open nothing.
    if (this.message.extra != null) {
      Map<String, String> arg = this.message.extra;

      try {
        String type = arg.get("type");
        // A missing or non-numeric "type" throws here, and the catch below drops the message.
        int typeInt = Integer.parseInt(type);
        Intent activityIntent = new Intent();
        if (typeInt == 0) {
          WaveAppliction.applyLauncherIntent(this.application, activityIntent);
        } else if (typeInt == 3) {
          String url = arg.get("url");
          // Only urls starting with "http" open the web page; anything else falls back to the
          // launcher.
          if (url != null && url.startsWith("http")) {
            activityIntent.putExtra("url", url);
            activityIntent.setClass(this.application.getApplicationContext(), WebActivity.class);
          } else {
            WaveAppliction.applyLauncherIntent(this.application, activityIntent);
          }
        } else if (typeInt == 1 || typeInt == 2) {
          String sourceId = arg.get("sourceId");
          // The source id must be non-empty and numeric; otherwise the launcher opens instead.
          if (!TAStringUtils.isEmpty(sourceId) && TAStringUtils.isNumeric(sourceId)) {
            this.application.prepareSourceIntent(typeInt, activityIntent, sourceId, this.message.title, this.message.text);
          } else {
            WaveAppliction.applyLauncherIntent(this.application, activityIntent);
          }
        }

        // NEW_TASK is required because the activity is started from the application context, not
        // an activity.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.application.startActivity(activityIntent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }
}
