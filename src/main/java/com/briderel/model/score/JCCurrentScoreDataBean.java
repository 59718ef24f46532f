package com.briderel.model.score;

import com.briderel.model.BaseBean;

/**
 * One match of a live score list.
 */
public class JCCurrentScoreDataBean extends BaseBean {

    /** the match's id, holding its day or issue */
    private String event;
    private String leagueName;
    private String homeTeam;
    private String guestTeam;
    private String homeScore;
    private String guestScore;
    /** "yyyy-MM-dd HH:mm" */
    private String matchTime;
    /** AppConstants' codes */
    private String state;
    /** the state as shown: "67'", "中场", "完场" */
    private String stateMemo;
    /** minutes played, empty when not playing */
    private String progressedTime;
    /** the match's id at the live data feed */
    private String radarId;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateMemo() {
        return stateMemo;
    }

    public void setStateMemo(String stateMemo) {
        this.stateMemo = stateMemo;
    }

    public String getProgressedTime() {
        return progressedTime;
    }

    public void setProgressedTime(String progressedTime) {
        this.progressedTime = progressedTime;
    }

    public String getRadarId() {
        return radarId;
    }

    public void setRadarId(String radarId) {
        this.radarId = radarId;
    }
}
