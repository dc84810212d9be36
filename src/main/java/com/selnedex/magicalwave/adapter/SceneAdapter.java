/*
 * Lists scenes in a vertical RecyclerView, showing each scene's name and loading its url as the
 * cover. A tap reaches onItemClick with the scene at the tapped position, and subclasses override
 * it to act. setDicts swaps the list and redraws.
 */
package com.selnedex.magicalwave.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import bean.HeartDict;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.holder.SceneHolder;
import com.ta.util.bitmap.image.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes, each its picture and name; a tap calls onItemClick with its scene.
 */
public class SceneAdapter extends RecyclerView.Adapter<SceneHolder> {

    private final LayoutInflater inflater;
    private final ImageHelper imageHelper;
    private List<HeartDict> dicts = new ArrayList<>();

    public SceneAdapter(Context context, List<HeartDict> dicts, RecyclerView recyclerView) {
        inflater = LayoutInflater.from(context);
        imageHelper = new ImageHelper(context);
        // The adapter installs its own linear layout manager on the given view but does not attach
        // itself, so the caller still has to set it as the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setDicts(dicts);
    }

    public void setDicts(List<HeartDict> dicts) {
        // A null list becomes empty, so counting and binding need no null checks.
        this.dicts = dicts == null ? new ArrayList<HeartDict>() : dicts;
        notifyDataSetChanged();
    }

    @Override
    public SceneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneHolder(inflater.inflate(R.layout.item_scene, parent, false)) {
            @Override
            protected void onItemClick(int layoutPosition) {
                // The scene is looked up by layout position when the tap happens, so it comes from
                // the current list even after setDicts.
                SceneAdapter.this.onItemClick(dicts.get(layoutPosition));
            }
        };
    }

    @Override
    public void onBindViewHolder(SceneHolder holder, int position) {
        HeartDict dict = dicts.get(position);
        holder.titleView.setText(dict.getName());
        imageHelper.display(holder.coverView, dict.getUrl());
    }

    @Override
    public int getItemCount() {
        return dicts.size();
    }

    protected void onItemClick(HeartDict dict) {
    }

    public void recycle() {
        // Releases the image loader; call it when the list is no longer shown.
        imageHelper.release();
    }
}
