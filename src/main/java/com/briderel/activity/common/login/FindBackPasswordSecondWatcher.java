/*
 * Recomputes the submit button's background when text changes, keyed on the verification-code
 * field instead of the account. An empty code always gives the unclickable drawable. A non-empty
 * code gives the orange drawable only when the account and the password are both non-empty. In
 * isReviewMode the background is not touched. Its result agrees with the account-keyed watcher, so
 * both can stay attached to the same form.
 */
package com.briderel.activity.common.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.information.football.R;

class FindBackPasswordSecondWatcher implements TextWatcher {
    final com.briderel.activity.common.login.FindBackPasswordActivity activity;

    FindBackPasswordSecondWatcher(com.briderel.activity.common.login.FindBackPasswordActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before,
            int count) {

        // The code field's own content is read from the activity rather than from the s argument,
        // so the result does not depend on which field actually fired.
        if (TextUtils.isEmpty(activity.verifyCodeEdit.getText().toString())) {
            if (!activity.isReviewMode) {
                activity.submitButton.setBackgroundDrawable(activity.context.getResources()
                        .getDrawable(R.drawable.comm_btn_orange_unclick));
            }
        } else {
            if (!activity.isReviewMode) {
                // Example: code "5678" with account "b" and password "x" gives orange; clearing
                // the password gives the unclickable drawable again, but only after the next
                // change event in a watched field.
                if (!TextUtils.isEmpty(activity.accountEdit.getText().toString()) && !TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
                    activity.submitButton.setBackgroundDrawable(activity.context.getResources()
                            .getDrawable(R.drawable.comm_btn_orange));
                } else {
                    activity.submitButton.setBackgroundDrawable(activity.context.getResources()
                            .getDrawable(
                                    R.drawable.comm_btn_orange_unclick));
                }
            }
        }
    }

    public void afterTextChanged(Editable s) {

    }
}
