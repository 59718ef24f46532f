package com.briderel.activity.lottery.lq;

/**
 * How a 竞彩篮球 bet list tells its screen that the picks have changed.
 */
public interface SelectChangeNotifier {

    interface Listener {
        void onSelectChanged();
    }
}
