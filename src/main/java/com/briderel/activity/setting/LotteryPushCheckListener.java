package com.briderel.activity.setting;

import android.widget.RadioGroup;

import com.information.football.R;

/**
 * One lottery's draw-notice choice: on ("1"), on for wins only ("-1") or off ("0"). The group's
 * background follows the choice, and the screen keeps the state and the entry "type_state" that
 * the save sends.
 */
abstract class LotteryPushCheckListener implements RadioGroup.OnCheckedChangeListener {

    final PushSettingActivity activity;
    private final String pushType;

    LotteryPushCheckListener(PushSettingActivity activity, String pushType) {
        this.activity = activity;
        this.pushType = pushType;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String state;
        if (checkedId == R.id.pushAllOpen) {
            state = "1";
            group.setBackgroundResource(R.drawable.all_open_bg);
        } else if (checkedId == R.id.pushMidOpen) {
            state = "-1";
            group.setBackgroundResource(R.drawable.mid_open_bg);
        } else {
            state = "0";
            group.setBackgroundResource(R.drawable.all_colse_bg);
        }
        setState(state, pushType + "_" + state);
    }

    /** Keeps the lottery's state and its entry in the screen's fields. */
    abstract void setState(String state, String pushEntry);
}
