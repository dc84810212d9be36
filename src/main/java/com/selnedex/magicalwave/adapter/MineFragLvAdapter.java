/*
 * Binds the Mine tab's menu rows and keeps its header view in step with the logged-in user and the
 * chosen background picture. Rows are maps read by key, and a row with an empty title shows only
 * its divider. Each notifyDataSetChanged also redraws the header's avatar and name, and
 * refreshHeadImage swaps the header bitmap, recycling the one it replaces. recycle releases the
 * image loader and the last bitmap when the screen is done with them.
 */
package com.selnedex.magicalwave.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bean.UserBean;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.adapter.holder.MineHolder;
import com.ta.common.PreferencesUtils;
import com.ta.util.bitmap.TAResizerBitmapHandler;
import com.ta.util.bitmap.image.ImageHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The Mine tab's rows ("CLASS", "TITLE", "RESID"; an empty title is a blank separator) and its
 * header: the user's avatar and name, or the default avatar and a call to log in.
 */
public class MineFragLvAdapter extends AdapterBase<Map<String, Object>, MineHolder> {

    private final View header;
    private final ImageHelper imageHelper;
    /**
     * The bitmap currently on the header, held so it can be recycled when it is replaced or in
     * recycle.
     */
    private Bitmap headBitmap;

    public MineFragLvAdapter(Context context, List<Map<String, Object>> items, View header) {
        super(context, items);
        this.header = header;
        imageHelper = new ImageHelper(context);
        // The header picture is set once here; call refreshHeadImage again when the stored path
        // changes.
        refreshHeadImage();
    }

    @Override
    protected View createView(View convertView, MineHolder holder, int pos) {
        // Inflated without a parent, so the root layout params from item_mine are not applied.
        View view = inflater.inflate(R.layout.item_mine, null);
        holder.avatarView = (ImageView) view.findViewById(R.id.iv_img);
        holder.nameView = (TextView) view.findViewById(R.id.tv_name);
        holder.badgeIcon = (ImageView) view.findViewById(R.id.imgV_dynamic_arrow);
        holder.divider = view.findViewById(R.id.divider);
        return view;
    }

    @Override
    protected MineHolder createHolder() {
        return new MineHolder();
    }

    @Override
    protected void bindView(List<Map<String, Object>> items, int position, MineHolder holder) {
        Map<String, Object> row = items.get(position);
        String title = (String) row.get("TITLE");
        // A null or empty title makes a separator, which hides the text, arrow and icon and shows
        // only the divider. Visibility is set both ways because views are reused.
        boolean separator = TextUtils.isEmpty(title);
        holder.nameView.setText(title);
        holder.nameView.setVisibility(separator ? View.GONE : View.VISIBLE);
        holder.badgeIcon.setVisibility(separator ? View.GONE : View.VISIBLE);
        holder.avatarView.setVisibility(separator ? View.GONE : View.VISIBLE);
        holder.divider.setVisibility(separator ? View.VISIBLE : View.GONE);
        if (!separator) {
            // Every titled row must carry RESID as an Integer; a missing one fails on unboxing.
            holder.avatarView.setImageResource((Integer) row.get("RESID"));
        }
    }

    /**
     * The header follows the logged-in user whenever the rows are redrawn.
     */
    @Override
    public void notifyDataSetChanged() {
        // The rows redraw first, and then the header reads the app's login user as it stands at
        // that moment.
        super.notifyDataSetChanged();
        UserBean user = WaveAppliction.instance.getLoginUser();
        ImageView avatar = (ImageView) header.findViewById(R.id.logo);
        TextView name = (TextView) header.findViewById(R.id.name);
        if (user == null) {
            avatar.setImageResource(WaveAppliction.instance.getDefaultAvatarRes());
            // Shows "tap to log in" while no user is logged in.
            name.setText("点击登录");
        } else {
            if (TextUtils.isEmpty(user.getPersonHeadUrl())) {
                avatar.setImageResource(WaveAppliction.instance.getDefaultAvatarRes());
            } else {
                imageHelper.display(avatar, user.getPersonHeadUrl());
            }
            // The nickname comes first, and the account number is shown when there is none.
            name.setText(user.getPersonNice() == null ? user.getNumId() : user.getPersonNice());
        }
    }

    /**
     * The header picture: the one kept under "bgpicture", else the app's own background.
     */
    public void refreshHeadImage() {
        ImageView image = (ImageView) header.findViewById(R.id.image_header);
        // A stored path whose file is gone falls back to the bundled bg drawable.
        String path = PreferencesUtils.getString(context, "bgpicture");
        Bitmap old = headBitmap;
        // Both decodes are sampled against 1200x1200, which keeps the bitmap's size bounded.
        headBitmap = path != null && new File(path).exists()
                ? TAResizerBitmapHandler.decodeSampledFile(path, 1200, 1200)
                : TAResizerBitmapHandler.decodeSampledResource(context.getResources(), R.drawable.bg, 1200, 1200);
        image.setImageBitmap(headBitmap);
        // The old bitmap is recycled only after the view shows the new one, and never when both
        // are the same object.
        if (old != null && old != headBitmap) {
            old.recycle();
        }
    }

    public void recycle() {
        imageHelper.release();
        if (headBitmap != null) {
            headBitmap.recycle();
            // Nulled so that a later refreshHeadImage finds no old bitmap and does not recycle it
            // a second time.
            headBitmap = null;
        }
    }
}
