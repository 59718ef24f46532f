package com.briderel.activity.lottery.single;

import com.briderel.activity.lottery.jc.ItemPopupCallback;

/**
 * How a 北京单场 bet list tells its screen that the picks have changed: the list tells the 竞彩
 * listener, which passes it on.
 */
public interface SelectionNotifier {

    interface OnSelectionChangedListener extends ItemPopupCallback.Listener {
        void onSelectionChanged();

        @Override
        default void onRefresh() {
            onSelectionChanged();
        }
    }
}
