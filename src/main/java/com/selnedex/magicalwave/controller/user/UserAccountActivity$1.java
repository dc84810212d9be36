package com.selnedex.magicalwave.controller.user;

import bean.UserBean;

import com.ta.common.ToastUtil;
import com.selnedex.magicalwave.WaveAppliction;

import common.LogUtils;

import http.IResult;

class UserAccountActivity$1 implements IResult<UserBean> {
  final UserAccountActivity activity;

  final UserBean bean;

  UserAccountActivity$1(UserAccountActivity activity, UserBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public void onSuccess(UserBean result) {
    activity.dismissProgress();
    // stores the submitted user and closes the screen
    activity.onSuccess(bean);
  }

  @Override
  public void onError(Exception e) {
    ToastUtil.show(WaveAppliction.instance, "");
    LogUtils.info("register", "" + e);
    activity.dismissProgress();
  }
}
