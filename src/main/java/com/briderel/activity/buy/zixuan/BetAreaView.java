package com.briderel.activity.buy.zixuan;

import android.view.View;

import com.briderel.component.pojo.AreaNum;

/**
 * A bet page under the name the two-colour-ball screen gives it.
 */
public class BetAreaView extends ZixuanBetPanel {

    public BetAreaView(View view, AreaNum[] areas, AddView addView, Object option) {
        super(view, areas, addView, option);
    }
}
