/*
 * Adds a gap of size pixels after every child of a RecyclerView, below each row for a vertical
 * list and to the right otherwise. onDraw fills that gap with a solid rectangle, under the
 * children. getItemOffsets reserves the space and onDraw paints into it, so both must use the same
 * size and orientation.
 */
package com.ta.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of size pixels in one colour between the rows (or columns) of a list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int leftInset;

    public RecycleViewDivider(Context context, int orientation) {
        // The default size is one dp in pixels, at least 1: density 1.5 truncates to 1, and
        // density 3.0 gives 3.
        this(context, orientation, Math.max(1, (int) context.getResources().getDisplayMetrics().density), 0xFFEEEEEE);
    }

    public RecycleViewDivider(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** 分割线左边留出的距离 */
    public void setLeftInset(int inset) {
        leftInset = inset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than LinearLayoutManager.VERTICAL is handled as horizontal, and
        // the last row also gets the gap.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // leftInset only moves the start of vertical dividers; horizontal dividers ignore
                // it.
                c.drawRect(parent.getPaddingLeft() + leftInset, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
