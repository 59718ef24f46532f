/*
 * Removes InstantQuessAllPlayActivity's current guide view from its parent layout;
 * SecondGuideClickListener inherits this same behaviour.
 */
package com.briderel.activity.gold.gunqiu;

import android.view.View;

/**
 * 知道了 on InstantQuessAllPlayActivity's second guide: the guide closes.
 */
class SecondNextListener implements View.OnClickListener {

    private final InstantQuessAllPlayActivity activity;

    SecondNextListener(InstantQuessAllPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the view held in guideView is removed.
        activity.parentLayout.removeView(activity.guideView);
    }
}
