/*
 * Each tap builds a new BackHandler in popupHandler and shows the station list given at
 * construction with lotteryBetSitesView.
 */
package com.briderel.activity.lottery.lq;

import android.view.View;

import java.util.List;

import ui.BackHandler;

/**
 * The 竞彩篮球 slip's lottery-station icon: drops down the stations to bet at.
 */
class BetSitesClickListener implements View.OnClickListener {

    final JcLqOrderActivity activity;
    final List sites;

    BetSitesClickListener(JcLqOrderActivity activity, List sites) {
        this.activity = activity;
        this.sites = sites;
    }

    @Override
    public void onClick(View v) {
        activity.popupHandler = new BackHandler();
        // The cast throws ClassCastException unless JcLqOrderActivity implements
        // BackHandler.Listener.
        activity.popupHandler.setListener((BackHandler.Listener) activity);
        activity.popupHandler.show(activity, activity.lotteryBetSitesView, sites);
    }
}
