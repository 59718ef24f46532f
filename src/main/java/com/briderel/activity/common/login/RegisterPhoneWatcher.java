/*
 * Phone-field watcher for the registration screen that uses a confirmation field. It toggles the
 * phone clear button on emptiness in every mode. Outside isReviewMode, it sets the register button
 * to orange only when the phone, password and confirmation are all non-empty. Its result matches
 * the all-fields watcher's, so attaching both keeps the button consistent.
 */
package com.briderel.activity.common.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.information.football.R;

class RegisterPhoneWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterPhoneWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
			// Clearing the phone hides its clear button at once, even in isReviewMode.
			activity.phoneClearButton.setVisibility(View.GONE);
			if (!activity.isReviewMode) {
				activity.registerButton.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.comm_btn_orange_unclick));
			}
		} else {
			activity.phoneClearButton.setVisibility(View.VISIBLE);
			if (!activity.isReviewMode) {
				// Only emptiness is checked; the password and confirmation are not compared, so
				// "a" and "b" still give orange.
				if (!TextUtils.isEmpty(activity.passwordEdit.getText().toString()) && !TextUtils.isEmpty(activity.confirmEdit.getText().toString())) {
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
