/*
 * Builds the home "乐" tab from one view inflated in onCreate. The view holds an auto-turning
 * banner carousel, a two-page pager of IndexBranchFragment instances (life, zen) under a tab
 * strip, and a pull-to-refresh layout. Banners are first shown from a JSON cache file read on a
 * background task. They are then replaced by the list InterfaceBz.loadBanners delivers to
 * onSuccess, which posts the view updates through the handler and writes the list back to the
 * cache. The banners field is shared by the cache task, the network callback and the click
 * listener, and whichever fills it first decides what the cache task does.
 */
package com.selnedex.magicalwave.controller.index;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bean.HeartBanner;

import business.InterfaceBz;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.BaseFragment;
import common.FileUtils;
import com.ta.common.IntentUtils;
import com.ta.common.StringUtils;
import com.ta.util.banner.CBViewHolderCreator;
import com.ta.util.banner.ConvenientBanner;
import com.ta.util.banner.OnItemClickListener;
import com.ta.util.bitmap.image.ImageHelper;
import com.ta.util.customview.IRefreshLayout;
import com.ta.util.customview.PagerSlidingTabStrip;
import com.ta.util.customview.overscroll.OverScrollDecoratorHelper;
import com.ta.util.customview.refresh.LzSwipeRefreshLayout;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.IndexBranceAdapter;
import com.selnedex.magicalwave.adapter.ViewPagerAdapter;
import com.selnedex.magicalwave.adapter.holder.LocalImageHolderView;
import com.selnedex.magicalwave.business.ToastAnim;
import com.selnedex.magicalwave.controller.config.SceneActivity;
import com.selnedex.magicalwave.controller.settings.WebActivity;
import com.umeng.analytics.MobclickAgent;

import common.LogUtils;

import http.IResult;
import http.ParseBaseJsonCallBack;

import java.util.List;

/**
 * 首页-乐
 */
public class IndexLeFragment extends BaseFragment implements IResult<List<HeartBanner>> {


    @Override
    protected String getPageName() {
        return "首页";
    }

    /**
     * Built once in onCreate and handed back by every onCreateView, so the same view objects serve
     * each time the fragment's view is recreated.
     */
    private View rootView;

