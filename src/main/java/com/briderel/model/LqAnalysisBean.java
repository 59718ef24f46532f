package com.briderel.model;

import java.io.Serializable;
import java.util.List;

/**
 * A basketball match's analysis: the match, each team's place in its conference, and the teams'
 * season figures (a row each: name and values).
 */
public class LqAnalysisBean implements Serializable {

    public String id, homeName, awayName, homeLogo, awayLogo, matchDate, leagueName, homeConference, awayConference;
    public List<OuYaDataBean> stats;

    public String getHomeName() {
        return homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getId() {
        return id;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHomeConference() {
        return homeConference;
    }

    public String getAwayConference() {
        return awayConference;
    }
}
