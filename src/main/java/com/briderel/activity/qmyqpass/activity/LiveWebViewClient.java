package com.briderel.activity.qmyqpass.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the match page's links inside the live list's web view.
 */
class LiveWebViewClient extends WebViewClient {

    LiveWebViewClient(QmyqPassFootBallLiveActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
