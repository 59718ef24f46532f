/*
 * Shows one bet order as six text lines. The order comes either as a parcelable BetQueryBean or
 * parsed from a ReturnBean's JSON result. Amounts carry the currency unit that lotteryManager
 * gives for the goldLottery flag. A won order has its prize appended to its state.
 */
package com.briderel.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.briderel.constants.AppConstants;
import com.briderel.constants.LotteryManager;
import com.briderel.model.BetQueryBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;
import com.google.inject.Inject;
import com.information.football.R;

import roboguice.inject.InjectView;

/**
 * One order of the bet records (extras betQueryBean and id; or, for a bet just placed, ReturnBean,
 * whose result is its record, and orderId; goldLottery: its amounts in gold beans): its number,
 * lottery and batch, bet code, amount, when placed and its state.
 */
public class MoneyDetailCommonActivity extends QmcBaseActivity {

    @InjectView(R.id.backFinishBtn)
    private Button backButton;
    @InjectView(R.id.topTitleText)
    private TextView titleText;
    @InjectView(R.id.topImageViewUp)
    private ImageView titleArrow;
    @InjectView(R.id.orderDetailText)
    private TextView detailText;
    @Inject
    private LotteryManager lotteryManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_detail_common);
        titleText.setText("订单详情");
        titleArrow.setVisibility(View.GONE);
        backButton.setOnClickListener(v -> finish());
        BetQueryBean order = getIntent().getParcelableExtra("betQueryBean");
        String id = getIntent().getStringExtra("id");
        // Without betQueryBean, the order is parsed from the ReturnBean extra's result, and the id
        // is read from orderId instead of id.
        if (order == null) {
            order = JsonUtils.a(((ReturnBean) getIntent().getSerializableExtra("ReturnBean")).getResult(), BetQueryBean.class);
            id = getIntent().getStringExtra("orderId");
        }
        // When goldLottery is absent it counts as false, so the unit is the one given for non-gold
        // orders.
        String unit = lotteryManager.getCurrencyUnit(getIntent().getBooleanExtra("goldLottery", false));
        String state = order.getStateMemo();
        // Only the won state adds the prize: a memo "X" with prize 10 becomes "X，奖金10" followed by
        // the unit.
        if (AppConstants.ORDER_STATE_WON.equals(order.getState())) {
            state += "，奖金" + order.getPrizeAmt() + unit;
        }
        // The lottery code is turned into its name, the batch is wrapped as 第…期, and the amount
        // takes the same unit as the prize.
        detailText.setText("订单号：" + id
                + "\n彩种：" + lotteryManager.getLotteryName(order.getLotNo()) + " 第" + order.getBatchCode() + "期"
                + "\n投注内容：" + order.getBetCode()
                + "\n投注金额：" + order.getAmount() + unit
                + "\n投注时间：" + order.getOrderTime()
                + "\n订单状态：" + state);
    }
}
