/*
 * Connects a MusicActivity to its player views. It binds six single fields and sends
 * ivPlayOrPause's debounced clicks to target.onClick. It also gathers three text views into the
 * tvs array. unbind nulls every field, the array included.
 */
package com.selnedex.magicalwave.controller.music;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.selnedex.magicalwave.R;

public class MusicActivity$$ViewBinder<T extends MusicActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    // Of these views, only ivPlayOrPause gets a click listener.
    view = finder.findRequiredView(source, R.id.ivPlayOrPause, "field 'ivPlayOrPause' and method 'onClick'");
    target.ivPlayOrPause = finder.castView(view, R.id.ivPlayOrPause, "field 'ivPlayOrPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressWheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progressWheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    // Holds tvName, tvTimeNow and tvTimeSum in that order. tvs[0] is the same view as the tvName
    // field, so text set through either one changes that single TextView. Each element is still a
    // required lookup.
    target.tvs = Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.tvName, "field 'tvs'"),
        finder.<TextView>findRequiredView(source, R.id.tvTimeNow, "field 'tvs'"),
        finder.<TextView>findRequiredView(source, R.id.tvTimeSum, "field 'tvs'"));
  }

  @Override public void unbind(T target) {
    target.progress = null;
    target.ivPhoto = null;
    target.ivPlayOrPause = null;
    target.progressWheel = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvs = null;
  }
}
