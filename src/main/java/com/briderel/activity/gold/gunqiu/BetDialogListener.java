package com.briderel.activity.gold.gunqiu;

import com.briderel.component.gunqiu.BetDialog;
import com.briderel.model.gunqiu.OddsBean;

/**
 * InstantQuessAllPlayActivity's bet dialog: 确认投注 sends the stake (gold beans) on the match's
 * key as its batch, with the bet code of the side picked at its odds (the other side "0");
 * 查看订单 asks for the order just placed.
 */
class BetDialogListener implements BetDialog.OnBetListener {

    private final InstantQuessAllPlayActivity activity;

    /** selectedGroup: the play's row of the odds tapped. */
    BetDialogListener(InstantQuessAllPlayActivity activity, int selectedGroup) {
        this.activity = activity;
    }

    @Override
    public void onBet(int amount, String predictMoney, OddsBean odds, String betCode) {
        activity.betMultiple = amount;
        activity.batchCode = activity.instantQuessBean.getDay() + activity.instantQuessBean.getTeamId();
        String picked = odds.getOdds(betCode);
        activity.onBetClick(predictMoney, activity.buildBetCode(odds, "h".equals(betCode) ? picked : "0",
                "v".equals(betCode) ? picked : "0"), false);
    }

    @Override
    public void onShowOrder() {
        activity.instantQuessService.requestOrder(activity.orderId, activity.orderRequestCode);
    }
}
