package com.briderel.activity.lottery.jc;

import android.view.View;

import com.briderel.component.MultipleBetPopup;

/**
 * Opens the keypad of the bet slip's multiple: each digit, deletion or preset sets the multiple
 * and the slip's totals and prize follow; a second tap on a preset goes back to the multiple the
 * slip started with.
 */
class MultipleEditClickListener implements View.OnClickListener {

    final JCOrdersActivity activity;
    final String defaultMultiple;

    MultipleEditClickListener(JCOrdersActivity activity, String defaultMultiple) {
        this.activity = activity;
        this.defaultMultiple = defaultMultiple;
    }

    @Override
    public void onClick(View v) {
        final MultipleBetPopup popup = new MultipleBetPopup(activity);
        long bets = activity.betHelper.getBetNum();
        popup.setBetData("jc", defaultMultiple, activity.multipleEdit.getText().toString(), String.valueOf(bets), false, false, bets * 2);
        popup.setUseBeans(activity.betAndGift.isGoldLottery());
        popup.setTheoreticalBonus(activity.betHelper.getPredictMoney());
        popup.setValueListener(value -> {
            activity.multipleEdit.setText(value);
            activity.betHelper.updateSummary();
            popup.setTheoreticalBonus(activity.betHelper.getPredictMoney());
        });
        popup.show(activity, activity.mainLayout);
    }
}
