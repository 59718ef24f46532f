/*
 * Runs the purchase screen for a 13-card poker lottery. It has five pattern plays (DZ, BZ, TH, SZ,
 * THS), each with a single-pick table and a one-ball package table, and R1 to R6 pick-N plays in
 * normal and dan/tuo modes. The inherited betType, playIndex and currentPlayCode choose the page
 * built in setupStandardPlay or setupRxPlay. Each selection feeds getTotalCount, then
 * updateBetInfo, then the prize/profit text and the amount in the bottom bar. Parallel arrays
 * indexed by playIndex supply cards, prizes and names. Callbacks tagged with logTag bring batch
 * codes, draw results and miss values into shared fields that drive re-requests and the views.
 */
package com.briderel.activity.lottery.klpk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import betcode.PokerBetCode;
import betcode.PokerDanTuoBetCode;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.buy.high.ZixuanAndJiXuan;
import com.briderel.activity.buy.zixuan.AddView;
import com.briderel.activity.buy.zixuan.ZixuanPage;
import com.briderel.component.BetBottomLayout;
import com.briderel.component.CommonHighLotteryTopLayout;
import com.briderel.component.animation.PayDialogListener;
import com.briderel.component.lottery.HappyPokerFragement;
import com.briderel.component.notice.NoticeBallFragment;
import com.briderel.component.pojo.BetDetail;
import com.briderel.component.pojo.PlayInfo;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.MarketBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.PublicMethod;
import com.briderel.util.StatisticsUtils;
import com.briderel.util.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Fills the superclass hooks (counting, hint text, bet codes, request info, miss handling) for
 * this lottery, and receives service callbacks filtered by logTag.
 */
public class HappyPoker extends ZixuanAndJiXuan {

    public static final int PLAY_TYPE_1 = 1;

    public static final int PLAY_TYPE_2 = 2;

    public static final int PLAY_TYPE_3 = 3;

    public static final int PLAY_TYPE_4 = 4;

    public static final int PLAY_TYPE_5 = 5;

    public static final int PLAY_TYPE_6 = 6;

    public static final int PLAY_TYPE_7 = 7;

    private CommonHighLotteryTopLayout topLayout;

    private BetBottomLayout bottomLayout;

    private View contentView;

    /**
     * Receives the what codes 1, 2 and 3 that onBatchCodeResult posts for batch states -1, 0 and
     * anything else.
     */
    private Handler handler = new HappyPokerHandler(this);

    protected NoticeBallFragment ballHistoryFragment;

    /**
     * Loaded from a resource array on each initLotteryViews. Indexed by playIndex, and suffixed
     * with currencyUnit in the first table's label.
     */
    private String[] prizeMoneys;

    /**
     * Dan-table labels for the dan/tuo page, indexed by the dan/tuo playIndex (0 for R2 through 4
     * for R6).
     */
    private String[] danmaMessages;

    TextView batchCodeText;

    TextView cutDownTimeText;

    @InjectView(R.id.lastLotteryWinCode)
    private TextView lastWinCodeText;

    @InjectView(R.id.lastLotteryWinCodeLayout)
    private LinearLayout lastWinCodeLayout;

    @InjectView(R.id.goldLotteryImage)
    private ImageView goldLotteryImage;

    @Inject
    private Context mContext;

    protected HappyPokerFragement betFragment;

    /**
     * Both slots get the same divider color in initTopLayout before the array goes to the top
     * layout.
     */
    private int[] playMethodTextColors = new int[2];

    /**
     * Normal drawable first, clicked drawable second, for the popup items of the top layout.
     */
    private int[] popupClickBackgrounds = {R.drawable.lottery_puker_play_method_normal,
            R.drawable.lottery_puker_play_method_click};

    /**
     * 玩法代码
     */
    String[] playCodes = {"DZ", "BZ", "TH", "SZ", "THS", "", "R1", "R2", "R3", "R4", "R5", "R6"};

    /**
     * 胆拖玩法代码
     */
    String[] rxPlayCodes = {"R2", "R3", "R4", "R5", "R6"};

    /**
     * Splits the 13 cards into rows of 6, 6 and 1, which lines up with cardGroups (A-6, 7-Q, K).
     * The rx tables and both dan/tuo tables use it.
     */
    private int[] ballCounts = {6, 6, 1};

    public AddView addView = new AddView(this);

    /**
     * Card labels per row, handed to the bet fragment. The row lengths must stay equal to
     * ballCounts.
     */
    private String[][] cardGroups = {{"A", "2", "3", "4", "5", "6"}, {"7", "8", "9", "10", "J", "Q"}, {"K"}};

    // 各玩法最少选择个数
    int[] maxMissCounts = {1, 1, 1, 1, 1, 1, 1, 2, 3, 4, 5, 6};

    /**
     * Indexed by the dan/tuo playIndex. R2 allows 1 dan and R6 allows 5, which matches the ranges
     * in getHintText.
     */
    private int[] danCounts = {1, 2, 3, 4, 5};// 玩法对应最大胆码数

    // 胆拖最少选号个数
    int minBetTotal = 0;

    /**
     * Numbers per bet for R2 to R6. In dan/tuo mode initPlayData also uses it as cardCount, which
     * calcCombinationPrize subtracts the dan count from.
     */
    int[] minMissCounts = {2, 3, 4, 5, 6};// 胆拖玩法每注号码个数

    int[] rxThresholds = {3, 4, 5, 6, 7};

    // 当前玩法每注号码个数
    int cardCount = 1;

    /**
     * Selected counts of the single and package tables, cached by getTotalCount and getBetHint for
     * the standard plays and returned by the two protected getters.
     */
    private int firstBetCount;

    private int secondBetCount;

    /**
     * 单式玩法名称
     */
    private String[] playMethodNames = {"对子单选", "豹子单选", "同花单选", "顺子单选", "同花顺单选", "", "任选一", "任选二", "任选三",
            "任选四", "任选五", "任选六"};

    /**
     * Combined with the "胆拖" suffix in setTouZhuInfo when betType is not 1.
     */
    private String[] dantuoPlayNames = {"任选二", "任选三", "任选四", "任选五", "任选六"};

    /**
     * Single-slot holder, because the bottom layout takes an array of texts; updateBetInfo
     * rewrites slot 0.
     */
    private String[] multiText = new String[1];

