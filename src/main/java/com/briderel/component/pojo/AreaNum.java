package com.briderel.component.pojo;

/**
 * A ball table as the two-colour-ball screen names it: areaNum balls, at most maxChosenCount
 * picked.
 */
public class AreaNum extends BallConfig {

    public int areaNum;
    public int maxChosenCount;

    public AreaNum(int areaNum, int perRow, int perBet, int maxChosenCount, int[] bgColors, int normalState,
                   int selectedState, int labelColor, int[] textColors, String label, boolean showLabel,
                   boolean zhixuan, boolean front) {
        super(areaNum, perRow, perBet, maxChosenCount, bgColors, normalState, selectedState, labelColor, textColors,
                label, showLabel, zhixuan, front);
        this.areaNum = ballNum;
        this.maxChosenCount = selectLimit;
    }
}
