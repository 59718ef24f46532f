package com.briderel.activity.usercenter;

import android.animation.AnimatorListenerAdapter;

/**
 * The edit header of MoneyDetailActivity fading in: it is shown before it starts, so nothing
 * follows the animation.
 */
class FadeInListener extends AnimatorListenerAdapter {

    FadeInListener(MoneyDetailActivity activity) {
    }
}
