/*
 * Reads the pending bet and its lines from the injected NumberBasket once, in onCreate, then
 * counts its bets and shows the amount. The pay button sends that bet through LotteryService under
 * a tag that only this instance uses. Replies come back to onPrizeResult and errorCallBack, which
 * ignore every other tag, so requests from other screens on the same service do not close this
 * one. The chase button puts a copy of the bet into the basket for IntelligentTrackingNumber, and
 * onActivityResult puts the original back whatever the outcome.
 */
package com.briderel.activity.buy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.buy.high.IntelligentTrackingNumber;
import com.briderel.activity.buy.zixuan.AddView;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.gold.GoldOrderForCashActivity;
import com.briderel.application.NumberBasket;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.LotteryService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.ReturnBean;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.LotteryTypeUtil;
import com.briderel.util.UserUtils;
import com.google.inject.Inject;
import com.information.football.R;

import java.util.ArrayList;

import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import roboguice.inject.InjectView;
import toast.ToastUtils;

/**
 * The confirmation of the bet in the number basket (or of a 竞彩 bet slip's bet): its lines and amount, and paying it from the
 * user's balance (logging in first). A placed bet opens BetSuccessActivity and returns RESULT_OK;
 * a balance too low opens RechargeActivity. A bet whose prize is fixed (extras prix, profitArray)
 * can be chased instead (智能追号): the chase plan's screen pays it through this confirmation
 * again (isTurnZhuiHao), and its RESULT_OK is this one's.
 */
