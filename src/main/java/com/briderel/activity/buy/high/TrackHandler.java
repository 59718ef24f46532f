package com.briderel.activity.buy.high;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briderel.util.DialogUtils;

import java.util.Arrays;

import toast.ToastUtils;

/**
 * The chase screen's messages: the batch on sale (1 none, 2 closed, 3 on sale with its seconds
 * left in batchCodeResult) and a refused chase (4, Bundle "message" and "code").
 */
class TrackHandler extends Handler {

    private final IntelligentTrackingNumber host;

    TrackHandler(IntelligentTrackingNumber host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
                // no batch to chase from: the plans wait for the next one, asked for again shortly
                DialogUtils.a(host.progressDialog);
                host.setTimeText(msg.what == 1 ? "暂无在售期次" : host.batchCode + "期已截止");
                host.isReady = true;
                Arrays.fill(host.tabEnabled, true);
                host.scheduleRefresh();
                break;
            case 3:
                host.setTimeText("距" + host.batchCode + "期截止:" + ZixuanAndJiXuan.formatCountDown(host.batchCodeResult));
                if (host.isReady) {
                    // the first second of a batch: the shown tab's plan is made from it
                    DialogUtils.a(host.progressDialog);
                    host.isReady = false;
                    host.requestTrackNumbers(false);
                }
                break;
            case 4:
                Bundle data = msg.getData();
                if (!"1002".equals(data.getString("code"))) {
                    ToastUtils.show(host, data.getString("message"));
                } else if (host.goldLottery) {
                    host.goToGoldRecharge();
                } else {
                    host.goToRecharge();
                }
                break;
            default:
                break;
        }
    }
}
