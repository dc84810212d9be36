/*
 * A RecyclerView that gets a vertical LinearLayoutManager as soon as it is inflated from a layout,
 * so callers need not set a layout manager in code.
 */
package com.ta.util.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The vertical list under a detail screen's header.
 */
public class RecyclerViewWithHeader extends RecyclerView {

    public RecyclerViewWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
