package com.briderel.activity.lottery.eurocup;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The 2016欧洲杯 choices on their way to the bet slip.
 */
@Singleton
public class EuroCupAddViewMiss {

    private final List<EuroCupInfoBean> selectedMatches = new ArrayList<EuroCupInfoBean>();

    public List<EuroCupInfoBean> getSelectedMatches() {
        return selectedMatches;
    }
}