    /**
     * Parallel to playCodes (12 slots, slot 5 unused by any code). The first five slots are the
     * single-pick prizes of DZ, BZ, TH, SZ and THS. Slots 6 to 11 are the per-win prizes of R1 to
     * R6.
     */
    private int[] prizeBase = {88, 6400, 90, 400, 2150, 0, 5, 33, 116, 46, 22, 12};
    /**
     * Package prize of each pattern play. The values equal the literals that setupStandardPlay
     * writes into the package labels (7, 500, 22, 33, 535).
     */
    private int[] prizeOffset = {7, 500, 22, 33, 535};
    /**
     * Bet count at which buildStandardPrizeText shows single plus package prize as one figure
     * rather than a range.
     */
    private int[] winThreshold = {14, 14, 5, 13, 5};
    /**
     * Per-win prizes of dan/tuo R2 to R6, indexed by the dan/tuo playIndex. They equal prizeBase
     * slots 7 to 11.
     */
    private int[] unitPrizes = {33, 116, 46, 22, 12};

    /**
     * Default label. initLotteryViews replaces it with the unit for gold or normal mode before any
     * prize text is built.
     */
    private String currencyUnit = "元";

    /**
     * lotNo is set before super.onCreate, so it is already in place while the superclass sets up.
     * Any exception in the rest of the setup is printed, and the screen is left as far as it got.
     */
    @Override
    public void onCreate(Bundle bundle) {
        initLotNo();
        super.onCreate(bundle);
        try {
            setContentView(R.layout.lottery_happy_poker_main);
            setAddView(addView);

            // hashCode makes the tag unique per activity instance. Batch and prize callbacks whose
            // tag differs are ignored, and onDestroy unregisters by this tag.
            logTag = "HapperPoker" + hashCode();
            sessionTag = sessionId;

            initPlayData();

            initLotteryViews();

            resetBetView();

            initPlay();

            // The miss colors are read after initPlay, so anything that runs during initPlay sees
            // the values the fields held before.
            maxMissTextColor = getResources().getColor(R.color.lottery_happypoker_maxmiss_text_color);
            missTextColor = getResources().getColor(R.color.lottery_happypoker_miss_text_color);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gold flag is read from the new intent before super runs. The play data and views are
     * then rebuilt in the same order as onCreate, without recreating the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        isGoldLottery = intent.getBooleanExtra("goldLottery", false);
        super.onNewIntent(intent);
        resetIntentState();

        initPlayData();

        initLotteryViews();

        initPlay();
    }

    /**
     * 玩法数据初始化
     */
    private void initPlayData() {
        initPlayCodes(6, playCodes, rxPlayCodes);
        // Bet size per mode. Normal mode uses maxMissCounts, so DZ at index 0 gives 1 and R3 at
        // index 8 gives 3. Dan/tuo mode uses minMissCounts, so R2 at index 0 gives 2.
        cardCount = (betType == 1 ? maxMissCounts[playIndex] : minMissCounts[playIndex]);
    }

    // 初始化布局
    private void initLotteryViews() {

        // Must run before prizeMoneys is turned into labels, because every prize text appends this
        // unit.
        currencyUnit = lotteryManager.getCurrencyUnit(isGoldLottery);

        if (isGoldLottery) {
            goldLotteryImage.setVisibility(View.VISIBLE);
        } else {
            goldLotteryImage.setVisibility(View.GONE);
        }

        prizeMoneys = getResources().getStringArray(R.array.happy_poker_prize_money);

        danmaMessages = getResources().getStringArray(R.array.happy_poker_dt_danma_message);

        // parentLayout has to exist before initTopLayout, which passes it to initPopWindow.
        parentLayout = (FrameLayout) findViewById(R.id.parentLayout);

        initTopLayout();

        initBottomLayout();

        resetBetView();
    }

    private void initLotNo() {
        lotNo = "2009";
    }

    /**
     * 重置投注区布局
     */
    final void resetBetView() {
        betPages.clear();
        reloadBetPage();
    }

    /**
     * 初始化顶部布局
     */
    private void initTopLayout() {
        batchCodeText = (TextView) findViewById(R.id.lotteryBatchCode);
        cutDownTimeText = (TextView) findViewById(R.id.lotteryCutDownTime);

        cutDownTimeText = (TextView) findViewById(R.id.lotteryCutDownTime);
        // Loads the digital-clock font from assets on every call, so each onNewIntent creates a
        // new Typeface.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/Let_s_go_Digital_Regular.ttf");
        cutDownTimeText.setTypeface(typeFace);
        cutDownTimeText.setTextSize(36);

        topLayout = (CommonHighLotteryTopLayout) findViewById(R.id.commonHighLotteryTopLayout);
        topLayout.setBetAddAwardState(betAddAwardState);
        topLayout.setBetAddAwardUrl(betAddAwardUrl);
        topLayout.setPopupWindowItemClckBackGroud(popupClickBackgrounds);
        topLayout.removeLotteryTimeLayout();
        topLayout.setLotNo(lotNo);

        // Preference keys are built from lotNo. loadData reads the same lotNo + "isShowMiss" key
        // to set showMiss.
        topLayout.setJiXuanFlag(lotNo + "isCloseFlag");
        topLayout.setShoeMissFlag(lotNo + "isShowMiss");
        topLayout.setPlayDescribeTextColor(getResources().getColor(R.color.lottery_klpk_play_method_prize_color));
        for (int i = 0; i < playMethodTextColors.length; i++) {
            playMethodTextColors[i] = getResources().getColor(R.color.lottery_klpk_divide_color);
        }
        topLayout.setPlayMethodTextColor(playMethodTextColors);
        topLayout.setPuTongPlayPrize(getResources().getStringArray(R.array.klpk_pu_tong_prize_money));
        topLayout.setDanTuoPlayPrize(getResources().getStringArray(R.array.klpk_dan_tuo_prize_money));
        // Uses the current playIndex and betType, so initPlayData must have run first for the
        // popup to open on the active play.
        topLayout.initPopWindow(playIndex, betType, parentLayout);
        topLayout.setLotteryManager(lotteryManager);
        topLayout.setGoldLotteryManager(goldLotteryManager);
        topLayout.setGoldLottery(isGoldLottery);
        topLayout.setLotNo(lotNo);

        // Clicks on the top bar go through TopLayoutListener, which holds this activity.
        topLayout.addCommonTopViewClickListener(new TopLayoutListener(this));
    }

    // 初始化底部布局
    private void initBottomLayout() {
        bottomLayout = (BetBottomLayout) findViewById(R.id.bottomLayout);
        // The bottom bar gets betType here, and updateBetInfo passes it again with every count.
        bottomLayout.setLotNo(lotNo, betType);
        bottomLayout.setTiShiLayoutBg(lotNo);
        bottomLayout.setGoldLottery(isGoldLottery);
        bottomLayout.addBetBottomLayoutClickListener(new BottomLayoutListener(this));
    }

    /**
     * Builds the page for the current play code. Each pattern play gets a single-pick table of up
     * to 13 balls plus a one-ball package table. Anything else falls through to the single-table
     * rx layout. The ct values 2 to 6 (pattern plays) and 1 (rx) tell showBetPage and the fragment
     * which layout to draw.
     */
    private void setupStandardPlay(int contentKey) {

        // Rows of 4, 4, 4 and 1 balls, 13 in all, shared by the DZ and BZ single-pick tables.
        int[] defaultBallCounts = {4, 4, 4, 1};
        int[] minMaxBallCount = {1};

        if ("DZ".equals(currentPlayCode)) { // 对子单选

            pageName = "HAPPY_POKER_DZ";

            playInfos = new PlayInfo[2];
            playInfos[0] = new PlayInfo(defaultBallCounts, 1, 13, itemSpacing, 0, 1,
                    getResources().getColor(R.color.common_item_text_red_color), "单选", prizeMoneys[playIndex] + currencyUnit, false,
                    true, false, true);

            playInfos[1] = new PlayInfo(minMaxBallCount, 0, 1, itemSpacing, 0, 1, getResources().getColor(R.color.common_item_text_red_color),
                    "包选", "任意数字，只要开出对子即中奖" + 7 + currencyUnit, false, true, false, true);
            showBetPage(playInfos, 2, 0, true, multiple);

            // Two miss keys separated by a semicolon, one per table. The shared MV_BX key covers
            // the package table. saveMissValues is keyed by the first one, missKey.
            mvKeys = lotNo + "MV_DZ;" + lotNo + "MV_BX";
            missKey = lotNo + "MV_DZ";

        } else if ("BZ".equals(currentPlayCode)) {// 豹子单选

            pageName = "HAPPY_POKER_BZ";

            playInfos = new PlayInfo[2];
            playInfos[0] = new PlayInfo(defaultBallCounts, 1, 13, itemSpacing, 0, 1,
                    getResources().getColor(R.color.common_item_text_red_color), "单选", prizeMoneys[playIndex] + currencyUnit, false,
                    true, false, true);

            playInfos[1] = new PlayInfo(minMaxBallCount, 0, 1, itemSpacing, 0, 1, getResources().getColor(R.color.common_item_text_red_color),
                    "包选", "任意数字，只要开出豹子即中奖" + 500 + currencyUnit, false, true, false, true);
            showBetPage(playInfos, 3, 0, true, multiple);

            mvKeys = lotNo + "MV_BZ;" + lotNo + "MV_BX";
            missKey = lotNo + "MV_BZ";

        } else if ("TH".equals(currentPlayCode)) {// 同花单选

            pageName = "HAPPY_POKER_TH";
            playInfos = new PlayInfo[2];
            // TH uses one row of 4 balls.
            int[] suitBallCounts = {4};
            playInfos[0] = new PlayInfo(suitBallCounts, 1, 13, itemSpacing, 0, 1,
                    getResources().getColor(R.color.common_item_text_red_color), "单选", prizeMoneys[playIndex] + currencyUnit, false,
                    true, false, true);

            playInfos[1] = new PlayInfo(minMaxBallCount, 0, 1, itemSpacing, 0, 1, getResources().getColor(R.color.common_item_text_red_color),
                    "包选", "任意数字，只要开出同花即中奖" + 22 + currencyUnit, false, true, false, true);
            showBetPage(playInfos, 4, 0, true, multiple);

            mvKeys = lotNo + "MV_TH;" + lotNo + "MV_BX";
            missKey = lotNo + "MV_TH";

        } else if ("SZ".equals(currentPlayCode)) {// 顺子单选

            pageName = "HAPPY_POKER_SZ";

            playInfos = new PlayInfo[2];
            // Three rows of 4 balls, 12 in all.
            int[] straightBallCounts = {4, 4, 4};
            playInfos[0] = new PlayInfo(straightBallCounts, 1, 13, itemSpacing, 0, 1,
                    getResources().getColor(R.color.common_item_text_red_color), "单选", prizeMoneys[playIndex] + currencyUnit, false,
                    true, false, true);

            playInfos[1] = new PlayInfo(minMaxBallCount, 0, 1, itemSpacing, 0, 1, getResources().getColor(R.color.common_item_text_red_color),
                    "包选", "任意数字，只要开出顺子即中奖" + 33 + currencyUnit, false, true, false, true);
            showBetPage(playInfos, 5, 0, true, multiple);

            mvKeys = lotNo + "MV_SZ;" + lotNo + "MV_BX";
            missKey = lotNo + "MV_SZ";

        } else if ("THS".equals(currentPlayCode)) {// 同花顺单选

            pageName = "HAPPY_POKER_THS";

            playInfos = new PlayInfo[2];
            int[] suitBallCounts = {4};
            playInfos[0] = new PlayInfo(suitBallCounts, 1, 13, itemSpacing, 0, 1,
                    getResources().getColor(R.color.common_item_text_red_color), "单选", prizeMoneys[playIndex] + currencyUnit, false,
                    true, false, true);

            playInfos[1] = new PlayInfo(minMaxBallCount, 0, 1, itemSpacing, 0, 1, getResources().getColor(R.color.common_item_text_red_color),
                    "包选", "任意花色，只要开出同花顺即中奖" + 535 + currencyUnit, false, true, false, true);
            showBetPage(playInfos, 6, 0, true, multiple);

            // THS is stored under the MV_HS tag, and saveMissValues reads that same tag.
            mvKeys = lotNo + "MV_HS;" + lotNo + "MV_BX";
            missKey = lotNo + "MV_HS";

        } else { // 任选

            // R1 to R6 in normal mode share one 13-card table. maxMissCounts[playIndex] goes into
            // the PlayInfo, and the label carries the per-play prize from prizeMoneys.
            pageName = "HAPPY_POKER_RX";
            playInfos = new PlayInfo[1];
            playInfos[0] = new PlayInfo(ballCounts, maxMissCounts[playIndex], 13, itemSpacing, 0, 1,
                    getResources().getColor(R.color.common_item_text_red_color), "", prizeMoneys[playIndex] + currencyUnit, false,
                    true, false, true);

            showBetPage(playInfos, 1, 0, true, multiple);

            // Rx pages have one miss key, so mvKeys and missKey are the same string.
            mvKeys = lotNo + "MV_RX";
            missKey = mvKeys;
        }
        // The refresh flag is set before setMissVisible and refreshPlayView so that both redraw
        // with the current miss data.
        needRefresh = true;

        setMissVisible(showMiss);

        refreshPlayView();
    }

    /**
     * 任选玩法的页面布局
     */
    private void setupRxPlay(int contentKey) {
        pageName = "HAPPY_POKER_RX";
        playInfos = new PlayInfo[2];
        playInfos[0] = new PlayInfo(ballCounts, maxMissCounts[playIndex], danCounts[playIndex], itemSpacing, 0, 1,
                getResources().getColor(R.color.common_item_text_red_color), "胆码", danmaMessages[playIndex], false, false, true,
                true);
        playInfos[1] = new PlayInfo(ballCounts, maxMissCounts[playIndex], 12, itemSpacing, 0, 1,
                getResources().getColor(R.color.common_item_text_red_color), "拖码", "我认为可能出的号码    选2-12个", false, false, true,
                true);

        showBetPage(playInfos, 7, 0, true, multiple);
        mvKeys = lotNo + "MV_RX";
        missKey = mvKeys;
        needRefresh = true;
        setMissVisible(showMiss);

        refreshPlayView();
    }

    /**
     * The playIndex parameter hides the field. Both callers pass 0, so betPages is keyed by 0,
     * while initBetView reads the field through HappyPoker.this. The content view and the history
     * fragment are set up only once, on the first call.
     */
    private void showBetPage(com.briderel.component.pojo.PlayInfo d[], final int ct, int playIndex, boolean isFirst, int multiple) {
        playContainer.removeAllViews();
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.lottery_happy_poker, null);
            ballHistoryFragment = (NoticeBallFragment) fragmentManager.findFragmentById(R.id.lotteryBallHistoryList);
            ballHistoryFragment.setLotNo(lotNo);
            noNetTextView = (TextView) contentView.findViewById(R.id.noNetTextView);
            noNetTextView.setBackgroundResource(R.drawable.puker_nonet_bg);
            noNetTextView.setTextColor(Color.WHITE);
            ballHistoryFragment.loadHistory(lotNo, 0);
        }
        // A page is built and the fragment reinitialised only when no page is cached for this key.
        // resetBetView clears the cache, which makes this branch run again.
        if (null == betPages.get(playIndex)) {
            betFragment = (HappyPokerFragement) fragmentManager.findFragmentById(R.id.lotteryBetFrament);
            betFragment.initBetView(playInfos, isFirst, ct, mContext, dataSource, cardGroups, HappyPoker.this.playIndex, isGoldLottery);

            // Links list scrolling to the bet fragment only after the history list exists;
            // otherwise the scroll callback is never attached.
            if (ballHistoryFragment.getHistoryListView() != null) {
                ballHistoryFragment.getHistoryListView().setOnScrollCallback(betFragment.getScrollCallback());
            }

            betFragment.setLotNo(lotNo);
            betPages.put(playIndex, new ZixuanPage(contentView, d, addView, betCallback));

        }
        switchBetPage(ct, playIndex, betFragment);
    }

    @Override
    public String getBetHintCount(PlayInfo[] playInfo, int playType) {
        return getTotalCount() + "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request 1000 with RESULT_OK reloads the draw history.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            ballHistoryFragment.refreshHistory(true);
        }
    }

    @Override
    public void updateBetInfo() {
        try {
            String multiValue = getBetHintCount(playInfos, multiple);
            if (Integer.valueOf(multiValue) >= 1) {
                showingMissText = true;
                multiText[0] = buildMissText((Integer.valueOf(multiValue)));
                bottomLayout.setPublicMethod(publicMethod);
                bottomLayout.setMutilTextLayout(multiText);
            } else if (marketTexts != null && showingMissText) {
                showingMissText = false;
                bottomLayout.setPublicMethod(publicMethod);
                bottomLayout.setMutilTextLayout(marketTexts);
            }
            bottomLayout.setZhuShu(multiValue + "", betType, isBetEmpty());
            bottomLayout.setAmount(Integer.valueOf(multiValue) * 2 + "", isGoldLottery);
            bottomLayout.closePopupWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dan/tuo mode and the five pattern plays add both tables; normal rx has only table 0. The
     * result tells the bottom bar whether any ball is picked.
     */
    private boolean isBetEmpty() {
        int count = 0;

        if (betType == 2) {
            count = playInfos[0].ballTable.getSelectedCount() + playInfos[1].ballTable.getSelectedCount();
        } else {
            if (currentPlayCode.equals("DZ") || currentPlayCode.equals("SZ") || currentPlayCode.equals("BZ")
                    || currentPlayCode.equals("TH") || currentPlayCode.equals("THS")) {
                count = playInfos[0].ballTable.getSelectedCount() + playInfos[1].ballTable.getSelectedCount();
            } else {
                count = playInfos[0].ballTable.getSelectedCount();
            }
        }

        return count == 0;
    }

    private String buildMissText(int betCount) {
        // betType 1 picks normal-mode prize text; any other value uses the dan/tuo ranges.
        return betType == 1 ? buildPrizeText(betCount) : buildPrizeTextMulti(betCount);
    }

    private String buildPrizeText(int betCount) {
        // Pattern plays get single/package text; R1 to R6 get the combination-based ranges.
        return (("DZ".equals(currentPlayCode)) || ("BZ".equals(currentPlayCode)) || ("TH".equals(currentPlayCode))
                || ("SZ".equals(currentPlayCode)) || ("THS".equals(currentPlayCode))) ? buildStandardPrizeText(betCount)
                : buildPrizeTextSingle(betCount);
    }

    /**
     * Dantuo prize range of betCount bets; each winning bet pays
     * unitPrizes[playIndex]. R2 gives prize to twice the prize (33 to 66). R3 and R4, or 3 or more
     * dan numbers, give prize to count*prize; R3 with 4 bets gives 116 to 464. Otherwise the
     * minimum is a combination count times the unit prize.
     */
    private String buildPrizeTextMulti(int betCount) {
        // In dan/tuo, table 0 holds the dan picks and table 1 the tuo picks.
        int selectedCount = playInfos[0].ballTable.getSelectedCount();
        int tuoCount = playInfos[1].ballTable.getSelectedCount();
        int prizePerWin = unitPrizes[playIndex];
        long minPrize = prizePerWin;
        // The upper end treats every bet as a winner. With R4 (46 per win) and 3 bets it is 138.
        long maxPrize = betCount * prizePerWin;
        String missText = "";

        if ("R2".equals(currentPlayCode)) {
            missText = buildRangePrizeText(minPrize, prizePerWin * 2, betCount);
        } else if (("R3".equals(currentPlayCode)) || ("R4".equals(currentPlayCode))) {
            missText = buildRangePrizeText(minPrize, maxPrize, betCount);
        } else if (selectedCount >= 3) {
            missText = buildRangePrizeText(minPrize, maxPrize, betCount);
        } else {
            // Fallback for R5 and R6 with fewer than 3 dan. The lower end is the per-win prize
            // times a combination of the remaining bet slots and the tuo picks beyond 3.
            long minWinningCount = publicMethod.combination(minMissCounts[playIndex] - (3 + selectedCount), tuoCount - 3);
            missText = buildRangePrizeText(prizePerWin * minWinningCount, maxPrize, betCount);
        }
        return missText;
    }

    private String buildStandardPrizeText(int betCount) {
        // This local int hides the prizeBase array field for the rest of the method.
        int prizeBase = this.prizeBase[playIndex];

        // betCount comes from updateBetInfo, and each bet costs 2, so profit
        // is prize minus count*2. If the package ball (playInfos[1], ball 0) is selected and the
        // count equals winThreshold, the text shows base plus offset. For DZ with 14 bets that is
        // 88+7=95, with a profit of 95-28=67. With 2 or more bets it shows the range offset to
        // offset+base. With the package ball alone it shows the offset only (DZ: 7, profit 5).
        // Without the package ball it shows the base: 88, profit 88-2n.
        boolean withPackage = playInfos[1].ballTable.getBallState(0) == 1;
        // The lower prize end. Without the package ball it is the single prize. With it, the
        // package prize alone, except at exactly winThreshold bets, where it is single plus
        // package.
        long low = !withPackage ? prizeBase : betCount == winThreshold[playIndex] ? prizeOffset[playIndex] + prizeBase : prizeOffset[playIndex];
        // The upper end only differs from the lower when the package is picked and there are 2 or
        // more bets. For BZ with the package alone: 500 to 500. With 3 bets: 500 to 6900.
        setPrize(betCount, low, withPackage && betCount >= 2 ? prizeOffset[playIndex] + prizeBase : low);
        // Reads the package ball again and picks the same branches as low and high above, so the
        // text and the values passed to setPrize agree.
        String missText = playInfos[1].ballTable.getBallState(0) == 1 ?
                betCount == winThreshold[playIndex]
                        ? "若中奖:奖金" + (prizeOffset[playIndex]  + prizeBase) + currencyUnit + "，您将盈利" + (prizeBase - betCount * 2 + prizeOffset[playIndex]) + currencyUnit
                        : betCount >= 2 ? "若中奖:奖金" + prizeOffset[playIndex] + "至" + (prizeOffset[playIndex]  + prizeBase)
                        + currencyUnit + "，您将盈利" + (prizeOffset[playIndex]  - betCount * 2) + "至"
                        + (prizeBase - betCount * 2 + prizeOffset[playIndex]) + currencyUnit :
                        "若中奖:奖金" + prizeOffset[playIndex] + currencyUnit + "，您将盈利" + (-betCount * 2 + prizeOffset[playIndex]) + currencyUnit
                : "若中奖:奖金" + prizeBase + currencyUnit + "，您将盈利" + (prizeBase - betCount * 2) + currencyUnit;
        return missText;
    }

    /**
     * Single rx range of betCount bets; prize is prizeBase[playIndex]. One bet gives
     * a single value. For R1 and R2, more than 3 bets caps the upper end at 3*prize, and 2-3 bets
     * use combination(maxMissCounts, selected)*prize. Other codes take both ends from
     * combinations.
     */
    private String buildPrizeTextSingle(int betCount) {
        // k is the number of cards picked in the single rx table.
        int k = playInfos[0].ballTable.getSelectedCount();
        int prizePerWin = prizeBase[playIndex];
        long prize = prizePerWin;
        String missText = "";
        // R1 with 5 bets (prize 5) gives the range 5 to 15. Against a cost of 10 that is -5 to 5,
        // and since only one end is negative it prints as profit.
        if (("R1".equals(currentPlayCode)) || ("R2".equals(currentPlayCode)))
            missText = betCount != 1
                    ? betCount > 3 ? buildRangePrizeText(prize, prizePerWin * 3, betCount)
                    : buildRangePrizeText(prize, publicMethod.combination(maxMissCounts[playIndex], k) * prizePerWin, betCount)
                    : buildSinglePrizeText(betCount, prize);
        else if (betCount == 1) {
            missText = buildSinglePrizeText(betCount, prize);
        } else {
            // The lower end counts the minimum combinations left once three picks are accounted
            // for, times the per-win prize.
            long minPrize = publicMethod.combination(maxMissCounts[playIndex] - 3, k - 3) * prizePerWin;
            // The upper end is the difference of two combination counts, multiplied by the prize
            // on the next line.
            long maxPrize = publicMethod.combination(maxMissCounts[playIndex], k) - publicMethod.combination(maxMissCounts[playIndex], k - 1);
            missText = buildRangePrizeText(minPrize, maxPrize * prizePerWin, betCount);
        }
        return missText;
    }

    private String buildSinglePrizeText(int betCount, long prize) {
        // The same value is passed as both ends. For R2 with 1 bet the text reads prize 33, profit
        // 31.
        setPrize(betCount, prize, prize);
        return "若中奖:奖金" + prize + currencyUnit + "，您将盈利" + (prize - betCount * 2) + currencyUnit;
    }

    /**
     * The loss wording is used only when both ends are below the cost of 2 per bet, and then the
     * amounts appear as positive losses. A range of 12 to 12 over 10 bets gives a loss of 8 to 8;
     * 12 to 24 over 10 bets gives a profit of -8 to 4.
     */
    private String buildRangePrizeText(long prize, long newOffset, int missCount) {
        setPrize(missCount, prize, newOffset);
        return (prize - missCount * 2 < 0) && (newOffset - missCount * 2 < 0)
                ? "若中奖:奖金" + prize + "至" + newOffset + currencyUnit + "，您将亏损" + (-prize + missCount * 2) + "至"
                + (-newOffset + missCount * 2) + currencyUnit
                : "若中奖:奖金" + prize + "至" + newOffset + currencyUnit + "，您将盈利"
                + (prize - missCount * 2) + "至" + (newOffset - missCount * 2) + currencyUnit;
    }

    /**
     * Returns "true", "false", "random" or a message for the caller to act on. Dan/tuo needs more
     * than 1 bet, otherwise a per-play rule text is returned. Normal mode returns the getBetHint
     * result when nothing is picked and "false" above 10000 bets.
     */
    @Override
    public String getHintText() {

        String result = "";

        if (betType == 2) {
            if (getTotalCount() > 1) {
                result = "true";
            } else {
                if (currentPlayCode.equals("R2")) {
                    result = "请选择:\n1个胆码;\n2~12个拖码;\n胆码与拖码个数之和不小于3个";
                } else if (currentPlayCode.equals("R3")) {
                    result = "请选择:\n1~2个胆码;\n2~12个拖码;\n胆码与拖码个数之和不小于4个";
                } else if (currentPlayCode.equals("R4")) {
                    result = "请选择:\n1~3个胆码;\n2~12个拖码;\n胆码与拖码个数之和不小于5个";
                } else if (currentPlayCode.equals("R5")) {
                    result = "请选择:\n1~4个胆码;\n2~12个拖码;\n胆码与拖码个数之和不小于6个";
                } else if (currentPlayCode.equals("R6")) {
                    result = "请选择:\n1~5个胆码;\n2~12个拖码;\n胆码与拖码个数之和不小于7个";
                }
            }
        } else {
            if (getTotalCount() == 0) {
                result = getBetHint();
            } else if (getTotalCount() > 10000) {
                result = "false";
            } else {
                result = "true";
            }
        }
        return result;
    }

    /**
     * "random" means neither table has a pick. The counts of the pattern plays are cached here as
     * a side effect, the same as in getTotalCount.
     */
    public String getBetHint() {
        String betHint = "";

        if (currentPlayCode.equals("DZ") || currentPlayCode.equals("SZ") || currentPlayCode.equals("BZ")
                || currentPlayCode.equals("TH") || currentPlayCode.equals("THS")) {
            firstBetCount = playInfos[0].ballTable.getSelectedCount();
            secondBetCount = playInfos[1].ballTable.getSelectedCount();
            if ((firstBetCount == 0) && (secondBetCount == 0)) {
                betHint = "random";
            } else {
                betHint = "请至少选择一注";
            }
        } else {
            if (playInfos[0].ballTable.getSelectedCount() == 0) {
                betHint = "random";
            } else {
                betHint = "请至少选择一注";
            }
        }
        return betHint;
    }

    @Override
    public int getTotalCount() {
        int t = 0;
        try {
            if (betType == 2) { // 任选玩法中特殊的胆拖算法处理
                int d = playInfos[0].ballTable.getSelectedCount();// 胆一共几个
                int m = playInfos[1].ballTable.getSelectedCount();// 拖一共几个
                // With minBetTotal at 0 this check passes for any selection, so the counting in
                // calcCombinationPrize decides the result.
                if (d + m >= minBetTotal) { // 判断当前选择号码是否不小于最小值
                    t = (int) calcCombinationPrize(d, m, multiple);
                }
            } else {

                if (currentPlayCode.equals("DZ") || currentPlayCode.equals("SZ") || currentPlayCode.equals("BZ")
                        || currentPlayCode.equals("TH") || currentPlayCode.equals("THS")) {
                    this.firstBetCount = playInfos[0].ballTable.getSelectedCount();
                    this.secondBetCount = playInfos[1].ballTable.getSelectedCount();
                    if ((this.firstBetCount == 0) && (this.secondBetCount == 0)) {
                        t = 0;
                    } else {
                        t = this.firstBetCount + this.secondBetCount;
                    }

                } else {
                    int count = playInfos[0].ballTable.getSelectedCount();

                    if (count == 0) {
                        t = 0;
                    } else {
                        int minCount = (int) publicMethod.combination(cardCount, count);
                        t = multiple * minCount;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    // 任选胆拖玩法算法
    protected long calcCombinationPrize(int count1, int count2, int mul) {
        long t = 0;

        if (count1 > 0 && count2 > 0) {
            t += publicMethod.combination(cardCount - count1, count2) * mul;
        }

        return t;
    }

    @Override
    public String getBetCode() {
        // Both builders receive cardCount, so initPlayData must have set it for the current mode
        // first.
        return betType == 1 ? PokerBetCode.buildBetCode(playInfos, currentPlayCode, cardCount)
                : PokerDanTuoBetCode.buildBetCode(playInfos, currentPlayCode, cardCount);
    }

    @Override
    protected String getDisplayBetCode() {
        // Uses the normal-mode builder for both modes.
        return PokerBetCode.buildDisplayCode(playInfos, currentPlayCode);
    }

    @Override
    public String formatBetDetail(BetDetail betDetail) {
        // This screen supplies no formatted bet detail.
        return null;
    }

    @Override
    public void fillRequestInfo() {
        try {
            requestInfo.setLotno("2009");
            requestInfo.setBet_code(getBetCode());
            int totalPrize = getTotalCount() * 100 * 2;
            requestInfo.setAmount(totalPrize + "");
            requestInfo.setBatchcode(batchCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyMiss(int miss) {
        try {
            int index = miss;
            for (int i = 0; i < playInfos.length; i++) {
                // 换算成所在分组内的序号
                int lt = index - playInfos[i].ballCount;
                if (lt < 0) {
                    if (betType == 2) {
                        if (i == 0) {
                            // In dan/tuo mode, when toggleBall returns this particular value, the
                            // same card is cleared in the other table, so a card is never both dan
                            // and tuo.
                            if (playInfos[0].ballTable.toggleBall(playInfos[0].ballStyle, index) == 1432778633) {
                                if (playInfos[1].ballTable.getBallState(index) != 0) {
                                    playInfos[1].ballTable.clearBall(index);
                                }
                            }
                        } else if (i == 1 && playInfos[1].ballTable.toggleBall(playInfos[1].ballStyle, index) == 1432778633) {
                            if (playInfos[0].ballTable.getBallState(index) != 0) {
                                playInfos[0].ballTable.clearBall(index);
                            }
                        }
                    } else {
                        playInfos[i].ballTable.toggleBall(playInfos[i].ballStyle, index);
                    }
                    break;
                }
                index = lt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setTouZhuInfo(AddView.CodeInfo codeInfo) {
        codeInfo.setLotoNo("2009");

        codeInfo.setState(currentPlayCode);

        if (betType == 1) {
            codeInfo.setPlayMethod(playMethodNames[playIndex]);
        } else {
            codeInfo.setPlayMethod(dantuoPlayNames[playIndex] + "胆拖");
        }

        if (currentPlayCode.equals("DZ")) {
            codeInfo.setTouZhuType("happy_poker_dz");
        } else if (currentPlayCode.equals("SZ")) {
            codeInfo.setTouZhuType("happy_poker_sz");
        } else if (currentPlayCode.equals("BZ")) {
            codeInfo.setTouZhuType("happy_poker_bz");
        } else if (currentPlayCode.equals("TH")) {
            codeInfo.setTouZhuType("happy_poker_th");
        } else if (currentPlayCode.equals("THS")) {
            codeInfo.setTouZhuType("happy_poker_ths");
        } else {
            if (betType == 1) {
                codeInfo.setTouZhuType("happy_poker_rx");
            } else {
                codeInfo.setTouZhuType("dantuo");
            }
        }

    }

    @Override
    protected void setTongInfo(AddView.CodeInfo codeInfo) {
        codeInfo.setLotoNo("2009");

        codeInfo.setState(currentPlayCode);

        if (currentPlayCode.equals("DZ")) {
            codeInfo.setPlayMethod("对子包选");
            codeInfo.setTouZhuType("dz_tong");
        } else if (currentPlayCode.equals("SZ")) {
            codeInfo.setTouZhuType("sz_tong");
            codeInfo.setPlayMethod("顺子包选");
        } else if (currentPlayCode.equals("BZ")) {
            codeInfo.setTouZhuType("bz_tong");
            codeInfo.setPlayMethod("豹子包选");
        } else if (currentPlayCode.equals("TH")) {
            codeInfo.setTouZhuType("th_tong");
            codeInfo.setPlayMethod("同花包选");
        } else if (currentPlayCode.equals("THS")) {
            codeInfo.setTouZhuType("ths_tong");
            codeInfo.setPlayMethod("同花顺包选");
        }

    }

    @Override
    protected int getSecondBetCount() {
        return secondBetCount;
    }

    @Override
    protected int getFirstBetCount() {
        return firstBetCount;
    }

    @Override
    public void loadData() {
        try {
            showMiss = !shellRW.getBoolean("addInfo", lotNo + "isShowMiss", false);

            if (betType == 1) {
                prepareNormalPlay();
                setupStandardPlay(0);
            } else {
                prepareDanTuoPlay();
                setupRxPlay(0);
            }
            updateBetInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setScrollOffset(int offset) {
        try {
            if ((betFragment != null) && (betFragment.contentLayout != null)) {
                int newOffset = ((offset == 0) ? (betFragment.contentLayout.getHeight() - betFragment.getTopHeight() - scrollOffset) : offset);
                betFragment.setContentOffset(newOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        lotteryService.removeReceiver(logTag);
        lotteryService.removeListener(this);
        lotteryService.cancelTimer();
    }

    @Override
    public void onBatchCodeResult(CurrentBatchCodeBean currentBatchCodeBean, int batchState, String tag) {
        try {
            if (logTag.equals(tag) && currentBatchCodeBean != null) {
                this.batchCode = currentBatchCodeBean.getBatchCode();
                try {
                    this.forwardEndTime = Integer.valueOf(currentBatchCodeBean.getForwardEndTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.batchState = batchState;
                refreshBatchInfo();
                // While waiting for a result, batch state 450 resets the guard so a new prize
                // request goes out. Otherwise requestingPrize limits the requests to one until
                // state 0 clears it.
                if (waitingResult && this.batchState == 450) {
                    requestingPrize = false;
                }
                if (!requestingPrize) {
                    requestingPrize = true;
                    lotteryService.requestPrizeInfo(lotNo, batchCode, logTag, "1", userToken, lotNo + "MV_RX");
                }
                Message msg = handler.obtainMessage();
                // Maps the batch state to a handler message: 1 for -1, 2 for 0 (which also lets
                // the next batch request prizes again), 3 for anything else.
                if (batchState == -1) {
                    msg.what = 1;
                } else if (batchState == 0) {
                    msg.what = 2;
                    requestingPrize = false;
                } else {
                    msg.what = 3;
                }
                msg.sendToTarget();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first entry in the list. An empty win code shows the last two digits of the
     * batch code with a placeholder and a "等待开奖" label. Otherwise the cards are drawn and their
     * texts joined with spaces. A batch code shorter than two characters throws, and the exception
     * is printed.
     */
    private void showLastWinCode(List<PrizeInfoBean> prizeInfoBeans) {
        try {
            PrizeInfoBean prizeInfoBean = prizeInfoBeans.get(0);
            String winCode = prizeInfoBean.getWinCode();
            String winCodeStr = "";
            if (winCode == null || "".equals(winCode)) {
                lastWinCodeLayout.removeAllViews();
                String batchCode = prizeInfoBean.getBatchCode();
                lastWinCodeText.setText(batchCode.substring(batchCode.length() - 2) + "期开奖：" + "- - -");
                TextView textView = new TextView(mContext);
                textView.setText("等待开奖");
                textView.setTextColor(Color.WHITE);
                lastWinCodeLayout.addView(textView);
                return;
            }
            int[] ints = PublicMethod.parseWinCode(winCode);
            // The code layout is filled before the batch code is checked, so it updates even when
            // the title text is left unchanged.
            publicMethod.showWinCode(winCode, lastWinCodeLayout);
            String batchCode = prizeInfoBean.getBatchCode();

            if (batchCode == null || "".equals(batchCode)) {
                return;
            }

            for (int i = 0; i < ints.length; i++) {
                winCodeStr += PublicMethod.getCardText((ints[i]));
                if (i != ints.length - 1) {
                    winCodeStr = winCodeStr + " ";
                }
            }

            lastWinCodeText.setText(batchCode.substring(batchCode.length() - 2) + "期开奖：" + winCodeStr);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReturnResult(ReturnBean returnBean, String tag) {

    }

    @Override
    public void onStringResult(String resultJson, ReturnBean returnBean) {

    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String tag) {
        try {
            if ((lotNo + "market").equals(tag)) {
                marketTexts = publicMethod.getMarketTexts(baseBean);
                bottomLayout.setPublicMethod(publicMethod);
                bottomLayout.setMutilTextLayout(marketTexts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBeans, String tag) {
        try {
            if (logTag.equals(tag) && baseBeans != null && baseBeans.size() > 0) {
                List<PrizeInfoBean> prizeInfoBeans = toPrizeInfoList(baseBeans);

                if (TextUtils.isEmpty(prizeInfoBeans.get(0).getWinCode())) {
                    if (waitingResult && batchState <= 450) {
                        requestPrizeDelayed(10000);
                    } else if (!waitingResult) {
                        requestPrizeDelayed(forwardEndTime * 1000 + 93000);
                    }

                    waitingWinCode = true;

                } else {
                    // onWinCodeUpdated runs when no result was awaited, or when one was awaited
                    // and an empty code was seen first. Both wait flags are then cleared.
                    if ((!waitingResult) || (waitingResult && waitingWinCode)) {
                        onWinCodeUpdated();
                    }
                    waitingWinCode = false;
                    waitingResult = false;
                }

                // The title and history are refreshed on every matching response, whether or not
                // the code has been drawn yet.
                showLastWinCode(prizeInfoBeans);

                ballHistoryFragment.setHistoryData(lotNo, baseBeans);

                setLoading(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMarketResult(List<MarketBean> marketBeans, String tag) {

    }

    @Override
    public void onSingleResult(ReturnBean returnBean, String tag) {
        // The single-bet result goes to betResultHandler with the "single" type.
        betResultHandler.handleResult(returnBean, tag, "single");
    }

    @Override
    public void errorCode_ERROR(String lotType, String type, String errorCode, String message) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatisticsUtils.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatisticsUtils.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the static PayDialogListener.isShowing flag before the superclass handles
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PayDialogListener.isShowing = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMissResult(ReturnBean returnBean, String tag) {
        try {
            if (isSuccess(returnBean)) {
                saveMissValues(returnBean.getResult(), tag);
                runOnUiThread(new RefreshRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one miss list per table, keyed by tag. The first list holds the play's own misses;
     * the second is taken from the shared MV_BX data with a per-play argument (4, 3, 0, 2, 1). The
     * rx tag stores one list twice so both tables have data. An unknown tag caches an empty list.
     */
    private void saveMissValues(String res, String tag) {
        String missValuesStr = JsonUtils.getValue("missValue", res);
        String miss = "";
        String maxMiss = "";

        List<List<String>> paramList = new ArrayList<List<String>>();

        if ((lotNo + "MV_DZ").equals(tag)) {
            miss = JsonUtils.getValue(lotNo + "MV_DZ", missValuesStr);
            maxMiss = JsonUtils.getValue(lotNo + "MV_BX", missValuesStr);
            paramList.add(PublicMethod.splitMiss(JsonUtils.getValue("miss", miss)));
            paramList.add(PublicMethod.getBaoXuanMiss(JsonUtils.getValue("miss", maxMiss), 4));
        } else if ((lotNo + "MV_BZ").equals(tag)) {
            miss = JsonUtils.getValue(lotNo + "MV_BZ", missValuesStr);
            maxMiss = JsonUtils.getValue(lotNo + "MV_BX", missValuesStr);
            paramList.add(PublicMethod.splitMiss(JsonUtils.getValue("miss", miss)));
            paramList.add(PublicMethod.getBaoXuanMiss(JsonUtils.getValue("miss", maxMiss), 3));
        } else if ((lotNo + "MV_TH").equals(tag)) {
            miss = JsonUtils.getValue(lotNo + "MV_TH", missValuesStr);
            maxMiss = JsonUtils.getValue(lotNo + "MV_BX", missValuesStr);
            paramList.add(PublicMethod.splitMiss(JsonUtils.getValue("miss", miss)));
            paramList.add(PublicMethod.getBaoXuanMiss(JsonUtils.getValue("miss", maxMiss), 0));
        } else if ((lotNo + "MV_SZ").equals(tag)) {
            miss = JsonUtils.getValue(lotNo + "MV_SZ", missValuesStr);
            maxMiss = JsonUtils.getValue(lotNo + "MV_BX", missValuesStr);
            paramList.add(PublicMethod.splitMiss(JsonUtils.getValue("miss", miss)));
            paramList.add(PublicMethod.getBaoXuanMiss(JsonUtils.getValue("miss", maxMiss), 2));
        } else if ((lotNo + "MV_HS").equals(tag)) {
            miss = JsonUtils.getValue(lotNo + "MV_HS", missValuesStr);
            maxMiss = JsonUtils.getValue(lotNo + "MV_BX", missValuesStr);
            paramList.add(PublicMethod.splitMiss(JsonUtils.getValue("miss", miss)));
            paramList.add(PublicMethod.getBaoXuanMiss(JsonUtils.getValue("miss", maxMiss), 1));
        } else if ((lotNo + "MV_RX").equals(tag)) {
            List<String> prizeMoneyList = PublicMethod.splitMiss(JsonUtils.getValue("miss", missValuesStr));
            paramList.add(prizeMoneyList);
            paramList.add(prizeMoneyList);
        }
        // Replaces any earlier entry for this tag, so the latest response wins.
        missCache.put(tag, paramList);

    }
}
