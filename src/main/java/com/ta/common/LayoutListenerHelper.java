package com.ta.common;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Calls onLayoutReady once, after the view's next layout, when its size is known.
 */
public abstract class LayoutListenerHelper {

    public LayoutListenerHelper(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutReady();
            }
        });
    }

    public abstract void onLayoutReady();
}
