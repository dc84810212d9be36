/*
 * Connects a RegisterFragment to its views. The account and password EditTexts are looked up in
 * source and cast, one more view gets a debounced listener that calls onClick, and unbind nulls
 * the two fields.
 */
package com.selnedex.magicalwave.controller.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.etAccout = (EditText)finder.castView((View)finder.findRequiredView(source, 2131558643, "field 'etAccout'"), 2131558643, "field 'etAccout'");
    target.etPwd = (EditText)finder.castView((View)finder.findRequiredView(source, 2131558644, ""), 2131558644, "");
    ((View)finder.findRequiredView(source, 2131558645, "method 'onClick'")).setOnClickListener(new RegisterFragment$$ViewBinder$1(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays on its view.
    target.etAccout = null;
    target.etPwd = null;
  }
}
