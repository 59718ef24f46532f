/*
 * Builds and runs a pass-type picker for a list of matches: one group of free-pass buttons and one
 * group of combined (mix) pass buttons. It keeps the bet count, the two prize totals and a prize
 * text in step with whatever is selected, and writes a summary into TextViews supplied by the
 * caller. init must run first, because it stores the context, matches, rules and views, computes
 * button sizes, and rebuilds selectedCounts and danFlags from each match's selected options.
 * createGuoguanView then inflates the layout and fills the button rows. Clicks reach
 * onButtonClick, updateSingleButton or deselectButton through the static perform helpers, and each
 * path ends in updateSummary and refreshView. getBetCode and getBetOdds read the group that
 * useFreeButtons points to.
 */
package com.briderel.component;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.information.football.R;
import com.briderel.model.JCAgainstDataBean;
import com.briderel.util.DensityUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.lottery.MatchStateUtil;
import com.briderel.util.lottery.OddsCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JcAgainstBetPanel {

    /**
     * Number of matches with at least one selected option, set by loadMatchFlags; buildView uses
     * it to decide whether any buttons are drawn.
     */
    private int selectedMatchCount = 0;
    /**
     * Upper limit on pass size: fillFreeButtons and fillMixButtons clamp the match count to it,
     * and shouldDisable and refreshMixButtons compare against it.
     */
    private int maxSelection = 8;
    private Context context;
    private List<JCAgainstDataBean> matches;
    /**
     * Shows the freeMessages or mixedMessages entry whose index equals the id of the button just
     * chosen.
     */
    TextView messageView;
    private TextView mixTitleView;
    private TextView summaryView;
    private TextView theoryPrizeView;
    private TextView multipleView;
    /**
     * Indexed by button id; id i stands for a pass over i + 2 matches, which is why updateTotals
     * uses id + 2 and getFirstSelectedIndex returns i + 2.
     */
    MyButton[] freeButtons;
    /**
     * Indexed by button id, and each id also indexes mixOptionLabels and mixedMessages.
     */
    MyButton[] mixButtons;
    MyButton[] spareButtons = new MyButton[7];
    public List<RadioButton> radioButtons = new ArrayList<RadioButton>();
    /**
     * Order matters: countCombinations(n, true) gives how many leading entries belong to groups of
     * at most n matches. The running totals are 2 labels for 3, 6 for 4, 12 for 5, 21 for 6, 26
     * for 7 and 32 for 8, so the first 6 labels are exactly the 3- and 4-match options.
     */
    private int[] mixOptionLabels = new int[]{R.string.jc_touzhu_radio3_3, R.string.jc_touzhu_radio3_4,
            R.string.jc_touzhu_radio4_4, R.string.jc_touzhu_radio4_5, R.string.jc_touzhu_radio4_6, R.string.jc_touzhu_radio4_11,
            R.string.jc_touzhu_radio5_5, R.string.jc_touzhu_radio5_6, R.string.jc_touzhu_radio5_10, R.string.jc_touzhu_radio5_16,
            R.string.jc_touzhu_radio5_20, R.string.jc_touzhu_radio5_26, R.string.jc_touzhu_radio6_6, R.string.jc_touzhu_radio6_7,
            R.string.jc_touzhu_radio6_15, R.string.jc_touzhu_radio6_20, R.string.jc_touzhu_radio6_22, R.string.jc_touzhu_radio6_35,
            R.string.jc_touzhu_radio6_42, R.string.jc_touzhu_radio6_50, R.string.jc_touzhu_radio6_57, R.string.jc_touzhu_radio7_7,
            R.string.jc_touzhu_radio7_8, R.string.jc_touzhu_radio7_21, R.string.jc_touzhu_radio7_35, R.string.jc_touzhu_radio7_120,
            R.string.jc_touzhu_radio8_8, R.string.jc_touzhu_radio8_9, R.string.jc_touzhu_radio8_28, R.string.jc_touzhu_radio8_56,
            R.string.jc_touzhu_radio8_70, R.string.jc_touzhu_radio8_247};
    /**
     * Free button id j shows checkLabels[j]; with 8 matches, countCombinations gives 7 buttons,
     * one for each entry here.
     */
    private int[] checkLabels = new int[]{R.string.jc_touzhu_check1,
            R.string.jc_touzhu_check2, R.string.jc_touzhu_check3, R.string.jc_touzhu_check4, R.string.jc_touzhu_check5,
            R.string.jc_touzhu_check6, R.string.jc_touzhu_check7};
    private int[] buttonBackgrounds = new int[]{R.drawable.common_btn_normal,
            R.drawable.common_btn_click};//按钮背景图片
    /**
     * Filled in init with the gray2 and pull_play_text_color colours and handed to every button
     * for drawing its text.
     */
    private int[] textColors = new int[2];
    private int screenWidth;
    private int marginPx = 0;   //边距和间隔，单位像素
    private int buttonWidth = 0;  //按钮宽度
    private int buttonHeight = 0;  //按钮高度
    private int textOffsetY = 0;     //按钮内文字距离顶部，单位像素
    /**
     * Compared with "3010", "3011" and "3014" to choose which groups are visible and which prize
     * formulas and odds lists are used.
     */
    private String playType = "";
    /**
     * One entry per selected match, in the same order as selectedCounts; true marks a match
     * flagged as dan, and countDan counts these.
     */
    private List<Boolean> danFlags = new ArrayList<Boolean>();
    /**
     * Number of selected options for each selected match, stored as a string, in match order; bet
     * counts and dan-aware prizes are computed from it.
     */
    private List<String> selectedCounts = new ArrayList<String>();
    /**
     * Supplies the item value that decides which buttons are greyed, the odds lists used for
     * prizes, and the code strings produced for each pass label.
     */
    private BetRulesHost.BetRules betRules;
    /**
     * Used by addMixRow to turn row and column into a button id; fillFreeButtons and
     * fillMixButtons use a local value of 3, so all of these must agree or ids will skip or
     * collide.
     */
    private final int columnCount = 3;
    /**
     * Collects calcBonus and calcMinPrize results. formatPrizeRange prints it as the upper end of
     * the range, scaled by the multiple.
     */
    public double minPrize = 0.0;
    /**
     * Holds calcMaxTotal or calcMaxPrize results; formatPrizeRange prints it as the lower end of
     * the range.
     */
    public double maxPrize = 0.0;
    /**
     * Bet count: added to or subtracted from on free clicks, overwritten by countFromLabel on mix
     * picks, and multiplied by multiple × 2 in getTotalAmount.
     */
    public long betUnits = 0;
    /**
     * When true, updateSummary builds the prize text from odds lists, buildView draws buttons even
     * when only one match is selected, and refreshDan and refreshMixButtons skip their automatic
     * reselection.
     */
    private boolean fixedOdds = false;
    /**
     * Text shown after "理论奖金:" and returned by getPredictMoney; updateSummary and
     * clearGuoguanSelection rebuild it.
     */
    String prizeText = "";
    /**
     * createButton preselects the last free button only while this is true; init sets it to true
     * and clearGuoguanSelection sets it to false, so rebuilt rows start with nothing selected.
     */
    private boolean autoDefault = true;

    /**
     * Chooses between the HTML summary with a separate theory-prize line and the single plain-text
     * summary in refreshView.
     */
    private boolean useHtmlSummary = true;
    private String[] freeMessages;
    String[] mixedMessages;


    /**
     * The try block covers every step, so an exception is printed and init returns with only the
     * fields assigned before it. initDimension must run before any button is created, and
     * initState clears the totals before updateAmount adds to them. isGuoGuan is stored as
     * isDanMin: this turns off the default preselection in createButton and turns on cache-based
     * reselection in refreshDan and refreshMixButtons.
     */
    public void init(Context context, List<JCAgainstDataBean> list, int maxMatches, String betType, boolean useHtml,
                      BetRulesHost.BetRules betRules, TextView tvAmount, TextView tvPrize, TextView tvMultipleValue, boolean isFixedOdds,
                      boolean isGuoGuan) {
        try {
            this.context = context;
            this.maxSelection = maxMatches;
            this.playType = betType;
            this.useHtmlSummary = useHtml;
            matches = list;
            this.betRules = betRules;
            theoryPrizeView = tvPrize;
            summaryView = tvAmount;
            multipleView = tvMultipleValue;
            fixedOdds = isFixedOdds;
            isDanMin = isGuoGuan;
            autoDefault = true;
            isEvents = false;
            isLastDefault = true;

            initDimension();
            initState();

            // In non-pass mode the totals are filled at once for one pass spanning maxMatches
            // legs. onButtonClick relies on this when the default button is clicked for the first
            // time.
            if (!isGuoGuan) {
                updateAmount(maxMatches);
            }
            textColors[0] = context.getResources().getColor(R.color.gray2);
            textColors[1] = context.getResources().getColor(R.color.pull_play_text_color);
            // Both arrays are indexed by button id, so they need at least as many entries as the
            // largest group: 7 free and 32 mix.
            freeMessages = context.getResources().getStringArray(R.array.zq_free_guoguan_select_message_show);
            mixedMessages = context.getResources().getStringArray(R.array.zq_hunhe_guoguan_select_message_show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 供按钮点击监听调用
    static void performFreeClick(JcAgainstBetPanel panel, MyButton button) {
        panel.onButtonClick(button);
    }

    /**
     * Only enabled buttons are changed; a greyed button keeps whatever state it already had.
     */
    static void performDeselect(JcAgainstBetPanel panel, MyButton button) {
        panel.deselectButton(button);
    }

    /**
     * Recomputes betUnits, groupSize and both prizes from the button's label; it does not toggle
     * the button itself.
     */
    static void performMixSelect(JcAgainstBetPanel panel, MyButton button) {
        panel.updateSingleButton(button);
    }

    /**
     * Only changes the limit; button rows pick it up on the next createGuoguanView.
     */
    public void setGuoguanCode(int max) {
        maxSelection = max;
    }

    //取得屏幕和相关尺寸
    private void initDimension() {
        screenWidth = DensityUtil.getScreenWidth(context);
        marginPx = DensityUtil.dip2px(5.0F, context);
        // Three buttons per row share the screen width minus 35 dp. For example, if dip2px(35)
        // gives 105 px on a 1080 px wide screen, each button is (1080 − 105) / 3 = 325 px wide.
        buttonWidth = (screenWidth - DensityUtil.dip2px(35.0F, context)) / columnCount;
        buttonHeight = DensityUtil.dip2px(42.0F, context);
        textOffsetY = DensityUtil.dip2px(25.0F, context);
    }

    /**
     * Returns null if building the layout throws, so callers must check before adding the view.
     */
    public View createGuoguanView() {
        View view = null;
        try {
            view = buildView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * messageView and mixTitleView must be found before the fill methods run, because createButton
     * and fillMixButtons write to them.
     */
    private View buildView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.buy_jc_myolder_guoguan_layout, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout freeLayout = (LinearLayout) layout.findViewById(R.id.buy_jc_older_ziyouguoguan_layout);
        LinearLayout mixLayout = (LinearLayout) layout.findViewById(R.id.buy_jc_older_zuheguoguan_layout);
        mixTitleView = (TextView) layout.findViewById(R.id.jczqzuheguoguan);
        messageView = (TextView) layout.findViewById(R.id.jczqGuoGuanMessage);
        // the buttons of an earlier build go with it, also when this one has none
        freeButtons = new MyButton[0];
        mixButtons = new MyButton[0];
        // Without fixed odds, or with nothing selected, buttons appear only from 2 selected
        // matches up. With fixed odds and at least one match, the fill methods also run for one
        // match, where countCombinations gives 0 in both groups and the arrays stay empty.
        if (!fixedOdds || selectedMatchCount <= 0) {
            if (selectedMatchCount > 1) {
                fillFreeButtons(freeLayout, selectedMatchCount);
                fillMixButtons(mixLayout, selectedMatchCount);
            }
        } else {
            fillFreeButtons(freeLayout, selectedMatchCount);
            fillMixButtons(mixLayout, selectedMatchCount);
        }

        return layout;
    }

    /**
     * Match count of the mix option currently chosen, set by countFromLabel; 0 means no mix option
     * is active, which refreshDan and createButton need before they touch the free group.
     */
    int groupSize = 0;   //某组比赛数量
    boolean useFreeButtons = true;  //是否显示自由过关按钮
    /**
     * Stays true until a non-default button is clicked or the default button is clicked once;
     * onButtonClick uses it to zero the totals on that first default click.
     */
    private boolean isLastDefault = true;
    /**
     * When true, the next free click zeroes the totals before applying that button, and then
     * clears the flag.
     */
    boolean isEvents = false;
    /**
     * Id of the mix button refreshMixButtons tries to reselect; -1 matches no button.
     */
    int selectedMixId = -1;
    /**
     * Ids of free buttons the user has selected, which refreshDan restores after a rebuild. Being
     * a ConcurrentHashMap lets refreshDan remove keys while it loops over keySet without a
     * ConcurrentModificationException.
     */
    Map<Integer, Boolean> cacheDanMap = new ConcurrentHashMap<Integer, Boolean>();
    boolean isDanMin = false;
    /**
     * Ids of the free buttons built by the latest fillFreeButtons; refreshDan drops cached ids
     * that are missing from it.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * Appended to every amount; buildTheoryText also swaps each "元" already in prizeText for it.
     */
    private String currencyUnit = "元";

    public void setUnit(String unit) {
        currencyUnit = unit;
    }

    //自由过关
    private void fillFreeButtons(LinearLayout layout, int match) {
        // Example: 5 selected matches with maxSelection 8 give matchPass 5 and passCount 4 (2-,
        // 3-, 4- and 5-match passes), so one full row of 3 and a final row of 1.
        int matchPass = match > maxSelection ? maxSelection : match;    //过关数
        int columns = 3;                              //每行放几个按钮
        int index = 0;
        int passCount = countCombinations(matchPass, false);     //串关数目
        int rows = passCount % columns; //可能会余0、1或2
        int itemValue = betRules.getItemValue();             //某玩法该过关方式注数
        // Buttons with an id below this index are greyed in addButtonRow. For itemValue 4 the
        // index is 3, so ids 0–2 (passes of 2, 3 and 4 matches) are greyed.
        index = getIndexOf(itemValue, false);    //确定某玩法该过关方式在按钮数组中的索引

        // Must be assigned before addButtonRow runs, because createButton reads freeButtons.length
        // to find the default button.
        freeButtons = new MyButton[passCount];
        boolean disable = shouldDisable(match, itemValue);
        // Cleared first so that map holds only the ids built below; refreshDan checks the cache
        // against it.
        map.clear();
        // Fewer than three buttons fit in one row. With exactly 3 the loop draws one full row and
        // the remainder is 0.
        if (passCount < 3) {
            addButtonRow(layout, passCount, 0, freeButtons, columns, index);
        } else {
            for (int i = 0; i < passCount / 3; i++) {
                addButtonRow(layout, 3, i, freeButtons, columns, index);
            }
            if (rows != 0) {
                addButtonRow(layout, rows, passCount / columns, freeButtons, columns, index);
            }
        }
        // Runs after every button exists, because selectFreeButton searches freeButtons by id.
        refreshDan();
        if (!disable && passCount > 0) {
            // Calls the last button's setEnable with the grey-text colour and the unclick
            // drawable, as long as shouldDisable returned false and the row is not empty.
            freeButtons[passCount - 1].setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color), R.drawable.common_btn_unclick);
        }
    }

    private void refreshDan() {
        try {
            // For this play type any active mix option is dropped first, so the free group can
            // take over.
            if (isSpecialType()) {
                resetGroup();
            }
            boolean flag = true;
            for (int i = 0; i < matches.size(); i++) {
                if (matches.get(i) == null) {
                    continue;
                }
                // A single dan-flagged match stops the automatic selection below.
                if (matches.get(i).isDan()) {
                    flag = false;
                    break;
                }
            }
            if (flag && groupSize == 0) {
                //单关
                if (!fixedOdds && isDanMin) {
                    // Cached ids still present in map are reselected. Cached ids missing from map
                    // are removed, and if that empties the cache, the largest pass is selected
                    // instead. Example: cache {4} after a rebuild with 3 matches (map {0, 1})
                    // removes 4 and selects id 1.
                    if (cacheDanMap != null && cacheDanMap.size() > 0) {
                        for (Integer di : cacheDanMap.keySet()) {
                            if (!map.containsKey(di)) {
                                cacheDanMap.remove(di);
                                if (cacheDanMap.size() == 0) {
                                    selectFreeButton(freeButtons.length - 1);
                                }
                            } else {
                                selectFreeButton(di);
                            }
                        }
                    } else {
                        // Nothing cached yet, so the largest pass is selected. With an empty array
                        // the id is -1 and nothing matches.
                        selectFreeButton(freeButtons.length - 1);
                    }
                }
                // Set whenever no match is dan and no mix group is active, even when the selection
                // branch above did not run.
                useFreeButtons = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets only the cache, the mix group and the totals; button visuals and the summary views
     * are left as they are.
     */
    public void clearSelection() {
        if (cacheDanMap != null) {
            cacheDanMap.clear();
        }
        resetGroup();
        minPrize = 0.0;
        maxPrize = 0.0;
        prizeText = "";
        betUnits = 0;
    }

    /**
     * Sets the button to selected and adds its bonus and bet count through updateTotals, so
     * calling it for a button that is already selected adds its totals again.
     */
    private void selectFreeButton(int id) {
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

    private void refreshMixButtons() {
        try {
            boolean flag = false;
            // Below 3 matches there are no mix options (countCombinations(2, true) is 0), so an
            // active group is dropped, the totals are zeroed, and the free group is restored
            // through refreshDan.
            if (maxSelection < 3 && groupSize != 0) {
                resetGroup();
                minPrize = 0.0;
                maxPrize = 0.0;
                prizeText = "";
                betUnits = 0;
                refreshDan();
            } else {
                if (!fixedOdds && isDanMin) {
                    // The chosen group no longer fits under the limit, so the last mix button (the
                    // largest option still built) is selected instead.
                    if (groupSize != 0 && maxSelection < groupSize) {
                        if (mixButtons != null && mixButtons.length > 0) {
                            MyButton me = mixButtons[mixButtons.length - 1];
                            selectedMixId = -1;
                            onMixSelected(me);
                        }
                    } else {
                        // Prefers the button whose id equals selectedMixId. If none matches, it
                        // selects the last mix button and resets selectedMixId.
                        if (groupSize != 0 && mixButtons != null && mixButtons.length > 0) {
                            for (MyButton button : mixButtons) {
                                if (button != null && button.getId() == selectedMixId) {
                                    flag = true;
                                    onMixSelected(button);
                                    break;
                                }
                            }
                            if (!flag) {
                                MyButton me = mixButtons[mixButtons.length - 1];
                                me.setOnClick(true);
                                me.switchBg();
                                updateSingleButton(me);
                                useFreeButtons = false;
                                messageView.setText(mixedMessages[me.getId()]);
                                selectedMixId = -1;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the button selected, recomputes the totals from its label, and moves getBetCode and
     * getBetOdds over to the mix group.
     */
    private void onMixSelected(MyButton button) {
        button.setOnClick(true);
        button.switchBg();
        updateSingleButton(button);
        useFreeButtons = false;
        messageView.setText(mixedMessages[button.getId()]);
    }

    /**
     * 复位按钮状态
     */
    final void resetGroup() {
        groupSize = 0;
        selectedMixId = -1;
    }

    /**
     * The third argument is the row number, so each id is row × columns + j. Example: row 1,
     * position 2 gives id 5, label checkLabels[5] and message freeMessages[5]. Every id built is
     * also recorded in map.
     */
    private LinearLayout addButtonRow(LinearLayout layout, int loop, int passCount, MyButton[] free, int columns, int index) {
        LinearLayout row = new LinearLayout(context);
        for (int j = 0; j < loop; j++) {
            MyButton button = createButton(j, passCount * columns + j, context.getResources().getString(checkLabels[passCount * columns + j]), true);
            free[passCount * columns + j] = button;
            int id = passCount * columns + j;
            if (id < index) {
                button.setEnable(context.getResources().getColor(R.color.gray2), R.drawable.common_btn_unclick);
            }
            row.addView(button);
            map.put(id, true);
        }
        layout.addView(row);
        return layout;
    }

    /**
     * 增加一行按钮
     *
     * @param row       布局
     * @param j         第几行
     * @param loop      该行有几个按钮
     * @param index     串关中索引
     * @param itemValue 玩法选项
     * @param match     选与赛事
     */
    private void addMixRow(LinearLayout row, int j, int loop, int index, int itemValue, int match) {
        LinearLayout ll = new LinearLayout(context);
        int sc = match - 1;
        int value = countCombinations(sc, true);
        boolean flag = shouldDisable(match, itemValue); //根据注数决定是否禁用按钮
        for (int i = 0; i < loop; i++) {
            int id = j * columnCount + i;               //隐藏按钮ID
            MyButton button = createButton(i, id, context.getResources().getString(mixOptionLabels[id]),
                    false);
            mixButtons[id] = button;
            if (id < index) {
                button.setEnable(context.getResources().getColor(R.color.gray2),
                        R.drawable.common_btn_unclick);
            } else if (!flag) {
                if (id >= value) {
                    button.setEnable(context.getResources().getColor(R.color.gray2),
                            R.drawable.common_btn_unclick);
                }
            }
            ll.addView(button);
        }
        row.addView(ll);
    }

    public void fillMixButtons(LinearLayout layout, int match) {
        // Mix options are hidden for these play types; the buttons are still built into the hidden
        // layout, and refreshMixButtons still runs.
        if ("3011".equals(playType) || "3014".equals(playType)) {
            mixTitleView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else if ("3010".equals(playType) && PublicMethod.getMatchTypeCount(matches) == 0) {
            mixTitleView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }

        int matchPass = match > maxSelection ? maxSelection : match;    //过关数
        int index = 0;
        int columns = 3;                 //每行放几个按钮
        int passCount = countCombinations(matchPass, true);    //串关数目
        int itemValue = betRules.getItemValue();
        index = getIndexOf(itemValue, true);

        // Must exist before addMixRow, which stores each button at its id.
        mixButtons = new MyButton[passCount];           //初始化隐藏按钮数组

        //根据串关数目，添加按钮
        if (passCount > columns) {
            int rows = passCount % columns;     //最后一行按钮个数
            int hanghighest = passCount / columns;
            //依次添加完整的行
            for (int j = 0; j < hanghighest; j++) {
                addMixRow(layout, j, columns, index, itemValue, match);
            }
            //最后一行，放置rows的按钮
            if (rows != 0) {
                addMixRow(layout, hanghighest, rows, index, itemValue, match);
            }
        } else {
            //只有一行
            addMixRow(layout, 0, passCount, index, itemValue, match);
        }
        // Runs after every mix button exists, so it can reselect by id or fall back to the last
        // one.
        refreshMixButtons();
    }

    //创建按钮
    private MyButton createButton(int column, int id, String label, boolean isFree) {
        MyButton button = new MyButton(context);
        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            if (column == 0) {
                params.setMargins(0, marginPx, 0, 0);
            } else {
                params.setMargins(marginPx, marginPx, 0, 0);
            }
            button.setLayoutParams(params);
            button.setBtnText(label);
            button.initBg(buttonBackgrounds);
            button.setPaintColorArray(textColors);
            button.setTextY(textOffsetY);
            button.setId(id);
            // Only the free button for the largest pass is auto-selected, and only with no mix
            // option active, outside the isDanMin mode, and while autoDefault holds.
            // clearGuoguanSelection turns autoDefault off so rebuilt buttons start clear.
            if (groupSize == 0 && !isDanMin) {
                if (id == freeButtons.length - 1 && isFree) {
                    if (autoDefault) {
                        button.setOnClick(true);
                        button.setDefaultBtn(true);
                        messageView.setText(freeMessages[button.getId()]);
                    }
                }
            }
            // Called after the default state is set, so the drawn background matches the
            // selection.
            button.switchBg();
            // The listener gets isFree, which routes clicks to the free or the mix handling.
            button.setOnClickListener(new ButtonClickListener(this, isFree, button));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return button;
    }

    private void onButtonClick(MyButton button) {
        // After onAction, isOnClick reports the button's new state, and both branches below depend
        // on it.
        button.onAction();
        if (button.isOnClick()) {
            messageView.setText(freeMessages[button.getId()]);
            // Every free button now selected is cached, not only the one clicked, so refreshDan
            // can restore the whole set after a rebuild.
            for (MyButton b : freeButtons) {
                if (b.isOnClick()) {
                    cacheDanMap.put(b.getId(), true);
                }
            }
        } else {
            boolean flag = true;
            // The loop overwrites the message on each selected button, so the highest selected id
            // decides what is shown; with none selected the text is cleared.
            for (int i = 0; i < freeButtons.length; i++) {
                if (freeButtons[i].isOnClick()) {
                    messageView.setText(freeMessages[i]);
                    flag = false;
                }
            }
            if (flag) {
                messageView.setText("");
            }
            if (cacheDanMap.containsKey(button.getId())) {
                cacheDanMap.remove(button.getId());
            }
        }
        // Any click on a non-default button ends the special first-click handling of the default
        // button.
        if (!button.isDefaultBtn()) {
            isLastDefault = false;
        }
        // The first click on the auto-selected default button zeroes the totals instead of
        // subtracting. init already filled them through updateAmount(maxMatches), not through
        // updateTotals for that button, so subtracting would not cancel them. After the first
        // click, isLastDefault stays false.
        if (button.isDefaultBtn() && isLastDefault) {  //按钮是默认按钮
            button.setDefaultBtn(false);
            isLastDefault = false;
            resetTotals();
        } else {
            if (isEvents) {
                resetTotals();
                isEvents = false;
            }
            // A free-pass click clears every enabled mix button, so the two groups are never
            // selected together. useFreeButtons then tells getBetCode which group to read.
            if (mixButtons != null) {
                for (MyButton b : mixButtons) {
                    deselectButton(b);
                }
            }
            useFreeButtons = true;
            updateTotals(button);
        }
    }

    public boolean isUsingFree() {
        return useFreeButtons;
    }

    /**
     * Ids come back in ascending order; id + 2 is the number of matches in that pass.
     */
    public ArrayList<Integer> getSelectedPassTypes() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (MyButton b : freeButtons) {
            if (b != null && b.isOnClick()) {
                ids.add(b.getId());
            }
        }
        return ids;
    }

    private void deselectButton(MyButton button) {
        // Greyed buttons are skipped, so a click in the free group leaves them in their current
        // state.
        if (button.isEnabled()) {
            button.setOnClick(false);
            button.switchBg();
            button.setDefaultBtn(false);
        }
    }

    //清零奖金和注数后刷新摘要
    final void resetTotals() {
        minPrize = 0.0;
        maxPrize = 0.0;
        betUnits = 0;
        updateSummary();
    }

    /**
     * A button with id 1 stands for 3 legs: selecting it adds calcBonus(3) to minPrize and
     * getUnitCount(3) to betUnits, and deselecting it subtracts the same amounts. maxPrize is then
     * recomputed from the smallest selected pass. Example: ids 1 and 3 selected give index 3 and
     * calcMaxTotal(3); none selected gives 0.
     */
    private void updateTotals(MyButton button) {
        int index = 0;
        int id = button.getId();
        // Match states are refreshed first because the per-match prize formulas for "3011" and the
        // special type read them.
        refreshMatchData();
        if (button.isOnClick()) {
            if (canSelect()) {
                minPrize += calcBonus(id + 2);
                betUnits += getUnitCount(id + 2);
            } else {
                button.setOnClick(false);
            }
        } else {
            minPrize -= calcBonus(id + 2);
            betUnits -= getUnitCount(id + 2);
        }
        index = getFirstSelectedIndex();    //0说明列表全部未选
        if (index == 0) {
            maxPrize = 0.0;
        } else {
            maxPrize = calcMaxTotal(index);
        }
        updateSummary();
    }

    //按给定场次计算奖金、注数
    private void updateAmount(int value) {
        refreshMatchData();
        minPrize += calcBonus(value);
        if (fixedOdds) {
            betUnits = PublicMethod.getTotalBetCount(selectedCounts);
        } else {
            betUnits += getUnitCount(value);
        }
        maxPrize = calcMaxTotal(value);
        updateSummary();
    }

    private void refreshMatchData() {
        try {
            // Only these play types read per-match prizes, so only they need each match's state
            // updated through MatchStateUtil.
            if ("3011".equals(playType) || isSpecialType()) {
                for (int i = 0; i < matches.size(); i++) {
                    MatchStateUtil.updateMatchState(matches.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSingleButton(MyButton button) {
        // Mix options replace the totals instead of adding to them. countFromLabel also sets
        // groupSize to the option's match count.
        betUnits = countFromLabel(button.getBtnText());
        if (!canSelect()) {
            button.setOnClick(false);
        } else {
            updateTotalsFromLabel(button.getBtnText());
            updateSummary();
        }
    }


    /**
     * Joins the labels of the selected buttons in the active group, each followed by a space, so
     * the result keeps a trailing space. If an exception occurs, the part built so far is
     * returned.
     */
    public String getGuoguanMode() {
        StringBuffer selected = new StringBuffer();
        try {
            if (useFreeButtons) {
                if (this.freeButtons != null) {
                    for (MyButton button : this.freeButtons) {
                        if (button.isOnClick()) {
                            selected.append(button.getBtnText());
                            selected.append(" ");
                        }
                    }
                }
            } else {
                if (this.mixButtons != null) {
                    for (MyButton button : this.mixButtons) {
                        if (button.isOnClick()) {
                            selected.append(button.getBtnText());
                            selected.append(" ");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selected.toString();
    }

    /**
     * Example: itemValue 0 gives true; 9 matches with maxSelection 8 gives true; 5 matches with
     * itemValue 2 and maxSelection 8 gives false.
     */
    public boolean shouldDisable(int match, int itemValue) {
        return itemValue <= 0 || match > maxSelection;
    }

    //最小的选中按钮的索引，如是2串1那返回2，3串1的返回3，没选中的按钮则返回0
    public int getFirstSelectedIndex() {
        int index = 0;
        for (int i = 0; i < freeButtons.length; i++) {
            if (freeButtons[i].isOnClick()) {
                index = i + 2;
                break;
            }
        }
        return index;
    }

    /**
     * Free counts are match − 1 for 2 to 8 matches. Mix counts are the running label totals for
     * groups of up to that many matches (0, 2, 6, 12, 21, 26, 32 for 2 to 8). 0 or 1 match gives 0
     * in both groups, and above 8 the values stay at 7 and 32.
     */
    private int countCombinations(int matchCount, boolean isHidden) {
        int count = 0;
        switch (matchCount) {
            case 0:
            case 1:
                break;
            case 2:
                if (!isHidden) {
                    count = 1;
                }
                break;
            case 3:
                if (isHidden) {
                    count = 2;
                } else {
                    count = 2;
                }
                break;
            case 4:
                if (isHidden) {
                    count = 6;
                } else {
                    count = 3;
                }
                break;
            case 5:
                if (isHidden) {
                    count = 12;
                } else {
                    count = 4;
                }
                break;
            case 6:
                if (isHidden) {
                    count = 21;
                } else {
                    count = 5;
                }
                break;
            case 7:
                if (isHidden) {
                    count = 26;
                } else {
                    count = 6;
                }
                break;
            case 8:
                if (isHidden) {
                    count = 32;
                } else {
                    count = 7;
                }
                break;
            default:
                count = isHidden ? 32 : 7;
        }
        return count;
    }

    //确定某玩法在按钮数组中的索引值，itemValue值是该玩法的注数
    public int getIndexOf(int itemValue, boolean isHidden) {
        int index = 0;
        switch (itemValue) {
            case 1:
                if (!isHidden) {
                    index = 0;
                } else {
                    index = 32;
                }
                break;
            case 2:
                if (isHidden) {
                    index = 32;
                } else {
                    index = 1;
                }
                break;
            case 3:
                if (isHidden) {
                    index = 32;
                } else {
                    index = 2;
                }
                break;
            case 4:
                if (isHidden) {
                    index = 32;
                } else {
                    index = 3;
                }
                break;
            case 5:
                if (isHidden) {
                    index = 32;
                } else {
                    index = 4;
                }
                break;
            case 6:
                if (isHidden) {
                    index = 32;
                } else {
                    index = 5;
                }
                break;
            case 7:
                if (isHidden) {
                    index = 32;
                } else {
                    index = 6;
                }
                break;
            case 8:
            case 9:
                if (isHidden) {
                    index = 32;
                } else {
                    index = 7;
                }
                break;
            default:
                index = 0;
        }
        return index;
    }

    /**
     * The group read follows useFreeButtons, which the last click or automatic selection set.
     */
    public String getBetCode() {
        String s = "";
        if (useFreeButtons) {
            s = buildFreeSelection();
        } else {
            s = buildMixSelection();
        }
        return s;
    }

    public String getBetOdds() {
        String s = "";
        if (useFreeButtons) {
            s = buildFreeOddsSelection();
        } else {
            s = buildMixOddsSelection();
        }
        return s;
    }

    //清除选项
    public void reset() {
        clearState();
        minPrize = 0.0;
        maxPrize = 0.0;
        prizeText = "";
        betUnits = 0;
        useFreeButtons = true;
    }

    /**
     * loadMatchFlags calls this first, so the lists are always rebuilt from scratch and not
     * appended to.
     */
    private void clearState() {
        danFlags.clear();
        selectedCounts.clear();
        selectedMatchCount = 0;
        minPrize = 0.0;
        maxPrize = 0.0;
    }

    //获取投注信息
    private String buildFreeSelection() {
        String s = "";
        StringBuffer buff = new StringBuffer();
        try {
            for (int i = 0; i < freeButtons.length; i++) {
                MyButton b = freeButtons[i];
                if (b.isOnClick()) {
                    buff.append(betRules.buildBetCode(b.getBtnText(), matches) + "!");
                }
            }
            if (buff.length() != 0) {
                s = buff.substring(0, buff.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    //获取投注信息
    private String buildFreeOddsSelection() {
        String odds = "";
        StringBuffer buff = new StringBuffer();
        try {
            for (int i = 0; i < freeButtons.length; i++) {
                MyButton b = freeButtons[i];
                if (b.isOnClick()) {
                    buff.append(betRules.buildOddsCode(b.getBtnText(), matches) + "!");
                }
            }
            if (buff.length() != 0) {
                odds = buff.substring(0, buff.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return odds;
    }

    /**
     * Same joining as buildFreeOddsSelection, over the mix group and with betRules.buildOddsCode.
     */
    private String buildMixOddsSelection() {
        String odds = "";
        StringBuffer buff = new StringBuffer();
        try {
            for (int i = 0; i < mixButtons.length; i++) {
                MyButton b = mixButtons[i];
                if (b.isOnClick()) {
                    buff.append(betRules.buildOddsCode(b.getBtnText(), matches) + "!");
                }
            }
            if (buff.length() != 0) {
                odds = buff.substring(0, buff.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (buff == null || "".equals(buff) || buff.length() == 0) {
            odds = "";
        }
        return odds;
    }

    /**
     * Produces one odds code for the single-match label jc_touzhu_DAN, and only while betUnits is
     * positive; otherwise it returns "".
     */
    public String getDanGuanBetOdds() {
        StringBuffer buff = new StringBuffer();
        try {
            if (betUnits > 0) {
                buff.append(betRules.buildOddsCode(context.getString(R.string.jc_touzhu_DAN), matches));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buff.toString();

    }

    /**
     * Counterpart of getDanGuanBetOdds that produces bet codes; it also returns "" when betUnits
     * is 0 or negative.
     */
    public String getDanGuanBetCode() {
        StringBuffer buff = new StringBuffer();
        try {
            if (betUnits > 0) {
                buff.append(betRules.buildBetCode(context.getString(R.string.jc_touzhu_DAN), matches));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buff.toString();
    }

    /**
     * Mix-group counterpart of buildFreeSelection, with the same "!" joining and the same empty
     * result on failure.
     */
    private String buildMixSelection() {
        String mix = "";
        StringBuffer buff = new StringBuffer();
        try {
            for (int i = 0; i < mixButtons.length; i++) {
                MyButton b = mixButtons[i];
                if (b.isOnClick()) {
                    buff.append(betRules.buildBetCode(b.getBtnText(), matches) + "!");
                }
            }
            if (buff.length() != 0) {
                mix = buff.substring(0, buff.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (buff == null || "".equals(buff) || buff.length() == 0) {
            mix = "";
        }
        return mix;
    }

    //获取过关方式对应的注数
    private int countFromLabel(String label) {
        betUnits = 0;
        if (label.equals(getLabel(R.string.jc_touzhu_radio3_3))) {
            betUnits = countCombos(3, 2);
            groupSize = 3;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio3_4))) {
            betUnits = countCombos(3, 2) + countCombos(3, 3);
            groupSize = 3;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio4_4))) {
            betUnits = countCombos(4, 3);
            groupSize = 4;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio4_5))) {
            betUnits = countCombos(4, 3) + countCombos(4, 4);
            groupSize = 4;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio4_6))) {
            betUnits = countCombos(4, 2);
            groupSize = 4;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio4_11))) {
            betUnits = countCombos(4, 2) + countCombos(4, 3) + countCombos(4, 4);
            groupSize = 4;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_5))) {
            betUnits = countCombos(5, 4);
            groupSize = 5;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_6))) {
            betUnits = countCombos(5, 4) + countCombos(5, 5);
            groupSize = 5;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_10))) {
            betUnits = countCombos(5, 2);
            groupSize = 5;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_16))) {
            betUnits = countCombos(5, 3) + countCombos(5, 4) + countCombos(5, 5);
            groupSize = 5;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_20))) {
            betUnits = countCombos(5, 2) + countCombos(5, 3);
            groupSize = 5;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_26))) {
            betUnits = countCombos(5, 2) + countCombos(5, 3) + countCombos(5, 4) + countCombos(5, 5);
            groupSize = 5;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_6))) {
            betUnits = countCombos(6, 5);
            groupSize = 6;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_7))) {
            betUnits = countCombos(6, 5) + countCombos(6, 6);
            groupSize = 6;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_15))) {
            betUnits = countCombos(6, 2);
            groupSize = 6;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_20))) {
            betUnits = countCombos(6, 3);
            groupSize = 6;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_22))) {
            betUnits = countCombos(6, 4) + countCombos(6, 5) + countCombos(6, 6);
            groupSize = 6;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_35))) {
            betUnits = countCombos(6, 2) + countCombos(6, 3);
            groupSize = 6;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_42))) {
            betUnits = countCombos(6, 3) + countCombos(6, 4) + countCombos(6, 5) + countCombos(6, 6);
            groupSize = 6;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_50))) {
            betUnits = countCombos(6, 2) + countCombos(6, 3) + countCombos(6, 4);
            groupSize = 6;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_57))) {
            betUnits = countCombos(6, 2) + countCombos(6, 3) + countCombos(6, 4) + countCombos(6, 5) + countCombos(6, 6);
            groupSize = 6;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio7_7))) {
            betUnits = countCombos(7, 6);
            groupSize = 7;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio7_8))) {
            betUnits = countCombos(7, 6) + countCombos(7, 7);
            groupSize = 7;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio7_21))) {
            betUnits = countCombos(7, 5);
            groupSize = 7;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio7_35))) {
            betUnits = countCombos(7, 4);
            groupSize = 7;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio7_120))) {
            betUnits = countCombos(7, 2) + countCombos(7, 3) + countCombos(7, 4) + countCombos(7, 5) + countCombos(7, 6) + countCombos(7, 7);
            groupSize = 7;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_8))) {
            betUnits = countCombos(8, 7);
            groupSize = 8;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_9))) {
            betUnits = countCombos(8, 7) + countCombos(8, 8);
            groupSize = 8;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_28))) {
            betUnits = countCombos(8, 6);
            groupSize = 8;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_56))) {
            betUnits = countCombos(8, 5);
            groupSize = 8;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_70))) {
            betUnits = countCombos(8, 4);
            groupSize = 8;
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_247))) {
            betUnits = countCombos(8, 2) + countCombos(8, 3) + countCombos(8, 4) + countCombos(8, 5) + countCombos(8, 6) + countCombos(8, 7) + countCombos(8, 8);
            groupSize = 8;
        }
        return (int) betUnits;
    }

    /**
     * leg is the group size and count the pass size. Dan flags and per-match option counts go with
     * them, so the shared helper can count bets that include every dan.
     */
    private int countCombos(int leg, int count) {
        int danCount = countDan();
        int c = PublicMethod.getComboBetCount(leg, selectedCounts, count, danFlags, danCount);
        return c;
    }

    /**
     * reset runs before loadMatchFlags, so the totals and the group choice are cleared before the
     * per-match lists are rebuilt.
     */
    private void initState() {
        reset();
        loadMatchFlags();
    }

    /**
     * Only matches with at least one selected option are counted. Example: three matches with 2, 0
     * and 1 options give selectedCounts ["2", "1"], two danFlags entries and selectedMatchCount 2.
     */
    public void loadMatchFlags() {
        clearState();
        if (matches != null && matches.size() > 0) {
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
    }

    /**
     * minPrize sums calcMinPrize over every pass size in the option, while maxPrize uses
     * calcMaxPrize for the smallest pass size only. For radio5_16, minPrize adds the values for
     * passes of 3, 4 and 5, and maxPrize is calcMaxPrize(5, 3). An unmatched label leaves both
     * unchanged but still refreshes the summary.
     */
    private void updateTotalsFromLabel(String label) {
        if (label.equals(getLabel(R.string.jc_touzhu_radio3_3))) {
            minPrize = calcMinPrize(3, 2);
            maxPrize = calcMaxPrize(3, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio3_4))) {
            minPrize = calcMinPrize(3, 2) + calcMinPrize(3, 3);
            maxPrize = calcMaxPrize(3, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio4_4))) {
            minPrize = calcMinPrize(4, 3);
            maxPrize = calcMaxPrize(4, 3);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio4_5))) {
            minPrize = calcMinPrize(4, 3) + calcMinPrize(4, 4);
            maxPrize = calcMaxPrize(4, 3);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio4_6))) {
            minPrize = calcMinPrize(4, 2);
            maxPrize = calcMaxPrize(4, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio4_11))) {
            minPrize = calcMinPrize(4, 2) + calcMinPrize(4, 3) + calcMinPrize(4, 4);
            maxPrize = calcMaxPrize(4, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_5))) {
            minPrize = calcMinPrize(5, 4);
            maxPrize = calcMaxPrize(5, 4);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_6))) {
            minPrize = calcMinPrize(5, 4) + calcMinPrize(5, 5);
            maxPrize = calcMaxPrize(5, 4);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_10))) {
            minPrize = calcMinPrize(5, 2);
            maxPrize = calcMaxPrize(5, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_16))) {
            minPrize = calcMinPrize(5, 3) + calcMinPrize(5, 4) + calcMinPrize(5, 5);
            maxPrize = calcMaxPrize(5, 3);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_20))) {
            minPrize = calcMinPrize(5, 2) + calcMinPrize(5, 3);
            maxPrize = calcMaxPrize(5, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio5_26))) {
            minPrize = calcMinPrize(5, 2) + calcMinPrize(5, 3) + calcMinPrize(5, 4) + calcMinPrize(5, 5);
            maxPrize = calcMaxPrize(5, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_6))) {
            minPrize = calcMinPrize(6, 5);
            maxPrize = calcMaxPrize(6, 5);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_7))) {
            minPrize = calcMinPrize(6, 5) + calcMinPrize(6, 6);
            maxPrize = calcMaxPrize(6, 5);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_15))) {
            minPrize = calcMinPrize(6, 2);
            maxPrize = calcMaxPrize(6, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_20))) {
            minPrize = calcMinPrize(6, 3);
            maxPrize = calcMaxPrize(6, 3);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_22))) {
            minPrize = calcMinPrize(6, 4) + calcMinPrize(6, 5) + calcMinPrize(6, 6);
            maxPrize = calcMaxPrize(6, 4);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_35))) {
            minPrize = calcMinPrize(6, 2) + calcMinPrize(6, 3);
            maxPrize = calcMaxPrize(6, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_42))) {
            minPrize = calcMinPrize(6, 3) + calcMinPrize(6, 4) + calcMinPrize(6, 5) + calcMinPrize(6, 6);
            maxPrize = calcMaxPrize(6, 3);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_50))) {
            minPrize = calcMinPrize(6, 2) + calcMinPrize(6, 3) + calcMinPrize(6, 4);
            maxPrize = calcMaxPrize(6, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio6_57))) {
            minPrize = calcMinPrize(6, 2) + calcMinPrize(6, 3) + calcMinPrize(6, 4) + calcMinPrize(6, 5) + calcMinPrize(6, 6);
            maxPrize = calcMaxPrize(6, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio7_7))) {
            minPrize = calcMinPrize(7, 6);
            maxPrize = calcMaxPrize(7, 6);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio7_8))) {
            minPrize = calcMinPrize(7, 6) + calcMinPrize(7, 7);
            maxPrize = calcMaxPrize(7, 6);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio7_21))) {
            minPrize = calcMinPrize(7, 5);
            maxPrize = calcMaxPrize(7, 5);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio7_35))) {
            minPrize = calcMinPrize(7, 4);
            maxPrize = calcMaxPrize(7, 4);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio7_120))) {
            minPrize = calcMinPrize(7, 2) + calcMinPrize(7, 3) + calcMinPrize(7, 4) + calcMinPrize(7, 5) + calcMinPrize(7, 6) + calcMinPrize(7, 7);
            maxPrize = calcMaxPrize(7, 2);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_8))) {
            minPrize = calcMinPrize(8, 7);
            maxPrize = calcMaxPrize(8, 7);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_9))) {
            minPrize = calcMinPrize(8, 7) + calcMinPrize(8, 8);
            maxPrize = calcMaxPrize(8, 7);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_28))) {
            minPrize = calcMinPrize(8, 6);
            maxPrize = calcMaxPrize(8, 6);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_56))) {
            minPrize = calcMinPrize(8, 5);
            maxPrize = calcMaxPrize(8, 5);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_70))) {
            minPrize = calcMinPrize(8, 4);
            maxPrize = calcMaxPrize(8, 4);
        } else if (label.equals(getLabel(R.string.jc_touzhu_radio8_247))) {
            minPrize = calcMinPrize(8, 2) + calcMinPrize(8, 3) + calcMinPrize(8, 4) + calcMinPrize(8, 5) + calcMinPrize(8, 6) + calcMinPrize(8, 7) + calcMinPrize(8, 8);
            maxPrize = calcMaxPrize(8, 2);
        }
        updateSummary();
    }

    private String getLabel(int resId) {
        return context.getString(resId);
    }

    private boolean canSelect() {
        return true;
    }


    //奖金计算
    private double calcBonus(int leg) {
        // The "3011" and special types multiply per-match prizes across combinations; the others
        // pass the odds list and the dan data to OddsCalculator.calcMaxBonus.
        if ("3011".equals(playType) || isSpecialType()) {
            return calcComboPrize(leg);
        } else {
            return OddsCalculator.calcMaxBonus(betRules.getOddsList(matches), leg, danFlags, countDan());
        }
    }

    //取得赛果全部选中的情形下，奖金
    private double calcComboPrize(int leg) {
        double total = 0.0;
        if (matches.size() == leg) {
            total = calcPrizeSum(matches, true);
        } else {
            List combinations = PublicMethod.getCombinations(matches.size(), leg);
            for (int i = 0; i < combinations.size(); i++) {
                int[] item = (int[]) combinations.get(i);
                List<JCAgainstDataBean> temp = new ArrayList<JCAgainstDataBean>();
                for (int j = 0; j < item.length; j++) {
                    temp.add(matches.get(item[j]));
                }
                total = total + calcPrizeSum(temp, true);
            }
        }
        return total;
    }

    //取得赛果全部选中的情形下，最小奖金
    private double calcMinComboPrize(int leg) {
        double total = 0.0;
        List<Double> item2 = new ArrayList<Double>();
        if (matches.size() == leg) {
            total = calcPrizeSum(matches, false);
        } else {
            List combinations = PublicMethod.getCombinations(matches.size(), leg);
            for (int i = 0; i < combinations.size(); i++) {
                int[] item = (int[]) combinations.get(i);
                List<JCAgainstDataBean> temp = new ArrayList<JCAgainstDataBean>();
                for (int j = 0; j < item.length; j++) {
                    temp.add(matches.get(item[j]));
                }
                double temp2 = calcPrizeSum(temp, false);
                if (temp2 != 0) {
                    item2.add(temp2);
                }
            }
            if (item2.size() > 0) {
                Collections.sort(item2);//正序排列
                total = item2.get(0);
            }
        }
        return total;
    }

    //计算赛事组合的奖金积
    private double calcPrizeSum(List<JCAgainstDataBean> item, boolean Maxprize) {
        if (item == null || item.size() == 0) {
            return 0;
        }
        double temp = 1.0;
        try {
            for (int i = 0; i < item.size(); i++) {
                double prize = 0.0;
                if (Maxprize) {
                    prize = item.get(i).getMaxprize();
                } else {
                    prize = item.get(i).getMinPrize();
                }
                temp = new BigDecimal(String.valueOf(temp)).multiply
                        (new BigDecimal(String.valueOf(prize))).doubleValue();
            }
            temp = new BigDecimal(String.valueOf(temp)).multiply
                    (new BigDecimal(String.valueOf(2))).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Sums the best case for passes of count matches within a group of leg matches, using the odds
     * list and the dan flags.
     */
    private double calcMinPrize(int leg, int count) {
        double minPrize = OddsCalculator.calcComboMaxBonus(leg, betRules.getOddsList(matches), count, danFlags, countDan());
        return minPrize;
    }


    /**
     * When there are more dans than the pass size, the dan-specific formula, which also needs
     * selectedCounts, is used. Example: 3 dans with a pass of 2 go to calcDanComboMinBonus.
     */
    private double calcMaxPrize(int leg, int count) {
        int danCount = countDan();
        double maxPrize = 0.0;
        if (danCount > count) {
            maxPrize = OddsCalculator.calcDanComboMinBonus(betRules.getOddsList(matches), selectedCounts, danFlags, leg, count, danCount);
        } else {
            maxPrize = OddsCalculator.calcComboMinBonus(leg, betRules.getOddsList(matches), count, danFlags, danCount);
        }
        return maxPrize;
    }


    /**
     * "3014" uses the secondary odds list, the "3011" and special types use per-match minimum
     * prizes, and all others use the main odds list. Any exception leaves the result at 0.
     */
    private double calcMaxTotal(int leg) {
        double total = 0.0;
        try {
            if ("3011".equals(playType) || isSpecialType()) {
                total = calcMinComboPrize(leg);
            } else if ("3014".equals(playType)) {
                total = OddsCalculator.calcMinBonus(betRules.getSecondaryOddsList(matches), leg, danFlags, countDan());
            } else {
                total = OddsCalculator.calcMinBonus(betRules.getOddsList(matches), leg, danFlags, countDan());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    private boolean isSpecialType() {
        // The same condition that hides the mix group in fillMixButtons; it also switches the
        // prize formulas to per-match products.
        return "3010".equals(playType) && PublicMethod.getMatchTypeCount(matches) == 0;
    }

    //计算胆个数
    private int countDan() {
        int dan = 0;
        for (int i = 0; i < danFlags.size(); i++) {
            if (danFlags.get(i)) {
                dan++;
            }
        }
        return dan;
    }

    //按过关方式取注数
    public int getUnitCount(int leg) {
        return PublicMethod.getPassBetCount(selectedCounts, leg, danFlags, countDan());
    }

    //取得累计投注信息中的倍数信息
    private int getMultiple() {
        int multiple = 0;
        try {
            multiple = Integer.valueOf(PublicMethod.filterNumber(multipleView.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return multiple;
    }

    //更新摘要信息
    public void updateSummary() {

        // With fixed odds and nothing selected, the range is fixed at 0.00 on both ends in the
        // current unit. The "3011", "3014" and special types join a minimum from the secondary
        // odds list with a maximum from the match list ("3011") or the main odds list. Other types
        // use one range text from the main list. Without fixed odds, the stored totals are
        // formatted at the current multiple.
        if (fixedOdds) {
            if (filterSelected(matches).size() > 0) {
                if (isSpecialType() || "3011".equals(playType) || "3014".equals(playType)) {
                    String min = OddsCalculator.getMinPrizeText(betRules.getSecondaryOddsList(matches), getMultiple());//取小钱
                    List list = betRules.getOddsList(matches);
                    String max = "3011".equals(playType) ? OddsCalculator.getMatchMaxPrizeText(matches, getMultiple())
                            : OddsCalculator.getMaxPrizeText(list, getMultiple());//取大钱
                    prizeText = min + "~" + max;
                } else {//过关方式的奖金
                    prizeText = OddsCalculator.getPrizeRangeText(betRules.getOddsList(matches), getMultiple());
                }
            } else {
                prizeText = "0.00" + currencyUnit + "~" + "0.00" + currencyUnit;
            }
        } else {
            prizeText = formatPrizeRange(getMultiple());
        }
        refreshView();
    }

    /**
     * Returns a new list holding only matches with selected options; null input gives an empty
     * list.
     */
    private List<JCAgainstDataBean> filterSelected(List<JCAgainstDataBean> item) {
        List<JCAgainstDataBean> temp = new ArrayList<JCAgainstDataBean>();
        if (item != null)
            for (JCAgainstDataBean me : item) {
                if (me.selectedStateMap.size() > 0) {
                    temp.add(me);
                }
            }
        return temp;
    }

    /**
     * With fixed odds, the bet count is recomputed from the reloaded selections. Otherwise every
     * button is cleared visually and autoDefault is turned off, so later builds do not preselect.
     * Here minPrize, maxPrize and cacheDanMap keep their values, and prizeText is formatted at
     * multiple 0.
     */
    public void clearGuoguanSelection() {
        loadMatchFlags();
        if (fixedOdds) {
            betUnits = PublicMethod.getTotalBetCount(selectedCounts);
            updateSummary();
        } else {
            autoDefault = false;
            betUnits = 0;
            prizeText = formatPrizeRange(0);
            if (freeButtons != null)
                for (MyButton b : freeButtons) {
                    b.setOnClick(false);
                    b.setDefaultBtn(false);
                    b.switchBg();
                }
            if (mixButtons != null)
                for (MyButton b : mixButtons) {
                    b.setOnClick(false);
                    b.setDefaultBtn(false);
                    b.switchBg();
                }
            refreshView();
        }
    }

    public void refreshView() {
        // Only the HTML mode writes theoryPrizeView; the plain mode puts everything into
        // summaryView.
        if (useHtmlSummary) {
            summaryView.setText(Html.fromHtml(buildSummaryHtml()));
            theoryPrizeView.setText(buildTheoryText());
        } else {
            summaryView.setText(buildSummaryText());
        }
    }

    /**
     * Example: 3 bets at multiple 2 give "3注2倍" followed by the coloured total "共12元" (3 × 2 × 2).
     */
    public String buildSummaryHtml() {
        int multiple = getMultiple();
        return new StringBuffer().append(betUnits).append("注").append(multiple).append("倍").append("  ").append(PublicMethod.getColorText("共" + getTotalAmount() + currencyUnit, "#f0af15")).toString();
    }

    public String buildTheoryText() {
        StringBuffer buff = new StringBuffer();
        // Writes back into prizeText, so the unit swap persists for later reads through
        // getPredictMoney.
        prizeText = prizeText.replace("元", currencyUnit);
        return buff.append("理论奖金:").append(prizeText).toString();
    }

    public String buildSummaryText() {
        int multiple = getMultiple();
        // Held at 0, so the subscription shows 0 and the guarantee 0 / 2 = 0.
        int baoDi = 0;

        return new StringBuffer().append(betUnits).append("注").append("   ").append(multiple).append("倍\n").append("认购").append(baoDi).append(currencyUnit + "   ").append("保底").append(baoDi / 2).append(currencyUnit + "    ").append("共").append(getTotalAmount()).append(currencyUnit).toString();
    }

    public long getTotalAmount() {
        long stake = 0;
        try {
            // Each bet costs 2 units: 3 bets at multiple 5 give 30. betUnits is a long, so the
            // product is computed as a long.
            stake = betUnits * getMultiple() * 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stake;
    }

    public String getPredictMoney() {
        return prizeText;
    }

    /**
     * The locals swap the fields: the text reads this.maxPrize × multiple, then "~", then
     * this.minPrize × multiple, followed by a trailing space. Any "-" in either formatted amount
     * is removed, so a total that became negative through subtraction shows its absolute value.
     * Example: multiple 2, maxPrize 4.2 and minPrize 30.5 put 8.4 before the "~" and 61.0 after
     * it.
     */
    public String formatPrizeRange(int multiple) {//计算最大注，最小注的奖金
        double maxPrize = (double) multiple * minPrize;
        double minPrize = (double) this.maxPrize * multiple;
        String prize = "";
        StringBuffer buf = new StringBuffer();
        String pick3 = PublicMethod.formatAmount(minPrize);
        pick3 = !TextUtils.isEmpty(pick3) && pick3.contains("-") ? pick3.replace("-", "") : pick3;
        String pick4 = PublicMethod.formatAmount(maxPrize);
        pick4 = !TextUtils.isEmpty(pick4) && pick4.contains("-") ? pick4.replace("-", "") : pick4;
        prize = pick3 + currencyUnit + "~" + pick4 + currencyUnit + " ";
        buf.append(prize);
        return buf.toString();
    }

    /**
     * index is a match count: 4 gives countCombinations 3 and checkLabels[2], the label of the
     * 4-match pass. For 0 or 1 the count is 0, so index -1 throws ArrayIndexOutOfBoundsException.
     */
    public int getGuoguanStringRes(int index) {
        int count = countCombinations(index, false);
        return checkLabels[count - 1];
    }

    public long getBetNum() {
        return betUnits;
    }

    /** Whether every pick belongs to one play (胜平负, 让球, 半全场, 总进球 or 比分). */
    public boolean isSamePlayType() {
        // Checks every selected option key across all matches through JCAgainstDataBean.playOf and
        // fails at the first one whose play differs from the previous one. With no selections at
        // all the result is true.
        int play = -1;
        for (JCAgainstDataBean match : matches) {
            for (int option : match.selectedStateMap.keySet()) {
                if (play >= 0 && play != JCAgainstDataBean.playOf(option)) {
                    return false;
                }
                play = JCAgainstDataBean.playOf(option);
            }
        }
        return true;
    }

}
