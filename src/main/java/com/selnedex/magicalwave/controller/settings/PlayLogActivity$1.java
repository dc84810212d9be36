package com.selnedex.magicalwave.controller.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import bean.Source;

import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.controller.index.IndexBranchFragment;

import common.LogUtils;

/**
 * Opens the detail screen for a recent source, chosen by its flag.
 */
class PlayLogActivity$1 implements AdapterView.OnItemClickListener {

    final PlayLogActivity activity;

    PlayLogActivity$1(PlayLogActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // No header here, so the position is used without offset.
        Source source = (Source)this.activity.adapter.getItem(paramInt);
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", source);
        Class toClass = null;
        LogUtils.info("onItem", "" + source);
        toClass = IndexBranchFragment.getActivityClass(source.getFlag());
        IntentUtils.startActivityWithBundle(this.activity, toClass, bundle);
    }
}
