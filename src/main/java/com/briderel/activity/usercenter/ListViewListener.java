package com.briderel.activity.usercenter;

import com.briderel.component.refeshlistview.PullRefreshLoadListView;

/**
 * MoneyDetailActivity's lists: pulled down, the first page comes again; at the end, the next page.
 */
class ListViewListener implements PullRefreshLoadListView.IXListViewListener {

    private final MoneyDetailActivity activity;

    ListViewListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.waitNextPage = false;
        activity.requestOrderPage();
    }

    @Override
    public void onLoadMore() {
        activity.needExtraLoad = true;
        activity.needRefresh = true;
        activity.requestNextPage();
    }
}
