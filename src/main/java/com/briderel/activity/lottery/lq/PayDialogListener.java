package com.briderel.activity.lottery.lq;

import android.view.View;

import com.briderel.component.MultipleBetPopup;

/**
 * Opens the keypad of the 竞彩篮球 slip's multiple: each digit, deletion or preset sets the multiple
 * and the slip's totals and prize follow; a second tap on a preset goes back to the multiple the
 * slip started with.
 */
class PayDialogListener implements View.OnClickListener {

    final JcLqOrderActivity activity;
    final String defaultMultiple;

    PayDialogListener(JcLqOrderActivity activity, String defaultMultiple) {
        this.activity = activity;
        this.defaultMultiple = defaultMultiple;
    }

    @Override
    public void onClick(View v) {
        final MultipleBetPopup popup = new MultipleBetPopup(activity);
        long bets = activity.playPanel.getBetCount();
        popup.setBetData("jc", defaultMultiple, activity.beishuEdit.getText().toString(), String.valueOf(bets), false, false, bets * 2);
        popup.setUseBeans(activity.betAndGift.isGoldLottery());
        popup.setTheoreticalBonus(activity.playPanel.getPredictMoney());
        popup.setValueListener(value -> {
            activity.beishuEdit.setText(value);
            activity.playPanel.recalcPrize();
            popup.setTheoreticalBonus(activity.playPanel.getPredictMoney());
        });
        popup.show(activity, activity.mainLayout);
    }
}
