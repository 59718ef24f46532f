/*
 * Maps the two sort radio buttons to the filter activity's sortType codes.
 */
package com.briderel.activity.lottery.jc;

import android.widget.RadioGroup;

import com.information.football.R;

class SortRadioListener implements RadioGroup.OnCheckedChangeListener {
    final JCEventFilterActivity activity;

    SortRadioListener(JCEventFilterActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup radioLayout, int checedId) {
        // Only these two ids change sortType; any other checked id keeps the previous value.
        switch (checedId) {
            case R.id.defaultSortBtn:
                activity.sortType = "jczqdef";
                break;
            case R.id.hotSortBtn:
                activity.sortType = "jczqhot";
                break;
        }
    }
}
