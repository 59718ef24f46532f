package com.briderel.model;

/**
 * A match of a 竞彩 joint plan's bet: the pass ("2串1"), the match, its picked options and whether it is a banker (dan "1").
 */
public class JcOrderDetatilBean extends BaseBean {

    private String play;
    private String matchId;
    private String betContent;
    private String dan;

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getBetContent() {
        return betContent;
    }

    public void setBetContent(String betContent) {
        this.betContent = betContent;
    }

    public String getDan() {
        return dan;
    }

    public void setDan(String dan) {
        this.dan = dan;
    }
}
