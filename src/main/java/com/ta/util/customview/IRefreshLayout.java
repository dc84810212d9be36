/*
 * Lets screens drive a pull-to-refresh container: enable it, listen for refresh, start or stop the
 * indicator, and control touch interception.
 */
package com.ta.util.customview;

import com.ta.util.customview.refresh.LzSwipeRefreshLayout;

/**
 * A pull-to-refresh container.
 */
public interface IRefreshLayout {

    void setEnabled(boolean enabled);

    void setOnRefreshListener(LzSwipeRefreshLayout.OnRefreshListener listener);

    /** 显示刷新并通知监听者，像下拉了一样 */
    void startRefresh();

    void stopRefresh();

    /** false: 不截取子控件的触摸 */
    void setIntercepte(boolean intercept);
}
