package com.selnedex.magicalwave;

import com.ta.util.customview.WebViewCustom;

/**
 * Holds the web view so the delayed script runs against the view that loaded test.html.
 */
class TestActivity$1 implements Runnable {
  final TestActivity activity;
  final WebViewCustom webView;

    TestActivity$1(TestActivity activity, WebViewCustom webView) {
    this.activity = activity;
    this.webView = webView;
  }

  @Override
  public void run() {
    // Alerts once if any audio element carries an autoplay attribute; the loop stops at the first
    // match.
    this.webView.loadUrl("javascript:(function() {var plays=document.getElementsByTagName(\"audio\");if (null!=plays && plays.length>0){for(var i=0;i<plays.length;i++){var con=plays[i].getAttribute(\"autoplay\");if(null!=con){alert(\"yess\");break;}}}})()");
  }
}
