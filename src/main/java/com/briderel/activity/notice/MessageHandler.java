package com.briderel.activity.notice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briderel.util.DialogUtils;

import toast.ToastUtils;

/**
 * Shows the batch countdown of a draw chart screen and handles what its callbacks post: what 1
 * none on sale, 2 sales closed (the batch is queried again), 3 counting down; for
 * DigitalNoticeChartActivity also 0 (notice data) and 4 (an error, Bundle "message").
 */
class MessageHandler extends Handler {

    private HighLotteryHistoryQuery history;
    private DigitalNoticeChartActivity chart;

    MessageHandler(HighLotteryHistoryQuery history) {
        super(Looper.getMainLooper());
        this.history = history;
    }

    MessageHandler(DigitalNoticeChartActivity chart) {
        super(Looper.getMainLooper());
        this.chart = chart;
    }

    @Override
    public void handleMessage(Message msg) {
        if (history != null) {
            history.batchCodeText.setText(batchText(msg.what, history.batchCode, history.countdownState));
            if (msg.what == 2) {
                history.delayedRefresh();
            }
        } else if (msg.what == 0) {
            DialogUtils.dismissDialog(chart.progressDialog);
        } else if (msg.what == 4) {
            DialogUtils.dismissDialog(chart.progressDialog);
            ToastUtils.show(chart, msg.getData().getString("message"));
        } else {
            chart.topSelectBtn.setText(batchText(msg.what, chart.batchCode, chart.batchState));
            if (msg.what == 2) {
                chart.scheduleDelayedLoad();
            }
        }
    }

    private static String batchText(int what, String batchCode, int secondsLeft) {
        if (what == 1) {
            return "暂停销售";
        } else if (what == 2) {
            return batchCode + "期已截止";
        }
        String time = String.format("%02d:%02d", secondsLeft / 60 % 60, secondsLeft % 60);
        return "距" + batchCode + "期截止 " + (secondsLeft >= 3600 ? secondsLeft / 3600 + ":" + time : time);
    }
}
