package com.selnedex.magicalwave.adapter;

import android.content.Context;

import bean.Source;

import java.util.List;

/**
 * The stored or bought sources, shown like the detail list's rows.
 */
public class StoreAdapter extends DetailListAdapter {

    public StoreAdapter(Context context, List<Source> items) {
        super(context, items);
    }

    /**
     * A source saved again goes to the top once; one no longer saved leaves the list.
     */
    public void updateItem(Source source, boolean saved) {
        if (source == null) {
            return;
        }
        items.remove(source);
        if (saved) {
            items.add(0, source);
        }
        notifyDataSetChanged();
    }

    public void remove(Source source) {
        items.remove(source);
        notifyDataSetChanged();
    }

    public void release() {
        imageHelper.release();
    }
}
