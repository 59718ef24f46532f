/*
 * Holds one live score list row as strings and passes it between screens as a Parcelable whose
 * whole content is one fastjson text of the bean. writeToParcel turns the bean into JSON through
 * its getters. CREATOR parses that text back into a new bean through its setters, so the receiving
 * screen gets a separate object built from the text.
 */
package com.briderel.model.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.briderel.model.BaseBean;

/**
 * One match of a live score list; it travels to the match's live detail as a Parcelable.
 */
public class JCCurrentScoreDataBean extends BaseBean implements Parcelable {

    /** the match's id, holding its day or issue */
    private String event;
    /**
     * League, team names and the two scores are text as received. The scores read null until set
     * and are not parsed here.
     */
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
    /** the day or issue the match is listed under */
    private String batchCode;
    /** league, season, stage ("kind") and group of the match, for its standings */
    private String leagueId;
    /**
     * Together with leagueId, these four pick a standings table. One unset value leaves the set
     * incomplete, and nothing here checks for that.
     */
    private String seasonId;
    private String kind;
    private String groupName;
    /** the match's number on its day ("周六001") and its number in the issue */
    private String week;
    private String teamId;
    /** the teams' ids and league ranks */
    private String homeTeamId;
    /**
     * Home and guest ids follow the same pairing as the team names.
     */
    private String guestTeamId;
    private String hrank;
    private String arank;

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
        // The state is a code kept as text, so compare it as a string; it is never parsed here.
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

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamId(String guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public String getHrank() {
        return hrank;
    }

    public void setHrank(String hrank) {
        this.hrank = hrank;
    }

    public String getArank() {
        return arank;
    }

    public void setArank(String arank) {
        this.arank = arank;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, only one string, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // fastjson writes each property it finds through a public getter, so a new field reaches
        // the other screen only if it has one. Null values are left out of the text by default and
        // come back as null.
        out.writeString(JSON.toJSONString(this));
    }

    public static final Creator<JCCurrentScoreDataBean> CREATOR = new Creator<JCCurrentScoreDataBean>() {
        @Override
        public JCCurrentScoreDataBean createFromParcel(Parcel in) {
            // parseObject builds a new bean and fills it through the setters, so each field needs
            // a public setter as well. A property missing from the text keeps its Java default,
            // which is null for these strings.
            return JSON.parseObject(in.readString(), JCCurrentScoreDataBean.class);
        }

        @Override
        public JCCurrentScoreDataBean[] newArray(int size) {
            // Required by Parcelable for arrays; the slots start null.
            return new JCCurrentScoreDataBean[size];
        }
    };
}
