package com.briderel.activity.lottery.jc.zq;

import android.widget.TabHost;

import com.briderel.util.DialogUtils;

import params.AnalysisParams;

/**
 * The score board's tabs 总积分, 主场积分 and 客场积分 ("tab0" to "tab2"): remembers the tab for the
 * page and loads its board the first time it is shown.
 */
class ScoreTabChangeListener implements TabHost.OnTabChangeListener {

    static final String[] SCORE_KEYS = {"allScore", "homeScore", "guestScore"};
    private final ZqExplainActivity activity;

    ScoreTabChangeListener(ZqExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        int index = Integer.parseInt(tabId.substring(3));
        activity.subTabIndex = index;
        activity.subTabParams.put("subTabIndex", index);
        if (activity.threeTabNeedsLoad[index]) {
            requestScore(activity, index);
        }
    }

    static void requestScore(ZqExplainActivity activity, int index) {
        activity.progressDialog = DialogUtils.showProgressDialog(activity);
        activity.analysisDataService.requestScoreData(AnalysisParams.SCORE_BOARD_REQUEST, AnalysisParams.SCORE_BOARD_REQUEST_TYPE,
                activity.lotteryCategory, activity.eventKey, "1", SCORE_KEYS[index]);
    }
}
