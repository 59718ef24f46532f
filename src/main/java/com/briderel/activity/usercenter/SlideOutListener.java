package com.briderel.activity.usercenter;

import android.view.View;
import android.view.animation.Animation;

/**
 * The delete bar of MoneyDetailActivity sliding out: it is gone at the end.
 */
class SlideOutListener implements Animation.AnimationListener {

    private final MoneyDetailActivity activity;

    SlideOutListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.deleteOrderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
