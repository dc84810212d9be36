/*
 * Connects a UserAccountActivity to its layout. It stores the tvLawer TextView and ivBg ImageView
 * on the target, and gives five views their own debounced listener that calls onClick, which tells
 * them apart by view id. unbind clears only the two fields.
 */
package com.selnedex.magicalwave.controller.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UserAccountActivity$$ViewBinder<T extends UserAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One looked-up view serves both as the tvLawer field and as a click source, so it is found
    // once and used for both.
    View lawerView = (View)finder.findRequiredView(source, 2131558592, "field 'tvLawer' and method 'onClick'");
    target.tvLawer = (TextView)finder.castView(lawerView, 2131558592, "field 'tvLawer'");
    lawerView.setOnClickListener(new UserAccountActivity$$ViewBinder$1(this, target));
    target.ivBg = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131558577, ""), 2131558577, "");
    ((View)finder.findRequiredView(source, 2131558590, "method 'onClick'")).setOnClickListener(new UserAccountActivity$$ViewBinder$2(this, target));
    ((View)finder.findRequiredView(source, 2131558519, "method 'onClick'")).setOnClickListener(new UserAccountActivity$$ViewBinder$3(this, target));
    ((View)finder.findRequiredView(source, 2131558591, "method 'onClick'")).setOnClickListener(new UserAccountActivity$$ViewBinder$4(this, target));
    ((View)finder.findRequiredView(source, 2131558593, "method 'onClick'")).setOnClickListener(new UserAccountActivity$$ViewBinder$5(this, target));
  }

  @Override
  public void unbind(T target) {
    target.tvLawer = null;
    target.ivBg = null;
  }
}
