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

/**
 * Settings "Mine" tab. The root view is inflated once in onCreate and reused across view
 * recreations, so the list and its adapter outlive any single onCreateView.
 */
public class MineFragment extends BaseFragment {

    private View rootView;
    MineFragLvAdapter adapter;

    @Override
    protected String getPageName() {
        return "设置页\"我的\"";
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent because onCreateView may hand this same view to different
        // containers over the fragment's life.
        rootView = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_mine, null, false);
        setupListView(rootView);
        // picks a cached picture as the header background
        new MineFragment$1(this).execute(new Void[0]);

    }

    private void setupListView(View rootView) {
        ParallaxScollListView lv = (ParallaxScollListView) rootView.findViewById(R.id.lv);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_header, null);
        ImageView head = (ImageView) headerView.findViewById(R.id.image_header);
        // The header image is the parallax target; it must be set before addHeaderView so the list
        // knows which view to zoom.
        lv.setZoomRatio(2.0);
        lv.setParallaxImageView(head);
        lv.addHeaderView(headerView);
        // The adapter also receives the header view so it can refresh the header image itself.
        adapter = new MineFragLvAdapter(getActivity(), buildMenuData(), headerView);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new MineFragment$2(this));
    }

    /**
     * Builds one row per DATAS constant in declaration order, so list position i - 1 maps to
     * values()[i - 1]. Blank entries give rows with null CLASS.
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
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Detach the cached root from its previous container first, otherwise adding it again to a
        // new one throws because a view can have only one parent.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the login check started from the header or the VIP row; result 102
        // triggers a redraw of the list.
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
        // Assumes onCreate ran, since adapter is only set there.
        adapter.recycle();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows of the "Mine" list in display order. Entries named EmptyN with empty title, zero resource
     * and null class act as blank separators.
     */
    public enum DATAS {

        Empty("", 0, (Class)null),
        /**
         * The ints are raw resource ids and stay valid only as long as the generated resource table
         * keeps them.
         */
        Vip("充值会员", 2130903143, VipListActivity.class),
        Empty1("", 0, (Class)null),
        Plan("练习计划", 2130903107, StateActivity.class),
        Log("练习记录", 2130903100, PlayFinishedLogActivity.class),
        Empty2("", 0, (Class)null),
        Badge("徽章成就", 2130903053, BadgeActivity.class),
        Empty3("", 0, (Class)null),
        Buy("已购买", 2130903062, StateActivity.class),
        Message("反馈和建议", 2130903086, ContactUsActivity.class),
        Empty4("", 0, (Class)null),
        Setting("设置", 2130903112, SettingsMActivity.class),
        Empty5("", 0, (Class)null);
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
}
