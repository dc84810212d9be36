/*
 * Click listener that LoginFragment$$ViewBinder attaches to one view. Once the
 * DebouncingOnClickListener base lets a click through, the clicked view goes to
 * LoginFragment.onClick.
 */
package com.selnedex.magicalwave.controller.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final LoginFragment$$ViewBinder binder;

  final LoginFragment target;

  LoginFragment$$ViewBinder$1(LoginFragment$$ViewBinder binder, LoginFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
