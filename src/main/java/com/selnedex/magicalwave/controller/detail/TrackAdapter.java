/*
 * Shows a detail screen's tracks as item_track rows. Each row shows the track's name and shows
 * tv_tag only when the activity's state counts that track's id as finished. A tap passes the track
 * to activity.openSource. setTracks swaps the list and redraws every row.
 */
package com.selnedex.magicalwave.controller.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.Source;

import com.selnedex.magicalwave.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of a detail screen, a finished one marked so; a tap opens the track.
 */
class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView tagView;

        Holder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            tagView = (TextView) view.findViewById(R.id.tv_tag);
        }
    }

    private final SourceBaseActivity activity;
    /**
     * Never null: it starts empty, and setTracks replaces null with an empty list. A non-null list
     * is kept by reference.
     */
    List<Source> tracks = new ArrayList<>();

    TrackAdapter(SourceBaseActivity activity) {
        this.activity = activity;
    }

    void setTracks(List<Source> tracks) {
        this.tracks = tracks == null ? new ArrayList<Source>() : tracks;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Source track = tracks.get(position);
        holder.nameView.setText(track.getName());
        // A null state counts as not finished, so the tag is hidden.
        boolean finished = activity.state != null && activity.state.isContainFinishId(track.getId());
        holder.tagView.setVisibility(finished ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, so a recycled row opens the track it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openSource(track);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }
}
