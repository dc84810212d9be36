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
        // After two seconds, runs a script in the loaded page; the delay gives test.html time to
        // load first.
        new Handler().postDelayed(new TestActivity$1(this, webViewCustom), 2000);


    }
}
