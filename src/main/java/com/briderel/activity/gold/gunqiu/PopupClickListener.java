package com.briderel.activity.gold.gunqiu;

import com.briderel.component.CommonPopWindow;

/**
 * The button of InstantQuessAllPlayActivity's tip popup (我知道了): the popup closes itself;
 * nothing else follows.
 */
class PopupClickListener implements CommonPopWindow.ConfirmDialogListener {

    PopupClickListener(InstantQuessAllPlayActivity activity) {
    }

    @Override
    public void OnOkClick() {
    }

    @Override
    public void OnCancleClick() {
    }

    @Override
    public void OnDismiss() {
    }
}
