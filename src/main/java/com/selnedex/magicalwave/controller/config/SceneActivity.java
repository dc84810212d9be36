package com.selnedex.magicalwave.controller.config;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.ta.BaseNewActivity;
import com.ta.util.customview.IRefreshLayout;
import com.ta.util.customview.SimpleDividerItemDecoration;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.SceneAdapter;

/**
 * 类描述:场景选择
 */
public class SceneActivity extends BaseNewActivity {

    SceneAdapter adapter;

    private void loadScenes() {
        new SceneActivity$3(this).execute(new Void[0]);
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
        // Pull to refresh is turned off, and the listener below does nothing.
        swipeLayout.setEnabled(false);

        swipeLayout.setOnRefreshListener(new SceneActivity$1(this));

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.scene_list);
        // The adapter starts with a null list; loadScenes fills it in later.
        adapter = new SceneActivity$2(this, this, null, recyclerView);
        assert recyclerView != null;
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, R.drawable.divider));

        // Loads the scenes off the UI thread and passes them to the adapter when done.
        loadScenes();
    }


    @Override
    protected void onDestroy() {
        // The adapter is recycled before the activity is torn down.
        adapter.recycle();
        super.onDestroy();
    }
}
