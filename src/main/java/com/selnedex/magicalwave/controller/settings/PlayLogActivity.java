package com.selnedex.magicalwave.controller.settings;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ta.BaseNewActivity;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.StoreAdapter;

/**
 * Recently played sources list. This list has no header, so positions map directly to adapter
 * items.
 */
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

		adapter = new StoreAdapter(this, null);

		assert lv != null;
		lv.setAdapter(adapter);
		loadLogs();

		lv.setOnItemClickListener(new PlayLogActivity$1(this));
	}

	@Override
	protected void onDestroy() {
		// Releases adapter resources before the activity goes away.
		adapter.release();
		super.onDestroy();
	}

	/**
	 * 加载练习记录
	 */
	private void loadLogs() {
		new PlayLogActivity$2(this).execute(new Void[0]);
	}
}
