package com.briderel.component.pojo;

/**
 * A card table of the poker lottery's bet page: its rows, how many cards may be picked
 * (ballStyle), its title and the prize caption.
 */
public class PlayInfo extends BallConfig {

    public int ballCount;
    public int ballStyle;

    public PlayInfo(int[] rowCounts, int perBet, int maxSelect, int itemSpacing, int normalState, int selectedState,
                    int color, String title, String caption, boolean a, boolean b, boolean c, boolean d) {
        super(rowCounts, maxSelect, new BallTable(rowCounts, normalState, selectedState,
                new int[]{0xFFFFFFFF, color}, new int[]{color, 0xFFFFFFFF}, color, title, caption, itemSpacing));
        this.ballCount = ballNum;
        this.ballStyle = selectLimit;
    }
}
