package me.brirevio.smoothappbarlayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * An app bar whose pages keep their lists in step with its offset (see ObservableFragment).
 */
public class SmoothAppBarLayout extends AppBarLayout {

	public SmoothAppBarLayout(Context context) {
		super(context);
	}

	public SmoothAppBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
