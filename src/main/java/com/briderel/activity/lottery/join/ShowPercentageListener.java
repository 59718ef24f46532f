package com.briderel.activity.lottery.join;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the commission boxes, or hides them and puts the commission back to its default.
 */
class ShowPercentageListener implements CompoundButton.OnCheckedChangeListener {

    final JoinActivity activity;

    ShowPercentageListener(JoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.percentageLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (!isChecked) {
            activity.uncheckAllPercentages();
            activity.commisionRation = 1;
        }
    }
}
