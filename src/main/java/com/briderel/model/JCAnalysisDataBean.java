package com.briderel.model;

import java.io.Serializable;
import java.util.List;

/**
 * A football match's analysis: the match, both teams' ranks (in the whole table and in the home or
 * away table), their past meetings and their recent matches.
 */
public class JCAnalysisDataBean implements Serializable {

    public JCAnalysisItemBean schedule;
    public String homeRanking, homeRankingHome, guestRanking, guestRankingGuest;
    public List<JCAnalysisItemBean> clashes, homeRecent, guestRecent;

    public JCAnalysisItemBean getSchedule() {
        return schedule;
    }

    public String getHomeRanking() {
        return homeRanking;
    }

    public String getHomeRankingHome() {
        return homeRankingHome;
    }

    public String getGuestRanking() {
        return guestRanking;
    }

    public String getGuestRankingGuest() {
        return guestRankingGuest;
    }
}
