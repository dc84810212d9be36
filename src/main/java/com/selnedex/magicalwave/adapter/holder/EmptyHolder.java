/*
 * RecyclerView view holder that only wraps its item view, with no cached child views or behaviour.
 */
package com.selnedex.magicalwave.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyHolder extends RecyclerView.ViewHolder{

	public EmptyHolder(View itemView) {
		super(itemView);
	}

}
