package com.selnedex.magicalwave.controller.user;

class UserAccountActivity$3 implements Runnable {
  final UserAccountActivity activity;

  UserAccountActivity$3(UserAccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.progressDialog != null)
      activity.progressDialog.dismiss();
  }
}
