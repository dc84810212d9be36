package com.selnedex.magicalwave.controller.user;

class UserAccountActivity$2 implements Runnable {
  final UserAccountActivity activity;

  UserAccountActivity$2(UserAccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if ((activity.progressDialog != null) && (!activity.progressDialog.isShowing()))
      activity.progressDialog.show();
  }
}
