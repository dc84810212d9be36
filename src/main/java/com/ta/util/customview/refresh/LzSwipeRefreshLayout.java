/*
 * Adapts the support library's SwipeRefreshLayout to IRefreshLayout. The caller's listener is
 * forwarded from a user swipe and is also called directly by startRefresh. stopRefresh hides the
 * spinner through the view's message queue, and a flag decides whether the layout may intercept
 * touches from its children.
 */
package com.ta.util.customview.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ta.util.customview.IRefreshLayout;

/**
 * Pull to refresh over the support library's SwipeRefreshLayout.
 */
public class LzSwipeRefreshLayout extends SwipeRefreshLayout implements IRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean intercept = true;

    public LzSwipeRefreshLayout(Context context) {
        super(context);
    }

    public LzSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        // The listener is kept so startRefresh can call it, because setRefreshing(true) from code
        // shows the spinner without notifying the library's listener.
        this.listener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    @Override
    public void startRefresh() {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * May be called from a request's thread: the view is changed on its own thread.
     */
    @Override
    public void stopRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        });
    }

    @Override
    public void setIntercepte(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With intercept false this always returns false, so child views keep every gesture and no
        // pull starts through interception.
        return intercept && super.onInterceptTouchEvent(ev);
    }
}
