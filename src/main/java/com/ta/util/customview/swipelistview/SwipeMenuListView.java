/*
 * Watches each touch sequence on the list: ACTION_DOWN records the point and the row under it, and
 * ACTION_UP checks whether the finger moved far enough to the left. Such a swipe reports menu item
 * 0 for that row to the listener set by setCommonDelete, and the release is not passed on as a
 * click. Until setCommonDelete is called the listener stays null and the list behaves as a plain
 * ListView.
 */
package com.ta.util.customview.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows offer a menu when swiped to the left.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenu menu;
    private OnMenuItemClickListener listener;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The one-action delete menu: a row swiped left asks the listener to delete it.
     */
    public void setCommonDelete(OnMenuItemClickListener listener) {
        this.menu = new SwipeMenu("删除");
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // A swipe needs a leftward move of more than three touch slops that is mostly
                // horizontal: with a slop of 8, dx -30 and dy 10 qualifies, and dx -20 does not.
                if (listener != null && downPosition != INVALID_POSITION && -dx > touchSlop * 3
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    listener.onMenuItemClick(downPosition, menu, 0);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    // The list gets a cancel instead of the release, so it drops the pressed state
                    // and fires no item click.
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
