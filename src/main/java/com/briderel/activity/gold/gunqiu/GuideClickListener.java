package com.briderel.activity.gold.gunqiu;

import android.view.View;

/**
 * A tap on InstantQuessAllPlayActivity's first guide, off its 下一步: kept from the screen under it.
 */
class GuideClickListener implements View.OnClickListener {

    GuideClickListener(InstantQuessAllPlayActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
