package com.briderel.model.gunqiu;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.briderel.model.BaseBean;

/**
 * One match open to in-play (滚球) gold betting: its teams, score and state, the plays it takes,
 * and its live animation page. It travels to the in-play screen as a Parcelable.
 */
public class InstantQuessBean extends BaseBean implements Parcelable {

    /** the plays taken (play lottery numbers, comma-joined) */
    private String support;
    private String liveLink;
    private String homeTeam;
    private String guestTeam;
    /** "1:0", empty before kick-off */
    private String score;
    /** minutes played ("67", "45+2") */
    private String duration;
    /** 0 not started, 2 half time, 4 finished, 5 paused; else in play */
    private int state;
    /** kick-off, "yyyy-MM-dd HH:mm" */
    private String matchDate;
    /** the match's day and its number on the day: together its key */
    private String day;
    private String teamId;
    /** the match's id at the live data feed */
    private String matchId;

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getLiveLink() {
        return liveLink;
    }

    public void setLiveLink(String liveLink) {
        this.liveLink = liveLink;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(JSON.toJSONString(this));
    }

    public static final Creator<InstantQuessBean> CREATOR = new Creator<InstantQuessBean>() {
        @Override
        public InstantQuessBean createFromParcel(Parcel in) {
            return JSON.parseObject(in.readString(), InstantQuessBean.class);
        }

        @Override
        public InstantQuessBean[] newArray(int size) {
            return new InstantQuessBean[size];
        }
    };
}
