/*
 * Builds a number lottery's top bar from a layout and wires its taps: the title opens a play menu,
 * the miss switch flips a stored preference, and the boost badge opens its link. showTitle
 * rebuilds the title whenever the lottery number, its manager, the currency mode or the play
 * changes, but writes nothing until setLotteryManager has been called. Menu choices and miss
 * switches go to the listener set by addCommonTopViewClickListener. The menu opens only after
 * setParentLayout, since it is added over that layout.
 */
package com.briderel.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.constants.GoldLotteryManager;
import com.briderel.constants.LotteryManager;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.information.football.R;

/**
 * The top bar of a number lottery's bet screen: back (id navigation, handled by the screen), the
 * title with the play menu, the miss values' switch, the prize boost (加奖) badge, and the batch
 * with its countdown.
 */
public class CommonDigitalLotteryTopLayout extends LinearLayout {

    /** Told of the choices made in the top bar. */
    public interface OnTopViewClickListener {
        /** betType 1 direct, 2 dan-tuo; playIndex the play within it. */
        void onPlaySelected(int betType, int playIndex);

        void onMissSwitch(boolean show);
    }

    protected final TextView titleText;
    private final TextView missSwitch;
    private final TextView addAwardText;
    private final TextView batchCodeText;
    private final TextView countDownText;
    protected FrameLayout parentLayout;
    protected OnTopViewClickListener listener;
    /**
     * The open menu, if any, kept so that the next title tap can remove it.
     */
    protected View menu;
    protected String lotNo;
    /**
     * Short play name shown in the title; it starts as the direct play.
     */
    protected String playName = "普通";
    private LotteryManager lotteryManager;
    private GoldLotteryManager goldLotteryManager;
    private boolean gold;
    /**
     * Preference key for the miss flag; it is null until setShoeMissFlag sets it.
     */
    private String missFlag;
    private String addAwardUrl;

