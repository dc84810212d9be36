/*
 * Lists categories in a RecyclerView and opens DetailListActivity for a tapped one. On creation a
 * background AsyncTask fills the adapter from the local categoxyDb store. A pull-to-refresh then
 * fetches categories through InterfaceBz, updates the adapter and writes the list back to the
 * store. Both paths drop entries whose type is 1 before the adapter sees them, and the view tree
 * built in onCreate is reused by onCreateView.
 */
package com.selnedex.magicalwave.controller.find;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bean.HeartCategoxy;

import business.CategoxyDbBz;
import business.InterfaceBz;

import com.ta.BaseFragment;
import com.ta.common.IntentUtils;
import com.ta.util.customview.IRefreshLayout;
import com.ta.util.customview.SimpleDividerItemDecoration;
import com.ta.util.customview.refresh.LzSwipeRefreshLayout;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.FindFragAdapter;
import com.selnedex.magicalwave.controller.detail.DetailListActivity;

import http.IResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindFragment extends BaseFragment
{

	IRefreshLayout refreshLayout;
	private View rootView;
	FindFragAdapter adapter;


	CategoxyDbBz categoxyDb;

	/**
	 * 去除隐藏的分类
	 */
	final void removeHiddenCategoxies(List<HeartCategoxy> categoxies)
	{
		// A null list is left untouched, so a null store result can be passed straight through.
		if (categoxies != null)
		{
			for (int i = 0; i < categoxies.size(); i++)
			{
				HeartCategoxy c = categoxies.get(i);
				if (c.getType() == 1)
				{
					categoxies.remove(c);
					// Stepping i back keeps the element that shifted into slot i from being
					// skipped; for types [1, 1, 0] the first removal makes i -1, the loop brings
					// it to 0, the second 1 is removed the same way and the 0 stays.
					i--;
				}
			}
		}
	}

	private void loadCategoxies()
	{
		new AsyncTask<Void, Void, List<HeartCategoxy>>()
		{

			protected List<HeartCategoxy> queryCategoxies(Void... params)
			{
				Collection<HeartCategoxy> categoxies = categoxyDb.loadAll();
				if (categoxies == null)
				{
					return null;
				}
				else
				{
					// Copied into an ArrayList because removeHiddenCategoxies later removes from
					// this list in place.
					return new ArrayList<>(categoxies);
				}
			}

			@Override
			protected List<HeartCategoxy> doInBackground(Void... params)
			{
				// Runs on a worker thread so the store read stays off the main thread;
				// onPostExecute then filters and hands the list to adapter on the main thread.
				return queryCategoxies(params);
			}

			protected void onCategoxiesLoaded(List<HeartCategoxy> categoxies)
			{
				super.onPostExecute(categoxies);
				removeHiddenCategoxies(categoxies);
				adapter.setCategories(categoxies);
			}

			@Override
			protected void onPostExecute(List<HeartCategoxy> categoxies)
			{
				onCategoxiesLoaded(categoxies);
			}


		}.execute();
	}


	@Override
	protected String getPageName()
	{
		return "发现";
	}

	@Override
	protected int getLayoutId()
	{
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Built here rather than in onCreateView so the same rootView and adapter outlive view
		// recreation.
		rootView = getLayoutInflater(savedInstanceState).inflate(R.layout.activity_find, null, false);
		categoxyDb = new CategoxyDbBz();
		refreshLayout = (IRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
		refreshLayout.setOnRefreshListener(new LzSwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				InterfaceBz.loadCategories(new IResult<List<HeartCategoxy>>()
				{
					@Override
					public void onError(Exception error)
					{
						refreshLayout.stopRefresh();
					}

					@Override
					public void onSuccess(final List<HeartCategoxy> categories)
					{
						// The same filtered list goes to the adapter and to saveAll, so this path
						// stores no type-1 entries.
						removeHiddenCategoxies(categories);
						refreshLayout.stopRefresh();
						// Posting to the main looper puts the adapter update on the UI thread
						// whichever thread calls onSuccess.
						new Handler(Looper.getMainLooper()).post(new Runnable()
						{
							@Override
							public void run()
							{
								adapter.setCategories(categories);
							}
						});
						categoxyDb.saveAll(categories);
					}
				});
			}
		});

		RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.gridView);
		adapter = new FindFragAdapter(getActivity(), null, rv)
		{
			@Override
			protected void onCategoryClick(HeartCategoxy category)
			{
				super.onCategoryClick(category);
				Bundle bundle = new Bundle();
				// Sent under the key "obj" with putSerializable, so HeartCategoxy has to stay
				// Serializable.
				bundle.putSerializable("obj", category);
				IntentUtils.startActivityWithBundle(getActivity(), DetailListActivity.class, bundle);
			}
		};
		rv.setAdapter(adapter);
		rv.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

		// The adapter must exist before this call, since both the stored-list task and the refresh
		// callback call setCategories on it.
		loadCategoxies();
		refreshLayout.startRefresh();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A view can have only one parent, so the kept rootView is detached from its previous
		// container before being returned again.
		if (rootView.getParent() != null)
			((ViewGroup) rootView.getParent()).removeView(rootView);
		return rootView;
	}


	@Override
	public void onDestroyView()
	{
		refreshLayout.stopRefresh();
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		adapter.recycleImages();
		super.onDestroy();
	}

}
