package com.briderel.activity.buy.high;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.activity.buy.zixuan.AddView;
import com.briderel.activity.buy.zixuan.ZixuanBetPanel;
import com.briderel.application.NumberBasket;
import com.briderel.component.BetBottomLayout;
import com.briderel.component.pojo.AreaNum;
import com.briderel.component.pojo.BallConfig;
import com.briderel.component.pojo.BallTable;
import com.briderel.component.pojo.BetDetail;
import com.briderel.component.pojo.BetNumberInfo;
import com.briderel.component.pojo.BetSummary;
import com.briderel.component.pojo.PlayInfo;
import com.briderel.constants.GoldLotteryManager;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.LotteryService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.MarketBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.PublicMethod;
import com.google.inject.Inject;
import com.information.football.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.BatchCodeCallback;
import callback.ErrorCallback;
import callback.ResultDispatcher;
import listener.PoolAmountListener;
import roboguice.activity.RoboFragmentActivity;
import storage.ShellRW;

/**
 * The base of the number lotteries' bet screens (自选 and 机选): the current batch and its
 * countdown, the draw history and its timed refresh, miss values and market texts, the ball
 * tables of the shown bet page, and the way from the picks through the basket to the order.
 * <p>
 * The screens name one role in several ways; each role has one body here, and its other names
 * hand on to it in one line (the first name in a chain is the one this class calls). Fields
 * that hold the same object under several names are set once.
 */
