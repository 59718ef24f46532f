package com.briderel.activity.lottery.ssq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briderel.activity.buy.high.ZixuanAndJiXuan;

/**
 * Shows the batch's state in the top bar: 1 not on sale, 2 closed for the draw, 3 on sale with
 * its closing time and the countdown, refreshed every second.
 */
class SsqHandler extends Handler {

    private final Ssq host;

    SsqHandler(Ssq host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        removeMessages(3);
        if (host.isFinishing() || host.topLayout == null) {
            return;
        }
        host.topLayout.setCurrentBatchCode(host.batchCode);
        if (msg.what == 1) {
            host.topLayout.setCountDownText("暂停销售");
        } else if (msg.what == 2) {
            host.topLayout.setCountDownText("已截止，等待开奖");
        } else {
            host.topLayout.setCountDownText("截止" + host.endBetTime + " 剩余" + ZixuanAndJiXuan.formatCountDown(host.forwardEndTime));
            sendEmptyMessageDelayed(3, 1000);
        }
    }
}
