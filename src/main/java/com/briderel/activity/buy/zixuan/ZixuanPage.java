package com.briderel.activity.buy.zixuan;

import android.view.View;

import com.briderel.component.pojo.PlayInfo;

/**
 * A bet page under the name the poker screen gives it.
 */
public class ZixuanPage extends ZixuanBetPanel {

    public ZixuanPage(View view, PlayInfo[] plays, AddView addView, Object option) {
        super(view, plays, addView, option);
    }
}
