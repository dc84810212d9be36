/*
 * Plain holder with public fields for a badge image and a name view.
 */
package com.selnedex.magicalwave.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class BadgeHolder {

		public ImageView badgeIcon;
		public TextView nameView;
		
	}
