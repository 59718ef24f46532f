package com.briderel.activity.lottery.jc.zq;

import android.widget.RadioGroup;

import com.briderel.util.DialogUtils;

import params.AnalysisParams;

/**
 * The odds page's choice of 欧指, 亚盘 or 大小: remembers it for the page, shows its headers and loads
 * its list into fresh adapters (the lists of the other kinds would show stale rows otherwise).
 */
class OddsTopCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private static final String[] DETAIL_TYPES = {"standardDetail", "letgoalDetail", "sxpanDetail"};
    private static final String[] KEYS = {"ouZhiData", "yaPanData", "sxPanData"};
    private static final String[] ODDS_TYPES = {"standard", "letgoal", "sxpan"};
    private final ZqExplainActivity activity;

    OddsTopCheckedListener(ZqExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        activity.subTabIndex = index;
        activity.threeTabParams.put("subTabIndex", index);
        activity.defaultDetailType = DETAIL_TYPES[index];
        activity.showDetailType(DETAIL_TYPES[index]);
        activity.standardOddsAdapter = null;
        activity.letgoalOddsAdapter = null;
        activity.sxpanOddsAdapter = null;
        activity.standardDetailAdapter = null;
        activity.detailAdapter = null;
        requestOdds(activity, index);
    }

    static void requestOdds(ZqExplainActivity activity, int index) {
        activity.progressDialog = DialogUtils.showProgressDialog(activity);
        activity.analysisDataService.requestOuZhiData(AnalysisParams.JCZQ_REQUEST, KEYS[index], activity.ouZhiMatchKey,
                activity.ouZhiDataKey, ODDS_TYPES[index], true);
    }
}
