/*
 * Password-field watcher for the phone-number registration screen. It mirrors the phone watcher,
 * but the password field drives both the password clear button and the emptiness test. The clear
 * button is shown or hidden in every mode. Outside isReviewMode, the register button turns orange
 * only when the phone and verification code are also filled. The button's clickable state is never
 * changed here, only its background drawable.
 */
package com.briderel.activity.common.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.information.football.R;

class RegisterPhoneNumberSecondWatcher implements TextWatcher {

    final com.briderel.activity.common.login.RegisterActivityPhoneNumber phoneActivity;

    RegisterPhoneNumberSecondWatcher(com.briderel.activity.common.login.RegisterActivityPhoneNumber activity_phone) {
        phoneActivity = activity_phone;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before,
            int count) {

        // An empty password takes the short path: the clear button is hidden and the button is
        // marked unclickable without checking the other two fields.
        if (TextUtils.isEmpty(phoneActivity.passwordEdit.getText().toString())) {
            phoneActivity.passwordClearButton.setVisibility(View.GONE);
            if (!phoneActivity.isReviewMode) {
                phoneActivity.registerButton.setBackgroundDrawable(phoneActivity.getResources()
                        .getDrawable(R.drawable.comm_btn_orange_unclick));
            }
        } else {
            // Shown on the first typed character, and hidden again as soon as the field becomes
            // empty.
            phoneActivity.passwordClearButton.setVisibility(View.VISIBLE);
            if (!phoneActivity.isReviewMode) {
                // Example: password "abc", phone "", code "1234" gives the unclickable drawable,
                // because the phone must also be non-empty.
                if (!TextUtils.isEmpty(phoneActivity.phoneEdit.getText().toString()) && !TextUtils.isEmpty(phoneActivity.verifyCodeEdit.getText().toString())) {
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
