package me.brirevio.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.brirevio.recyclerview.adapter.BaseAdapter;
import me.brirevio.recyclerview.adapter.EndlessAdapter;
import me.brirevio.recyclerview.config.Constants;

/**
 * Adds per-position visibility for headers and footers, and starts the endless listener once
 * binding nears the end.
 */
public abstract class RecyclerViewAdapter extends BaseAdapter implements EndlessAdapter {

    // notified when the list nears its end
    private OnEndlessListener e;
    // number of items before the end at which loading is triggered
    private int b;
    // set once loading has been triggered
    private boolean g;

    // whether endless loading is enabled
    private boolean a = true;

    // footer visibility, keyed by index from the end
    private Map<Integer, Integer> c = new HashMap<Integer, Integer>();
    // header visibility, keyed by index from the start
    private Map<Integer, Integer> d = new HashMap<Integer, Integer>();
    private List<Object> f = new ArrayList<Object>();

    public RecyclerViewAdapter(int headerSize, int footerSize, RecyclerView.Adapter adapter) {
        super(headerSize, footerSize, adapter);
    }

    private Map<Integer, Integer> a(Constants.Type type) {
        return (type == Constants.Type.HEADER) ? d : c;
    }

    // converts a position to an index counted from the start (header) or from the end (footer)
    private int b(int position, Constants.Type type) {
        // Footer indexes count from the end. With 10 items, position 9 gives 0.
        return (type == Constants.Type.HEADER) ? position : getItemCount() - position - 1;
    }

    // visibility of the item at the position, taking headers and footers into account
    public int a(int position) {
        // Footer visibility is consulted only when the header map leaves the position visible.
        int result = a(b(position, Constants.Type.HEADER), Constants.Type.HEADER);
        if (result == View.VISIBLE) {
            result = a(b(position, Constants.Type.FOOTER), Constants.Type.FOOTER);
        }
        return result;
    }

    public int a() {
        return b;
    }

    /**
     * Indexes with no entry, or with values other than GONE or INVISIBLE, count as VISIBLE.
     */
    public int a(int index, Constants.Type type) {
        Map<Integer, Integer> header = a(type);
        int result = View.VISIBLE;
        if (header.containsKey(index)) {
            int visible = header.get(index);
            if (visible == View.GONE) {
                result = View.GONE;
            } else if (visible == View.INVISIBLE) {
                result = View.INVISIBLE;
            }
        }
         return result;
    }

    public boolean b() {
        return a;
    }

    @Override
    public int getItemViewType(int position) {
        // Only GONE switches to the blank type. INVISIBLE keeps the normal type.
        return (a(position, Constants.Type.HEADER) == View.GONE)
                || (a(getItemCount() - position - 1, Constants.Type.FOOTER) == View.GONE)
                ? BaseAdapter.ItemViewType.BLANK.getValue() : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        try {
            // GONE is applied as INVISIBLE here. A holder of an unexpected class is skipped
            // silently, and the threshold check below still runs.
            recyclerViewHolder.itemView.setVisibility(a(position) == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
            super.onBindViewHolder(recyclerViewHolder, position);
        } catch (ClassCastException ignore) {}
        // With 20 items and a() of 3, this fires from position 16 on. Nothing in this class clears
        // g, so the task starts at most once per adapter.
        if (b() && (e != null) && !g && (position >= getItemCount() - 1 - a())) {
            g = true;
            new RecyclerViewAdapter$OnReachThresholdTask(this, e).execute();
        }
    }
}
