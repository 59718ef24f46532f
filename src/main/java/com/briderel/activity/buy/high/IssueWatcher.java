package com.briderel.activity.buy.high;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The issues typed in the chase settings: kept in issueCount, 1 to 99999; an empty field counts as
 * its hint, as the plan's request reads it.
 */
class IssueWatcher implements TextWatcher {

    private final IntelligentTrackingNumber host;

    IssueWatcher(IntelligentTrackingNumber host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            host.issueCount = Integer.parseInt(host.issueCountEdit.getHint().toString());
        } else if (s.charAt(0) == '0') {
            // a leading 0 goes; "0" alone becomes 1 (each change comes back here)
            s.replace(0, 1, s.length() == 1 ? "1" : "");
            return;
        } else if (s.length() > 5) {
            s.replace(0, s.length(), "99999");
            return;
        } else {
            host.issueCount = Integer.parseInt(s.toString());
        }
        host.updateProfitText();
    }
}
