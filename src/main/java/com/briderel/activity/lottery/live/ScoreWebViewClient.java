package com.briderel.activity.lottery.live;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the match page's links inside the live list's web view.
 */
class ScoreWebViewClient extends WebViewClient {

    ScoreWebViewClient(FootBallLiveActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
