/*
 * Fixes the wrapped adapter to one header and one footer. It routes the view-type-aware create
 * calls to two-argument abstract methods, so subclasses build those holders without seeing
 * viewType. Header and footer binding does nothing unless overridden.
 */
package me.brirevio.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class SimpleRecyclerViewAdapter extends RecyclerViewAdapter {

	public SimpleRecyclerViewAdapter(RecyclerView.Adapter adapter) {
		// The arguments set the header count to 1 and the footer count to 1.
		super(1, 1, adapter);
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return onCreateFooterViewHolder(inflater, parent);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return onCreateHeaderViewHolder(inflater, parent);
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
			// nothing, for overriding only
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		// nothing, for overriding only
	}

	public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent);

	public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent);
}
