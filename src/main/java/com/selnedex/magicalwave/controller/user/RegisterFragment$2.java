package com.selnedex.magicalwave.controller.user;

import bean.Account;

import com.selnedex.magicalwave.WaveAppliction;
import com.ta.common.ToastUtil;

import http.IResult;

class RegisterFragment$2 implements IResult<Account> {
  final RegisterFragment fragment;

  RegisterFragment$2(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Account account) {
  }

  @Override
  public void onError(Exception e) {
    ToastUtil.show(WaveAppliction.instance, e.getMessage());
  }
}
