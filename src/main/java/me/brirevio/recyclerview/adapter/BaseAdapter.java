/*
 * Presents headerSize header rows, then every item of the wrapped adapter, then footerSize footer
 * rows, as one list. Positions are translated by subtracting headerSize before they reach the
 * wrapped adapter. The wrapped adapter's change notices are shifted by headerSize before being
 * sent again. Subclasses build and bind the header and footer rows through four abstract hooks.
 */
package me.brirevio.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter with headerSize header rows before its items and footerSize footer rows after
 * them. A header or footer hook that gives no holder gets an empty row.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public enum ItemViewType {
		/**
		 * These reserved types sit at the bottom of the int range. The wrapped adapter must not
		 * return these values, or its rows would go to the header and footer hooks.
		 */
		HEADER(Integer.MIN_VALUE), FOOTER(Integer.MIN_VALUE + 1), BLANK(Integer.MIN_VALUE + 2);

		private final int value;

		ItemViewType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private final int headerSize;
	private final int footerSize;
	private final RecyclerView.Adapter adapter;

	public BaseAdapter(int headerSize, int footerSize, RecyclerView.Adapter adapter) {
		this.headerSize = headerSize;
		this.footerSize = footerSize;
		this.adapter = adapter;
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				// Inner positions move down by the header count: an insert at 0 with 2 headers is
				// announced at 2.
				notifyItemRangeChanged(positionStart + BaseAdapter.this.headerSize, itemCount);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				notifyItemRangeInserted(positionStart + BaseAdapter.this.headerSize, itemCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				notifyItemRangeRemoved(positionStart + BaseAdapter.this.headerSize, itemCount);
			}
		});
	}

	public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

	public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

	public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

	public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

	private boolean isHeader(int position) {
		return position < headerSize;
	}

	private boolean isFooter(int position) {
		// With 1 header, 5 items and 1 footer, position 0 is a header, positions 1 to 5 are items
		// and position 6 is the footer.
		return position >= headerSize + adapter.getItemCount();
	}

	@Override
	public int getItemCount() {
		return headerSize + adapter.getItemCount() + footerSize;
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeader(position)) {
			return ItemViewType.HEADER.getValue();
		}
		if (isFooter(position)) {
			return ItemViewType.FOOTER.getValue();
		}
		return adapter.getItemViewType(position - headerSize);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		RecyclerView.ViewHolder holder;
		// All headers share one view type, as do all footers, so one created holder must fit any
		// header or footer position.
		if (viewType == ItemViewType.HEADER.getValue()) {
			holder = onCreateHeaderViewHolder(inflater, parent, viewType);
		} else if (viewType == ItemViewType.FOOTER.getValue()) {
			holder = onCreateFooterViewHolder(inflater, parent, viewType);
		} else if (viewType == ItemViewType.BLANK.getValue()) {
			holder = null;
		} else {
			return adapter.onCreateViewHolder(parent, viewType);
		}
		// ViewHolder is abstract, so the fallback empty row is an anonymous subclass around a
		// plain View.
		return holder != null ? holder : new RecyclerView.ViewHolder(new View(parent.getContext())) {
		};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (isHeader(position)) {
			onBindHeaderViewHolder(holder, position);
		} else if (isFooter(position)) {
			// Footer indexes start at 0, so in the example above position 6 binds as footer 0,
			// while headers keep their own position.
			onBindFooterViewHolder(holder, position - headerSize - adapter.getItemCount());
		} else {
			adapter.onBindViewHolder(holder, position - headerSize);
		}
	}
}
