/*
 * Click handler that, on each click, replaces the activity's backHandler with a new BackHandler
 * bound to that activity. It then shows it anchored on betSitesImage, with the list given at
 * construction.
 */
package com.briderel.activity.lottery.single;

import android.view.View;

import java.util.List;

import ui.BackHandler;

class BackHandlerClickListener implements View.OnClickListener {
    final SingleOrderActivity activity;
    final List list;

    BackHandlerClickListener( SingleOrderActivity singleOrderActivity, List list1) {
        activity = singleOrderActivity;
        list = list1;
    }

    @Override
    public void onClick(View view) {
        activity. backHandler = new BackHandler(  );
        activity. backHandler. setActivity(  activity  );
        activity. backHandler. show(  activity,  activity. betSitesImage,  list  );
    }
}
