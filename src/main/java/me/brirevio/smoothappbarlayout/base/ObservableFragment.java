package me.brirevio.smoothappbarlayout.base;

import android.view.View;

import me.brirevio.smoothappbarlayout.SmoothAppBarLayout;

/**
 * A page under a SmoothAppBarLayout: its scrolling view, and what it does when the bar moves.
 */
public interface ObservableFragment {

	View getScrollTarget();

	boolean onOffsetChanged(SmoothAppBarLayout appBarLayout, View tab, int yOffset);
}
