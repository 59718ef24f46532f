/*
 * Builds and drives a panel of pass-type buttons for a match betting slip, and keeps the bet
 * count, prize range and summary text in step with what is selected. There are two button sets:
 * free buttons, one per pass size, and mix buttons, one per labelled combination option. init
 * stores the views and helpers and tallies the selected matches into selectedCounts and danFlags.
 * buildView or rebuildView then inflates the layout and creates the free buttons, and
 * buildMixButtons adds the mix buttons. A free-button toggle goes through onButtonClick and
 * updateTotals, a mix choice through selectMixButton and calcCostFromButton, and useFreeButtons
 * records which set getBetText and getSelectedText read from.
 */
package com.briderel.activity.lottery.jc.replay;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import betting.BetHelper;
import com.information.football.R;
import com.briderel.component.MyButton;
import com.briderel.model.JCAgainstDataBean;
import com.briderel.util.DensityUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.lottery.BetConfirmListener;
import com.briderel.util.lottery.OddsCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JcReplayGuoguanPanel {

    public List<RadioButton> radioButtons = new ArrayList<RadioButton>();
    /**
     * minTotal accumulates summed prizes (sumFreePrize or sumComboPrize results), while maxTotal
     * holds the lowest-prize value from calcBonus or calcMaxComboPrize. formatAmountRange prints
     * maxTotal first, so the shown range runs from maxTotal to minTotal.
     */
    public double minTotal, maxTotal;
    /**
     * Number of bets, shown with 注; getTotalAmount multiplies it by the multiple and by 2.
     */
    public long unitCost;
    /**
     * Mix buttons per row; addMixRow turns a row and column into a button index with it.
     */
    private final int groupSize = 3;
    /**
     * Prize range text built by updatePrizeText; it may contain "元", which getPrizeDisplay swaps
     * for currencyUnit.
     */
    String summaryText = "";
    TextView messageView;
    /**
     * Both message arrays are indexed by button id, so each needs at least as many entries as its
     * button set.
     */
    String[] mixMessages;
    MyButton[] mixButtons;
    MyButton[] freeButtons;
    private TextView mixGuoguanView;
    /**
     * 32 labels for the mix buttons in id order, grouped by match count from 3 to 8.
     * comboCountFor(n, true) returns how many of them belong to n or fewer matches, e.g. 6 for 4
     * matches (two 3-match labels plus four 4-match labels).
     */
    private int[] radioTextIds = new int[]{R.string.jc_touzhu_radio3_3,
            R.string.jc_touzhu_radio3_4, R.string.jc_touzhu_radio4_4,
            R.string.jc_touzhu_radio4_5, R.string.jc_touzhu_radio4_6,
            R.string.jc_touzhu_radio4_11, R.string.jc_touzhu_radio5_5,
            R.string.jc_touzhu_radio5_6, R.string.jc_touzhu_radio5_10,
            R.string.jc_touzhu_radio5_16, R.string.jc_touzhu_radio5_20,
            R.string.jc_touzhu_radio5_26, R.string.jc_touzhu_radio6_6,
            R.string.jc_touzhu_radio6_7, R.string.jc_touzhu_radio6_15,
            R.string.jc_touzhu_radio6_20, R.string.jc_touzhu_radio6_22,
            R.string.jc_touzhu_radio6_35, R.string.jc_touzhu_radio6_42,
            R.string.jc_touzhu_radio6_50, R.string.jc_touzhu_radio6_57,
            R.string.jc_touzhu_radio7_7, R.string.jc_touzhu_radio7_8,
            R.string.jc_touzhu_radio7_21, R.string.jc_touzhu_radio7_35,
            R.string.jc_touzhu_radio7_120, R.string.jc_touzhu_radio8_8,
            R.string.jc_touzhu_radio8_9, R.string.jc_touzhu_radio8_28,
            R.string.jc_touzhu_radio8_56, R.string.jc_touzhu_radio8_70,
            R.string.jc_touzhu_radio8_247,};
    /**
     * Labels for the free buttons: index i is the pass of i + 2 matches, as updateTotals and
     * firstSelectedGroup compute, so the seven entries cover 2 to 8.
     */
    private int[] checkTextIds = new int[]{R.string.jc_touzhu_check1,
            R.string.jc_touzhu_check2, R.string.jc_touzhu_check3,
            R.string.jc_touzhu_check4, R.string.jc_touzhu_check5,
            R.string.jc_touzhu_check6, R.string.jc_touzhu_check7,};
    /**
     * Two background drawables handed to every button through initBg; btnColors is the matching
     * pair of text colours, filled in init with black and the selected colour.
     */
    private int[] btnBackgrounds = new int[]{R.drawable.common_btn_normal,
            R.drawable.common_btn_click};
    private int[] btnColors = new int[2];
    /**
     * Upper bound on the match count used when sizing button sets; isOverLimit compares against
     * it.
     */
    private int maxSelect = 8;
    private EditText multipleEdit;
    private Context context;
    private BetHelper betHelper;
    private List<JCAgainstDataBean> matches;
    private TextView summaryView;
    private TextView prizeText;
    /**
     * Number of matches with at least one selected state, recomputed by updateSummary.
     */
    private int selectedMatchCount = 0;
    private int screenWidth;
    private MyButton[] buttonCache = new MyButton[7];
    /**
     * True while the free buttons hold the active selection; selectMixButton sets it false.
     */
    boolean useFreeButtons = true;
    /**
     * True until the first click on a non-default button; while it is true, the preselected last
     * free button has not yet been added to the totals.
     */
    private boolean defaultPending = true;
    private int buttonMargin = 0;
    private int buttonWidth = 0;
    private int buttonHeight = 0;
    private int buttonTextY = 0;
    private String playType = "";
    /**
     * One entry per match that has a selection, parallel to selectedCounts, true for banker (dan)
     * matches; indices follow selected matches only, not positions in matches.
     */
    private List<Boolean> danFlags = new ArrayList<Boolean>();
    /**
     * Number of selected states per selected match, stored as strings and fed to the bet count
     * helpers.
     */
    private List<String> selectedCounts = new ArrayList<String>();
    private boolean singleMode = false;
    /**
     * When false, createButton no longer preselects the last free button; refreshForMode clears it
     * in multi mode.
     */
    private boolean autoSelectLast = true;
    private boolean htmlSummary = true;
    boolean pendingReset = false;
    /**
     * Match count of the chosen mix option, set by sumCostFromText; 0 means no mix option is
     * chosen, which is what lets applySelectionRules auto-select a free button.
     */
    int selectedGroupSize = 0;
    /**
     * Id of the mix button that refreshMixButtons tries to restore; -1 means none, so the last mix
     * button is used.
     */
    int lastSelectedId = -1;
    /**
     * Ids of free buttons the user selected, kept across rebuilds so applySelectionRules can
     * restore them. Being a ConcurrentHashMap lets that loop remove keys while iterating keySet
     * without a ConcurrentModificationException.
     */
    Map<Integer, Boolean> pendingIds = new ConcurrentHashMap<>();
    boolean mixEnabled = false;
    private String currencyUnit = "元";
    private String[] freeMessages;
    /**
     * Ids of the free buttons built by the latest fillFreeButtons; a pendingIds entry missing here
     * refers to a button that no longer exists.
     */
    private Map<Integer, Boolean> createdIds = new HashMap<Integer, Boolean>();

    /**
     * Stores the collaborators and resets the flags, then measures button sizes and tallies the
     * current match selections before loading the colours and message arrays. Any exception is
     * printed and swallowed, so a failure partway through leaves the later fields, such as the
     * message arrays, unset.
     */
    public void init(Context context, List<JCAgainstDataBean> matches, int maxSelect, String playType,
                     boolean htmlSummary, BetHelper betHelper, TextView summaryView, TextView prizeText,
                     EditText multipleEdit, boolean singleMode, boolean mixEnabled) {
        try {
            this.context = context;
            this.maxSelect = maxSelect;
            this.playType = playType;
            this.htmlSummary = htmlSummary;
            this.matches = matches;
            this.betHelper = betHelper;
            this.summaryView = summaryView;
            this.prizeText = prizeText;
            this.multipleEdit = multipleEdit;
            this.singleMode = singleMode;
            this.mixEnabled = mixEnabled;
            this.autoSelectLast = true;
            this.pendingReset = false;
            this.defaultPending = true;
            // computeSizes reads context, so it must come after the assignment above.
            computeSizes();
            resetAll();
            this.btnColors[0] = Color.BLACK;
            this.btnColors[1] = context.getResources().getColor(R.color.gamereplay_against_selected_color);
            this.freeMessages = context.getResources().getStringArray(R.array.zq_free_guoguan_select_message_show);
            this.mixMessages = context.getResources().getStringArray(R.array.zq_hunhe_guoguan_select_message_show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSingleMode() {
        return singleMode;
    }

    public void setCurrencyUnit(String unit) {
        this.currencyUnit = unit;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * Splits the screen width, less 35 dp, among three buttons per row. For example, if
     * getScreenWidth gave 1080 and dip2px(35) gave 105, each button would be (1080 - 105) / 3 =
     * 325 px wide.
     */
    private void computeSizes() {
        screenWidth = DensityUtil.getScreenWidth(context);
        buttonMargin = DensityUtil.dip2px(5.0F, context);
        buttonWidth = (screenWidth - DensityUtil.dip2px(35.0F, context)) / 3;
        buttonHeight = DensityUtil.dip2px(42.0F, context);
        buttonTextY = DensityUtil.dip2px(25.0F, context);
    }

    /**
     * Inflates using the match tally from the last init or rebuild; an exception is printed and
     * null is returned.
     */
    public View buildView() {
        View rootView = null;
        try {
            rootView = inflateLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Clears the totals and retallies the match selections first, so the free buttons built
     * reflect what is selected now.
     */
    public View rebuildView() {
        View rootView = null;
        try {
            resetAll();
            rootView = inflateLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Builds free buttons only when a pass can be formed: at least one selected match in single
     * mode, otherwise at least two. With fewer, the free layout stays empty and freeButtons keeps
     * its earlier array. mixGuoguanView is assigned only here and is used by buildMixButtons, so
     * this must run first.
     */
    private View inflateLayout() {
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.buy_jc_myolder_guoguan_layout, null);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout freeLayout = (LinearLayout) root.findViewById(R.id.buy_jc_older_ziyouguoguan_layout);
        LinearLayout mixLayout = (LinearLayout) root.findViewById(R.id.buy_jc_older_zuheguoguan_layout);
        mixGuoguanView = (TextView) root.findViewById(R.id.jczqzuheguoguan);
        mixGuoguanView.setVisibility(View.GONE);
        messageView = (TextView) root.findViewById(R.id.jczqGuoGuanMessage);

        if (singleMode && selectedMatchCount > 0) {
            fillFreeButtons(freeLayout, selectedMatchCount);
        } else if (selectedMatchCount > 1) {
            fillFreeButtons(freeLayout, selectedMatchCount);
        }
        return root;
    }

    private void fillFreeButtons(LinearLayout layout, int matchCount) {
        // Capped at maxSelect: 10 matches with maxSelect 8 still build 7 buttons.
        int effectiveCount = matchCount > maxSelect ? maxSelect : matchCount;
        int count = comboCountFor(effectiveCount, false);
        int maxCombo = betHelper.getMaxPassCount();
        // Buttons whose index is below maxIndex get setEnable with the normal background; e.g. a
        // max pass count of 4 gives maxIndex 3, so ids 0 to 2.
        int maxIndex = toComboIndex(maxCombo, false);
        freeButtons = new MyButton[count];
        // For 5 matches, count is 4: one full row of three, then this remainder of 1 goes into a
        // second row.
        int row = count % 3;
        // Cleared before the rows are added, so applySelectionRules only sees the ids of this
        // build.
        createdIds.clear();

        if (count >= 3) {
            int rows = count / 3;
            for (int i = 0; i < rows; i++) {
                addFreeRow(layout, 3, i, freeButtons, 3, maxIndex);
            }
            if (row > 0) {
                addFreeRow(layout, row, rows, freeButtons, 3, maxIndex);
            }
        } else {
            addFreeRow(layout, count, 0, freeButtons, 3, maxIndex);
        }

        // Must run after all rows exist, since it looks ids up in freeButtons and createdIds.
        applySelectionRules();
        // Applies only when the match count is within maxSelect and the maximum pass count is
        // positive. It touches index count - 1, so it is skipped when there are no buttons.
        if (count > 0 && !isOverLimit(matchCount, maxCombo)) {
            freeButtons[count - 1].setEnable(-7829368, R.drawable.common_btn_normal);
        }
    }

    /**
     * Acts only when no mix option is chosen and no match is a banker. In multi mode with mixes
     * enabled, it reselects each pending id that still has a button and drops the rest; if that
     * empties pendingIds, or there were none, the last free button is selected. With mixes
     * disabled, the default is set in createButton instead. useFreeButtons turns true whenever
     * selectedGroupSize is 0, even when nothing got selected.
     */
    private void applySelectionRules() {
        try {
            // Special play clears any mix choice, so the selectedGroupSize check below reaches
            // free selection.
            if (isSpecialPlay()) {
                resetMixState();
            }

            // a match marked as banker (dan) skips the automatic selection
            for (JCAgainstDataBean match : matches) {
                if (match != null && match.isDan()) {
                    return;
                }
            }

            if (selectedGroupSize == 0) {
                if (!singleMode && mixEnabled) {
                    if (pendingIds != null && pendingIds.size() > 0) {
                        for (Integer key : pendingIds.keySet()) {
                            int id = key;
                            if (!createdIds.containsKey(id)) {
                                pendingIds.remove(Integer.valueOf(id));
                                // Example: pendingIds holds {5} after a rebuild with only 4
                                // buttons. 5 is not in createdIds, so it is removed, the map
                                // becomes empty, and id 3 (the last button) is selected.
                                if (pendingIds.size() == 0) {
                                    selectFreeById(freeButtons.length - 1);
                                }
                                continue;
                            }
                            selectFreeById(id);
                        }
                    } else {
                        selectFreeById(freeButtons.length - 1);
                    }
                }
                useFreeButtons = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forgets the remembered and mix selections and zeroes the totals and text. It neither touches
     * the buttons nor calls updatePrizeText, so the views keep their old text until the next
     * update.
     */
    public void clearSelection() {
        if (pendingIds != null) {
            pendingIds.clear();
        }
        resetMixState();
        minTotal = 0;
        maxTotal = 0;
        summaryText = "";
        unitCost = 0;
    }

    /**
     * Marks the free button with this id as selected, adds its amounts through updateTotals and
     * shows its message. An id with no button, such as -1 when freeButtons is empty, changes
     * nothing.
     */
    private void selectFreeById(int id) {
        try {
            for (MyButton button : freeButtons) {
                if (button != null && button.getId() == id) {
                    button.setOnClick(true);
                    button.switchBg();
                    updateTotals(button);
                    messageView.setText(freeMessages[button.getId()]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores a mix choice after the mix buttons are rebuilt; nothing is chosen while
     * selectedGroupSize is 0. If maxSelect is below 3, no mix option fits, so the totals are
     * cleared and free selection takes over. If the chosen option's match count exceeds maxSelect,
     * the last mix button is chosen; otherwise it picks the button with lastSelectedId, or the
     * last one if no button matches.
     */
    private void refreshMixButtons() {
        try {
            boolean found = false;
            if (maxSelect < 3 && selectedGroupSize != 0) {
                resetMixState();
                minTotal = 0;
                maxTotal = 0;
                summaryText = "";
                unitCost = 0;
                applySelectionRules();
            } else if (!singleMode && mixEnabled) {
                if (selectedGroupSize != 0 && maxSelect < selectedGroupSize) {
                    if (mixButtons != null && mixButtons.length > 0) {
                        MyButton lastButton = mixButtons[mixButtons.length - 1];
                        lastSelectedId = -1;
                        selectMixButton(lastButton);
                    }
                } else if (selectedGroupSize != 0 && mixButtons != null && mixButtons.length > 0) {
                    for (MyButton button : mixButtons) {
                        if (button != null && button.getId() == lastSelectedId) {
                            selectMixButton(button);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        selectMixButton(mixButtons[mixButtons.length - 1]);
                        lastSelectedId = -1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes this mix button the active selection: calcCostFromButton replaces the totals with its
     * cost and amounts, and useFreeButtons turns false so the bet text comes from the mix buttons.
     * Other mix and free buttons are not deselected here.
     */
    private void selectMixButton(MyButton button) {
        button.setOnClick(true);
        button.switchBg();
        calcCostFromButton(button);
        useFreeButtons = false;
        messageView.setText(mixMessages[button.getId()]);
    }

    /**
     * Forgets the chosen mix option; callers zero the amounts themselves where needed.
     */
    final void resetMixState() {
        selectedGroupSize = 0;
        lastSelectedId = -1;
    }

    /**
     * Adds one row of length free buttons; index = rowIndex * perRow + i is both the array slot
     * and the button id, and each id is recorded in createdIds.
     */
    private LinearLayout addFreeRow(LinearLayout layout, int length, int rowIndex, MyButton[] buttons,
                                    int perRow, int maxIndex) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < length; i++) {
            int index = rowIndex * perRow + i;
            MyButton button = createButton(i, index, context.getResources().getString(checkTextIds[index]), true);
            buttons[index] = button;
            if (index < maxIndex) {
                button.setEnable(-7829368, R.drawable.common_btn_normal);
            }
            row.addView(button);
            createdIds.put(index, true);
        }
        layout.addView(row);
        return layout;
    }

    /**
     * buildMixButtons passes maxCombo as matchCount and the match count as effect. minCount is the
     * number of mix labels for one fewer match, so indices from minCount up are the options for
     * the current match count; e.g. 5 matches give minCount = comboCountFor(4, true) = 6, so ids 6
     * to 11. When maxCombo is between 1 and 9, maxIndex is 32, so every index takes the first
     * branch.
     */
    private void addMixRow(LinearLayout layout, int length, int rowIndex, int maxIndex, int matchCount, int effect) {
        LinearLayout row = new LinearLayout(context);
        int minCount = comboCountFor(effect - 1, true);
        boolean overLimit = isOverLimit(effect, matchCount);
        for (int i = 0; i < length; i++) {
            int index = rowIndex * groupSize + i;
            MyButton button = createButton(i, index, context.getResources().getString(radioTextIds[index]), false);
            mixButtons[index] = button;
            if (index < maxIndex) {
                button.setEnable(-7829368, R.drawable.common_btn_normal);
            } else if (!overLimit && index >= minCount) {
                button.setEnable(-7829368, R.drawable.common_btn_normal);
            }
            row.addView(button);
        }
        layout.addView(row);
    }

    /**
     * For play 3011, or 3010 when getMatchStatus returns 0, the mix views are hidden, but the
     * buttons are still built. count is the number of mix labels for the capped match count, e.g.
     * 6 for 4 matches (ids 0 to 5), laid out in rows of three. mixGuoguanView must already be set
     * by inflateLayout. The method ends with refreshMixButtons to restore any earlier choice.
     */
    public void buildMixButtons(LinearLayout layout, int matchCount) {
        if ("3011".equals(playType)) {
            mixGuoguanView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else if ("3010".equals(playType) && PublicMethod.getMatchStatus(matches) == 0) {
            mixGuoguanView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }

        int effectiveCount = matchCount > maxSelect ? maxSelect : matchCount;
        int count = comboCountFor(effectiveCount, true);
        int maxCombo = betHelper.getMaxPassCount();
        int maxIndex = toComboIndex(maxCombo, true);
        mixButtons = new MyButton[count];

        if (count > 3) {
            int row = count % 3;
            int rows = count / 3;
            for (int i = 0; i < rows; i++) {
                addMixRow(layout, 3, i, maxIndex, maxCombo, matchCount);
            }
            if (row != 0) {
                addMixRow(layout, row, rows, maxIndex, maxCombo, matchCount);
            }
        } else {
            addMixRow(layout, count, 0, maxIndex, maxCombo, matchCount);
        }
        refreshMixButtons();
    }

    /**
     * Sizes and styles one button. Column 0 gets no left margin, so three buttons and two gaps
     * fill the row. defaultLastButton is true for free buttons. With mixEnabled false, the last
     * free button is preselected and flagged default but not added to the totals; onButtonClick
     * counts it later. That check reads freeButtons.length, so fillFreeButtons must allocate
     * freeButtons before adding any rows.
     */
    private MyButton createButton(int column, int id, String text, boolean defaultLastButton) {
        MyButton button = new MyButton(context);
        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            if (column == 0) {
                params.setMargins(0, buttonMargin, 0, 0);
            } else {
                params.setMargins(buttonMargin, buttonMargin, 0, 0);
            }
            button.setLayoutParams(params);
            button.setBtnText(text);
            button.initBg(btnBackgrounds);
            button.setPaintColorArray(btnColors);
            button.setTextY(buttonTextY);
            button.setId(id);

            // the last free pass button is selected by default
            if (selectedGroupSize == 0 && !mixEnabled && id == (freeButtons.length - 1)
                    && defaultLastButton && autoSelectLast) {
                button.setOnClick(true);
                button.setDefaultBtn(true);
                messageView.setText(freeMessages[button.getId()]);
            }
            // Called after any preselection, so the background reflects the button's selected
            // state.
            button.switchBg();
            button.setOnClickListener(new BetAmountWatcher(this, defaultLastButton, button));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return button;
    }

    /**
     * Handles a free-button toggle. After onAction changes the selection, the message follows the
     * clicked button; after a deselect it follows the highest selected button, or is blanked if
     * none is selected. Then the default phase is settled. A click on any non-default button ends
     * it, and a still-selected default button is added to the totals before the clicked one. A
     * click on the default button itself during the phase just zeroes the totals, since that
     * button was never counted.
     */
    void onButtonClick(MyButton button) {
        button.onAction();
        if (button.isOnClick()) {
            messageView.setText(freeMessages[button.getId()]);
            // Every selected free id is remembered, not just the clicked one, so a rebuild can
            // restore the whole set.
            for (MyButton btn : freeButtons) {
                if (btn.isOnClick()) {
                    pendingIds.put(btn.getId(), true);
                }
            }
        } else {
            boolean allUnselected = true;
            // The loop runs to the end, so the message of the highest selected button wins.
            for (int i = 0; i < freeButtons.length; i++) {
                if (freeButtons[i].isOnClick()) {
                    messageView.setText(freeMessages[i]);
                    allUnselected = false;
                }
            }
            if (allUnselected) {
                messageView.setText("");
            }
            if (pendingIds.containsKey(button.getId())) {
                pendingIds.remove(button.getId());
            }
        }

        // Captured before defaultPending changes: true only for the first non-default click while
        // the default button is still uncounted.
        boolean defaultUncounted = defaultPending && !button.isDefaultBtn();
        if (!button.isDefaultBtn()) {
            defaultPending = false;
        }

        if (!button.isDefaultBtn() || !defaultPending) {
            if (pendingReset) {
                resetAmounts();
                pendingReset = false;
            }
            // A default button still selected when the default phase ends is counted now.
            if (defaultUncounted) {
                for (MyButton btn : freeButtons) {
                    if (btn != null && btn.isDefaultBtn() && btn.isOnClick()) {
                        btn.setDefaultBtn(false);
                        updateTotals(btn);
                    }
                }
            }
            // Selecting a free button clears every mix button and makes the free set active again.
            if (mixButtons != null) {
                for (MyButton mix : mixButtons) {
                    deselectButton(mix);
                }
            }
            useFreeButtons = true;
            updateTotals(button);
            return;
        }
        // The default button was clicked during the default phase: it loses its default flag, and
        // the totals go back to zero because it was never added.
        button.setDefaultBtn(false);
        defaultPending = false;
        resetAmounts();
    }

    public boolean isUseFreeButtons() {
        return useFreeButtons;
    }

    /**
     * Ids of the selected free buttons in ascending order; freeButtons must already be built.
     */
    public ArrayList<Integer> getSelectedIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (MyButton button : freeButtons) {
            if (button != null && button.isOnClick()) {
                ids.add(button.getId());
            }
        }
        return ids;
    }

    /**
     * Buttons whose isEnabled is false keep their state and default flag.
     */
    void deselectButton(MyButton button) {
        if (!button.isEnabled()) {
            return;
        }
        button.setOnClick(false);
        button.switchBg();
        button.setDefaultBtn(false);
    }

    /**
     * Zeroes the totals and the bet count, then redraws the prize text from those zeros.
     */
    final void resetAmounts() {
        minTotal = 0;
        maxTotal = 0;
        unitCost = 0;
        updatePrizeText();
    }

    /**
     * Adds or removes one free button's share; id + 2 is its pass size, so id 1 is a 3-match pass.
     * A select adds calcPrizeFor and getComboCount, and a deselect subtracts the same two values.
     * maxTotal is then recomputed from the smallest selected pass size, or set to 0 when nothing
     * is selected. Example: with ids 0 and 2 selected, unitCost = getComboCount(2) +
     * getComboCount(4) and maxTotal = calcBonus(2).
     */
    private void updateTotals(MyButton selected) {
        int count = selected.getId() + 2;
        resetMatchStates();
        if (selected.isOnClick()) {
            if (allowsSelection()) {
                minTotal += calcPrizeFor(count);
                unitCost += getComboCount(count);
            } else {
                selected.setOnClick(false);
            }
        } else {
            minTotal -= calcPrizeFor(count);
            unitCost -= getComboCount(count);
        }

        int selectedCount = firstSelectedGroup();
        if (selectedCount == 0) {
            maxTotal = 0;
        } else {
            maxTotal = calcBonus(selectedCount);
        }
        updatePrizeText();
    }

    /**
     * Adds one pass size's prize to minTotal. In single mode unitCost is replaced by the single
     * bet count; otherwise it grows by that pass size's count. maxTotal is taken from this size
     * alone.
     */
    private void accumulateTotals(int selectedCount) {
        resetMatchStates();
        minTotal += calcPrizeFor(selectedCount);
        if (singleMode) {
            unitCost = PublicMethod.calcSingleBetCount(selectedCounts);
        } else {
            unitCost += (long) getComboCount(selectedCount);
        }
        maxTotal = calcBonus(selectedCount);
        updatePrizeText();
    }

    /**
     * For play 3011, or special 3010, each match goes through BetConfirmListener.prepareMatch
     * before prizes are computed; any exception is printed and ignored.
     */
    private void resetMatchStates() {
        try {
            if ("3011".equals(playType) || isSpecialPlay()) {
                for (JCAgainstDataBean match : matches) {
                    BetConfirmListener.prepareMatch(match);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the bet count as if every selected match were bet on its own.
     */
    public void updateCost() {
        unitCost = PublicMethod.calcSingleBetCount(selectedCounts);
    }

    /**
     * sumCostFromText also sets selectedGroupSize, so a recognised label marks a mix option as
     * chosen. allowsSelection returns true, so the amounts and prize text are then updated from
     * the label.
     */
    void calcCostFromButton(MyButton button) {
        unitCost = sumCostFromText(button.getBtnText());
        if (!allowsSelection()) {
            button.setOnClick(false);
        } else {
            setAmountsFromText(button.getBtnText());
            updatePrizeText();
        }
    }

    /**
     * Labels of the selected buttons in the active set, each followed by a space; empty when that
     * set is not built.
     */
    public String getSelectedText() {
        StringBuffer selected = new StringBuffer();
        try {
            if (useFreeButtons) {
                if (freeButtons != null) {
                    for (MyButton button : freeButtons) {
                        if (button.isOnClick()) {
                            selected.append(button.getBtnText()).append(" ");
                        }
                    }
                }
            } else if (mixButtons != null) {
                for (MyButton button : mixButtons) {
                    if (button.isOnClick()) {
                        selected.append(button.getBtnText()).append(" ");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selected.toString();
    }

    /**
     * True when min is not positive or max exceeds maxSelect; e.g. with maxSelect 8, (9, 3) and
     * (5, 0) give true and (5, 3) gives false.
     */
    public boolean isOverLimit(int max, int min) {
        return min <= 0 || max > maxSelect;
    }

    /**
     * Smallest selected pass size: the index of the first selected free button plus 2, or 0 when
     * none is selected.
     */
    public int firstSelectedGroup() {
        int size = 0;
        for (int i = 0; i < freeButtons.length; i++) {
            if (freeButtons[i].isOnClick()) {
                size = i + 2;
                break;
            }
        }
        return size;
    }

    /**
     * Number of buttons for a capped match count. Free mode gives count - 1 pass sizes (2 up to
     * count), so 5 matches give 4, and 0 or 1 match gives none. Mix mode gives the running number
     * of radioTextIds labels for 3 up to count matches, with fewer than 3 giving none. Counts
     * above 8 are treated as 8.
     */
    private int comboCountFor(int count, boolean mixMode) {
        int value = 0;
        switch (count) {
            case 0:
            case 1:
                break;
            case 2:
                if (!mixMode) {
                    value = 1;
                }
                break;
            case 3:
                value = mixMode ? 2 : 2;
                break;
            case 4:
                value = mixMode ? 6 : 3;
                break;
            case 5:
                value = mixMode ? 12 : 4;
                break;
            case 6:
                value = mixMode ? 21 : 5;
                break;
            case 7:
                value = mixMode ? 26 : 6;
                break;
            case 8:
                value = mixMode ? 32 : 7;
                break;
            default:
                value = mixMode ? 32 : 7;
                break;
        }
        return value;
    }

    /**
     * Maps a maximum pass count to the index below which buttons get setEnable. Free mode gives
     * count - 1 for 1 to 7 and 7 for 8 or 9; mix mode gives 32 for 1 to 9. Any other count,
     * including 0 and negatives, gives 0.
     */
    public int toComboIndex(int count, boolean mixMode) {
        int itemIndex = 32;
        switch (count) {
            case 1:
                if (mixMode) {
                    itemIndex = 32;
                } else {
                    itemIndex = 0;
                }
                break;

            case 2:
                if (mixMode) {
                    itemIndex = 32;
                } else {
                    itemIndex = 1;
                }
                break;
            case 3:
                if (mixMode) {
                    itemIndex = 32;
                } else {
                    itemIndex = 2;
                }
                break;
            case 4:
                if (mixMode) {
                    itemIndex = 32;
                } else {
                    itemIndex = 3;
                }
                break;
            case 5:
                if (mixMode) {
                    itemIndex = 32;
                } else {
                    itemIndex = 4;
                }
                break;
            case 6:
                if (mixMode) {
                    itemIndex = 32;
                } else {
                    itemIndex = 5;
                }
                break;
            case 7:
                if (mixMode) {
                    itemIndex = 32;
                } else {
                    itemIndex = 6;
                }
                break;
            case 8:
            case 9:
                if (mixMode) {
                    itemIndex = 32;
                } else {
                    itemIndex = 7;
                }
                break;
            default:
                itemIndex = 0;
                break;
        }
        return itemIndex;
    }

    /**
     * Bet string built from whichever button set useFreeButtons marks as active.
     */
    public String getBetText() {
        return useFreeButtons ? buildFreeBetText() : buildMixBetText();
    }

    /**
     * Clears the match tallies and totals and returns to free mode; selectedGroupSize and
     * lastSelectedId are left as they are.
     */
    public void reset() {
        clearMatchState();
        minTotal = 0;
        maxTotal = 0;
        summaryText = "";
        unitCost = 0;
        useFreeButtons = true;
    }

    private void clearMatchState() {
        danFlags.clear();
        selectedCounts.clear();
        selectedMatchCount = 0;
        minTotal = 0;
        maxTotal = 0;
    }

    /**
     * Joins the bet code of each selected free button with "!" and drops the trailing one, so two
     * selections give "codeA!codeB". Returns empty when nothing is selected or an exception
     * occurs.
     */
    private String buildFreeBetText() {
        StringBuffer buffer = new StringBuffer();
        String result = "";
        try {
            for (int i = 0; i < freeButtons.length; i++) {
                MyButton button = freeButtons[i];
                if (button.isOnClick()) {
                    buffer.append(betHelper.getBetCode(button.getBtnText(), matches) + "!");
                }
            }
            if (buffer.length() != 0) {
                result = buffer.substring(0, buffer.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Banker bet code from betHelper, produced only once at least one bet is counted; otherwise
     * empty.
     */
    public String getDanText() {
        StringBuffer buffer = new StringBuffer();
        try {
            if (unitCost > 0) {
                buffer.append(betHelper.getBetCode(context.getString(R.string.jc_touzhu_DAN), matches));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Same joining as buildFreeBetText, but over the mix buttons; returns empty when none is
     * selected.
     */
    private String buildMixBetText() {
        String result = "";
        StringBuffer buffer = new StringBuffer();
        try {
            for (int i = 0; i < mixButtons.length; i++) {
                MyButton button = mixButtons[i];
                if (button.isOnClick()) {
                    buffer.append(betHelper.getBetCode(button.getBtnText(), matches) + "!");
                }
            }
            if (buffer.length() != 0) {
                result = buffer.substring(0, buffer.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer == null || "".equals(buffer) || buffer.length() == 0 ? "" : result;
    }

    /**
     * Finds the mix label the text equals and sums comboBetCount over that option's pass sizes;
     * e.g. the radio4_11 label adds the counts for passes of 2, 3 and 4 among 4 matches. It also
     * sets selectedGroupSize to the option's match count. Unrecognised text returns 0 and leaves
     * selectedGroupSize unchanged.
     */
    private int sumCostFromText(String text) {
        int cost = 0;
        if (text.equals(getText(R.string.jc_touzhu_radio3_3))) {
            cost = comboBetCount(3, 2);
            selectedGroupSize = 3;
        } else if (text.equals(getText(R.string.jc_touzhu_radio3_4))) {
            cost = comboBetCount(3, 2) + comboBetCount(3, 3);
            selectedGroupSize = 3;
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_4))) {
            cost = comboBetCount(4, 3);
            selectedGroupSize = 4;
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_5))) {
            cost = comboBetCount(4, 3) + comboBetCount(4, 4);
            selectedGroupSize = 4;
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_6))) {
            cost = comboBetCount(4, 2);
            selectedGroupSize = 4;
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_11))) {
            cost = comboBetCount(4, 2) + comboBetCount(4, 3) + comboBetCount(4, 4);
            selectedGroupSize = 4;
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_5))) {
            cost = comboBetCount(5, 4);
            selectedGroupSize = 5;
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_6))) {
            cost = comboBetCount(5, 4) + comboBetCount(5, 5);
            selectedGroupSize = 5;
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_10))) {
            cost = comboBetCount(5, 2);
            selectedGroupSize = 5;
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_16))) {
            cost = comboBetCount(5, 3) + comboBetCount(5, 4) + comboBetCount(5, 5);
            selectedGroupSize = 5;
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_20))) {
            cost = comboBetCount(5, 2) + comboBetCount(5, 3);
            selectedGroupSize = 5;
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_26))) {
            cost = comboBetCount(5, 2) + comboBetCount(5, 3) + comboBetCount(5, 4) + comboBetCount(5, 5);
            selectedGroupSize = 5;
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_6))) {
            cost = comboBetCount(6, 5);
            selectedGroupSize = 6;
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_7))) {
            cost = comboBetCount(6, 5) + comboBetCount(6, 6);
            selectedGroupSize = 6;
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_15))) {
            cost = comboBetCount(6, 2);
            selectedGroupSize = 6;
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_20))) {
            cost = comboBetCount(6, 3);
            selectedGroupSize = 6;
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_22))) {
            cost = comboBetCount(6, 4) + comboBetCount(6, 5) + comboBetCount(6, 6);
            selectedGroupSize = 6;
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_35))) {
            cost = comboBetCount(6, 2) + comboBetCount(6, 3);
            selectedGroupSize = 6;
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_42))) {
            cost = comboBetCount(6, 3) + comboBetCount(6, 4) + comboBetCount(6, 5) + comboBetCount(6, 6);
            selectedGroupSize = 6;
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_50))) {
            cost = comboBetCount(6, 2) + comboBetCount(6, 3) + comboBetCount(6, 4);
            selectedGroupSize = 6;
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_57))) {
            cost = comboBetCount(6, 2) + comboBetCount(6, 3) + comboBetCount(6, 4) + comboBetCount(6, 5) + comboBetCount(6, 6);
            selectedGroupSize = 6;
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_7))) {
            cost = comboBetCount(7, 6);
            selectedGroupSize = 7;
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_8))) {
            cost = comboBetCount(7, 6) + comboBetCount(7, 7);
            selectedGroupSize = 7;
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_21))) {
            cost = comboBetCount(7, 5);
            selectedGroupSize = 7;
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_35))) {
            cost = comboBetCount(7, 4);
            selectedGroupSize = 7;
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_120))) {
            cost = comboBetCount(7, 2) + comboBetCount(7, 3) + comboBetCount(7, 4) + comboBetCount(7, 5) + comboBetCount(7, 6) + comboBetCount(7, 7);
            selectedGroupSize = 7;
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_8))) {
            cost = comboBetCount(8, 7);
            selectedGroupSize = 8;
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_9))) {
            cost = comboBetCount(8, 7) + comboBetCount(8, 8);
            selectedGroupSize = 8;
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_28))) {
            cost = comboBetCount(8, 6);
            selectedGroupSize = 8;
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_56))) {
            cost = comboBetCount(8, 5);
            selectedGroupSize = 8;
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_70))) {
            cost = comboBetCount(8, 4);
            selectedGroupSize = 8;
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_247))) {
            cost = comboBetCount(8, 2) + comboBetCount(8, 3) + comboBetCount(8, 4) + comboBetCount(8, 5) + comboBetCount(8, 6) + comboBetCount(8, 7) + comboBetCount(8, 8);
            selectedGroupSize = 8;
        }
        return cost;
    }

    /**
     * Bet count for passSize-match combinations out of matchCount, given each match's selection
     * count and the banker flags.
     */
    private int comboBetCount(int matchCount, int passCount) {
        return PublicMethod.getGroupBetCount(matchCount, selectedCounts, passCount, danFlags, countDan());
    }

    /**
     * reset empties selectedCounts and danFlags, so updateSummary has to run after it to refill
     * them.
     */
    private void resetAll() {
        reset();
        updateSummary();
    }

    /**
     * Rebuilds selectedCounts, danFlags and selectedMatchCount from each match's selectedStateMap,
     * skipping matches with nothing selected. For example, 4 matches with 2, 0, 1 and 3 selections
     * give ["2", "1", "3"] and a count of 3. A null or empty match list leaves all three cleared.
     */
    public void updateSummary() {
        clearMatchState();
        if (matches == null || matches.size() <= 0) {
            return;
        }
        for (JCAgainstDataBean match : matches) {
            if (match.selectedStateMap.size() > 0) {
                selectedCounts.add("" + match.selectedStateMap.size());
                selectedMatchCount++;
                if (match.isDan()) {
                    danFlags.add(true);
                } else {
                    danFlags.add(false);
                }
            }
        }
    }

    /**
     * For the given mix label, minTotal becomes the sum of calcMinComboPrize over the option's
     * pass sizes, and maxTotal takes calcMaxComboPrize of its smallest pass size; e.g. the
     * radio5_16 label sums sizes 3, 4 and 5 and uses size 3 for maxTotal. Unknown text leaves both
     * unchanged but still redraws.
     */
    private void setAmountsFromText(String text) {
        if (text.equals(getText(R.string.jc_touzhu_radio3_3))) {
            minTotal = calcMinComboPrize(3, 2);
            maxTotal = calcMaxComboPrize(3, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio3_4))) {
            minTotal = calcMinComboPrize(3, 2) + calcMinComboPrize(3, 3);
            maxTotal = calcMaxComboPrize(3, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_4))) {
            minTotal = calcMinComboPrize(4, 3);
            maxTotal = calcMaxComboPrize(4, 3);
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_5))) {
            minTotal = calcMinComboPrize(4, 3) + calcMinComboPrize(4, 4);
            maxTotal = calcMaxComboPrize(4, 3);
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_6))) {
            minTotal = calcMinComboPrize(4, 2);
            maxTotal = calcMaxComboPrize(4, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_11))) {
            minTotal = calcMinComboPrize(4, 2) + calcMinComboPrize(4, 3) + calcMinComboPrize(4, 4);
            maxTotal = calcMaxComboPrize(4, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_5))) {
            minTotal = calcMinComboPrize(5, 4);
            maxTotal = calcMaxComboPrize(5, 4);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_6))) {
            minTotal = calcMinComboPrize(5, 4) + calcMinComboPrize(5, 5);
            maxTotal = calcMaxComboPrize(5, 4);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_10))) {
            minTotal = calcMinComboPrize(5, 2);
            maxTotal = calcMaxComboPrize(5, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_16))) {
            minTotal = calcMinComboPrize(5, 3) + calcMinComboPrize(5, 4) + calcMinComboPrize(5, 5);
            maxTotal = calcMaxComboPrize(5, 3);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_20))) {
            minTotal = calcMinComboPrize(5, 2) + calcMinComboPrize(5, 3);
            maxTotal = calcMaxComboPrize(5, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_26))) {
            minTotal = calcMinComboPrize(5, 2) + calcMinComboPrize(5, 3) + calcMinComboPrize(5, 4) + calcMinComboPrize(5, 5);
            maxTotal = calcMaxComboPrize(5, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_6))) {
            minTotal = calcMinComboPrize(6, 5);
            maxTotal = calcMaxComboPrize(6, 5);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_7))) {
            minTotal = calcMinComboPrize(6, 5) + calcMinComboPrize(6, 6);
            maxTotal = calcMaxComboPrize(6, 5);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_15))) {
            minTotal = calcMinComboPrize(6, 2);
            maxTotal = calcMaxComboPrize(6, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_20))) {
            minTotal = calcMinComboPrize(6, 3);
            maxTotal = calcMaxComboPrize(6, 3);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_22))) {
            minTotal = calcMinComboPrize(6, 4) + calcMinComboPrize(6, 5) + calcMinComboPrize(6, 6);
            maxTotal = calcMaxComboPrize(6, 4);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_35))) {
            minTotal = calcMinComboPrize(6, 2) + calcMinComboPrize(6, 3);
            maxTotal = calcMaxComboPrize(6, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_42))) {
            minTotal = calcMinComboPrize(6, 3) + calcMinComboPrize(6, 4) + calcMinComboPrize(6, 5) + calcMinComboPrize(6, 6);
            maxTotal = calcMaxComboPrize(6, 3);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_50))) {
            minTotal = calcMinComboPrize(6, 2) + calcMinComboPrize(6, 3) + calcMinComboPrize(6, 4);
            maxTotal = calcMaxComboPrize(6, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_57))) {
            minTotal = calcMinComboPrize(6, 2) + calcMinComboPrize(6, 3) + calcMinComboPrize(6, 4) + calcMinComboPrize(6, 5) + calcMinComboPrize(6, 6);
            maxTotal = calcMaxComboPrize(6, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_7))) {
            minTotal = calcMinComboPrize(7, 6);
            maxTotal = calcMaxComboPrize(7, 6);
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_8))) {
            minTotal = calcMinComboPrize(7, 6) + calcMinComboPrize(7, 7);
            maxTotal = calcMaxComboPrize(7, 6);
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_21))) {
            minTotal = calcMinComboPrize(7, 5);
            maxTotal = calcMaxComboPrize(7, 5);
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_35))) {
            minTotal = calcMinComboPrize(7, 4);
            maxTotal = calcMaxComboPrize(7, 4);
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_120))) {
            minTotal = calcMinComboPrize(7, 2) + calcMinComboPrize(7, 3) + calcMinComboPrize(7, 4) + calcMinComboPrize(7, 5) + calcMinComboPrize(7, 6) + calcMinComboPrize(7, 7);
            maxTotal = calcMaxComboPrize(7, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_8))) {
            minTotal = calcMinComboPrize(8, 7);
            maxTotal = calcMaxComboPrize(8, 7);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_9))) {
            minTotal = calcMinComboPrize(8, 7) + calcMinComboPrize(8, 8);
            maxTotal = calcMaxComboPrize(8, 7);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_28))) {
            minTotal = calcMinComboPrize(8, 6);
            maxTotal = calcMaxComboPrize(8, 6);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_56))) {
            minTotal = calcMinComboPrize(8, 5);
            maxTotal = calcMaxComboPrize(8, 5);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_70))) {
            minTotal = calcMinComboPrize(8, 4);
            maxTotal = calcMaxComboPrize(8, 4);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_247))) {
            minTotal = calcMinComboPrize(8, 2) + calcMinComboPrize(8, 3) + calcMinComboPrize(8, 4) + calcMinComboPrize(8, 5) + calcMinComboPrize(8, 6) + calcMinComboPrize(8, 7) + calcMinComboPrize(8, 8);
            maxTotal = calcMaxComboPrize(8, 2);
        }
        updatePrizeText();
    }

    private String getText(int resId) {
        return context.getString(resId);
    }

    private boolean allowsSelection() {
        return true;
    }

    /**
     * Standard play sums prizes with OddsCalculator.sumFreePrize over betHelper's odds; play 3011
     * or special 3010 uses calcMaxPrize over each match's own maximum prize.
     */
    private double calcPrizeFor(int count) {
        return !"3011".equals(playType) && !isSpecialPlay() ? OddsCalculator.sumFreePrize(betHelper.getOddsList(
                matches), count, danFlags, countDan()) : calcMaxPrize(count);
    }

    /**
     * Sums calcPrize(max) over every count-sized combination of matches; when count equals the
     * list size there is just one combination. E.g. 3 matches with count 2 sum the combinations
     * {0,1}, {0,2} and {1,2}. It uses every match in the list, not only the selected ones.
     */
    private double calcMaxPrize(int count) {
        double max = 0;
        if (matches.size() == count) {
            max = calcPrize(matches, true);
        } else {
            List<int[]> list = PublicMethod.getCombinations(matches.size(), count);
            for (int i = 0; i < list.size(); i++) {
                int[] combos = list.get(i);
                List<JCAgainstDataBean> infos = new ArrayList<JCAgainstDataBean>();
                for (int j = 0; j < combos.length; j++) {
                    infos.add(matches.get(combos[j]));
                }
                max += calcPrize(infos, true);
            }
        }
        return max;
    }

    /**
     * Smallest non-zero combination prize, or 0 when every combination's prize is zero; a count
     * equal to the list size uses the single full combination directly.
     */
    private double calcMinPrize(int count) {
        List<Double> sorted = new ArrayList<Double>();
        double min = 0;
        if (matches.size() == count) {
            min = calcPrize(matches, false);
        } else {
            List<int[]> list = PublicMethod.getCombinations(matches.size(), count);
            for (int i = 0; i < list.size(); i++) {
                int[] combos = list.get(i);
                List<JCAgainstDataBean> infos = new ArrayList<>();
                for (int j = 0; j < combos.length; j++) {
                    infos.add(matches.get(combos[j]));
                }
                double prize = calcPrize(infos, false);
                if (prize != 0)
                    sorted.add(prize);
            }
            if (sorted.size() > 0) {
                Collections.sort(sorted);
                min = sorted.get(0);
            } else {
                min = 0;
            }
        }
        return min;
    }

    /**
     * Multiplies each match's max or min prize, then doubles the product; e.g. 1.5 and 2.1 give
     * 3.15, then 6.3. Going through BigDecimal on String.valueOf keeps each step free of binary
     * rounding error. A null or empty list gives 0, and on an exception the product so far is
     * returned.
     */
    private double calcPrize(List<JCAgainstDataBean> infos, boolean max) {
        double prize = 0;
        if (infos == null || infos.size() == 0) {
            return 0;
        }
        prize = 1;
        try {
            for (int i = 0; i < infos.size(); i++) {
                double odds = max ? infos.get(i).getMaxprize() : infos.get(i).getMinPrize();
                prize = new BigDecimal(String.valueOf(prize))
                        .multiply(new BigDecimal(String.valueOf(odds))).doubleValue();
            }
            prize = new BigDecimal(String.valueOf(prize)).multiply(new BigDecimal("2")).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prize;
    }

    private double calcMinComboPrize(int matchCount, int comboSize) {
        return OddsCalculator.sumComboPrize(matchCount, betHelper.getOddsList(matches), comboSize, danFlags, countDan());
    }

    /**
     * When there are more bankers than the pass size, lowestDanComboPrize is used with the
     * per-match selection counts; otherwise it uses lowestComboPrize.
     */
    private double calcMaxComboPrize(int matchCount, int comboSize) {
        int danCount = countDan();
        return danCount > comboSize ? OddsCalculator.lowestDanComboPrize(betHelper.getOddsList(matches), selectedCounts,
                danFlags, matchCount, comboSize, danCount) : OddsCalculator.lowestComboPrize(matchCount, betHelper.getOddsList(
                matches), comboSize, danFlags, danCount);
    }

    /**
     * Lowest prize for a pass size: OddsCalculator.lowestFreePrize for standard play, or
     * calcMinPrize for 3011 and special 3010. It returns 0 if either one throws.
     */
    private double calcBonus(int selectedCount) {
        double bonus;
        try {
            bonus = !"3011".equals(playType) && !isSpecialPlay() ? OddsCalculator.lowestFreePrize(betHelper.getOddsList(
                    matches), selectedCount, danFlags, countDan()) : calcMinPrize(selectedCount);
        } catch (Exception e) {
            e.printStackTrace();
            bonus = 0;
        }
        return bonus;
    }

    /**
     * Play 3010 while getMatchStatus returns 0; in this case several amounts switch to per-match
     * prize calculations.
     */
    private boolean isSpecialPlay() {
        return "3010".equals(playType) && PublicMethod.getMatchStatus(matches) == 0;
    }

    private int countDan() {
        int count = 0;
        for (int i = 0; i < danFlags.size(); i++) {
            if (danFlags.get(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Bet count for one free pass size; an effect of 0 returns 0 without calling the helper.
     */
    public int getComboCount(int effect) {
        return effect == 0 ? 0 : PublicMethod.getFreeBetCount(selectedCounts, effect, danFlags, countDan());
    }

    /**
     * The multiple typed in multipleEdit, passed through getValidNumber; 0 when parsing fails,
     * which zeroes every amount shown.
     */
    private int getMultiple() {
        int multiple = 0;
        try {
            multiple = Integer.valueOf(PublicMethod.getValidNumber(multipleEdit.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return multiple;
    }

    /**
     * Single mode builds the range straight from the odds (with per-match variants for 3011 and
     * special 3010), or shows zeros when no match is selected. Multi mode formats maxTotal and
     * minTotal times the multiple. Both paths end by redrawing the summary views.
     */
    public void updatePrizeText() {
        if (singleMode) {
            if (filterSelected(matches).size() > 0) {
                if (isSpecialPlay() || "3011".equals(playType)) {
                    String min = OddsCalculator.formatLowPrize(betHelper.getLowOddsList(matches), getMultiple());
                    List bets = betHelper.getOddsList(matches);
                    String max = "3011".equals(playType) ? OddsCalculator.formatHighPrizeByMatches(matches,
                            getMultiple()) : OddsCalculator.formatHighPrize(bets, getMultiple());
                    summaryText = min + "~" + max;
                } else {
                    summaryText = OddsCalculator.formatPrizeRange(betHelper.getOddsList(matches), getMultiple());
                }
            } else {
                summaryText = "0.00" + currencyUnit + "~0.00" + currencyUnit;
            }
        } else {
            summaryText = formatAmountRange(getMultiple());
        }
        updateSummaryView();
    }

    /**
     * Matches with at least one selected state; a null source gives an empty list.
     */
    private List<JCAgainstDataBean> filterSelected(List<JCAgainstDataBean> source) {
        List<JCAgainstDataBean> selected = new ArrayList<JCAgainstDataBean>();
        if (source == null) {
            return selected;
        }
        for (JCAgainstDataBean match : source) {
            if (match.selectedStateMap.size() > 0) {
                selected.add(match);
            }
        }
        return selected;
    }

    /**
     * Retallies the selections; in single mode it then derives the cost and prize directly. In
     * multi mode it deselects every free and mix button, turns off the default preselection and
     * shows a zero range, leaving the pass type for the user to choose.
     */
    public void refreshForMode() {
        updateSummary();
        if (singleMode) {
            unitCost = PublicMethod.calcSingleBetCount(selectedCounts);
            updatePrizeText();
            return;
        }
        autoSelectLast = false;
        unitCost = 0;
        summaryText = formatAmountRange(0);
        if (freeButtons != null) {
            for (MyButton button : freeButtons) {
                button.setOnClick(false);
                button.setDefaultBtn(false);
                button.switchBg();
            }
        }
        if (mixButtons != null) {
            for (MyButton button : mixButtons) {
                button.setOnClick(false);
                button.setDefaultBtn(false);
                button.switchBg();
            }
        }
        updateSummaryView();
    }

    /**
     * HTML mode fills both views; plain mode sets only summaryView and leaves prizeText as it was.
     */
    public void updateSummaryView() {
        if (htmlSummary) {
            summaryView.setText(Html.fromHtml(getSummaryHtml()));
            prizeText.setText(getPrizeDisplay());
        } else {
            summaryView.setText(getPlainSummary());
        }
    }

    /**
     * Produces bets 注, multiple 倍, two spaces, then 共 with the total and unit in colour; e.g. 3
     * bets at multiple 2 give "3注2倍  共12" followed by the unit.
     */
    public String getSummaryHtml() {
        int multiple = getMultiple();
        StringBuffer buffer = new StringBuffer();
        buffer.append(unitCost);
        buffer.append("注");
        buffer.append(multiple);
        buffer.append("倍");
        buffer.append("  ");
        String totalAmount = "共" + getTotalAmount() + currencyUnit;
        String styledAmount = PublicMethod.getColorText(totalAmount, "#f0af15");
        buffer.append(styledAmount);
        return buffer.toString();
    }

    /**
     * Writes the unit swap back into summaryText, so getPrizeText returns the replaced text
     * afterwards.
     */
    public String getPrizeDisplay() {
        StringBuffer buffer = new StringBuffer();
        summaryText = summaryText.replace("元", currencyUnit);
        buffer.append("模拟奖金:").append(summaryText);
        return buffer.toString();
    }

    /**
     * The 认购 and 保底 amounts are always written as 0.
     */
    public String getPlainSummary() {
        int multiple = getMultiple();
        StringBuffer buffer = new StringBuffer();
        buffer.append(unitCost);
        buffer.append("注");
        buffer.append("   ").append(multiple).append("倍\n");
        buffer.append("认购").append(0).append(currencyUnit).append("   ");
        buffer.append("保底").append(0).append(currencyUnit).append("    ");
        buffer.append("共").append(getTotalAmount()).append(currencyUnit);
        return buffer.toString();
    }

    /**
     * unitCost × multiple × 2, computed as a long; e.g. 5 bets at multiple 3 give 30.
     */
    public long getTotalAmount() {
        long total = 0;
        try {
            total = unitCost * getMultiple() * 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    public String getPrizeText() {
        return summaryText;
    }

    /**
     * The value printed first, held in the local min, is maxTotal × multiple, and the second is
     * minTotal × multiple. Minus signs are stripped, so a total pushed below zero by subtraction
     * shows as its absolute value. E.g. maxTotal 4.5, minTotal 12 and multiple 2 print
     * formatDouble(9.0), then formatDouble(24.0).
     */
    public String formatAmountRange(int multiple) {
        double max = multiple * minTotal;
        double min = maxTotal * multiple;
        StringBuffer buffer = new StringBuffer();
        String maxText = PublicMethod.formatDouble(min);
        if (!TextUtils.isEmpty(maxText) && maxText.contains("-")) {
            maxText = maxText.replace("-", "");
        }
        String minText = PublicMethod.formatDouble(max);
        if (!TextUtils.isEmpty(minText) && minText.contains("-")) {
            minText = minText.replace("-", "");
        }
        buffer.append(maxText).append(currencyUnit + "~").append(minText).append(currencyUnit + " ");
        return buffer.toString();
    }

    /**
     * Label resource of the last free button for a match count: 3 matches give comboCountFor = 2,
     * so checkTextIds[1]. Expects a count of at least 2, since lower counts index -1.
     */
    public int getButtonText(int count) {
        return checkTextIds[comboCountFor(count, false) - 1];
    }

    public long getUnitCost() {
        return unitCost;
    }
}
