package com.selnedex.magicalwave.controller.settings;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.Practice;
import bean.UserBean;

import business.StateDbBz;

import com.ta.BaseNewActivity;
import com.ta.common.DeviceUtils;
import com.ta.util.bitmap.image.ImageHelper;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.adapter.FinishedLogAdapter;

import http.IResult;

/**
 * Practice history screen. Stats come from the local database first and, if empty, from the
 * server; a broadcast with this class name as action triggers a reload.
 */
public class PlayFinishedLogActivity extends BaseNewActivity implements IResult<Practice> {

	private ImageHelper imageHelper;
	FinishedLogAdapter adapter;
	StateDbBz stateDb;
	private TextView totalDaysView;
	private TextView totalTimeView;
	private View emptyView;
	private PlayFinishedLogActivity$FinishBroad finishReceiver;

	@SuppressLint("SetTextI18n")
	final void showPracticeStats(Practice practice) {
		// totalDaysView is set in onCreate; the check skips updates that arrive before the header
		// is built.
		if (totalDaysView != null) {
			adapter.setItems(practice.getLogs());
			StateActivity.toggleEmptyView(practice.getLogs(), emptyView);
			totalDaysView.setText(practice.getTotalDays() + "\n总练习天数(天)");
			// Total time is truncated to whole minutes, e.g. 12.9 shows as 12.
			totalTimeView.setText((int) practice.getTotalTimes() + "\n总练习时间(分)");
		}
	}

	final void reloadLogs() {
		new PlayFinishedLogActivity$2(this).execute(new Void[0]);
	}

	@Override
	protected String getTitleText() {
		return "练习管理";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		imageHelper = new ImageHelper(this);
		ListView lv = (ListView) findViewById(R.id.lv);
		emptyView = findViewById(R.id.empty_text_box);

		adapter = new FinishedLogAdapter(this, null);

		View headerView = getLayoutInflater().inflate(R.layout.header_finished_log, null);
		// Header height is 310 units scaled against a 750-unit design width. The empty view is
		// pushed down by the same amount so it sits below the header.
		int height = DeviceUtils.scaleByScreenWidth(this, 310.0F, 750.0F);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
		param.topMargin = height;
		emptyView.setLayoutParams(param);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				height));
		totalDaysView = (TextView) headerView.findViewById(R.id.tv_vip);
		totalTimeView = (TextView) headerView.findViewById(R.id.tv_total_time);

		ImageView iconView = (ImageView) headerView.findViewById(R.id.iv_info);

		UserBean user = WaveAppliction.instance.getLoginUser();
		if (user != null) {
			imageHelper.display(iconView, R.drawable.default_icon, user.getPersonHeadUrl());
		} else {
			iconView.setImageResource(R.drawable.default_icon);
		}

		assert lv != null;
		lv.addHeaderView(headerView);
		lv.setAdapter(adapter);
		stateDb = new StateDbBz();
		// Starts the load only after the adapter is attached, so the result has a list to fill.
		reloadLogs();

		lv.setOnItemClickListener(new PlayFinishedLogActivity$1(this));
		finishReceiver = new PlayFinishedLogActivity$FinishBroad(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(PlayFinishedLogActivity.class.getName());
		registerReceiver(finishReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Registered in onCreate; it must be unregistered here or the receiver leaks the activity.
		unregisterReceiver(finishReceiver);
		
		imageHelper.release();
		super.onDestroy();
	}

	@Override
	public void onError(Exception paramT) {

	}

	/**
	 * Server callbacks may arrive off the main thread; views are updated only through a
	 * main-looper post.
	 */
	@Override
	public void onSuccess(Practice practice) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new PlayFinishedLogActivity$3(this, practice));
	}
}
