/*
 * Handles the two buttons of a popup shown over PersonalActivity. Confirm opens that activity's
 * coupon page and records a statistics event; cancel starts MainActivity on its first tab.
 */
package com.briderel.activity;

import android.content.Intent;

import com.briderel.activity.home.MainActivity;
import com.briderel.component.CommonPopWindow;
import com.briderel.util.StatisticsUtils;

/**
 * The register-gift popup of the personal page: 查看礼包 opens the coupons, 返回首页 the main
 * screen's first tab.
 */
class RegisterGiftListener implements CommonPopWindow.ConfirmDialogListener {

    final PersonalActivity activity;

    RegisterGiftListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.openCouponPage();
        StatisticsUtils.onEvent(activity.context, "grzx_yhq");
    }

    @Override
    public void OnCancleClick() {
        // The intent is built from activity.context but started through the activity itself;
        // isTurnByHtml and mainTabIndex go to MainActivity as extras.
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
