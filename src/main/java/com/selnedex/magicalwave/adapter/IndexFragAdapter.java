/*
 * Builds a mixed home feed from maps: each map holds a Type under "type" and an optional payload
 * under "OBJ". The enum ordinal acts as the view type, `onCreateViewHolder` maps that ordinal back
 * to a layout and holder, and `onBindViewHolder` picks the text and image views for the row's
 * kind. Music and Module payloads are then written into those views. A single BannerAdapter,
 * created the first time a banner row binds, is reused by every later banner holder. Holder
 * constructors size their views from the `screenWidth` and `itemSpacing` fields as they stand when
 * the holder is built.
 */
package com.selnedex.magicalwave.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.Music;

import com.ta.util.bitmap.image.ImageHelper;
import com.ta.util.constant.Http;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.bean.Module;
import com.selnedex.magicalwave.business.CommonClickListener;

import common.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class IndexFragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<Map<String, Object>> items;
    private ImageHelper imageHelper;
    private BannerAdapter bannerAdapter;
    private Context context;
    int screenWidth;
    int itemSpacing;

    public IndexFragAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.imageHelper = new ImageHelper(context);
    }

    private void initBanner(BannerHolder holder) {
        // The banner adapter is made and bound to a pager only once. Later banner holders get the
        // same adapter set on their own pager.
        if (bannerAdapter == null) {
            LogUtils.info("banner", "initBanner");
            bannerAdapter = new BannerAdapter(context,
                    Arrays.asList(Http.imageUrls));
            bannerAdapter.bindPager(holder.pager);
        }
        holder.pager.setAdapter(bannerAdapter);
        LogUtils.info("banner", "initBanner_do");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Map<String, Object> map = items.get(position);
        Type type = (Type) map.get("type");
        // The map must hold a Type, or the cast or `ordinal` call fails. Changing the order of the
        // enum changes these view type numbers.
        return type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = items.get(position);
        Type type = (Type) map.get("type");
        Object object = map.get("OBJ");
        ImageView imageView = null;
        TextView textView = null;
        // Banner and empty rows leave both views null, so the payload step below writes nothing
        // into them.
        switch (type) {
            case empty:
                break;
            case title:
                TitleHolder titleHolder = (TitleHolder) holder;
                textView = titleHolder.title;
                break;
            case item:
                ItemsHolder itemsHolder = (ItemsHolder) holder;
                imageView = itemsHolder.pic;
                textView = itemsHolder.name;
                break;
            case banner:
                BannerHolder bannerHolder = (BannerHolder) holder;
                initBanner(bannerHolder);
                break;
            case recommond:
                RecommondHolder recommondHolder = (RecommondHolder) holder;
                textView = recommondHolder.name;
                imageView = recommondHolder.pic;
                break;
            case lastest:
                LastestHolder lastestHolder = (LastestHolder) holder;
                imageView = lastestHolder.pic;
                textView = lastestHolder.title;
                break;
        }
        // Every row gets a click listener, including empty and banner rows and rows whose payload
        // is null.
        holder.itemView.setOnClickListener(new CommonClickListener(object,
                context));
        if (textView != null && object != null) {
            if (object instanceof Music) {
                Music item = (Music) object;
                textView.setText(item.getMusicName());
                // Only Music payloads load a picture, and only when the row kind provides an
                // ImageView. Module payloads set just the name.
                if (imageView != null)
                    imageHelper.display(imageView, item.getPicPath());
            } else if (object instanceof Module) {
                textView.setText(((Module) object).getName());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        if (viewType == Type.item.ordinal()) {
            return new ItemsHolder(inflater.inflate(R.layout.item_index, parent, false));
        } else if (viewType == Type.empty.ordinal()) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_empty, parent, false)) {
            };
        } else if (viewType == Type.title.ordinal()) {
            return new TitleHolder(inflater.inflate(R.layout.item_title, parent, false));
        } else if (viewType == Type.recommond.ordinal()) {
            return new RecommondHolder(inflater.inflate(R.layout.item_recommond, parent, false));
        } else if (viewType == Type.banner.ordinal()) {
            return new BannerHolder(inflater.inflate(R.layout.item_banner, parent, false));
        } else if (viewType == Type.lastest.ordinal()) {
            return new LastestHolder(inflater.inflate(R.layout.item_index_lastest, parent, false));
        }
        // A view type that matches no Type ordinal returns null.
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BannerHolder)
            LogUtils.info("banner", "Recycled");
    }

    public enum Type {
        banner, item, empty, title, recommond, lastest
    }

    public class BannerHolder extends RecyclerView.ViewHolder {

        public ViewPager pager;

        public BannerHolder(View view) {
            super(view);
            pager = (ViewPager) view.findViewById(R.id.pager);
            // The banner is 2/5 of the screen width, rounded: a width of 1080 gives 432 + 0.5,
            // which truncates to 432.
            int bannerHeight = (int) ((2 * screenWidth / 5.0f) + 0.5);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pager
                    .getLayoutParams();
            params.height = bannerHeight;
            pager.setLayoutParams(params);

        }

    }

    public class ItemsHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public TextView name;

        public ItemsHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public class LastestHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public TextView title;
        public TextView subtitle;

        public LastestHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        }
    }

    public class RecommondHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public TextView name;

        public RecommondHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pic.getLayoutParams();
            // Each recommended picture is a square one third of the screen wide, less the spacing:
            // a width of 1080 with a spacing of 12 gives 360 − 12 = 348.
            int size = screenWidth / 3 - itemSpacing;
            params.width = size;
            params.height = size;
            pic.setLayoutParams(params);

        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public LinearLayout container;

        public TitleHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.name);
            container = (LinearLayout) view.findViewById(R.id.container);
        }


    }

}
