package com.briderel.activity.lottery.eurocup;

import android.content.Context;

import java.util.List;

/**
 * The 2016欧洲杯 slip's list of the 冠亚军 play.
 */
class JoinCancelListener extends BetAmountWatcher {

    JoinCancelListener(Context context, List<EuroCupInfoBean> matches, EuroCupAddViewMiss addViewMiss) {
        super(context, matches, addViewMiss);
    }
}
