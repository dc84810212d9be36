/*
 * PagerAdapter for an image banner. Each page is an ImageView inflated per position, loaded from
 * the url at that index and added to the container by instantiateItem, then removed again in
 * destroyItem. bindPager hands the ViewPager to a BannerHelper.
 */
package com.selnedex.magicalwave.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ta.util.bitmap.image.ImageHelper;
import com.selnedex.magicalwave.business.BannerHelper;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<String> urls;
    private ImageHelper imageHelper;
    private LayoutInflater inflater;
    private BannerHelper bannerHelper;

    public BannerAdapter(Context context, List<String> urls) {
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, so getCount follows its current size.
        this.urls = urls;
        this.imageHelper = new ImageHelper(context);
        bannerHelper = new BannerHelper();

    }

    public View createItemView(final ViewGroup container, int position) {
        ImageView view = (ImageView) inflater.inflate(2130968635, null);
        String url = getUrl(position);
        imageHelper.display(view, url);
        // The page must be added to the container here; the pager does not add the returned object
        // itself.
        container.addView(view);
        return view;
    }

    public String getUrl(int position) {
        return urls.get(position);
    }

    public void bindPager(ViewPager viewPager) {
        bannerHelper.setViewPager(viewPager);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }
}
