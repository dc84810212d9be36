/*
 * Field-only holder for a profile row's avatar, name, badge icon and divider views, with no setup
 * logic.
 */
package com.selnedex.magicalwave.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MineHolder{

		public ImageView avatarView;
		public TextView nameView;
		public ImageView badgeIcon;
		public View divider;
		
	}
