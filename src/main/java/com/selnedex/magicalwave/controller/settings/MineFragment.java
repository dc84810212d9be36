/*
 * Builds the "mine" settings page: a list with a zooming header image, whose rows come from the
 * DATAS enum and open other screens when tapped. The root view is inflated once in onCreate and
 * handed back on every onCreateView. A background task picks a random file from a disk cache
 * folder and saves its path in preferences under "bgpicture". Tapping the header, or the VIP row,
 * goes through a login check with request code 10. That check comes back through onActivityResult,
 * which redraws the list when the result code is 102.
 */
package com.selnedex.magicalwave.controller.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ta.BaseFragment;
import com.ta.util.customview.ParallaxScollListView;
import com.selnedex.magicalwave.R;
import com.selnedex.magicalwave.adapter.MineFragLvAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.app.Activity;
import android.os.AsyncTask;
import business.ConfigBz;
import com.ta.common.PreferencesUtils;
import com.ta.util.cache.TAExternalOverFroyoUtils;
import common.Constants;
import java.io.File;
import android.widget.AdapterView;
import com.ta.common.IntentUtils;
import com.umeng.analytics.MobclickAgent;

public class MineFragment extends BaseFragment {

    /**
     * Inflated once in onCreate with no parent and reused, so the same view object outlives each
     * onDestroyView/onCreateView cycle.
     */
    private View rootView;
    MineFragLvAdapter adapter;

    @Override
    protected String getPageName() {
        return "设置页\"我的\"";
    }

