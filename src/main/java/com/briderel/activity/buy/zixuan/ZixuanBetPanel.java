package com.briderel.activity.buy.zixuan;

import android.view.View;

import com.briderel.component.pojo.BallConfig;

/**
 * One bet page of a number lottery: its view and its ball tables.
 */
public class ZixuanBetPanel {

    private final View view;
    private final BallConfig[] tables;

    /**
     * @param addView the screen's basket, which the screen fills from the page's picks
     * @param option  the screen's page option, which the pages here need not
     */
    public ZixuanBetPanel(View view, BallConfig[] tables, AddView addView, Object option) {
        this.view = view;
        this.tables = tables;
    }

    public View getView() {
        return view;
    }

    public BallConfig[] getTables() {
        return tables;
    }

    /** Drops every pick. */
    public void clear() {
        for (BallConfig table : tables) {
            table.ballTable.clearAll();
        }
    }
}
