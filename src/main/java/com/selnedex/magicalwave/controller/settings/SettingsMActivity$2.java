package com.selnedex.magicalwave.controller.settings;

import android.content.Context;

import bean.UserBean;

import business.UserBz;

import com.ta.util.customview.WarningDialog;
import com.selnedex.magicalwave.WaveAppliction;

import db.SQLighterDb;

/**
 * Logout confirmation. On confirm it clears the stored user and the in-memory user, then closes
 * settings.
 */
class SettingsMActivity$2 extends WarningDialog {

    final SettingsMActivity activity;

    SettingsMActivity$2(SettingsMActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onConfirm() {
        // A failure while clearing is only logged; the screen still closes.
        try {
            (new UserBz()).clearUser((SQLighterDb)null);
            WaveAppliction.instance.setUser((UserBean)null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.activity.finish();
    }
}
