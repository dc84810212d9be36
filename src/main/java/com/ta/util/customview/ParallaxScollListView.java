/*
 * Stretches a header image while the list is dragged down at its top and resets it on release.
 * overScrollBy grows the image's layout height by half of each downward drag step, capped at
 * zoomRatio times its first measured height, and onTouchEvent restores that height on up or
 * cancel.
 */
package com.ta.util.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A list whose header picture grows when the list is pulled down past its top, up to zoomRatio
 * times its height, and springs back when let go.
 */
public class ParallaxScollListView extends ListView {

    private ImageView imageView;
    private double zoomRatio = 1.5;
    private int imageHeight;

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the platform's edge glow so it does not show with the stretching image.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setZoomRatio(double zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public void setParallaxImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (imageView != null && isTouchEvent && deltaY < 0) {
            if (imageHeight == 0) {
                // The resting height is captured on the first pull; while the image has no size it
                // stays 0 and nothing stretches.
                imageHeight = imageView.getHeight();
            }
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (imageHeight > 0 && lp.height < imageHeight * zoomRatio) {
                // deltaY is negative when pulling down, so subtracting half grows the height: a
                // 200-pixel image, ratio 1.5 and a step of -40 give 220, and growth stops at 300.
                lp.height = (int) Math.min(imageHeight * zoomRatio, Math.max(imageHeight, imageView.getHeight()) - deltaY / 2);
                imageView.requestLayout();
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (imageView != null && imageHeight > 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Snaps straight back to the captured height on release, without animation.
            imageView.getLayoutParams().height = imageHeight;
            imageView.requestLayout();
        }
        return super.onTouchEvent(ev);
    }
}
