package com.briderel.activity.lottery.join;

import com.briderel.recharge.component.PayDialog;
import com.briderel.util.DialogUtils;

/**
 * The pay dialog of a joint purchase: the password typed is checked with the backend, which then
 * starts the plan (JoinActivity) or buys the shares (JoinDetailActivity).
 */
class PayDialogListener implements PayDialog.OnPayListener {

    private final JoinActivity joinActivity;
    private final JoinDetailActivity detailActivity;

    PayDialogListener(JoinActivity activity) {
        joinActivity = activity;
        detailActivity = null;
    }

    PayDialogListener(JoinDetailActivity activity) {
        joinActivity = null;
        detailActivity = activity;
    }

    @Override
    public void onPay(String password) {
        if (joinActivity != null) {
            joinActivity.progressDialog = DialogUtils.b(joinActivity);
            joinActivity.new VerifyPayPasswordTask().execute((Object[]) new String[]{joinActivity.shellRW.a("addInfo", "userno", ""), password});
        } else {
            detailActivity.progressDialog = DialogUtils.showProgressDialog(detailActivity.mContext);
            detailActivity.new SetPayPasswordTask().execute((Object[]) new String[]{detailActivity.userNo, password});
        }
    }

    @Override
    public void onClose() {
    }
}
