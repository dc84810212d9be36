package com.selnedex.magicalwave.controller.config;

import com.ta.util.customview.refresh.LzSwipeRefreshLayout;

/**
 * Refresh listener that does nothing.
 */
class SceneActivity$1 implements LzSwipeRefreshLayout.OnRefreshListener {

    final SceneActivity activity;

    SceneActivity$1(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }
}
