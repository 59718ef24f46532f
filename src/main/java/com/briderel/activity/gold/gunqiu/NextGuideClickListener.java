package com.briderel.activity.gold.gunqiu;

import android.view.View;

/**
 * 下一步 on InstantQuessAllPlayActivity's first guide: the second guide takes its place.
 */
class NextGuideClickListener implements View.OnClickListener {

    private final InstantQuessAllPlayActivity activity;

    NextGuideClickListener(InstantQuessAllPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.parentLayout.removeView(activity.guideView);
        activity.parentLayout.addView(activity.createSecondGuideView());
    }
}
