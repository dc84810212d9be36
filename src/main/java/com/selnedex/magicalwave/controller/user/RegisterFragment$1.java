package com.selnedex.magicalwave.controller.user;

import http.IResult;

class RegisterFragment$1 implements IResult<Boolean> {
  final RegisterFragment fragment;

  RegisterFragment$1(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Boolean result) {
    fragment.accountChecked = true;
  }

  @Override
  public void onError(Exception e) {
  }
}
