/*
 * Inflates common_lottery_top_layout into itself and builds the title text from an optional gold
 * prefix, the lottery's name and the play message. Each setter that changes one of those parts
 * (setLotNo, setLotteryManager, setGoldLottery, setPuTongPlayMessage) redraws the title at once,
 * so they may be called in any order. addCommonTopViewClickListener routes the back and settings
 * taps to one listener.
 */
package com.briderel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briderel.constants.GoldLotteryManager;
import com.briderel.constants.LotteryManager;
import com.information.football.R;

/**
 * The title bar of a lottery screen: back, the lottery and its play in the middle, settings on
 * the right. Its taps go to the CommonTopViewClickListener.
 */
public class CommonLotteryTopLayout extends RelativeLayout {

    /** Told the taps on the bar. */
    public interface CommonTopViewClickListener {
        void onBackClick();

        void onSettingClick();
    }

    private final View titleContentLayout;
    private final TextView titleText;
    private String lotNo;
    /**
     * Starts empty so the title never shows "null" before a play message is set.
     */
    private String playMessage = "";
    private int playIndex;
    private String playMethodTag;
    private String jiXuanFlag;
    private String showMissFlag;
    private boolean qiHaoFlag;
    private boolean goldLottery;
    private LotteryManager lotteryManager;
    private GoldLotteryManager goldLotteryManager;

    public CommonLotteryTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated views its children, so the findViewById calls
        // right after find them.
        LayoutInflater.from(context).inflate(R.layout.common_lottery_top_layout, this, true);
        titleContentLayout = findViewById(R.id.lotteryTopTitleLayout);
        titleText = (TextView) findViewById(R.id.lotteryTopTitle);
    }

    public void hideTitleContentLayout() {
        titleContentLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier click listeners on both buttons; the taps call the listener directly,
     * so it must not be null.
     */
    public void addCommonTopViewClickListener(final CommonTopViewClickListener listener) {
        findViewById(R.id.lotteryTopBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick();
            }
        });
        findViewById(R.id.lotteryTopSetting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSettingClick();
            }
        });
    }

    public void setPuTongPlayMessage(String playMessage) {
        this.playMessage = playMessage;
        showTitle();
    }

    /** The play the bar's play menu starts on. */
    public void initPopWindow(int playIndex, String playMethodTag, RelativeLayout parent) {
        this.playIndex = playIndex;
        this.playMethodTag = playMethodTag;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
        showTitle();
    }

    /** Prefs keys of the lottery's quick-pick and show-miss switches. */
    public void setJiXuanFlag(String jiXuanFlag) {
        this.jiXuanFlag = jiXuanFlag;
    }

    public void setShoeMissFlag(String showMissFlag) {
        this.showMissFlag = showMissFlag;
    }

    public void setQiHaoFlag(boolean qiHaoFlag) {
        this.qiHaoFlag = qiHaoFlag;
    }

    public void setLotteryManager(LotteryManager lotteryManager) {
        this.lotteryManager = lotteryManager;
        showTitle();
    }

    public void setGoldLotteryManager(GoldLotteryManager goldLotteryManager) {
        this.goldLotteryManager = goldLotteryManager;
    }

    public void setGoldLottery(boolean goldLottery) {
        this.goldLottery = goldLottery;
        showTitle();
    }

    private void showTitle() {
        // The name stays empty until both the manager and the lot number are set: with only
        // goldLottery true and playMessage "直选", the title is "金币 直选".
        String name = lotteryManager == null || lotNo == null ? "" : lotteryManager.a(lotNo);
        titleText.setText((goldLottery ? "金币" : "") + name + " " + playMessage);
    }
}
