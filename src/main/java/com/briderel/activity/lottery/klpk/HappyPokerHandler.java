package com.briderel.activity.lottery.klpk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briderel.activity.buy.high.ZixuanAndJiXuan;

/**
 * Shows the batch's state over the bet area: 1 not on sale, 2 closed for the draw, 3 on sale with
 * the countdown to its close, refreshed every second.
 */
class HappyPokerHandler extends Handler {

    private final HappyPoker host;

    HappyPokerHandler(HappyPoker host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        removeMessages(3);
        if (host.isFinishing() || host.batchCodeText == null || host.batchCode == null) {
            return;
        }
        String batch = host.batchCode.substring(Math.max(0, host.batchCode.length() - 2));
        if (msg.what == 1) {
            host.batchCodeText.setText("暂停销售");
            host.cutDownTimeText.setText("--:--");
        } else if (msg.what == 2) {
            host.batchCodeText.setText("第" + batch + "期已截止");
            host.cutDownTimeText.setText("00:00");
        } else {
            host.batchCodeText.setText("距第" + batch + "期截止");
            host.cutDownTimeText.setText(ZixuanAndJiXuan.formatCountDown(host.forwardEndTime).substring(3));
            sendEmptyMessageDelayed(3, 1000);
        }
    }
}
