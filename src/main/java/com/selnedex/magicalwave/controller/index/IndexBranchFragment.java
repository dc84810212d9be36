/*
 * Shows one home-page category as a RecyclerView list with a banner header, first filled from
 * locally stored sources and then refreshed from the network. Both load paths run their list
 * through insertMoreEntries, which adds synthetic "more" entries with negative flags. The click
 * handler sends those entries to a detail list and real entries to a screen picked by their flag.
 * The root view is inflated once in onCreate and reused each time onCreateView runs. The
 * main-thread handler delays the remote load and applies its result to the adapter.
 */
package com.selnedex.magicalwave.controller.index;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bean.Source;

import business.InterfaceBz;
import business.SourceDbBz;

import com.ta.BaseFragment;
import com.ta.common.DensityUtil;
import com.ta.common.IntentUtils;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.IndexBranceAdapter;
import com.selnedex.magicalwave.controller.detail.DetailListActivity;
import com.selnedex.magicalwave.controller.detail.SourceActivity;
import com.selnedex.magicalwave.controller.detail.SourceBaseActivity;
import com.selnedex.magicalwave.controller.detail.SourceSingleActivity;

import common.LogUtils;

import http.IResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.brirevio.recyclerview.SimpleRecyclerViewAdapter;
import me.brirevio.recyclerview.holder.HeaderHolder;
import me.brirevio.smoothappbarlayout.SmoothAppBarLayout;
import me.brirevio.smoothappbarlayout.base.ObservableFragment;
import me.brirevio.smoothappbarlayout.base.Utils;

public class IndexBranchFragment extends BaseFragment implements ObservableFragment {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Bound to the main looper so that adapter updates coming from the network callback run on the
     * UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private View rootView;
    private RecyclerView recyclerView;
    IndexBranceAdapter adapter;
    SourceDbBz sourceDb;
    /**
     * Category taken from the "param1" argument; it keys the local query, the remote request and
     * the page name.
     */
    String categoryName;

    /**
     * Builds a synthetic "more" entry whose flag comes from the entry before it: flag 0 (or a
     * missing flag) gives -2 with one label, any other flag gives -1 with the other label.
     */
    private Source createMoreSource(Source lastSource) {
        int flag = 0;
        if (lastSource != null && lastSource.getFlag() != null) {
            flag = lastSource.getFlag();
        }
        Source moreSource = new Source();
        moreSource.setFlag(flag==0?-2:-1);
        moreSource.setCategoryName(categoryName);
        moreSource.setName(flag == 0 ? "全部单曲 乐只等你" : "全部课程 乐只等你");
        return moreSource;
    }

