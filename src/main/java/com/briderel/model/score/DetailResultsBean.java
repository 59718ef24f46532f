package com.briderel.model.score;

import com.briderel.model.BaseBean;

/**
 * One event of a football match: a goal or a card.
 */
public class DetailResultsBean extends BaseBean {

    /** the minute */
    private String time;
    /** "1": the home team's, "2": the guest team's */
    private String team;
    /** 进球, 点球, 乌龙, 黄牌, 红牌 */
    private String type;
    private String player;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }
}
