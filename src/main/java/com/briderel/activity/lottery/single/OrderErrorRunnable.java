/*
 * Runs with a request tag and error details, and decides how much activity state to reset from
 * whether the tag matches betRequestTag. Errors that DialogUtils.handleError does not consume end
 * in a toast. Any exception is printed and swallowed.
 */
package com.briderel.activity.lottery.single;

import com.briderel.util.DialogUtils;

import toast.ToastUtils;

/**
 * Handles an order error on the UI thread. Only an error for the activity's bet request closes
 * the progress dialog and marks the bet finished.
 */
class OrderErrorRunnable implements Runnable {
    final SingleOrderActivity activity;
    final String tag;
    final String errorCode;
    final String message;
    final String activityMessage;

    OrderErrorRunnable( SingleOrderActivity singleOrderActivity, String tag, String errorCode, String message, String activityMessage) {
        activity = singleOrderActivity;
        this.tag = tag;
        this.errorCode = errorCode;
        this.message = message;
        this.activityMessage = activityMessage;
    }

    @Override
    public void run() {
        try {
            if (activity.betRequestTag.equals(  tag  )) {
                DialogUtils.dismissDialog(  activity. progressDialog  );
                activity. progressDialog = null;
                activity. canBet = true;
                // Each else binds to the nearest open if. For an unhandled "1002", a lottery-money
                // buy gets the fixed toast; otherwise activityMessage is shown and goToRecharge
                // runs. Any other unhandled code toasts message.
                if (!DialogUtils.handleError(  activity.mContext,  errorCode,  message  )) if ("1002".equals(
                        errorCode  )) if (activity.betAndGift.isLotteryMoneyBuy(  )) ToastUtils.showToast(  activity
                        .mContext,  "活动金额不足"  );
                else {
                    ToastUtils.showToast(  activity,  activityMessage  );
                    activity. goToRecharge(  );
                }
                else ToastUtils.showToast(  activity.mContext,  message  );
            }
            else if (!DialogUtils.handleError(  activity.mContext,  errorCode,  message  )) {
                ToastUtils.showToast(  activity.mContext,  message  );
                DialogUtils.dismissDialog(  activity. progressDialog  );
            }
        }
        catch (Exception exception) {
            exception.printStackTrace(  );
        }
    }
}
