/*
 * Wires IndexTabActivity's annotated fields to views found in the source. bind looks up the tab
 * host, the play icon and the playing view, and casts the first two to their field types. Clicks
 * on the playing view go through a debouncing listener to the activity's onClick. unbind clears
 * the same three fields.
 */
package com.selnedex.magicalwave.controller.index;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.selnedex.magicalwave.R;

public class IndexTabActivity$$ViewBinder<T extends IndexTabActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each required lookup carries the field description that is used in its failure message.
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.iv_play_icon, "field 'ivPlayIcon'");
    target.ivPlayIcon = finder.castView(view, R.id.iv_play_icon, "field 'ivPlayIcon'");
    view = finder.findRequiredView(source, R.id.iv_playing, "field 'ivPlaying' and method 'onClick'");
    target.ivPlaying = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  
  @Override public void unbind(T target) {
    target.mTabHost = null;
    target.ivPlayIcon = null;
    target.ivPlaying = null;
    
  }
}
