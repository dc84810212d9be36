/*
 * Forwards clicks on the scene button to LodingFragment.onClick. It goes through ButterKnife's
 * debouncing listener, which drops clicks that follow each other too quickly.
 */
package com.selnedex.magicalwave.controller;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LodingFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final LodingFragment$$ViewBinder binder;
  final LodingFragment target;

  LodingFragment$$ViewBinder$1(LodingFragment$$ViewBinder binder, LodingFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.onClick(view);
  }
}
