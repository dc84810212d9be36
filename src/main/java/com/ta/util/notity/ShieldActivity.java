/*
 * This activity closes itself on the first touch anywhere on its window and announces that touch
 * with an ACTION_TOUCH broadcast. Umeng activity and session tracking are turned off unless the
 * launching intent sets isFromIndex or notify_type. Pause and resume reporting is skipped whenever
 * isFromIndex is set.
 */
package com.ta.util.notity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import common.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class ShieldActivity extends Activity {

	/**
	 * Read from the isFromIndex extra in onCreate; it decides whether pause and resume are
	 * reported.
	 */
	private boolean fromIndex;

	private void setupTouchListener() {
		// Any touch on the window reports the touch and closes this activity.
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Intent intent = new Intent("com.selnedex.AlarmService.ACTION_TOUCH");
				sendBroadcast(intent);
				LogUtils.info("onStartCommand", "getWindow_onTouch");
				finish();
				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});
	}

	private void setupViews() {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		fromIndex=intent.getBooleanExtra("isFromIndex",false);	
		LogUtils.info("onStartCommand", "onCreate=" + fromIndex);
		boolean notifyBarClick=intent.getBooleanExtra("notify_type", false);
		if(!fromIndex && !notifyBarClick){
			MobclickAgent.setActivityTracking(false);
			MobclickAgent.setSessionTracking(false);
		}
		setupViews();
		setupTouchListener();
	}

	@Override
	public void onPause() {
		// Any exception or error thrown while pausing or reporting is swallowed.
		try {
			super.onPause();
			if(!fromIndex){
				MobclickAgent.onPause(this);
			}
		} catch (Exception e) {
			
		}catch (Error e) {
			
		}
	}

	@Override
	public void onResume() {
		// Failures while resuming or reporting are swallowed as well.
		try {
			super.onResume();
			if(!fromIndex){
				MobclickAgent.onResume(this);
			}
		} catch (Exception e) {
			
		}catch (Error e) {
			
		}
	}
}
