/*
 * Text watcher for the registration form that sets the register button to the orange drawable only
 * when phone, password and confirmation are all non-empty, and to the unclickable drawable
 * otherwise. It reads all three fields on every change, so the same instance can be attached to
 * any of them. In isReviewMode it does nothing.
 */
package com.briderel.activity.common.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.information.football.R;

class RegisterAllFieldsWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterAllFieldsWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (!activity.isReviewMode) {
			// A single space counts as non-empty, because TextUtils.isEmpty only checks for null
			// or zero length.
			if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString()) && !TextUtils.isEmpty(activity.passwordEdit.getText().toString()) && !TextUtils.isEmpty(activity.confirmEdit.getText().toString())) {
				activity.registerButton.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.comm_btn_orange));
			} else {
				activity.registerButton.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.comm_btn_orange_unclick));
			}
		}
	}

	public void afterTextChanged(Editable s) {

	}

}
