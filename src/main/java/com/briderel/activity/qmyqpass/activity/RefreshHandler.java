/*
 * Starts a new RefreshTask on the main activity for every message it receives and ignores the
 * message's contents.
 */
package com.briderel.activity.qmyqpass.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final QmyqPassMainActivity activity;

    RefreshHandler(QmyqPassMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        activity.new RefreshTask().execute("");
    }
}
