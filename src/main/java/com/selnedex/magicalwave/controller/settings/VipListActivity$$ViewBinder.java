/*
 * Binds VipListActivity's header image, name and status views by id into ivHeader, tvName and
 * tvFlag, and unbind clears all three fields.
 */
package com.selnedex.magicalwave.controller.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class VipListActivity$$ViewBinder<T extends VipListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the view is absent, naming the field in the message.
    view = finder.findRequiredView(source, 2131558595, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, 2131558595, "field 'ivHeader'");
    view = finder.findRequiredView(source, 2131558547, "field 'tvName'");
    target.tvName = finder.castView(view, 2131558547, "field 'tvName'");
    view = finder.findRequiredView(source, 2131558596, "field 'tvFlag'");
    target.tvFlag = finder.castView(view, 2131558596, "field 'tvFlag'");
  }

  @Override public void unbind(T target) {
    target.ivHeader = null;
    target.tvName = null;
    target.tvFlag = null;
  }
}
