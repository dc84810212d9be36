package com.selnedex.magicalwave.controller.config;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import bean.HeartDict;

import com.ta.util.bitmap.image.ImageLoader;

class BadgeShowActivity$1 implements ImageLoader.Callback {
    final BadgeShowActivity activity;
    final int bounceHeight;
    final HeartDict dict;
    final ImageView view;

    BadgeShowActivity$1(BadgeShowActivity activity, ImageView imageView, HeartDict heartDict, int bounceHeight) {
        this.activity = activity;
        this.view = imageView;
        this.dict = heartDict;
        this.bounceHeight = bounceHeight;
    }

    @Override
    public void onLoaded(String imageUrl, Bitmap bitmap) {
        // On a cache miss the image is fetched from its URL, and the animation still starts right
        // away.
        if (bitmap == null) {
            this.activity.imageHelper.display(this.view, this.dict.getUrl());
        }
        assert this.view != null;
        // Moves the image's parent from minus half the screen width to 50, -50, 20, -20 and
        // finally 0, giving a damped bounce that ends in place.
        ObjectAnimator oa = ObjectAnimator.ofFloat(this.view.getParent(), "translationY", new float[]{(float) (-this.bounceHeight), 50.0f, -50.0f, 20.0f, -20.0f, 0.0f});
        oa.setInterpolator(new AccelerateDecelerateInterpolator());
        oa.setDuration(2000);
        oa.addListener(new BadgeShowActivity$1$1(this));
        oa.start();
    }
}
