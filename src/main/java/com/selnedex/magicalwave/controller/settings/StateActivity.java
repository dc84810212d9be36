/*
 * Shows the user's stored or bought sources in a list. The mode comes from the "title" extra: mode
 * 0 for the Plan entry and mode 1 for the Buy entry. The local StateDbBz fills the list first on a
 * background task. In bought mode the server list from fetchSources then replaces it on the main
 * thread and is recorded locally as bought. Swipe delete asks for confirmation, clears the stored
 * mark and removes the row, while tapping a row opens a screen chosen by the source's flag.
 * toggleEmptyView keeps the empty view in step with the list.
 */
package com.selnedex.magicalwave.controller.settings;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import bean.Source;
import bean.UserBean;

import business.InterfaceBz;
import business.StateDbBz;

import com.ta.CommonNewApplication;
import com.ta.common.AnimUtils;
import com.ta.common.IntentUtils;
import com.ta.common.StringUtils;
import com.ta.util.customview.WarningDialog;
import com.ta.util.customview.swipelistview.SwipeMenu;
import com.ta.util.customview.swipelistview.SwipeMenuListView;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.adapter.StoreAdapter;
import com.selnedex.magicalwave.controller.SaveBroadActivity;
import com.selnedex.magicalwave.controller.index.IndexBranchFragment;

import common.LogUtils;

import http.IResult;

import java.util.List;

public class StateActivity extends SaveBroadActivity {
	StoreAdapter adapter;
	StateDbBz dbBz;
	int mode;
	TextView emptyView;

	/**
	 * Loads the account's sources from the server and forwards both outcomes to result when it is
	 * non-null. On success the caller gets the data first, and only then does bz mark the same
	 * list as bought for the logged-in user.
	 */
	public static void fetchSources(final IResult<List<Source>> result,
			final StateDbBz bz) {
		InterfaceBz.loadAccountAssets(new IResult<List<Source>>() {
			@Override
			public void onError(Exception ex) {
				if (result != null)
					result.onError(ex);
			}

			@Override
			public void onSuccess(List<Source> data) {
				if (result != null)
					result.onSuccess(data);
				bz.markBought(data, CommonNewApplication.getLoginUserId());
			}
		});
	}

	/**
	 * Posts through new Handler(), so the calling thread must have a looper. It shows view only
	 * when data is empty and view is not yet visible, and hides it only when data has items and
	 * view is visible, so repeated calls don't replay the animation. The delete handler passes
	 * null to mean empty.
	 */
	public static void toggleEmptyView(final List<?> data, final View view) {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (StringUtils.isEmpty(data)
						&& view.getVisibility() != View.VISIBLE) {
					AnimUtils.show(view);
				} else if (!StringUtils.isEmpty(data)
						&& view.getVisibility() == View.VISIBLE)
					AnimUtils.hide(view);
			}
		});
	}

	/**
	 * 从本地库加载列表
	 */
	private void loadData() {
		new AsyncTask<Void, Void, List<Source>>() {

			@Override
			protected List<Source> doInBackground(Void... params) {
				// Runs on the background thread; the numeric id is null when nobody is logged in.
				UserBean u = WaveAppliction.instance.getLoginUser();
				return dbBz.listSourcesByFlag(null == u ? null : u.getNumId(),
						mode);
			}

			@Override
			protected void onPostExecute(List<Source> result) {
				// Fills the adapter only while it is still empty, so a server list that already
				// arrived in bought mode is not overwritten by the older local one.
				if (adapter.getCount() == 0) {
					adapter.setItems(result);
					toggleEmptyView(result, emptyView);
				}
			}

		}.execute();
	}

	@Override
	protected void handleBroadcast(Intent intent) {
		String action = intent.getAction();
		LogUtils.info("action", action);
		// Handles the delete action only in stored mode (0); isSave and obj tell the adapter which
		// source changed and in which direction.
		if (action.equals("COM.SELNEDEX.CONTROLLER.DELETE") && 0 == mode) {
			boolean isSave = intent.getBooleanExtra("isSave", false);
			Source bean = (Source) intent.getSerializableExtra("obj");
			adapter.updateItem(bean, isSave);
		}

	}

	@Override
	protected String getTitleText() {
		return "收藏";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		// -1 marks a missing or unrecognized title.
		mode = -1;
		if (b != null) {
			String title = b.getString("title");
			if (title != null && title.equals(MineFragment.DATAS.Buy.getTitle()))
				mode = 1;
			else if (title != null && title.equals(MineFragment.DATAS.Plan.getTitle()))
				mode = 0;

		}
		if(-1 == mode ){
			onBackPressed();
		}
		// Mode 0 uses the plan layout; any other value, including -1, uses the buy layout.
		setContentView(mode == 0 ? R.layout.activity_favorite_plan
				: R.layout.activity_favorite_buy);
		dbBz = new StateDbBz();
		emptyView = (TextView) findViewById(R.id.emptyView);
		ListView mListView = (ListView) findViewById(R.id.listView);
		// Starts with no items; loadData and, in bought mode, fetchSources fill it later.
		adapter = new StoreAdapter(this, null);
		assert mListView != null;
		mListView.setAdapter(adapter);
		loadData();
		// Swipe delete is wired only when the layout's list is a SwipeMenuListView.
		if (mListView instanceof SwipeMenuListView) {
			((SwipeMenuListView) mListView)
					.setCommonDelete(new SwipeMenuListView.OnMenuItemClickListener() {
						@Override
						public void onMenuItemClick(final int position, SwipeMenu menu,
								int index) {
							new WarningDialog(StateActivity.this, "删除",
									"确定删除？") {

								@Override
								protected void onConfirm() {
									Source data = adapter.getItem(position);
									UserBean u = WaveAppliction.instance.getLoginUser();
									// Clears the stored flag for this source and user (null id
									// when logged out) before removing the row. The empty view
									// appears once the last row is gone.
									dbBz.markNotStored(
											data.getId(),
											null == u ? null : u
													.getNumId());
									adapter.remove(data);
									if (adapter.getCount() == 0)
										toggleEmptyView(null, emptyView);
								}

							}.show();
						}
					});
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the activity class that IndexBranchFragment gives for the source's flag,
				// passing the source as "obj".
				Source bean = adapter.getItem(position);
				Bundle data = new Bundle();
				data.putSerializable("obj", bean);
				IntentUtils
						.startActivityWithBundle(StateActivity.this,
								IndexBranchFragment.getActivityClass(bean.getFlag()), data);
			}
		});
		// Only bought mode asks the server. Errors are ignored, so the local list stays.
		if (mode == 1) {
			fetchSources(new IResult<List<Source>>() {
				@Override
				public void onError(Exception ex) {
				}

				@Override
				public void onSuccess(final List<Source> data) {
					// The callback may come off the main thread, so the adapter update is posted
					// to the main looper.
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							adapter.setItems(data);
							toggleEmptyView(data, emptyView);
						}
					});

				}
			}, dbBz);
		}
	}

	@Override
	protected void onDestroy() {
		adapter.release();
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Uses the stored title for mode 0 and the bought title for every other mode.
		this.setTitle(mode == 0 ? R.string.signal_stored
				: R.string.signal_bought);
	}

}
