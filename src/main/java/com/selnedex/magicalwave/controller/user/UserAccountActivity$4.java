package com.selnedex.magicalwave.controller.user;

class UserAccountActivity$4 implements Runnable {
  final UserAccountActivity activity;

  UserAccountActivity$4(UserAccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.finishWithResultCode();
  }
}