public abstract class ZixuanAndJiXuan extends RoboFragmentActivity implements View.OnClickListener, BatchCodeCallback,
        ErrorCallback, PoolAmountListener {

    /** The request code of the order confirmation; RESULT_OK means the bet was placed. */
    public static final int ORDER_REQUEST = 1000;

    @Inject
    public LotteryService lotteryService;
    @Inject
    public LotteryManager lotteryManager;
    @Inject
    public ShellRW shellRW;
    @Inject
    public NumberBasket numberBasket;
    @Inject
    public PublicMethod publicMethod;
    @Inject
    public GoldLotteryManager goldLotteryManager;
    public LotteryService lotteryMissService;

    public String lotNo;
    public FrameLayout parentLayout;
    public LayoutInflater inflater;
    public FragmentManager fragmentManager;
    public TextView noNetTextView;
    public LinearLayout buyView;
    public ViewGroup playContainer;
    public View guideView;
    public boolean betAddAwardState;
    public String betAddAwardUrl = "";

    public String batchCode;
    public String endBetTime;
    /** Seconds until betting on the batch closes. */
    public int forwardEndTime;
    public int batchState;
    public int batchStatus;
    public String[] marketInfo;
    public String[] marketTexts;

    /** The mode: 1 direct (普通), 2 dan-tuo, under each screen's name. */
    public int playMode = 1;
    public int playType = 1;
    public int betType = 1;
    public int playIndex = -1;
    public String playMethodKey;
    public String pageName;
    public String currentPlayCode;
    public boolean isGoldLottery;
    public boolean goldLottery;
    public boolean isGoldBuy;
    public int beishu = 1;
    public int countMultiplier = 1;
    public int multiple = 1;
    public int itemSpacing = 8;
    public int scrollOffset;
    public int scrollMargin;
    public int scrollViewCurrentY;

    /** Tags of this screen's requests, and the keys of its miss values. */
    public String historyTag;
    public String logTag;
    public String sessionTag;
    public String sessionId;
    public String missCacheKey;
    public String missValueKey;
    public String missKey;
    public String mvKeys;
    /** The page size of the draw history. */
    public String historyParam = "10";
    public String historyPageSize = historyParam;
    public String userToken = historyParam;

    /** Set when a timed refresh of the batch runs, until the draw it waits for arrives. */
    public boolean isFirstLoad;
    public boolean isTimerRefresh;
    public boolean waitingResult;
    public boolean isHistoryRequested;
    public boolean historyRequested;
    public boolean requestingPrize;
    public boolean isWaitingDraw;
    public boolean awaitingDraw;
    public boolean waitingWinCode;
    public boolean needRefresh;
    public boolean showMiss = true;
    public boolean showingMissText;

    public BallConfig[] ballConfigs;
    public AreaNum[] playAreas;
    public PlayInfo[] playInfos;
    public Object currentHelper;
    public Object betRule;
    public final SparseArray<ZixuanBetPanel> betPanels = new SparseArray<ZixuanBetPanel>();
    public final SparseArray<ZixuanBetPanel> playAreaMap = betPanels;
    public final SparseArray<ZixuanBetPanel> betPages = betPanels;
    /** Told of the clicks on the balls of the bet fragments. */
    public final BallTable.Callback betOption = this::onBallClicked;
    public final BallTable.Callback ballAreaConfig = betOption;
    public final BallTable.Callback dataSource = betOption;
    public Object panelOption;
    public Object betAreaListener;
    public Object betCallback;

    /**
     * The prize of the picks at one multiple, low (and high when it ranges), and the profit of
     * each after the stake; null where the prize is not fixed. The basket's chase plan counts on
     * them.
     */
    public String[] prix;
    public String[] profitArray;

    public final BetAndGiftPojo betAndGift = new BetAndGiftPojo();
    public final BetAndGiftPojo requestInfo = betAndGift;
    public final ResultDispatcher betResultHandler = new ResultDispatcher(this);
    public final ResultDispatcher betResultHelper = betResultHandler;

    public List<Integer> frontMissValues;
    public List<Integer> backMissValues;
    public List<String> redMissList;
    public List<String> blueMissList;
    public final List<List<?>> missLists = new ArrayList<List<?>>();
    public final Map<String, List<List<String>>> missCache = new HashMap<String, List<List<String>>>();
    public int maxMissTextColor = Color.RED;
    public int missTextColor = Color.GRAY;

    private AddView addView;
    private ZixuanBetPanel currentPanel;
    private String[] playCodes;
    private String[] danTuoCodes;
    private boolean batchRequested;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Counts the batch's seconds down, and asks for the next batch when they run out. */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (--forwardEndTime > 0) {
                handler.postDelayed(this, 1000);
            } else {
                requestBatch();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        fragmentManager = getSupportFragmentManager();
        lotteryMissService = lotteryService;
        isGoldLottery = goldLottery = getIntent().getBooleanExtra("goldLottery", false);
        isGoldBuy = getIntent().getBooleanExtra("isGoldBuy", false);
        lotteryService.addListener(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        buyView = (LinearLayout) findViewById(R.id.buyview);
        playContainer = buyView;
        View navigation = findViewById(R.id.navigation);
        if (navigation != null) {
            navigation.setOnClickListener(this);
        }
    }

    /** Once the screen is built: its batch, unless it asked already, and the guide. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!batchRequested) {
            requestBatch();
        }
        showGuide();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        isGoldLottery = goldLottery = intent.getBooleanExtra("goldLottery", false);
        isGoldBuy = intent.getBooleanExtra("isGoldBuy", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(ticker);
        lotteryService.cancelRequest(tag());
        lotteryService.removeListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.navigation) {
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void setAddView(AddView addView) {
        this.addView = addView;
    }

    public boolean isSuccess(ReturnBean reply) {
        return reply != null && "0000".equals(reply.getErrorCode());
    }

    /** The seconds left as the countdowns show them: "HH:mm:ss", with the days before. */
    public static String formatCountDown(int seconds) {
        String time = String.format("%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return seconds >= 86400 ? seconds / 86400 + "天" + time : time;
    }

    private String tag() {
        return historyTag != null ? historyTag : logTag;
    }

    // ---- batch, history and market

    private void requestBatch() {
        batchRequested = true;
        lotteryService.requestCurrentBatch(lotNo, tag());
    }

    /** The current batch. */
    public void loadData() {
        requestBatch();
    }

    /** The bet page (loadData), the current batch unless asked already, and the market texts. */
    public void initPlay() {
        loadData();
        if (!batchRequested) {
            requestBatch();
        }
        loadMarketInfo();
    }

    public void loadMarketInfo() {
        lotteryService.requestMarketInfo(lotNo, lotNo + "market");
    }

    public void requestMarketInfo() {
        loadMarketInfo();
    }

    @Override
    public void a(CurrentBatchCodeBean batch, int state, String tag) {
        onCurrentBatchReceived(batch, state, tag);
    }

    public void onCurrentBatchReceived(CurrentBatchCodeBean batch, int state, String tag) {
        onCurrentBatchCode(batch, state, tag);
    }

    public void onCurrentBatchCode(CurrentBatchCodeBean batch, int state, String tag) {
        onBatchCodeResult(batch, state, tag);
    }

    public void onBatchCodeResult(CurrentBatchCodeBean batch, int state, String tag) {
    }

    /** Starts counting the new batch's seconds down. */
    public void refreshBatchInfo() {
        handler.removeCallbacks(ticker);
        if (forwardEndTime > 0) {
            handler.postDelayed(ticker, 1000);
        }
    }

    public void updateBatchInfo() {
        refreshBatchInfo();
    }

    /** Asks for the batch again after ms, marking the refresh as timed. */
    public void scheduleHistoryRefresh(int ms) {
        lotteryService.schedule(tag(), ms, () -> {
            isFirstLoad = isTimerRefresh = waitingResult = true;
            requestBatch();
        });
    }

    public void startDrawRefresh(int ms) {
        scheduleHistoryRefresh(ms);
    }

    public void requestPrizeDelayed(int ms) {
        scheduleHistoryRefresh(ms);
    }

    /** The draw waited for has arrived: no timed refresh is needed any more. */
    public void onLotteryResultArrived() {
        lotteryService.cancelRequest(tag());
    }

    public void refreshPrizeInfo() {
        onLotteryResultArrived();
    }

    public void onWinCodeUpdated() {
        onLotteryResultArrived();
    }

    /** Shows the no-data banner while the draws are loading. */
    public void updateHistoryView(boolean loading) {
        if (noNetTextView != null) {
            noNetTextView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoading(boolean loading) {
        updateHistoryView(loading);
    }

    public void setLoading(boolean loading) {
        updateHistoryView(loading);
    }

    /** The draws asked for under the tag, as the screens take them. */
    @Override
    public void onPrizeListResult(List<PrizeInfoBean> draws, String lotNo, String tag) {
        errorCode_SUCCESS(new ArrayList<BaseBean>(draws), tag);
    }

    public List<PrizeInfoBean> toPrizeInfoList(List<BaseBean> beans) {
        List<PrizeInfoBean> draws = new ArrayList<PrizeInfoBean>();
        for (BaseBean bean : beans) {
            draws.add((PrizeInfoBean) bean);
        }
        return draws;
    }

    public List<PrizeInfoBean> toPrizeList(List<BaseBean> beans) {
        return toPrizeInfoList(beans);
    }

    @Override
    public void onPrizeResult(ReturnBean reply, String tag) {
        onBetResult(reply, tag);
    }

    public void onBetResult(ReturnBean reply, String tag) {
        onSingleResult(reply, tag);
    }

    public void onSingleResult(ReturnBean reply, String tag) {
        betResultHandler.handleResult(reply, tag, "single");
    }

    // ---- miss values

    @Override
    public void onMissDataReceived(ReturnBean reply, String tag) {
        onMissValueResult(reply, tag);
    }

    public void onMissValueResult(ReturnBean reply, String tag) {
        onMissResult(reply, tag);
    }

    public void onMissResult(ReturnBean reply, String tag) {
    }

    /** Shows the miss values, one list a table, the largest of each in maxMissTextColor. */
    public void setMissValues(BallConfig[] tables, List<? extends List<?>> lists) {
        for (int i = 0; i < tables.length && i < lists.size(); i++) {
            if (lists.get(i) != null) {
                tables[i].ballTable.setMiss(lists.get(i), missTextColor, maxMissTextColor);
            }
        }
    }

    public void setMissVisible(boolean visible) {
        if (currentPanel != null) {
            for (BallConfig table : currentPanel.getTables()) {
                table.ballTable.setMissVisible(visible);
            }
        }
    }

    protected void refreshBallsWithMiss() {
        showMissValues();
    }

    protected void showMissValues() {
        refreshPlayView();
    }

    /** Shows the cached miss values of the play, or asks for them once. */
    public void refreshPlayView() {
        List<List<String>> values = missCache.get(missKey);
        if (values != null && currentPanel != null) {
            setMissValues(currentPanel.getTables(), values);
            setMissVisible(showMiss);
        } else if (values == null && needRefresh && missKey != null) {
            needRefresh = false;
            lotteryMissService.requestMissValue(lotNo, mvKeys, missKey);
        }
    }

    // ---- plays and bet pages

    /** The plays' codes; unless a play is chosen, the one at defaultIndex. */
    public void initPlayCodes(int defaultIndex, String[] codes, String[] danTuo) {
        playCodes = codes;
        danTuoCodes = danTuo;
        if (playIndex < 0) {
            playIndex = defaultIndex;
        }
        currentPlayCode = (betType == 1 ? playCodes : danTuoCodes)[playIndex];
    }

    /** A new intent starts again from the default play. */
    public void resetIntentState() {
        playMode = playType = betType = 1;
        playIndex = -1;
        betPanels.clear();
    }

    public void resetData() {
        resetIntentState();
    }

    public void prepareZhixuanLayout() {
        playMode = playType = betType = 1;
    }

    public void initZhixuanState() {
        prepareZhixuanLayout();
    }

    public void prepareNormalPlay() {
        prepareZhixuanLayout();
    }

    public void prepareDanTuoLayout() {
        playMode = playType = betType = 2;
    }

    public void initDantuoState() {
        prepareDanTuoLayout();
    }

    public void prepareDanTuoPlay() {
        prepareDanTuoLayout();
    }

    /** Shows the page cached under key in the bet area. */
    public void bindBetFragment(int ballTypeNum, int key, Fragment fragment) {
        currentPanel = betPanels.get(key);
        playContainer.addView(currentPanel.getView());
    }

    public void attachPlayArea(int ballTypeNum, int key, Fragment fragment) {
        bindBetFragment(ballTypeNum, key, fragment);
    }

    public void switchBetPage(int ct, int key, Fragment fragment) {
        bindBetFragment(ct, key, fragment);
    }

    /** Drops the shown page's picks. */
    public void refreshBetLayout() {
        if (currentPanel != null) {
            currentPanel.clear();
            updateBetSummary();
        }
    }

    public void resetBetArea() {
        refreshBetLayout();
    }

    /** Drops the shown page with its picks, for the next play's page. */
    public void reloadBetPage() {
        if (currentPanel != null) {
            currentPanel.clear();
            currentPanel = null;
        }
    }

    private void onBallClicked(int flatIndex) {
        splitBetCount(flatIndex);
        updateBetSummary();
    }

    /** A click on a ball, by its index over the page's tables. */
    public void splitBetCount(int flatIndex) {
        onBallClick(flatIndex);
    }

    public void onBallClick(int flatIndex) {
        applyMiss(flatIndex);
    }

    public void applyMiss(int flatIndex) {
    }

    /** Shows the bets and amount of the picks. */
    public void updateBetSummary() {
        updateBetInfo();
    }

    public void updateBetInfo() {
    }

    public int getBetCount() {
        return getTotalCount();
    }

    public int getTotalCount() {
        return 0;
    }

    /** "true" for a bet that can be placed, "random" for no picks, "false" past 10000 bets, else a message. */
    public String getBetTipMessage() {
        return getBetHint();
    }

    public String getBetHint() {
        return getHintText();
    }

    public String getHintText() {
        return "true";
    }

    public String getBetCountText(BallConfig[] tables, int multiple) {
        return "" + getBetCount();
    }

    public String countBets(AreaNum[] areas, int multiple) {
        return "" + getBetCount();
    }

    public String getBetHintCount(PlayInfo[] plays, int multiple) {
        return "" + getBetCount();
    }

    public abstract String getBetCode();

    protected String getDisplayBetCode() {
        return getBetCode();
    }

    /** Fills betAndGift with the picks. */
    public void submitBet() {
        fillBetInfo();
    }

    public void fillBetInfo() {
        fillRequestInfo();
    }

    public void fillRequestInfo() {
    }

    protected void fillCodeInfo(AddView.CodeInfo codeInfo) {
    }

    protected void setTouZhuInfo(AddView.CodeInfo codeInfo) {
        fillCodeInfo(codeInfo);
    }

    /** The line of a play's package (包选) table; plays without one leave it unset. */
    protected void setTongInfo(AddView.CodeInfo codeInfo) {
    }

    protected int getFirstBetCount() {
        return getBetCount();
    }

    protected int getSecondBetCount() {
        return 0;
    }

    /**
     * Whether a bet with this hint code can go on; if not, the bottom bar shows why, or with no
     * picks ("random") 机选 picks a bet for the next tap.
     */
    public boolean checkBetHint(String hint) {
        if ("true".equals(hint)) {
            return true;
        }
        if ("random".equals(hint)) {
            pickAtRandom();
            return false;
        }
        String message = "false".equals(hint) ? "单次投注不能超过10000注"
                : "isGoldLottery".equals(hint) ? "金豆投注每次只能投一注" : hint;
        ((BetBottomLayout) findViewById(R.id.bottomLayout)).showPopupWindow(message);
        return false;
    }

    /** 机选: picks at random, table by table, the fewest balls that make a bet on the shown play. */
    private void pickAtRandom() {
        BallConfig[] tables = currentPanel.getTables();
        int most = 0;
        for (BallConfig table : tables) {
            most += Math.min(table.selectLimit, table.ballNum);
        }
        for (int total = 1; total <= most && !pickAtRandom(tables, 0, total); total++) {
        }
        updateBetSummary();
    }

    /** Picks left balls over the tables from table on, as many as it can in the first ones. */
    private boolean pickAtRandom(BallConfig[] tables, int table, int left) {
        if (table == tables.length) {
            return left == 0 && getBetCount() > 0;
        }
        List<Integer> balls = new ArrayList<Integer>();
        for (int i = 0; i < tables[table].ballNum; i++) {
            balls.add(i);
        }
        for (int count = Math.min(left, Math.min(tables[table].selectLimit, balls.size())); count >= 0; count--) {
            Collections.shuffle(balls);
            for (int i = 0; i < count; i++) {
                tables[table].ballTable.onBallClick(tables[table].selectLimit, balls.get(i));
            }
            if (pickAtRandom(tables, table + 1, left - count)) {
                return true;
            }
            tables[table].ballTable.clearAll();
        }
        return false;
    }

    /** The prize of the bets' picks at one multiple, low to high. */
    public void setPrize(int bets, long low, long high) {
        prix = low == high ? new String[] {"" + low} : new String[] {"" + low, "" + high};
        profitArray = low == high ? new String[] {"" + (low - bets * 2)} : new String[] {"" + (low - bets * 2), "" + (high - bets * 2)};
    }

    /** Drops the picks of the shown page. */
    public void clearPicks() {
        refreshBetLayout();
    }

    /** Puts the picks of the filled bet in the basket and opens its confirmation. */
    public void goToOrder() {
        addView.j();
        AddView.CodeInfo first = new AddView.CodeInfo();
        setTouZhuInfo(first);
        AddView.CodeInfo second = new AddView.CodeInfo();
        setTongInfo(second);
        BallConfig[] tables = currentPanel.getTables();
        if (second.getTouZhuType() == null) {
            addLine(first, getBetCount(), getDisplayBetCode());
        } else {
            addLine(first, getFirstBetCount(), labels(tables[0]));
            addLine(second, getSecondBetCount(), labels(tables[1]));
        }
        betAndGift.setGoldLottery(isGoldLottery);
        numberBasket.a(betAndGift);
        numberBasket.a(addView);
        startActivityForResult(new Intent(this, OrderConfirmActivity.class).putExtra("goldLottery", isGoldLottery)
                .putExtra("prix", prix).putExtra("profitArray", profitArray), ORDER_REQUEST);
    }

    private void addLine(AddView.CodeInfo line, int bets, String code) {
        if (bets > 0) {
            line.setZhuShu(bets);
            line.setCode(code);
            addView.add(line);
        }
    }

    private static String labels(BallConfig table) {
        StringBuilder text = new StringBuilder();
        for (int index : table.ballTable.getSelected()) {
            text.append(text.length() > 0 ? "," : "").append(table.ballTable.getLabel(index));
        }
        return text.toString();
    }

    /** Scrolls the bet area to y (0: back to where it was). */
    public void scrollBetView(int y) {
        adjustScroll(y);
    }

    public void adjustScroll(int y) {
        setScrollOffset(y);
    }

    public void setScrollOffset(int y) {
    }

    /** The one-time guide of a screen. */
    public void showGuide() {
    }

    // ---- hooks that the screens override and that this build's services don't call

    public void initViews() {
    }

    public void onSelectionCleared() {
    }

    public void onSelectedCodeChanged(String code) {
    }

    public void refreshSelection() {
    }

    public void handleResult(String result) {
    }

    public String getCodeSummary(BetSummary summary) {
        return "";
    }

    public void onBetReset() {
    }

    public String getBetCodeText(BetNumberInfo info) {
        return "";
    }

    public void onBetCleared() {
    }

    public String formatBetDetail(BetDetail detail) {
        return "";
    }

    public void onMissResult(String json, ReturnBean reply, String tag) {
    }

    public void onReturnResult(ReturnBean reply, String tag) {
    }

    public void onStringResult(String json, ReturnBean reply) {
    }

    public void onBatchResult(String name, ReturnBean reply, String tag) {
    }

    public void onErrorResult(String message, ReturnBean reply) {
    }

    public void onMarketLoaded(List<MarketBean> market, String tag) {
    }

    public void onMarketResult(List<MarketBean> market, String tag) {
    }
}
