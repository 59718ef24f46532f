package com.briderel.activity.lottery.lq;

import com.briderel.component.CommonPopWindow;

/**
 * The 竞彩篮球 slip's 是/否 prompts: clearing the picks (clearDialogMode), where 是 clears them; or
 * leaving with changed picks, where 是 keeps the picks for the match list and 否 drops them.
 */
class ConfirmDialogListener implements CommonPopWindow.ConfirmDialogListener {

    final JcLqOrderActivity activity;

    ConfirmDialogListener(JcLqOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOkClick() {
        if (activity.clearDialogMode) {
            activity.clearSelections();
            activity.resetPanel();
            activity.onSelectChanged();
        } else {
            activity.removeSelectedTeams();
            activity.finish();
        }
    }

    @Override
    public void OnCancleClick() {
        if (!activity.clearDialogMode) {
            activity.clearSelections();
            activity.resetPanel();
            activity.finish();
        }
    }

    @Override
    public void OnDismiss() {
    }
}
