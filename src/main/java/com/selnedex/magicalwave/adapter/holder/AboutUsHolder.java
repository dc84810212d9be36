/*
 * Plain holder with public fields for a title, subtitle and divider view.
 */
package com.selnedex.magicalwave.adapter.holder;

import android.view.View;
import android.widget.TextView;

public class AboutUsHolder {

	public TextView titleView;
	public TextView subtitleView;
	public View divider;
	
}
