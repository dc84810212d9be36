/*
 * Shows a user's practice log list under a header with total days, total minutes and the user's
 * avatar. onCreate and each matching broadcast call reloadLogs, which reads the local database off
 * the main thread through LoadPracticeTask and shows the result. If no local logs exist and a user
 * is logged in, the data is requested remotely with this activity as the IResult callback.
 * onSuccess then posts the result to the main looper, where showPracticeStats redraws. Tapping a
 * row opens a source screen picked by the log's flag.
 */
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
import android.widget.AdapterView;
import bean.Finishlog;
import bean.Source;
import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.controller.detail.SourceActivity;
import com.selnedex.magicalwave.controller.detail.SourceSingleActivity;
import common.LogUtils;
import android.os.AsyncTask;
import business.InterfaceBz;
import com.ta.common.StringUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Implementing IResult<Practice> lets the activity itself serve as the callback passed to
 * InterfaceBz.loadPractice.
 */
public class PlayFinishedLogActivity extends BaseNewActivity implements IResult<Practice> {

	private ImageHelper imageHelper;
	FinishedLogAdapter adapter;
	StateDbBz stateDb;
	private TextView totalDaysView;
	private TextView totalTimeView;
	private View emptyView;
	private FinishBroad finishReceiver;

	@SuppressLint("SetTextI18n")
	final void showPracticeStats(Practice practice) {
		// The header text views are assigned in onCreate, so nothing is drawn before the layout
		// exists. The practice passed in must not be null.
		if (totalDaysView != null) {
			adapter.setItems(practice.getLogs());
			StateActivity.toggleEmptyView(practice.getLogs(), emptyView);
			totalDaysView.setText(practice.getTotalDays() + "\n总练习天数(天)");
			// The (int) cast drops any fractional part of the total, so 12.9 would show as 12.
			totalTimeView.setText((int) practice.getTotalTimes() + "\n总练习时间(分)");
		}
	}

	final void reloadLogs() {
		new LoadPracticeTask(this).execute();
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
		// The same height sets both the header height and the empty view's top margin, so the
		// empty message appears just below the header.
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
			// Shows the logged-in user's head image, with default_icon as the placeholder. When
			// nobody is logged in, the default icon is set directly.
			imageHelper.display(iconView, R.drawable.default_icon, user.getPersonHeadUrl());
		} else {
			iconView.setImageResource(R.drawable.default_icon);
		}

		assert lv != null;
		// Adding the header before setAdapter makes position 0 the header, which LogClickListener
		// skips, reading rows at position - 1.
		lv.addHeaderView(headerView);
		lv.setAdapter(adapter);
		// stateDb must exist before reloadLogs, because LoadPracticeTask reads it on the
		// background thread.
		stateDb = new StateDbBz();
		reloadLogs();

		lv.setOnItemClickListener(new LogClickListener(this));
		finishReceiver = new FinishBroad(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(PlayFinishedLogActivity.class.getName());
		// The receiver listens for the action named after this class and is unregistered in
		// onDestroy.
		registerReceiver(finishReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		
		imageHelper.release();
		super.onDestroy();
	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public void onSuccess(Practice practice) {
		// Posting to the main looper keeps view updates on the UI thread, whichever thread
		// delivers the callback.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ShowPracticeTask(this, practice));
	}

	static class LogClickListener implements AdapterView.OnItemClickListener {

		final PlayFinishedLogActivity activity;

		LogClickListener(PlayFinishedLogActivity activity) {
			this.activity = activity;
		}

		public void onItemClick(AdapterView parent, View view, int position, long id) {
			if(position != 0) {
				Finishlog log = (Finishlog)this.activity.adapter.getItem(position - 1);
				LogUtils.info("onItemClick", "" + log);
				Source source = this.activity.stateDb.getSourceById(log.getSourceId());
				// A log whose source is not in the local database gets a minimal Source built from
				// its own fields. Long.parseLong throws NumberFormatException if the id is not
				// numeric.
				if(source == null) {
					source = new Source();
					source.setId(Long.parseLong(log.getSourceId()));
					source.setFlag(log.getFlag());
					source.setName(log.getSourceSubName());
					source.setDesc("");
				}

				Bundle  bundle = new Bundle();
				bundle.putSerializable("obj", source);
				Class toClass = null;
				// Flag 1 opens SourceActivity, and every other flag value opens
				// SourceSingleActivity.
				if(log.getFlag().intValue()  == 1) {
					toClass = SourceActivity.class;
				} else {
					toClass = SourceSingleActivity.class;
				}

				IntentUtils.startActivityWithBundle(this.activity, toClass, bundle);
			}
		}
	}

	static class LoadPracticeTask extends AsyncTask<Void, Void, Practice> {

		final PlayFinishedLogActivity activity;

		LoadPracticeTask(PlayFinishedLogActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Practice doInBackground(Void... params) {
			return this.activity.stateDb.loadPractice(WaveAppliction.getLoginUserId());
		}

		@Override
		protected void onPostExecute(Practice result) {
			// The local result is shown first even when empty, so the empty view appears while the
			// remote request is pending.
			this.activity.showPracticeStats(result);
			// nothing stored locally yet: fetch the practice data of the logged-in user
			if(StringUtils.isEmpty(result.getLogs()) && WaveAppliction.instance.getLoginUser() != null) {
				InterfaceBz.loadPractice(WaveAppliction.instance.getLoginUser(), this.activity);
			}

		}
	}

	static class ShowPracticeTask implements Runnable {

		final PlayFinishedLogActivity activity;
		final Practice practice;


		ShowPracticeTask(PlayFinishedLogActivity activity, Practice practice) {
			this.activity = activity;
			this.practice = practice;
		}

		public void run() {
			this.activity.showPracticeStats(this.practice);
		}
	}

	static class FinishBroad extends BroadcastReceiver {

		final PlayFinishedLogActivity activity;


		FinishBroad(PlayFinishedLogActivity activity) {
			this.activity = activity;
		}

		public void onReceive(Context context, Intent intent) {
			// The action is checked again, so only the action this receiver registered for
			// triggers a reload.
			if(PlayFinishedLogActivity.class.getName().equals(intent.getAction())) {
				this.activity.reloadLogs();
			}

		}
	}
}
