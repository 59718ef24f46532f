/*
 * Phone-field watcher for the phone-number registration screen. It shows the phone clear button
 * while the phone text is non-empty and hides it when the text is empty, whatever isReviewMode
 * says. Outside isReviewMode it also sets the register button to orange only when the phone,
 * password and verification code are all non-empty; otherwise the button gets the unclickable
 * drawable.
 */
package com.briderel.activity.common.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.information.football.R;

class RegisterPhoneNumberFirstWatcher implements TextWatcher {

    final com.briderel.activity.common.login.RegisterActivityPhoneNumber phoneActivity;

    RegisterPhoneNumberFirstWatcher(com.briderel.activity.common.login.RegisterActivityPhoneNumber activity_phone) {
        phoneActivity = activity_phone;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The check reads phoneEdit from the activity, not the s argument, so the result reflects
        // that field even if this watcher is attached elsewhere.
        if (TextUtils.isEmpty(phoneActivity.phoneEdit.getText().toString())) {
            // Clear-button visibility is updated before the isReviewMode check, so it changes in
            // every mode.
            phoneActivity.phoneClearButton.setVisibility(View.GONE);
            if (!phoneActivity.isReviewMode) {
                phoneActivity.registerButton.setBackgroundDrawable(phoneActivity.getResources().getDrawable(R.drawable.comm_btn_orange_unclick));
            }
        } else {
            phoneActivity.phoneClearButton.setVisibility(View.VISIBLE);
            if (!phoneActivity.isReviewMode) {
                // Example: phone "138", password "p" and an empty code give the unclickable
                // drawable; typing any character into the code field gives orange, provided that
                // field's watcher runs.
                if (!TextUtils.isEmpty(phoneActivity.passwordEdit.getText().toString()) && !TextUtils.isEmpty(phoneActivity.verifyCodeEdit.getText().toString())) {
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
