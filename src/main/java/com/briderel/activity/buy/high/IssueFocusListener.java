package com.briderel.activity.buy.high;

import android.view.View;

/**
 * Fills the issues field of the chase settings again when it is left empty.
 */
class IssueFocusListener implements View.OnFocusChangeListener {

    private final IntelligentTrackingNumber host;

    IssueFocusListener(IntelligentTrackingNumber host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && host.issueCountEdit.getText().length() == 0) {
            host.issueCountEdit.setText(String.valueOf(host.issueCount));
        }
    }
}
