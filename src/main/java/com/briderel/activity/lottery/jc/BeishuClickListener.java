package com.briderel.activity.lottery.jc;

/**
 * A tap on the bet slip's multiple row: the multiple's keypad, as on the multiple itself.
 */
class BeishuClickListener extends MultipleEditClickListener {

    BeishuClickListener(JCOrdersActivity activity) {
        super(activity, activity.multipleEdit.getText().toString());
    }
}
