package com.selnedex.magicalwave.controller.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import bean.Finishlog;
import bean.Source;

import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.controller.detail.SourceActivity;
import com.selnedex.magicalwave.controller.detail.SourceSingleActivity;

import common.LogUtils;

/**
 * Click on a finished log opens its source detail. Row 0 is the header.
 */
class PlayFinishedLogActivity$1 implements AdapterView.OnItemClickListener {

    final PlayFinishedLogActivity activity;

    PlayFinishedLogActivity$1(PlayFinishedLogActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        if(paramInt != 0) {
            Finishlog log = (Finishlog)this.activity.adapter.getItem(paramInt - 1);
            LogUtils.info("onItemClick", "" + log);
            // If the source is not in the local database, a minimal one is rebuilt from the log.
            // Long.parseLong throws if the id is not numeric.
            Source source = this.activity.stateDb.getSourceById(log.getSourceId());
            if(source == null) {
                source = new Source();
                source.setId(Long.parseLong(log.getSourceId()));
                source.setFlag(log.getFlag());
                source.setName(log.getSourceSubName());
                source.setDesc("");
            }

            Bundle  bundle = new Bundle();
            bundle.putSerializable("obj", source);
            Class toClass = null;
            // Flag 1 opens the multi-item SourceActivity; any other value opens
            // SourceSingleActivity. A null flag throws when unboxed.
            if(log.getFlag().intValue()  == 1) {
                toClass = SourceActivity.class;
            } else {
                toClass = SourceSingleActivity.class;
            }

            IntentUtils.startActivityWithBundle(this.activity, toClass, bundle);
        }
    }
}
