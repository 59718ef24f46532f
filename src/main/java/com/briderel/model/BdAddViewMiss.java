package com.briderel.model;

import com.briderel.model.single.FootBallSingleInfoBean;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The 北京单场 picks on their way between the match list and the bet slip: the slip's matches
 * (list), and the picks the slip hands back to the match list when it closes (betList).
 */
@Singleton
public class BdAddViewMiss {

    private List<FootBallSingleInfoBean> list = new ArrayList<FootBallSingleInfoBean>();
    private List<FootBallSingleInfoBean> betList = new ArrayList<FootBallSingleInfoBean>();

    public List<FootBallSingleInfoBean> getList() {
        return list;
    }

    public void setList(List<FootBallSingleInfoBean> list) {
        this.list = list;
    }

    public List<FootBallSingleInfoBean> getBetList() {
        return betList;
    }

    public void setBetList(List<FootBallSingleInfoBean> betList) {
        this.betList = betList;
    }
}
