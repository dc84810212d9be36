/*
 * Shows settings rows in a vertical RecyclerView with two view types: separators inflated from
 * item_separator and titled rows from item_setting. A click is reported by the row's title, so
 * subclasses override onItemClick and compare titles. reset drops the rows, which empties the
 * list.
 */
package com.selnedex.magicalwave.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnedex.magicalwave.R;

import java.util.List;
import java.util.Map;

/**
 * Settings rows from maps with "TITLE" and an optional "DESC"; a row with an empty title is a
 * blank separator. A tap on a row calls onItemClick with its title.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView descView;

        Holder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            // A separator layout may lack these ids, leaving the fields null; binding checks
            // titleView for that.
            descView = (TextView) view.findViewById(R.id.subtitle);
        }
    }

    private final LayoutInflater inflater;
    private List<Map<String, Object>> rows;

    public SettingAdapter(Context context, List<Map<String, Object>> rows, RecyclerView recyclerView) {
        inflater = LayoutInflater.from(context);
        this.rows = rows;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private String title(int position) {
        Object title = rows.get(position).get("TITLE");
        // A missing TITLE reads as empty text, which makes the row a separator.
        return title == null ? "" : title.toString();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a separator and type 1 a setting, chosen by the same title test that binding
        // uses, so each row gets the matching layout.
        return TextUtils.isEmpty(title(position)) ? 0 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(viewType == 0 ? R.layout.item_separator : R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String title = title(position);
        // A holder with no title view gets no text and no click listener.
        if (holder.titleView == null) {
            return;
        }
        holder.titleView.setText(title);
        Object desc = rows.get(position).get("DESC");
        // descView is taken to be present whenever titleView is. A missing DESC shows as empty
        // text, clearing whatever a reused view held.
        holder.descView.setText(desc == null ? "" : desc.toString());
        // The listener is set on each bind, so a recycled view reports the title it now shows,
        // captured as final.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(title);
            }
        });
    }

    @Override
    public int getItemCount() {
        // After reset, rows is null, so the count is 0 and no binding reads the list.
        return rows == null ? 0 : rows.size();
    }

    protected void onItemClick(String title) {
    }

    /** 页面关闭时清掉数据 */
    public void reset() {
        rows = null;
        notifyDataSetChanged();
    }
}
