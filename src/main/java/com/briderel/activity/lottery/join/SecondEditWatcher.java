package com.briderel.activity.lottery.join;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the guarantee (保底) field: the counts are clamped and the amount to pay shown.
 */
class SecondEditWatcher implements TextWatcher {

    final JoinActivity activity;

    SecondEditWatcher(JoinActivity activity) {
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
        activity.readAndClampInputs();
    }
}
