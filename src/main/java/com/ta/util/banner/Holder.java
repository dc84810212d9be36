package com.ta.util.banner;

import android.content.Context;
import android.view.View;

/**
 * One page of a ConvenientBanner: makes its view once, then shows an item in it.
 */
public interface Holder<T> {

	View createView(Context context);

	void updateUI(Context context, int position, T data);
}
