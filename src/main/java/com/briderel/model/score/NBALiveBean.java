/*
 * Carries one play-by-play line as eight plain strings, each set and read through its own
 * accessor, with nothing parsed or checked here.
 */
package com.briderel.model.score;

import com.briderel.model.BaseBean;

/**
 * One line of an NBA play-by-play: quarter ("1"-"4", "5"-"8" overtime), clock, team, text, score and its time stamp.
 */
public class NBALiveBean extends BaseBean {

    private String id;
    /**
     * Kept as text, so a reader must parse it before comparing periods or telling overtime from
     * regulation.
     */
    private String quarter;
    private String time;
    private String team;
    private String text;
    /**
     * The score comes as a single string, not split into home and guest values.
     */
    private String score;
    /**
     * ts is kept apart from the clock in time, so ordering lines by when the score changed uses
     * this field.
     */
    private String ts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
