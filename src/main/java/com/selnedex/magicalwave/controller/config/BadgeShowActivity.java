/*
 * Shows a badge-unlocked message, animates the badge and then closes itself. onCreate reads a
 * HeartDict from the "obj" extra, sets the text and asks ImageHelper for the badge image from a
 * disk cache file named after the dict's URL. When loading finishes, BadgeLoadedCallback bounces
 * the image's parent into place. Its BounceListener schedules CloseTask two seconds after the
 * bounce ends, and CloseTask calls onBackPressed. The nested classes reach the activity only
 * through the chain from CloseTask to BounceListener to BadgeLoadedCallback.
 */
package com.selnedex.magicalwave.controller.config;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import bean.HeartDict;

import com.ta.BaseNewActivity;
import com.ta.common.DensityUtil;
import com.ta.util.bitmap.image.ImageHelper;
import com.ta.util.cache.TAExternalOverFroyoUtils;
import com.selnedex.magicalwave.R;

import common.FileUtils;

import java.io.File;
import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.ta.util.bitmap.image.ImageLoader;

/**
 * 类描述:解锁徽章显示
 */
public class BadgeShowActivity extends BaseNewActivity {

    ImageHelper imageHelper;

    @Override
    protected String getTitleText() {
        return "徽章达成，显示界面";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Comes after super.onBackPressed so the fade applies to this activity's exit. The
        // automatic close in CloseTask goes through here too.
        overridePendingTransition(R.anim.fragment_fade_in, android.R.anim.fade_out);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_congratulation);
        imageHelper = new ImageHelper(this);
        ImageView imageView = (ImageView) findViewById(R.id.logo);
        TextView textView = (TextView) findViewById(R.id.text);
        // Half of the value DensityUtil.getScreenWidth returns becomes the bounce height. For
        // example, 1080 gives 540, so the animation starts 540 pixels above its resting place.
        int screenWidth = DensityUtil.getScreenWidth(this) / 2;

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no badge to show, so the activity closes at once.
        if (bundle == null) {
            onBackPressed();
        } else {
            HeartDict heartDict = (HeartDict) bundle.getSerializable("obj");
            assert heartDict != null;
            assert textView != null;
            textView.setText("恭喜，解锁徽章\"" + heartDict.getName() + "\"!");

            File file = TAExternalOverFroyoUtils.getDiskCacheRootDir(this, "lezhi/index");
            // The cached file name comes from the dict's URL with a jpg extension. It is looked up
            // under the lezhi/index cache directory.
            String name = FileUtils.fileNameWithExtension(heartDict.getUrl(), "jpg");

            imageHelper.display(imageView, file.getAbsolutePath() + File.separator + name,
                    new BadgeLoadedCallback(this, imageView, heartDict, screenWidth));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the image helper's resources; BadgeLoadedCallback still uses it when the load
        // result arrives.
        imageHelper.release();
        super.onDestroy();
    }

    static class CloseTask implements Runnable {
        final BounceListener parentListener;

        CloseTask(BounceListener parent) {
            this.parentListener = parent;
        }

        @Override
        public void run() {
            this.parentListener.callback.activity.onBackPressed();
        }
    }

    static class BounceListener implements Animator.AnimatorListener {
        final BadgeLoadedCallback callback;

        BounceListener(BadgeLoadedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Keeps the finished bounce on screen for 2000 ms before closing. The Handler uses the
            // main looper, so onBackPressed runs on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new CloseTask(this), 2000);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    static class BadgeLoadedCallback implements ImageLoader.Callback {
        final BadgeShowActivity activity;
        final int bounceHeight;
        final HeartDict dict;
        final ImageView view;

        BadgeLoadedCallback(BadgeShowActivity activity, ImageView imageView, HeartDict heartDict, int bounceHeight) {
            this.activity = activity;
            this.view = imageView;
            this.dict = heartDict;
            this.bounceHeight = bounceHeight;
        }

        @Override
        public void onLoaded(String imageUrl, Bitmap bitmap) {
            // When the cached file yields no bitmap, the image is requested again by its URL. The
            // bounce still starts right away.
            if (bitmap == null) {
                this.activity.imageHelper.display(this.view, this.dict.getUrl());
            }
            assert this.view != null;
            // translationY moves through -bounceHeight, 50, -50, 20 and -20 and ends at 0 over
            // 2000 ms. The result is a drop that overshoots in shrinking swings before it settles.
            ObjectAnimator oa = ObjectAnimator.ofFloat(this.view.getParent(), "translationY", -this.bounceHeight, 50.0f, -50.0f, 20.0f, -20.0f, 0.0f);
            oa.setInterpolator(new AccelerateDecelerateInterpolator());
            oa.setDuration(2000);
            oa.addListener(new BounceListener(this));
            oa.start();
        }
    }
}
