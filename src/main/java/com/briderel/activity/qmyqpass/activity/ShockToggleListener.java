/*
 * Toggles the settings screen's shock button and stores a boolean under section addInfo with key
 * shock.
 */
package com.briderel.activity.qmyqpass.activity;

import android.view.View;

class ShockToggleListener implements View.OnClickListener {

    final QmyqPassSettingActivity activity;

    ShockToggleListener(QmyqPassSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shockButton.setSelected(!activity.shockButton.isSelected());
        // The value written is the negation of the button's state after the toggle, so a button
        // that becomes selected stores false.
        activity.shelw.putBoolean("addInfo", "shock", !activity.shockButton.isSelected());

    }
}
