package com.briderel.model;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The 竞彩篮球 picks on their way between the match list and the bet slip: the slip's matches
 * (list), and the picks the slip hands back to the match list when it closes (betList).
 */
@Singleton
public class JcLqAddView {

    private List<LqTeamsInfo> list = new ArrayList<LqTeamsInfo>();
    private List<LqTeamsInfo> betList = new ArrayList<LqTeamsInfo>();

    public List<LqTeamsInfo> getList() {
        return list;
    }

    public void setList(List<LqTeamsInfo> list) {
        this.list = list;
    }

    public List<LqTeamsInfo> getBetList() {
        return betList;
    }

    public void setBetList(List<LqTeamsInfo> betList) {
        this.betList = betList;
    }
}
