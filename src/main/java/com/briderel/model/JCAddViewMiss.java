package com.briderel.model;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The 竞彩足球 picks on their way between the match list and the bet slip: the slip's matches
 * (list), and the picks the slip hands back to the match list when it closes (betList).
 */
@Singleton
public class JCAddViewMiss {

    private List<JCAgainstDataBean> list = new ArrayList<JCAgainstDataBean>();
    private List<JCAgainstDataBean> betList = new ArrayList<JCAgainstDataBean>();

    public List<JCAgainstDataBean> getList() {
        return list;
    }

    public void setList(List<JCAgainstDataBean> list) {
        this.list = list;
    }

    public List<JCAgainstDataBean> getBetList() {
        return betList;
    }

    public void setBetList(List<JCAgainstDataBean> betList) {
        this.betList = betList;
    }
}
