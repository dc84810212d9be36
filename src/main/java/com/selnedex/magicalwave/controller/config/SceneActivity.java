/*
 * Lists scenes and opens the detail list for the one the user taps. onCreate sets up the list with
 * an adapter that starts empty, then loadScenes starts LoadScenesTask. The task reads the dicts
 * for code "sences" through ConfigBz off the main thread and passes them to the adapter in
 * onPostExecute. Tapping an item starts DetailListActivity with the dict under "obj". The adapter
 * is shared by onCreate, the task and onDestroy, which recycles it.
 */
package com.selnedex.magicalwave.controller.config;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.ta.BaseNewActivity;
import com.ta.util.customview.IRefreshLayout;
import com.ta.util.customview.SimpleDividerItemDecoration;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.SceneAdapter;
import com.ta.util.customview.refresh.LzSwipeRefreshLayout;
import android.content.Context;
import bean.HeartDict;
import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.controller.detail.DetailListActivity;
import common.LogUtils;
import java.util.List;
import android.os.AsyncTask;
import business.ConfigBz;

/**
 * 类描述:场景选择
 */
public class SceneActivity extends BaseNewActivity {

    SceneAdapter adapter;

    private void loadScenes() {
        // Each call starts a new task. The adapter must already exist, because onPostExecute
        // writes to it.
        new LoadScenesTask(this).execute();
    }

    @Override
    protected boolean hasBackNavigation() {
        return super.hasBackNavigation();
    }

    @Override
    protected String getTitleText() {
        return "场景选择";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);

        final IRefreshLayout swipeLayout = (IRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        assert swipeLayout != null;
        // Swipe refresh is turned off, and the scene list is loaded once, by loadScenes.
        swipeLayout.setEnabled(false);

        swipeLayout.setOnRefreshListener(new RefreshListener(this));

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.scene_list);
        // The list starts as null; rows arrive later through setDicts.
        adapter = new SceneClickAdapter(this, this, null, recyclerView);
        assert recyclerView != null;
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that its own size does not change with the adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, R.drawable.divider));

        // Runs last, after adapter is assigned, since the task's result goes into adapter.
        loadScenes();
    }


    @Override
    protected void onDestroy() {
        adapter.recycle();
        super.onDestroy();
    }

    static class RefreshListener implements LzSwipeRefreshLayout.OnRefreshListener {

        final SceneActivity activity;

        RefreshListener(SceneActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {

        }
    }

    static class SceneClickAdapter extends SceneAdapter {
        final SceneActivity activity;

        SceneClickAdapter(SceneActivity activity, Context context, List list, RecyclerView view) {
            super(context, list, view);
            this.activity = activity;
        }

        @Override
        protected void onItemClick(HeartDict dict) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", dict);
            IntentUtils.startActivityWithBundle(this.activity, DetailListActivity.class, bundle);
            // The dict is logged after the detail screen has been requested.
            LogUtils.info("onClickData", "" + dict);
        }
    }

    static class LoadScenesTask extends AsyncTask<Void, Void, List<HeartDict>> {
        final SceneActivity activity;

        LoadScenesTask(SceneActivity activity) {
            this.activity = activity;
        }

        @Override
        protected List<HeartDict> doInBackground(Void... params) {
            // Runs on a background thread. The list it returns is handed to onPostExecute on the
            // main thread.
            return new ConfigBz().findDictsByCode("sences");
        }

        @Override
        protected void onPostExecute(List<HeartDict> heartDicts) {
            this.activity.adapter.setDicts(heartDicts);
        }
    }
}
