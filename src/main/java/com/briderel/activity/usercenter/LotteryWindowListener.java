package com.briderel.activity.usercenter;

import com.briderel.component.LotteryWindow;
import com.briderel.util.DialogUtils;
import com.information.football.R;

/**
 * The lottery picked in MoneyDetailActivity's LotteryWindow: its orders from the first page, under
 * its name; the title's arrow points down again when the window closes.
 */
class LotteryWindowListener implements LotteryWindow.OnItemSelectListener {

    private final MoneyDetailActivity activity;

    LotteryWindowListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int position) {
        activity.indexs[0] = position;
        activity.lotNo[0] = activity.lotteryCode.get(position);
        activity.lotteryKindTitle[0] = activity.names.get(position);
        activity.topTitleView.setText(activity.lotteryKindTitle[0]);
        activity.pageIndex = 1;
        activity.waitNextPage = false;
        activity.progressDialog = DialogUtils.showProgressDialog(activity);
        activity.requestOrderPage();
    }

    @Override
    public void onDismiss() {
        activity.topArrowImage.setBackgroundResource(R.drawable.comm_arrow_down1);
    }
}
