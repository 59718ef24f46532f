/*
 * Passes each change in the unread-message count from UnreadCountChangeListener straight to the
 * settings activity's showUnreadCount.
 */
package com.briderel.activity.qmyqpass.activity;

import com.qiyukf.unicorn.api.UnreadCountChangeListener;

class UnreadCountListener implements UnreadCountChangeListener {

    final QmyqPassSettingActivity activity;

    UnreadCountListener(QmyqPassSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onUnreadCountChange(int count) {
        activity.showUnreadCount(count);
    }
}
