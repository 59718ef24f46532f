package com.briderel.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A 竞彩足球 match on a bet: its picked options (option id to the option's odds), whether it is a
 * banker (胆), and its highest and lowest picked odds once prepared.
 */
public class JCAgainstDataBean implements Serializable {

    public Map<Integer, String> selectedStateMap = new LinkedHashMap<Integer, String>();
    private String teamId;
    private boolean dan;
    private double maxprize;
    private double minPrize;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public boolean isDan() {
        return dan;
    }

    public void setDan(boolean dan) {
        this.dan = dan;
    }

    public double getMaxprize() {
        return maxprize;
    }

    public void setMaxprize(double maxprize) {
        this.maxprize = maxprize;
    }

    public double getMinPrize() {
        return minPrize;
    }

    public void setMinPrize(double minPrize) {
        this.minPrize = minPrize;
    }
}
