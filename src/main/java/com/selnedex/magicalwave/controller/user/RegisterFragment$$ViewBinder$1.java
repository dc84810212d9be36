/*
 * Debounced click listener that RegisterFragment$$ViewBinder attaches to one view. Each click that
 * gets through is passed, with its view, to RegisterFragment.onClick on the bound fragment.
 */
package com.selnedex.magicalwave.controller.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final RegisterFragment$$ViewBinder binder;

  final RegisterFragment target;

  RegisterFragment$$ViewBinder$1(RegisterFragment$$ViewBinder binder, RegisterFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
