/*
 * List adapter for HeartDict badges: each row shows a badge image and the practice requirement for
 * earning it. The image is looked up first in the lezhi/index disk cache, under a jpg file name
 * derived from the chosen url. IconLoadedCallback loads the remote url when that lookup fails.
 * weekFlag decides both the text colour and which field of the item supplies the url.
 */
package com.selnedex.magicalwave.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bean.HeartDict;

import com.ta.util.bitmap.image.ImageHelper;
import com.ta.util.cache.TAExternalOverFroyoUtils;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.holder.BadgeHolder;

import common.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;
import android.graphics.Bitmap;
import com.ta.util.bitmap.image.ImageLoader;

public class BadgeAdapter extends AdapterBase<HeartDict, BadgeHolder> {
    ImageHelper imageHelper;
    private File cacheDir;

    public BadgeAdapter(Context context, List<HeartDict> items) {
        super(context, items);
        this.imageHelper = new ImageHelper(context);
        this.cacheDir = TAExternalOverFroyoUtils.getDiskCacheRootDir(context, "lezhi/index");
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(View convertView, BadgeHolder holder, int pos) {
        View view = inflater.inflate(2130968674, null);
        holder.badgeIcon = (ImageView) view.findViewById(R.id.imgV_util_wave_icon);
        holder.nameView = (TextView) view.findViewById(R.id.tv_dynamic_title);
        IndexBranceAdapter.setViewHeight(holder.badgeIcon, 385, 750);
        return view;
    }

    @Override
    protected BadgeHolder createHolder() {
        return new BadgeHolder();
    }

    @Override
    protected void bindView(List<HeartDict> items, int position, final BadgeHolder holder) {
        HeartDict item = items.get(position);
        // badgeNum[0] is the minute threshold and badgeNum[1] the day threshold; for {120, 7} the
        // text shows 7 days or 120 minutes.
        int[] badgeNum = item.getBadgeNum();
        // The requirement text is shown only when badgeNum[0] is non-zero; otherwise the row has
        // none, also when it was recycled from another badge.
        if (badgeNum[0] != 0)
            holder.nameView.setText(String.format(Locale.getDefault(), "总练习天数≥%d天 或 总练习时长≥%d分钟", badgeNum[1], badgeNum[0]));
        else
            holder.nameView.setText(null);
        // A null or zero weekFlag selects the first colour and uses getType() as the image url;
        // any other value uses the second colour and getUrl().
        final Integer weekFlag = item.getWeekFlag();
        holder.nameView.setTextColor(context.getResources().getColor(weekFlag == null || weekFlag == 0 ? 2131492968 : 2131492979));
        String url = weekFlag == null || weekFlag == 0 ? item.getType() : item.getUrl();
        String fileName = FileUtils.fileNameWithExtension(url, "jpg");
        // Try the locally cached badge first; the callback falls back to the remote url.
        this.imageHelper.display(holder.badgeIcon, this.cacheDir.getAbsolutePath() + File.separator + fileName, new IconLoadedCallback(this, holder, url));
    }

    /**
     * Releases the ImageHelper; call this when the list is no longer shown.
     */
    public void clearCache() {
        imageHelper.release();
    }

    /**
     * Callback for the cached-file load; it keeps the holder and the remote url so it can retry on
     * the same ImageView.
     */
    static class IconLoadedCallback implements ImageLoader.Callback {
        final BadgeAdapter adapter;
        final BadgeHolder holder;
        final String url;

        IconLoadedCallback(BadgeAdapter adapter, BadgeHolder holder, String url) {
            this.adapter = adapter;
            this.holder = holder;
            this.url = url;
        }

        @Override
        public void onLoaded(String path, Bitmap bitmap) {
            // A null bitmap means the cached file could not be loaded; a successful load needs
            // nothing further.
            if (bitmap == null) {
                adapter.imageHelper.display(this.holder.badgeIcon, this.url);
            }

        }
    }
}
