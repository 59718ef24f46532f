/*
 * Handler that applies countdown messages to the password-recovery screen on the thread it was
 * created on. A message with what == 2 carries the remaining seconds as a Long in obj and
 * refreshes the countdown label. A message with what == 1 ends the countdown: it hides the
 * countdown row, shows the resend button and makes it clickable again. It writes directly to the
 * activity's view fields, so those views must exist before any message is sent.
 */
package com.briderel.activity.common.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.information.football.R;

class FindBackPasswordCountdownHandler extends Handler{
	
	final com.briderel.activity.common.login.FindBackPasswordActivity activity;

    FindBackPasswordCountdownHandler(com.briderel.activity.common.login.FindBackPasswordActivity activity) {
        this.activity = activity;
    }

	public void handleMessage(android.os.Message msg) {
		try {
			switch (msg.what) {
			case 1:
				// countdown finished: allow resending
				activity.countdownText.setText("0s");
				activity.countdownLayout.setVisibility(View.GONE);
				activity.resendButton.setVisibility(View.VISIBLE);
				// The container colour depends on isReviewMode, and the two branches reach
				// resources differently: one through the activity itself, the other through its
				// context field.
				if (activity.isReviewMode) {
					activity.resendContainer.setBackgroundColor(activity.getResources().getColor(
							R.color.shenhe_title_bg));
				} else {
					activity.resendContainer.setBackgroundColor(activity.context.getResources()
							.getColor(R.color.common_btn_shot_def));
				}
				activity.resendButton.setText("重新发送");
				activity.resendButton.setClickable(true);
				break;
			case 2:
				// countdown tick with remaining seconds
				long value = (Long) msg.obj;
				activity.countdownText.setText(value + "s");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	};

}
