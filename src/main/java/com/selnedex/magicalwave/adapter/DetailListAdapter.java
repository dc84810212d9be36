/*
 * List adapter for Source rows. Each row shows the source image plus a set of text and icon views,
 * which IndexBranceAdapter.bindSourceViews fills. Image loading goes through an ImageHelper
 * created per adapter.
 */
package com.selnedex.magicalwave.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bean.Source;

import com.ta.util.bitmap.image.ImageHelper;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.holder.IndexLvHolder;

import java.util.List;

public class DetailListAdapter extends AdapterBase<Source, IndexLvHolder> {
    protected ImageHelper imageHelper;

    public DetailListAdapter(Context context, List<Source> items) {
        super(context, items);
        imageHelper = new ImageHelper(context);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(View convertView, IndexLvHolder holder, int pos) {
        // All seven views are looked up once when the row is created and kept in the
        // IndexLvHolder. The icon also gets the default height from IndexBranceAdapter, so
        // recycled rows keep these settings.
        View view = inflater.inflate(2130968681, null);
        holder.iconView = (ImageView) view.findViewById(R.id.imgV_util_wave_icon);
        holder.titleView = (TextView) view.findViewById(R.id.tv_dynamic_title);
        holder.subtitleView = (TextView) view.findViewById(R.id.tv_dynamic_subname);
        holder.arrowIcon = (ImageView) view.findViewById(R.id.imgV_dynamic_arrow);
        holder.tagView = (TextView) view.findViewById(R.id.tv_tag);
        holder.container = view.findViewById(R.id.layout_root);
        holder.countView = (TextView) view.findViewById(R.id.tv_dynamic_day);
        IndexBranceAdapter.setDefaultHeight(holder.iconView);
        return view;
    }

    @Override
    protected IndexLvHolder createHolder() {
        return new IndexLvHolder();
    }

    @Override
    protected void bindView(List<Source> items, int position, IndexLvHolder holder) {
        Source source = items.get(position);
        // The image request is made on every bind, so a recycled row asks for the image of the
        // source it now shows.
        imageHelper.display(holder.iconView, source.getImg());
        IndexBranceAdapter.bindSourceViews(holder.titleView, holder.subtitleView, source, holder.arrowIcon, holder.tagView, holder.container, holder.countView);
    }
}
