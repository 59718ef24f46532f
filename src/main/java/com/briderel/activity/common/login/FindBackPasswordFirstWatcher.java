/*
 * Recomputes the submit button's background whenever the text changes, keyed on the account field.
 * An empty account always gives the unclickable drawable. A non-empty account gives the orange
 * drawable only when the verification code and the password are also non-empty. When isReviewMode
 * is set, nothing is changed. Only the drawable changes; the button's enabled or clickable state
 * is never touched here.
 */
package com.briderel.activity.common.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.information.football.R;

class FindBackPasswordFirstWatcher implements TextWatcher {
    final com.briderel.activity.common.login.FindBackPasswordActivity activity;

    FindBackPasswordFirstWatcher(com.briderel.activity.common.login.FindBackPasswordActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before,
            int count) {

        if (TextUtils.isEmpty(activity.accountEdit.getText().toString())) {
            // In isReviewMode the background is left as it is, even when the account field has
            // just been cleared.
            if (!activity.isReviewMode) {
                activity.submitButton.setBackgroundDrawable(activity.context.getResources()
                        .getDrawable(R.drawable.comm_btn_orange_unclick));
            }
        } else {
            if (!activity.isReviewMode) {
                // Example: account "a", code "1234" and an empty password give the unclickable
                // drawable. A later change in a watched field, once all three fields are filled,
                // turns the button orange.
                if (!TextUtils.isEmpty(activity.verifyCodeEdit.getText().toString()) && !TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
                    activity.submitButton.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.comm_btn_orange));
                } else {
                    activity.submitButton.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.comm_btn_orange_unclick));
                }
            }
        }
    }

    public void afterTextChanged(Editable s) {

    }
}
