/*
 * Runs the bet screen for lottery number "2001", with two play modes chosen by playMode: a single
 * pick with two ball tables (1) and a dan-tuo pick with four (2). onCreate fills colours and
 * sizes, picks the mode, builds the top and bottom bars, and requests pool amount, history, market
 * info and miss values. Ball taps arrive as flat indexes in splitBetCount, which routes them to a
 * table; updateBetSummary then recomputes the bet count and amount through getBetCount and the
 * per-mode counting methods. Server callbacks are matched by tag strings (historyTag,
 * poolAmountKey, lotNo + "market") and feed the notice fragment, batch state and miss values.
 * ballConfigs, betPanels and currentHelper are shared state that every mode switch rebuilds.
 */
package com.briderel.activity.lottery.dlt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.buy.high.ZixuanAndJiXuan;
import com.briderel.activity.buy.zixuan.AddView;
import com.briderel.activity.buy.zixuan.ZixuanBetPanel;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.BetBottomLayout;
import com.briderel.component.CommonDigitalLotteryTopLayout;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.lottery.LotteryDigitalFragement;
import com.briderel.component.notice.DigitalLotteryNoticeBallFragment;
import com.briderel.component.pojo.BallConfig;
import com.briderel.component.pojo.BetSummary;
import com.briderel.controller.service.PoolAmountService;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.MarketBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.DensityUtil;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import callback.PoolAmountCallback;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * Extends ZixuanAndJiXuan, which supplies the shared fields used here (lotNo, playMode, beishu,
 * ballConfigs, betPanels, betAndGift, the services and the history flags).
 */
public class Dlt extends ZixuanAndJiXuan {

    @Inject
    private CommonPopWindow commonPopWindow;
    @Inject
    private PoolAmountService poolAmountService;
    @Inject
    PublicMethod publicMethod;
    @Inject
    private QmcActivityManager qmcActivityManager;
    CommonDigitalLotteryTopLayout topLayout;
    private BetBottomLayout bottomLayout;
    private View lotteryView;
    @InjectView(R.id.goldLotteryImage)
    private ImageView goldLotteryImage;

    /**
     * Looked up from the fragment manager in showBetPanel, never created here; it holds the ball
     * tables and the scroll view that scrollBetView moves.
     */
    private LotteryDigitalFragement betFragment;// 下注盘
    /**
     * Also found in showBetPanel, so it is null until the first bet panel is shown; the callbacks
     * that call it directly assume that setup has already run.
     */
    private DigitalLotteryNoticeBallFragment noticeBallFragment;// 开奖号码

    /**
     * Each colour array has two entries, index 0 and index 1, and is handed to every BallConfig of
     * the matching colour; the arrays must be filled before setupZhixuanItems or setupDanTuoItems
     * build configs from them.
     */
    private int[] redBallBgColors = new int[2];
    private int[] blueBallBgColors = new int[2];
    private int[] redBallTextColors = new int[2];
    private int[] blueBallTextColors = new int[2];

    /**
     * Created in the instance initializer so it already exists when onCreate calls setAddView and
     * when the bet panels are built.
     */
    public AddView addView;
    private int itemHeight;
    /**
     * These values match the playMode tests used throughout: 1 selects the two-table pick and 2
     * the four-table dan-tuo pick.
     */
    public final int zhixuanMode = 1;
    public final int danTuoMode = 2;
    /**
     * Used as the tag of the pool amount request, and compared against the message in
     * errorCode_SUCCESS to recognise its reply.
     */
    private String poolAmountKey = "PoolAmount";
    private betcode.ZhixuanHelper zhixuanHelper = new betcode.ZhixuanHelper();
    private betcode.DanTuoHelper danTuoHelper = new betcode.DanTuoHelper();

    {
        addView = new AddView(this);
    }

