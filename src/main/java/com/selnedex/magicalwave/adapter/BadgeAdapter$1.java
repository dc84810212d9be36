package com.selnedex.magicalwave.adapter;

import android.graphics.Bitmap;

import com.ta.util.bitmap.image.ImageLoader;
import com.selnedex.magicalwave.adapter.holder.BadgeHolder;

/**
 * Fallback for the badge image: a null bitmap from the cached file means a miss.
 */
class BadgeAdapter$1 implements ImageLoader.Callback {
  final BadgeAdapter adapter;
  final BadgeHolder holder;
  final String url;

    BadgeAdapter$1(BadgeAdapter adapter, BadgeHolder holder, String url) {
    this.adapter = adapter;
    this.holder = holder;
    this.url = url;
  }

  @Override
  public void onLoaded(String path, Bitmap bitmap) {
    if (bitmap == null) {
      // On a cache miss, loads the remote url into the same icon.
      adapter.imageHelper.display(this.holder.badgeIcon, this.url);
    }

  }
}
