/*
 * Confirm-dialog callbacks for the personal screen. OK opens the coupon page and records a
 * statistics event, cancel starts the main screen, and dismiss does nothing.
 */
package com.briderel.activity.qmyqpass.activity;

import android.content.Intent;

import com.briderel.activity.home.MainActivity;
import com.briderel.component.CommonPopWindow;
import com.briderel.util.StatisticsUtils;

class PersonalDialogListener implements CommonPopWindow.ConfirmDialogListener {

    final QmyqPassPersonalActivity activity;

    PersonalDialogListener(QmyqPassPersonalActivity activity) {

        this.activity = activity;
    }

    @Override
    public void OnOkClick() {

        activity.openCouponPage();
        StatisticsUtils.trackEvent(activity.context, "grzx_yhq");
    }

    @Override
    public void OnCancleClick() {
        // Starts MainActivity in a new task and passes isTurnByHtml as true and mainTabIndex as 0
        // for MainActivity to read.
        Intent intent = new Intent(activity.context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isTurnByHtml", true);
        intent.putExtra("mainTabIndex", 0);
        activity.startActivity(intent);
    }

    @Override
    public void OnDismiss() {
    }
}
