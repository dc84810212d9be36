/*
 * Moves a ViewPager forward every five seconds and wraps from the last page to the first. Timer
 * ticks run on the Timer's own thread, so each page change is posted to the Handler, which runs on
 * the thread that built this helper. Scrolling starts in the constructor, and ticks that come
 * before setViewPager do nothing.
 */
package com.selnedex.magicalwave.business;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class BannerHelper {

	
	ViewPager viewPager;
	
	Handler handler = new Handler();
	private TimerTask scrollTask = new TimerTask() {
		@Override
		public void run() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(viewPager != null){
						int next = viewPager.getCurrentItem();
						// With 4 pages, page 2 moves to 3 and page 3 wraps to 0.
						if(next < viewPager.getAdapter().getCount()-1){
							next++;
						}else{
							next = 0;
						}
						viewPager.setCurrentItem(next, true);
					}
				}
			});
		}
	};
	
	private Timer timer = new Timer();
	
	public BannerHelper(){
		startAutoScroll();
	}

	private void startAutoScroll(){
		timer.schedule(scrollTask,5000, 5000);
	}
	
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
}
