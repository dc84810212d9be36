/*
 * Holds titled fragment pages for a FragmentPagerAdapter and subscribes itself to its pager's page
 * changes, whose callbacks do nothing here. saveState stores the titles in order. restoreState,
 * called before pages are re-added, finds each fragment the manager kept under the pager's tag for
 * that index and maps it by title. addFragment then uses that kept fragment instead of the new
 * one. Titles have to be unique for this mapping to hold.
 */
package com.selnedex.magicalwave.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Titled fragment pages that also listens for page changes on its pager. After a restore, a page
 * added under a saved title takes back the fragment the fragment manager kept for it.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    public final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Fragments found after a restore, keyed by title; each one is handed out once and then
     * removed.
     */
    private final Map<String, Fragment> restored = new HashMap<>();
    private final FragmentManager fm;
    private final ViewPager pager;

    public ViewPagerAdapter(FragmentManager fm, ViewPager pager) {
        super(fm);
        this.fm = fm;
        this.pager = pager;
        pager.addOnPageChangeListener(this);
    }

    public void addFragment(String title, Fragment fragment) {
        // Removing the entry means a second page with the same title gets the fragment that was
        // passed in.
        Fragment kept = restored.remove(title);
        titles.add(title);
        fragments.add(kept != null ? kept : fragment);
        notifyDataSetChanged();
    }

    public void saveState(Bundle outState) {
        outState.putStringArrayList("pager_titles", new ArrayList<>(titles));
    }

    public void restoreState(Bundle savedState) {
        if (savedState == null || savedState.getStringArrayList("pager_titles") == null) {
            return;
        }
        List<String> saved = savedState.getStringArrayList("pager_titles");
        for (int i = 0; i < saved.size(); i++) {
            // Rebuilds the tag FragmentPagerAdapter gives its fragments from the pager's view id
            // and the position, e.g. pager id 42 and index 1 give "android:switcher:42:1".
            Fragment fragment = fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            if (fragment != null) {
                restored.put(saved.get(i), fragment);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter asks for a page only when the manager holds no fragment under that
        // position's tag, so a kept fragment stays the one shown.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