    @SuppressLint ("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here, with a null parent, so that initViews can wire everything up before any
        // container exists.
        rootView = getLayoutInflater (savedInstanceState).inflate (R.layout.fragment_index_tab, null, false);
        imageHelper = new ImageHelper (getActivity ());
        initViews (rootView, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reused view may still be attached to the container from an earlier onCreateView, and
        // Android throws when a view that has a parent is added again, so it is detached first.
        if (rootView.getParent () != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent ();
            parent.removeView (rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        toastAnim.hide ();
        refreshLayout.stopRefresh ();
        // imageHelper is the one given to every LocalImageHolderView, so releasing it here covers
        // every banner page.
        imageHelper.release ();
        super.onDestroy ();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView ();
    }

    @Override
    public void onPause() {
        super.onPause ();
        banner.stopTurning ();
    }

    @Override
    public void onResume() {
        super.onResume ();
        // The carousel advances every 5000 ms only while the fragment is resumed; onPause stops it
        // again.
        banner.startTurning (5000);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    ToastAnim toastAnim;
    ConvenientBanner banner;
    ViewPagerAdapter pagerAdapter;
    IRefreshLayout refreshLayout;
    /**
     * True only for the refresh started at the end of initViews; onRefresh clears it after that
     * one use.
     */
    boolean skipRefresh;
    /**
     * Null until the cache task or the network callback fills it; onItemClick indexes it with the
     * carousel position.
     */
    List<HeartBanner> banners;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The pager state saved here comes back to initViews through onCreate's bundle and is
        // restored there before the two pages are added.
        pagerAdapter.saveState (outState);
        super.onSaveInstanceState (outState);
    }

    private void initViews(View rootView, Bundle saveInstance) {
        View v = rootView.findViewById (R.id.include_start);
        toastAnim = new ToastAnim (v);
        banner = (ConvenientBanner) rootView.findViewById (R.id.banner);

        IndexBranceAdapter.setDefaultHeight (banner);
        // Every banner page gets a LocalImageHolderView sharing this fragment's imageHelper, and
        // both setPages calls reuse this creator.
        holderCreator = new CBViewHolderCreator () {
            @Override
            public Object createHolder() {
                return createImageHolder ();
            }

            public LocalImageHolderView createImageHolder() {
                return new LocalImageHolderView (imageHelper);
            }
        };

        // Runs in the background; its result is applied later on the main thread in onPostExecute,
        // possibly after the network reply.
        loadCachedBanners ();

        banner.setPageIndicator (new int[]{R.mipmap.index_dot_checked, R.mipmap.index_dot_normal})
                .setPageIndicatorAlign (ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener (new OnItemClickListener () {
                    @Override
                    public void onItemClick(int itemPosition) {
                        // Ignores clicks until a banner list exists; position i opens the web URL
                        // of banners[i] in WebActivity with sharing switched on.
                        if (!StringUtils.isEmptyList (banners)) {
                            HeartBanner model = banners.get (itemPosition);
                            Bundle bundle = new Bundle ();
                            bundle.putString ("url", model.getWebUrl ());
                            bundle.putBoolean ("isShare", true);
                            IntentUtils.startActivityWithBundle (getActivity (), WebActivity.class, bundle);
                        }
                    }
                });

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) rootView.findViewById (R.id.tabs);
        final ViewPager pager = (ViewPager) rootView.findViewById (R.id.vp);
        tabStrip.setViewPager (pager);
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager (), pager) {
            @Override
            public void onPageSelected(int position) {
                // Pages were added life then zen, so position 0 logs the first label and any other
                // position logs the second.
                MobclickAgent.onEvent (getActivity (),"ButtonClick", position == 0 ? "首页满愿点击" : "首页修行点击");
            }
        };
        pagerAdapter.restoreState (saveInstance);
        pagerAdapter.addFragment ("life", IndexBranchFragment.newInstance ("life"));
        pagerAdapter.addFragment ("zen", IndexBranchFragment.newInstance ("zen"));
        // ViewPager doesn't call onPageSelected for the page shown first, so that page's event is
        // logged here by hand.
        MobclickAgent.onEvent (getActivity (),"ButtonClick", "首页满愿点击");
        pager.setAdapter (pagerAdapter);
        OverScrollDecoratorHelper.setUpOverScroll (pager);

        refreshLayout = (IRefreshLayout) rootView.findViewById (R.id.refreshLayout);
        refreshLayout.setIntercepte (true);
        refreshLayout.setOnRefreshListener (new LzSwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh() {
                // Banners are reloaded on every refresh; the reply arrives later in onSuccess or
                // onError, and both stop the refresh indicator.
                InterfaceBz.loadBanners (IndexLeFragment.this);
                if (!skipRefresh) {
                    int pos = pager.getCurrentItem ();
                    // Position 0 or 1 maps to the life or zen fragment, in the order they were
                    // added to pagerAdapter.fragments.
                    IndexBranchFragment fragment = (IndexBranchFragment) pagerAdapter.fragments.get (pos);
                    fragment.loadRemoteSources ();
                }
                // Cleared after every refresh, so only the first refresh skips reloading the page.
                skipRefresh = false;
            }
        });
        //仅在AppBarLayout完全展开时允许下拉刷新
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById (R.id.appbar);
        assert appBarLayout != null;
        appBarLayout.addOnOffsetChangedListener (new AppBarLayout.OnOffsetChangedListener () {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative as it collapses;
                // for example, -40 after 40 px of scrolling disables refresh.
                refreshLayout.setEnabled (verticalOffset >= 0);
            }
        });
        // Set just before startRefresh so that this first refresh fetches banners only, without
        // calling loadRemoteSources on the current page.
        skipRefresh = true;
        refreshLayout.startRefresh ();

        rootView.findViewById (R.id.tv_fenlei).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity (getActivity (), SceneActivity.class);
            }
        });

    }

    /**
     * Created together with the fragment, so it posts to the Looper of the thread that constructed
     * it; onSuccess and onError touch views only through it.
     */
    private Handler handler = new Handler ();
    CBViewHolderCreator holderCreator;
    ImageHelper imageHelper;

    @Override
    public void onSuccess(final List<HeartBanner> tag) {
        // Assigned before the post, so a cache task that finishes afterwards sees a non-null list
        // and leaves the network banners in place.
        banners = tag;
        if (handler != null) {
            handler.post (new Runnable () {
                @Override
                public void run() {
                    refreshLayout.stopRefresh ();
                    LogUtils.info ("onSuccess==", tag.toString ());
                    banner.setPages (holderCreator, tag);
                    toastAnim.show ();
                }
            });
        }
        Gson gson = ParseBaseJsonCallBack.getGson ();
        // Serialized with the same Gson used for parsing, under the name loadCachedBanners reads
        // on the next start.
        FileUtils.writeFile (getContext (), "banner", gson.toJson (tag));
    }

    @Override
    public void onError(final Exception info) {
        if (handler != null) {
            handler.post (new Runnable () {
                @Override
                public void run() {
                    refreshLayout.stopRefresh ();
                    LogUtils.error ("onFail", info.toString ());
                }
            });
        }
    }

    private void loadCachedBanners() {
        new AsyncTask<Void, Void, List<HeartBanner>> () {
            @Override
            protected List<HeartBanner> doInBackground(Void... voids) {
                String banner = FileUtils.readFile (getContext (), "banner");
                List<HeartBanner> banners = null;
                // A missing or empty cache file leaves the result null.
                if (!StringUtils.isEmpty (banner)) {
                    banners = ParseBaseJsonCallBack.getGson ().fromJson (banner, new TypeToken<List<HeartBanner>> () {
                    }.getType ());
                }
                return banners;
            }

            protected void showBanners(List<HeartBanner> bean) {
                super.onPostExecute (bean);
                // The network reply came first: its banners stay.
                if (banners != null) {
                    return;
                }
                // Otherwise the cached list becomes the shared list and stays on screen until a
                // network reply replaces it.
                banners = bean;
                banner.setPages (holderCreator, bean);
            }

            @Override
            protected void onPostExecute(List<HeartBanner> heartBanners) {
                showBanners (heartBanners);
            }
        }.execute ();
    }


}
