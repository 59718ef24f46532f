package com.briderel.activity.lottery.join;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the subscription (认购) field: the counts are clamped and the amount to pay shown.
 */
class FirstEditWatcher implements TextWatcher {

    final JoinActivity activity;

    FirstEditWatcher(JoinActivity activity) {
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
