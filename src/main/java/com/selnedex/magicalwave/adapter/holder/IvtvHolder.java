/*
 * Public holder for one list row's text view and its three image views: icon, indicator and badge.
 */
package com.selnedex.magicalwave.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图缓存类
 */

public class IvtvHolder {

	public TextView text;
	public ImageView icon;
	public ImageView indicator;
	public ImageView badge;
}
