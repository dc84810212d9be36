package com.selnedex.magicalwave.controller.user;

import android.content.Context;

import com.ta.common.ToastUtil;
import com.ta.common.WXHelper;
import com.ta.entity.WxUser;

class UserAccountActivity$5 extends WXHelper {
  final UserAccountActivity activity;

  UserAccountActivity$5(UserAccountActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  protected void onError(Exception e) {
    activity.dismissProgress();
    ToastUtil.show(activity.getApplication(), e.getMessage());
  }

  @Override
  protected void onUserInfo(WxUser wxUser) {
    activity.loginWithProfile(wxUser.getNickname(), wxUser.getHeadimgurl(), wxUser.getSex() == 1 ? 0 : 1, wxUser.getCity(), wxUser.getProvince(), wxUser.getOpenid(), "");
  }
}
