/*
 * A FrameLayout holding a ViewPager that fills it and a row of dots along the bottom. setPages
 * installs an adapter that makes a holder view per item, and buildIndicator adds one dot per item;
 * the pager's page listener restyles the dots through markIndicator. startTurning posts a runnable
 * on the main-thread handler that advances one page and reposts itself until stopTurning clears
 * the flag and the callback.
 */
package com.ta.util.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that turns by itself, with a row of dots that marks the page shown.
 */
public class ConvenientBanner<T> extends FrameLayout {

	/**
	 * Turned into the dot row's horizontal gravity by setPageIndicatorAlign.
	 */
	public enum PageIndicatorAlign {
		ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	/**
	 * Bound to the main looper, so the turn runnable always moves the pager on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Never null after setPages; the adapter, the dots and the turn all read its size.
	 */
	private List<T> data = new ArrayList<T>();
	private CBViewHolderCreator<Holder<T>> creator;
	/**
	 * Two drawables: index 0 for the current page's dot, index 1 for every other dot.
	 */
	private int[] indicatorRes;
	private OnItemClickListener onItemClickListener;
	private long turningTime;
	private boolean turning;

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			// With one item or none, or after stopTurning, the runnable ends without reposting.
			if (turning && data.size() > 1) {
				// Wraps past the last page: with 3 items, page 2 goes to (2 + 1) % 3 = 0.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
				handler.postDelayed(this, turningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// 8 dp above the bottom edge, turned into pixels by the screen density.
		lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
		addView(indicator, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markIndicator(position);
			}
		});
	}

	public ConvenientBanner setPageIndicator(int[] res) {
		indicatorRes = res;
		buildIndicator();
		return this;
	}

	public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | (align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
				: align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
		indicator.setLayoutParams(lp);
		return this;
	}

	public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
		return this;
	}

	/**
	 * Shows the items, each in a holder from the creator; null shows none.
	 */
	public ConvenientBanner setPages(CBViewHolderCreator<Holder<T>> creator, List<T> items) {
		this.creator = creator;
		this.data = items == null ? new ArrayList<T>() : items;
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				// Each page gets its own new holder and view; the click reports the adapter
				// position captured here.
				Holder<T> holder = ConvenientBanner.this.creator.createHolder();
				View view = holder.createView(getContext());
				holder.updateUI(getContext(), position, data.get(position));
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(position);
						}
					}
				});
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Rebuilt so the dot count matches the new item count.
		buildIndicator();
		return this;
	}

	public ConvenientBanner startTurning(long turningTime) {
		// Clears any pending turn first, so repeated calls never run two chains; the first turn
		// comes one interval after the call.
		stopTurning();
		this.turningTime = turningTime;
		turning = true;
		handler.postDelayed(turn, turningTime);
		return this;
	}

	public void stopTurning() {
		turning = false;
		handler.removeCallbacks(turn);
	}

	private void buildIndicator() {
		indicator.removeAllViews();
		// Without dot drawables no dots are added, and markIndicator then finds no children to
		// style.
		if (indicatorRes == null) {
			return;
		}
		for (int i = 0; i < data.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(5, 0, 5, 0);
			indicator.addView(dot);
		}
		markIndicator(viewPager.getCurrentItem());
	}

	private void markIndicator(int position) {
		// The dot at position gets drawable 0, every other dot drawable 1.
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((ImageView) indicator.getChildAt(i)).setImageResource(indicatorRes[i == position ? 0 : 1]);
		}
	}
}
