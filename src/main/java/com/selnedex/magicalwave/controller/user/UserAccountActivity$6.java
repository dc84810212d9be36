package com.selnedex.magicalwave.controller.user;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.ta.common.SinaWeiboHelper;
import com.ta.common.weibo.User;

class UserAccountActivity$6 extends SinaWeiboHelper {
  final UserAccountActivity activity;

  UserAccountActivity$6(UserAccountActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  protected void a(User user) {
    activity.loginWithProfile(user.c, user.B, user.n.equals("") ? 1 : 0, "" + user.f, "" + user.e, "" + user.a, "4");
  }

  @Override
  protected void b() {
    activity.dismissProgress();
  }

  @Override
  protected void b(Oauth2AccessToken token) {
    super.b(token);
    activity.showProgress();
  }
}
