package com.selnedex.magicalwave;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.selnedex.magicalwave.controller.LodingActivity;

import http.PoolHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: the backend stand-in on this machine, then the launcher
 * activity, twice (a first run through the guide, a second straight to the home tabs). Prints each
 * screen it reaches and writes target/home.png. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Lets the app's clock, its background work and the main thread run for ms. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void print(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + ":" + out);
    }

    /** The screen the last one started, built and shown. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity activity = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
        print(activity);
        return activity;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        PoolHelper.setBaseUrl(server.getBaseUrl());
        System.out.println("backend stand-in on " + server.getBaseUrl());

        // first run: splash, then the guide
        Activity splash = Robolectric.buildActivity(LodingActivity.class).setup().get();
        print(splash);
        run(4500);
        Activity guide = next(splash);
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        run(500);
        guide.findViewById(R.id.btnGo).performClick();
        Activity home = next(guide);
        run(3000);

        // second run: the splash goes straight to the home tabs
        splash = Robolectric.buildActivity(LodingActivity.class).setup().get();
        print(splash);
        run(4500);
        home = next(splash);
        run(4000);
        print(home);

        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen picture: " + png.getAbsolutePath());
        server.stop();
    }
}
