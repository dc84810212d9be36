/*
 * Generic BaseAdapter that keeps its own LinkedList copy of the items and implements the
 * view-holder pattern. Subclasses supply createHolder, createView and bindView, and getView
 * decides which of them to call.
 */
package com.selnedex.magicalwave.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class AdapterBase<T, V> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected Context context;
    protected final List<T> items = new LinkedList<>();

    public AdapterBase(Context context, List<T> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // A null list starts the adapter empty. The caller's elements are copied, so later changes
        // to that list are not seen here.
        this.items.addAll(items == null ? new LinkedList<T>() : items);
    }

    public void setItems(List<T> items) {
        // A null argument leaves the current items untouched instead of clearing them.
        if (items != null) {
            this.items.clear();
            addItems(items);
        }
    }

    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions past the end return null instead of throwing.
        return position > (items.size() - 1) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V holder;
        View retView = convertView;
        // A fresh row gets a new holder stored as the view tag, while a recycled row takes its
        // holder back from the tag and passes through onViewReused. bindView runs in both cases.
        if (null == convertView) {
            holder = createHolder();
            retView = createView(convertView, holder, position);
            retView.setTag(holder);
        } else {
            holder = (V) convertView.getTag();
            onViewReused(holder);
        }
        bindView(this.items, position, holder);
        return retView;
    }

    protected abstract V createHolder();

    protected abstract View createView(View convertView, V holder, int position);

    protected abstract void bindView(List<T> items, int position, V holder);

    protected void onViewReused(V holder) {
    }
}
