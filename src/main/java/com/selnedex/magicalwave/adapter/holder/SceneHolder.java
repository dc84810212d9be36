/*
 * RecyclerView view holder for a scene tile that caches its title and cover views, sizes the cover
 * through the adapter's helper, and routes taps on the whole item to onItemClick.
 */
package com.selnedex.magicalwave.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.IndexBranceAdapter;

public class SceneHolder extends RecyclerView.ViewHolder{

		public TextView titleView;
		public ImageView coverView;
		
		public SceneHolder(View view){
			super(view);
			titleView = (TextView) view.findViewById(R.id.title);
			coverView = (ImageView) view.findViewById(R.id.image);
			IndexBranceAdapter.setViewHeight(coverView,26,75);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(getLayoutPosition());
				}
			});
		}

		/**
		 * Empty by default; a subclass overrides it to act on the tapped position, which is read
		 * at tap time.
		 */
		protected void onItemClick(int layoutPosition) {
		}
	}
