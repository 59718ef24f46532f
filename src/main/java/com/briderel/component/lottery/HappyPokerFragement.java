package com.briderel.component.lottery;

import android.content.Context;

import com.briderel.component.pojo.BallTable;
import com.briderel.component.pojo.PlayInfo;
import com.briderel.util.DensityUtil;

/**
 * The bet area of the poker lottery: the cards of the play, named for it.
 */
public class HappyPokerFragement extends LotteryDigitalFragement {

    private static final String[] SUITS = {"♠", "♥", "♣", "♦"};

    /**
     * @param ct         the play's page: 1 any (任选), 2 pairs, 3 triples, 4 flush, 5 straight,
     *                   6 straight flush, 7 dan-tuo
     * @param cardGroups the card names in rows
     */
    public void initBetView(PlayInfo[] plays, boolean isFirst, int ct, Context context, BallTable.Callback callback,
                            String[][] cardGroups, int playIndex, boolean gold) {
        StringBuilder all = new StringBuilder();
        for (String[] group : cardGroups) {
            for (String card : group) {
                all.append(all.length() > 0 ? "," : "").append(card);
            }
        }
        String[] cards = all.toString().split(",");
        String[] names = new String[ct == 5 ? 12 : cards.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = ct == 2 ? cards[i] + cards[i] : ct == 3 ? cards[i] + cards[i] + cards[i]
                    : ct == 5 ? cards[i] + cards[i + 1] + cards[(i + 2) % 13] : cards[i];
        }
        String[][] labels = new String[plays.length][];
        labels[0] = ct == 4 || ct == 6 ? SUITS : names;
        if (plays.length > 1) {
            labels[1] = ct == 7 ? cards : new String[]{"包选"};
        }
        show(plays, context, callback, DensityUtil.dip2px(40, context), labels);
    }
}
