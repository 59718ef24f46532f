package com.briderel.component.gunqiu;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briderel.constants.GoldLotteryManager;
import com.briderel.model.gunqiu.InstantQuessBean;
import com.briderel.model.gunqiu.InstantQuessPlayBean;
import com.briderel.model.gunqiu.OddsBean;
import com.information.football.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The in-play bet panel laid over the screen: the match, the play and side picked at their odds
 * (refreshed while it shows), the stake in gold beans with the prize it would win, and the seconds
 * to the next odds; after the bet, its order number and 查看订单.
 */
public class BetDialog {

    /** What the panel's buttons ask of the screen. */
    public interface OnBetListener {
        /** 确认投注: the stake in gold beans, the prize it would win, the line and the side ("h", "v") picked. */
        void onBet(int amount, String predictMoney, OddsBean odds, String betCode);

        /** 查看订单 of the bet just placed. */
        void onShowOrder();
    }

    private final GoldLotteryManager names = new GoldLotteryManager();
    private View view;
    private boolean showing;
    private OnBetListener listener;
    private OddsBean odds;
    private String betCode;
    private String orderId;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        view.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    /** Lays the panel, on its bet page, over the parent. */
    public void attach(FrameLayout parent, Context context) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.instant_quess_bet_dialog, parent, false);
            view.findViewById(R.id.betCloseBtn).setOnClickListener(v -> dismiss());
            view.findViewById(R.id.betConfirmBtn).setOnClickListener(v -> listener.onBet(amount(), prize(), odds, betCode));
            view.findViewById(R.id.betOrderBtn).setOnClickListener(v -> listener.onShowOrder());
            amountEdit().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    showPrize();
                }
            });
        }
        if (view.getParent() != parent) {
            parent.addView(view);
        }
        restoreBetState();
    }

    /** The match as last told, and the line and side picked at their odds now. */
    public void setBetData(InstantQuessBean match, InstantQuessPlayBean latest, String lotNo, OddsBean odds, String betCode) {
        this.odds = odds;
        this.betCode = betCode;
        InstantQuessBean shown = latest != null ? latest : match;
        text(R.id.betMatchText).setText(shown.getHomeTeam() + " " + (TextUtils.isEmpty(shown.getScore()) ? "VS" : shown.getScore())
                + " " + shown.getGuestTeam());
        text(R.id.betPlayText).setText(names.lotNoNameMap.get(lotNo) + (TextUtils.isEmpty(odds.getHandicap()) ? "" : " " + odds.getHandicap()));
        text(R.id.betPickText).setText(names.getSideName(lotNo, betCode) + " @" + odds.getOdds(betCode));
        showPrize();
    }

    public void setOnBetListener(OnBetListener listener) {
        this.listener = listener;
    }

    /** Back to the bet page, the stake kept. */
    public void restoreBetState() {
        view.findViewById(R.id.betPageLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.betSuccessLayout).setVisibility(View.GONE);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void showBetSuccess() {
        text(R.id.betOrderText).setText("投注成功\n订单号：" + orderId);
        view.findViewById(R.id.betPageLayout).setVisibility(View.GONE);
        view.findViewById(R.id.betSuccessLayout).setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setShowing(false);
    }

    /** The seconds to the next odds. */
    public void updateCountDown(long time) {
        text(R.id.betCountDownText).setText(time + "秒后刷新赔率");
    }

    private EditText amountEdit() {
        return (EditText) view.findViewById(R.id.betAmountEdit);
    }

    private TextView text(int id) {
        return (TextView) view.findViewById(id);
    }

    /** The stake in gold beans; 0 when none is entered. */
    private int amount() {
        String amount = amountEdit().getText().toString();
        return TextUtils.isEmpty(amount) ? 0 : Integer.parseInt(amount);
    }

    /** The prize of the stake at the odds picked, in whole gold beans. */
    private String prize() {
        return new BigDecimal(amount()).multiply(new BigDecimal(odds.getOdds(betCode))).setScale(0, RoundingMode.DOWN).toPlainString();
    }

    private void showPrize() {
        if (odds != null) {
            text(R.id.betPrizeText).setText("预计奖金：" + prize() + "金豆");
        }
    }
}
