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
import android.os.AsyncTask;
import java.lang.ref.WeakReference;

/**
 * Adds per-position visibility for headers and footers, and starts the endless listener once
 * binding nears the end.
 */
public abstract class RecyclerViewAdapter extends BaseAdapter implements EndlessAdapter {

    // notified when the list nears its end
    private OnEndlessListener endlessListener;
    // number of items before the end at which loading is triggered
    private int endlessThreshold;
    // set once loading has been triggered
    private boolean endlessTriggered;

    // whether endless loading is enabled
    private boolean endlessEnabled = true;

    // footer visibility, keyed by index from the end
    private Map<Integer, Integer> footerVisibility = new HashMap<Integer, Integer>();
    // header visibility, keyed by index from the start
    private Map<Integer, Integer> headerVisibility = new HashMap<Integer, Integer>();
    private List<Object> f = new ArrayList<Object>();

    public RecyclerViewAdapter(int headerSize, int footerSize, RecyclerView.Adapter adapter) {
        super(headerSize, footerSize, adapter);
    }

    private Map<Integer, Integer> getVisibilityMap(Constants.Type type) {
        return (type == Constants.Type.HEADER) ? headerVisibility : footerVisibility;
    }

    // converts a position to an index counted from the start (header) or from the end (footer)
    private int toIndex(int position, Constants.Type type) {
        // Footer indexes count from the end. With 10 items, position 9 gives 0.
        return (type == Constants.Type.HEADER) ? position : getItemCount() - position - 1;
    }

    // visibility of the item at the position, taking headers and footers into account
    public int getVisibility(int position) {
        // Footer visibility is consulted only when the header map leaves the position visible.
        int result = getVisibility(toIndex(position, Constants.Type.HEADER), Constants.Type.HEADER);
        if (result == View.VISIBLE) {
            result = getVisibility(toIndex(position, Constants.Type.FOOTER), Constants.Type.FOOTER);
        }
        return result;
    }

    public int getEndlessThreshold() {
        return endlessThreshold;
    }

    /**
     * Indexes with no entry, or with values other than GONE or INVISIBLE, count as VISIBLE.
     */
    public int getVisibility(int index, Constants.Type type) {
        Map<Integer, Integer> visibilities = getVisibilityMap(type);
        int result = View.VISIBLE;
        if (visibilities.containsKey(index)) {
            int visible = visibilities.get(index);
            if (visible == View.GONE) {
                result = View.GONE;
            } else if (visible == View.INVISIBLE) {
                result = View.INVISIBLE;
            }
        }
         return result;
    }

    public boolean isEndlessEnabled() {
        return endlessEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        // Only GONE switches to the blank type. INVISIBLE keeps the normal type.
        return (getVisibility(position, Constants.Type.HEADER) == View.GONE)
                || (getVisibility(getItemCount() - position - 1, Constants.Type.FOOTER) == View.GONE)
                ? BaseAdapter.ItemViewType.BLANK.getValue() : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        try {
            // GONE is applied as INVISIBLE here. A holder of an unexpected class is skipped
            // silently, and the threshold check below still runs.
            recyclerViewHolder.itemView.setVisibility(getVisibility(position) == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
            super.onBindViewHolder(recyclerViewHolder, position);
        } catch (ClassCastException ignore) {}
        // With 20 items and a threshold of 3, this fires from position 16 on. Nothing in this class
        // clears endlessTriggered, so the task starts at most once per adapter.
        if (isEndlessEnabled() && (endlessListener != null) && !endlessTriggered && (position >= getItemCount() - 1 - getEndlessThreshold())) {
            endlessTriggered = true;
            new OnReachThresholdTask(this, endlessListener).execute();
        }
    }

    /*
        Notifies the endless listener after the adapter reached its threshold
    */
    static class OnReachThresholdTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak references keep a pending task from holding the adapter or listener alive.
         */
        private final WeakReference<EndlessAdapter> adapter;
        private final WeakReference<EndlessAdapter.OnEndlessListener> listener;
        public OnReachThresholdTask(EndlessAdapter adapter, EndlessAdapter.OnEndlessListener listener){
            this.adapter = new WeakReference<EndlessAdapter>(adapter);
            this.listener = new WeakReference<EndlessAdapter.OnEndlessListener>(listener);
        }
        @Override
        protected Void doInBackground(Void... params){
            return null;
        }
        /**
         * Runs on the main thread after the empty background step. The call is skipped if either
         * reference was collected.
         */
        @Override
        protected void onPostExecute(Void result){
            EndlessAdapter adapter = this.adapter.get();
            EndlessAdapter.OnEndlessListener listener = this.listener.get();
            if ((adapter != null) && (listener != null)) {
                listener.onEndless(adapter);
            }
        }
    }
}
