/*
 * Shows group rows in a RecyclerView, each followed by child rows that can be hidden or shown up
 * to the next group. items holds every loaded item, visibleItems the rows on screen,
 * visiblePositions the items index of each visible row, and expandedStates the items index of each
 * expanded group, so these must change together. setItems and appendItems build this state, and
 * toggleItem drives expandItem and collapseItem. HeaderViewHolder calls toggleItem on a click and
 * rotates its indicator to match.
 */
package com.ta.util.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.ta.common.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 可展开的RecyclerView适配器：分组项(GROUP_ITEM)后面的子项可以展开和折叠
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {
    private static final long ANIMATION_DURATION = 150;
    /**
     * Bound to the Looper of the thread that builds the adapter; appendItems posts its deferred
     * expansion here.
     */
    private Handler handler = new Handler();
    public Context context;
    public List<T> items = new ArrayList<>();
    public List<T> visibleItems = new LinkedList<>();
    public List<Integer> visiblePositions = new LinkedList<>();
    /**
     * Holds the value 1 under the items index of an expanded group; a missing key means the group
     * is collapsed.
     */
    protected SparseIntArray expandedStates = new SparseIntArray();
    /** 上次加载更多之前最后一个可见项的位置 */
    int lastVisibleIndex = -1;
    /** 为false表示上次加载更多之前最后一个可见项是分组项 */
    boolean lastItemCollapsed = true;
    /**
     * A value of 1 lets only one group be open, so expanding one collapses the rest.
     */
    private int expandMode;

    public ExpandableRecyclerAdapter(Context context) {
        this.context = context;
    }

    public static void expandIndicator(View view) {
        ViewPropertyAnimator.animate(view)
                .setDuration(ANIMATION_DURATION)
                .rotation(90f)
                .start();
    }

    public static void collapseIndicator(View view) {
        ViewPropertyAnimator.animate(view)
                .setDuration(ANIMATION_DURATION)
                .rotation(0f)
                .start();
    }

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * Replaces all state and shows the list fully expanded: each group gets an expandedStates
     * entry and each item is visible at its own index. A list that StringUtils.isEmpty judges
     * empty leaves the old rows in place.
     */
    public void setItems(List<T> items) {
        if (!StringUtils.isEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
            expandedStates.clear();
            this.visiblePositions.clear();
            this.visibleItems.clear();
            int size = items.size();
            int itemType;
            for (int i = 0; i < size; i++) {
                itemType = items.get(i).itemType;
                if (itemType == ExpandableRecyclerAdapter.ListItem.GROUP_ITEM) {
                    expandedStates.put(i, 1);
                }
                visiblePositions.add(i);
            }
            visibleItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Maps the visible row to its items index first, because expandedStates is keyed by items
     * index.
     */
    protected boolean isExpanded(int position) {
        int positionInArray = visiblePositions.get(position);
        int has = expandedStates.get(positionInArray, -1);
        return has >= 0;
    }

    /**
     * Returns true if this call expanded the group and false if it collapsed it.
     */
    public boolean toggleItem(int position, boolean expandToFront) {
        boolean isExpand = false;
        if (isExpanded(position)) {
            collapseItem(position, expandToFront);
        } else {
            isExpand = true;
            expandItem(position, expandToFront);
            if (expandMode == 1) {
                // 只可以展开一个
                collapseOthers(position);
            }
        }
        return isExpand;
    }

    /**
     * In appendItems, when the last visible row is a group, new items before the first new group
     * become visible at once only if this returns true for them and that group.
     */
    protected boolean isSameGroup(T item, T groupItem) {
        return false;
    }

    /**
     * Walks from the end, so each collapse removes only rows after i and the indices still to
     * visit stay valid.
     */
    public void collapseOthers(int ignoreItem) {
        for (int i = visibleItems.size() - 1; i >= 0; i--) {
            if (i == ignoreItem) {
                continue;
            }
            if (getItemViewType(i) == ExpandableRecyclerAdapter.ListItem.GROUP_ITEM
                    && isExpanded(i)) {
                collapseItem(i, true);
            }
        }
    }

    /**
     * Inserts the non-group items that follow the group in items, up to the next group, right
     * after the group row. Example: with items [G0, a, b, G3] and visible [G0, G3], expanding row
     * 0 puts a at 1 and b at 2, gives positions [0, 1, 2, 3], and sends one notification for two
     * rows starting at 1.
     */
    public void expandItem(int expandedPosition, boolean expandToFront) {
        int positionInArray = visiblePositions.get(expandedPosition);
        int insertedItems = 0;
        for (int j = positionInArray + 1, in = expandedPosition; j < items.size(); j++) {
            T item = items.get(j);
            if (item.itemType != ExpandableRecyclerAdapter.ListItem.GROUP_ITEM) {
                in++;
                insertedItems++;
                visibleItems.add(in, items.get(j));
                visiblePositions.add(in, j);
            } else {
                break;
            }
        }
        notifyItemRangeInserted(expandedPosition + 1, insertedItems);
        positionInArray = visiblePositions.get(expandedPosition);
        expandedStates.put(positionInArray, 1);
        if (expandToFront) {
            notifyItemChanged(expandedPosition);
        }
    }

    /**
     * Appends a page of items; which new rows become visible depends on whether the last visible
     * row before the call was a group.
     */
    public void appendItems(List<T> items) {
        if (!StringUtils.isEmpty(items)) {

            T lastVisibleItem = null;
            lastItemCollapsed = true;
            int lastVisibleItemInListPosition;
            if (this.items.size() > 0) {
                lastVisibleIndex = visiblePositions.size() - 1;
                lastVisibleItemInListPosition = visiblePositions.get(lastVisibleIndex);
                lastVisibleItem = this.items.get(lastVisibleItemInListPosition);
                if (lastVisibleItem.itemType == ExpandableRecyclerAdapter.ListItem.GROUP_ITEM) {
                    lastItemCollapsed = false;
                }
            }
            if (lastItemCollapsed) {
                // 上次加载更多之前没有展开，直接添加
                visibleItems.addAll(items);
                int newsize = items.size();
                // Read before this.items.addAll below, so oldsize + i is each new item's index in
                // items.
                int oldsize = this.items.size();
                for (int i = 0; i < newsize; i++) {
                    visiblePositions.add(oldsize + i);
                    if (items.get(i).itemType == ExpandableRecyclerAdapter.ListItem.GROUP_ITEM) {
                        expandedStates.put(oldsize + i, 1);
                    }
                }
            } else {
                // 上次加载更多之前是展开状态，要判断是否同属一组
                int newsize = items.size();
                int oldsize = this.items.size();
                T item;
                // From the first new group on, groups and their items are shown as they come.
                boolean newGroups = false;
                // Example: with items [G0] and G0 expanded, appending [b, c, G3, d] keeps b and c
                // hidden and shows G3 and d as items indices 3 and 4. The posted expandItem(0)
                // later inserts b and c after G0.
                for (int i = 0; i < newsize; i++) {
                    item = items.get(i);
                    if (item.itemType == ExpandableRecyclerAdapter.ListItem.GROUP_ITEM) {
                        newGroups = true;
                        expandedStates.put(oldsize + i, 1);
                    }
                    if (newGroups || isSameGroup(item, lastVisibleItem)) {
                        visibleItems.add(item);
                        visiblePositions.add(oldsize + i);
                    }
                }
            }

            // Runs after the visibility passes and before the posted expansion, which reads the
            // new children from items.
            this.items.addAll(items);
            notifyDataSetChanged();
            // Posted so expansion runs after notifyDataSetChanged has been handled; a group the
            // user collapsed stays collapsed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!lastItemCollapsed && isExpanded(lastVisibleIndex)) {
                        expandItem(lastVisibleIndex, true);
                    }
                }
            });
        }
    }

    public void setExpandMode(int expandMode) {
        this.expandMode = expandMode;
    }

    /**
     * Removes at collapsedPosition + 1 each time because every removal shifts the next child up.
     * It expects the group's children to be the visible rows right after it, as expandItem and
     * setItems leave them.
     */
    public void collapseItem(int collapsedPosition, boolean expandToFront) {
        int positionInArray = visiblePositions.get(collapsedPosition);
        int removedItems = 0;
        for (int j = positionInArray + 1; j < items.size(); j++) {
            T item = items.get(j);
            if (item.itemType != ExpandableRecyclerAdapter.ListItem.GROUP_ITEM) {
                removedItems++;
                visibleItems.remove(collapsedPosition + 1);
                visiblePositions.remove(collapsedPosition + 1);
            } else {
                break;
            }
        }
        notifyItemRangeRemoved(collapsedPosition + 1, removedItems);
        positionInArray = visiblePositions.get(collapsedPosition);
        expandedStates.delete(positionInArray);
        if (expandToFront) {
            notifyItemChanged(collapsedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the visible row index, so it changes when rows above are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).itemType;
    }

    /**
     * An itemType equal to GROUP_ITEM marks a group row; any other value marks a child row.
     */
    public static class ListItem {
        public static final int GROUP_ITEM = 1000;
        public int itemType;

        public ListItem(int itemType) {
            this.itemType = itemType;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ExpandableRecyclerAdapter adapter;

        public ViewHolder(ExpandableRecyclerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        ImageView indicatorView;

        public HeaderViewHolder(ExpandableRecyclerAdapter adapter, View itemView, ImageView indicatorView) {
            super(adapter, itemView);
            this.indicatorView = indicatorView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHeaderClick();
                }
            });
        }

        /**
         * Passes the layout position minus one as the visible row, so layout position 3 toggles
         * row 2. expandToFront is false, so the row is not rebound and the indicator is animated
         * here instead.
         */
        protected void onHeaderClick() {
            if (adapter.toggleItem(getLayoutPosition() - 1, false)) {
                onExpand();
                expandIndicator(indicatorView);
            } else {
                onCollapse();
                collapseIndicator(indicatorView);
            }
        }

        /**
         * Sets the rotation at once, without animation, for a header bound at the given visible
         * row.
         */
        public void updateIndicator(int position) {
            ViewHelper.setRotation(indicatorView, adapter.isExpanded(position) ? 90f : 0f);
        }

        /**
         * Empty hooks for subclasses, run after a click has expanded or collapsed the group.
         */
        protected void onExpand() {

        }

        protected void onCollapse() {

        }
    }

}
