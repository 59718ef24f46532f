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
 * Tells that a bet was placed: its lottery, batch and the order the backend made of it.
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
        successText.setText(lotteryManager.getLotteryName(getIntent().getStringExtra("Lotno")) + " 第"
                + getIntent().getStringExtra("Batchcode") + "期\n订单号：" + getIntent().getStringExtra("orderId"));
        View.OnClickListener close = view -> finish();
        findViewById(R.id.backFinishBtn).setOnClickListener(close);
        findViewById(R.id.continueBetBtn).setOnClickListener(close);
    }
}
