/*
 * Shows the badge grid. The adapter starts with no items, and the badges for the logged-in user
 * are loaded off the main thread by an AsyncTask and handed to the adapter when ready. onDestroy
 * clears the adapter's cache.
 */
package com.selnedex.magicalwave.controller.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.GridView;

import bean.HeartDict;

import business.ConfigBz;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.adapter.BadgeAdapter;
import com.ta.BaseNewActivity;

import java.util.List;

/**
 * 徽章成就: every badge, the earned ones in their unlocked picture.
 */
public class BadgeActivity extends BaseNewActivity {

    private BadgeAdapter adapter;

    @Override
    protected String getTitleText() {
        return "徽章成就";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        // The null item list stands until the background load finishes.
        adapter = new BadgeAdapter(this, null);
        gridView.setAdapter(adapter);
        new AsyncTask<Void, Void, List<HeartDict>>() {
            @Override
            protected List<HeartDict> doInBackground(Void... params) {
                // The user goes in as is, so a guest passes null.
                return new ConfigBz().loadBadges(WaveAppliction.instance.getLoginUser());
            }

            @Override
            protected void onPostExecute(List<HeartDict> badges) {
                // AsyncTask runs onPostExecute on the main thread, so the adapter is updated
                // there.
                adapter.setItems(badges);
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy.
        adapter.clearCache();
        super.onDestroy();
    }
}
