package com.briderel.activity.buy.zixuan;

import android.view.View;

import com.briderel.component.pojo.BallConfig;

/**
 * One bet page of a number lottery: its view, its ball tables and the basket its picks go to.
 */
public class ZixuanBetPanel {

    private final View view;
    private final BallConfig[] tables;
    private final AddView addView;

    /** @param option the screen's page option, which the pages here need not */
    public ZixuanBetPanel(View view, BallConfig[] tables, AddView addView, Object option) {
        this.view = view;
        this.tables = tables;
        this.addView = addView;
    }

    public View getView() {
        return view;
    }

    public BallConfig[] getTables() {
        return tables;
    }

    public AddView getAddView() {
        return addView;
    }

    /** Drops every pick. */
    public void clear() {
        for (BallConfig table : tables) {
            table.ballTable.clearAll();
        }
    }
}
