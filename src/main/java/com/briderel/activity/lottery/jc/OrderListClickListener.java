/*
 * Opens a BackHandler popup over the activity's lotteryBetSitesView that lists the bet items, with
 * the activity registered as its listener.
 */
package com.briderel.activity.lottery.jc;

import android.view.View;

import java.util.List;

import ui.BackHandler;

class OrderListClickListener implements View.OnClickListener {
    final JCOrdersActivity orderActivity;
    final List betItems;

    OrderListClickListener(JCOrdersActivity activity, List list) {
        this.orderActivity = activity;
        this.betItems = list;
    }

    public void onClick(final View v) {
        // Each click builds a new handler and stores it in popupHandler, replacing the previous
        // one.
        orderActivity.popupHandler = new BackHandler();
        orderActivity.popupHandler.setListener(orderActivity);
        orderActivity.popupHandler.show(orderActivity, orderActivity.lotteryBetSitesView, betItems);
    }
}
