package com.briderel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A 竞彩足球 match on sale and its picks: teamId is the match's event number (day and number,
 * "20240616001"), day its weekday as the lists show it; odds holds the odds of every option by
 * option id (胜平负 0-2, 让球胜平负 3-5 with the handicap, 半全场 6-14, 总进球 15-22, 比分 23-53).
 * selectedStateMap holds the picked options (option id to its odds); a banker (胆) must win in
 * every pass; maxprize and minPrize are its highest and lowest picked odds once prepared.
 * Parcelable, so that the bet slip keeps its picks across the loss of its process.
 */
public class JCAgainstDataBean implements Parcelable {

    public Map<Integer, String> selectedStateMap = new LinkedHashMap<Integer, String>();
    private String teamId;
    private String day;
    private String league;
    private String homeTeam;
    private String guestTeam;
    private String matchTime;
    private String handicap;
    private boolean single;
    private String[] odds = new String[0];
    private boolean dan;
    private double maxprize;
    private double minPrize;

    public JCAgainstDataBean() {
    }

    protected JCAgainstDataBean(Parcel in) {
        int picks = in.readInt();
        for (int i = 0; i < picks; i++) {
            selectedStateMap.put(in.readInt(), in.readString());
        }
        teamId = in.readString();
        day = in.readString();
        league = in.readString();
        homeTeam = in.readString();
        guestTeam = in.readString();
        matchTime = in.readString();
        handicap = in.readString();
        single = in.readInt() == 1;
        odds = in.createStringArray();
        dan = in.readInt() == 1;
        maxprize = in.readDouble();
        minPrize = in.readDouble();
    }

    public static final Creator<JCAgainstDataBean> CREATOR = new Creator<JCAgainstDataBean>() {
        @Override
        public JCAgainstDataBean createFromParcel(Parcel in) {
            return new JCAgainstDataBean(in);
        }

        @Override
        public JCAgainstDataBean[] newArray(int size) {
            return new JCAgainstDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(selectedStateMap.size());
        for (Map.Entry<Integer, String> pick : selectedStateMap.entrySet()) {
            out.writeInt(pick.getKey());
            out.writeString(pick.getValue());
        }
        out.writeString(teamId);
        out.writeString(day);
        out.writeString(league);
        out.writeString(homeTeam);
        out.writeString(guestTeam);
        out.writeString(matchTime);
        out.writeString(handicap);
        out.writeInt(single ? 1 : 0);
        out.writeStringArray(odds);
        out.writeInt(dan ? 1 : 0);
        out.writeDouble(maxprize);
        out.writeDouble(minPrize);
    }

    /** The play of an option id: 0 胜平负, 1 让球胜平负, 2 半全场, 3 总进球, 4 比分. */
    public static int playOf(int option) {
        return option < 3 ? 0 : option < 6 ? 1 : option < 15 ? 2 : option < 23 ? 3 : 4;
    }

    /** Drops the picks and the banker. */
    public void clearSelectedState() {
        selectedStateMap.clear();
        dan = false;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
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

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    /** Whether the match may be bet on alone (单关). */
    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public String[] getOdds() {
        return odds;
    }

    public void setOdds(String[] odds) {
        this.odds = odds;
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
