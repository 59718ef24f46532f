package com.briderel.activity.usercenter;

import android.view.animation.Animation;

/**
 * The delete bar of MoneyDetailActivity sliding in: it is shown before it starts, so nothing
 * follows the animation.
 */
class SlideInListener implements Animation.AnimationListener {

    SlideInListener(MoneyDetailActivity activity) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
