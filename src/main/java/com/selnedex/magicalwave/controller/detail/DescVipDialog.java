/*
 * Dialog that embeds a DescVipFragment and passes it the goods, whether setGoods is called before
 * or after the view is made. The dialog's own arguments go to the fragment unchanged.
 */
package com.selnedex.magicalwave.controller.detail;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bean.Goods;

import com.selnedex.magicalwave.R;

/**
 * The source's description and its VIP offer (DescVipFragment) over the detail screen.
 */
public class DescVipDialog extends DialogFragment {

    private DescVipFragment fragment;
    private Goods goods;

    public void setGoods(Goods goods) {
        this.goods = goods;
        // Before onCreateView there is no fragment yet, so the goods are only held here and handed
        // over later.
        if (fragment != null && goods != null) {
            fragment.setGoods(goods);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_desc_vip, container, false);
        fragment = new DescVipFragment();
        fragment.setArguments(getArguments());
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // Handing over the held goods once the fragment exists covers a setGoods call that came
        // first.
        setGoods(goods);
        return view;
    }
}
