/*
 * Wires DescVipFragment to its layout: each of the six fields is looked up by id in the given
 * source and cast to its declared type, and the buy button and back image both forward clicks to
 * the fragment's single onClick, which tells them apart by view id. unbind clears the same six
 * fields so the fragment no longer references the views.
 */
package com.selnedex.magicalwave.controller.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ta.util.customview.DrawableCenterButton;
import com.selnedex.magicalwave.R;

public class DescVipFragment$$ViewBinder<T extends DescVipFragment> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is absent, so a layout
        // missing any of these views fails at bind time.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivHeader'");
        target.ivHeader = finder.castView(view, R.id.iv_img, "field 'ivHeader'");
        view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
        target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
        // The debouncing listener ignores repeat clicks in quick succession, so a double tap on
        // buy does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tvName = null;
        target.tvDesc = null;
        target.tvContent = null;
        target.ivHeader = null;
        target.btnBuy = null;
        target.ivBack = null;
    }
}
