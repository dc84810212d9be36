package com.selnedex.magicalwave.controller.config;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;

class BadgeShowActivity$1$1 implements Animator.AnimatorListener {
    final BadgeShowActivity$1 callback;
    
    BadgeShowActivity$1$1(BadgeShowActivity$1 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Keeps the badge on screen for 2000 ms after the bounce finishes, then closes the
        // activity on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new BadgeShowActivity$1$1$1(this), 2000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