    @Override
    protected int getLayoutId() {
        // No layout id is supplied here; the view is built by hand in onCreate instead.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here rather than in onCreateView keeps list state across view recreation, but
        // it makes the parent check in onCreateView necessary.
        rootView = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_mine, null, false);
        setupListView(rootView);
        // picks a cached picture as the header background
        new PickBackgroundTask(this).execute();

    }

    private void setupListView(View rootView) {
        ParallaxScollListView lv = (ParallaxScollListView) rootView.findViewById(R.id.lv);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_header, null);
        ImageView head = (ImageView) headerView.findViewById(R.id.image_header);
        lv.setZoomRatio(2.0);
        lv.setParallaxImageView(head);
        // Adding the header before setAdapter shifts every list position by one, so position 0 is
        // the header and MenuClickListener reads rows at position - 1.
        lv.addHeaderView(headerView);
        adapter = new MineFragLvAdapter(getActivity(), buildMenuData(), headerView);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new MenuClickListener(this));
    }

    /**
     * Makes one map per enum constant, in declaration order, with keys CLASS, TITLE and RESID. The
     * thirteen constants give thirteen rows, and the Empty* ones carry "", 0 and null.
     */
    private List<Map<String, Object>> buildMenuData() {
        DATAS[] values = DATAS.values();
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>(values.length);
        for (DATAS datas : values) {
            Map<String, Object> param = new HashMap<String, Object>(3);
            param.put("CLASS", datas.getActivityClass());
            param.put("TITLE", datas.getTitle());
            param.put("RESID", datas.getResId());
            data.add(param);
        }
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, rootView may still sit in the old container, and adding a
        // child that already has a parent throws IllegalStateException. Detaching it first avoids
        // that.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one MenuClickListener passes to checkLogin. Only a 102 result
        // triggers a redraw, and the adapter may not exist yet, hence the null check.
        if (requestCode == 10) {
            if (resultCode == 102) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is always created in onCreate through setupListView, so it is set by the
        // time onDestroy runs.
        adapter.recycle();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to the page, so rows can reflect changes made in the screens
        // this page launched.
        adapter.notifyDataSetChanged();
    }

    /**
     * Declaration order is display order. Each Empty* constant is a blank spacer row with a null
     * class, which the click listener ignores, so reordering constants reorders the menu.
     */
    public enum DATAS {

        Empty("", 0, null),
        Vip("充值会员", 2130903143, VipListActivity.class),
        Empty1("", 0, null),
        Plan("练习计划", 2130903107, StateActivity.class),
        Log("练习记录", 2130903100, PlayFinishedLogActivity.class),
        Empty2("", 0, null),
        Badge("徽章成就", 2130903053, BadgeActivity.class),
        Empty3("", 0, null),
        Buy("已购买", 2130903062, StateActivity.class),
        Message("反馈和建议", 2130903086, ContactUsActivity.class),
        Empty4("", 0, null),
        Setting("设置", 2130903112, SettingsMActivity.class),
        Empty5("", 0, null);
        String title;
        int resId;
        Class<?> activityClass;

        private DATAS(String title, int resId, Class<?> activityClass) {
            this.title = title;
            this.resId = resId;
            this.activityClass = activityClass;
        }

        public Class<?> getActivityClass() {
            return this.activityClass;
        }

        public int getResId() {
            return this.resId;
        }

        public String getTitle() {
            return this.title;
        }


    }

    /**
     * The task has no onPostExecute, so it only stores the chosen path and updates no view itself.
     * If the fragment is detached, getActivity() is null and nothing is written.
     */
    static class PickBackgroundTask extends AsyncTask<Void, Void, Void> {

        final MineFragment fragment;


        PickBackgroundTask(MineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected Void doInBackground(Void... params) {
            File dir;
            Activity activity = this.fragment.getActivity();
            if(activity != null) {
                dir = TAExternalOverFroyoUtils.getDiskCacheRootDir(activity, "lezhi/index");
                ConfigBz bz = new ConfigBz();
                String file = bz.pickRandomPic(dir.getAbsolutePath());
                // A path is stored only when pickRandomPic returns a non-empty name that still
                // exists on disk. Otherwise any earlier "bgpicture" value is left unchanged.
                if(!Constants.isEmpty(file) && (new File(file)).exists()) {
                    PreferencesUtils.putString(activity, "bgpicture", file);
                }
            }

            return null;
        }

    }

    static class MenuClickListener implements AdapterView.OnItemClickListener {

        final MineFragment fragment;

        MenuClickListener(MineFragment fragment) {
            this.fragment = fragment;
        }

        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Position 0 is the header added in setupListView.
            if (position == 0) {
                LoginDialogActivity.checkLogin(this.fragment.getActivity(), this.fragment, 10);
            } else {
                Map data = (Map)this.fragment.adapter.getItem(position - 1);
                Class activityClass = (Class)data.get("CLASS");
                // Spacer rows have a null CLASS, so a tap on them does nothing.
                if (activityClass != null) {
                    if (activityClass.getName().equals(VipListActivity.class.getName())) {
                        this.fragment.adapter.refreshHeadImage();
                        // The VIP screen opens only when checkLogin returns true. Otherwise the
                        // click ends here, and any login result arrives later through
                        // onActivityResult with code 10.
                        boolean loggedIn = LoginDialogActivity.checkLogin(this.fragment.getActivity(), this.fragment, 10);
                        if (!loggedIn) {
                            return;
                        }
                    } else if (activityClass.getName().equals(PlayFinishedLogActivity.class.getName())) {
                        this.fragment.adapter.refreshHeadImage();
                    }

                    Bundle bundle = new Bundle();
                    String title = (String)data.get("TITLE");
                    if (title != null) {
                        MobclickAgent.onEvent(this.fragment.getActivity(), "ButtonClick", "发现页面-" + title);
                        // Plan and Buy both open StateActivity, so the "title" extra is the only
                        // difference between the bundles for those two rows. Every other row sends
                        // an empty bundle.
                        if (title.equals(MineFragment.DATAS.Plan.getTitle())) {
                            bundle.putString("title", MineFragment.DATAS.Plan.getTitle());
                        } else if (title.equals(MineFragment.DATAS.Buy.getTitle())) {
                            bundle.putString("title", MineFragment.DATAS.Buy.getTitle());
                        }
                    }

                    IntentUtils.startActivityWithBundle(this.fragment.getActivity(), activityClass, bundle);
                }

            }
        }
    }
}
