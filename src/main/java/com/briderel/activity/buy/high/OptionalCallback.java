package com.briderel.activity.buy.high;

import android.content.Intent;

import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.component.CommonPopWindow;

/**
 * The chase screen's warnings; on the one that offers 继续投注 (with 修改方案 as cancel), confirm
 * goes on paying the plan as it is: logging in first, then the user's balance.
 */
class OptionalCallback implements CommonPopWindow.ConfirmDialogListener {

    private final IntelligentTrackingNumber host;
    private final boolean isShowCheck;

    OptionalCallback(IntelligentTrackingNumber host, boolean isShowCheck) {
        this.host = host;
        this.isShowCheck = isShowCheck;
    }

    @Override
    public void OnOkClick() {
        if (!isShowCheck) {
            return;
        }
        if (!host.userUtils.b()) {
            host.startActivityForResult(new Intent(host, UserLoginActivity.class), 1001);
        } else if (host.canRequestBet) {
            host.canRequestBet = false;
            host.requestUserInfo(host.userNo);
        }
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
