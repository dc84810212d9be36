/*
 * Shows the page named by the "url" extra in a WebViewCustom inside a pull-to-refresh layout.
 * "isShare" adds a share menu item, and "isEnable" (default true) turns refresh on or off. Back
 * first closes a fullscreen custom view, then walks back through page history, and only then
 * leaves the activity.
 */
package com.selnedex.magicalwave.controller.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.ta.BaseNewActivity;
import com.ta.common.IntentUtils;
import com.ta.util.customview.IRefreshLayout;
import com.ta.util.customview.WebViewCustom;
import com.ta.util.customview.refresh.LzSwipeRefreshLayout;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.controller.detail.SharedActivity;

/***
 * 公共WebView activity
 */
public class WebActivity extends BaseNewActivity {
	WebViewCustom webView;


	@Override
	protected String getTitleText() {
		return "用户手册or使用条款";
	}

	private String url;

	private boolean shareEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		Bundle b = getIntent().getExtras();

		webView = (WebViewCustom) findViewById(R.id.webView);
		assert webView != null;
		// Without extras nothing is loaded, and sharing stays off.
		if (b != null) {
			url = b.getString("url");
			shareEnabled = b.getBoolean("isShare", false);
			//加载url
			webView.loadUrl(url);
		}
		boolean isEnable = true;
		if (b!=null) {
			isEnable = b.getBoolean("isEnable", true);
		}
		final IRefreshLayout layout = (IRefreshLayout) findViewById(R.id.pullLayout);

		assert layout != null;
		// Asks parents not to intercept the web view's touches.
		webView.requestDisallowInterceptTouchEvent(true);
		layout.setEnabled(isEnable);
		layout.setOnRefreshListener(new LzSwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The indicator stops right after reload is requested, not when the page finishes.
				webView.reload();
				layout.stopRefresh();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated only when sharing was requested.
		if (shareEnabled)
			getMenuInflater().inflate(R.menu.activity_home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected boolean onToolbarMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.menu_share) {
			// Shares the url, an empty content string, the page title (or "" when none) and the
			// view's image url, then slides SharedActivity in from below; returns true once
			// handled.
			Bundle b = new Bundle();
			SharedActivity.ShareBean bean = new SharedActivity.ShareBean();
			//直接把url给这个控件填充上
			bean.url = url;
			bean.content = "";
			bean.title = webView.getTitle() == null ? "" : webView.getTitle();
			bean.imageUrl = webView.imageUrl;

			b.putSerializable("share", bean);
			IntentUtils.startActivityWithBundle(this, SharedActivity.class, b);
			overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
		} else
			return super.onToolbarMenuItemClick(item);
		return true;
	}

	@Override
	public void onDestroy() {
		// Releases the view, blanks the page and destroys the web view before the activity itself
		// goes down.
		webView.release();
		webView.loadUrl("about:blank");
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
			if (webView.isCustomViewShowing()) {
				webView.hideCustomView();
				return true;
			}
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pauses the web view together with the activity; onResume mirrors this.
		webView.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}
}
