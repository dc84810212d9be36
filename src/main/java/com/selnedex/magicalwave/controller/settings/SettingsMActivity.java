/*
 * Shows the settings menu as a RecyclerView built from menuTitles, with empty strings acting as
 * spacer rows and only the share row carrying a description. MenuAdapter reacts to taps by
 * matching the tapped title against fixed indices of menuTitles. The logout button is hidden when
 * no user is logged in. Confirming its dialog clears the stored user and closes the screen.
 */
package com.selnedex.magicalwave.controller.settings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ta.BaseNewActivity;
import com.ta.common.PreferencesUtils;
import com.ta.util.customview.RecycleViewDivider;
import com.ta.util.update.UpdateBz;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.WaveAppliction;
import com.selnedex.magicalwave.adapter.SettingAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.controller.detail.SharedActivity;
import business.UserBz;
import com.ta.util.customview.WarningDialog;

public class SettingsMActivity extends BaseNewActivity implements View.OnClickListener {

	SettingAdapter adapter;
	/**
	 * Seven rows in display order, with "" marking spacer rows. MenuAdapter compares against
	 * indices 1, 3, 4 and 6, so inserting or reordering entries means updating those indices.
	 */
	String[] menuTitles = new String[] { "", "推荐给好友", "", "应用市场评分", "检测更新", "", "关于我们" };
	UpdateBz updater;

	@Override
	protected String getTitleText() {
		return "设置";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		updater = new UpdateBz(this);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// The activity is passed twice: as the owner MenuAdapter calls back into, and as the
		// Context for SettingAdapter.
		adapter = new MenuAdapter(this, this, buildMenuData(), recyclerView);
		assert recyclerView != null;
		recyclerView.setAdapter(adapter);
		// 添加分割线
		int flag = getResources().getDimensionPixelOffset(R.dimen.dp15);
		int size = getResources().getDimensionPixelOffset(R.dimen.dp0_75);
		// size sets the divider thickness, and flag sets its left inset.
		RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
				size, getResources().getColor(R.color.color_eee));
		divider.setLeftInset(flag);
		recyclerView.addItemDecoration(divider);
		View exitView = findViewById(R.id.tv_exit);
		if (exitView != null) {
			// When logged out, the exit view is hidden but still gets the click listener.
			if (WaveAppliction.instance.getLoginUser() == null) {
				exitView.setVisibility(View.GONE);
			}
			exitView.setOnClickListener(this);
		}
	}

	/**
	 * Makes one map per title. Only index 1 also gets DESC, read from the "DESC" preference and
	 * falling back to the share_friends_default string.
	 */
	private List<Map<String, Object>> buildMenuData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(menuTitles.length);

		int length = menuTitles.length;
		for (int i = 0; i < length; i++) {
			Map<String, Object> map = new HashMap<String, Object>(2);
			map.put("TITLE", menuTitles[i]);
			if (i == 1) {
				map.put("DESC", PreferencesUtils.getString(this, "DESC",
						getString(R.string.share_friends_default)));
			}
			list.add(map);
		}
		return list;
	}

	@Override
	public void onClick(View view) {
		// tv_exit is the only view this listener is attached to, so other ids are ignored.
		switch (view.getId()) {
		case R.id.tv_exit:
			MobclickAgent.onEvent(this, "ButtonClick", "退出账号");
			new LogoutDialog(this, this).show();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		adapter.reset();
		super.onDestroy();
	}

	static class MenuAdapter extends SettingAdapter {

		final SettingsMActivity activity;

		MenuAdapter(SettingsMActivity activity, Context context, List list, RecyclerView view) {
			super(context, list, view);
			this.activity = activity;
		}

		@Override
		protected void onItemClick(String title) {
			// Spacer rows have the title "", which matches none of the checked entries, so tapping
			// them does nothing.
			if(title.equals(this.activity.menuTitles[1])) {
				IntentUtils.startActivity(this.activity, SharedActivity.class);
				this.activity.overridePendingTransition(2131034146, 2131034145);
			} else if(title.equals(this.activity.menuTitles[3])) {
				// Index 3 is the market rating row and calls updater.rate(); index 4, check for updates,
				// calls checkUpdate(true).
				this.activity.updater.rate();
			} else if(title.equals(this.activity.menuTitles[4])) {
				this.activity.updater.checkUpdate(true);
			} else if(title.equals(this.activity.menuTitles[6])) {
				IntentUtils.startActivity(this.activity, AboutUsActivity.class);
			}

		}
	}

	static class LogoutDialog extends WarningDialog {

		final SettingsMActivity activity;

		LogoutDialog(SettingsMActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		protected void onConfirm() {
			// The user is cleared both in storage and in the application object. Any exception is
			// only printed, and the activity finishes either way.
			try {
				(new UserBz()).clearUser(null);
				WaveAppliction.instance.setUser(null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			this.activity.finish();
		}
	}
}
