package com.briderel.activity.buy.high;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.briderel.constants.LotteryManager;
import com.google.inject.Inject;
import com.information.football.R;

import roboguice.inject.InjectView;

/**
 * Tells that a bet was placed: its lottery, batch and the order the backend made of it, or the
 * joint purchase plan (heMaiOrderId) it started or bought into.
 */
public class BetSuccessActivity extends QmcBaseActivity {

    @Inject
    private LotteryManager lotteryManager;
    @InjectView(R.id.topTitleText)
    private TextView titleText;
    @InjectView(R.id.betSuccessText)
    private TextView successText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bet_success);
        titleText.setText("投注成功");
        String batch = getIntent().getStringExtra("Batchcode");
        successText.setText(lotteryManager.getLotteryName(getIntent().getStringExtra("Lotno")) + (batch == null ? "" : " 第"
                + batch + "期") + "\n" + (getIntent().hasExtra("heMaiOrderId")
                ? "合买方案：" + getIntent().getStringExtra("heMaiOrderId") : "订单号：" + getIntent().getStringExtra("orderId")));
        View.OnClickListener close = view -> finish();
        findViewById(R.id.backFinishBtn).setOnClickListener(close);
        findViewById(R.id.continueBetBtn).setOnClickListener(close);
    }
}
