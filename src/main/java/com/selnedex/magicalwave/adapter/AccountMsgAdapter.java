/*
 * RecyclerView adapter for an account screen with exactly two rows: row 0 shows the avatar and row
 * 1 the nickname. Both rows read the logged-in user from the application context, which must be a
 * CommonNewApplication. Each row falls back to a default when no user is logged in.
 */
package com.selnedex.magicalwave.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bean.UserBean;

import com.ta.CommonNewApplication;
import com.ta.util.bitmap.image.ImageHelper;
import com.selnedex.magicalwave.business.CommonClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import com.selnedex.magicalwave.R;

public class AccountMsgAdapter extends RecyclerView.Adapter {

    private ImageHelper imageHelper;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Also gives the RecyclerView a single-column GridLayoutManager, so constructing the adapter
     * changes that view's layout; attaching the adapter is left to the caller.
     */
    public AccountMsgAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageHelper = new ImageHelper(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return newHolder(parent, position);
    }

    @SuppressLint("InflateParams")
    public ListHolder newHolder(ViewGroup parent, int position) {
        // Every holder uses the same layout, inflated without a parent; the second argument is not
        // consulted.
        View view = inflater.inflate(2130968673, null);
        return new ListHolder(this, view);
    }

    @Override
    public int getItemCount() {
        // Fixed count: only positions 0 and 1 are ever bound.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ListHolder) holder, position);
    }


    public void bindHolder(ListHolder holder, final int position) {
        // The user is read again on each bind, so notifying the adapter after login or logout
        // refreshes both rows.
        CommonNewApplication application = (CommonNewApplication) context.getApplicationContext();
        UserBean userBean = application.getLoginUser();
        if (position == 0) {
            holder.titleView.setText("头像");
            // INVISIBLE keeps the hidden view's space, so the row layout stays the same whichever
            // view is shown.
            holder.valueView.setVisibility(View.INVISIBLE);
            holder.avatarView.setVisibility(View.VISIBLE);
            if (userBean != null) {
                imageHelper.display(holder.avatarView, userBean.getPersonHeadUrl());
            } else {
                holder.avatarView.setImageResource(application.getDefaultAvatarRes());
            }
        } else {
            holder.valueView.setVisibility(View.VISIBLE);
            holder.avatarView.setVisibility(View.INVISIBLE);
            String name = null;
            // Without a logged-in user, the nickname row shows the fixed guest label instead of a
            // name.
            if (userBean == null) {
                name = "游客";
            } else {
                name = userBean.getPersonNice();
            }
            holder.titleView.setText("昵称");
            holder.valueView.setText(name);
            // Only the nickname row gets a click listener; the avatar row has none set here.
            CommonClickListener listener = new CommonClickListener(null, context);
            holder.itemView.setOnClickListener(listener);
        }
    }

    /**
     * Releases the adapter's ImageHelper; call this when the screen is done with the adapter.
     */
    public void clearCache() {
        imageHelper.release();
    }



    static class ListHolder extends RecyclerView.ViewHolder {
        final AccountMsgAdapter owner;
        public TextView titleView;
        public TextView valueView;
        public ImageView avatarView;

        public ListHolder(AccountMsgAdapter adapter, View itemView) {
            super(itemView);
            this.owner = adapter;
            this.titleView = (TextView)itemView.findViewById(R.id.tv_dynamic_title);
            this.avatarView = (ImageView)itemView.findViewById(R.id.imgV_util_wave_icon);
            this.valueView = (TextView)itemView.findViewById(R.id.tv_dynamic_subname);
        }
    }
}
