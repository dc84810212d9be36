/*
 * Measures a grid's size to fit all of its items, so that a RecyclerView nested inside a scrolling
 * parent gets a height (or width) that holds every item instead of its own viewport size.
 * onMeasure walks each adapter position, measureItem measures one item into the shared
 * measuredSize buffer, and onMeasure adds up the first item of each row (vertical) or column
 * (horizontal). An EXACTLY spec from the parent overrides the computed size on that axis.
 */
package com.selnedex.magicalwave.controller.index;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义GridLayoutManager ScrollView里RV使用GV适配高度
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer reused for every item: index 0 holds width plus horizontal margins, index 1
     * holds height plus vertical margins.
     */
    private final int[] measuredSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    private void measureItem(RecyclerView.Recycler recycler,
                             int position, int widthSpec,
                             int heightSpec, int[] measuredDimension) {
        // Out-of-range positions, and any exception below, leave measuredDimension holding the
        // previous item's values.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);

                if (view != null) {


                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)
                            view.getLayoutParams();

                    // Child specs subtract this manager's padding from the given spec and apply
                    // the item's own layout width and height.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(
                            widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);

                    int childHeightSpec = ViewGroup.getChildMeasureSpec(
                            heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);

                    view.measure(childWidthSpec, childHeightSpec);

                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                    // The view is handed back to the recycler after measuring, so measuring only
                    // sizes items and never lays them out.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int spanCount = getSpanCount();
        for (int i = 0; i < count; i ++) {
            measureItem(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            // Horizontal: width grows by the first item of each column and height is taken from
            // item 0 alone.
            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    width = width + measuredSize[0];
                }
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                // Vertical example with spanCount 3 and 7 items: rows start at i = 0, 3 and 6, so
                // height is the sum of those three items' heights and width is item 0's width.
                if (i % spanCount == 0) {
                    height = height + measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // Only EXACTLY replaces the computed size; AT_MOST and UNSPECIFIED keep the summed value,
        // even if it is larger than the AT_MOST size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }
}
