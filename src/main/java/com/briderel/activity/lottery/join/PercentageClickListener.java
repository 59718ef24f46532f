package com.briderel.activity.lottery.join;

import android.view.View;
import android.widget.CheckBox;

/**
 * A commission box (tag 1 to 10, the percentage): it becomes the one checked and the commission.
 */
class PercentageClickListener implements View.OnClickListener {

    final JoinActivity activity;

    PercentageClickListener(JoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.commisionRation = (Integer) view.getTag();
        activity.uncheckAllPercentages();
        ((CheckBox) view).setChecked(true);
    }
}
