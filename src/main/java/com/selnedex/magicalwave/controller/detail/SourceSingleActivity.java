package com.selnedex.magicalwave.controller.detail;

import android.os.Bundle;

import bean.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * A single (flag 0): its goods and its tracks; a single without tracks of its own is its one
 * track.
 */
public class SourceSingleActivity extends SourceBaseActivity {

    private TrackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TrackAdapter(this);
        recyclerView.setAdapter(adapter);
        loadGoods(null);
    }

    @Override
    protected void onSourcesLoaded(List<Source> sources) {
        if (sources == null || sources.isEmpty()) {
            sources = new ArrayList<>();
            sources.add(source);
        }
        adapter.setTracks(sources);
    }

    @Override
    protected void onMusicFinished(Long id) {
        adapter.notifyDataSetChanged();
    }
}
