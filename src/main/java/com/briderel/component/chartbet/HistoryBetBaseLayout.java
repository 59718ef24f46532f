/*
 * Holds what the betting screen hands over through setters, plus the list of picked numbers. A
 * subclass builds its views in init and fills tableNum from taps or from setSelectorBetData;
 * getTableNum hands the picks back. The setters only store values and redraw nothing, so they must
 * come before init for the views to use them.
 */
package com.briderel.component.chartbet;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briderel.application.NumberBasket;
import com.briderel.component.CommonLotteryTopLayout;
import com.briderel.component.CommonPopWindow;
import com.briderel.constants.LotteryManager;
import com.briderel.model.chatbet.HistoryPassValuesBean;
import com.briderel.util.PublicMethod;

import java.util.ArrayList;
import java.util.List;

import storage.ShellRW;

/**
 * The picking area under a trend chart: the play handed over by the betting screen (set before
 * init()) and the numbers picked, which go back to it.
 */
public abstract class HistoryBetBaseLayout extends LinearLayout {

    protected NumberBasket numberBasket;
    protected ShellRW shellRW;
    protected LotteryManager lotteryManager;
    protected PublicMethod publicMethod;
    protected CommonPopWindow commonPopWindow;
    protected CommonLotteryTopLayout commonLotteryTopLayout;
    protected RelativeLayout parentLayout;
    protected String lotNo;
    protected boolean goldLottery;
    protected int playIndex;
    protected String playMethodTag;
    /**
     * How many numbers make one bet; the eleven-ball layout counts bets as the combinations of the
     * picks taken this many at a time.
     */
    protected int nums;
    protected int state;
    /**
     * Money for one bet, multiplied by the bet count in the eleven-ball summary.
     */
    protected int ptMoney;
    /**
     * Picked numbers as strings, which subclasses add and remove; the list object itself is never
     * replaced, only cleared and refilled.
     */
    protected final List<String> tableNum = new ArrayList<String>();

    public HistoryBetBaseLayout(Context context) {
        super(context);
    }

    /** Builds the picking area. */
    public abstract void init();

    /** Shows the numbers already picked on the betting screen. */
    public abstract void setSelectorBetData(HistoryPassValuesBean bean);

    /** The play's name for the title bar. */
    public abstract String getPuTongPlayMessage();

    public List<String> getTableNum() {
        // Returns a copy, so a caller changing the list leaves the picks here untouched.
        return new ArrayList<String>(tableNum);
    }

    public void setNumberBasket(NumberBasket numberBasket) {
        this.numberBasket = numberBasket;
    }

    public void setShellRW(ShellRW shellRW) {
        this.shellRW = shellRW;
    }

    public void setLotteryManager(LotteryManager lotteryManager) {
        this.lotteryManager = lotteryManager;
    }

    public void setPublicMethod(PublicMethod publicMethod) {
        this.publicMethod = publicMethod;
    }

    public void setCommonPopWindow(CommonPopWindow commonPopWindow) {
        this.commonPopWindow = commonPopWindow;
    }

    public void setCommonLotteryTopLayout(CommonLotteryTopLayout commonLotteryTopLayout) {
        this.commonLotteryTopLayout = commonLotteryTopLayout;
    }

    public void setParentLayout(RelativeLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public void setGoldLottery(boolean goldLottery) {
        this.goldLottery = goldLottery;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public String getPlayMethodTag() {
        return playMethodTag;
    }

    public void setPlayMethodTag(String playMethodTag) {
        this.playMethodTag = playMethodTag;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPtMoney(int ptMoney) {
        this.ptMoney = ptMoney;
    }
}
