/*
 * Adapter for a list of title/value rows, each a map read through the keys "title" and "value",
 * built on the holder pattern of AdapterBase.
 */
package com.selnedex.magicalwave.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.holder.AboutUsHolder;

import java.util.List;
import java.util.Map;

public class AboutUsAdapter extends AdapterBase<Map<String, String>, AboutUsHolder> {

    public AboutUsAdapter(Context context, List<Map<String, String>> items) {
        super(context, items);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(View convertView, AboutUsHolder holder, int pos) {
        // The view is inflated without a parent. Its view references go into the holder once, so
        // rebinding a recycled row needs no further lookups.
        View view = inflater.inflate(2130968672, null);
        holder.titleView = (TextView) view.findViewById(R.id.tv_dynamic_title);
        holder.subtitleView = (TextView) view.findViewById(R.id.tv_dynamic_subname);
        holder.divider = view.findViewById(R.id.divider);
        return view;
    }

    @Override
    protected AboutUsHolder createHolder() {
        return new AboutUsHolder();
    }

    @Override
    protected void bindView(List<Map<String, String>> items, int position, AboutUsHolder holder) {
            Map<String,String> item=items.get(position);
            holder.titleView.setText(item.get("title"));
            holder.subtitleView.setText(item.get("value"));
            // The divider shows under every row except the last: with three items, positions 0 and
            // 1 show it and position 2 hides it.
            holder.divider.setVisibility(position < items.size() - 1 ? View.VISIBLE : View.GONE);
    }
}
