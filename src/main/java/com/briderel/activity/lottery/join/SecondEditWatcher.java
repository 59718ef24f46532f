package com.briderel.activity.lottery.join;

/**
 * Typing in the guarantee (保底) field: as in the subscription field, the counts are clamped and
 * the amount to pay shown.
 */
class SecondEditWatcher extends FirstEditWatcher {

    SecondEditWatcher(JoinActivity activity) {
        super(activity);
    }
}
