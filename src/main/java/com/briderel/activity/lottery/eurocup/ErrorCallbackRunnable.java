package com.briderel.activity.lottery.eurocup;

import com.briderel.util.DialogUtils;

import toast.ToastUtils;

/**
 * A failed request of the 2016欧洲杯 slip, on the main thread: the common errors as the app takes
 * them; "1002" (balance too low) says 活动金额不足 for lottery money, else opens the recharge;
 * any other shows its message.
 */
class ErrorCallbackRunnable implements Runnable {

    final EuroCupOrdersActivity activity;
    final String errorCode;
    final String message;
    final String tag;

    ErrorCallbackRunnable(EuroCupOrdersActivity activity, String errorCode, String message, String tag) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.message = message;
        this.tag = tag;
    }

    @Override
    public void run() {
        DialogUtils.dismissDialog(activity.progressDialog);
        activity.progressDialog = null;
        if (DialogUtils.handleCommonError(activity, errorCode, message)) {
            return;
        }
        if (!"1002".equals(errorCode)) {
            ToastUtils.showToast(activity, message);
        } else if (activity.betPojo.isLotteryMoneyBuy()) {
            ToastUtils.showToast(activity, "活动金额不足");
        } else {
            activity.gotoRecharge(message);
        }
    }
}
