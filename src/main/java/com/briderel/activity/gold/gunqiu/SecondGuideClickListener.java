package com.briderel.activity.gold.gunqiu;

/**
 * A tap anywhere on InstantQuessAllPlayActivity's second guide: the guide closes, as with 知道了.
 */
class SecondGuideClickListener extends SecondNextListener {

    SecondGuideClickListener(InstantQuessAllPlayActivity activity) {
        super(activity);
    }
}
