/*
 * Routes the popup's buttons: confirm goes to the activity's coupon list and records the grzx_yhq
 * event, cancel launches MainActivity, and dismissal does nothing.
 */
package com.briderel.activity.pass.local;

import android.content.Intent;

import com.briderel.activity.home.MainActivity;
import com.briderel.component.CommonPopWindow;
import com.briderel.util.StatisticsUtils;

/**
 * The register-gift popup of the local flavour's personal page: 查看礼包 opens the coupons, 先去转转
 * the main screen's first tab.
 */
class PayDialogListener implements CommonPopWindow.ConfirmDialogListener {

    final LocalPassPersonalActivity activity;

    PayDialogListener(LocalPassPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.openCouponList();
        StatisticsUtils.onEvent(activity.context, "grzx_yhq");
    }

    @Override
    public void OnCancleClick() {
        Intent intent = new Intent(activity.context, MainActivity.class);
        // NEW_TASK lets the main screen be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isTurnByHtml", true);
        // MainActivity reads these extras; mainTabIndex 0 asks for its first tab.
        intent.putExtra("mainTabIndex", 0);
        activity.startActivity(intent);
    }

    @Override
    public void OnDismiss() {
    }
}
