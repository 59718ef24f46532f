package com.briderel.activity.lottery.lq;

import com.briderel.model.UserAccountBean;
import com.briderel.util.DialogUtils;

import toast.ToastUtils;

/**
 * A failed request of the 竞彩篮球 slip, on the main thread. A bet's failure closes its progress and
 * lets the slip pay again: too little money ("1002") says so for lottery money, buys the gold
 * beans short with cash when the cash covers them, else opens the recharge; other failures say
 * their message.
 */
class ErrorRunnable implements Runnable {

    final JcLqOrderActivity activity;
    final String tag;
    final String errorCode;
    final String errorMessage;
    final String payMessage;

    ErrorRunnable(JcLqOrderActivity activity, String tag, String errorCode, String errorMessage, String payMessage) {
        this.activity = activity;
        this.tag = tag;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.payMessage = payMessage;
    }

    @Override
    public void run() {
        try {
            if (activity.betRequestTag.equals(tag)) {
                DialogUtils.closeDialog(activity.progressDialog);
                activity.progressDialog = null;
                activity.canSubmit = true;
                if (DialogUtils.handleCommonError(activity.mContext, errorCode, errorMessage)) {
                    return;
                }
                if (!"1002".equals(errorCode)) {
                    ToastUtils.showToast(activity.mContext, errorMessage);
                } else if (activity.betAndGift.isLotteryMoneyBuy()) {
                    ToastUtils.showToast(activity.mContext, "活动金额不足");
                } else if (activity.betAndGift.isGoldLottery() && hasEnoughGold()) {
                    activity.goGoldCash();
                } else {
                    ToastUtils.showMessage(activity, payMessage);
                    activity.goRecharge();
                }
            } else if (!DialogUtils.handleCommonError(activity.mContext, errorCode, errorMessage)) {
                ToastUtils.showToast(activity.mContext, errorMessage);
                DialogUtils.closeDialog(activity.progressDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasEnoughGold() {
        UserAccountBean account = activity.userUtils.getUserBean().getUserAccountBean();
        return account != null && activity.hasEnoughGold(account.getBalance(), account.getGoldBalance());
    }
}
