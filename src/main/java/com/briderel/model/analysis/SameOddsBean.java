package com.briderel.model.analysis;

/**
 * Outcomes of past matches that had the same odds of one company. Per outcome (win, draw, loss;
 * for 亚盘 win, 走盘 (thronghput) and loss): the odds and their share, then the count and share of
 * such matches in all leagues (All) and in this match's league. hc is the 亚盘 line; the two
 * judgements read the figures.
 */
public class SameOddsBean {

    public String win, winPer, winAllCount, winAllCountPer, winCount, winCountPer,
            draw, drawPer, drawAllCount, drawAllCountPer, drawCount, drawCountPer,
            loss, lossPer, lossAllCount, lossAllCountPer, lossCount, lossCountPer,
            hc, thronghputAllCount, thronghputAllPer, thronghputCount, thronghputPer, allJudgement, judgement;

    public String getWin() {
        return win;
    }

    public String getWinPer() {
        return winPer;
    }

    public String getWinAllCount() {
        return winAllCount;
    }

    public String getWinAllCountPer() {
        return winAllCountPer;
    }

    public String getWinCount() {
        return winCount;
    }

    public String getWinCountPer() {
        return winCountPer;
    }

    public String getDraw() {
        return draw;
    }

    public String getDrawPer() {
        return drawPer;
    }

    public String getDrawAllCount() {
        return drawAllCount;
    }

    public String getDrawAllCountPer() {
        return drawAllCountPer;
    }

    public String getDrawCount() {
        return drawCount;
    }

    public String getDrawCountPer() {
        return drawCountPer;
    }

    public String getLoss() {
        return loss;
    }

    public String getLossPer() {
        return lossPer;
    }

    public String getLossAllCount() {
        return lossAllCount;
    }

    public String getLossAllCountPer() {
        return lossAllCountPer;
    }

    public String getLossCount() {
        return lossCount;
    }

    public String getLossCountPer() {
        return lossCountPer;
    }

    public String getHc() {
        return hc;
    }

    public String getThronghputAllCount() {
        return thronghputAllCount;
    }

    public String getThronghputAllPer() {
        return thronghputAllPer;
    }

    public String getThronghputCount() {
        return thronghputCount;
    }

    public String getThronghputPer() {
        return thronghputPer;
    }

    public String getAllJudgement() {
        return allJudgement;
    }

    public String getJudgement() {
        return judgement;
    }
}
