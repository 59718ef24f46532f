/*
 * Builds and drives a pass-type selection panel for a football bet slip. It has a grid of
 * free-pass buttons, where several may be on, and, unless the play type is "5006", a grid of
 * mixed-pass buttons, where one is picked at a time. It keeps the bet count, the minimum and
 * maximum theoretical prize and the summary texts in step with what is selected. init stores the
 * matches, formatter and target views, and loadMatchState fills the parallel lists matchCounts and
 * danFlags; getView or refreshView then inflate the layout and create buttons whose ids are their
 * indices into the label arrays. Clicks reach onButtonClicked or the mixed branch of
 * ButtonClickListener2, which update the shared fields betCount, maxPrize, minPrize and freeMode
 * and then redraw through refreshPrizeText.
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

import adapters.BetAdapter;

import com.information.football.R;
import com.briderel.model.single.FootBallSingleInfoBean;
import com.briderel.util.DensityUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.lottery.OddsCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GuoguanSelectView {

    /**
     * Mixed-pass labels in button-id order. The totals convertCount returns (1, 3, 6, 10, 15) are
     * prefix lengths of this array, so 2 matches show only the first label and 6 or more show all
     * 15. getBetCountForLabel and updateAmountsForLabel recognise a mixed button only by comparing
     * its text with these same resources.
     */
    private static final int[] MIXED_LABEL_IDS = {R.string.jc_touzhu_radio2_3, R.string.jc_touzhu_radio3_4, R.string.jc_touzhu_radio3_7,
            R.string.jc_touzhu_radio4_5, R.string.jc_touzhu_radio4_11, R.string.jc_touzhu_radio4_15,
            R.string.jc_touzhu_radio5_6, R.string.jc_touzhu_radio5_16, R.string.jc_touzhu_radio5_26,
            R.string.jc_touzhu_radio5_31, R.string.jc_touzhu_radio6_7, R.string.jc_touzhu_radio6_22,
            R.string.jc_touzhu_radio6_42, R.string.jc_touzhu_radio6_57, R.string.jc_touzhu_radio6_63};

    /**
     * Free-pass labels indexed by button id; updateFreeAmounts counts id i as pass size i + 1, and
     * freeGuoguanMessages is indexed the same way.
     */
    private static final int[] FREE_LABEL_IDS = {R.string.jc_touzhu_DAN, R.string.jc_touzhu_check1, R.string.jc_touzhu_check2,
            R.string.jc_touzhu_check3, R.string.jc_touzhu_check4, R.string.jc_touzhu_check5, R.string.jc_touzhu_check6,
            R.string.jc_touzhu_check7, R.string.jc_touzhu_check8, R.string.jc_touzhu_check9, R.string.jc_touzhu_check10,
            R.string.jc_touzhu_check11, R.string.jc_touzhu_check12, R.string.jc_touzhu_check13, R.string.jc_touzhu_check14};

    /**
     * The same list from its third entry on: FREE_LABEL_IDS_5006[k] is FREE_LABEL_IDS[k + 2]. That
     * is why every "5006" path adds 2 to a button id before using it as a pass size or a message
     * index.
     */
    private static final int[] FREE_LABEL_IDS_5006 = {R.string.jc_touzhu_check2, R.string.jc_touzhu_check3,
            R.string.jc_touzhu_check4, R.string.jc_touzhu_check5,
            R.string.jc_touzhu_check6, R.string.jc_touzhu_check7, R.string.jc_touzhu_check8, R.string.jc_touzhu_check9,
            R.string.jc_touzhu_check10, R.string.jc_touzhu_check11, R.string.jc_touzhu_check12, R.string.jc_touzhu_check13,
            R.string.jc_touzhu_check14};

    /**
     * Grid width for both button groups; loadDimensions also divides the usable screen width by
     * it.
     */
    private static final int BUTTONS_PER_ROW = 3;
    private TextView bonusView;
    private TextView multipleView;
    private Context context;
    public List<RadioButton> radioButtons = new ArrayList<RadioButton>();// 玩法选择按钮
    private List<Boolean> danFlags = new ArrayList<Boolean>();// 保存比赛信息的胆标识
    private List<String> matchCounts = new ArrayList<String>();// 保存比赛情况
    private List<FootBallSingleInfoBean> matches;// 保存场次信息
    /**
     * Cap on the pass size offered; init overwrites this default, and both button builders clamp
     * the selected match count to it.
     */
    private int maxCount = 15;// (最多选中15)
    /**
     * Raised and lowered step by step by free clicks, but replaced outright when a mixed pass is
     * chosen.
     */
    public long betCount;// 注数

    /**
     * Chooses in updatePrizeView between the HTML summary plus bonusView text and the plain
     * two-line summary.
     */
    private boolean htmlSummary = true;// 底部边框文本是否使用html格式

    /**
     * Both arrays are indexed by button id and rebuilt on every inflateLayout; they stay null
     * until a build with at least one selected match, and mixedButtons is never built for "5006".
     */
    MyButton[] freeButtons;// 自由过关按钮
    MyButton[] mixedButtons;// 混合过关按钮
    MyButton[] reservedButtons = new MyButton[7];
    private BetAdapter formatter;// 投注代码转换
    private TextView summaryView;// 底部文本
    TextView messageView;// 游戏提示
    /* 自由过关 */
    private String[] freeGuoguanMessages;
    /* 混合过关 */
    String[] mixedGuoguanMessages;
    /**
     * getBetCode, getBetOdds and getPassType read only the button group this flag names, so it
     * must change whenever the selection moves between groups.
     */
    boolean freeMode = true;// 是否自由过关
    /**
     * Stays true until the first click on a non-default free button; while true, a click on the
     * pre-selected default button zeroes all amounts instead of subtracting its pass.
     */
    private boolean defaultBtnActive = true;// 默认选中的按钮是否仍有效
    private int padding = 0;
    private int buttonWidth = 0;// 比赛按钮的宽度
    private int buttonHeight = 0;// 比赛按钮的高度
    private int textY = 0;
    private int[] mixedLabelIds;// 混合过关标签
    private int[] freeLabelIds;// 自由过关标签
    private int[] freeLabelIds5006;// 3串1玩法的自由过关标签
    /**
     * Both two-entry arrays are handed to every button through initBg and setPaintColorArray;
     * paintColors holds zeros until init fills it from resources.
     */
    private int[] buttonBgIds;// 比赛按钮的背景
    private int[] paintColors;// 按钮文字颜色
    /**
     * Last formatted "min元~max元" range; getPredictMoney returns it and buildTheoryText shows it.
     */
    private String theoryPrizeText = "";// 底部文本的最大最小值
    private int screenWidth;//屏幕宽度
    private String playType = "";//玩法
    private TextView mixedGuoguanView;

    /**
     * Only wires the static label tables and background drawables; nothing else works until init
     * supplies a Context, matches, formatter and views.
     */
    public GuoguanSelectView() {
        mixedLabelIds = MIXED_LABEL_IDS;
        freeLabelIds = FREE_LABEL_IDS;
        freeLabelIds5006 = FREE_LABEL_IDS_5006;
        buttonBgIds = new int[]{R.drawable.common_btn_normal, R.drawable.common_btn_click};
        paintColors = new int[2];
    }

    /**
     * 初始化参数
     *
     * @param context      上下文
     * @param matches      参与过关的比赛
     * @param maxCount     最大过关数
     * @param playType     玩法
     * @param htmlSummary  传递给选号面板的参数
     * @param formatter    数字转换器
     * @param summaryView  底部的描述控件
     * @param bonusView    理论奖金控件
     * @param multipleView 倍数控件
     */
    public void init(Context context, List<FootBallSingleInfoBean> matches, int maxCount, String playType,
                     boolean htmlSummary, BetAdapter formatter, TextView summaryView,
                     TextView bonusView, TextView multipleView, boolean readOnly) {
        // Everything below runs inside one catch, so a failure part-way leaves the object partly
        // set up and only prints the stack trace.
        try {
            this.context = context;
            this.maxCount = maxCount;
            this.playType = playType;
            this.htmlSummary = htmlSummary;
            this.matches = matches;
            this.formatter = formatter;
            this.summaryView = summaryView;
            this.bonusView = bonusView;
            this.multipleView = multipleView;
            this.readOnly = readOnly;

            // Resetting these makes the next build act like a first visit: the last free button is
            // pre-selected and its first click gets the default-button handling.
            this.firstLoad = true;
            this.pendingReset = false;
            this.defaultBtnActive = true;

            loadDimensions();

            // resetAll rebuilds matchCounts, danFlags and selectedMatchCount from matches, and the
            // amounts added next depend on them.
            resetAll();
            // In editable mode createButton later pre-selects the last free button without
            // touching any amounts, so its pass is added here. In read-only mode applyDanState
            // selects through selectFreeButton, which adds amounts itself. Example: 4 selected
            // matches and maxCount 8 add pass 4, the pass of the last free button, id 3.
            if (!readOnly) {
                addAmountsFor(Math.min(selectedMatchCount, maxCount));
            }

            // Loaded after the amounts because only button creation in inflateLayout reads them.
            paintColors[0] = context.getResources().getColor(R.color.optimization_order_detail_textcolor);
            paintColors[1] = context.getResources().getColor(R.color.popwindow_filter_text_color);

            // Both message arrays are indexed by button id, shifted by 2 for "5006" free buttons.
            freeGuoguanMessages = context.getResources().getStringArray(R.array.bd_free_guoguan_select_message_show);
            mixedGuoguanMessages = context.getResources().getStringArray(R.array.bd_hunhe_guoguan_select_message_show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds to maxPrize and betCount instead of assigning them, so it relies on the caller having
     * zeroed both first, as resetAll does in init.
     */
    private void addAmountsFor(int passType) {
        maxPrize += getMaxPrizeFor(passType);
        betCount += getCombinationCountFor(passType);
        // The minimum, the maximum and the bet count all use passType.
        minPrize = getMinPrize(passType);
        refreshPrizeText();
    }

    /**
     * Zeroes selectedMatchCount and both prizes as well, but not betCount or theoryPrizeText;
     * callers that need those cleared do it themselves.
     */
    private void clearLists() {
        danFlags.clear();
        matchCounts.clear();
        selectedMatchCount = 0;
        maxPrize = 0;
        minPrize = 0;
    }

    private void loadDimensions() {
        // 获取屏幕宽度
        screenWidth = DensityUtil.getScreenWidth(context);
        padding = DensityUtil.dip2px(5.0F, context); // 按钮边距
        // Three equal columns share the screen width less 35 dp, using integer division. Example:
        // with a 1080 px screen and 105 px for 35 dp, each button is (1080 - 105) / 3 = 325 px
        // wide.
        buttonWidth = (screenWidth - DensityUtil.dip2px(35.0F, context)) / BUTTONS_PER_ROW; // 自由过关比赛按钮宽度
        buttonHeight = DensityUtil.dip2px(42.0F, context);// 自由过关比赛按钮高度
        textY = DensityUtil.dip2px(25.0F, context);
    }

    /**
     * A passMatchCount of 0 and a selectedMixedId of -1 together mean no mixed pass is recorded,
     * which is the condition that allows free auto-selection.
     */
    private void clearSelection() {
        passMatchCount = 0;
        selectedMixedId = -1;
    }

    /**
     * Clears amounts and the remembered free and mixed choices but leaves buttons, freeMode and
     * the per-match lists untouched; nothing is redrawn until refreshPrizeText or updatePrizeView
     * runs.
     */
    public void reset() {
        if (pendingFreeIds != null) {
            pendingFreeIds.clear();
        }
        clearSelection();
        maxPrize = 0;
        minPrize = 0;
        theoryPrizeText = "";
        betCount = 0;
    }

    /**
     * Only affects later builds, because button counts are computed from maxCount in
     * inflateLayout.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Builds the panel from the current state; on any exception the trace is printed and null is
     * returned, so callers must handle a null view.
     */
    public View getView() {
        View mainView = null;
        try {
            mainView = inflateLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }


    /**
     * Unlike getView, first reruns resetAll, so the per-match lists and amounts follow the current
     * selections before the buttons are rebuilt.
     */
    public View refreshView() {
        View mainView = null;
        try {
            resetAll();
            mainView = inflateLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    private View inflateLayout() {

        // Inflated without a parent, so layout parameters are set explicitly on the root.
        LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.buy_jc_myolder_guoguan_layout, null);
        v.setLayoutParams((new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));

        LinearLayout freeLayout = (LinearLayout) v.findViewById(R.id.buy_jc_older_ziyouguoguan_layout);
        LinearLayout mixedLayout = (LinearLayout) v.findViewById(R.id.buy_jc_older_zuheguoguan_layout);
        mixedGuoguanView = (TextView)v.findViewById(R.id.jczqzuheguoguan);
        messageView = (TextView) v.findViewById(R.id.jczqGuoGuanMessage);
        // For "5006" the hint is fixed here; selecting a free button later overwrites it from
        // freeGuoguanMessages.
        if ("5006".equals(playType)) {
            messageView.setText("3串1：至少猜中三场比赛");
        }

        // With no selected match neither group is built, and freeButtons and mixedButtons keep
        // whatever they held before.
        if (selectedMatchCount > 0) {
            addFreeButtons(freeLayout, selectedMatchCount);
            if ("5006".equals(playType)) {
                //3串1无混合过关
                mixedGuoguanView.setVisibility(View.GONE);
            } else {
                addMixedButtons(mixedLayout, selectedMatchCount);
            }
        }

        return v;
    }

    /**
     * 自由过关部分
     *
     * @param parentLayout 父节点
     * @param matchCount   所有比赛场次个数
     */
    private void addFreeButtons(LinearLayout parentLayout, int matchCount) {
        // Example: 5 selected matches and maxCount 3 give passType 3; for "5006" convertCount then
        // lowers it to 1, a single button labelled from FREE_LABEL_IDS_5006[0].
        int passType = matchCount > maxCount ? maxCount : matchCount;

        // 利用展示算法转换可以投注的最大过关数（单双关的区别）
        passType = convertCount(passType, false);
        int danCount = formatter.getDanCount();

        // addFreeButtonRow greys out this many buttons from id 0. The count is 0 with no dan, with
        // one dan or with more than 13 dans; with 2 to 13 dans it equals the dan count.
        int icount = getMixedCombinationCount(danCount, false);

        // 自由过关的按钮，注意顺序
        freeButtons = new MyButton[passType];

        // 一行放3个按钮
        int buttonPerLine = BUTTONS_PER_ROW;

        // 最后一行的按钮个数
        int isFew = passType % buttonPerLine;
        // Must hold only the ids of this build, because applyDanState uses it to drop remembered
        // ids that no longer exist.
        freeButtonIds.clear();
        // Example: passType 7 gives two full rows of 3 and a last row of 1; passType 2 gives a
        // single row of 2.
        if (passType >= buttonPerLine) {
            // 自由过关需要几行
            int buttonPage = passType / buttonPerLine;
            for (int i = 0; i < buttonPage; i++) {
                addFreeButtonRow(parentLayout, buttonPerLine, i, freeButtons, buttonPerLine, icount);
            }
            // 如果还有多余的
            if (isFew > 0) {
                addFreeButtonRow(parentLayout, isFew, buttonPage, freeButtons, buttonPerLine, icount);
            }
        } else {
            addFreeButtonRow(parentLayout, passType, 0, freeButtons, buttonPerLine, icount);
        }

        // Runs only after every button exists, because it may select one by id.
        applyDanState();
        // Any dan disables the first free button; with exactly one dan icount is 0, so this is
        // then the only leading button greyed out.
        if (danCount > 0) {
            MyButton rm = freeButtons[0];
            rm.setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color), R.drawable.common_btn_unclick);
        }
        // isSelectionLimited is false only when a dan exists and all selected matches fit under
        // maxCount, and then the last free button is disabled as well. Example: 4 matches,
        // maxCount 8 and one dan grey out buttons 0 and 3.
        if (!isSelectionLimited(matchCount, danCount)) {
            freeButtons[passType - 1].setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color), R.drawable.common_btn_unclick);
        }

    }

    /**
     * Set by a mixed click: the totals then hold mixed figures, and the next free click zeroes
     * them before adding its own pass.
     */
    boolean pendingReset = false;
    /**
     * Match count of the recorded mixed pass, set by getBetCountForLabel; 0 means none.
     */
    private int passMatchCount = 0;
    /**
     * Id of the mixed button last clicked, used by restoreMixedSelection; -1 means none.
     */
    int selectedMixedId = -1;
    /**
     * Free ids the user switched on, kept across rebuilds so a read-only rebuild can reselect
     * them. Being a ConcurrentHashMap, it lets applyDanState remove keys while iterating its
     * keySet without a ConcurrentModificationException.
     */
    Map<Integer, Boolean> pendingFreeIds = new ConcurrentHashMap<Integer, Boolean>();

    private void applyDanState() {
        try {
            // A recorded mixed pass is kept for restoreMixedSelection. If any match is marked dan,
            // the method returns here, with no auto-selection and freeMode unchanged.
            boolean singleCall = false;
            for (FootBallSingleInfoBean bean : matches) {
                if (bean != null && bean.isDan()) {
                    singleCall = true;
                    break;
                }
            }
            // 有设胆的比赛时不自动选中
            if (singleCall) {
                return;
            }

            // Runs only when no mixed pass is recorded; otherwise restoreMixedSelection decides
            // the selection.
            if (passMatchCount == 0) {
                // The editable path relies on the pre-selection in createButton instead, so only
                // freeMode is set for it.
                if (readOnly) {
                    if (pendingFreeIds != null && pendingFreeIds.size() > 0) {
                        Iterator<Integer> it = pendingFreeIds.keySet().iterator();
                        while (it.hasNext()) {
                            int freeId = it.next();
                            // Remembered ids still built are reselected, adding their amounts. Ids
                            // beyond the new button count are forgotten, and if that empties the
                            // map the last free button is chosen instead.
                            if (freeButtonIds.containsKey(freeId)) {
                                selectFreeButton(freeId);
                            } else {
                                pendingFreeIds.remove(freeId);
                                if (pendingFreeIds.size() == 0) {
                                    //自动补上过关方式
                                    selectFreeButton(freeButtons.length - 1);
                                }
                            }
                        }
                    } else {
                        //自动补上过关方式
                        selectFreeButton(freeButtons.length - 1);
                    }
                }
                freeMode = true;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中某一个按钮
     *
     * @param selectFreeId
     */
    private void selectFreeButton(int selectFreeId) {
        try {
            // Ids equal array indices, so at most one button matches; its amounts are added and
            // the hint follows it.
            for (MyButton freeButton : freeButtons) {
                if (freeButton != null && freeButton.getId() == selectFreeId) {
                    freeButton.setOnClick(true);
                    freeButton.switchBg();
                    updateFreeAmounts(freeButton);
                    messageView.setText(freeGuoguanMessages[freeButton.getId() + ("5006".equals(playType) ? 2 : 0)]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 恢复之前的混合过关选中状态
     */
    private void restoreMixedSelection() {
        try {
            boolean found = false;

            // When maxCount drops below 3 a recorded mixed pass is dropped: the selection and all
            // amounts are cleared, and applyDanState falls back to a free pass.
            if (maxCount < 3 && passMatchCount != 0) {
                clearSelection();
                maxPrize = 0;
                minPrize = 0;
                theoryPrizeText = "";
                betCount = 0;

                applyDanState();
            } else if (readOnly) {
                //通过选择历史恢复
                if (passMatchCount != 0 && maxCount < passMatchCount) {
                    //降级到最后一个
                    if (mixedButtons != null && mixedButtons.length > 0) {
                        MyButton selectForce = mixedButtons[mixedButtons.length - 1];
                        // Reset before the forced pick so the forced button is not remembered as
                        // the user's own choice.
                        selectedMixedId = -1;
                        selectMixedButton(selectForce);
                    }

                } else {
                    if (passMatchCount != 0 && mixedButtons != null && mixedButtons.length > 0) {
                        for (MyButton mixedButton : mixedButtons) {
                            // The remembered id is reselected when it is still built; otherwise
                            // the same fallback to the last button applies.
                            if (mixedButton != null && mixedButton.getId() == selectedMixedId) {
                                selectMixedButton(mixedButton);
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            //降级到最后一个
                            MyButton selectForce = mixedButtons[mixedButtons.length - 1];
                            selectedMixedId = -1;
                            selectMixedButton(selectForce);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves the free buttons as built. While passMatchCount is nonzero, neither createButton nor
     * applyDanState has selected any of them.
     */
    private void selectMixedButton(MyButton mixedButton) {
        mixedButton.setOnClick(true);
        mixedButton.switchBg();
        applyMixedSelection(mixedButton);
        freeMode = false;
        messageView.setText(mixedGuoguanMessages[mixedButton.getId()]);
    }

    /**
     * Ids of the free buttons in the current build, refilled by addFreeButtonRow after
     * addFreeButtons clears it.
     */
    private Map<Integer, Boolean> freeButtonIds = new HashMap<Integer, Boolean>();

    /**
     * @param parentLayout
     * @param rowCount     单行组件个数
     * @param rowIndex     第几组（行）
     * @param freeButtons  自由过关组件（组）
     * @param buttonPerRow 一行总共组件个数
     * @param icount       不可选的按钮个数
     * @return
     */
    private LinearLayout addFreeButtonRow(LinearLayout parentLayout, int rowCount, int rowIndex, MyButton[] freeButtons, int buttonPerRow, int icount) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < rowCount; i++) {
            // Ids run on across rows: with 3 per row, row 1 column 2 gets id 5, which is also the
            // button's index in freeButtons and in its label array.
            int btnId = rowIndex * buttonPerRow + i;

            if ("5006".equals(playType)){
                MyButton button = createButton(i, btnId, context.getResources().getString(freeLabelIds5006[btnId]), true);
                freeButtons[btnId] = button;
                // Greys out the leading icount buttons that getMixedCombinationCount reports for
                // the dan count.
                if (btnId < icount) {
                    button.setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color), R.drawable.common_btn_unclick);
                }
                row.addView(button);
            } else {
                MyButton button = createButton(i, btnId, context.getResources().getString(freeLabelIds[btnId]), true);
                freeButtons[btnId] = button;
                if (btnId < icount) {
                    button.setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color), R.drawable.common_btn_unclick);
                }
                row.addView(button);
            }
            freeButtonIds.put(btnId, true);
        }

        parentLayout.addView(row);

        // Returns the parent, not the new row.
        return parentLayout;
    }

    /**
     * 添加混合过关按钮
     *
     * @param rowIndex
     * @param rowCount
     * @param icount
     * @param singleCount
     * @param matchCount
     */
    private void addMixedButtonRow(LinearLayout parentLayout, int rowIndex, int rowCount, int icount, int singleCount, int matchCount) {
        LinearLayout row = new LinearLayout(context);
        // The number of mixed labels for one match fewer. Example: matchCount 4 gives
        // convertCount(3, true) = 3, so buttons from id 3 on, the 4-match labels, are greyed out
        // when the branch below applies.
        int maxPlayCount = matchCount - 1;
        maxPlayCount = convertCount(maxPlayCount, true);
        boolean flag = isSelectionLimited(matchCount, singleCount);

        for (int i = 0; i < rowCount; i++) {
            int btnId = rowIndex * BUTTONS_PER_ROW + i;
            MyButton button = createButton(i, btnId, context.getResources().getString(mixedLabelIds[btnId]), false);
            mixedButtons[btnId] = button;
            // With 1 to 13 dans icount is 15, so every mixed button is greyed out here; with no
            // dan icount is 0.
            if (btnId < icount) {
                button.setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color), R.drawable.common_btn_unclick);
            } else if (!flag) {
                if (btnId >= maxPlayCount) {
                    button.setEnable(context.getResources().getColor(R.color.common_edit_text_gray_color), R.drawable.common_btn_unclick);
                }
            }
            row.addView(button);
        }
        parentLayout.addView(row);
    }

    public void addMixedButtons(LinearLayout parentLayout, int matchCount) {
        // 可以玩的最大过关数
        int passType = matchCount > maxCount ? maxCount : matchCount;
        // 利用展示算法转换可以投注的最大过关数（单双关的区别）
        passType = convertCount(passType, true);
        // 获取单关个数
        int singleCount = formatter.getDanCount();
        // 不可选的按钮个数
        int icount = getMixedCombinationCount(singleCount, true);
        // 混合过关的按钮，注意顺序
        mixedButtons = new MyButton[passType];

        int buttonPerLine = BUTTONS_PER_ROW;

        // Uses > where the free group uses >=; at exactly 3 both produce one row of 3.
        if (passType > buttonPerLine) {
            // 最后一行的按钮个数
            int isFew = passType % buttonPerLine;

            int buttonLine = passType / buttonPerLine;
            for (int i = 0; i < buttonLine; i++) {
                addMixedButtonRow(parentLayout, i, buttonPerLine, icount, singleCount, matchCount);
            }

            if (isFew != 0) {
                addMixedButtonRow(parentLayout, buttonLine, isFew, icount, singleCount, matchCount);
            }
        } else {
            addMixedButtonRow(parentLayout, 0, passType, icount, singleCount, matchCount);
        }
        // Runs after the free group is built, so a recorded mixed pass can be restored once
        // applyDanState has skipped free auto-selection.
        restoreMixedSelection();
    }

    public boolean isFreeMode() {
        return freeMode;
    }

    /**
     * The returned values are button ids, that is, indices into the label arrays, not pass sizes.
     * freeButtons is iterated without a null check, so call this only after a build.
     */
    public ArrayList<Integer> getSelectedFreeIds() {
        ArrayList<Integer> selectedIds = new ArrayList<Integer>();
        for (MyButton button : freeButtons) {
            if (button != null && button.isOnClick()) {
                selectedIds.add(Integer.valueOf(button.getId()));
            }
        }
        return selectedIds;
    }

    /**
     * When true, init adds no amounts and createButton pre-selects nothing; selections come back
     * from pendingFreeIds, selectedMixedId and passMatchCount instead.
     */
    boolean readOnly = false;

    private MyButton createButton(int type, int btnId, String btnText, boolean isFreekMode) {
        MyButton tvButton = new MyButton(context);
        try {

            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(buttonWidth,
                    buttonHeight);
            // type is the column index: the first column gets no left margin, so a full row is
            // three button widths plus two paddings.
            if (type == 0) {
                tvLayoutParams.setMargins(0, padding, 0, 0);
            } else {
                tvLayoutParams.setMargins(padding, padding, 0, 0);
            }

            tvButton.setLayoutParams(tvLayoutParams);
            tvButton.setBtnText(btnText);
            tvButton.initBg(buttonBgIds);
            tvButton.setPaintColorArray(paintColors);
            tvButton.setTextY(textY);
            tvButton.setId(btnId);

            //第一次进入自动选中自由过关的最后一项
            if (passMatchCount == 0 && !readOnly && btnId == freeButtons.length - 1 && isFreekMode && firstLoad) {
                tvButton.setOnClick(true);
                tvButton.setDefaultBtn(true);
                if ("5006".equals(playType)) {
                    messageView.setText(freeGuoguanMessages[tvButton.getId() + 2]);
                } else {
                    messageView.setText(freeGuoguanMessages[tvButton.getId()]);
                }
            }

            tvButton.switchBg();
            tvButton.setOnClickListener(new ButtonClickListener2(isFreekMode, tvButton));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tvButton;
    }


    private void onButtonClicked(MyButton button) {
        // onAction decides the new isOnClick state, and everything below reads the state it
        // leaves.
        button.onAction();

        if (button.isOnClick()) {
            if ("5006".equals(playType)) {
                messageView.setText(freeGuoguanMessages[button.getId() + 2]);
            } else {
                messageView.setText(freeGuoguanMessages[button.getId()]);
            }
            // Records every currently selected free id, not just this one, so pendingFreeIds
            // matches the whole group after the click.
            for (MyButton freeButton : freeButtons) {
                if (freeButton.isOnClick()) {
                    pendingFreeIds.put(freeButton.getId(), true);
                }
            }
        } else {
            boolean empty = true;
            //处理选中过关方式
            for (int i = 0; i < freeButtons.length; i++) {
                if (freeButtons[i].isOnClick()) {
                    if ("5006".equals(playType)) {
                        messageView.setText(freeGuoguanMessages[i + 2]);
                        empty = false;
                    } else {
                        messageView.setText(freeGuoguanMessages[i]);
                        empty = false;
                    }
                }
            }
            if (empty) {
                messageView.setText("");
            }
            if (pendingFreeIds.containsKey(button.getId())) {
                pendingFreeIds.remove(button.getId());
            }
        }

        // Any click on a non-default button ends the default button's special case for good.
        if (!button.isDefaultBtn()) {
            defaultBtnActive = false;
        }

        // The default button's pass was added in init. On its first click all amounts, the minimum
        // included, are zeroed instead of subtracted, and updateFreeAmounts is skipped.
        if (button.isDefaultBtn() && defaultBtnActive) {
            button.setDefaultBtn(false);
            defaultBtnActive = false;
            resetAmounts();
        } else {
            // After a mixed pick the totals hold mixed figures; they are zeroed before this
            // click's pass is applied.
            if (pendingReset) {
                resetAmounts();
                pendingReset = false;
            }

            // Free and mixed selections are exclusive: going to free clears every enabled mixed
            // button and the recorded mixed pass.
            if (mixedButtons != null) {
                for (MyButton mixedButton : mixedButtons) {
                    deselectButton(mixedButton);
                }
            }
            freeMode = true;
            clearSelection();
            updateFreeAmounts(button);
        }
    }

    private void deselectButton(MyButton mixedButton) {
        // Disabled buttons are left untouched, so a greyed-out button keeps its drawn state.
        if (mixedButton.isEnabled()) {
            mixedButton.setOnClick(false);
            mixedButton.switchBg();
            mixedButton.setDefaultBtn(false);
        }
    }

    /**
     * True from init until refresh; it gates the pre-selection in createButton.
     */
    private boolean firstLoad = true;


    /**
     * 重置所有的注数和奖金
     */
    final void resetAmounts() {
        maxPrize = 0;
        minPrize = 0;
        betCount = 0;
        refreshPrizeText();
    }

    /**
     * 选中自由过关的按钮时，重新计算注数
     */
    private void updateFreeAmounts(MyButton freeButton) {
        // Example: in "5006" id 0 becomes 2 here and is counted as pass 3 below; elsewhere id 0 is
        // pass 1.
        int passType = freeButton.getId();
        if ("5006".equals(playType)) {
            passType += 2;
        }
        // isAlwaysValid returns true, so a switched-on button always adds its pass, and a
        // switched-off one subtracts exactly the same amounts.
        if (freeButton.isOnClick()) {
            if (isAlwaysValid()) {
                maxPrize += getMaxPrizeFor(passType + 1);
                betCount += getCombinationCountFor(passType + 1);
            } else {
                freeButton.setOnClick(false);
            }
        } else {
            maxPrize -= getMaxPrizeFor(passType + 1);
            betCount -= getCombinationCountFor(passType + 1);
        }

        //最小奖金按第一个选中的过关方式计算
        int firstSelectedValue = getFirstSelectedValue();

        if (firstSelectedValue == 0) {
            minPrize = 0;
        } else {
            //3串1
            if ("5006".equals(playType)) {
                // "5006" shifts by 2 more. Example: first selected index 0 gives 1, then 3.
                firstSelectedValue += 2;
                minPrize = getMinPrize(firstSelectedValue);
            } else {
                minPrize = getMinPrize(firstSelectedValue);
            }
        }

        refreshPrizeText();
    }

    /**
     * 选中过关方式
     */
    private void applyMixedSelection(MyButton tvButton) {
        // getBetCountForLabel also sets passMatchCount, so this both replaces betCount and records
        // the mixed pass; the prizes are then replaced, not added to.
        betCount = getBetCountForLabel(tvButton.getBtnText());
        if (!isAlwaysValid()) {
            tvButton.setOnClick(false);
        } else {
            updateAmountsForLabel(tvButton.getBtnText());
            refreshPrizeText();
        }
    }


    private int selectedMatchCount = 0;
    public double maxPrize = 0;
    public double minPrize = 0;

    public String getPassType() {
        StringBuffer matchText = new StringBuffer();

        try {
            // Each selected label is followed by one space, so a non-empty result ends with a
            // space. On an exception, whatever was appended so far is returned.
            if (freeMode) {
                if (freeButtons != null) {
                    for (MyButton btn : freeButtons) {
                        if (btn.isOnClick()) {
                            matchText.append(btn.getBtnText());
                            matchText.append(" ");
                        }
                    }
                }
            } else {
                if (mixedButtons != null) {
                    for (MyButton btn : mixedButtons) {
                        if (btn.isOnClick()) {
                            matchText.append(btn.getBtnText());
                            matchText.append(" ");
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return matchText.toString();
    }


    public int getCombinationCountFor(int passType) {
        // The pass size here is a match count, e.g. id + 1 from updateFreeAmounts, not a button
        // id.
        return PublicMethod.getBetCount(matchCounts, passType, danFlags, countDan());
    }

    private boolean isAlwaysValid(){
        return true;
    }

    /**
     * @param matchCount
     * @param danCount
     * @return
     */
    public boolean isSelectionLimited(int matchCount, int danCount) {
        // Example: 5 matches, maxCount 4 and one dan give true, because the matches exceed the
        // cap.
        return (danCount <= 0 || matchCount > maxCount);
    }

    public int getFirstSelectedValue() {
        int firstValue = 0;
        for (int i = 0; i < freeButtons.length; i++) {
            if (freeButtons[i].isOnClick()) {
                // Returns the pass of index (index + 1), so that 0 can mean "nothing selected".
                firstValue = i + 1;
                break;
            }
        }
        return firstValue;
    }

    /**
     * 转换可投注的过关按钮个数（自由过关/混合过关）
     */
    private int convertCount(int maxCount, boolean isMixed) {

        // Free: one button per pass size, two fewer for "5006". Example: 5 gives 5, or 3 for
        // "5006".
        if (!isMixed) {
            if ("5006".equals(playType)) {
                maxCount = maxCount - 2;
            }
            return maxCount;
        }
        // Mixed: running totals of the labels available per match count. One match has none, and 6
        // or more, as well as 0 or negatives, fall to the default 15.
        switch (maxCount) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 6;
            case 5:
                return 10;
            default:
                return 15;
        }
    }


    public int getMixedCombinationCount(int danCount, boolean isMax) {
        // With isMax true the answer is 15 for 1 to 13 dans and 0 otherwise. With isMax false it
        // is the dan count itself for 2 to 13, and 0 for one dan, no dan or more than 13.
        int matchCount = 15;
        switch (danCount) {
            case 1:
                if (!isMax) {
                    matchCount = 0;
                }
                break;
            case 2:
                if (!isMax) {
                    matchCount = 2;
                }
                break;
            case 3:
                if (!isMax) {
                    matchCount = 3;
                }
                break;
            case 4:
                if (!isMax) {
                    matchCount = 4;
                }
                break;
            case 5:
                if (!isMax) {
                    matchCount = 5;
                }
                break;
            case 6:
                if (!isMax) {
                    matchCount = 6;
                }
                break;
            case 7:
                if (!isMax) {
                    matchCount = 7;
                }
                break;
            case 8:
                if (!isMax) {
                    matchCount = 8;
                }
                break;
            case 9:
                if (!isMax) {
                    matchCount = 9;
                }
                break;
            case 10:
                if (!isMax) {
                    matchCount = 10;
                }
                break;
            case 11:
                if (!isMax) {
                    matchCount = 11;
                }
                break;
            case 12:
                if (!isMax) {
                    matchCount = 12;
                }
                break;
            case 13:
                if (!isMax) {
                    matchCount = 13;
                }
                break;
            default:
                matchCount = 0;
                break;
        }
        return matchCount;
    }

    public String getBetOdds() {
        // freeMode picks the group, so the text always describes the group that holds the
        // selection.
        if (freeMode) {
            return buildFreeBetText();
        }
        return buildMixedBetText();
    }

    public String getBetCode() {
        if (freeMode) {
            return buildFreeBetCode();
        }
        return buildMixedBetCode();
    }

    public void clear() {
        // Also falls back to free mode and empties the prize text; buttons and remembered ids are
        // left alone.
        clearLists();
        maxPrize = 0;
        minPrize = 0;
        theoryPrizeText = "";
        betCount = 0;
        freeMode = true;
    }

    private String buildFreeBetText() {
        StringBuffer freeBetText = new StringBuffer();
        String freeBetString = "";
        try {
            // Joins each selected label, formatted against the matches, with "!" and drops the
            // final "!": two selections give "a!b", and none gives an empty string.
            for (MyButton b : freeButtons) {
                if (b.isOnClick()) {
                    freeBetText.append(formatter.formatPassText(b.getBtnText(), matches) + "!");
                }
            }
            if (freeBetText.length() != 0) {
                freeBetString = freeBetText.substring(0, freeBetText.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return freeBetString;
    }

    private String buildMixedBetText() {
        StringBuffer mixedBetText = new StringBuffer();
        String mixedBetString = "";
        try {
            // Same joining as buildFreeBetText, over the mixed buttons.
            for (MyButton b : mixedButtons) {
                if (b.isOnClick()) {
                    mixedBetText.append(formatter.formatPassText(b.getBtnText(), matches) + "!");
                }
            }
            if (mixedBetText.length() != 0) {
                mixedBetString = mixedBetText.substring(0, mixedBetText.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mixedBetText == null || "".equals(mixedBetText) || mixedBetText.length() == 0) {
            mixedBetString = "";
        }
        return mixedBetString;
    }

    /* 胆拖的代码特殊处理 */
    public String getDanText() {
        StringBuffer danText = new StringBuffer();
        try {
            // Written only while some bets are counted; otherwise the text stays empty.
            if (betCount > 0) {
                danText.append(formatter.formatPassText(context.getString(R.string.jc_touzhu_DAN), matches));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return danText.toString();
    }

    private String buildFreeBetCode() {
        StringBuffer freeBetCode = new StringBuffer();
        String freeBetCodeText = "";
        try {
            // Same "!"-joined form as buildFreeBetText, but built from formatPassCode.
            for (MyButton b : freeButtons) {
                if (b.isOnClick()) {
                    freeBetCode.append(formatter.formatPassCode(b.getBtnText(), matches) + "!");
                }
            }
            if (freeBetCode.length() != 0) {
                freeBetCodeText = freeBetCode.substring(0, freeBetCode.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return freeBetCodeText;
    }

    private String buildMixedBetCode() {
        StringBuffer mixedBetCode = new StringBuffer();
        String mixedBetCodeText = "";
        try {
            // Same "!"-joined code form, over the mixed buttons.
            for (MyButton b : mixedButtons) {
                if (b.isOnClick()) {
                    mixedBetCode.append(formatter.formatPassCode(b.getBtnText(), matches) + "!");
                }
            }
            if (mixedBetCode.length() != 0) {
                mixedBetCodeText = mixedBetCode.substring(0, mixedBetCode.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mixedBetCode == null || "".equals(mixedBetCode) || mixedBetCode.length() == 0) {
            mixedBetCodeText = "";
        }
        return mixedBetCodeText;
    }

    /**
     * 注数
     *
     * @param id
     * @return
     */
    private int getBetCountForLabel(String id) {
        // Each label pairs a match count n with a range of group sizes k; the count is the sum of
        // getCombinationCount(n, k) over that range, and passMatchCount becomes n. Text matching
        // no label returns 0 and leaves passMatchCount unchanged.
        int amount = 0;
        if (id.equals(getLabel(R.string.jc_touzhu_radio2_3))) {
            amount = getCombinationCount(2, 1)
                    + getCombinationCount(2, 2);
            passMatchCount = 2;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio3_4))) {
            amount = getCombinationCount(3, 2)
                    + getCombinationCount(3, 3);
            passMatchCount = 3;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio3_7))) {
            // Example: this label sums group sizes 1, 2 and 3 of 3 matches, one term more than the
            // label above it.
            amount = getCombinationCount(3, 1)
                    + getCombinationCount(3, 2) + getCombinationCount(3, 3);
            passMatchCount = 3;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio4_5))) {
            amount = getCombinationCount(4, 3)
                    + getCombinationCount(4, 4);
            passMatchCount = 4;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio4_11))) {
            amount = getCombinationCount(4, 2) + getCombinationCount(4, 3)
                    + getCombinationCount(4, 4);
            passMatchCount = 4;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio4_15))) {
            amount = getCombinationCount(4, 1) + getCombinationCount(4, 2)
                    + getCombinationCount(4, 3) + getCombinationCount(4, 4);
            passMatchCount = 4;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio5_6))) {
            amount = getCombinationCount(5, 4) + getCombinationCount(5, 5);
            passMatchCount = 5;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio5_16))) {
            amount = getCombinationCount(5, 3) + getCombinationCount(5, 4)
                    + getCombinationCount(5, 5);
            passMatchCount = 5;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio5_26))) {
            amount = getCombinationCount(5, 2) + getCombinationCount(5, 3)
                    + getCombinationCount(5, 4) + getCombinationCount(5, 5);
            passMatchCount = 5;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio5_31))) {
            amount = getCombinationCount(5, 1) + getCombinationCount(5, 2)
                    + getCombinationCount(5, 3) + getCombinationCount(5, 4)
                    + getCombinationCount(5, 5);
            passMatchCount = 5;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio6_7))) {
            amount = getCombinationCount(6, 5) + getCombinationCount(6, 6);
            passMatchCount = 6;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio6_22))) {
            amount = getCombinationCount(6, 4) + getCombinationCount(6, 5)
                    + getCombinationCount(6, 6);
            passMatchCount = 6;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio6_42))) {
            amount = getCombinationCount(6, 3) + getCombinationCount(6, 4)
                    + getCombinationCount(6, 5) + getCombinationCount(6, 6);
            passMatchCount = 6;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio6_57))) {
            amount = getCombinationCount(6, 2) + getCombinationCount(6, 3)
                    + getCombinationCount(6, 4) + getCombinationCount(6, 5)
                    + getCombinationCount(6, 6);
            passMatchCount = 6;
        } else if (id.equals(getLabel(R.string.jc_touzhu_radio6_63))) {
            amount = getCombinationCount(6, 1) + getCombinationCount(6, 2)
                    + getCombinationCount(6, 3) + getCombinationCount(6, 4)
                    + getCombinationCount(6, 5) + getCombinationCount(6, 6);
            passMatchCount = 6;
        }
        return amount;
    }

    /**
     * 解析文本的组合组成
     *
     * @param matchCount
     * @param passType
     * @return
     */
    private int getCombinationCount(int matchCount, int passType) {
        // Uses the same matchCounts, danFlags and dan count as getCombinationCountFor, but counts
        // groups for a given match count n.
        return PublicMethod.getGroupBetCount(matchCount, matchCounts
                , passType, danFlags, countDan());
    }

    private void resetAll() {
        // clear already empties the lists; loadMatchState then refills them from matches.
        clear();
        loadMatchState();
    }

    /**
     * 更新玩法中奖金
     *
     * @param idString
     */
    private void updateAmountsForLabel(String idString) {
        // Uses the same label ranges as getBetCountForLabel. The maximum sums every group size in
        // the range, while the minimum takes only the smallest. Unknown text leaves both prizes as
        // they were.
        if (idString.equals(getLabel(R.string.jc_touzhu_radio2_3))) {
            maxPrize = getMaxPrizeAt(2, 1)
                    + getMaxPrizeAt(2, 2);
            minPrize = getMinPrizeAt(2, 1);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio3_4))) {
            maxPrize = getMaxPrizeAt(3, 2)
                    + getMaxPrizeAt(3, 3);
            minPrize = getMinPrizeAt(3, 2);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio3_7))) {
            maxPrize = getMaxPrizeAt(3, 1)
                    + getMaxPrizeAt(3, 2) + getMaxPrizeAt(3, 3);
            minPrize = getMinPrizeAt(3, 1);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio4_5))) {
            maxPrize = getMaxPrizeAt(4, 3)
                    + getMaxPrizeAt(4, 4);
            minPrize = getMinPrizeAt(4, 3);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio4_11))) {
            maxPrize = getMaxPrizeAt(4, 2)
                    + getMaxPrizeAt(4, 3) + getMaxPrizeAt(4, 4);
            minPrize = getMinPrizeAt(4, 2);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio4_15))) {
            maxPrize = getMaxPrizeAt(4, 1)
                    + getMaxPrizeAt(4, 2) + getMaxPrizeAt(4, 3)
                    + getMaxPrizeAt(4, 4);
            minPrize = getMinPrizeAt(4, 1);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio5_6))) {
            maxPrize = getMaxPrizeAt(5, 4)
                    + getMaxPrizeAt(5, 5);
            minPrize = getMinPrizeAt(5, 4);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio5_16))) {
            maxPrize = getMaxPrizeAt(5, 3)
                    + getMaxPrizeAt(5, 4) + getMaxPrizeAt(5, 5);
            minPrize = getMinPrizeAt(5, 3);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio5_26))) {
            maxPrize = getMaxPrizeAt(5, 2)
                    + getMaxPrizeAt(5, 3) + getMaxPrizeAt(5, 4)
                    + getMaxPrizeAt(5, 5);
            minPrize = getMinPrizeAt(5, 2);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio5_31))) {
            maxPrize = getMaxPrizeAt(5, 1)
                    + getMaxPrizeAt(5, 2) + getMaxPrizeAt(5, 3)
                    + getMaxPrizeAt(5, 4) + getMaxPrizeAt(5, 5);
            minPrize = getMinPrizeAt(5, 1);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio6_7))) {
            maxPrize = getMaxPrizeAt(6, 5)
                    + getMaxPrizeAt(6, 6);
            minPrize = getMinPrizeAt(6, 5);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio6_22))) {
            maxPrize = getMaxPrizeAt(6, 4)
                    + getMaxPrizeAt(6, 5) + getMaxPrizeAt(6, 6);
            minPrize = getMinPrizeAt(6, 4);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio6_42))) {
            maxPrize = getMaxPrizeAt(6, 3)
                    + getMaxPrizeAt(6, 4) + getMaxPrizeAt(6, 5)
                    + getMaxPrizeAt(6, 6);
            minPrize = getMinPrizeAt(6, 3);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio6_57))) {
            maxPrize = getMaxPrizeAt(6, 2)
                    + getMaxPrizeAt(6, 3) + getMaxPrizeAt(6, 4)
                    + getMaxPrizeAt(6, 5) + getMaxPrizeAt(6, 6);
            minPrize = getMinPrizeAt(6, 2);
        } else if (idString.equals(getLabel(R.string.jc_touzhu_radio6_63))) {
            maxPrize = getMaxPrizeAt(6, 1)
                    + getMaxPrizeAt(6, 2) + getMaxPrizeAt(6, 3)
                    + getMaxPrizeAt(6, 4) + getMaxPrizeAt(6, 5)
                    + getMaxPrizeAt(6, 6);
            minPrize = getMinPrizeAt(6, 1);
        }
        refreshPrizeText();
    }

    private String getLabel(int resId) {
        // Labels are compared by resource text, so button texts must come from these same
        // resources.
        return context.getString(resId);
    }

    /**
     * 获取某一个过关要求的最大奖金
     *
     * @param i
     * @param j
     * @return
     */
    private double getMaxPrizeAt(int i, int j) {
        // The odds list is rebuilt from the matches on every call.
        return OddsCalculator.getGroupMaxPrize(i,
                formatter.getOddsList(matches), j, danFlags, countDan());
    }

    /**
     * 获取某一个过关要求的最小奖金
     *
     * @param i
     * @param j
     * @return
     */
    private double getMinPrizeAt(int i, int j) {
        return OddsCalculator.getGroupMinPrize(i,
                formatter.getOddsList(matches),
                j, danFlags, countDan());
    }

    /**
     * 计算奖金最大值
     *
     * @param passType
     * @return
     */
    private double getMaxPrizeFor(int passType) {
        return OddsCalculator.getMaxPrize(formatter.getOddsList(matches), passType, danFlags, countDan());
    }

    /**
     * 计算奖金最小值
     *
     * @param passType
     * @return
     */
    private double getMinPrize(int passType) {
        double prize = 0;
        try {
            // Any failure in the calculator yields 0 instead of propagating.
            prize = OddsCalculator.getMinPrize(formatter.getOddsList(matches), passType, danFlags, countDan());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prize;
    }

    /**
     * 已保存的胆数目
     *
     * @return
     */
    private int countDan() {
        int n = 0;
        // danFlags holds entries only for selected matches, so only those are counted.
        for (int i = 0; i < danFlags.size(); i++) {
            if (danFlags.get(i)) {
                n++;
            }
        }
        return n;
    }

    private double computeCombinationPrize(int resultFlag) {
        List<FootBallSingleInfoBean> clist;
        // Sums calcPrize over every resultFlag-sized subset of matches, or over the whole list
        // when resultFlag equals its size. Example: 3 matches and resultFlag 2 add the three
        // pairs.
        int asize = matches.size();
        if (asize == resultFlag) {
            return calcPrize(matches);
        } else {
            List<int[]> combinationList = PublicMethod.getCombinations(asize, resultFlag);
            double prizeTotal = 0;
            for (int t = 0; t < combinationList.size(); t++) {
                int[] combinationIndexArr = combinationList.get(t);
                clist = new ArrayList<FootBallSingleInfoBean>();
                for (int c = 0; c < combinationIndexArr.length; c++) {
                    int k = combinationIndexArr[c];
                    clist.add(matches.get(k));
                }
                prizeTotal += calcPrize(clist);
            }
            return prizeTotal;
        }
    }

    private double calcPrize(List<FootBallSingleInfoBean> clist) {
        // Multiplies each entry's maximum prize and doubles the product. Example: 1.5 and 2.0 give
        // 1.5 × 2.0 × 2 = 6.0. A null or empty list gives 0.
        if (clist == null || clist.size() == 0) {
            return 0;
        }
        double prize = 1;
        for (int c = 0; c < clist.size(); c++) {
            final FootBallSingleInfoBean entity = clist.get(c);
            prize = prize * entity.getMaxprize();
        }
        return prize * 2;
    }

    /**
     * 当期用户的倍数
     *
     * @return
     */
    private int getMultiple() {
        int multiple = 0;
        try {
            // Any failure, including text with no digits, gives 0, which makes getAmount and the
            // prize range 0.
            multiple = Integer.valueOf(PublicMethod.extractNumber(multipleView.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return multiple;
    }

    public void refreshPrizeText() {
        // Redraws with the current multiple, so calling it after the multiple view changes keeps
        // the range current.
        theoryPrizeText = formatPrizeRange(getMultiple());
        updatePrizeView();
    }


    private List<FootBallSingleInfoBean> filterSelected(List<FootBallSingleInfoBean> entities) {
        List<FootBallSingleInfoBean> selectedEntities = new ArrayList<FootBallSingleInfoBean>();
        if (entities != null) {
            for (FootBallSingleInfoBean entity : entities) {
                // Uses the same test as loadMatchState; a null list gives an empty list.
                if (entity.selectedStateMap.size() > 0) {
                    selectedEntities.add(entity);
                }
            }
        }
        return selectedEntities;
    }

    /**
     * 选择完成比赛之后点击确定重新构建选号面板
     */
    public void refresh() {
        // Reloads per-match state and clears every button and betCount, but leaves maxPrize and
        // minPrize as they were. theoryPrizeText is formatted with multiple 0, so both ends come
        // from 0.
        loadMatchState();
        // Stops the pre-selection in createButton on later builds.
        firstLoad = false;
        //清空选中信息
        betCount = 0;
        theoryPrizeText = formatPrizeRange(0);
        if (freeButtons != null) {
            for (MyButton button : freeButtons) {
                button.setOnClick(false);
                button.setDefaultBtn(false);
                button.switchBg();
            }
        }
        if (mixedButtons != null) {
            for (MyButton button : mixedButtons) {
                button.setOnClick(false);
                button.setDefaultBtn(false);
                button.switchBg();
            }
        }

        updatePrizeView();
    }

    public void updatePrizeView() {
        // bonusView is written only in HTML mode; plain mode puts everything into summaryView.
        if (htmlSummary) {
            summaryView.setText(Html.fromHtml(buildSummaryHtml()));
            bonusView.setText(buildTheoryText());
        } else {
            summaryView.setText(buildPlainSummary());
        }
    }

    public String buildSummaryHtml() {
        int multiple = getMultiple();
        StringBuffer theorySummary = new StringBuffer();
        // Example: betCount 3 and multiple 2 give "3注  2倍  " followed by the coloured "共12元".
        theorySummary.append(betCount);
        theorySummary.append("注");
        theorySummary.append("  ");
        theorySummary.append(multiple);
        theorySummary.append("倍");
        theorySummary.append("  ");
        theorySummary.append(PublicMethod.getColorHtml("共" + getAmount() + "元", "#f0af15"));
        return theorySummary.toString();
    }

    public String buildTheoryText() {
        StringBuffer theorySummary = new StringBuffer();
        theorySummary.append("理论奖金:");
        theorySummary.append(theoryPrizeText);
        return theorySummary.toString();
    }


    public String buildPlainSummary() {
        int multiple = getMultiple();
        StringBuffer theorySummary = new StringBuffer();
        theorySummary.append(betCount);
        theorySummary.append("注");
        theorySummary.append("   ");
        theorySummary.append(multiple);
        theorySummary.append("倍\n");
        // The subscription and guarantee amounts are always written as 0.
        theorySummary.append("认购");
        theorySummary.append(0);
        theorySummary.append("元   ");
        theorySummary.append("保底");
        theorySummary.append(0);
        theorySummary.append("元    ");
        theorySummary.append("共");
        theorySummary.append(getAmount());
        theorySummary.append("元");

        return theorySummary.toString();
    }

    public long getAmount() {
        long total = 0;
        try {
            // Each bet costs 2 per multiple: 3 bets at multiple 2 give 12. betCount is long, so
            // the product is computed as long.
            total = betCount * getMultiple() * 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    public String getPredictMoney() {
        return theoryPrizeText;
    }

    public String formatPrizeRange(int multiple) {
        // Both ends are scaled by the multiple, and any "-" is stripped from the formatted text,
        // so a negative total is shown without its sign. Example: multiple 2, minPrize 1.5 and
        // maxPrize 10 format 3.0 and 20.0.
        double max = multiple * maxPrize;
        double min = multiple * minPrize;
        StringBuffer sb = new StringBuffer();
        // 最小值
        String minStr = PublicMethod.formatMoney(min);
        if (!TextUtils.isEmpty(minStr)) {
            if (minStr.contains("-")) {
                minStr = minStr.replace("-", "");
            }
        }
        // 最大值
        String maxStr = PublicMethod.formatMoney(max);
        if (!TextUtils.isEmpty(maxStr)) {
            if (maxStr.contains("-")) {
                maxStr = maxStr.replace("-", "");
            }
        }
        sb.append(minStr).append("元~").append(maxStr).append("元 ");

        return sb.toString();
    }

    //根据展示的按钮的个数，判断id
    public int getPassTypeResId(int i) {
        // Label of the last free button for i matches. Both branches resolve to the same resource:
        // i = 4 gives FREE_LABEL_IDS[3] or FREE_LABEL_IDS_5006[1], which are the same entry.
        if ("5006".equals(playType)){
            return freeLabelIds5006[convertCount(i, false) -1];
        } else {
            return freeLabelIds[convertCount(i, false) -1];
        }
    }

    public long getBetCount() {
        return betCount;
    }

    //场次发生变化时的场次变化
    public void loadMatchState() {
        // Only matches with at least one selected state count: each adds its selection count as a
        // string to matchCounts and its dan flag to danFlags. The two lists therefore stay
        // parallel in selected-match order. Example: selections of sizes 2, 0 and 1 give ["2","1"]
        // and selectedMatchCount 2.
        clearLists();
        if (matches != null && matches.size() > 0) {
            for (FootBallSingleInfoBean bean : matches) {
                if (bean.selectedStateMap.size() > 0) {
                    matchCounts.add("" + bean.selectedStateMap.size());
                    selectedMatchCount++;
                    if (bean.isDan()) {
                        danFlags.add(true);
                    } else {
                        danFlags.add(false);
                    }
                }
            }
        }
    }

    /**
     * Routes a click by the group the button was created in, fixed at creation in createButton.
     */
    private class ButtonClickListener2 implements View.OnClickListener {
        private boolean isFree;
        private MyButton button;

        ButtonClickListener2(boolean isFree, MyButton button) {
            this.isFree = isFree;
            this.button = button;
        }

        @Override
        public void onClick(View view) {
            if (isFree) {
                onButtonClicked(button);
            } else {
                // 混合过关只能单选，先取消其他按钮的选中
                if (freeButtons != null) {
                    for (MyButton freeButton : freeButtons) {
                        deselectButton(freeButton);
                    }
                }
                for (MyButton mixedButton : mixedButtons) {
                    if (mixedButton != button) {
                        deselectButton(mixedButton);
                    }
                }
                button.setOnClick(true);
                button.switchBg();
                selectedMixedId = button.getId();
                freeMode = false;
                // The totals now hold mixed figures, so the next free click zeroes them first.
                pendingReset = true;
                applyMixedSelection(button);
                messageView.setText(mixedGuoguanMessages[button.getId()]);
            }
        }
    }
}
