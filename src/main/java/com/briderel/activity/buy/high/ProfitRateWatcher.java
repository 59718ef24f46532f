package com.briderel.activity.buy.high;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The lowest profit rate typed in the chase settings: a number without leading zeros.
 */
class ProfitRateWatcher implements TextWatcher {

    ProfitRateWatcher(IntelligentTrackingNumber host) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 1 && s.charAt(0) == '0') {
            s.delete(0, 1);
        }
    }
}
