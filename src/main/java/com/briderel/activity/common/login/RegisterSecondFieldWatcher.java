/*
 * Password-field watcher for the registration screen that uses a confirmation field. It shows the
 * password clear button while the password is non-empty and hides it when the password is empty,
 * in every mode. Outside isReviewMode, it paints the register button orange only when the phone
 * and confirmation are also non-empty, and unclickable otherwise.
 */
package com.briderel.activity.common.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.information.football.R;

class RegisterSecondFieldWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterSecondFieldWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// An empty password short-circuits to the unclickable drawable without reading the other
		// fields.
		if (TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
			activity.passwordClearButton.setVisibility(View.GONE);
			if (!activity.isReviewMode) {
				activity.registerButton.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.comm_btn_orange_unclick));
			}
		} else {
			activity.passwordClearButton.setVisibility(View.VISIBLE);
			if (!activity.isReviewMode) {
				// Example: password "x", phone "139", confirmation "" gives the unclickable
				// drawable; any confirmation text gives orange once a watched field fires.
				if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString()) && !TextUtils.isEmpty(activity.confirmEdit.getText().toString())) {
					activity.registerButton.setBackgroundDrawable(activity.getResources()
							.getDrawable(R.drawable.comm_btn_orange));
				} else {
					activity.registerButton.setBackgroundDrawable(activity.getResources()
							.getDrawable(R.drawable.comm_btn_orange_unclick));
				}
			}
		}
	}

	public void afterTextChanged(Editable s) {

	}

}
