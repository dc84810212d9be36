/*
 * Adds load-more to the swipe refresh: after inflation each ListView child gets a scroll listener,
 * and reaching its last row asks the load listener for the next page. The caller reports progress
 * through setLoadState, whose flags decide whether another load may start.
 */
package com.ta.util.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ta.util.customview.refresh.LzSwipeRefreshLayout;

/**
 * Pull to refresh around a ListView, which asks for the next page when its last row shows.
 */
public class ListViewRefreshLayout extends LzSwipeRefreshLayout implements LvRefreshLayout {

    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean hasMore;

    public ListViewRefreshLayout(Context context) {
        super(context);
    }

    public ListViewRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation, so only ListView children from the layout are watched.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                ((ListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // True on every scroll callback while the last row is on screen;
                        // loadMore's flags turn these into a single request.
                        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    private void loadMore() {
        // No load while one runs, after the caller reported no more pages, or during a pull
        // refresh; hasMore starts false, so setLoadState(false, true) must come before the first
        // load.
        if (onLoadListener != null && hasMore && !loading && !isRefreshing()) {
            loading = true;
            onLoadListener.onLoad();
        }
    }

    @Override
    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /**
     * A finished load also ends the refresh that started it.
     */
    @Override
    public void setLoadState(boolean loading, boolean hasMore) {
        this.loading = loading;
        this.hasMore = hasMore;
        if (!loading) {
            // Any call with loading false also hides the refresh spinner.
            setRefreshing(false);
        }
    }
}
