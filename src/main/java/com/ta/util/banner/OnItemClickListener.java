/*
 * Receives the adapter position of a tapped banner page.
 */
package com.ta.util.banner;

public interface OnItemClickListener {
	void onItemClick(int position);
}
