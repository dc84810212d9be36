package com.ta.util.customview.swipelistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions a swiped row offers, by title; index is their order.
 */
public class SwipeMenu {

    final List<String> titles = new ArrayList<String>();

    public SwipeMenu(String... titles) {
        for (String title : titles) {
            this.titles.add(title);
        }
    }
}
