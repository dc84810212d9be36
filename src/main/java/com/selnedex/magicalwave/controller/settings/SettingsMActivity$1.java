package com.selnedex.magicalwave.controller.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.adapter.SettingAdapter;
import com.selnedex.magicalwave.controller.detail.SharedActivity;

import java.util.List;

/**
 * Dispatches settings clicks by comparing the clicked title with menuTitles entries. Blank titles
 * match nothing.
 */
class SettingsMActivity$1 extends SettingAdapter {

    final SettingsMActivity activity;

    SettingsMActivity$1(SettingsMActivity activity, Context context, List list, RecyclerView view) {
        super(context, list, view);
        this.activity = activity;
    }

    @Override
    protected void onItemClick(String paramString) {
        if(paramString.equals(this.activity.menuTitles[1])) {
            IntentUtils.startActivity(this.activity, SharedActivity.class);
            this.activity.overridePendingTransition(2131034146, 2131034145);
        } else if(paramString.equals(this.activity.menuTitles[3])) {
            // Index 3 is the market rating row and calls updater.rate(); index 4, check for updates,
            // calls checkUpdate(true).
            this.activity.updater.rate();
        } else if(paramString.equals(this.activity.menuTitles[4])) {
            this.activity.updater.checkUpdate(true);
        } else if(paramString.equals(this.activity.menuTitles[6])) {
            IntentUtils.startActivity(this.activity, AboutUsActivity.class);
        }

    }
}
