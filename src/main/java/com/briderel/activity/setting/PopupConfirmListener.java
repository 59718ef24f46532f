package com.briderel.activity.setting;

import com.briderel.component.CommonPopWindow;

/**
 * The back confirm popup: "保存" stores and sends the settings, "不保存" closes the screen.
 */
class PopupConfirmListener implements CommonPopWindow.ConfirmDialogListener {

    final PushSettingActivity activity;

    PopupConfirmListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        activity.saveState();
        activity.saveParams();
    }

    @Override
    public void OnCancleClick() {
        activity.finish();
    }

    @Override
    public void OnDismiss() {
    }
}
