/*
 * Field-only holder for a list row's title, subtitle, tag, count, icon, arrow and container views,
 * with no lookup or binding logic.
 */
package com.selnedex.magicalwave.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class IndexLvHolder{

	public TextView titleView;
	public TextView subtitleView;
	public TextView tagView;
	public TextView countView;
	public ImageView iconView;
	public ImageView arrowIcon;
	public View container;
	
}
