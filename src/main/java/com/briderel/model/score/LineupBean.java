/*
 * Holds a match's four lineup lists, set and read through plain accessors; each setter keeps the
 * given list itself, so caller and bean share one list.
 */
package com.briderel.model.score;

import java.util.List;
import com.briderel.model.BaseBean;

/**
 * The lineups of a match: each team's starters and substitutes ("number name").
 */
public class LineupBean extends BaseBean {

    private List<String> homeStart;
    private List<String> guestStart;
    /**
     * Benches are kept apart from starters for each side; any list stays null until its setter
     * runs.
     */
    private List<String> homeBench;
    private List<String> guestBench;

    public List<String> getHomeStart() {
        return homeStart;
    }

    public void setHomeStart(List<String> homeStart) {
        this.homeStart = homeStart;
    }

    public List<String> getGuestStart() {
        return guestStart;
    }

    public void setGuestStart(List<String> guestStart) {
        this.guestStart = guestStart;
    }

    public List<String> getHomeBench() {
        return homeBench;
    }

    public void setHomeBench(List<String> homeBench) {
        this.homeBench = homeBench;
    }

    public List<String> getGuestBench() {
        return guestBench;
    }

    public void setGuestBench(List<String> guestBench) {
        this.guestBench = guestBench;
    }
}
