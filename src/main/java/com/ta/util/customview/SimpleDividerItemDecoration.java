/*
 * Reserves height pixels under every row of a RecyclerView and, in onDrawOver, draws the divider
 * drawable across that strip between the parent's left and right padding, on top of the children.
 */
package com.ta.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line under every row of a vertical list: a drawable, or a thin grey line by default.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int height;

    public SimpleDividerItemDecoration(Context context) {
        divider = new ColorDrawable(0xFFE5E5E5);
        // This is one dp in pixels, never below 1: density 0.75 truncates to 0 and is raised to 1.
        height = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    public SimpleDividerItemDecoration(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
        // A drawable without an intrinsic height reports -1, so the strip falls back to 1 pixel.
        height = Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // The bounds are reset for each child because the same drawable instance is drawn once
            // per row.
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height);
            divider.draw(c);
        }
    }
}
