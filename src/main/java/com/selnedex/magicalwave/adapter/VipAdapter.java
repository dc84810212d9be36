/*
 * Lists VIP plans after one fixed header row, so each list position is one ahead of its asset
 * index. The header is inflated from item_vip_header and is never bound. Each plan row shows name,
 * price and mark and reports a tap through onAssetClick, which subclasses override.
 */
package com.selnedex.magicalwave.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.Asset;

import com.selnedex.magicalwave.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The VIP plans under a header row; a tap on a plan calls onAssetClick.
 */
public class VipAdapter extends RecyclerView.Adapter<VipAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView priceView;
        final TextView descView;

        Holder(View view) {
            super(view);
            // The header layout may not hold these ids, but its holder is never bound, so null
            // fields there are never touched.
            nameView = (TextView) view.findViewById(R.id.tv_name);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            descView = (TextView) view.findViewById(R.id.tv_desc);
        }
    }

    private final LayoutInflater inflater;
    private List<Asset> assets = new ArrayList<>();

    public VipAdapter(Context context, List<Asset> assets, RecyclerView recyclerView) {
        inflater = LayoutInflater.from(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setData(assets);
    }

    public void setData(List<Asset> assets) {
        // A null list becomes empty, which leaves only the header row.
        this.assets = assets == null ? new ArrayList<Asset>() : assets;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, the header, has type 0.
        return position == 0 ? 0 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(viewType == 0 ? R.layout.item_vip_header : R.layout.item_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == 0) {
            return;
        }
        // Position 1 maps to asset 0, position 2 to asset 1, and so on.
        final Asset asset = assets.get(position - 1);
        holder.nameView.setText(asset.getName());
        // Price in yuan with two decimals, e.g. 30 shows as ￥30.00; the default locale decides the
        // decimal mark.
        holder.priceView.setText(String.format(Locale.getDefault(), "￥%.2f", asset.getPrice()));
        holder.descView.setText(asset.getMark());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAssetClick(asset);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the plans, for the header, so even with no plans the header still shows.
        return assets.size() + 1;
    }

    protected void onAssetClick(Asset asset) {
    }
}
