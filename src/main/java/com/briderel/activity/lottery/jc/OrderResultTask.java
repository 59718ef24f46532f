/*
 * Applies the result of a bet submission to the orders activity. When the activity's betRequestTag
 * matches expectedKey, it closes the progress dialog, allows submitting again and, unless
 * DialogUtils treats the error as a common one, handles code "1002" by checking the user's
 * balances; any other code shows errorMessage. When the tags do not match, only non-common errors
 * are shown and the dialog is closed.
 */
package com.briderel.activity.lottery.jc;

import android.text.TextUtils;

import com.briderel.util.DialogUtils;

import toast.ToastUtils;

class OrderResultTask implements Runnable {
    final JCOrdersActivity activity;
    final String expectedKey;
    final String errorCode;
    final String errorMessage;
    final String payMessage;

    OrderResultTask(JCOrdersActivity activity, String expectedKey, String errorCode, String errorMessage, String payMessage) {
        this.activity = activity;
        this.expectedKey = expectedKey;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.payMessage = payMessage;
    }

    public void run() {
        try {
            if (activity.betRequestTag.equals(expectedKey)) {
                DialogUtils.closeDialog(activity.progressDialog);
                activity.progressDialog = null;
                activity.canSubmit = true;
                // handleCommonError returning true means the error has already been handled, and
                // nothing more is done.
                if (!DialogUtils.handleCommonError(activity.context, errorCode, errorMessage)) {
                    // Code 1002 has four outcomes. Activity-money bets get a toast. Gold bets with
                    // unknown balances refresh the user amounts. Gold bets with enough balance
                    // open the gold order for cash. Everything else shows payMessage and opens
                    // recharge.
                    if (("1002").equals(errorCode)) {
                        if (activity.betAndGift.isLotteryMoneyBuy()) {
                            ToastUtils.showToast(activity.context, "活动金额不足");
                        } else {
                            String rechargeAmount = activity.userUtils.getUserBean().getUserAccountBean().getBalance();
                            String jbRechargeAmount = activity.userUtils.getUserBean().getUserAccountBean().getGoldBalance();
                            // An empty or "-" balance counts as unknown, so the balances are
                            // fetched again instead of being compared.
                            if (activity.betAndGift.isGoldLottery() && (TextUtils.isEmpty(rechargeAmount) || TextUtils.isEmpty(jbRechargeAmount) || "-".equals(rechargeAmount) || "-".equals(jbRechargeAmount))) {
                                activity.getUserAmountService(activity.userUtils.getUserBean().getUserno());
                            } else if (activity.betAndGift.isGoldLottery() && activity.isBalanceEnough(rechargeAmount, jbRechargeAmount)) {
                                activity.openGoldOrderForCash();
                            } else {
                                ToastUtils.showMessage(activity, payMessage);
                                activity.openRecharge();
                            }
                        }
                    } else {
                        ToastUtils.showToast(activity.context, errorMessage);
                    }
                }
            } else if (!DialogUtils.handleCommonError(activity.context, errorCode, errorMessage)) {
                ToastUtils.showToast(activity.context, errorMessage);
                DialogUtils.closeDialog(activity.progressDialog);
            }
        } catch (Exception e) {
            // Any exception, for example from a null user bean, is only printed.
            e.printStackTrace();
        }
    }
}
