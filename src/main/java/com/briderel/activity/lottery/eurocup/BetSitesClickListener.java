/*
 * Opens the lottery-stations dropdown anchored under the activity's betSitesImage, with the
 * activity listening for the choice.
 */
package com.briderel.activity.lottery.eurocup;

import android.view.View;

import java.util.List;

import ui.BackHandler;

/**
 * The 2016欧洲杯 slip's station icon: the lottery stations drop down under it.
 */
class BetSitesClickListener implements View.OnClickListener {

    final EuroCupOrdersActivity activity;
    final List list;

    BetSitesClickListener(EuroCupOrdersActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // A fresh BackHandler is made on every tap and kept on the activity, replacing any earlier
        // one.
        activity.popupHandler = new BackHandler();
        activity.popupHandler.setListener(activity);
        activity.popupHandler.show(activity, activity.betSitesImage, list);
    }
}
