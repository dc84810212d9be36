/*
 * Pages a fixed list of fragments in a ViewPager and registers itself with that pager as a
 * page-change listener. Its listener callbacks are empty, and the instantiate and destroy
 * overrides only call the superclass.
 */
package com.selnedex.magicalwave.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.List;

public class GuideAdapter extends FragmentPagerAdapter implements
        ViewPager.OnPageChangeListener {

    /**
     * The list is held by reference, so changes the caller makes show up on the next `getCount` or
     * `getItem`.
     */
    final List<Fragment> fragments;

    public GuideAdapter(FragmentManager fm, List<Fragment> fragments,
                        ViewPager pager) {
        super(fm);
        this.fragments = fragments;
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that every page is gone, so each
        // `notifyDataSetChanged` drops and rebuilds all pages instead of keeping them.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }
}
