package com.selnedex.magicalwave.controller.config;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import bean.HeartDict;

import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.adapter.SceneAdapter;
import com.selnedex.magicalwave.controller.detail.DetailListActivity;

import common.LogUtils;

import java.util.List;

class SceneActivity$2 extends SceneAdapter {
    final SceneActivity activity;
    
    SceneActivity$2(SceneActivity activity, Context context, List list, RecyclerView view) {
        super(context, list, view);
        this.activity = activity;
    }

    /**
     * Opens DetailListActivity with the chosen dict passed under the "obj" key.
     */
    @Override
    protected void onItemClick(HeartDict dict) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", dict);
        IntentUtils.startActivityWithBundle(this.activity, DetailListActivity.class, bundle);
        LogUtils.info("onClickData", "" + dict);
    }
}
