package com.briderel.activity.lottery.eurocup;

import android.content.Context;

import java.util.List;

/**
 * The 2016欧洲杯 slip's list of the 冠军 play.
 */
class PayDialogListener extends BetAmountWatcher {

    PayDialogListener(Context context, List<EuroCupInfoBean> matches, EuroCupAddViewMiss addViewMiss) {
        super(context, matches, addViewMiss);
    }
}
