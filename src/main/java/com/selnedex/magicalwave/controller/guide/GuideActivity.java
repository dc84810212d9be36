/*
 * Hosts the four-page guide in a ViewPager and acts as the pages' listener: a report from the last
 * page starts IndexTabActivity and finishes this activity 500 ms later. Its public imageHelper is
 * shared with the pages and released in onDestroy.
 */
package com.selnedex.magicalwave.controller.guide;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ta.BaseNewActivity;
import com.ta.common.IntentUtils;
import com.ta.util.bitmap.image.ImageHelper;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.GuideAdapter;
import com.selnedex.magicalwave.controller.index.IndexTabActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseNewActivity implements GuideFragment.OnFragmentInteractionListener
{
	ViewPager viewPager;
	public ImageHelper imageHelper;

	@Override
	public void onFragmentInteraction(String message)
	{
		IntentUtils.startActivity(this, IndexTabActivity.class);

		//延迟关闭向导页
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				finish();
			}
		}, 500);
	}

	@Override
	protected String getTitleText()
	{
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// Created before the adapter is set, because GuideFragment.onCreateView casts
		// getActivity() and calls imageHelper.display.
		imageHelper = new ImageHelper(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		List<Fragment> fragments = new ArrayList<>(4);
		// The page count must match the four entries of GuideFragment.imageIds, and position 3 is
		// the page that shows the go button.
		for (int i = 0; i < 4; i++)
		{
			fragments.add(GuideFragment.newInstance(i));
		}
		GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager(), fragments, viewPager);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void onDestroy()
	{
		imageHelper.release();
		super.onDestroy();
	}

}
