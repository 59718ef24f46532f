package com.briderel.activity.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.briderel.model.BetQueryBean;
import com.briderel.model.MoneyDetailLotteryBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;

import java.util.List;

import toast.ToastUtils;

/**
 * Shows the bet records' replies on MoneyDetailActivity: a page of orders (0) or its failure (1)
 * for the tab in arg1, the deletion's reply (2) or failure (3), the lotteries the user has bought (4).
 */
class MoneyDetailHandler extends Handler {

    private final MoneyDetailActivity activity;

    MoneyDetailHandler(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                DialogUtils.dismissDialog(activity.progressDialog);
                activity.bindListData((List<BetQueryBean>) msg.obj, msg.arg1);
                showEmpty(msg.arg1);
                activity.stopListRefresh();
                break;
            case 1:
                DialogUtils.dismissDialog(activity.progressDialog);
                showError(msg.getData());
                showEmpty(msg.arg1);
                activity.stopListRefresh();
                break;
            case 2:
                DialogUtils.dismissDialog(activity.progressDialog);
                ToastUtils.show(activity, ((ReturnBean) msg.obj).getMessage());
                break;
            case 3:
                DialogUtils.dismissDialog(activity.progressDialog);
                showError(msg.getData());
                break;
            case 4:
                activity.buildLotteryNames((List<MoneyDetailLotteryBean>) msg.obj);
                break;
            default:
                // 5: the lotteries bought could not be had; the lists of the resources stay
                break;
        }
    }

    private void showEmpty(int tab) {
        boolean empty = activity.adapters[tab].getDataList().isEmpty();
        activity.emptyLayouts[tab].setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** The failed reply (errorCallBack's third argument, kept as "message"): an expired session logs out, else its message shows. */
    private void showError(Bundle data) {
        ReturnBean reply = JsonUtils.a(data.getString("message"), ReturnBean.class);
        if (reply != null && !DialogUtils.a(activity, reply.getErrorCode(), reply.getMessage())) {
            ToastUtils.show(activity, reply.getMessage());
        }
    }
}
