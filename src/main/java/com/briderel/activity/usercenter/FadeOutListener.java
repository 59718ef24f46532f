package com.briderel.activity.usercenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The edit header of MoneyDetailActivity fading out: it is gone at the end.
 */
class FadeOutListener extends AnimatorListenerAdapter {

    private final MoneyDetailActivity activity;

    FadeOutListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.headerTipLayout.setVisibility(View.GONE);
    }
}
