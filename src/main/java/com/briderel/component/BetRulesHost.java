package com.briderel.component;

import com.briderel.model.JCAgainstDataBean;

import java.util.List;

/**
 * What a pass panel (JcAgainstBetPanel) needs of the play it works for.
 */
public interface BetRulesHost {

    /** A play's bet rules: its pass restriction, the picks' odds and the codes of a pass. */
    interface BetRules {

        /** 0 leaves every pass open; a positive one greys the mixed passes and the free ones below it. */
        int getItemValue();

        /** The picked odds of each picked match. */
        List<double[]> getOddsList(List<JCAgainstDataBean> matches);

        /** The lowest picked odds of each picked match. */
        List<double[]> getSecondaryOddsList(List<JCAgainstDataBean> matches);

        /** The bet code of the pass (its label, "单关" for single bets). */
        String buildBetCode(String passLabel, List<JCAgainstDataBean> matches);

        /** The picked odds in the bet code's shape. */
        String buildOddsCode(String passLabel, List<JCAgainstDataBean> matches);
    }
}
