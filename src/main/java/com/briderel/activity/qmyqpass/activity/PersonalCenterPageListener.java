/*
 * Forwards sliding-view page changes on the personal center screen. Landing on page 1 refreshes
 * the center page, and every other position is ignored.
 */
package com.briderel.activity.qmyqpass.activity;

import com.briderel.component.SlidingView;

class PersonalCenterPageListener implements SlidingView.SlidingPageListener {

    final QmyqPassPersonalCenterActivity activity;

    PersonalCenterPageListener(QmyqPassPersonalCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void SlidingViewPageChange(int position) {
        switch (position) {
            case 1:
                activity.refreshCenterPage();
                break;

        }
    }

}
