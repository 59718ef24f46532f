package com.briderel.activity.lottery.lq;

import android.widget.RadioGroup;

/**
 * The odds page's choice of 欧赔, 让分 or 大小分: remembers it for the page, shows its headers and
 * loads its list into a fresh adapter (the list of another kind would show stale rows otherwise).
 */
class OddsTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    private static final String[] DETAIL_TYPES = {"standardDetail", "letgoalDetail", "sxpanDetail"};
    private final LqExplainActivity activity;

    OddsTypeCheckListener(LqExplainActivity activity) {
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
        activity.handicapOddsAdapter = null;
        activity.sizeOddsAdapter = null;
        loadOdds(activity, index, true);
    }

    static void loadOdds(LqExplainActivity activity, int index, boolean networkOnly) {
        if (index == 0) {
            activity.loadOddsData(networkOnly);
        } else if (index == 1) {
            activity.loadHandicapOddsData(networkOnly);
        } else {
            activity.loadSizeOddsData(networkOnly);
        }
    }
}
