/*
 * Builds a fresh MultipleBetPopup on every click. The popup is seeded with the slip's default
 * multiple, the multiple now typed, the pass panel's bet count and its cost at two per bet. Each
 * value the popup reports is written back to the multiple field, and then the panel's prize and
 * the popup's bonus are refreshed.
 */
package com.briderel.activity.lottery.single;

import android.view.View;

import com.briderel.component.MultipleBetPopup;

/**
 * Opens the keypad of the single-match slip's multiple: each change sets the multiple and the
 * pass panel's totals and prize follow.
 */
class PayDialogListener implements View.OnClickListener {

    final SingleOrderActivity activity;
    final String defaultMultiple;

    PayDialogListener(SingleOrderActivity activity, String defaultMultiple) {
        this.activity = activity;
        this.defaultMultiple = defaultMultiple;
    }

    @Override
    public void onClick(View v) {
        final MultipleBetPopup popup = new MultipleBetPopup(activity);
        long bets = activity.selectView.getBetCount();
        popup.setBetData("bjdc", defaultMultiple, activity.multipleEdit.getText().toString(), String.valueOf(bets), false, false, bets * 2);
        popup.setTheoreticalBonus(activity.selectView.getPredictMoney());
        popup.setValueListener(value -> {
            activity.multipleEdit.setText(value);
            // The panel recomputes first, so that the prize read back into the popup matches the
            // new multiple.
            activity.selectView.refreshPrizeText();
            popup.setTheoreticalBonus(activity.selectView.getPredictMoney());
        });
        popup.show(activity, activity.mainLayout);
    }
}
