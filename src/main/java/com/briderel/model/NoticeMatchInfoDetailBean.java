/*
 * Holds one pool match row as five private strings with plain getters and setters and no checks.
 */
package com.briderel.model;

/**
 * One match of a football pool draw (4001/4002) and its result.
 */
public class NoticeMatchInfoDetailBean extends BaseBean {

    private String num;
    private String homeTeam;
    private String guestTeam;
    /**
     * score and result are separate fields with nothing here linking them, so each is shown as
     * stored; both are null until set.
     */
    private String score;
    private String result;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
