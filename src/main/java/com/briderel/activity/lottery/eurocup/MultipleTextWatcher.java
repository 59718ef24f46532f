/*
 * Keeps the slip's summary line in step with the multiple field as it is edited.
 */
package com.briderel.activity.lottery.eurocup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The 2016欧洲杯 slip's multiple as typed: the sums follow.
 */
class MultipleTextWatcher implements TextWatcher {

    final EuroCupOrdersActivity activity;

    MultipleTextWatcher(EuroCupOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // refresh reads the whole field again, so the callbacks before and during the change have
        // nothing to do.
        activity.betCalculator.refresh();
    }
}
