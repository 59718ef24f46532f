package com.briderel.component.pojo;

/**
 * One ball table of a number lottery's bet page: how many balls, how many to a row, how many may
 * be picked, its colours and its title.
 */
public class BallConfig {

    public int ballNum;
    public int selectLimit;
    public BallTable ballTable;

    /**
     * @param perBet      the balls of this colour in one bet
     * @param bgColors    the ball's colour when not picked and when picked
     * @param normalState the state a ball has when not picked; selectedState when picked
     * @param textColors  the number's colour when not picked and when picked
     */
    public BallConfig(int ballNum, int perRow, int perBet, int selectLimit, int[] bgColors, int normalState,
                      int selectedState, int labelColor, int[] textColors, String label, boolean showLabel,
                      boolean zhixuan, boolean front) {
        this(BallTable.rowsOf(ballNum, perRow), selectLimit, new BallTable(BallTable.rowsOf(ballNum, perRow),
                normalState, selectedState, bgColors, textColors, labelColor, label, null, 0));
    }

    BallConfig(int[] rows, int selectLimit, BallTable table) {
        int count = 0;
        for (int row : rows) {
            count += row;
        }
        this.ballNum = count;
        this.selectLimit = selectLimit;
        this.ballTable = table;
    }
}
