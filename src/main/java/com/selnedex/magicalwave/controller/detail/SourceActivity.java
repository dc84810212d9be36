/*
 * Shows a course and its tracks. The base class's goods load first, and its onSourcesLoaded fills
 * the adapter. The course list is then requested with flag 1, and a non-empty answer replaces the
 * rows. onMusicFinished redraws the rows so that finished tags follow the base class's state.
 */
package com.selnedex.magicalwave.controller.detail;

import android.os.Bundle;

import bean.Goods;
import bean.Source;

import business.InterfaceBz;

import common.LogUtils;

import http.ICourceList;

import java.util.List;

/**
 * A course (flag 1): its goods and its tracks, the cached ones first, then the course's list from
 * the backend.
 */
public class SourceActivity extends SourceBaseActivity {

    private TrackAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TrackAdapter(this);
        recyclerView.setAdapter(adapter);
        loadGoods(null);
        // The numeric id becomes a string by concatenation.
        InterfaceBz.loadCourseList(source.getId() + "", 1, new ICourceList() {
            @Override
            public void onSourcesLoaded(Goods goods, final List<Source> sourcesList) {
                // The list is applied through handler.post, so the adapter is touched on the
                // handler's thread and not on the thread that made the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty answer keeps the tracks already shown.
                        if (sourcesList != null && !sourcesList.isEmpty()) {
                            adapter.setTracks(sourcesList);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // Failures are only logged, and the screen keeps what it has.
                LogUtils.info("loadCourseList", "" + e);
            }
        });
    }

    @Override
    protected void onSourcesLoaded(List<Source> sources) {
        if (sources != null && !sources.isEmpty()) {
            adapter.setTracks(sources);
        }
    }

    @Override
    protected void onMusicFinished(Long id) {
        // Rebinding recomputes each row's tag from the activity's state.
        adapter.notifyDataSetChanged();
    }
}
