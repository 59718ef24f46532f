package com.briderel.activity.buy.high;

import android.view.View;

import com.briderel.component.CommonPopWindow;

/**
 * The chase screen's notices; the one asking 清空方案 (with its cancel button) drops the adjusted
 * plan on confirm and shows its settings again.
 */
class ConfirmCallback implements CommonPopWindow.ConfirmDialogListener {

    private final IntelligentTrackingNumber host;
    private final boolean isShowCheck;

    ConfirmCallback(IntelligentTrackingNumber host, boolean isShowCheck) {
        this.host = host;
        this.isShowCheck = isShowCheck;
    }

    @Override
    public void OnOkClick() {
        if (isShowCheck) {
            host.readjustmentLayout.setVisibility(View.VISIBLE);
            host.trackListViews[2].setVisibility(View.GONE);
            host.trackLists[2] = null;
            host.hasError = false;
            host.tabEnabled[2] = true;
            host.switchTab(2);
            host.updateProfitText();
        }
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
