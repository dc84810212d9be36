/*
 * Binds LodingFragment's five view fields from a layout source and releases them again. bind looks
 * up each view by its numeric id, casts it to the field's type and assigns it. Only the scene
 * button also gets a click listener, which calls the fragment's onClick. unbind undoes bind by
 * clearing the same five fields.
 */
package com.selnedex.magicalwave.controller;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class LodingFragment$$ViewBinder<T extends LodingFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that findRequiredView raises when no view with
    // that id exists.
    view = finder.findRequiredView(source, 2131558628, "field 'tvContent'");
    target.tvContent = finder.castView(view, 2131558628, "field 'tvContent'");
    view = finder.findRequiredView(source, 2131558640, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, 2131558640, "field 'tvMonth'");
    view = finder.findRequiredView(source, 2131558641, "field 'tvDay'");
    target.tvDay = finder.castView(view, 2131558641, "field 'tvDay'");
    view = finder.findRequiredView(source, 2131558639, "field 'tvTime'");
    target.tvTime = finder.castView(view, 2131558639, "field 'tvTime'");
    view = finder.findRequiredView(source, 2131558642, "field 'btnScene' and method 'onClick'");
    target.btnScene = finder.castView(view, 2131558642, "field 'btnScene'");
    view.setOnClickListener(new LodingFragment$$ViewBinder$1(this, target));
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvTime = null;
    target.btnScene = null;
  }
}
