package com.ta.util.customview.overscroll;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Over-scroll at the ends of a pager: the edge glow shows whenever a page is pulled past the end.
 */
public class OverScrollDecoratorHelper {

    public static void setUpOverScroll(ViewPager viewPager) {
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
