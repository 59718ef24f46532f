/*
 * Sends the user to Android's notification settings page for this app, then closes the activity's
 * notice dialog.
 */
package com.briderel.activity.setting;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Confirm of the notice dialog: opens the system's notification settings of the app.
 */
class DialogConfirmListener implements View.OnClickListener {

    final PushSettingActivity activity;

    DialogConfirmListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE selects which app's page opens.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
        // The dialog is dismissed after the settings screen is launched, so it is gone when the
        // user comes back.
        activity.noticeDialog.dismiss();
    }
}
