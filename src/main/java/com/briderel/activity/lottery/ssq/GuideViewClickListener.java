package com.briderel.activity.lottery.ssq;

import android.view.View;

/**
 * Keeps taps on the guide's overlay from reaching the balls under it.
 */
class GuideViewClickListener implements View.OnClickListener {

    GuideViewClickListener(Ssq host) {
    }

    @Override
    public void onClick(View view) {
    }
}
