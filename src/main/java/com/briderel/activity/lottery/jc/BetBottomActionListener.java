/*
 * Routes the bet bar's confirm and cancel buttons back to the owning JCBaseActivity: confirm asks
 * before clearing a non-empty selection, and cancel hands off to the activity's bet handling.
 */
package com.briderel.activity.lottery.jc;

import com.information.football.R;
import com.briderel.component.BetBottomLayout;

import toast.ToastUtils;

class BetBottomActionListener implements BetBottomLayout.BetBottomListener {
    final JCBaseActivity hostActivity;

    BetBottomActionListener(JCBaseActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onBetConfirm() {
        if (hostActivity.hasSelectedMatches()) {
            // Sets the activity's cleanRequested flag before the OK/Cancel dialog about clearing
            // the selection is shown.
            hostActivity.cleanRequested = true;
            hostActivity.showDialogWithOkCancel(hostActivity.getResources().getString(R.string.toast_touzhu_title), hostActivity.getResources().getString(R.string.buy_alert_clean));
        } else {
            ToastUtils.showToastById(hostActivity, R.string.buy_jc_alert_no_select);
        }
    }

    @Override
    public void onBetCancel() {
        hostActivity.handleBetAction();
    }
}
