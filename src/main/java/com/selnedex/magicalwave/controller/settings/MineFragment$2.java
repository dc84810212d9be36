package com.selnedex.magicalwave.controller.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ta.common.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Click handler for the "Mine" list. Position 0 is the header, so data rows are shifted by one.
 */
class MineFragment$2 implements AdapterView.OnItemClickListener {

    final MineFragment fragment;

    MineFragment$2(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (paramInt == 0) {
            // Clicking the header only starts the login check with request code 10, which
            // onActivityResult handles.
            LoginDialogActivity.checkLogin(this.fragment.getActivity(), this.fragment, 10);
        } else {
            // Subtract one to skip the header row.
            Map  data = (Map)this.fragment.adapter.getItem(paramInt - 1);
            Class activityClass = (Class)data.get("CLASS");
            // Blank spacer rows have no class and do nothing.
            if (activityClass != null) {
                // The VIP page needs a login: if checkLogin returns false, navigation stops and
                // the login flow takes over.
                if (activityClass.getName().equals(VipListActivity.class.getName())) {
                    this.fragment.adapter.refreshHeadImage();
                    boolean bundle = LoginDialogActivity.checkLogin(this.fragment.getActivity(), this.fragment, 10);
                    if (!bundle) {
                        return;
                    }
                } else if (activityClass.getName().equals(PlayFinishedLogActivity.class.getName())) {
                    this.fragment.adapter.refreshHeadImage();
                }

                Bundle  bundle1 = new Bundle();
                String resId = (String)data.get("TITLE");
                if (resId != null) {
                    MobclickAgent.onEvent(this.fragment.getActivity(), "ButtonClick", "发现页面-" + resId);
                    // Plan and Buy both open StateActivity; the "title" extra is the only thing
                    // that tells them apart.
                    if (resId.equals(MineFragment.DATAS.Plan.getTitle())) {
                        bundle1.putString("title", MineFragment.DATAS.Plan.getTitle());
                    } else if (resId.equals(MineFragment.DATAS.Buy.getTitle())) {
                        bundle1.putString("title", MineFragment.DATAS.Buy.getTitle());
                    }
                }

                IntentUtils.startActivityWithBundle(this.fragment.getActivity(), activityClass, bundle1);
            }

        }
    }
}
