package me.brirevio.smoothappbarlayout.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.brirevio.smoothappbarlayout.SmoothAppBarLayout;

public class Utils {

	/**
	 * Scrolls a list so that its content sits where the bar's offset puts it; true when it moved.
	 */
	public static boolean syncOffset(SmoothAppBarLayout appBarLayout, View tab, int yOffset, View target) {
		if (target instanceof RecyclerView) {
			RecyclerView recyclerView = (RecyclerView) target;
			int scrolled = recyclerView.computeVerticalScrollOffset();
			if (scrolled != -yOffset) {
				recyclerView.scrollBy(0, -yOffset - scrolled);
				return true;
			}
		}
		return false;
	}
}
