/*
 * RecyclerView view holder for an index row that looks up its title, subtitle, tag, icon, two
 * dividers and container once in the constructor, so binding code can reuse the references instead
 * of searching the view tree each time.
 */
package com.selnedex.magicalwave.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.IndexBranceAdapter;

public class IndexHolder extends RecyclerView.ViewHolder{

		public TextView titleView;
		public TextView subtitleView;
		public TextView tagView;
		public ImageView iconView;
		public View bottomDivider;
		public View topDivider;
		public View container;
		
		public IndexHolder(View view){
			super(view);
			titleView = (TextView) view.findViewById(R.id.title);
			subtitleView = (TextView) view.findViewById(R.id.subtitle);
			tagView = (TextView) view.findViewById(R.id.tag);
			iconView = (ImageView) view.findViewById(R.id.image);
			topDivider = view.findViewById(R.id.v_divider_top);
			bottomDivider = view.findViewById(R.id.v_divider_bottom);
			container = view.findViewById(R.id.ll_container);
			
			// The icon goes to the adapter's static sizing helper once per holder, not on each
			// bind.
			IndexBranceAdapter.setDefaultHeight(iconView);
		}
	}
