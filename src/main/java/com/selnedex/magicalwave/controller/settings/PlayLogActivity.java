/*
 * Lists the sources the current user recently played, or those stored for a null user id when
 * nobody is logged in. LoadLogsTask reads them from the local database off the main thread, fills
 * the adapter and toggles the empty view. A tap opens the screen that
 * IndexBranchFragment.getActivityClass picks for the source's flag.
 */
package com.selnedex.magicalwave.controller.settings;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ta.BaseNewActivity;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.StoreAdapter;
import android.view.View;
import android.widget.AdapterView;
import bean.Source;
import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.controller.index.IndexBranchFragment;
import common.LogUtils;
import android.os.AsyncTask;
import bean.UserBean;
import business.StateDbBz;
import com.selnedex.magicalwave.WaveAppliction;
import java.util.List;

public class PlayLogActivity extends BaseNewActivity {

	TextView emptyView;
	StoreAdapter adapter;

	@Override
	protected String getTitleText() {
		return "练习管理";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		ListView lv = (ListView) findViewById(R.id.lv);
		emptyView = (TextView) findViewById(R.id.empty_text);

		// The adapter starts with no items and is filled once LoadLogsTask finishes.
		adapter = new StoreAdapter(this, null);

		assert lv != null;
		lv.setAdapter(adapter);
		loadLogs();

		lv.setOnItemClickListener(new SourceClickListener(this));
	}

	@Override
	protected void onDestroy() {
		adapter.release();
		super.onDestroy();
	}

	/**
	 * 加载练习记录
	 */
	private void loadLogs() {
		new LoadLogsTask(this).execute();
	}

	static class SourceClickListener implements AdapterView.OnItemClickListener {

		final PlayLogActivity activity;

		SourceClickListener(PlayLogActivity activity) {
			this.activity = activity;
		}

		public void onItemClick(AdapterView parent, View view, int position, long id) {
			// No header is added here, so list positions map straight to adapter indices with no
			// offset.
			Source source = this.activity.adapter.getItem(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", source);
			Class toClass = null;
			LogUtils.info("onItem", "" + source);
			toClass = IndexBranchFragment.getActivityClass(source.getFlag());
			IntentUtils.startActivityWithBundle(this.activity, toClass, bundle);
		}
	}

	static class LoadLogsTask extends AsyncTask<Void, Void, List<Source>> {

		final PlayLogActivity activity;

		LoadLogsTask(PlayLogActivity activity) {
			this.activity = activity;
		}

		@Override
		protected List<Source> doInBackground(Void... params) {
			StateDbBz bz = new StateDbBz();
			UserBean user = WaveAppliction.instance.getLoginUser();
			// When logged out, listRecentSources receives a null id.
			String userId = user == null ? null : user.getNumId();
			return bz.listRecentSources(userId);
		}

		@Override
		protected void onPostExecute(List<Source> result) {
			// Setting the items and toggling the empty view both run in onPostExecute, on the main
			// thread.
			this.activity.adapter.setItems(result);
			StateActivity.toggleEmptyView(result, this.activity.emptyView);
		}
	}
}
