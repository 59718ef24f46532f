/*
 * Builds the play menu of a high-frequency lottery's top bar and keeps the title in step with the
 * chosen play. Callers first set the item backgrounds, text colours and both prize arrays, then
 * call initPopWindow, which records the chosen play and bet type, sets the parent layout and shows
 * the title. createMenu reads every one of those fields, so a menu built before they are set
 * fails. choose records the new play before handing on to the superclass, so the next menu built
 * marks it.
 */
package com.briderel.component;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.information.football.R;

/**
 * The top bar of a high-frequency lottery: its play menu lists the single plays and the dan-tuo
 * plays with their prizes, the chosen one marked.
 */
public class CommonHighLotteryTopLayout extends CommonDigitalLotteryTopLayout {

    private int[] itemBackgrounds;
    private int describeColor;
    private int[] methodColors;
    private String[] puTongPrizes;
    private String[] danTuoPrizes;
    /**
     * Index into the names of betType; betType 1 picks the single-play names and any other value
     * the dan-tuo names.
     */
    private int playIndex;
    private int betType;

    public CommonHighLotteryTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The menu items' backgrounds: not chosen, chosen. */
    public void setPopupWindowItemClckBackGroud(int[] backgrounds) {
        itemBackgrounds = backgrounds;
    }

    public void setPlayDescribeTextColor(int color) {
        describeColor = color;
    }

    public void setPlayMethodTextColor(int[] colors) {
        methodColors = colors;
    }

    public void setPuTongPlayPrize(String[] prizes) {
        puTongPrizes = prizes;
    }

    public void setDanTuoPlayPrize(String[] prizes) {
        danTuoPrizes = prizes;
    }

    /** The chosen play, named in the title, and the layout its menu is shown over. */
    public void initPopWindow(int playIndex, int betType, FrameLayout parent) {
        this.playIndex = playIndex;
        this.betType = betType;
        setParentLayout(parent);
        // The title is the chosen name, plus "胆拖" for dan-tuo: betType 2 and playIndex 0 give the
        // first dan-tuo name followed by "胆拖".
        playName = names(betType)[playIndex] + (betType == 2 ? "胆拖" : "");
        showTitle();
    }

    private String[] names(int type) {
        return getResources().getStringArray(type == 1 ? R.array.klpk_pu_tong_play_names : R.array.klpk_dan_tuo_play_names);
    }

    @Override
    protected View createMenu() {
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(VERTICAL);
        menu.setBackgroundResource(itemBackgrounds[0]);
        for (int type = 1; type <= 2; type++) {
            String[] names = names(type);
            String[] prizes = type == 1 ? puTongPrizes : danTuoPrizes;
            LinearLayout row = null;
            for (int i = 0; i < names.length; i++) {
                // A new row starts at every fourth item, so six names give a row of four and a row
                // of two.
                if (i % 4 == 0) {
                    row = new LinearLayout(getContext());
                    menu.addView(row);
                }
                TextView item = menuItem(names[i], names[i] + (type == 2 ? "胆拖" : ""), type, i);
                // Masking with 0xFFFFFF drops the alpha so the font tag gets plain RGB hex, for
                // example 0xFF336699 gives "336699"; prizes must have at least as many entries as
                // names.
                item.setText(Html.fromHtml(names[i] + "<br/><font color=\"#" + Integer.toHexString(describeColor & 0xFFFFFF)
                        + "\">" + prizes[i] + "</font>"));
                item.setTextColor(methodColors[0]);
                // Only the item whose type and index both match the chosen play gets background 1.
                item.setBackgroundResource(itemBackgrounds[type == betType && i == playIndex ? 1 : 0]);
                // An empty name keeps its slot but is hidden, so the columns stay aligned.
                item.setVisibility(names[i].isEmpty() ? INVISIBLE : VISIBLE);
                row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // Pads the last row with blank weighted views: six names leave 6 % 4 = 2, so i runs 2
            // and 3 and adds two fillers, keeping each item a quarter wide; a multiple of four
            // starts at 0 and adds none.
            for (int i = names.length % 4; i > 0 && i < 4; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
            }
        }
        return menu;
    }

    @Override
    protected void choose(String name, int betType, int playIndex) {
        // Stored before the superclass call so a later menu marks this play as chosen.
        this.betType = betType;
        this.playIndex = playIndex;
        super.choose(name, betType, playIndex);
    }
}
