/*
 * Sorts draw records newest first by reversing the natural order of their batch codes.
 */
package com.briderel.activity.notice;

import com.briderel.model.PrizeInfoBean;

import java.util.Comparator;

/**
 * Orders draws newest batch first.
 */
class PrizeInfoComparator implements Comparator<PrizeInfoBean> {

    private final DigitalNoticeChartActivity activity;

    PrizeInfoComparator(DigitalNoticeChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(PrizeInfoBean left, PrizeInfoBean right) {
        // Comparing right against left flips the result, so the larger batch code sorts first.
        return right.getBatchCode().compareTo(left.getBatchCode());
    }
}
