/*
 * Connects a GuideFragment to its views. It binds btnGo, iv and llRoot, and sends btnGo's
 * debounced clicks to onButtonPressed. unbind nulls the three fields.
 */
package com.selnedex.magicalwave.controller.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.selnedex.magicalwave.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnGo, "field 'btnGo' and method 'onButtonPressed'");
    target.btnGo = finder.castView(view, R.id.btnGo, "field 'btnGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonPressed(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    // llRoot takes the found view with no cast.
    target.llRoot = view;
  }

  @Override public void unbind(T target) {
    target.btnGo = null;
    target.iv = null;
    target.llRoot = null;
  }
}