    public static IndexBranchFragment newInstance(String param1) {
        IndexBranchFragment fragment = new IndexBranchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 0 opens SourceSingleActivity and every other value opens SourceActivity; the argument
     * is unboxed, so callers pass a non-null type.
     */
    public static Class<? extends SourceBaseActivity> getActivityClass(Integer type) {
        return type == 0 ? SourceSingleActivity.class :SourceActivity.class;
    }

    private void initRecyclerView(View rootView){
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        adapter = new IndexBranceAdapter(getActivity(), null, recyclerView) {
            @Override
            protected void onSourceClick(Source source) {
                super.onSourceClick(source);
                Integer flag = source.getFlag();
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", source);
                // Null or negative flags, which include the synthetic "more" entries, open
                // DetailListActivity; other flags pick the screen through getActivityClass.
                Class<?> cls = flag == null || flag < 0 ? DetailListActivity.class : getActivityClass(flag);
                IntentUtils.startActivityWithBundle(getActivity(),cls, bundle);
            }
        };
        SimpleRecyclerViewAdapter rvAdapter = new SimpleRecyclerViewAdapter(adapter) {
            @Override
            public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return null;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
                HeaderHolder header = new HeaderHolder(inflater,parent, R.layout.view_banner);
                // Scales the w_360 dimension by 750 over the screen width, and the + 0.5f rounds
                // the result to the nearest pixel.
                int viewHeight = (int) (getActivity().getResources().getDimensionPixelOffset(R.dimen.w_360) * 750f / DensityUtil.getScreenWidth(getActivity()) + 0.5f);
                View viewById = header.getView().findViewById(R.id.rlAD);
                IndexBranceAdapter.setViewHeight(viewById,viewHeight + 380,750);
                return header;
            }
        };
        recyclerView.setAdapter(rvAdapter);
        // Cached data is requested right away; the network request starts 250 ms later.
        loadLocalSources();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRemoteSources();
            }
        }, 250);
    }

    /**
     * Mutates the list in place. The first point where two neighbouring non-null flags differ gets
     * a "more" entry, but only when at least 8 entries come before it. A "more" entry is always
     * appended at the end. Example: 10 entries with flag 0 followed by 5 with flag 1 give an entry
     * with flag -2 at index 10 and an appended entry with flag -1. If the flags first differ at
     * index 5, only the appended entry is added.
     */
    private void insertMoreEntries(List<Source> sources) {
        if (sources == null || sources.size() == 0) return;
        int itemCount = sources.size();
        int insertIndex = -1;
        // Find the first position where the flag changes between neighbours
        for (int i = 1; i < itemCount; i++) {
            Source source = sources.get(i);
            Integer flag = source.getFlag();
            Source previous = sources.get(i - 1);
            Integer previousFlag = previous.getFlag();
            if (flag == null || previousFlag == null || flag.equals(previousFlag)) continue;
            insertIndex = i;
            break;
        }
        if (insertIndex >= 8) {
            sources.add(insertIndex, createMoreSource(sources.get(insertIndex - 1)));
        }
        // The last element is read after any middle insertion, but it is still the original last
        // entry, because the insertion happens before it.
        Source lastSource = sources.get(sources.size() - 1);
        sources.add(createMoreSource(lastSource));
    }

    private void loadLocalSources() {
        // The serial executor runs this load one task at a time with any other AsyncTask that uses
        // that executor.
        new AsyncTask<Void, Void, List<Source>>() {
            @Override
            protected List<Source> doInBackground(Void... params) {
                LogUtils.info("doInBackground_before", categoryName);
                Collection<Source> storedSources = sourceDb.listByTags(categoryName);
                LogUtils.info("doInBackground_after", categoryName+"\n"+storedSources);
                // Stays null when the store returns null, and the adapter then receives null.
                List<Source> sources = null;
                if(storedSources != null) {
                    for (Source source : storedSources) {
                        LogUtils.info("source_sql", "" + source);
                    }
                    sources = new ArrayList<>(storedSources);
                    insertMoreEntries(sources);
                }
                return sources;
            }

            @Override
            protected void onPostExecute(List<Source> sources) {
                super.onPostExecute(sources);
                // Cached data is applied only while the adapter is empty, so a network result that
                // arrives first is not overwritten by older local data.
                if(adapter.getItemCount()==0) {
                    adapter.setSources(sources);
                }
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected String getPageName() {
        return "首页-" + categoryName;
    }

    @Override
    public View getScrollTarget() {
        return recyclerView;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryName = getArguments().getString(ARG_PARAM1);
        }
        sourceDb=new SourceDbBz();
        LayoutInflater lif = getLayoutInflater(savedInstanceState);
        // The view is inflated here with no parent and kept for the fragment's lifetime, so the
        // list and its adapter outlive view re-creation.
        rootView = lif.inflate(R.layout.fragment_app_bar, null, false);
        initRecyclerView(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The retained view may still be attached to an earlier container and has to be detached
        // before it is returned again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    public void loadRemoteSources() {
        InterfaceBz.loadHome(categoryName, new IResult<List<Source>>() {
            @Override
            public void onError(Exception ex) {
                LogUtils.info("onFail", "" + ex);
            }

            @Override
            public void onSuccess(final List<Source> sources) {
                LogUtils.info("doInBackground_net_before", categoryName+"\n"+sources);
                // The list is saved before insertMoreEntries runs, so the synthetic "more" entries
                // are not part of the list passed to the store.
                sourceDb.saveOrUpdateList(sources,categoryName);
                LogUtils.info("doInBackground_net_after", categoryName+"\n"+sources);
                insertMoreEntries(sources);
                // The adapter is updated on the main thread; a network result always replaces the
                // current list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setSources(sources);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Image cleanup runs before the base class's teardown.
        adapter.recycleImages();
        super.onDestroy();
    }

    @Override
    public boolean onOffsetChanged(SmoothAppBarLayout appBarLayout, View tab, int yOffset) {
        // Keeps the app bar offset in step with the RecyclerView scroll target.
        return Utils.syncOffset(appBarLayout, tab, yOffset, getScrollTarget());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
