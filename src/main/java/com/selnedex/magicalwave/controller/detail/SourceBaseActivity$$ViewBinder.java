/*
 * Connects a SourceBaseActivity to its layout. Each of the twelve fields is found by id and cast
 * to its field type; the description string appears in the exception thrown when a view is missing
 * or has the wrong type. The btn_buy, rl_title and fl_bg views share one debouncing listener that
 * hands the clicked view to target.onClick. unbind sets the twelve fields back to null.
 */
package com.selnedex.magicalwave.controller.detail;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.selnedex.magicalwave.R;

public class SourceBaseActivity$$ViewBinder<T extends SourceBaseActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One listener instance serves all three clickable views, so target.onClick receives the
    // clicked view to tell them apart.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // This id is the platform's android.R.id.list, not one of the app's own ids.
    view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, android.R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_desc_extra, "field 'tvDescExtra'");
    target.tvDescExtra = finder.castView(view, R.id.tv_desc_extra, "field 'tvDescExtra'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the method, because this view serves both.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    // view still holds btn_buy at this point, so the listener must be set before view is
    // reassigned on the next line.
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.rl_buy, "field 'rlBuy'");
    target.rlBuy = finder.castView(view, R.id.rl_buy, "field 'rlBuy'");
    view = finder.findRequiredView(source, R.id.tv_after_buy, "field 'tvAfterBuy'");
    target.tvAfterBuy = finder.castView(view, R.id.tv_after_buy, "field 'tvAfterBuy'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onClick'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.chb_store, "field 'chbStore'");
    target.chbStore = finder.castView(view, R.id.chb_store, "field 'chbStore'");
    view = finder.findRequiredView(source, R.id.tv_num_of_people, "field 'tvNumOfPeople'");
    target.tvNumOfPeople = finder.castView(view, R.id.tv_num_of_people, "field 'tvNumOfPeople'");
    // fl_bg is only a click target: no field keeps it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_bg, "method 'onClick'");
    view.setOnClickListener(click);
  }

  /**
   * Only fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvDesc = null;
    target.tvDescExtra = null;
    target.tvTitle = null;
    target.btnBuy = null;
    target.rlBuy = null;
    target.tvAfterBuy = null;
    target.tvPrice = null;
    target.rlTitle = null;
    target.ivBg = null;
    target.chbStore = null;
    target.tvNumOfPeople = null;
  }
}
