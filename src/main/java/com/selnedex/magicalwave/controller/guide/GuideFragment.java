/*
 * Shows one guide page, built by newInstance with its index in the arguments bundle and read back
 * in onCreate. onCreateView loads the page image from imageIds through the host's imageHelper.
 * Only the last page, position 3, shows btnGo and installs a swipe detector. A tap and a leftward
 * swipe both go through onButtonPressed to the listener, which onAttach takes from the host when
 * it implements OnFragmentInteractionListener and onDetach clears.
 */
package com.selnedex.magicalwave.controller.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ta.BaseFragment;
import com.selnedex.magicalwave.R;

public class GuideFragment extends BaseFragment
{

	private OnFragmentInteractionListener listener;

	private int position;
	@Bind(R.id.btnGo) Button btnGo;
	@Bind(R.id.iv) ImageView iv;
	@Bind(R.id.llRoot) View llRoot;
	private static final int[] imageIds = new int[]{R.drawable.l1, R.drawable.l2, R.drawable.l3, R.drawable.l4};

	public static GuideFragment newInstance(int position)
	{
		GuideFragment fragment = new GuideFragment();
		Bundle args = new Bundle();
		// Kept in the arguments rather than only a field so the index comes back when the
		// framework recreates the fragment.
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	private void setSwipeListener()
	{
		llRoot.setOnTouchListener(new View.OnTouchListener()
		{
			private float downX;
			private float downY;

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Obtained on the first event of a gesture and fed every event, so velocity covers
				// the whole drag.
				if (velocityTracker == null)
				{
					velocityTracker = VelocityTracker.obtain();
				}
				velocityTracker.addMovement(event);
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						downX = event.getX();
						downY = event.getY();
						break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						float upX = event.getX();
						float upY = event.getY();

						final VelocityTracker velocityTracker = this.velocityTracker;
						final int pointerId = event.getPointerId(0);
						// Velocity in pixels per second, capped at the maximum fling speed.
						velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
						final float velocityY = velocityTracker.getYVelocity(pointerId);
						final float velocityX = velocityTracker.getXVelocity(pointerId);

						// A left swipe is a drag that moved more sideways than vertically and
						// ended left of its start, or a release velocity pointing left and mostly
						// horizontal; for down (300, 100) and up (120, 140), dx is -180 and dy 40,
						// so the listener fires.
						if ((Math.abs(upX - downX) > Math.abs(upY - downY) && upX - downX < 0)
								|| (velocityX < 0 && Math.abs(velocityX) > Math.abs(velocityY)))
						{
							onButtonPressed(null);
						}
						break;
				}
				// The tracker gathers the whole gesture, so it is let go only when the gesture ends.
				if (velocityTracker != null && (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL))
				{
					velocityTracker.recycle();
					velocityTracker = null;
				}
				// Consuming every event, ACTION_DOWN included, keeps the view receiving the rest
				// of the gesture up to ACTION_UP.
				return true;
			}

			private VelocityTracker velocityTracker;
		});
	}

	public GuideFragment()
	{
		// Required empty public constructor
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_guide1;
	}

	@Override
	protected String getPageName()
	{
		return "向导页" + position;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if (context instanceof OnFragmentInteractionListener)
		{
			listener = (OnFragmentInteractionListener) context;
		}
	}

	@OnClick(R.id.btnGo)
	public void onButtonPressed(View view)
	{
		if (listener != null)
		{
			listener.onFragmentInteraction(null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			// Without arguments position stays 0, the first page.
			position = getArguments().getInt("position");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// btnGo, iv and llRoot are used only after this call returns, so it must stay first.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		GuideActivity activity = (GuideActivity) getActivity();
		if (activity != null)
			activity.imageHelper.display(iv, 0, imageIds[position] + "");
		if (position == 3)
		{
			setSwipeListener();
			btnGo.setVisibility(View.VISIBLE);
		}
		else
		{
			btnGo.setVisibility(View.INVISIBLE);
		}
		return v;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		listener = null;
	}

	public interface OnFragmentInteractionListener
	{
		void onFragmentInteraction(String message);
	}

}
