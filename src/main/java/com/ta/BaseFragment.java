/*
 * Base fragment that inflates getLayoutId, binds views with ButterKnife, turns on its options menu
 * and reports page start and end to Umeng under getPageName.
 */
package com.ta;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ta.util.constant.Log;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

	private boolean viewCreated = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
		// Records that binding ran, so onDestroyView unbinds only a view that was bound.
		viewCreated = true;
		return view;
	}

	@Override
	public void onDestroyView() {
		if (viewCreated) {
			ButterKnife.unbind(this);
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Unlike the activities, this sends the page name even when it is null or empty.
		MobclickAgent.onPageEnd(getPageName());
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.recordPageView(getActivity(), getPageName());
		MobclickAgent.onPageStart(getPageName());
	}

	protected abstract String getPageName();

	protected abstract int getLayoutId();

}
