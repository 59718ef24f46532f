package com.briderel.activity.gold.gunqiu;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The live animation's web client: pages open in place, and a page that fails to load gives way
 * to the offline page.
 */
class DetailHandler extends WebViewClient {

    private final InstantQuessAllPlayActivity activity;

    DetailHandler(InstantQuessAllPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.animationWebView.loadUrl("file:///android_asset/instant_quess_wifi.html");
    }
}