    public CommonDigitalLotteryTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_digital_lottery_top, this, true);
        titleText = (TextView) findViewById(R.id.lotteryTitleText);
        missSwitch = (TextView) findViewById(R.id.missSwitchBtn);
        addAwardText = (TextView) findViewById(R.id.addAwardText);
        batchCodeText = (TextView) findViewById(R.id.topBatchCodeText);
        countDownText = (TextView) findViewById(R.id.topCountDownText);
        titleText.setOnClickListener(view -> toggleMenu());
        missSwitch.setOnClickListener(view -> switchMiss());
        // Uri.parse throws on null, so setBetAddAwardUrl has to be called before the badge can be
        // tapped.
        addAwardText.setOnClickListener(view -> getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(addAwardUrl))));
    }

    public void setBetAddAwardState(boolean state) {
        addAwardText.setVisibility(state ? VISIBLE : GONE);
    }

    public void setBetAddAwardUrl(String url) {
        addAwardUrl = url;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
        showTitle();
    }

    /** Shake-to-pick (机选) is not offered by this build, so its flag is not read. */
    public void setJiXuanFlag(String prefKey) {
    }

    /** The preference (file addInfo) that holds whether the miss values are hidden. */
    public void setShoeMissFlag(String prefKey) {
        missFlag = prefKey;
        // The label reflects the stored state: 遗漏:关 when hidden, 遗漏:开 otherwise. A missing value
        // reads as false, which means the values show.
        missSwitch.setText(missHidden() ? "遗漏:关" : "遗漏:开");
    }

    private boolean missHidden() {
        return getContext().getSharedPreferences("addInfo", Context.MODE_PRIVATE).getBoolean(missFlag, false);
    }

    private void switchMiss() {
        // Flips the stored flag, saves it at once with commit, then tells the listener whether the
        // values should show. For example, stored false becomes true, the label reads 遗漏:关, and
        // the listener gets false.
        boolean hidden = !missHidden();
        getContext().getSharedPreferences("addInfo", Context.MODE_PRIVATE).edit().putBoolean(missFlag, hidden).commit();
        missSwitch.setText(hidden ? "遗漏:关" : "遗漏:开");
        if (listener != null) {
            listener.onMissSwitch(!hidden);
        }
    }

    public void setLotteryTime(boolean show) {
        findViewById(R.id.lotteryTimeLayout).setVisibility(show ? VISIBLE : GONE);
    }

    public void removeLotteryTimeLayout() {
        setLotteryTime(false);
    }

    public void setLotteryManager(LotteryManager lotteryManager) {
        this.lotteryManager = lotteryManager;
        showTitle();
    }

    public void setGoldLotteryManager(GoldLotteryManager goldLotteryManager) {
        this.goldLotteryManager = goldLotteryManager;
    }

    public void setGoldLottery(boolean gold) {
        this.gold = gold;
        showTitle();
    }

    public void setIsGoldBuy(boolean goldBuy) {
        // These two only ever turn gold on: once gold is true, passing false leaves it true.
        setGoldLottery(gold || goldBuy);
    }

    public void setIsLotteryMoneyBuy(boolean lotteryMoneyBuy) {
        setGoldLottery(gold || lotteryMoneyBuy);
    }

    /** The layout the play menu is shown over. */
    public void setParentLayout(FrameLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    /** The bar shows nothing of the bet. */
    public void setBetAndGift(BetAndGiftPojo betAndGift) {
    }

    public void addCommonTopViewClickListener(OnTopViewClickListener listener) {
        this.listener = listener;
    }

    /** 1: the dan-tuo title; else the direct one. */
    public void setTitle(int type) {
        // Any type other than 1 resets the title to 普通.
        playName = type == 1 ? "胆拖" : "普通";
        showTitle();
    }

    protected void showTitle() {
        if (lotteryManager != null) {
            // For example, with playName 胆拖 and gold on, the title is the manager's lottery name,
            // then -胆拖, then the unit from getCurrencyUnit(true) in brackets, then ▼.
            titleText.setText(lotteryManager.getLotteryName(lotNo) + "-" + playName + (gold ? "(" + lotteryManager.getCurrencyUnit(true) + ")" : "") + " ▼");
        }
    }

    public void setCurrentBatchCode(String batchCode) {
        // Wraps the batch as 第…期.
        batchCodeText.setText("第" + batchCode + "期");
    }

    public void setCountDownText(String text) {
        countDownText.setText(text);
    }

    private void toggleMenu() {
        // A menu that is still attached is removed, so each title tap toggles it; otherwise a
        // fresh menu is built on each opening.
        if (menu != null && menu.getParent() != null) {
            parentLayout.removeView(menu);
        } else if (parentLayout != null) {
            menu = createMenu();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
            // Offsets the menu from the parent's top by the bar's height.
            params.topMargin = getHeight();
            parentLayout.addView(menu, params);
        }
    }

    /** The play menu: direct or dan-tuo. */
    protected View createMenu() {
        LinearLayout items = new LinearLayout(getContext());
        items.setBackgroundColor(Color.WHITE);
        String[] names = {"普通投注", "胆拖投注"};
        for (int i = 0; i < names.length; i++) {
            // Each item's short name is the first two characters of its label (普通, 胆拖), and
            // betType is its position plus one, so direct is 1 and dan-tuo 2, as the listener
            // expects; playIndex is 0.
            items.addView(menuItem(names[i], names[i].substring(0, 2), i + 1, 0), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return items;
    }

    /** A menu item that shows the play's name in the title and tells the listener. */
    protected TextView menuItem(String text, final String name, final int betType, final int playIndex) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setPadding(8, 24, 8, 24);
        item.setOnClickListener(view -> choose(name, betType, playIndex));
        return item;
    }

    /**
     * Removes the menu, shows the chosen play in the title, then tells the listener, which must
     * have been set because it is called without a null check.
     */
    protected void choose(String name, int betType, int playIndex) {
        parentLayout.removeView(menu);
        playName = name;
        showTitle();
        listener.onPlaySelected(betType, playIndex);
    }
}
