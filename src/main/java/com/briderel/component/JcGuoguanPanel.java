/*
 * Builds and runs the pass-type panel for football betting. It has a grid of free-pass buttons,
 * where the button at index i stands for i + 2 teams and several may be selected, and a grid of
 * combination buttons drawn from 32 labels, where a click leaves one selected. init stores the
 * views and the calculator, counts the teams with selections into selectCounts and danFlags, and
 * preloads amounts. getOptionView or refreshView then inflates the layout and builds the free
 * buttons before the combination buttons. Clicks update the shared totals minPrize, maxPrize and
 * betAmount, which recalcPrize turns into prize text and refreshDisplay writes to the summary
 * views. freeMode decides which grid the bet strings are read from.
 */
package com.briderel.component;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.information.football.R;
import com.briderel.model.LqTeamsInfo;
import com.briderel.util.DensityUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.lottery.OddsCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 竞彩足球-过关方式面板
 * 包含自由过关和组合过关两部分
 */
public class JcGuoguanPanel {

    // ==================== 核心字段 ====================
    private List<LqTeamsInfo> teams;
    /**
     * Used for resources, inflation and button creation; init must set it before getOptionView or
     * refreshView is called.
     */
    Context context;
    private int multiplier;
    /**
     * Supplies the play index that decides which buttons start with the gray style. It also
     * supplies the odds lists, selection values and bet codes for the chosen pass types.
     */
    private JcBetView.BetCalculator calculator;
    /**
     * Free-pass buttons. The button at index i also has id i and stands for i + 2 teams, which is
     * how updateAmounts and getSelectedIndex read it.
     */
    MyButton[] singleButtons;
    /**
     * Combination buttons; the button with id i shows mixedTextIds[i], and a click leaves only one
     * of them selected.
     */
    MyButton[] mixedButtons;
    /**
     * Receives the bet summary; refreshDisplay writes HTML or plain text here depending on
     * isSimpleDisplay.
     */
    private TextView summaryView;
    /**
     * Receives the theory prize text, and only when isSimpleDisplay is true.
     */
    private TextView prizeView;
    /**
     * Its text is the multiple. getMultiple strips it to digits on every read, so totals follow
     * whatever the view shows at that moment.
     */
    private TextView multipleView;
    /**
     * Shows the message for the last chosen button, taken from freeMessages or mixedMessages by
     * button id.
     */
    TextView messageView;
    /**
     * Title above the combination grid; it is hidden together with the grid for play code 3005.
     */
    private TextView zuheTitleView;

    // ==================== 按钮数据配置 ====================
    private int[] checkTextIds = {
            R.string.jc_touzhu_check1, R.string.jc_touzhu_check2,
            R.string.jc_touzhu_check3, R.string.jc_touzhu_check4,
            R.string.jc_touzhu_check5, R.string.jc_touzhu_check6,
            R.string.jc_touzhu_check7};
    /**
     * Labels of the 32 combination buttons, grouped by team count. The cumulative group sizes 2,
     * 6, 12, 21, 26 and 32 are the mixed values getCombinationCount returns for three to eight
     * teams, so the first N entries are exactly the options shown for that many teams.
     */
    private int[] mixedTextIds = {
            R.string.jc_touzhu_radio3_3, R.string.jc_touzhu_radio3_4,
            R.string.jc_touzhu_radio4_4, R.string.jc_touzhu_radio4_5,
            R.string.jc_touzhu_radio4_6, R.string.jc_touzhu_radio4_11,
            R.string.jc_touzhu_radio5_5, R.string.jc_touzhu_radio5_6,
            R.string.jc_touzhu_radio5_10, R.string.jc_touzhu_radio5_16,
            R.string.jc_touzhu_radio5_20, R.string.jc_touzhu_radio5_26,
            R.string.jc_touzhu_radio6_6, R.string.jc_touzhu_radio6_7,
            R.string.jc_touzhu_radio6_15, R.string.jc_touzhu_radio6_20,
            R.string.jc_touzhu_radio6_22, R.string.jc_touzhu_radio6_35,
            R.string.jc_touzhu_radio6_42, R.string.jc_touzhu_radio6_50,
            R.string.jc_touzhu_radio6_57, R.string.jc_touzhu_radio7_7,
            R.string.jc_touzhu_radio7_8, R.string.jc_touzhu_radio7_21,
            R.string.jc_touzhu_radio7_35, R.string.jc_touzhu_radio7_120,
            R.string.jc_touzhu_radio8_8, R.string.jc_touzhu_radio8_9,
            R.string.jc_touzhu_radio8_28, R.string.jc_touzhu_radio8_56,
            R.string.jc_touzhu_radio8_70, R.string.jc_touzhu_radio8_247,
    };

    /**
     * Two drawables handed to every button through initBg.
     */
    private int[] buttonBgIds = {
            R.drawable.common_btn_normal, R.drawable.common_btn_click};
    /**
     * Filled in init from colour resources and shared by all buttons through setPaintColorArray.
     */
    private int[] textColors = new int[2];
    /**
     * Message per free button, indexed by button id. It is loaded in init, so init must run before
     * buttons are built or clicked.
     */
    private String[] freeMessages;
    /**
     * Message per combination button, indexed by button id in the same order as mixedTextIds.
     */
    String[] mixedMessages;

    // ==================== 状态字段 ====================
    boolean freeMode = true;
    /**
     * Cleared only by resetCheckState; while it is false, createButton no longer preselects the
     * last free button.
     */
    private boolean defaultSelectable = true;
    /**
     * Set after a combination button is chosen. The next free-button click zeroes the amounts
     * before adjusting them, because betAmount then holds a combination count and not a running
     * sum of free counts.
     */
    boolean pendingRecalc = false;
    /**
     * Compound mode counts bets over all selections at once, derives theory money straight from
     * the odds lists, and lets the panel build with a single selected team.
     */
    private boolean isCompound = false;
    /**
     * Picks the layout in refreshDisplay: true writes HTML to summaryView and theory text to
     * prizeView, while false writes plain text to summaryView only.
     */
    private boolean isSimpleDisplay = true;
    /**
     * A restored panel skips the default preselection in createButton. When the layout is built,
     * it reselects selectedIds or selectedId instead.
     */
    boolean isRestored = false;
    /**
     * Stays true until a free button that is not the default is clicked. While it is true,
     * clicking the default button zeroes the amounts instead of adding or subtracting.
     */
    private boolean defaultFlag = true;
    private int defaultMinCount = 2;
    /**
     * Caps the team count used for button counts; init and setMaxPassMode set it.
     */
    private int maxPick = 8;
    /**
     * Compared with "3005", which switches the odds sources and prize text and hides the
     * combination grid.
     */
    private String playCode = "";

    // ==================== 选中数据 ====================
    private int selectedTeamCount = 0;
    /**
     * Team count of the active combination choice, set by parseMatchType; 0 means no combination
     * choice is active.
     */
    private int matchCount = 0;
    /**
     * Id of the chosen combination button, or -1 for none; restoreMixedSelection looks it up again
     * after a rebuild.
     */
    int selectedId = -1;
    /**
     * Ids of the selected free buttons, kept for restoring. It is a ConcurrentHashMap, so
     * applyDanStates can remove keys while iterating keySet without a
     * ConcurrentModificationException.
     */
    Map<Integer, Boolean> selectedIds = new ConcurrentHashMap<>();
    /**
     * Ids of the free buttons in the current build, refilled by addButtonRow; applyDanStates drops
     * stored ids that are missing from it.
     */
    private Map<Integer, Boolean> addedIds = new HashMap<>();

