/*
 * Forwards slide selections on the personal center screen. Selecting position 1 refreshes the
 * center page, and any other position does nothing.
 */
package com.briderel.activity.qmyqpass.activity;

import com.briderel.component.SlidingView;

class PersonalCenterSlideListener implements SlidingView.SlidingViewSelectListener {

    final QmyqPassPersonalCenterActivity activity;

    PersonalCenterSlideListener(QmyqPassPersonalCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSlideSelected(int position) {
        switch (position) {
            case 1:
                activity.refreshCenterPage();
                break;

        }
    }
}
