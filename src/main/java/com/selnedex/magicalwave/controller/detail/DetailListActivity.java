/*
 * Lists the sources that belong to the object passed as "obj", leaving the choice of local query,
 * network call and title to a DetailListFactory. onCreate builds the factory first, loads locally
 * stored sources in the background, then triggers a refresh; pull-down reloads page 1 and replaces
 * the list, while load-more fetches the next page and appends it. Every fetched page is also
 * written back to the database, and tapping a row opens one of two source screens chosen by the
 * row's flag.
 */
package com.selnedex.magicalwave.controller.detail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bean.Source;

import business.SourceDbBz;

import com.ta.BaseNewActivity;
import com.ta.common.IntentUtils;
import com.ta.util.customview.ListViewRefreshLayout;
import com.ta.util.customview.LvRefreshLayout;
import com.ta.util.customview.refresh.LzSwipeRefreshLayout;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.DetailListAdapter;
import com.selnedex.magicalwave.business.PageUtils;

import common.LogUtils;

import http.IResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** 
 * 详情页
  */
public class DetailListActivity extends BaseNewActivity {

    DetailListAdapter adapter;

    ListViewRefreshLayout refreshLayout;

    /**
     * Network results arrive through a callback, and each adapter or refresh-layout change is
     * posted here so it runs on the main thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());

    DetailListFactory factory;
    PageUtils pageUtils;
    SourceDbBz sourceDb;

    @Override
    protected String getTitleText() {
        return "详情页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list);
        
        sourceDb = new SourceDbBz();
        factory = new DetailListFactory(getIntent().getExtras().getSerializable("obj")
                , sourceDb);

        refreshLayout = (ListViewRefreshLayout) findViewById(2131558680);
        ListView listView = (ListView) findViewById(2131558681);

        adapter = new DetailListAdapter(this, null);

        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Source source = adapter.getItem(i);

                    if (source != null) {
                        Bundle args = new Bundle();
                        args.putSerializable("obj", source);
                        // A flag of 0 opens SourceSingleActivity; any other value opens
                        // SourceActivity, with the tapped source passed as "obj".
                        IntentUtils.startActivityWithBundle(DetailListActivity.this,
                                source.getFlag() == 0 ? SourceSingleActivity.class : SourceActivity.class, args);
                    }
                }
            });
        }

        pageUtils = new PageUtils();

        refreshLayout.setOnRefreshListener(new LzSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.info("onRefresh", "onRefresh");
                loadData(true);
            }
        });

        refreshLayout.setOnLoadListener(new LvRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                LogUtils.info("onRefresh", "onLoad");
                loadData(false);
            }
        });
        
        // Local data is loaded before the first refresh starts, but it is applied only if the
        // adapter is still empty, so a network page that lands first is not overwritten.
        loadLocalSources();

        refreshLayout.startRefresh();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has finished, so the factory's title replaces any title set during
        // creation.
        setTitle(factory.getTitle());
    }

    private void loadData(final boolean refresh) {

        //上啦 取下一页码
        //下拉 取第一页
        if (refresh) {
            pageUtils.setPageNumber(1);
        } else {
            // Passing the number of rows already shown is what lets getPageNumber yield the page
            // after them; a refresh ignores the count and restarts at 1.
            pageUtils.setTotalCount(adapter.getCount());
        }

        factory.fetchSources(pageUtils.getPageNumber(), new IResult<List<Source>>() {
            @Override
            public void onSuccess(final List<Source> items) {

                for (Source item : items) {
                    LogUtils.info("Source_net", "" + item);
                }

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // hasFullPage on the returned items tells the layout whether another
                        // load-more is worth offering.
                        refreshLayout.setLoadState(false, pageUtils.hasFullPage(items));

                        if (refresh) {
                            adapter.setItems(items);
                        } else {
                            adapter.addItems(items);
                        }
                    }
                });

                // Saving happens in the callback itself rather than in the posted runnable, so it
                // is not queued on the main thread.
                sourceDb.saveOrUpdateList(items, null);
            }

            @Override
            public void onError(Exception e) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the refresh indicator is stopped; rows already shown
                        // stay in place.
                        refreshLayout.setRefreshing(false);
                    }
                });
            }

        });
    }

    private void loadLocalSources() {
        new AsyncTask<Void, Void, List<Source>>() {
            @Override
            protected List<Source> doInBackground(Void... voids) {
                Collection<Source> list = factory.getSources(DetailListActivity.this);
                // The collection is copied into a list for the adapter; a null result stays null
                // and leaves the adapter untouched.
                return list == null ? null : new ArrayList<Source>(list);
            }

            @Override
            protected void onPostExecute(List<Source> sources) {
                if (sources != null && adapter.getCount() == 0) {
                    for (Source source : sources) {
                        LogUtils.info("Source_sql", "" + source);
                    }

                    adapter.setItems(sources);
                }
            }
        }.execute();
    }

}