    // ==================== 计算结果 ====================
    private List<String> selectCounts = new ArrayList<>();
    /**
     * One flag per entry of selectCounts, true for a team marked as dan; the two lists are filled
     * together and stay parallel.
     */
    private List<Boolean> danFlags = new ArrayList<>();
    /**
     * Per-unit odds totals; formatPrizeRange multiplies both by the multiple.
     */
    public double minPrize = 0;
    public double maxPrize = 0;
    /**
     * Number of bets; getTotalAmount charges 2 per bet per multiple.
     */
    public long betAmount = 0;
    /**
     * Last prize range text, which getPredictMoney returns unchanged.
     */
    private String prizeText = "";
    /**
     * Unit appended to money texts. setUnit replaces it, and buildTheoryText swaps any 元 in
     * prizeText for it.
     */
    private String currencyUnit = "元";

    // ==================== 布局辅助字段 ====================
    private int screenWidth;
    private int btnWidth = 0;
    private int btnHeight = 0;
    private int textY = 0;
    private int gap = 0;
    MyButton[] unusedButtons = new MyButton[7];
    public List<RadioButton> radioButtons = new ArrayList<>();
    /**
     * Buttons per row in both grids.
     */
    private final int baseCount = 3;

    // ==================== 初始化 ====================

    public void init(Context context, List<LqTeamsInfo> teams,
                     int maxPick, String playCode, boolean isSimpleDisplay,
                     JcBetView.BetCalculator calculator, TextView summaryView, TextView prizeView,
                     TextView multipleView, boolean isCompound, boolean isRestored) {
        // Stores the collaborators and resets the flags, then recounts selections so that
        // selectedTeamCount is set before the preload below. Message arrays and colours load last,
        // and createButton needs them, so getOptionView or refreshView must come after init.
        try {
            this.context = context;
            this.maxPick = maxPick;
            this.playCode = playCode;
            this.isSimpleDisplay = isSimpleDisplay;
            this.teams = teams;
            this.calculator = calculator;
            this.summaryView = summaryView;
            this.prizeView = prizeView;
            this.multipleView = multipleView;
            this.isCompound = isCompound;
            this.isRestored = isRestored;
            this.defaultSelectable = true;
            this.pendingRecalc = false;
            this.defaultFlag = true;
            onPreInit();
            computeSizes();
            refreshAll();
            // A fresh panel preloads the totals for the smaller of the selected team count and
            // maxPick to match the default free selection. A restored panel gets its amounts when
            // buttons are reselected.
            if (!isRestored) {
                // For six selected teams and maxPick 4, this preloads the amounts for four teams,
                // which is the count of the last free button the build will show.
                updateWithCount(selectedTeamCount > maxPick ? maxPick : selectedTeamCount);
            }
            // The colours are read here but used only when buttons are created later.
            textColors[0] = context.getResources().getColor(R.color.optimization_order_detail_textcolor);
            textColors[1] = context.getResources().getColor(R.color.text_orange);
            freeMessages = context.getResources().getStringArray(R.array.zq_free_guoguan_select_message_show);
            mixedMessages = context.getResources().getStringArray(R.array.zq_hunhe_guoguan_select_message_show);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public void setUnit(String unit) {
        this.currencyUnit = unit;
    }

    /**
     * Clears the chosen free ids, the combination choice and the amounts. It leaves the buttons,
     * freeMode and selectCounts as they are and does not refresh the view text.
     */
    public void reset() {
        if (selectedIds != null) {
            selectedIds.clear();
        }
        clearMatchState();
        minPrize = 0.0d;
        maxPrize = 0.0d;
        prizeText = "";
        betAmount = 0;
    }
    
    /**
     * Forgets the combination choice, so restoreMixedSelection has nothing to reselect afterwards.
     */
    private void clearMatchState() {
        this.matchCount = 0;
        this.selectedId = -1;
    }

    /**
     * Only later builds use the new cap; buttons that already exist keep their count.
     */
    public void setMaxPassMode(int maxPick) {
        this.maxPick = maxPick;
    }

    private void onPreInit() {
    }

    /**
     * Every button gets the same size, derived from the screen width, so that three fit per row.
     */
    private void computeSizes() {
        screenWidth = DensityUtil.getScreenWidth(context);
        gap = DensityUtil.dipToPx(5, context);
        // For example, a 1080px screen with 35dp worth 105px gives (1080 - 105) / 3 = 325px per
        // button.
        btnWidth = (screenWidth - DensityUtil.dipToPx(35, context)) / 3;
        btnHeight = DensityUtil.dipToPx(42, context);
        textY = DensityUtil.dipToPx(25, context);
    }

    // ==================== 视图创建 ====================

    public View getOptionView() {
        // Builds a layout from the current counts without recounting them; it returns null if
        // building throws.
        View view = null;
        try {
            view = inflateLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Recounts the selections first, so a change in team picks changes the number of buttons. It
     * also zeroes the amounts and sets freeMode through resetState.
     */
    public View refreshView() {
        View view = null;
        try {
            refreshAll();
            view = inflateLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Each call inflates a new view and replaces both button arrays and the title and message
     * views, so views from an earlier call stop being updated.
     */
    private View inflateLayout() {
        // Inflated without a parent, so the layout params are set explicitly on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.buy_jc_myolder_guoguan_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout freeContainer = (LinearLayout) view.findViewById(R.id.buy_jc_older_ziyouguoguan_layout);
        LinearLayout mixedContainer = (LinearLayout) view.findViewById(R.id.buy_jc_older_zuheguoguan_layout);
        zuheTitleView = (TextView) view.findViewById(R.id.jczqzuheguoguan);
        messageView = (TextView) view.findViewById(R.id.jczqGuoGuanMessage);
        // the buttons of an earlier build go with it, also when this one has none
        singleButtons = new MyButton[0];
        mixedButtons = new MyButton[0];
        // A compound panel needs at least one team with a selection, and a normal panel needs at
        // least two. Otherwise the containers and the button arrays stay empty.
        if (isCompound && selectedTeamCount > 0) {
            buildSingleButtons(freeContainer, selectedTeamCount);
            buildMixedButtons(mixedContainer, selectedTeamCount);
        } else if(selectedTeamCount > 1){
            buildSingleButtons(freeContainer, selectedTeamCount);
            buildMixedButtons(mixedContainer, selectedTeamCount);
        }
        return view;
    }

    // ==================== 自由过关区域 ====================

    private void buildSingleButtons(LinearLayout container, int selectedTeamCount) {
        // The team count is capped by maxPick before it sets the number of free buttons.
        int minIndex = selectedTeamCount > maxPick ? maxPick : selectedTeamCount;
        int buttonCount = getCombinationCount(minIndex,false);
        int playIndex = calculator.getPlayIndex();
        // Free buttons whose index is below playIndex - 1 get the gray style. For example,
        // playIndex 3 gives 2, so the buttons for two and three teams get it.
        int minButtonIndex = getIndexForCount(playIndex,false);
        singleButtons = new MyButton[buttonCount];
        int remainder = buttonCount % baseCount;
        addedIds.clear();
        // For eight teams, buttonCount is 7, laid out as two full rows of three followed by a row
        // of one.
        if (buttonCount >= baseCount) {
            int rows = buttonCount / baseCount;
            for (int i = 0; i < rows; i++) {
                addButtonRow(container,baseCount, i, singleButtons, baseCount, minButtonIndex);
            }
            if (remainder > 0) {
                addButtonRow(container,remainder, rows, singleButtons, baseCount, minButtonIndex);
            }
        } else {
            addButtonRow(container,buttonCount, 0, singleButtons, baseCount, minButtonIndex);
        }
        // Runs after all buttons exist and addedIds is filled, because it selects buttons by id
        // and checks stored ids against addedIds.
        applyDanStates();
        // When playIndex is positive and the team count is within maxPick, the last free button
        // also gets the gray style.
        if (!isUnavailable(selectedTeamCount,playIndex)) {
            singleButtons[buttonCount-1].setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color),R.drawable.common_btn_unclick);
        }
    }

    /**
     * Reselects the free side after a build, but only when no combination choice is active. A
     * restored, non-compound panel gets its stored ids back; a fresh panel already has its default
     * from createButton.
     */
    private void applyDanStates(){
        try {
            // An active combination choice (matchCount) is left for restoreMixedSelection, which
            // runs later in inflateLayout.
            // 有设胆的比赛时不恢复自由过关选择
            for (LqTeamsInfo team:teams){
                if (team != null && team.isDan()){
                    return;
                }
            }
            if (matchCount == 0){
                if (!isCompound && isRestored){
                    if (selectedIds != null && selectedIds.size() > 0){
                        // Example: stored ids {1, 5} with a new build holding ids 0 to 2 reselect
                        // button 1 and drop 5. If every stored id were dropped, the last button is
                        // selected once the map is empty.
                        for (int fixedId : selectedIds.keySet()){
                            if (addedIds.containsKey(fixedId)){
                                selectButtonById(fixedId);
                            }else{
                                selectedIds.remove(fixedId);
                                if (0 == selectedIds.size()){
                                    selectButtonById(singleButtons.length - 1);
                                }
                            }
                        }
                    }else{
                        selectButtonById(singleButtons.length - 1);
                    }
                }
                // Set even when nothing was reselected, so the bet strings are read from the free
                // buttons.
                freeMode = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Repeats the steps of a click without onButtonClick's bookkeeping: it adds the amounts for id
     * + 2 teams and leaves selectedIds unchanged.
     */
    private void selectButtonById(int buttonId) {
        try {
            for (MyButton button : singleButtons) {
                // The id equals the index, but the loop compares ids, so null slots are simply
                // passed over.
                if (button == null || button.getId() != buttonId) {
                    continue;
                }
                button.setOnClick(true);
                button.switchBg();
                updateAmounts(button);
                messageView.setText(freeMessages[button.getId()]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the combination choice of a restored panel after the combination buttons have been
     * created.
     */
    private void restoreMixedSelection(){
        try {
            // The smallest combination options use three teams, so with maxPick under three an
            // active choice is dropped along with its amounts, and the free side is restored
            // instead.
            if (maxPick < baseCount && matchCount !=0){
                clearMatchState();
                minPrize = 0;
                maxPrize = 0;
                prizeText = "";
                betAmount = 0;
                applyDanStates();
                return;
            }
            // A fresh or compound panel has no stored combination to reselect.
            if (isCompound || !isRestored){
                return;
            }
            // The stored choice needs more teams than maxPick now allows. The last button, which
            // belongs to the largest team count shown, is selected instead and the stored id is
            // forgotten.
            if (matchCount !=0 && maxPick < matchCount){
                if (mixedButtons != null && mixedButtons.length>0){
                    MyButton button = mixedButtons[mixedButtons.length-1];
                    selectedId = -1;
                    selectMixedButton(button);
                }
                return;
            }
            // Reselects the stored id if it exists in this build; otherwise it falls back to the
            // last button, as above.
            if (matchCount != 0 && mixedButtons != null && mixedButtons.length > 0) {
                boolean supported = false;
                for (MyButton button : mixedButtons) {
                    if(button != null && button.getId() == this.selectedId){
                        supported = true;
                        selectMixedButton(button);
                        break;
                    }
                }
                if(!supported){
                    MyButton button = mixedButtons[mixedButtons.length-1];
                    selectMixedButton(button);
                    this.selectedId = -1;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Unlike a click, it does not deselect other buttons and does not change selectedId.
     */
    private void selectMixedButton(MyButton button){
        button.setOnClick(true);
        button.switchBg();
        pendingRecalc = true;
        // Recomputes betAmount and matchCount from the label, then the prize bounds.
        updateForMixed(button);
        freeMode = false;
        messageView.setText(mixedMessages[button.getId()]);
    }

    /**
     * Adds count buttons as one row. Row r holds ids r * perRow onward; for example, row 1 with
     * three per row holds ids 3, 4 and 5.
     */
    private LinearLayout addButtonRow(LinearLayout container, int count, int startIndex, MyButton[] buttons, int perRow, int minButtonIndex) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < count; i++) {
            int initIndex = startIndex * perRow + i;
            // i is the position within the row, which sets the margin in createButton; initIndex
            // is both the array slot and the button id.
            MyButton button = createButton(i, initIndex, context.getResources().getString(checkTextIds[initIndex]), true);
            buttons[initIndex] = button;
            if(initIndex < minButtonIndex){
                button.setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color),R.drawable.common_btn_unclick);
            }
            row.addView(button);
            addedIds.put(initIndex,true);
        }
        container.addView(row);
        return container;
    }

    /**
     * Adds one row of combination buttons. A button gets the gray style when its id is below
     * minButtonIndex, which here is getIndexForCount(playIndex, true): 32 for playIndex 1 to 9,
     * covering every button, and 0 otherwise.
     */
    private void addMixedRow(LinearLayout container, int startIndex, int count, int minButtonIndex, int playIndex, int selectedTeamCount) {
        LinearLayout row = new LinearLayout(context);
        // Ids from here on belong to options that use all selectedTeamCount teams. Five teams give
        // getCombinationCount(4, true) = 6, so ids 6 to 11 get the gray style when isUnavailable
        // is false.
        int maxButtonIndex = getCombinationCount(selectedTeamCount - 1,true);
        boolean isUnavailable = isUnavailable(selectedTeamCount,playIndex);
        for (int i = 0; i < count; i++) {
            int buttonId = (startIndex * baseCount) + i;
            MyButton button = createButton(i, buttonId, context.getResources().getString(mixedTextIds[buttonId]), false);
            mixedButtons[buttonId] = button;
            if(buttonId < minButtonIndex){
                button.setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color),R.drawable.common_btn_unclick);
            }else if(!isUnavailable && buttonId >=maxButtonIndex){
                button.setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color),R.drawable.common_btn_unclick);
            }
            row.addView(button);
        }
        container.addView(row);
    }

    public void buildMixedButtons(LinearLayout container,int selectedTeamCount){
        int maxLayoutIndex = 0, remainder = 0;
        // 3005 hides the grid but its buttons are still built, so the arrays and the restore steps
        // run the same way.
        if("3005".equals(playCode)){
            zuheTitleView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
        int minIndex = selectedTeamCount > maxPick ? maxPick : selectedTeamCount;
        // Despite its name, this is the number of combination buttons, for example 12 for five
        // teams or 26 for seven.
        int minButtonIndex = getCombinationCount(minIndex,true);
        int playIndex = calculator.getPlayIndex();
        int minAvailable = getIndexForCount(playIndex,true);
        mixedButtons = new MyButton[minButtonIndex];
        // 26 buttons make eight full rows plus one row of two. Three or fewer use the single row
        // below, and zero buttons leave an empty row.
        if(minButtonIndex > baseCount){
            remainder = minButtonIndex % baseCount;
            maxLayoutIndex = minButtonIndex / baseCount;
            for (int i=0; i<maxLayoutIndex; i++){
                addMixedRow(container,i, baseCount,minAvailable,playIndex,selectedTeamCount);
            }
            if (remainder != 0){
                maxLayoutIndex = minButtonIndex / baseCount;
                addMixedRow(container,maxLayoutIndex, remainder,minAvailable, playIndex, selectedTeamCount);
            }
        }else{
            addMixedRow(container,0, minButtonIndex,minAvailable, playIndex, selectedTeamCount);
        }
        // Runs after every combination button exists, since it may select the last one or look one
        // up by selectedId.
        restoreMixedSelection();
    }

    // ==================== 按钮创建 ====================

    private MyButton createButton(int index, int btnId, String label, boolean isFree) {
        MyButton button = new MyButton(context);
        try {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(btnWidth, btnHeight);
            // index is the position in the row. The first button has no left gap so rows start
            // flush, the others are spaced by gap, and every button has gap above it.
            if (index == 0) {
                params.setMargins(0, gap, 0, 0);
            } else {
                params.setMargins(gap, gap, 0, 0);
            }
            button.setLayoutParams(params);
            button.setBtnText(label);
            button.initBg(buttonBgIds);
            button.setPaintColorArray(textColors);
            button.setTextY(textY);
            // The id doubles as the index into the message arrays and, plus 2, as the team count
            // used for amounts.
            button.setId(btnId);
            // The last free button is auto-selected as the default only when no combination choice
            // is active, the panel is not restoring, and resetCheckState() has not cleared
            // defaultSelectable. singleButtons.length is read before isFree, so singleButtons must
            // already be allocated even when mixed buttons are created. inflateLayout therefore
            // builds the free buttons first.
            if (matchCount == 0 && !isRestored && btnId == singleButtons.length - 1 && isFree && defaultSelectable) {
                button.setOnClick(true);
                button.setDefaultBtn(true);
                messageView.setText(freeMessages[button.getId()]);
            }
            button.switchBg();
            // Each listener keeps its own button and whether it belongs to the free or the
            // combination grid.
            button.setOnClickListener(new ButtonClickListener(this,isFree,button));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return button;
    }

    private void onButtonClick(MyButton button) {
        // After onAction, isOnClick gives the state that the rest of this method reacts to.
        button.onAction();
        if(button.isOnClick()){
            messageView.setText(freeMessages[button.getId()]);
            // Records every selected free button, not just this one, so selectedIds matches the
            // grid.
            for (MyButton item:singleButtons){
                if (item.isOnClick()){
                    selectedIds.put(item.getId(),true);
                }
            }
        }else{
            // 取消选中
            boolean isEmpty = true;
            // The loop keeps overwriting the message, so the one shown belongs to the highest
            // still-selected button; with none left, the message is cleared.
            for (int i=0; i<singleButtons.length; i++){
                if (singleButtons[i].isOnClick()){
                    messageView.setText(freeMessages[i]);
                    isEmpty = false;
                }
            }
            if (isEmpty){
                messageView.setText("");
            }
            if (selectedIds.containsKey(button.getId())){
                selectedIds.remove(button.getId());
            }
        }
        // Any click on a non-default button ends the default handling for good.
        if (!button.isDefaultBtn()){
            defaultFlag = false;
        }
        // The default button's amounts were preloaded by init, so its first click zeroes the
        // totals and the display instead of adding or subtracting.
        if (button.isDefaultBtn() && defaultFlag){
            button.setDefaultBtn(false);
            this.defaultFlag = false;
            resetAmounts();
        } else {
            // After a combination choice, betAmount and the prizes belong to that option, so they
            // are zeroed before this click adds or subtracts its own amounts.
            if (pendingRecalc){
                resetAmounts();
                pendingRecalc = false;
            }
            // Choosing a free button clears every combination button and the stored combination
            // choice.
            if(mixedButtons != null){
                for (MyButton mixedButton : mixedButtons){
                    deselectButton(mixedButton);
                }
            }
            freeMode = true;
            clearMatchState();
            updateAmounts(button);
        }
    }
    
    /**
     * Buttons for which isEnabled is false are skipped and keep both their state and their
     * background.
     */
    private void deselectButton(MyButton button) {
        if (!button.isEnabled()){
            return;
        }
        button.setOnClick(false);
        button.switchBg();
        button.setDefaultBtn(false);
    }

    /**
     * Routes a click to the free or the combination handling of its panel.
     */
    private static class ButtonClickListener implements View.OnClickListener {
        private JcGuoguanPanel owner;
        private boolean isFree;
        private MyButton current;

        public ButtonClickListener(JcGuoguanPanel owner, boolean isFree, MyButton current) {
            this.owner = owner;
            this.isFree = isFree;
            this.current = current;
        }

        @Override
        public void onClick(View v) {
            // Buttons for which isEnabled is false ignore clicks.
            if (!current.isEnabled()){
                return;
            }
            if (isFree) {
                // Free clicks can leave several buttons selected, because onButtonClick does not
                // deselect the other free buttons.
                owner.onButtonClick(current);
            } else {
                // 组合过关为单选：取消其余按钮后选中当前按钮
                if (owner.singleButtons != null) {
                    for (MyButton button : owner.singleButtons) {
                        owner.deselectButton(button);
                    }
                }
                if (owner.mixedButtons != null) {
                    for (MyButton button : owner.mixedButtons) {
                        // The current button is skipped, so clicking it again keeps it selected
                        // instead of clearing it.
                        if (button != current) {
                            owner.deselectButton(button);
                        }
                    }
                }
                // selectedIds is left as it is; applyDanStates reads it only when no combination
                // is active.
                current.setOnClick(true);
                current.switchBg();
                // Stored so that a restored panel can reselect this choice.
                owner.selectedId = current.getId();
                owner.freeMode = false;
                owner.messageView.setText(owner.mixedMessages[current.getId()]);
                owner.pendingRecalc = true;
                owner.updateForMixed(current);
            }
        }
    }

    // ==================== 投注额更新 ====================

    final void resetAmounts() {
        // Zeroes the totals but keeps matchCount and the button states; recalcPrize then rebuilds
        // the text from the zeros.
        minPrize = 0d;
        maxPrize = 0d;
        betAmount = 0;
        recalcPrize();
    }

    private void updateAmounts(MyButton button) {
        // Button id i means i + 2 teams, so button 0 is two teams and button 3 is five.
        int playChangeType = button.getId() + 2;
        // Selecting adds this count's minimum odds and bet count, and deselecting subtracts them,
        // so the totals are running sums over the selected buttons.
        if (button.isOnClick()){
            if (isEnabledState()){
                minPrize = minPrize + getOdds(playChangeType);
                betAmount = betAmount + getBetCount(playChangeType);
            } else {
                button.setOnClick(false);
            }
        } else{
            minPrize = minPrize - getOdds(playChangeType);
            betAmount = betAmount - getBetCount(playChangeType);
        }
        // maxPrize is not summed. It comes from the lowest selected button alone: buttons 1 and 3
        // selected give getPrize(3), and none selected gives 0.
        int selectedIndex = getSelectedIndex();
        if (selectedIndex == 0){
            maxPrize = 0d;
        }else{
            maxPrize = getPrize(selectedIndex);
        }
        recalcPrize();
    }
    
    private void updateWithCount(int count) {
        // Adds onto the current totals, so it expects them at zero, as refreshAll leaves them
        // during init.
        minPrize = minPrize + getOdds(count);
        // Compound mode counts bets over all selections at once instead of for this team count.
        if(isCompound){
            betAmount = PublicMethod.countAllBets(selectCounts);
        }else{
            betAmount = betAmount + getBetCount(count);
        }
        maxPrize = getPrize(count);
        recalcPrize();
    }

    private void updateForMixed(MyButton button) {
        // The bet count replaces the total instead of adding to it, since one combination is
        // chosen at a time; parseMatchType also sets matchCount.
        betAmount = parseMatchType(button.getBtnText());
        if (!isEnabledState()){
            button.setOnClick(false);
        }else{
            applyPlayType(button.getBtnText());
            recalcPrize();
        }
    }

    // ==================== 选中信息 ====================

    public String getPassTypeText() {
        // Joins the labels of the selected buttons on the active grid, each followed by a space,
        // so a non-empty result ends with one.
        StringBuffer buffer = new StringBuffer();
        try {
            if (freeMode){
                if(singleButtons != null){
                    for (MyButton button : singleButtons){
                        if (button.isOnClick()){
                            buffer.append(button.getBtnText());
                            buffer.append(" ");
                        }
                    }
                }
            }else{
                if(mixedButtons != null){
                    for (MyButton button : mixedButtons){
                        if (button.isOnClick()){
                            buffer.append(button.getBtnText());
                            buffer.append(" ");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    public boolean isUnavailable(int minIndex,int playIndex) {
        // True when playIndex is zero or less, or the count exceeds maxPick. The build steps add
        // the gray style to extra buttons only when it is false.
        if(playIndex <= 0 || minIndex > maxPick){
            return true;
        }
        return false;
    }

    public int getSelectedIndex() {
        // Returns i + 2 for the first selected free button, or 0 when none is selected.
        int index = 0;
        for (int i = 0; i < singleButtons.length; i++) {
            if (singleButtons[i].isOnClick()) {
                index = i + 2;
                break;
            }
        }
        return index;
    }

    private int getCombinationCount(int selectCount,boolean isMixed) {
        // Returns the number of buttons for a team count. Free gives count - 1 (two teams give 1,
        // five give 4); combination gives the cumulative sizes of the mixedTextIds groups. Three
        // keeps the initial 2 for both, and any count outside 2 to 8, including 0 and 1, gives the
        // eight-team values 7 and 32.
        int count = 2;
        switch (selectCount) {
            case 2:
                count = isMixed ? 0 : 1;
                break;
            case 3:
                break;
            case 4:
                count = isMixed ? 6 : 3;
                break;
            case 5:
                count = isMixed ? 12 : 4;
                break;
            case 6:
                count = isMixed ? 21 : 5;
                break;
            case 7:
                count = isMixed ? 26 : 6;
                break;
            case 8:
                count = isMixed ? 32 : 7;
                break;
            default:
                count = isMixed ? 32 : 7;
                break;
        }
        return count;
    }
    
    public int getIndexForCount(int count,boolean isMixed){
        // For free buttons, 1 to 7 map to count - 1 and both 8 and 9 map to 7; combination gives
        // 32 for 1 to 9. Any other count gives 0 either way, so no button gets the gray style from
        // it.
        switch (count){
            case 1:return isMixed ? 32:0;
            case 2:return isMixed ? 32:1;
            case 3:return isMixed ? 32:2;
            case 4:return isMixed ? 32:3;
            case 5:return isMixed ? 32:4;
            case 6:return isMixed ? 32:5;
            case 7:return isMixed ? 32:6;
            case 8:case 9:return isMixed ? 32:7;
            default:return 0;
        }
    }

    /**
     * The bet strings follow freeMode, so the grid last chosen from decides which values are sent.
     */
    public String getBetOdds() {
        return freeMode ? formatFreeSelections() : formatMixedSelections();
    }

    public String getBetCode() {
        return freeMode ? formatFreeCodes() : formatMixedCodes();
    }

    // ==================== 内部计算/工具方法 ====================

    public void resetState() {
        // Also zeroes selectedTeamCount and clears selectCounts and danFlags through clearLists;
        // the buttons are untouched.
        clearLists();
        minPrize = 0d;
        maxPrize = 0d;
        prizeText = "";
        betAmount = 0;
        freeMode = true;
    }

    /**
     * Odds and bet counts read these lists, so anything that clears them must call
     * recalcSelectedCounts before the next amount update.
     */
    private void clearLists() {
        danFlags.clear();
        selectCounts.clear();
        selectedTeamCount = 0;
        minPrize = 0d;
        maxPrize = 0d;
    }

    private String formatFreeSelections() {
        StringBuffer buffer = new StringBuffer();
        String result = "";
        try {
            // Maps each selected label through the calculator and joins the results with "!",
            // dropping the final one: two selected buttons give "a!b", and none give "".
            for (int i = 0; i < singleButtons.length; i++) {
                MyButton button = singleButtons[i];
                if (button.isOnClick()) {
                    buffer.append(new StringBuffer().append(calculator.getSelectValue(button.getBtnText(), teams, playCode)).append("!"));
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

    public String getSingleBetOdds() {
        StringBuffer buffer = new StringBuffer();
        try {
            // Uses the single-bet label in place of a button label, and gives "" while betAmount
            // is 0 or less.
            if (betAmount > 0) {
                buffer.append(calculator.getSelectValue(context.getString(R.string.jc_touzhu_DAN), teams, playCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    private String formatMixedSelections() {
        String result = "";
        StringBuffer buffer = new StringBuffer();
        try {
            // Joins the same way as formatFreeSelections, over the combination buttons, where a
            // click leaves at most one selected.
            for(int i = 0; i < mixedButtons.length; i++){
                MyButton button = mixedButtons[i];
                if(button.isOnClick()){
                    buffer.append(new StringBuffer().append(calculator.getSelectValue(button.getBtnText(), teams, playCode)).append("!"));
                }
            }
            if(buffer.length() != 0){
                result = buffer.substring(0,buffer.length()-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(null == buffer || "".equals(buffer) || buffer.length() == 0){
            return "";
        }
        return result;
    }

    public String getSingleBetCode() {
        StringBuffer buffer = new StringBuffer();
        try{
            // Bet-code counterpart of getSingleBetOdds, also empty while betAmount is 0 or less.
            if (betAmount > 0){
                buffer.append(calculator.getBetCode(context.getString(R.string.jc_touzhu_DAN), teams, playCode));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return buffer.toString();
    }

    private String formatFreeCodes() {
        StringBuffer buffer = new StringBuffer();
        String result = "";
        try {
            // Joins the calculator's bet codes for the selected free buttons with "!", in the same
            // way as formatFreeSelections.
            for(int i = 0; i < singleButtons.length; i++){
                MyButton button = singleButtons[i];
                if (button.isOnClick()){
                    buffer.append(new StringBuffer().append(calculator.getBetCode(button.getBtnText(), teams,playCode)).append("!"));
                }
            }
            if (buffer.length() != 0){
                result = buffer.substring(0,buffer.length()-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String formatMixedCodes() {
        String result = "";
        StringBuffer buffer = new StringBuffer();
        try {
            // Bet codes of the selected combination buttons, joined the same way.
            for(int i = 0; i < mixedButtons.length; i++){
                MyButton button = mixedButtons[i];
                if(button.isOnClick()){
                    buffer.append(new StringBuffer().append(calculator.getBetCode(button.getBtnText(),teams,playCode)).append("!"));
                }
            }
            if(buffer.length() != 0){
                result = buffer.substring(0,buffer.length()-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(null == buffer || "".equals(buffer) ||
                buffer.length() == 0){
            return "";
        }
        return result;
    }

    private int parseMatchType(String text) {
        int result = 0;
        // Matches the label against each combination string and sums countCombinations over the
        // pick sizes that option covers. For example, the radio4_11 label sums the counts for 2, 3
        // and 4 of 4, and matchCount becomes that option's team count. A label that matches none
        // returns 0 and leaves matchCount as it was.
        if(text.equals(getText(R.string.jc_touzhu_radio3_3))) {
            result = countCombinations(3, 2);
            matchCount = 3;
        } else if(text.equals(getText(R.string.jc_touzhu_radio3_4))) {
            result = countCombinations(3, 2) + countCombinations(3, 3);
            matchCount = 3;
        } else if(text.equals(getText(R.string.jc_touzhu_radio4_4))){
            result = countCombinations(4, 3);
            matchCount = 4;
        } else if(text.equals(getText(R.string.jc_touzhu_radio4_5))){
            result = countCombinations(4, 3) + countCombinations(4, 4);
            matchCount = 4;
        } else if(text.equals(getText(R.string.jc_touzhu_radio4_6))){
            result = countCombinations(4, 2);
            matchCount = 4;
        } else if(text.equals(getText(R.string.jc_touzhu_radio4_11))){
            result = countCombinations(4, 2) + countCombinations(4, 3) + countCombinations(4, 4);
            matchCount = 4;
        } else if(text.equals(getText(R.string.jc_touzhu_radio5_5))){
            result = countCombinations(5, 4);
            matchCount = 5;
        } else if(text.equals(getText(R.string.jc_touzhu_radio5_6))){
            result = countCombinations(5, 4) + countCombinations(5, 5);
            matchCount = 5;
        } else if(text.equals(getText(R.string.jc_touzhu_radio5_10))){
            result = countCombinations(5, 2);
            matchCount = 5;
        } else if(text.equals(getText(R.string.jc_touzhu_radio5_16))){
            result = countCombinations(5, 3) + countCombinations(5, 4) + countCombinations(5, 5);
            matchCount = 5;
        } else if(text.equals(getText(R.string.jc_touzhu_radio5_20))){
            result = countCombinations(5, 2) + countCombinations(5, 3);
            matchCount = 5;
        } else if(text.equals(getText(R.string.jc_touzhu_radio5_26))){
            result = countCombinations(5, 2) + countCombinations(5, 3) + countCombinations(5, 4)
                          + countCombinations(5, 5);
            matchCount = 5;
        } else if(text.equals(getText(R.string.jc_touzhu_radio6_6))){
            result = countCombinations(6, 5);
            matchCount = 6;
        } else if(text.equals(getText(R.string.jc_touzhu_radio6_7))){
            result = countCombinations(6, 5) + countCombinations(6, 6);
            matchCount = 6;
        } else if(text.equals(getText(R.string.jc_touzhu_radio6_15))){
            result = countCombinations(6, 2);
            matchCount = 6;
        } else if(text.equals(getText(R.string.jc_touzhu_radio6_20))){
            result = countCombinations(6, 3);
            matchCount = 6;
        } else if(text.equals(getText(R.string.jc_touzhu_radio6_22))){
            result = countCombinations(6, 4) + countCombinations(6, 5) + countCombinations(6, 6);
            matchCount = 6;
        } else if(text.equals(getText(R.string.jc_touzhu_radio6_35))){
            result = countCombinations(6, 2) + countCombinations(6, 3);
            matchCount = 6;
        } else if(text.equals(getText(R.string.jc_touzhu_radio6_42))) {
            result = countCombinations(6, 3) + countCombinations(6, 4) + countCombinations(6, 5) + countCombinations(6, 6);
            matchCount = 6;
        } else if(text.equals(getText(R.string.jc_touzhu_radio6_50))) {
            result = countCombinations(6, 2) + countCombinations(6, 3) + countCombinations(6, 4);
            matchCount = 6;
        } else if(text.equals(getText(R.string.jc_touzhu_radio6_57))) {
            result = countCombinations(6, 2) + countCombinations(6, 3) + countCombinations(6, 4) + countCombinations(6, 5) + countCombinations(6, 6);
            matchCount = 6;
        } else if(text.equals(getText(R.string.jc_touzhu_radio7_7))) {
            result = countCombinations(7, 6);
            matchCount = 7;
        } else if(text.equals(getText(R.string.jc_touzhu_radio7_8))) {
            result = countCombinations(7, 6) + countCombinations(7, 7);
            matchCount = 7;
        } else if(text.equals(getText(R.string.jc_touzhu_radio7_21))){
            result = countCombinations(7,5);
            matchCount = 7;
        } else if(text.equals(getText(R.string.jc_touzhu_radio7_35))){
            result = countCombinations(7,4);
            matchCount = 7;
        } else if(text.equals(getText(R.string.jc_touzhu_radio7_120))){
            result = countCombinations(7, 2) + countCombinations(7, 3) + countCombinations(7, 4) + countCombinations(7, 5)
                          + countCombinations(7, 6) + countCombinations(7, 7);
            matchCount = 7;
        } else if(text.equals(getText(R.string.jc_touzhu_radio8_8))){
            result = countCombinations(8,7);
            matchCount = 8;
        } else if(text.equals(getText(R.string.jc_touzhu_radio8_9))){
            result = countCombinations(8,7) + countCombinations(8,8);
            matchCount = 8;
        } else if(text.equals(getText(R.string.jc_touzhu_radio8_28))){
            result = countCombinations(8,6);
            matchCount = 8;
        } else if(text.equals(getText(R.string.jc_touzhu_radio8_56))){
            result = countCombinations(8,5);
            matchCount = 8;
        } else if(text.equals(getText(R.string.jc_touzhu_radio8_70))){
            result = countCombinations(8,4);
            matchCount = 8;
        } else if(text.equals(getText(R.string.jc_touzhu_radio8_247))){
            result = countCombinations(8,2) + countCombinations(8,3) + countCombinations(8,4) + countCombinations(8,5)
                          + countCombinations(8,6) + countCombinations(8,7) + countCombinations(8,8);
            matchCount = 8;
        }
        return result;
    }

    /**
     * Delegates with the shared selection counts and dan flags, so recalcSelectedCounts must
     * already have run for the current teams.
     */
    private int countCombinations(int matchSize, int pickSize) {
        return PublicMethod.countGroupBets(matchSize, selectCounts, pickSize, danFlags, countDanTeams());
    }

    /**
     * Zeroes the amounts and then recounts, which leaves selectedTeamCount current for the next
     * build.
     */
    private void refreshAll() {
        resetState();
        recalcSelectedCounts();
    }

    public void recalcSelectedCounts() {
        clearLists();
        // With no teams, the lists stay empty and selectedTeamCount stays 0, so inflateLayout
        // builds no buttons.
        if ((teams == null) || teams.size() <= 0) {
            return;
        }
        // Only teams with at least one selection are counted. Selections of 2, 0 and 1 give
        // selectCounts ["2", "1"], dan flags for those two teams, and selectedTeamCount 2.
        for (LqTeamsInfo teamsInfo:teams){
            if (teamsInfo.selectedStateMap.size() > 0) {
                selectCounts.add("" + teamsInfo.selectedStateMap.size());
                selectedTeamCount++;
                if (teamsInfo.isDan()) {
                    danFlags.add(true);
                } else {
                    danFlags.add(false);
                }
            }
        }
    }

    private void applyPlayType(String text) {
        // minPrize sums the minimum odds over every pick size the option covers, while maxPrize
        // uses only its smallest pick size. For example, the radio5_16 label sums sizes 3, 4 and 5
        // and takes the maximum for size 3.
        if (text.equals(getText(R.string.jc_touzhu_radio3_3))) {
            minPrize = getOddsPair(3, 2);
            maxPrize = getMaxOdds(3, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio3_4))) {
            minPrize = getOddsPair(3, 2) + getOddsPair(3, 3);
            maxPrize = getMaxOdds(3, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_4))) {
            minPrize = getOddsPair(4, 3);
            maxPrize = getMaxOdds(4, 3);
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_5))) {
            minPrize = getOddsPair(4, 3) + getOddsPair(4, 4);
            maxPrize = getMaxOdds(4, 3);
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_6))) {
            minPrize = getOddsPair(4, 2);
            maxPrize = getMaxOdds(4, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio4_11))) {
            minPrize = getOddsPair(4, 2) + getOddsPair(4, 3) + getOddsPair(4, 4);
            maxPrize = getMaxOdds(4, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_5))) {
            minPrize = getOddsPair(5, 4);
            maxPrize = getMaxOdds(5, 4);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_6))) {
            minPrize = getOddsPair(5, 4) + getOddsPair(5, 5);
            maxPrize = getMaxOdds(5, 4);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_10))) {
            minPrize = getOddsPair(5, 2);
            maxPrize = getMaxOdds(5, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_16))) {
            minPrize = getOddsPair(5, 3) + getOddsPair(5, 4) + getOddsPair(5, 5);
            maxPrize = getMaxOdds(5, 3);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_20))) {
            minPrize = getOddsPair(5, 2) + getOddsPair(5, 3);
            maxPrize = getMaxOdds(5, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio5_26))) {
            minPrize = getOddsPair(5, 2) + getOddsPair(5, 3) + getOddsPair(5, 4) + getOddsPair(5, 5);
            maxPrize = getMaxOdds(5, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_6))) {
            minPrize = getOddsPair(6, 5);
            maxPrize = getMaxOdds(6, 5);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_7))) {
            minPrize = getOddsPair(6, 5) + getOddsPair(6, 6);
            maxPrize = getMaxOdds(6, 5);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_15))) {
            minPrize = getOddsPair(6, 2);
            maxPrize = getMaxOdds(6, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_20))) {
            minPrize = getOddsPair(6, 3);
            maxPrize = getMaxOdds(6, 3);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_22))) {
            minPrize = getOddsPair(6, 4) + getOddsPair(6, 5) + getOddsPair(6, 6);
            maxPrize = getMaxOdds(6, 4);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_35))) {
            minPrize = getOddsPair(6, 2) + getOddsPair(6, 3);
            maxPrize = getMaxOdds(6, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_42))) {
            minPrize = getOddsPair(6, 3) + getOddsPair(6, 4) + getOddsPair(6, 5) + getOddsPair(6, 6);
            maxPrize = getMaxOdds(6, 3);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_50))) {
            minPrize = getOddsPair(6, 2) + getOddsPair(6, 3) + getOddsPair(6, 4);
            maxPrize = getMaxOdds(6, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio6_57))) {
            minPrize = getOddsPair(6, 2) + getOddsPair(6, 3) + getOddsPair(6, 4) + getOddsPair(6, 5) + getOddsPair(6, 6);
            maxPrize = getMaxOdds(6, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_7))) {
            minPrize = getOddsPair(7, 6);
            maxPrize = getMaxOdds(7, 6);
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_8))) {
            minPrize = getOddsPair(7, 6) + getOddsPair(7, 7);
            maxPrize = getMaxOdds(7, 6);
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_21))) {
            minPrize = getOddsPair(7, 5);
            maxPrize = getMaxOdds(7, 5);
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_35))) {
            minPrize = getOddsPair(7, 4);
            maxPrize = getMaxOdds(7, 4);
        } else if (text.equals(getText(R.string.jc_touzhu_radio7_120))) {
            minPrize = getOddsPair(7, 2) + getOddsPair(7, 3) + getOddsPair(7, 4)
                               + getOddsPair(7, 5) + getOddsPair(7, 6) + getOddsPair(7, 7);
            maxPrize = getMaxOdds(7, 2);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_8))) {
            minPrize = getOddsPair(8, 7);
            maxPrize = getMaxOdds(8, 7);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_9))) {
            minPrize = getOddsPair(8, 7) + getOddsPair(8, 8);
            maxPrize = getMaxOdds(8, 7);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_28))) {
            minPrize = getOddsPair(8, 6);
            maxPrize = getMaxOdds(8, 6);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_56))) {
            minPrize = getOddsPair(8, 5);
            maxPrize = getMaxOdds(8, 5);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_70))) {
            minPrize = getOddsPair(8, 4);
            maxPrize = getMaxOdds(8, 4);
        } else if (text.equals(getText(R.string.jc_touzhu_radio8_247))) {
            minPrize = getOddsPair(8, 2) + getOddsPair(8, 3) + getOddsPair(8, 4) + getOddsPair(8, 5)
                               + getOddsPair(8, 6) + getOddsPair(8, 7) + getOddsPair(8, 8);
            maxPrize = getMaxOdds(8, 2);
        }
        recalcPrize();
    }

    /**
     * Labels are compared as resolved strings, so parseMatchType and applyPlayType match the text
     * the buttons were created with.
     */
    private String getText(int resId) {
        return context.getResources().getString(resId);
    }

    private boolean isEnabledState() {
        return true;
    }

    private double getOdds(int count) {
        // Play code 3005 uses its own minimum-odds routine; both routines read the calculator's
        // odds list together with the dan flags and dan count.
        return "3005".equals(playCode)
                       ? getOddsFor3005(count)
                       : OddsCalculator.getMinOdds(calculator.getOddsList(teams, playCode), count, danFlags, countDanTeams());
    }

    private double getOddsFor3005(int count) {
        return OddsCalculator.getMinOddsFor3005(calculator.getOddsList(teams, playCode), count, danFlags, countDanTeams());
    }

    /**
     * Minimum odds for groups of betType out of spCount teams, summed per combination option in
     * applyPlayType.
     */
    private double getOddsPair(int spCount, int betType) {
        return OddsCalculator.getMinOddsForType(spCount, calculator.getOddsList(teams, playCode),
                                       betType, danFlags, countDanTeams());
    }

    private double getMaxOdds(int spCount, int betType) {
        // With more dan teams than the pick size, the routine that also takes selectCounts is
        // used. Three dan teams with pick size 2 take that branch; two do not.
        int danCount = countDanTeams();
        return danCount > betType
                       ? OddsCalculator.getMaxOddsWithDan(calculator.getOddsList(teams, playCode), selectCounts,
                danFlags, spCount, betType,
                danCount)
                       : OddsCalculator.getMaxOddsForType(spCount, calculator.getOddsList(teams, playCode), betType,
                danFlags, danCount);
    }

    private double getPrize(int playCount) {
        double result = 0d;
        // Exceptions from the odds routines leave the result at 0.
        try {
            result = "3005".equals(playCode)
                             ? OddsCalculator.getMaxOdds(calculator.getOddsListFor3005(teams), playCount, danFlags, countDanTeams())
                             : OddsCalculator.getMaxOdds(calculator.getOddsList(teams, playCode), playCount, danFlags, countDanTeams());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private int countDanTeams() {
        // Counted again from danFlags on every call, so it always matches the latest recount.
        int count = 0;
        for (int i = 0; i < danFlags.size(); i++) {
            if (danFlags.get(i)) {
                count++;
            }
        }
        return count;
    }

    public int getBetCount(int comValue) {
        // Bets for comValue teams across the current selections and dan flags.
        return PublicMethod.countBets(selectCounts, comValue, danFlags, countDanTeams());
    }

    private int getMultiple() {
        int result = 0;
        try {
            // filterNumber reduces the text to digits before parsing. Text with no digits, or a
            // failed parse, leaves 0, which makes the totals and the prize range 0.
            result = Integer.valueOf(PublicMethod.filterNumber(multipleView.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // ==================== 奖金刷新 ====================

    public void recalcPrize() {
        // Compound mode derives the text from the odds of all selections and ignores minPrize and
        // maxPrize; otherwise it formats those two times the multiple.
        if (isCompound) {
            List<LqTeamsInfo> changeTeamsInfos = filterSelected(teams);
            if (changeTeamsInfos.size() > 0) {
                // For 3005, the lower bound comes from getTheoryMinMoney over the 3005 odds list,
                // and the upper bound is summed below.
                if ("3005".equals(playCode)) {
                    String theoryWin = OddsCalculator.getTheoryMinMoney(calculator.getOddsListFor3005(teams), getMultiple());
                    List<double[]> sps = calculator.getOddsList(teams, playCode);
                    double money = 0d;
                    // The upper bound sums every odd of every selected team, times the multiple
                    // and 2: odds {1.5, 2.0} and {3.0} with multiple 2 give 6.5 * 2 * 2 = 26.
                    for (int i = 0; i < sps.size(); i++) {
                        for (int j = 0; j < sps.get(i).length; j++) {
                            money += sps.get(i)[j];
                        }
                    }
                    prizeText = theoryWin + "~" + PublicMethod.formatMoney(money * getMultiple() * 2) + currencyUnit;
                } else {
                    prizeText = OddsCalculator.getTheoryMoney(calculator.getOddsList(teams, playCode), getMultiple());
                }
            } else {
                // With no selected team, the range is zero in the current unit.
                prizeText = "0.00" + currencyUnit + "~0.00" + currencyUnit;
            }
        } else {
            prizeText = formatPrizeRange(getMultiple());
        }
        // Every path ends by writing to the views, so callers do not need a separate refresh.
        refreshDisplay();
    }

    private List<LqTeamsInfo> filterSelected(List<LqTeamsInfo> teams) {
        // Keeps the teams with at least one selection; null or empty input gives an empty list.
        List<LqTeamsInfo> list = new ArrayList<LqTeamsInfo>();
        if (teams != null && teams.size() > 0) {
            for (LqTeamsInfo info : teams) {
                if (info.selectedStateMap.size() > 0) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    public void resetCheckState() {
        // Recounting also zeroes minPrize and maxPrize, so the range built below is zero whatever
        // the multiple.
        recalcSelectedCounts();
        if (isCompound) {
            betAmount = PublicMethod.countAllBets(selectCounts);
            recalcPrize();
        } else {
            // Non-compound panels clear every button on both grids and zero the bet count.
            // defaultSelectable false keeps later builds from preselecting the default button.
            defaultSelectable = false;
            betAmount = 0;
            prizeText = formatPrizeRange(0);
            if (singleButtons != null) {
                for (MyButton btn : singleButtons) {
                    btn.setOnClick(false);
                    btn.setDefaultBtn(false);
                    btn.switchBg();
                }
            }
            if (mixedButtons != null) {
                for (MyButton btn : mixedButtons) {
                    btn.setOnClick(false);
                    btn.setDefaultBtn(false);
                    btn.switchBg();
                }
            }
            refreshDisplay();
        }
    }

    public void refreshDisplay() {
        // Reads the multiple from multipleView again on each call, so a changed multiple shows up
        // here without recomputing the amounts.
        if (isSimpleDisplay) {
            summaryView.setText(Html.fromHtml(buildPrizeHtml()));
            prizeView.setText(buildTheoryText());
        } else {
            summaryView.setText(buildSimpleText());
        }
    }

    public String buildPrizeHtml() {
        // Example: 6 bets at multiple 2 give "6注2倍" followed by the orange total "共24" and the
        // unit, 24 being 6 * 2 * 2.
        int multiple = getMultiple();
        return new StringBuffer().append(betAmount).append("注")
                       .append(multiple).append("倍").append("  ")
                       .append(PublicMethod.colorHtml("共" + getTotalAmount() + currencyUnit, "#f0af15"))
                       .toString();
    }

    public String buildTheoryText() {
        StringBuffer buffer = new StringBuffer();
        // Rewrites the stored prizeText in place, so getPredictMoney afterwards also returns the
        // converted unit.
        prizeText = prizeText.replace("元", currencyUnit);
        return buffer.append("理论奖金:").append(prizeText).toString();
    }

    public String buildSimpleText() {
        // The subscription and guarantee amounts are always written as 0; only the bets, the
        // multiple and the total vary.
        int multiple = getMultiple();
        return new StringBuffer().append(betAmount).append("注").append("   ").append(multiple).append("倍\n")
                       .append("认购").append(0).append(currencyUnit + "   ").append("保底").append(0).append(currencyUnit + "    ")
                       .append("共").append(getTotalAmount()).append(currencyUnit).toString();
    }

    public long getTotalAmount() {
        long money = 0;
        try {
            // Two per bet per multiple: 6 bets at multiple 3 give 36.
            money = betAmount * getMultiple() * 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }

    public String getPredictMoney() {
        // Returns the last computed text without recomputing it, so it reflects the latest
        // recalcPrize or resetCheckState.
        return prizeText;
    }

    public String formatPrizeRange(int multiple) {
        // The maximum comes first. maxPrize 12.5, minPrize 3.2 and multiple 2 give the formatted
        // 25 and 6.4, each with the unit, joined by "~" and followed by a space.
        double max = maxPrize * multiple;
        double min = minPrize * multiple;
        StringBuffer theoryBuffer = new StringBuffer();
        theoryBuffer.append(PublicMethod.formatMoney(max)).append(currencyUnit + "~").append(PublicMethod.formatMoney(min)).append(currencyUnit + " ");
        return theoryBuffer.toString();
    }

    public int getPassTypeRes(int selectCount) {
        // Label id of the last free button for a team count: five teams give
        // getCombinationCount(5, false) - 1 = 3, which is the label of button 3.
        return checkTextIds[getCombinationCount(selectCount,false) - 1];
    }

    public long getBetCount() {
        return betAmount;
    }
}
