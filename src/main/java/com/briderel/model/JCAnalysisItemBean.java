/*
 * Holds one match row as public text fields filled directly, which the getters only hand back. It
 * must stay Serializable, since JCAnalysisDataBean is serialized together with the rows in its
 * lists.
 */
package com.briderel.model;

import java.io.Serializable;

/**
 * One match: the one analysed (with its keys for the later requests) or a past one (with its
 * score, "2:1").
 */
public class JCAnalysisItemBean implements Serializable {

    /**
     * There are no setters and no initial values, so each field is null until the object is
     * filled, and readers check before use.
     */
    public String id, exflag, leagueId, seasonId, kind, groupName, leagueName, matchTime;
    /**
     * score is the only field without a getter, so readers take the field itself.
     */
    public String homeTeam, homeTeamId, homeLogo, guestTeam, guestTeamId, guestLogo, score;

    public String getLeagueId() {
        return leagueId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getKind() {
        return kind;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getExflag() {
        return exflag;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getGuestTeamId() {
        return guestTeamId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }
}
