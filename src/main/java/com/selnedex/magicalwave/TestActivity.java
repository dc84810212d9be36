/*
 * Loads a bundled HTML page into a WebViewCustom. Two seconds later it injects a script that looks
 * for any audio element with an autoplay attribute and raises a JavaScript alert when it finds
 * one.
 */
package com.selnedex.magicalwave;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.ta.util.customview.WebViewCustom;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968630);

        final WebViewCustom webViewCustom = (WebViewCustom) findViewById(R.id.appStoreDescWeb);
        webViewCustom.loadUrl("file:///android_asset/test.html");
        // The Handler is created on the main thread, so the probe runs there after 2000 ms. The
        // fixed delay gives the asset page time to load; it does not wait for a load-finished
        // callback.
        new Handler().postDelayed(new AutoplayProbe(this, webViewCustom), 2000);


    }

    static class AutoplayProbe implements Runnable {
        final TestActivity activity;
        final WebViewCustom webView;

        AutoplayProbe(TestActivity activity, WebViewCustom webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @Override
        public void run() {
            this.webView.loadUrl("javascript:(function() {var plays=document.getElementsByTagName(\"audio\");if (null!=plays && plays.length>0){for(var i=0;i<plays.length;i++){var con=plays[i].getAttribute(\"autoplay\");if(null!=con){alert(\"yess\");break;}}}})()");
        }
    }
}
