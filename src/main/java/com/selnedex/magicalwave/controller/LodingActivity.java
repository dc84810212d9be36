/*
 * Splash screen that shows a start image, may show a LodingFragment, and after a countdown opens
 * the next screen and finishes itself. onCreate enables push registration, finds the two image
 * views and calls loadConfig, which picks the splash, starts a remote config load and starts a
 * one-second Timer. Timer ticks run on the Timer's thread, so UI work is posted to the shared
 * Handler. At zero the next screen is IndexTabActivity with the dict if setDict stored one, plain
 * IndexTabActivity if the guide flag is saved, or GuideActivity otherwise.
 */
package com.selnedex.magicalwave.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import bean.HeartConfig;
import bean.HeartDict;

import business.ChooseScence;
import business.ConfigBz;
import business.InterfaceBz;

import com.ta.BaseNewActivity;
import com.ta.common.IntentUtils;
import com.ta.common.PreferencesUtils;
import com.ta.util.bitmap.TAResizerBitmapHandler;
import com.ta.util.cache.TAExternalOverFroyoUtils;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.controller.guide.GuideActivity;
import com.selnedex.magicalwave.controller.index.IndexTabActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import common.LogUtils;

import http.IResult;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class LodingActivity extends BaseNewActivity {

	private ImageView splashView;
	private ImageView maskView;
	private Bitmap bitmap;
	
	private Timer timer;
	HeartDict dict;
	LodingFragment fragment;
	Handler handler = new Handler();
	int countdown;
	boolean guideFirst;

	/**
	 * A null dict falls back to the default night splash. Otherwise a new LodingFragment, which
	 * the countdown also keeps, gets the dict under "obj", filePic under "filePath" and file_url
	 * under "desc". loadConfig passes the chosen url as filePic and the thumb as file_url. The
	 * dict field is not set here.
	 */
	final void showFragment(HeartDict dict,String filePic,String file_url){
		if(dict == null){
			setSplash(null,false);
		}else{
			fragment = new LodingFragment();
			Bundle args = new Bundle();
			args.putSerializable("obj", dict);
			if(filePic != null)
				args.putString("filePath", filePic);
			if(file_url != null)
				args.putString("desc", file_url);
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		}
	}
	
	/**
	 * Without a path, day picks the splash or splash_night drawable and the matching mask. With a
	 * path, the path is saved under the "bgpicture" preference and the file is decoded with the
	 * day mask. Channel "102" uses one mask set; any other channel, null included, uses the yx
	 * set.
	 */
	final void setSplash(String filePath,boolean day){
		int img;
		String channel = WaveAppliction.instance.getChannel();
		assert maskView != null;
		if(filePath == null){
			img = day  ? R.drawable.splash : R.drawable.splash_night;
			// Decoding is bounded by 1200 by 1200, and the bitmap is kept in a field so onDestroy
			// can recycle it.
			bitmap = TAResizerBitmapHandler.decodeSampledResource(getResources(), img, 1200, 1200);
			if(img == R.drawable.splash_night){
				maskView.setImageResource("102".equals(channel) ? R.mipmap.splash_night_mask : R.mipmap.splash_night_yx_mask);
			}else{
				maskView.setImageResource("102".equals(channel) ? R.mipmap.splash_mask : R.mipmap.splash_yx_mask);
			}
		}else{
			maskView.setImageResource("102".equals(channel) ? R.mipmap.splash_mask : R.mipmap.splash_yx_mask);
			PreferencesUtils.putString(this, "bgpicture", filePath);
			bitmap = TAResizerBitmapHandler.decodeSampledFile(filePath, 1200, 1200);
		}
		
		maskView.setVisibility(View.INVISIBLE);
		
		assert splashView != null;
		splashView.setImageBitmap(bitmap);
		Animation anim =  AnimationUtils.loadAnimation(this, R.anim.splash_in);
		splashView.setAnimation(anim);
	
	}

	private void loadConfig(){
		// guide_first defaults to false, so a fresh install gets the night splash and ends on
		// GuideActivity.
		guideFirst = PreferencesUtils.getBoolean(this, "guide_first", false);
		File config = TAExternalOverFroyoUtils.getDiskCacheRootDir(getApplicationContext(), "lezhi/index");
		if(guideFirst){
			// onSkip keeps the default night splash; onChosen shows the chosen file as a day
			// splash and passes the dict to showFragment.
			new ConfigBz().chooseScencePic(config.getAbsolutePath(), new ChooseScence() {
				
				@Override
				public void onSkip() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							setSplash(null,false);
						}
					});
				}
				
				@Override
				public void onChosen(final HeartDict dict, final String file_url,final String file_thumb) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							setSplash(file_url,true);
							showFragment(dict,file_url,file_thumb);
						}
					});
				}
			},0);
		}else{
			setSplash(null,false);
		}
		// The config result is only logged here; it does not change the splash or the countdown.
		InterfaceBz.loadConfig(new IResult<HeartConfig>() {
			@Override
			public void onSuccess(HeartConfig obj) {
				LogUtils.info("initConfigBadge", obj.getBadge()+"");
				LogUtils.info("initConfigDaysign", obj.getDaysign()+"");
				LogUtils.info("initConfigSences", obj.getSences()+"");
				LogUtils.info("initConfigStartPic", obj.getStartPic()+"");
			}

			@Override
			public void onError(Exception e) {
				LogUtils.info("onFail",e + "");
			}
		}, config.getAbsolutePath());
		timer = new Timer();
		countdown = 3;
		// The first tick comes after one second, then one every second. Trace: ticks one to three
		// see countdown 3, 2 and 1, and the fourth tick, about four seconds in, finds 0 and opens
		// the next screen; a present fragment shows 3, 2, 1, 0.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(fragment != null){
					// Taken now: the decrement below runs before the post does.
					final int seconds = countdown;
					handler.post(new Runnable() {
						@Override
						public void run() {
							fragment.showSeconds(seconds);
						}
					});
				}
				// Zero is reached only once, because the decrement below then takes countdown
				// negative, so later ticks before onDestroy cancels the timer open no second
				// screen.
				if(countdown == 0){
					if(dict != null){
						Bundle bundle = new Bundle();
						bundle.putInt("next", 1);
						bundle.putSerializable("obj", dict);
						IntentUtils.startActivityWithBundle(LodingActivity.this, IndexTabActivity.class,bundle);
					}else if(guideFirst){
						IntentUtils.startActivity(LodingActivity.this, IndexTabActivity.class);
					}else{
						IntentUtils.startActivity(LodingActivity.this, GuideActivity.class);
					}
					// finish runs 500 ms after the next screen starts; onDestroy then cancels the
					// timer and recycles the bitmap.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 500);
				}
				countdown --;
			}
		}, 1*1000, 1*1000);  
	}
	
	/**
	 * The dict forwarded at the end of the countdown comes only from here; showFragment and
	 * loadConfig never set it.
	 */
	public void setDict(HeartDict dict) {
		this.dict = dict;
	}
	
	@Override
	protected String getTitleText() {
		return "加载页";
	}
	
	@Override
	protected void onCreate(Bundle BUILD) {
		super.onCreate(BUILD);
		setContentView(R.layout.activity_lodding);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.enable(new IUmengRegisterCallback() {
			@Override
			public void onRegistered(final String s) {
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						LogUtils.info("device_token",s);
					}
				});
			}
		});
        LogUtils.info("device_token_", UmengRegistrar.getRegistrationId(this));
        
        splashView = (ImageView) findViewById(R.id.image);
        maskView = (ImageView) findViewById(R.id.mask_view);
        // The views must be found before loadConfig, which calls setSplash at once when the guide
        // flag is false.
        loadConfig();
        
	}
	
	@Override
	protected void onDestroy() {
		if(timer != null)
			timer.cancel();
		// Clearing the field after recycling keeps a second recycle from running on the same
		// bitmap.
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
	}
	
	
	
}
