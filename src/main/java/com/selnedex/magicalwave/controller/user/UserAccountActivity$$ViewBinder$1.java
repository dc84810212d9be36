/*
 * Debounced listener that UserAccountActivity$$ViewBinder puts on the view it also stores as
 * tvLawer. Clicks that get through go to UserAccountActivity.onClick.
 */
package com.selnedex.magicalwave.controller.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserAccountActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final UserAccountActivity$$ViewBinder binder;

  final UserAccountActivity target;

  UserAccountActivity$$ViewBinder$1(UserAccountActivity$$ViewBinder binder, UserAccountActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
