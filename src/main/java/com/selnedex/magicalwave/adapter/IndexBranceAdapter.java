/*
 * Shows a one-column list of Source items in two layouts: a plain title row when the source's flag
 * is null or negative, and a detailed row otherwise. `getItemViewType` chooses the layout from the
 * flag, and `bindHolder` checks the flag again so that only detailed rows load the icon and fill
 * the extra views through `bindSourceViews`. That static helper and the height helpers take views
 * as parameters, so other screens can reuse them. The padding values are cached in static fields
 * that all instances share. Every row's click caches the source's image.
 */
package com.selnedex.magicalwave.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.Source;

import com.ta.common.DeviceUtils;
import com.ta.util.bitmap.image.ImageHelper;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.holder.IndexHolder;

import common.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IndexBranceAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<Source> sources;
    private ImageHelper imageHelper;
    /**
     * 默认头左右padding
     */
    private static int paddingDefault;
    /**
     * 有new标签样式时左右padding
     */
    private static int paddingNew;

    public IndexBranceAdapter(Context context, List<Source> sources,
                              RecyclerView recycler) {
        inflater = LayoutInflater.from(context);
        if (sources == null)
            sources = new ArrayList<>();
        this.sources = sources;
        imageHelper = new ImageHelper(context);
        recycler.setLayoutManager(new GridLayoutManager(context, 1));
    }

    public static void setDefaultHeight(View view) {
        // Passes base 38 and pixel value 75 to the screen-width scaling.
        setViewHeight(view, 38, 75);
    }

    /**
     * A null view is skipped. Otherwise the scaled height replaces the existing layout params'
     * height, which must not be null.
     */
    public static void setViewHeight(View view, int base, int px) {
        if (view != null) {
            int height = DeviceUtils.scaleByScreenWidth(view.getContext(),
                    base, px);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * 加载数据项目显示名称、子标题
     */
    public static void bindSourceViews(TextView textView, TextView subTitleView,
                                       Source source, View vipView, View payView,
                                       View newView, TextView nameView) {
        String name = source.getName();
        if (textView != null) {
            textView.setText(name);
            subTitleView.setText(source.getDesc());
        }
        if (vipView != null) {
            vipView.setVisibility(1 == source.getType() ? View.VISIBLE : View.GONE);
        }
        if (payView != null) {
            ((TextView) payView)
                    .setText(source.getType() == 0 ? R.string.text_free
                            : R.string.text_buy);
        }
        if (newView != null) {
            newView.setVisibility(source.isNew() ? View.VISIBLE : View.GONE);
            // Loaded once, because both fields stay non-zero after the first lookup. The right
            // padding shrinks from 12dp to 3dp when the new tag is shown.
            if (paddingDefault == 0 || paddingNew == 0) {
                paddingDefault = newView.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.margin_12dp);
                paddingNew = newView.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.margin_3dp);
            }
            subTitleView.setPadding(paddingDefault, 0,
                    source.isNew() ? paddingNew : paddingDefault, 0);
        }
        if (nameView != null) {
            nameView.setText(String.format(Locale.getDefault(), "%d人已练习",
                    source.getPaynum()));
        }
    }

    @SuppressLint("InflateParams")
    public IndexHolder createHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 maps to the plain branch layout, and any other value maps to the special
        // layout.
        return new IndexHolder(inflater.inflate(viewType == 0 ? R.layout.item_index_branch : R.layout.item_index_branch_special, null));
    }

    public void recycleImages() {
        imageHelper.release();
    }

    protected void onSourceClick(Source source) {
        imageHelper.cacheBitmap(source.getImg());
    }

    public void bindHolder(IndexHolder holder, int position) {
        final Source source = sources.get(position);
        Integer flag = source.getFlag();
        if (flag != null && flag >= 0) {
            imageHelper.display(holder.iconView, source.getImg());
            // The holder's views fill the helper's slots in order: `topDivider` as the vip view,
            // `bottomDivider` as the pay label (it is cast to a TextView), `container` as the new
            // view and `tagView` as the count text.
            bindSourceViews(holder.titleView, holder.subtitleView, source,
                    holder.topDivider, holder.bottomDivider, holder.container,
                    holder.tagView);
            LogUtils.info("bind", source.getType() + "");
        } else {
            // Plain rows get only the name and never load an image.
            holder.titleView.setText(source.getName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onSourceClick(source);
            }
        });
    }

    public void setSources(List<Source> sources) {
        // Only null is rejected. An empty list is accepted and clears the rows.
        if (sources != null) {
            this.sources = sources;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    @Override
    public int getItemViewType(int position) {
        Source source = sources.get(position);
        // Example: flag null or -1 gives 0, the plain layout, while flag 0 or 5 gives 1, the
        // special layout.
        return source.getFlag() == null || source.getFlag() < 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((IndexHolder) holder, position);
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {
        return createHolder(viewGroup, viewType);
    }

}
