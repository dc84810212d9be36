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
  protected void onUserInfo(User user) {
    activity.loginWithProfile(user.screenName, user.avatarLarge, user.gender.equals("") ? 1 : 0, "" + user.city, "" + user.province, "" + user.id, "4");
  }

  @Override
  protected void onCancel() {
    activity.dismissProgress();
  }

  @Override
  protected void onToken(Oauth2AccessToken token) {
    super.onToken(token);
    activity.showProgress();
  }
}
