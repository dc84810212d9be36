package com.ta.util.customview;

/**
 * A refresh layout that also loads more when its list is scrolled to the end.
 */
public interface LvRefreshLayout extends IRefreshLayout {

    interface OnLoadListener {
        void onLoad();
    }

    void setOnLoadListener(OnLoadListener listener);

    /**
     * loading: a load is under way; hasMore: another page may follow.
     */
    void setLoadState(boolean loading, boolean hasMore);
}
