package me.brirevio.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a header or footer view inflated from a layout.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {

	public HeaderHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {
		super(inflater.inflate(layoutId, parent, false));
	}

	public View getView() {
		return itemView;
	}
}
