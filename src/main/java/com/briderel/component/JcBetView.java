package com.briderel.component;

import com.briderel.model.LqTeamsInfo;

import java.util.List;

/**
 * What the 竞彩篮球 pass panel (JcGuoguanPanel) needs of the play it works for.
 */
public interface JcBetView {

    /** A play's bet rules: its pass restriction, the picks' odds and the codes of a pass. */
    interface BetCalculator {

        /** 0 leaves every pass open; a positive one greys the mixed passes and the free ones below it. */
        int getPlayIndex();

        /** The picked odds of each picked team. */
        List<double[]> getOddsList(List<LqTeamsInfo> teams, String playCode);

        /** The lowest picked odds of each picked team (混合, "3005"). */
        List<double[]> getOddsListFor3005(List<LqTeamsInfo> teams);

        /** The picked odds in the bet code's shape. */
        String getSelectValue(String passLabel, List<LqTeamsInfo> teams, String playCode);

        /** The bet code of the pass (its label, "单关" for single bets). */
        String getBetCode(String passLabel, List<LqTeamsInfo> teams, String playCode);
    }
}
