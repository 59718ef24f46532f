/*
 * Moves typing to the multiple field: it takes focus, the caret goes to the end and the soft
 * keyboard is asked to show.
 */
package com.briderel.activity.lottery.eurocup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A tap on the 2016欧洲杯 slip's multiple row: the multiple takes the typing.
 */
class MultipleLayoutClickListener implements View.OnClickListener {

    final EuroCupOrdersActivity activity;

    MultipleLayoutClickListener(EuroCupOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.multipleEdit.requestFocus();
        // Placing the caret after the existing digits means typed digits are added to the end of
        // the value.
        activity.multipleEdit.setSelection(activity.multipleEdit.getText().length());
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.multipleEdit, 0);
    }
}
