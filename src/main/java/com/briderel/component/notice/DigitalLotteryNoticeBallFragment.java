/*
 * Adds a header line to the draws list: the batch on sale and, outside gold mode, the jackpot.
 * Both setters redraw the header at once. setGoldLottery only stores the flag, which takes effect
 * at the next redraw.
 */
package com.briderel.component.notice;

import com.briderel.model.BaseBean;

import java.util.List;

/**
 * The draws of a number lottery, under a header with the batch on sale and the jackpot (not in
 * gold mode).
 */
public class DigitalLotteryNoticeBallFragment extends NoticeBallFragment {

    private boolean gold;
    private String poolAmount = "";
    private String batchCode;

    public void setGoldLottery(boolean gold) {
        this.gold = gold;
    }

    public void setPoolAmount(String poolAmount, boolean gold) {
        this.poolAmount = poolAmount;
        this.gold = gold;
        showHeader();
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
        showHeader();
    }

    /**
     * The header view exists only after onCreateView, so either setter needs the view created
     * first.
     */
    private void showHeader() {
        setHeaderVisible(true);
        // With batch "123", pool "5000" and gold false, this gives "第123期  奖池：5000元"; with gold
        // true or an empty pool, only "第123期  " shows.
        headerText.setText((batchCode == null ? "" : "第" + batchCode + "期  ")
                + (gold || poolAmount.isEmpty() ? "" : "奖池：" + poolAmount + "元"));
    }

    public HistoryAdapter getBatchAdapter() {
        return adapter;
    }

    public HistoryAdapter getHistoryAdapter() {
        return adapter;
    }

    public int getHeaderHeight() {
        return headerText.getHeight();
    }

    public int getNormalHeight() {
        return getHeaderHeight();
    }

    public int getGoldHeight() {
        return getHeaderHeight();
    }

    public void setHistoryList(String lotNo, List<BaseBean> draws) {
        setHistoryData(lotNo, draws);
    }

    public void setNeedRefresh(boolean reload) {
        refreshHistory(reload);
    }
}
