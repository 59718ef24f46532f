package com.briderel.activity.usercenter;

import com.briderel.component.LotteryTimeSelectorWindow;
import com.briderel.util.DialogUtils;
import com.information.football.R;

/**
 * The time picked in MoneyDetailActivity's LotteryTimeSelectorWindow (person_center_time_selector:
 * today, a week, a month, three months): its orders from the first page. The query type sent is
 * the position less one ("1", a month, at first).
 */
class TimeSelectListener implements LotteryTimeSelectorWindow.OnItemSelectListener {

    private final MoneyDetailActivity activity;

    TimeSelectListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int position) {
        activity.indexs[2] = position;
        activity.query_type = String.valueOf(position - 1);
        activity.topSelectButton.setText(activity.getResources().getStringArray(R.array.person_center_time_selector)[position]);
        activity.pageIndex = 1;
        activity.waitNextPage = false;
        activity.progressDialog = DialogUtils.showProgressDialog(activity);
        activity.requestOrderPage();
    }
}
