/*
 * Fades a view in or out over 300 ms with an alpha animation; show makes the view visible before
 * fading in, and hide starts the fade before setting the view gone.
 */
package com.ta.common;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Shows or hides a view with a short fade.
 */
public class AnimUtils {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
        fade(view, 0f, 1f);
    }

    public static void hide(View view) {
        fade(view, 1f, 0f);
        view.setVisibility(View.GONE);
    }

    private static void fade(View view, float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
