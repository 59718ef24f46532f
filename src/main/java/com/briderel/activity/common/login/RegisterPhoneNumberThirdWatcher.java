/*
 * Verification-code watcher for the phone-number registration screen. An empty code always gives
 * the unclickable drawable. A non-empty code gives the orange drawable only when the phone and
 * password are also non-empty. Unlike the phone and password watchers, it has no clear button to
 * toggle, and in isReviewMode it leaves everything unchanged.
 */
package com.briderel.activity.common.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.information.football.R;

class RegisterPhoneNumberThirdWatcher implements TextWatcher {

    final com.briderel.activity.common.login.RegisterActivityPhoneNumber phoneActivity;

    RegisterPhoneNumberThirdWatcher(com.briderel.activity.common.login.RegisterActivityPhoneNumber activity_phone) {
        phoneActivity = activity_phone;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The code field is read from the activity, so the test uses its current text rather than
        // the changed range passed in.
        if (TextUtils.isEmpty(phoneActivity.verifyCodeEdit.getText().toString())) {
            if (!phoneActivity.isReviewMode) {
                phoneActivity.registerButton.setBackgroundDrawable(phoneActivity.getResources().getDrawable(R.drawable.comm_btn_orange_unclick));
            }
        } else {
            if (!phoneActivity.isReviewMode) {
                // Example: code "9" with phone "1" and password "2" gives orange; deleting the
                // code brings back the unclickable drawable on the same event.
                if (!TextUtils.isEmpty(phoneActivity.phoneEdit.getText().toString()) && !TextUtils.isEmpty(phoneActivity.passwordEdit.getText().toString())) {
                    phoneActivity.registerButton.setBackgroundDrawable(phoneActivity.getResources().getDrawable(R.drawable.comm_btn_orange));
                } else {
                    phoneActivity.registerButton.setBackgroundDrawable(phoneActivity.getResources().getDrawable(R.drawable.comm_btn_orange_unclick));
                }
            }
        }
    }

    public void afterTextChanged(Editable s) {

    }

}
