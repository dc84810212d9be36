/*
 * Field-only holder for a finish screen's home, share and replay buttons and its score, title,
 * subtitle and time text views.
 */
package com.selnedex.magicalwave.adapter.holder;

import android.view.View;
import android.widget.TextView;

public class PlayFinishedHolder{

		public View homeButton;
		public View shareButton;
		public View replayButton;
		public TextView scoreView;
		public TextView titleView;
		public TextView subtitleView;
		public TextView timeView;
		
	}