public class OrderConfirmActivity extends QmcBaseActivity implements BatchCodeCallback, AnalysisListCallback, View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell a finished login, which then pays, from a
     * finished chase plan.
     */
    private static final int LOGIN_REQUEST = 1001;
    private static final int CHASE_REQUEST = 1002;

    @Inject
    private NumberBasket numberBasket;
    @Inject
    private LotteryService lotteryService;
    @Inject
    private LotteryManager lotteryManager;
    @Inject
    private UserUtils userUtils;
    @InjectView(R.id.topTitleText)
    private TextView titleText;
    @InjectView(R.id.orderLotteryText)
    private TextView lotteryText;
    @InjectView(R.id.orderLinesLayout)
    private LinearLayout linesLayout;
    @InjectView(R.id.orderAmountText)
    private TextView amountText;
    private BetAndGiftPojo bet;
    private int bets;
    /** A 竞彩 bet, which has no batch and no basket lines. */
    private boolean sports;
    private ProgressDialog progressDialog;
    /**
     * Built from hashCode, so each instance can pick its own replies out of the service's
     * callbacks.
     */
    private final String tag = "order" + hashCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm);
        titleText.setText("投注确认");
        bet = numberBasket.g();
        sports = LotteryTypeUtil.isJcFootball(bet.getLotno()) || LotteryTypeUtil.isJcLq(bet.getLotno()) || bet.getLotno().startsWith("50"); // 竞彩 or 北京单场
        lotteryText.setText(lotteryManager.getLotteryName(bet.getLotno()) + (sports ? "" : " 第" + bet.getBatchcode() + "期"));
        if (sports) {
            // a 竞彩 bet: its passes and picks, at its multiple
            bets = Integer.parseInt(bet.getOneBeiMoney()) / 200;
            TextView text = new TextView(this);
            // Each "!" in the bet code starts a new line of passes and picks.
            text.setText(bet.getBet_code().replace("!", "\n") + "\n" + bet.getLotmulti() + "倍");
            linesLayout.addView(text);
        }
        // For a sports bet this loop runs over an empty list, so bets keeps the value set above.
        // Otherwise bets starts at 0 and adds up each basket line's zhuShu, so lines of 5 and 10
        // bets give 15.
        for (AddView.CodeInfo line : sports ? new ArrayList<AddView.CodeInfo>() : numberBasket.h().i()) {
            TextView text = new TextView(this);
            text.setText(line.getPlayMethod() + "  " + line.getTextCode(line.getLotoNo(), line.getTouZhuType())
                    + "  " + line.getZhuShu() + "注");
            linesLayout.addView(text);
            bets += line.getZhuShu();
        }
        // True when the chase plan opened this screen to pay a chase; the amount then also shows
        // the chased batches.
        boolean chase = getIntent().getBooleanExtra("isTurnZhuiHao", false);
        amountText.setText("共" + bets + "注 " + (chase ? "追" + bet.getBatchnum() + "期 " : "") + yuan() + unit());
        findViewById(R.id.backFinishBtn).setOnClickListener(this);
        findViewById(R.id.orderPayBtn).setOnClickListener(this);
        View chaseButton = findViewById(R.id.orderChaseBtn);
        // Shown only when the opener passed a prize (prix) and this is not already a chase, so a
        // chase cannot itself be chased.
        chaseButton.setVisibility(getIntent().getStringArrayExtra("prix") != null && !chase ? View.VISIBLE : View.GONE);
        chaseButton.setOnClickListener(this);
        lotteryService.addListener(this);
        lotteryService.registerCallback(this);
    }

    private String yuan() {
        // Integer division drops any remainder, so "1050" shows 10.
        return String.valueOf(Integer.parseInt(bet.getAmount()) / 100);
    }

    /** A gold bet is paid in gold beans, a bean a 元. */
    private String unit() {
        return bet.isGoldLottery() ? "金豆" : "元";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backFinishBtn) {
            finish();
        } else if (view.getId() == R.id.orderChaseBtn) {
            chase();
        } else if (userUtils.getUserBean() == null) {
            startActivityForResult(new Intent(this, UserLoginActivity.class), LOGIN_REQUEST);
        } else {
            pay();
        }
    }

    /** Opens the chase plan of the bet, which works on a bet of its own. */
    private void chase() {
        // Only these fields are copied. Multiples and the chase's batches stay at BetAndGiftPojo's
        // defaults for the chase plan to fill.
        BetAndGiftPojo chase = new BetAndGiftPojo();
        chase.setLotno(bet.getLotno());
        chase.setBatchcode(bet.getBatchcode());
        chase.setBet_code(bet.getBet_code());
        chase.setSellway(bet.getSellway());
        chase.setAmount(bet.getAmount());
        chase.setGoldLottery(bet.isGoldLottery());
        // The basket now holds the copy, while the field keeps the original for onActivityResult
        // to restore.
        numberBasket.a(chase);
        startActivityForResult(new Intent(this, IntelligentTrackingNumber.class).putExtra("zhuShu", String.valueOf(bets))
                .putExtra("prix", getIntent().getStringArrayExtra("prix"))
                .putExtra("profitArray", getIntent().getStringArrayExtra("profitArray"))
                .putExtra("originalBetCode", bet.getBet_code())
                .putExtra("isContinueBuy", getIntent().getBooleanExtra("isContinueBuy", false))
                .putExtra("goldLottery", getIntent().getBooleanExtra("goldLottery", false)), CHASE_REQUEST);
    }

    private void pay() {
        // The dialog stays open until a reply carrying this tag closes it.
        progressDialog = DialogUtils.b(this);
        lotteryService.bet(bet, tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST && resultCode == RESULT_OK) {
            pay();
        } else if (requestCode == CHASE_REQUEST) {
            // The basket still holds the copy, or whatever the chase plan left there, so the
            // original goes back on every return.
            numberBasket.a(bet);
            if (resultCode == RESULT_OK) {
                // The chase was paid through its own confirmation; passing RESULT_OK on lets this
                // screen's opener treat the bet as placed.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /** The bet placed: its order. */
    @Override
    public void onPrizeResult(ReturnBean reply, String tag) {
        if (this.tag.equals(tag)) {
            DialogUtils.a(progressDialog);
            // Sports bets never came from basket lines, so only a number bet clears them.
            if (!sports) {
                numberBasket.h().j();
            }
            startActivity(new Intent(this, BetSuccessActivity.class).putExtra("Lotno", bet.getLotno())
                    .putExtra("Batchcode", bet.getBatchcode())
                    .putExtra("orderId", JsonUtils.getValue("orderId", reply.getResult()))
                    .putExtra("turnDirection", "puTongBet"));
            setResult(RESULT_OK);
            finish();
        }
    }

    /** The bet refused: the backend's message; a balance too low opens the recharge (of gold beans for a gold bet). */
    @Override
    public void errorCallBack(String errorCode, String message, String data, String tag) {
        if (!this.tag.equals(tag)) {
            return;
        }
        DialogUtils.a(progressDialog);
        // When DialogUtils.a deals with the error itself and returns true, neither the toast nor
        // the recharge follows.
        if (DialogUtils.a(this, errorCode, message)) {
            return;
        }
        ToastUtils.show(this, message);
        // A balance too low: the recharge receives the amount text, such as "10元" or "10金豆".
        if ("1002".equals(errorCode)) {
            startActivity(new Intent(this, bet.isGoldLottery() ? GoldOrderForCashActivity.class : RechargeActivity.class).putExtra("orderAmount", yuan() + unit())
                    .putExtra("turnDirection", "puTongBet"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lotteryService.unregisterCallback(this);
    }
}
