package com.briderel.activity.lottery.jc;

/**
 * How a 竞彩 bet list tells its screen that the picks have changed.
 */
public interface ItemPopupCallback {

    interface Listener {
        void onRefresh();
    }
}