    /**
     * Carries the batch state result (what = 1, 2 or 3) from onCurrentBatchReceived to DltHandler.
     */
    private Handler handler = new DltHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // lotNo and missCacheKey are assigned before super.onCreate, so they are already set while
        // the base class's onCreate runs.
        initLotteryCode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_dlt_main);
        try {
            // Appending hashCode makes the tag differ for each activity instance; history, batch
            // and miss callbacks compare their message with it and ignore replies meant for any
            // other instance.
            historyTag = "dlt_history" + hashCode();

            setAddView(addView);

            initBlueBallColors();
            initRedBallColors();
            initItemHeight();
            // Sets a default helper before initBetMode, which sets it again for whichever mode
            // playMode selects.
            currentHelper = zhixuanHelper;
            initViews();
            initLayouts();
            initBetMode();
            // The listener is removed again in onDestroy; requesting after registering lets the
            // reply reach errorCode_SUCCESS under poolAmountKey.
            poolAmountService.addListener((PoolAmountCallback) this);
            poolAmountService.requestPoolAmount(lotNo, poolAmountKey);
            loadData();
            loadMarketInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBlueBallColors() {
        // Despite its name, this method fills the text colour arrays of both ball colours, while
        // initRedBallColors fills both background arrays.
        blueBallTextColors[0] = getResources().getColor(R.color.blue_lan1);
        blueBallTextColors[1] = getResources().getColor(R.color.white);
        redBallTextColors[0] = getResources().getColor(R.color.common_item_text_red_color);
        redBallTextColors[1] = getResources().getColor(R.color.white);
    }

    private void initRedBallColors() {
        redBallBgColors[0] = getResources().getColor(R.color.white);
        redBallBgColors[1] = getResources().getColor(R.color.common_item_text_red_color);

        blueBallBgColors[0] = getResources().getColor(R.color.white);
        blueBallBgColors[1] = getResources().getColor(R.color.ball_blue_color);
    }

    private void initBetMode() {
        // Any playMode other than 2 falls back to the two-table pick; in dan-tuo mode the top bar
        // title is switched to entry 1.
        if (playMode == 2) {
            showDanTuoPlay();
            topLayout.setTitle(1);
        } else {
            showZhixuanPlay();
        }
    }

    final void showZhixuanPlay() {
        // The ball tables are built first and the layout prepared after; showDanTuoPlay runs these
        // two steps in the opposite order.
        setupZhixuanItems();// 初始化投注区
        prepareZhixuanLayout();
        // Clearing betPanels after showBetPanel has run drops the panel it cached, so the next
        // showBetPanel call for this mode builds the bet view again.
        betPanels.clear();
        currentHelper = zhixuanHelper;
        refreshBetLayout();
    }

    final void showDanTuoPlay() {
        prepareDanTuoLayout();
        setupDanTuoItems();
        betPanels.clear();
        currentHelper = danTuoHelper;
        refreshBetLayout();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // The gold flag is read before anything else so that initViews, the top bar and the
            // bet fragment pick up the new value when the screen is rebuilt below.
            isGoldLottery = intent.getBooleanExtra("goldLottery", false);
            super.onNewIntent(intent);
            resetData();
            initViews();
            initLayouts();
            initBetMode();
            loadMarketInfo();
            // Market info already loaded is reapplied to the new bottom bar at once; otherwise it
            // is requested and shown later by errorCode_SUCCESS.
            if (marketInfo != null) {
                bottomLayout.setPublicMethod(publicMethod);
                bottomLayout.setMutilTextLayout(marketInfo);
            } else {
                loadMarketInfo();
            }
            poolAmountService.requestPoolAmount(lotNo, poolAmountKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        parentLayout = (FrameLayout) findViewById(R.id.parentLayout);
        buyView = (LinearLayout) findViewById(R.id.buyview);
        if (isGoldLottery) {
            goldLotteryImage.setVisibility(View.VISIBLE);
        } else {
            goldLotteryImage.setVisibility(View.GONE);
        }
    }

    private void initItemHeight() {
        // 38 dp converted to pixels for the current screen density; passed to the bet fragment as
        // the row height.
        itemHeight = DensityUtil.dip2px(38.0F, this);
    }

    private void initLotteryCode() {
        lotNo = "2001";
        // Key under which miss values are cached; the same lotNo + "MV_X" string is passed to the
        // history request in onCurrentBatchReceived.
        missCacheKey = lotNo + "MV_X";
    }

    private void initLayouts() {
        initTopLayout();
        initBottomLayout();
    }

    private void prepareZhixuan() {
        setupZhixuanItems();// 初始化投注区
        prepareZhixuanLayout();
        betPanels.clear();
        currentHelper = zhixuanHelper;
    }

    private void initTopLayout() {
        topLayout = (CommonDigitalLotteryTopLayout) findViewById(R.id.commonLotteryTopLayout);
        topLayout.setBetAddAwardState(betAddAwardState);
        topLayout.setBetAddAwardUrl(betAddAwardUrl);
        topLayout.setLotNo("2001");
        // The flag keys are built from lotNo, so each lottery keeps its own stored random-pick and
        // show-miss settings.
        topLayout.setJiXuanFlag(lotNo + "isCloseFlag");
        topLayout.setLotteryTime(true);
        topLayout.setLotteryManager(lotteryManager);
        topLayout.setGoldLotteryManager(goldLotteryManager);
        topLayout.setGoldLottery(isGoldLottery);
        topLayout.setIsLotteryMoneyBuy(betAndGift.isLotteryMoneyBuy());
        topLayout.setShoeMissFlag(lotNo + "isShowMiss");
        topLayout.setParentLayout(parentLayout);
        topLayout.setBetAndGift(betAndGift);
        // Taps on the top bar are handled by TopViewClickListener, which holds this activity.
        topLayout.addCommonTopViewClickListener(new TopViewClickListener(this));

    }

    private void refreshMissData() {
        // Both miss lists must be non-empty to reuse the cached values; if either is missing, a
        // request is sent, and its reply arrives in onMissDataReceived.
        if (frontMissValues != null && frontMissValues.size() > 0
                && backMissValues != null && backMissValues.size() > 0) {
            refreshBallsWithMiss();
        } else {
            lotteryMissService.requestMissValue(lotNo, missCacheKey, historyTag);
        }
    }

    private void initBottomLayout() {
        bottomLayout = (BetBottomLayout) findViewById(R.id.bottomLayout);
        // Called again on each rebuild, so the bottom bar always follows the current playMode.
        bottomLayout.setLotNo(lotNo, playMode);
        bottomLayout.setTiShiLayoutBg(lotNo);
        bottomLayout.addBetBottomLayoutClickListener(new BottomLayoutClickListener(this));
    }


    private void setupZhixuanItems() {

        playMethodKey = "DLT_ZHIXUAN";
        // In this mode index 0 holds the red (front) table and index 1 the blue (back) table;
        // splitBetCount, isBetEmpty and the counting methods rely on that order.
        ballConfigs = new BallConfig[2];

        ballConfigs[0] = new BallConfig(
                35,
                8,
                5,
                18,
                redBallBgColors,
                0,
                1,
                getResources().getColor(R.color.lottery_ball_text_color),
                redBallTextColors,
                " ",
                true,
                true,
                true
        );
        ballConfigs[1] = new BallConfig(
                12,
                8,
                2,
                12,
                blueBallBgColors,
                0,
                1,
                getResources().getColor(R.color.blue_lan1),
                blueBallTextColors,
                " ",
                true,
                true,
                false
        );

        // Two ball types and panel key 0; the dan-tuo setup uses key 1, so each mode has its own
        // entry in betPanels.
        showBetPanel(ballConfigs, 1, 0, true);
    }

    private void setupDanTuoItems() {
        playMethodKey = "DAN_TUO";
        // Four tables in the order red dan, blue dan, red tuo, blue tuo; buildMissLists and
        // splitBetCount's pairing of 0 with 2 and 1 with 3 depend on this order.
        ballConfigs = new BallConfig[4];

        ballConfigs[0] = new BallConfig(
                35,
                8,
                5,
                4,
                redBallBgColors,
                0,
                1,
                getResources().getColor(R.color.lottery_ball_text_color),
                redBallTextColors,
                "胆码区-前区，至少选择1个，最多4个",
                true,
                false,
                true
        );
        ballConfigs[1] = new BallConfig(
                12,
                8,
                1,
                1,
                blueBallBgColors,
                0,
                1,
                getResources().getColor(R.color.blue_lan1),
                blueBallTextColors,
                "胆码区-后区，至多选择1个",
                true,
                false,
                false
        );

        ballConfigs[2] = new BallConfig(
                35,
                8,
                5,
                24,
                redBallBgColors,
                0,
                1,
                getResources().getColor(R.color.lottery_ball_text_color),
                redBallTextColors,
                "拖码区-前区",
                true,
                false,
                true
        );
        ballConfigs[3] = new BallConfig(
                12,
                8,
                1,
                12,
                blueBallBgColors,
                0,
                1,
                getResources().getColor(R.color.blue_lan1),
                blueBallTextColors,
                "拖码区-后区，至少选择2个",
                true,
                false,
                false
        );

        showBetPanel(ballConfigs, 2, 1, true);

    }

    private void showBetPanel(BallConfig[] configs, int ballTypeNum, int danTuo, boolean hasMenu) {
        buyView.removeAllViews();
        // The layout is inflated only once and then reused; the notice fragment is set up in the
        // same block, so its pool amount starts empty until errorCode_SUCCESS sets it.
        if (lotteryView == null) {
            lotteryView = inflater.inflate(R.layout.lottery_dlt, null);
            this.noticeBallFragment = (DigitalLotteryNoticeBallFragment) fragmentManager.findFragmentById(R.id.lotteryBallHistoryList);
            noticeBallFragment.setGoldLottery(isGoldLottery);
            noticeBallFragment.setLotNo(lotNo);
            noticeBallFragment.setPoolAmount("", isGoldLottery);
            noNetTextView = (TextView) lotteryView.findViewById(R.id.noNetTextView);
        }
        // A bet view is built only when betPanels has no panel for this key; otherwise the
        // existing panel and the fragment found earlier are bound again.
        if (betPanels.get(danTuo) == null) {
            this.betFragment = (LotteryDigitalFragement) fragmentManager.findFragmentById(R.id.lotteryBetFrament);
            betFragment.initBetView(configs, hasMenu, ballTypeNum, this, betOption, itemHeight, isGoldLottery);

            if (noticeBallFragment.getHistoryListView() != null) {
                // Connects scrolling of the history list to the bet fragment's scroll callback, so
                // the two views move together.
                noticeBallFragment.getHistoryListView().setOnScrollCallback(betFragment.getScrollCallback());
            }

            this.betFragment.setLotNo(lotNo);
            betPanels.put(danTuo, new ZixuanBetPanel(lotteryView, configs, addView, panelOption));
        }
        // Miss values are refreshed after binding, so the newly bound tables receive them at once
        // or as soon as the request returns.
        bindBetFragment(ballTypeNum, danTuo, betFragment);
        refreshMissData();
    }

    @Override
    public void onClick(View view) {
        // Only the navigation view is handled; it closes the activity.
        switch (view.getId()) {
            case R.id.navigation:
                finish();
                break;
        }
    }

    @Override
    public void splitBetCount(int betCount) {
        try {
            for (int i = 0; i < ballConfigs.length; i++) {
                int subCount = betCount - ballConfigs[i].ballNum;
                if (subCount < 0) {
                    // The two-table pick just toggles the ball. In dan-tuo mode each table is
                    // paired with the other table of the same colour (0 with 2, 1 with 3): when
                    // onBallClick returns the value compared here and the paired table has that
                    // ball set, the ball is cleared there, so one number never sits in both dan
                    // and tuo.
                    if (playMode == 1) {
                        ballConfigs[i].ballTable.onBallClick(ballConfigs[i].selectLimit, betCount);
                    } else if (i == 0) {
                        // 同一号码不能同时出现在胆码和拖码中
                        if (ballConfigs[0].ballTable.onBallClick(ballConfigs[0].selectLimit, betCount) == 1432778633
                                && ballConfigs[2].ballTable.getBallState(betCount) != 0) {
                            ballConfigs[2].ballTable.clearBall(betCount);
                        }
                    } else if (i == 2) {
                        if (ballConfigs[2].ballTable.onBallClick(ballConfigs[2].selectLimit, betCount) == 1432778633
                                && ballConfigs[0].ballTable.getBallState(betCount) != 0) {
                            ballConfigs[0].ballTable.clearBall(betCount);
                        }
                    } else if (i == 1) {
                        if (ballConfigs[1].ballTable.onBallClick(ballConfigs[1].selectLimit, betCount) == 1432778633
                                && ballConfigs[3].ballTable.getBallState(betCount) != 0) {
                            ballConfigs[3].ballTable.clearBall(betCount);
                        }
                    } else if (i == 3) {
                        if (ballConfigs[3].ballTable.onBallClick(ballConfigs[3].selectLimit, betCount) == 1432778633
                                && ballConfigs[1].ballTable.getBallState(betCount) != 0) {
                            ballConfigs[1].ballTable.clearBall(betCount);
                        }
                    } else {
                        ballConfigs[i].ballTable.onBallClick(ballConfigs[i].selectLimit, betCount);
                    }
                    break;
                } else {
                    betCount = subCount;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateBetSummary() {
        String zhuShu = getBetCountText(ballConfigs, beishu);
        // The count also feeds the bottom bar's empty state, so a view with no balls selected can
        // be shown apart from a view with a count of zero.
        bottomLayout.setZhuShu(zhuShu + "", playMode, isBetEmpty());
        bottomLayout
                .setAmount(Integer.valueOf(zhuShu) * 2 + "", isGoldLottery);
        bottomLayout.closePopupWindow();
    }

    private boolean isBetEmpty() {
        // True only when every table of the current mode has no selected ball; a partly filled
        // pick is not treated as empty.
        boolean isEmpty = false;
        if (playMode == 1) {
            int count1 = ballConfigs[0].ballTable.getSelectedCount();
            int count2 = ballConfigs[1].ballTable.getSelectedCount();
            if (count1 == 0 && count2 == 0) {
                isEmpty = true;
            }
        } else {
            int count11 = ballConfigs[0].ballTable.getSelectedCount();
            int count21 = ballConfigs[1].ballTable.getSelectedCount();
            int count31 = ballConfigs[2].ballTable.getSelectedCount();
            int count41 = ballConfigs[3].ballTable.getSelectedCount();

            if (count11 == 0 && count21 == 0
                    && count31 == 0 && count41 == 0) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public void onSelectedCodeChanged(String code) {
    }

    @Override
    public String getBetCountText(BallConfig[] config, int ballTypeNum) {
        // Both parameters are ignored; the text is simply getBetCount, which already includes
        // beishu.
        return getBetCount() + "";
    }

    @Override
    public String getBetTipMessage() {
        // Both hints return a hint text, or "false" when more than 10000 bets result, or "true"
        // when the pick can be bet; the two-table hint also returns "random" when nothing is
        // selected.
        return playMode == 1 ? getZhixuanHint() : getDanTuoHint();
    }

    @Override
    public int getBetCount() {
        return playMode == 1 ? countZhixuanBets() : countDanTuoBets();
    }

    private int countZhixuanBets() {
        int count = 0;
        try {
            // Any exception from the ball tables or the counting leaves the count at 0 instead of
            // failing the summary.
            count = calcZhixuanCount(ballConfigs[0].ballTable.getSelectedCount(),
                    ballConfigs[1].ballTable.getSelectedCount(), beishu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    private int countDanTuoBets() {
        int count = 0;
        try {
            count = calcDanTuoCount(ballConfigs[0].ballTable.getSelectedCount(), ballConfigs[1].ballTable.getSelectedCount(),
                    ballConfigs[2].ballTable.getSelectedCount(),
                    ballConfigs[3].ballTable.getSelectedCount(), beishu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    private int calcZhixuanCount(int redCount, int blueCount, int beishu) {
        int betCount = 0;
        // A pick that lacks red or blue balls counts as 0 bets. Otherwise the result is the
        // product of two combination values times beishu, cast to int.
        if ((redCount > 0) && (blueCount > 0)) {
            betCount += (int) (publicMethod.combination(5, redCount)
                    * publicMethod.combination(2, blueCount) * beishu);
        }
        return betCount;
    }

    private int calcDanTuoCount(int redDanCount, int blueDanCount,
                                int redCount, int blueCount, int beishu) {
        int betCount = 0;

        // Three checks must hold: at least one red tuo, at least 5 red balls in dan plus tuo, and
        // at least one blue tuo. With 2 red dan and 2 red tuo the total is 4, so the count stays
        // 0. The dan counts reduce the first argument of each combination, 5 for red and 2 for
        // blue.
        if (redCount > 0 && redDanCount + redCount >= 5 && blueCount > 0) {
            betCount += publicMethod.combination(5 - redDanCount, redCount)
                    * publicMethod.combination(2 - blueDanCount, blueCount) * beishu;
        }

        return betCount;
    }

    private String getZhixuanHint() {

        int betCount = getBetCount();//注数
        // Checks run in this order: nothing selected, both short, red short (under 5), blue short
        // (under 2), then the 10000-bet limit. For example, 5 red and 1 blue fails only the blue
        // check.
        return ballConfigs[0].ballTable.getSelectedCount() == 0
                && ballConfigs[1].ballTable.getSelectedCount() == 0 ? "random" : (ballConfigs[0].ballTable.getSelectedCount() < 5 && ballConfigs[1].ballTable
                .getSelectedCount() < 2 ? "请至少选择5个红球和2个蓝球" : ballConfigs[0].ballTable
                .getSelectedCount() < 5 ? "请选择至少5个红球" : ballConfigs[1].ballTable.getSelectedCount() < 2 ? "请选择2个蓝球"
                : betCount > 10000 ? "false" : "true");
    }

    @Override
    protected void fillCodeInfo(AddView.CodeInfo code) {
        code.setLotoNo("2001");
        // Fills the stored code entry: a fixed lottery number, an empty state, the play type taken
        // from playMode, and the play name.
        code.setState("");
        if (playMode == 1) {
            code.setTouZhuType("zhixuan");
        } else {
            code.setTouZhuType("dantuo");
        }
        code.setPlayMethod("大乐透");
    }

    private String getDanTuoHint() {
        int betCount = getBetCount();//注数

        int redDanCount = ballConfigs[0].ballTable.getSelectedCount();
        int blueDanCount = ballConfigs[1].ballTable.getSelectedCount();
        int redWingCount = ballConfigs[2].ballTable.getSelectedCount();
        int blueWingCount = ballConfigs[3].ballTable.getSelectedCount();

        // Requires at least 1 red dan, then at least 6 red balls in dan plus tuo, then at least 2
        // blue tuo, then no more than 10000 bets. With 1 dan and 4 tuo the total is 5, so the
        // second hint is returned even though calcDanTuoCount may already count bets.
        return redDanCount < 1 ? "至少选择1个前区胆码" : redDanCount
                + redWingCount < 6 ? "前区号码个数总和应不小于6" : blueWingCount < 2 ? "至少选择两个后区拖码"
                : betCount > 10000 ? "false" : "true";
    }

    @Override
    public String getBetCode() {
        // The static getBetCode of the helper for the current mode turns the selected balls of all
        // tables into the bet code string.
        return playMode == 1 ? betcode.ZhixuanHelper.getBetCode(ballConfigs) : betcode.DanTuoHelper.getBetCode(ballConfigs);
    }

    @Override
    public void submitBet() {
        int betCount = getBetCount();//注数

        betAndGift.setSellway("0");
        betAndGift.setLotno(lotNo);

        betAndGift.setBet_code(getBetCode());

        // The amount is betCount * 200 as a string, so 3 bets send "600"; batchCode comes from the
        // last onCurrentBatchReceived.
        betAndGift.setAmount("" + betCount * 200);
        betAndGift.setBatchcode(batchCode);
    }


    @Override
    public String getCodeSummary(BetSummary summary) {
        return "";
    }

    @Override
    public void onBetReset() {

    }

    @Override
    public void onCurrentBatchReceived(CurrentBatchCodeBean currentBatchInfo,
                                       int errorCode, String message) {
        try {
            // Replies tagged for any other instance or request are ignored.
            if (!historyTag.equals(message)) {
                return;
            }
            if (currentBatchInfo != null) {
                batchCode = currentBatchInfo.getBatchCode();
                endBetTime = currentBatchInfo.getEndBetTimeFormat();
                // Integer.valueOf throws on a value that is not a number; the catch below then
                // skips the rest of the update.
                forwardEndTime = Integer.valueOf(currentBatchInfo
                        .getForwardEndTime());
                this.batchState = errorCode;
                refreshBatchInfo();
                // On first load, state 450 clears the flag so the history is requested again
                // below.
                if (isFirstLoad
                        && this.batchState == 450) {
                    isHistoryRequested = false;

                }
                // The flag limits history requests to one for each batch reply, until state 0 or
                // the 450 case above clears it.
                if (!isHistoryRequested) {
                    isHistoryRequested = true;
                    lotteryService.requestHistory(lotNo, batchCode,
                            historyTag, "1", historyParam, lotNo + "MV_X");
                }

                Message msg = handler.obtainMessage();
                // State -1 maps to message 1, state 0 to message 2 (which also allows the next
                // history request), and every other state to message 3.
                if (this.batchState == -1) {
                    msg.what = 1;
                } else if (this.batchState == 0) {
                    msg.what = 2;
                    isHistoryRequested = false;

                } else {
                    msg.what = 3;
                }
                msg.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateBatchCode() {
        try {
            // Each target is checked for null because this can run before showBetPanel or
            // initTopLayout has set them.
            if (noticeBallFragment != null) {
                noticeBallFragment.setBatchCode(batchCode);
                noticeBallFragment.getBatchAdapter().setBatchCode(batchCode);
            }
            if (topLayout != null) {
                topLayout.setCurrentBatchCode(this.batchCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMissResult(String jsonResult, ReturnBean returnBean,
                             String message) {

    }

    @Override
    public void onReturnResult(ReturnBean returnBean, String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending history request is cancelled and both listeners are removed, so later
        // replies no longer reach this finished activity.
        lotteryService.cancelRequest(historyTag);
        poolAmountService.removeListener(this);
        lotteryService.removeListener(this);
    }

    @Override
    public void onStringResult(String resultMsg, ReturnBean returnBean) {

    }

    @Override
    public void scrollBetView(int y) {
        try {
            if (betFragment != null && betFragment.ballScrollView != null) {
                int deltaY = 0;
                // A non-zero y is remembered, so a later call with 0 scrolls back to the same
                // offset.
                if (y != 0) {
                    scrollOffset = y;
                }
                if (y == 0) {
                    // Without a stored offset, the call with 0 uses the scroll view height minus
                    // the fragment's top height and scrollMargin.
                    if (scrollOffset != 0) {
                        deltaY = scrollOffset;
                    } else {
                        deltaY = betFragment.ballScrollView.getHeight()
                                - betFragment.getTopHeight() - scrollMargin;
                    }
                } else {
                    // The target adds the history header height; if that passes the scroll view
                    // height, 100 is subtracted once, with no further limit.
                    deltaY = y + noticeBallFragment.getHeaderHeight();

                    if (deltaY > betFragment.ballScrollView.getHeight()) {
                        deltaY = deltaY - 100;
                    }
                }

                betFragment.scrollToHeight(deltaY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String message) {
        // The reply is dispatched on its tag: poolAmountKey carries the pool amount JSON, and
        // lotNo + "market" carries market info for the bottom bar.
        if (poolAmountKey.equals(message)) {
            if (baseBean != null && baseBean instanceof ReturnBean) {
                // The poolAmount field is read from the result's text form; noticeBallFragment
                // must already exist, so this relies on showBetPanel having run.
                String amount = JsonUtils
                        .getValue(
                                "poolAmount",
                                ((ReturnBean) baseBean).getResult()
                                        .toString());
                noticeBallFragment.setPoolAmount(amount, isGoldLottery);
            }
        } else if ((lotNo + "market").equals(message)) {
            bottomLayout.showBottomTishiLayout();
            marketInfo = publicMethod.getMarketInfo(baseBean);
            bottomLayout.setPublicMethod(publicMethod);
            bottomLayout.setMutilTextLayout(marketInfo);
        }
    }

    // 获取历史记录回调
    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBeans, String message) {
        if (historyTag.equals(message)) {
            if (baseBeans != null && baseBeans.size() > 0) {
                // Only the first history entry is checked: an empty win code means its draw result
                // is not out yet.
                String winCode = ((PrizeInfoBean) toPrizeInfoList(baseBeans).get(0)).getWinCode();
                if (TextUtils.isEmpty(winCode)) {
                    if (!isFirstLoad) {
                        // After the first load, a pending draw schedules another history check in
                        // 1000 * 60 * 30 = 1800000 ms (30 minutes).
                        scheduleHistoryRefresh(1000 * 60 * 30);
                    }
                    isWaitingDraw = true;
                } else {
                    // On first load the result is announced only if a pending draw had been seen
                    // before; later loads always announce it. Both flags are reset afterwards.
                    if (isFirstLoad) {
                        if (isWaitingDraw) {
                            onLotteryResultArrived();
                        }
                    } else {
                        onLotteryResultArrived();
                    }
                    isWaitingDraw = false;
                    isFirstLoad = false;
                }
                // Runs for both pending and drawn history, so batch code, history list and view
                // are updated on every matching reply.
                updateBatchCode();
                noticeBallFragment.setHistoryList("2001", baseBeans);
                updateHistoryView(false);
            }
        }
    }

    @Override
    public void onMarketLoaded(List<MarketBean> marketBeans, String message) {

    }

    @Override
    public void onPrizeResult(ReturnBean returnBean, String message) {
        // "single" is passed as the result type to betResultHandler.
        betResultHandler.handleResult(returnBean, message, "single");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call below so Umeng analytics can record when
        // this screen is shown.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onMissDataReceived(ReturnBean returnBean, String message) {
        try {
            if (isSuccess(returnBean)) {

                String json = returnBean.getResult();

                // The missValue object holds "qian" and "hou" arrays; square brackets are stripped
                // and the text split on commas, so "[3,0,7]" becomes the list 3, 0, 7. A missing
                // field leads to an exception, which the catch swallows.
                String missValueStr = JsonUtils.getValue("missValue", json);

                String qian = JsonUtils.getValue("qian", missValueStr);
                String hou = JsonUtils.getValue("hou", missValueStr);

                qian = qian.replace("[", "").replace("]", "");
                hou = hou.replace("[", "").replace("]", "");

                String[] qianMiss = qian.split(",");
                String[] houMiss = hou.split(",");

                frontMissValues = PublicMethod.toIntegerList(qianMiss);
                backMissValues = PublicMethod.toIntegerList(houMiss);

                // The ball tables are updated through MissRunnable on the UI thread, since this
                // reply may arrive on another thread.
                runOnUiThread(new MissRunnable(this));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void buildMissLists() {
        // The list order must match ballConfigs: front then back for the two-table pick, and
        // front, back, front, back for dan-tuo, so each table gets the miss values of its own
        // colour.
        missLists.clear();
        missLists.add(frontMissValues);
        if (playMode == 2) {
            missLists.add(backMissValues);
            missLists.add(frontMissValues);
        }
        missLists.add(backMissValues);
    }

    @Override
    protected void refreshBallsWithMiss() {
        buildMissLists();
        setMissValues(ballConfigs, missLists);
    }

    @Override
    public void errorCode_ERROR(String message, String messageCode,
                                String resultCode, String slaverKey) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 with RESULT_OK marks the notice fragment for a refresh; every
        // other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            noticeBallFragment.setNeedRefresh(true);
        }
    }

}
