/*
 * Shows live football scores in two tabs, a full match list for the chosen lottery type and date
 * and a followed-matches list, and refreshes them from CurrentScoreService. onCreate reads the
 * intent, builds the tabs and list views, maps the lottery number to an index and type code, then
 * issues the first score request and starts a 60-second countdown. Results come back through
 * onScoreResult or onCareResult, which keep only responses whose request key matches the key last
 * built. They are passed to scoreLoader, and errorCode_SUCCESS routes them by key into the score
 * or care handlers. Those handlers fill the per-tab lists, adapters, date lists and league filter,
 * and followed events are kept in ShellRW and uploaded when the screen finishes.
 */
package com.briderel.activity.lottery.live;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.setting.PushSettingActivity;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonDefaultPageLayout;
import com.briderel.component.live.SelectorButton;
import com.briderel.component.refeshlistview.PullRefreshLoadListView;
import com.briderel.component.viewpager.SelectWindow;
import com.briderel.constants.AppConstants;
import com.briderel.controller.service.CountdownService;
import com.briderel.controller.service.CurrentScoreService;
import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.score.JCCurrentScoreDataBean;
import com.briderel.util.ClickStatUtils;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.LogUtil;
import com.briderel.util.NetworkUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.ScoreListAdapter;
import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import ui.LoadingHelper;
import toast.ToastUtils;
import callback.AnalysisListCallback;
import listener.CountDownListener;
import listener.ListResultListener;
import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;
import storage.ShellRW;

/**
 * Ties the view, service, countdown and error callbacks together in one activity. Most state is
 * shared between the callbacks: currentTab picks which list, adapter and placeholder a result or
 * error touches, and lotteryIndex picks the row of dateLists and the labels. Callbacks such as
 * updateTabLabels and clearCurrentAdapter dereference views found in addTab, so initTabs must run
 * before them.
 */
public class FootBallLiveActivity extends RoboActivity implements View.OnClickListener, ErrorCallback, CountDownListener,
        ListResultListener, AnalysisListCallback {

    @InjectView(R.id.topSelectBtn)
    private TextView topSelectBtn;
    @InjectView(R.id.topHeaderView)
    LinearLayout topHeaderView;
    @InjectView(R.id.zqRefreshBtn)
    private ImageView zqRefreshBtn;
    @InjectView(R.id.timeSelector)
    private RelativeLayout timeSelector;
    @InjectView(R.id.currentDate)
    TextView currentDate;
    @InjectView(R.id.backFinishBtn)
    private Button backFinishBtn;
    @InjectView(R.id.nextDayBtn)
    private TextView nextDayBtn;
    @InjectView(R.id.yesterdayBtn)
    private TextView yesterdayBtn;
    @InjectView(R.id.topSelectImg)
    ImageView topSelectImg;
    @InjectView(R.id.container_all_kind)
    private RelativeLayout containerAllKind;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
    @InjectView(R.id.topView)
    private RelativeLayout topView;
    @InjectView(R.id.playWebView)
    private WebView playWebView;
    @InjectView(R.id.liveDataTabHost)
    private TabHost liveDataTabHost;
    /**
     * Built in initSelectorButton and shares the static eventFilterList, so league choices made
     * through it and the list used by matchesLeagueFilter are the same object.
     */
    SelectorButton selectorButton;//创建筛选对象
    @InjectView(R.id.noBetDataLayout)
    CommonDefaultPageLayout noBetDataPage;
    @InjectView(R.id.noCareDataLayout)
    CommonDefaultPageLayout noCareDataPage;
    @InjectView(R.id.liveScoreList)
    PullRefreshLoadListView liveScoreList;
    @InjectView(R.id.myCareList)
    PullRefreshLoadListView myCareList;
    /**
     * Holds the two pull-refresh lists in tab order, index 0 for all matches and 1 for followed
     * ones, so listViews[currentTab] reaches the visible list.
     */
    private PullRefreshLoadListView[] listViews;
    @InjectView(R.id.currentDataLayout)
    private LinearLayout currentDataLayout;
    @InjectView(R.id.careDataLayout)
    private LinearLayout careDataLayout;
    @Inject
    private ShellRW shellRw;
    private LinearLayout matchSelectorLayout;
    private TextView matchTabTitle;
    TextView matchTabBelowLine;
    private TextView careTabTitle;
    TextView careTabBelowLine;
    private TextView guanZhuEventNumbers;
    @InjectView(R.id.parentView)
    private RelativeLayout parentView;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @Inject
    private SelectWindow matchSelectWindow;
    @Inject
    private SelectWindow dataSelectWindow;
    String timeSelectTag = "timeSelect";
    String matchSelectTag = "matchSelect";
    /*******************网络请求相关数据***************************/
    @Inject
    private CurrentScoreService currenrScoreService;
    protected ResultDispatcher scoreLoader = new ResultDispatcher(this);
    Context context = this;
    /**
     * Content ids passed to addTab in the same order as the tab titles, so tab index i shows
     * tabContentIds[i].
     */
    protected int[] tabContentIds = new int[] {R.id.currentDataLayout, R.id.careDataLayout };
    /**
     * Ticks are filtered by countdownKey in onUpdateDownCountTime, so only this activity's
     * 60-second countdown triggers a refresh message.
     */
    CountdownService countdownService = new CountdownService();
    /**
     * Replaced on every request and dismissed in errorCode_SUCCESS; the error handler receives the
     * same reference in errorCallBack.
     */
    protected ProgressDialog progressDialog;
    /**
     * Keys 0 and 1 hold the unfiltered score lists for the two tabs; both are created in
     * initCurrentScoreLists so later get(0) and get(1) calls never return null.
     */
    private Map<Integer, List<JCCurrentScoreDataBean>> scoresByTab = new HashMap<Integer, List<JCCurrentScoreDataBean>>();
    /**
     * Created lazily by the first successful response for each tab; index 0 backs liveScoreList
     * and index 1 backs myCareList.
     */
    private ScoreListAdapter[] scoreAdapters = new ScoreListAdapter[3];
    @Inject
    protected ErrorHandler qmcErrorHandler;
    private LoadingHelper liveDataSource;
    /**
     * Last league string from a score response; the filter button does nothing while it is empty.
     */
    private String leagues;
    String lotNo = "jczq";
    /**
     * Tab position, 0 for the match list and 1 for followed matches; it steers every branch that
     * picks a list, adapter or placeholder.
     */
    int currentTab = 0;//选中的tab在liveDataTableHost中的位置
    protected LayoutInflater layoutInflater;
    /**
     * Index into dateLists[lotteryIndex]; higher values are reached with the previous-day button,
     * so 0 is the newest entry of the list.
     */
    int currentDateIndex = 0;
    int lotteryIndex = 0;
    private int defaultDateIndex;
    /**
     * Row index of the current match set from the response's current or delay field;
     * refreshScoreAdapter scrolls to the row after it.
     */
    private int delayCount = 0;
    private int selectedEventIndex = 0;
    /**
     * Static, so it is shared by every instance of this activity; applyScoreData clears it on each
     * new score response.
     */
    public static List<String> eventFilterList = new ArrayList<String>();
    /**
     * Stays true until the first successful score response, so the server default date index is
     * applied only once.
     */
    boolean firstLoad = true;
    private boolean hideTitle = false;//判断是否隐藏头部信息
    private String dateUnit = "天";//日期上下期
    /**
     * Lottery names, lottery numbers and type codes are parallel arrays indexed by lotteryIndex,
     * for example index 1 gives the second name, "4001" and "1".
     */
    private String[] lotteryNames = new String[] { "竞彩足球", "胜负彩", "北京单场" };
    String[] lotNos = new String[] { "jczq", "4001", "bjdc" };
    String[] lotteryCodes = new String[] { "6", "1", "5" };
    /**
     * First index is lotteryIndex and second is currentDateIndex; a row stays null until a score
     * response for that lottery supplies its ";" separated dates.
     */
    private String[][] dateLists = new String[4][];
    @Inject
    private PublicMethod publicMethod;
    /**
     * Rebuilt by buildScoresKey before each match request; responses whose request number differs
     * from it are ignored, so a late reply to an older date is dropped.
     */
    private String scoresListKey = "FootBallScoresListData";
    String myCareListKey = "myCareScoresListData";
    /**
     * Request number used both to start the countdown and to recognise its ticks.
     */
    String countdownKey = "CurrentScoreListService";
    String typeCode = "6";
    /**
     * Date or period sent with the request; an empty value asks the service for its default date.
     */
    private String dateParam = "";
    private String selectedDate = "";//保存所选日期
    private boolean hasMatches = true;
    int firstVisibleItem = 0;
    int firstItemOffset = 0;
    /**
     * Set once a detail page has been loaded so later refreshes do not reload the web view.
     */
    private boolean webLoaded = false;
    @Inject
    private UserUtils userUtils; //用户操作处理工具类

    /**
     * Maps both lottery numbers and type codes to the same index, so "4001" and "1" both give 1. A
     * key missing from the map returns null, and unboxing it throws inside initLotteryType's try
     * block, which leaves lotteryIndex 0 and typeCode "6".
     */
    private Map<String, Integer> lotNoToIndex = new HashMap<String, Integer>() {

        {
            put("jczq", 0);
            put("4001", 1);
            put("bjdc", 2);
            put("6", 0);
            put("1", 1);
            put("5", 2);
        }
    };

    /********************主线程handler循环**********************/
    private Handler refreshHandler = new ScoreHandler(this);

    /********************创建生命周期**********************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.football_live_main_layout);
        layoutInflater = LayoutInflater.from(context);
        // The score lists must exist before any request can answer, and readIntentExtras must set
        // lotNo before initLotteryType looks it up; initViews builds the tab views that
        // initLotteryType relabels.
        initCurrentScoreLists();//初始化实时比分列表
        readIntentExtras();//判断足球数据还是胜负彩数据
        initViews();//初始化页面需要的数据
        initLotteryType();//初始化从跳转页面过来的比赛类型
        initListViews();
        /********************设置刷新handler监听**********************/
        currenrScoreService.addListResultListener(this);
        currenrScoreService.addAnalysisCallback(this);
        countdownService.addCountDownListener(this);

        // On this first call dateLists is still empty, so the key ends with the type code only,
        // for example "FootBallScoresListData6".
        requestScores(buildScoresKey(), false);   //联网获取数据,并且不是在刷新状态
        // The countdown is created stopped; whether a tick runs before setRunning(true) depends on
        // CountdownService.
        countdownService.setRunning(false);  //设置控制开关不启动
        countdownService.start(60L, countdownKey);

        qmcActivityManager.register(this); //设置activity的管理

    }

    /*** 初始化从跳转页面过来的比赛类型*/

    private void initLotteryType() {
        try {
            // Looked up from lotNo, which is "jczq" unless the intent supplied another value; the
            // type code then comes from the parallel lotteryCodes array.
            lotteryIndex = lotNoToIndex.get(lotNo);
            typeCode = lotteryCodes[lotteryIndex];
            setParentLoading(false);

            /**
             * 初始化选中足球比赛或北京单场比赛标题
             */
            topSelectImg.setVisibility(View.VISIBLE);
            updateTabLabels();
            if (matchSelectWindow != null) {
                // Marks the current lottery row in the type selector so reopening it shows the
                // active choice.
                matchSelectWindow.setIndex(lotteryIndex, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*** 初始化存放实时比分结果的列表*/
    private void initCurrentScoreLists() {
        /**
         * 预初始化两个集合，用来处理，实时赛事，我的关注等数据
         */
        for (int i = 0; i < 2; i++) {
            List<JCCurrentScoreDataBean> scores = new ArrayList<JCCurrentScoreDataBean>();
            scoresByTab.put(i, scores);
        }
    }

    /*** 初始化两个页面样式*/
    private void initListViews() {
        // The order here must match tabContentIds and currentTab, because other methods index this
        // array by tab.
        listViews = new PullRefreshLoadListView[] { liveScoreList, myCareList };

        for (int i = 0; i < 2; i++) {
            // Pull-down refresh is on and load-more is off; RefreshListener receives the refresh
            // callbacks.
            listViews[i].setPullRefreshEnable(true);  //是否能够完成刷新
            listViews[i].setPullLoadEnable(false);     //是否能够完成下拉加载
            listViews[i].setXListViewListener(new RefreshListener(this));
            listViews[i].setRefreshTime(DialogUtils.formatDate(new Date(System.currentTimeMillis())));
        }
    }

    /*** 判断跳转界面过来的类型*/
    private void readIntentExtras() {
        // When embedded with hideTitle true the whole top bar is hidden, but its buttons are still
        // bound later.
        hideTitle = getIntent().getBooleanExtra("hideTitle", false);
        String lotNoTag = getIntent().getStringExtra("lotNo");

        if (!TextUtils.isEmpty(lotNoTag)) {
            lotNo = lotNoTag;
        }
        if (hideTitle) {
            topView.setVisibility(View.GONE);
        }
    }

    /*** 初始化页面数据*/
    @TargetApi (Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        containerAllKind.setVisibility(View.GONE);
        topSelectBtn.setVisibility(View.GONE);
        topSelectImg.setVisibility(View.VISIBLE);
        topCenterLayout.setVisibility(View.VISIBLE);

        topCenterTitle.setText("足球比分直播");

        /**
         * 初始化右上角筛选按钮
         */
        topSelectImg.setImageDrawable(context.getResources().getDrawable(R.drawable.jc_event_filter));
        // initTabs must run before bindClickListeners, because matchSelectorLayout is only
        // assigned when tab 0 is added.
        initTabs();//初始化tab状态和页面信息

        /**
         * 初始化selectorButton(筛选事件)
         */
        initSelectorButton();

        /**
         * 初始化各种点击事件
         */
        bindClickListeners();
    }

    /**
     * Fetches the match list for the current type code. With useAsyncCache false the date comes
     * from the selected entry of dateLists; with true the current adapter is cleared and an empty
     * date asks for the default date. The response is matched later by cacheKey.
     */
    void requestScores(String cacheKey, boolean useAsyncCache) {
        try {
            // Without a network the placeholder replaces the list and no request or dialog is
            // started.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                showNoNetwork();
                return;
            }
            clearCurrentAdapter(useAsyncCache);
            /**
             * 如果为非异步缓存的，则更新查询日期为顶部锁选择到的日期，如果是异步缓存的则更新查询日期为最新的日期
             */
            if (!useAsyncCache) {
                updateQueryDate();
            } else {
                dateParam = "";
            }
            progressDialog = DialogUtils.showLoading(context);
            currenrScoreService.requestScores(dateParam, typeCode, cacheKey);

            LogUtil.log("requestNo1", "requestNo" + cacheKey);
         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    /**
     * 加载已关注的赛程
     * @param cacheKey
     * @param useAsyncCache
     */
    void requestLoadMyCareList(String cacheKey, boolean useAsyncCache) {
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                showNoNetwork();
                return;
            }
            // Followed events are stored as one comma-separated string under "event" plus lotNo in
            // the addInfo store.
            String events = normalizeEventIds(shellRw.getString("addInfo", "event" + lotNo, ""));
            progressDialog = DialogUtils.showLoading(context);
            currenrScoreService.requestEventScores(events, typeCode, cacheKey);
         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    /**
     * 网络不可用
     */
    private void showNoNetwork() {
        // Only the placeholder of the visible tab is switched, and tapping it retries the request
        // for that tab through its own listener.
        if (currentTab == 0) {
            topHeaderView.setVisibility(View.GONE);
            liveScoreList.setVisibility(View.GONE);
            noBetDataPage.setVisibility(View.VISIBLE);
            noBetDataPage.setNoBetDataLayoutShow(R.drawable.no_wifi_img, context.getResources().getString(R.string.no_net_text_tips));
            noBetDataPage.setOnClickListener(new NoNetRetryListener(this));
        } else {
            myCareList.setVisibility(View.GONE);
            noCareDataPage.setVisibility(View.VISIBLE);
            noCareDataPage.setNoBetDataLayoutShow(R.drawable.no_wifi_img, context.getResources().getString(R.string.no_net_text_tips));
            noCareDataPage.setOnClickListener(new CareRetryListener(this));
        }
    }

    /**
     * When disabled is true the current adapter is emptied and the no-data page replaces the list;
     * when false the list and, on tab 0, the header are shown and the placeholder is hidden.
     */
    private void showEmptyState(boolean disabled) {
        if (currentTab == 0) {
            if (disabled) {
                clearCurrentAdapter(true);
                liveScoreList.setVisibility(View.GONE);
                noBetDataPage.setVisibility(View.VISIBLE);
                noBetDataPage.setNoBetDataLayoutShow(R.drawable.living_defult, context.getResources().getString(R.string.no_match));
                noCareDataPage.setFocusable(false);
            } else {
                topHeaderView.setVisibility(View.VISIBLE);
                liveScoreList.setVisibility(View.VISIBLE);
                noBetDataPage.setVisibility(View.GONE);
            }
        } else {
            if (disabled) {
                clearCurrentAdapter(true);
                myCareList.setVisibility(View.GONE);
                noCareDataPage.setVisibility(View.VISIBLE);
                noCareDataPage.setNoBetDataLayoutShow(R.drawable.living_defult, context.getResources().getString(R.string.no_care_data_show));
                noCareDataPage.setFocusable(false);
            } else {
                myCareList.setVisibility(View.VISIBLE);
                noCareDataPage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Empties the visible tab's adapter in place; it does nothing when clear is false or the
     * adapter has not been created yet.
     */
    private void clearCurrentAdapter(boolean clear) {
        if (clear && scoreAdapters[currentTab] != null) {
            scoreAdapters[currentTab].getItems().clear();
            scoreAdapters[currentTab].notifyDataSetChanged();
        }
    }

    /** 初始化selectorButton(筛选事件) */
    private void initSelectorButton() {
        selectorButton = new SelectorButton(this);
        //param 弹出框点击是否有背景,resources-->底层目标控件R.id
        selectorButton.setBigBgLayout(true, parentView);
        selectorButton.setEventFilterList(eventFilterList);
        selectorButton.SetOnButtonClickListener(new SelectorClickListener(this));
    }

    /*** 绑定页面点击事件*/
    private void bindClickListeners() {
        backFinishBtn.setOnClickListener(this);
        topSelectImg.setOnClickListener(this);
        yesterdayBtn.setOnClickListener(this);
        nextDayBtn.setOnClickListener(this);
        timeSelector.setOnClickListener(this);
        // matchSelectorLayout is inflated inside addTab, so this binding depends on initTabs
        // having run.
        matchSelectorLayout.setOnClickListener(this);
        zqRefreshBtn.setOnClickListener(this);
        // Only the match list tracks scrolling, and only that list restores its position in
        // refreshScoreAdapter.
        liveScoreList.setOnScrollListener(new ScrollListener(this));
    }

    /**
     * 初始化tab状态和页面信息
     */
    private void initTabs() {
        liveDataTabHost.setup();
        // Two tabs are built, so currentTab can only be 0 or 1.
        String[] titles = new String[] { "竞彩足球", "我的关注" };
        for (int i = 0; i < titles.length; i++) {
            addTab(i, titles[i], tabContentIds[i]);
        }
        // FootBallTabChangeListener handles switches between the two tabs.
        liveDataTabHost.setOnTabChangedListener(new FootBallTabChangeListener(this));
    }


    /*** 通知父类*/
    void gotoScore(String action) {
        // Only when this activity is hosted inside MatchScoresActivity is the action forwarded;
        // standalone it does nothing.
        Activity parent = getParent();
        if (parent instanceof MatchScoresActivity) {
            MatchScoresActivity mainActivity = (MatchScoresActivity) parent;
            mainActivity.notifyParent(action);
        }
    }

    /**
     * 添加tab标签
     *
     * @param tag
     * @param title
     * @param contentId
     */
    private void addTab(int tag, String title, int contentId) {
        // Each tab indicator is inflated from the same layout, and the tag decides which child
        // views are saved in fields for later updates.
        LinearLayout tabViewLayout = (LinearLayout) layoutInflater.inflate(R.layout.football_live_tab_view, null);
        ImageView dropIcon = (ImageView) tabViewLayout.findViewById(R.id.dropIcon);
        if (tag == 0) {
            matchSelectorLayout = (LinearLayout) tabViewLayout.findViewById(R.id.matchSelector);
            matchTabBelowLine = (TextView) tabViewLayout.findViewById(R.id.below_line);
            matchTabTitle = (TextView) tabViewLayout.findViewById(R.id.titleView);
            dropIcon.setVisibility(View.VISIBLE);
            matchTabBelowLine.setVisibility(View.VISIBLE);
            matchTabTitle.setText(title);
        } else if (tag == 1) {
            careTabBelowLine = (TextView) tabViewLayout.findViewById(R.id.below_line);
            careTabTitle = (TextView) tabViewLayout.findViewById(R.id.titleView);
            guanZhuEventNumbers = (TextView) tabViewLayout.findViewById(R.id.guanZhuEventNumbers);
            dropIcon.setVisibility(View.GONE);
            careTabTitle.setText(title);
        }
        // Tab tags are "tab0" and "tab1".
        TabHost.TabSpec spec = liveDataTabHost.newTabSpec("tab" + tag).setIndicator(tabViewLayout).setContent(contentId);
        liveDataTabHost.addTab(spec);
    }

    /**
     * 各种事件监听处理
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backFinishBtn:
                finish();
                break;
            case R.id.topSelectImg:   //点击筛选事件
                onSelectorClicked();
                break;
            case R.id.timeSelector: //点击日期
                // Before any score response has filled dateLists for this lottery the list is
                // null, and showDataSelectWindow then shows nothing.
                showDataSelectWindow(topHeaderView, dateLists[lotteryIndex], timeSelectTag);
                break;
            case R.id.yesterdayBtn: //点击上一期
                changeDate(true);
                break;
            case R.id.nextDayBtn:  //点击下一期
                changeDate(false);
                break;
            case R.id.zqRefreshBtn:  //点击刷新
                onRefreshClicked();
                break;
            case R.id.matchSelector:
                // The first tab's label doubles as the lottery type selector, but only while that
                // tab is active; on the followed tab it just switches back.
                if (currentTab == 0) {
                    showMatchSelectWindow(matchSelectorLayout, lotteryNames, matchSelectTag);
                } else {
                    liveDataTabHost.setCurrentTab(0);
                }
                break;
        }
    }

    /**
     * Moves one step through dateLists[lotteryIndex]; previous adds one and next subtracts one. A
     * step past either end is undone and a toast reports no more data. For a list of three entries
     * at index 0, pressing next gives -1, which is reset to 0 with the no-next-day message.
     */
    private void changeDate(boolean previous) {
        /**
         * 切换日期
         */
        try {
            // No step is taken until a response has supplied this lottery's date list.
            if (dateLists[lotteryIndex] != null && dateLists[lotteryIndex][currentDateIndex] != null) {
                if (previous) {
                    currentDateIndex += 1;
                } else {
                    currentDateIndex -= 1;
                }
                if (currentDateIndex >= 0 && currentDateIndex <= dateLists[lotteryIndex].length - 1) {
                    // A new date resets the saved scroll row, so the list jumps to the current
                    // match instead of the old position.
                    firstVisibleItem = 0;
                    currentDate.setText(dateLists[lotteryIndex][currentDateIndex]);
                    dateParam = dateLists[lotteryIndex][currentDateIndex];
                    requestScores(buildScoresKey(), false);
                } else {
                    if (currentDateIndex < 0) {
                        currentDateIndex += 1;
                        ToastUtils.showToast(context, "暂无下一" + dateUnit + "数据", Toast.LENGTH_SHORT);
                    } else {
                        currentDateIndex -= 1;
                        ToastUtils.showToast(context, "暂无上一" + dateUnit + "数据", Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /** 刷新*/
    private void onRefreshClicked() {
        // The spin animation plays even when offline, and only the toast shows the failure.
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_btn);
        zqRefreshBtn.startAnimation(rotateAnimation);

        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showMessage(context, "网络已断开");
        } else {
            if (currentTab == 0) {
                requestScores(buildScoresKey(), false);
            } else {
                // The followed-list key adds the type code, for example "myCareScoresListData6",
                // and must match the check in onCareResult.
                requestLoadMyCareList(myCareListKey + typeCode, false);
            }
        }
    }

    /**
     * 匹配选择点击框
     * @param parentLayout
     * @param itemsList
     * @param title
     */

    private void showMatchSelectWindow(View parentLayout, String[] itemsList, String title) {
        try {
            // Only one pop-up is shown at a time, so the date window is closed first.
            dataSelectWindow.dismiss();
            matchSelectWindow.attach(context);
            matchSelectWindow.setTitle(title);
            matchSelectWindow.show(parentView, parentLayout, itemsList);
            matchSelectWindow.setOnSelectListener(new MatchSelectListener(this, title));
         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    /**
     * 日期选择框
     * @param parentLayout
     * @param itemsList
     * @param title
     */
    private void showDataSelectWindow(View parentLayout, String[] itemsList, String title) {
        try {
            matchSelectWindow.dismiss(); //点击之后删除原有内容
            // A date window with no dates is skipped, while other titles are shown with whatever
            // list is passed.
            if (itemsList != null || !timeSelectTag.equals(title)) {
                dataSelectWindow.attach(context);
                dataSelectWindow.setTitle(title);
                dataSelectWindow.show(parentView, parentLayout, itemsList);
                // Highlights the entry that matches currentDateIndex.
                dataSelectWindow.setSelectedIndex(currentDateIndex);
                dataSelectWindow.setOnSelectListener(new DataSelectListener(this, title));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    /**
     * 保存所选日期
     */
    final void updateSelectedDate() {
        try {
            if (lotteryIndex == 2) {//北京单场
                if (dateLists[lotteryIndex] == null) {
                    selectedDate = "";
                } else {
                    selectedDate = dateLists[lotteryIndex][currentDateIndex];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新tab选项卡
     */
    final void updateTabLabels() {
        guanZhuEventNumbers.setVisibility(View.GONE);
        matchTabTitle.setText(lotteryNames[lotteryIndex]);
        if (lotteryIndex == 0 || lotteryIndex == 3) {
            yesterdayBtn.setText("上一天");
            nextDayBtn.setText("下一天");
            currentDate.setText("日期");
            dateUnit = "天";
        } else {
            currentDate.setText("期号");
            yesterdayBtn.setText("上一期");
            nextDayBtn.setText("下一期");
            dateUnit = "期";
        }
    }

    /**
     * 更新查询日期
     */
    private void updateQueryDate() {
        // Turns the selected date entry into the request parameter; for indexes 0 and 3 dashes are
        // removed, and other lotteries send the entry unchanged.
        try {
            if (dateLists[lotteryIndex] == null) {
                dateParam = "";
            } else {
                if (lotteryIndex == 0 || lotteryIndex == 3) {
                    dateParam = dateLists[lotteryIndex][currentDateIndex].replaceAll("-", "");
                } else {
                    dateParam = dateLists[lotteryIndex][currentDateIndex];
                }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    /**
     * Builds the match request key from the fixed prefix, the type code and the date, and saves it
     * so onScoreResult and errorCode_SUCCESS can compare against it. For example typeCode "6" with
     * an empty date gives "FootBallScoresListData6".
     */
    final String buildScoresKey() {
        scoresListKey = "FootBallScoresListData" + buildRequestParam();
        return scoresListKey;
    }

    /**
     * Normalizes dateParam in place and returns typeCode followed by it. An empty date or a
     * lottery with no date list yet leaves only the type code, and index 0 and 3 dates lose their
     * dashes.
     */
    private String buildRequestParam() {
        try {
            if (TextUtils.isEmpty(dateParam)) {
                dateParam = "";
            } else {
                if (dateLists[lotteryIndex] == null) {
                    dateParam = "";
                } else {
                    if (lotteryIndex == 0 || lotteryIndex == 3) {
                        dateParam = dateParam.replaceAll("-", "");
                    } else {
                        dateParam = dateLists[lotteryIndex][currentDateIndex];
                    }
                }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
        return typeCode + dateParam;
    }


    /**
     * Toggles the host's loading state only when the parent is MatchScoresActivity.
     */
    private void setParentLoading(boolean loading) {
        Activity parent = getParent();
        if (parent instanceof MatchScoresActivity) {
            MatchScoresActivity mainActivity = (MatchScoresActivity) parent;
            mainActivity.setLoading(loading);
        }
    }


    /*** 点击筛选事件*/
    public void onSelectorClicked() {
        if (currentTab == 0) {
            if (currentTab == 1) {
                return;
            }
            // The league filter opens only after a response marked matches as present and supplied
            // a league string.
            if (hasMatches && !TextUtils.isEmpty(leagues)) {
                dataSelectWindow.dismiss();
                matchSelectWindow.dismiss();
                selectorButton.setLeagues(leagues);//初始化可选择的赛事
                selectorButton.setMiddleBigLayout();  //设置选择框的大窗体中间显示
                ClickStatUtils.recordClick(context, "Zb_shaix");
            }
        } else if (currentTab == 1) {
            // On the followed tab the same top button opens push settings, going through login
            // first when needed.
            openPushSettings();
        }
    }

    /*** 我的关注点击设置事件*/
    private void openPushSettings() {
        Intent intent = new Intent();
        if (!userUtils.isLogin()) {
            intent.setClass(context, UserLoginActivity.class);
            // Request code 10001 is checked in onActivityResult to open push settings after a
            // successful login.
            startActivityForResult(intent, 10001);
        } else {
            intent.setClass(context, PushSettingActivity.class);
            startActivity(intent);
        }
    }

    //只保留与当前日期列表匹配的关注赛事
    private void saveSelectedEvents(String dateScores) {
        try {
            String rawKey = dateScores.replaceAll("-", "");
            String[] keyArray = rawKey.split(";");
            String addInfoEvents = shellRw.getString("addInfo", "event" + lotNo, "");
            if (TextUtils.isEmpty(addInfoEvents)) {
                // With nothing stored, the badge is just updated from the empty string.
                onScoresLoaded(addInfoEvents, null);
            } else {
                String tempEvents = addInfoEvents;
                String[] eventStarts = tempEvents.split(",");
                tempEvents = "";

                for (int i = 0; i < eventStarts.length; i++) {
                    for (int j = 0; j < keyArray.length; j++) {
                        if (eventStarts[i].contains(keyArray[j])) {
                            tempEvents += eventStarts[i] + ",";
                            break;
                        }
                    }
                }
                // When no stored event matches, the entry is deleted instead of saving an empty
                // string.
                if (tempEvents.equals("")) {
                    shellRw.remove("addInfo", "event" + lotNo);
                } else {
                    // Drops the trailing comma added after the last kept event.
                    tempEvents = tempEvents.substring(0, tempEvents.length() - 1);
                    shellRw.putString("addInfo", "event" + lotNo, tempEvents);
                }
                onScoresLoaded(tempEvents, null);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

    }

    /*** 分析比赛数据*/
    public void onScoresLoaded(String events, List<JCCurrentScoreDataBean> currentScores) {
        try {
            updateGuanZhuCount(events);
            if (currentTab == 1) {
                if (currentScores != null) {
                    filterByStoredEvents(currentScores);
                }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    //这里需要过滤，我的关注显示的情况
    private void filterByStoredEvents(List<JCCurrentScoreDataBean> currentScores) {
        // Keeps the scores whose event id equals one of the stored ids; a score is added once for
        // every matching id, so duplicated stored ids add it more than once.
        List<JCCurrentScoreDataBean> scores = new ArrayList<JCCurrentScoreDataBean>();
        String myEvent = shellRw.getString("addInfo", "event" + lotNo, "");
        myEvent = normalizeEventIds(myEvent);
        String[] eventArray = myEvent.split(",");

        for (int i = 0; i < currentScores.size(); i++) {
            for (int j = 0; j < eventArray.length; j++) {
                if (currentScores.get(i).getEvent().equals(eventArray[j])) {
                    scores.add(currentScores.get(i));
                }
            }
        }

        // Assumes the adapter for the current tab already exists; otherwise the exception escapes
        // to the caller's try block.
        scoreAdapters[currentTab].getItems().clear();
        scoreAdapters[currentTab].getItems().addAll(scores);
        if (scoreAdapters[currentTab].getItems().size() == 0) {
            clearCareList();
        }

    }

    /**
     * Hides the badge, shows the empty placeholder for the visible tab and always empties the
     * followed adapter.
     */
    private void clearCareList() {
        guanZhuEventNumbers.setVisibility(View.GONE);
        showEmptyState(true);
        if (scoreAdapters[1] != null && scoreAdapters[1].getItems() != null) {
            scoreAdapters[1].getItems().clear();
            scoreAdapters[1].notifyDataSetChanged();
        }

    }

    /**
     * The badge shows the number of comma-separated entries, for example "a,b,c" shows 3.
     */
    private void updateGuanZhuCount(String events) {
        if (TextUtils.isEmpty(events)) {
            guanZhuEventNumbers.setVisibility(View.GONE);
        } else {
            guanZhuEventNumbers.setVisibility(View.VISIBLE);
            String[] eventArray = events.split(",");

            guanZhuEventNumbers.setText(eventArray.length + "");
        }

    }

    /**
     * Only for lotNo "zcls", each comma-separated entry is reduced to the part after its first
     * dash, so "p-q,r-s" becomes "q,s". An entry without a dash would throw
     * ArrayIndexOutOfBoundsException here.
     */
    private String normalizeEventIds(String myEvent) {
        if (!TextUtils.isEmpty(myEvent) && "zcls".equals(lotNo)) {
            String[] eventArray = myEvent.split(",");
            String events = "";

            for (int i = 0; i < eventArray.length; i++) {
                String[] event = eventArray[i].split("-");
                events += event[1];
                if (i != eventArray.length - 1) {
                    events += ",";
                }
            }
            myEvent = events;
        }
        return myEvent;
    }

    public int getLotteryIndex() {
        return lotteryIndex;
    }

    @Override
    public void onUpdateDownCountTime(long currentSeconds, String requestNo) {
        // Each matching tick posts an empty message to refreshHandler, so the follow-up work runs
        // on the main thread.
        if (!TextUtils.isEmpty(requestNo) && countdownKey.equals(requestNo)) {
            Message msg = refreshHandler.obtainMessage();
            msg.sendToTarget();
        }
    }


    @Override
    public void onOddsResult(ReturnBean queryResult, String requestNo) {

    }

    @Override
    public void onLeagueResult(ReturnBean queryResult, String requestNo) {

    }

    @Override
    public void onDetailResult(ReturnBean queryResult, String requestNo) {

    }

    @Override
    public void onSettingResult(ReturnBean queryResult, String requestNo) {

    }

    @Override
    public void onStatResult(ReturnBean queryResult, String requestNo) {

    }

    @Override
    public void onRankResult(ReturnBean queryResult, String requestNo) {

    }

    /**
     * 比赛数据回调
     *
     * @param queryResult
     * @param requestNo
     */
    @Override
    public void onScoreResult(ReturnBean queryResult, String requestNo) {
        LogUtil.log("requestNo2", "requestNo" + requestNo);
        // Responses are dropped unless they carry the key of the latest match request, so a reply
        // to an older date cannot overwrite the list.
        if (!TextUtils.isEmpty(requestNo) && scoresListKey.equals(requestNo)) {
            scoreLoader.dispatch(queryResult, requestNo, "single");
        }

    }

    /**
     * 我的关注结果回调
     *
     * @param queryResult
     * @param requestNo
     */
    @Override
    public void onCareResult(ReturnBean queryResult, String requestNo) {
        LogUtil.log("requestNo = ", requestNo);
        // Matched against the care key built with the current type code, so replies made before a
        // lottery change are ignored.
        if ((myCareListKey + typeCode).equals(requestNo)) {
            scoreLoader.dispatch(queryResult, requestNo, "single");
        }

    }

    @Override
    public void onStatusResult(ReturnBean queryResult, String requestNo) {

    }

    @Override
    public void errorCallBack(String errorCode, String errorDetail, String errorInfo, String requestNo) {
        // The shared error handler gets the current dialog, this callback and this activity before
        // handling the error.
        qmcErrorHandler.attachDialog(progressDialog);
        qmcErrorHandler.attachCallback(this);
        qmcErrorHandler.attachContext(this);
        qmcErrorHandler.handleError(errorCode, errorDetail, errorInfo, requestNo);
    }



    @Override
    public void errorCode_ERROR(String errorCode, String errorDetail, String errorInfo, String requestNo) {

    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> datas, String requestNo) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void errorCode_SUCCESS(BaseBean result, String requestNo) {
        // Any successful reply closes the loading dialog and clears the reference before routing.
        DialogUtils.dismissDialog(progressDialog);
        progressDialog = null;

        if (!TextUtils.isEmpty(requestNo)) {
            LogUtil.log("requestNo4", "requestNo" + scoresListKey + typeCode + dateParam);
            if (requestNo.equals(scoresListKey)) {  //通过请求的scoreListKey判断是否是请求比分结果
                // stopAll is called on the visible tab's list before the data is applied.
                listViews[currentTab].stopAll();
                handleScoreResponse(result);
            } else if (requestNo.equals(myCareListKey + typeCode)) {//通过请求的myCareListKey判断是否是我的关注点击结果
                listViews[currentTab].stopAll();
                handleCareResponse(result);
            }
        }
    }

    /*** 处理我的关注赛程结果*/
    private void handleCareResponse(BaseBean result) {
        try {
            // Code "0000" replaces the followed list and reuses the adapter when it exists, while
            // "1001" shows the empty page; any other code changes nothing.
            if ("0000".equals(((ReturnBean)result).getErrorCode())) {
                showEmptyState(false);
                List<JCCurrentScoreDataBean> scores = JsonUtils.parseArray(((ReturnBean)result).getResult(), JCCurrentScoreDataBean.class);
                List<JCCurrentScoreDataBean> currentCareScores = scoresByTab.get(1);
                currentCareScores.clear();
                currentCareScores.addAll(scores);

                if (scoreAdapters[1] == null) {
                    // The adapter gets the same list object stored in scoresByTab, so clearing and
                    // refilling that list updates the adapter's data.
                    scoreAdapters[1] = new ScoreListAdapter(context, scoresByTab.get(1), lotNo, shellRw, typeCode);
                    myCareList.setAdapter(scoreAdapters[1]);
                } else {
                    scoreAdapters[1].setItems(scoresByTab.get(1));
                    scoreAdapters[1].setLotNo(lotNo);
                    scoreAdapters[1].setTypeCode(typeCode);
                    scoreAdapters[1].notifyDataSetChanged();
                }
                scoreAdapters[1].setUserUtils(userUtils);
                hasMatches = true;
            } else if ("1001".equals(((ReturnBean)result).getErrorCode())) {
                showEmptyState(true);
                hasMatches = false;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    /*** 处理比分结果*/
    private void handleScoreResponse(BaseBean result) {
        try {
            // On "0000" the dates and leagues are applied before the list is rebuilt, so the
            // filter and date label match the new data. On "1001" only the dates and leagues are
            // updated and the empty page is shown.
            if ("0000".equals(((ReturnBean)result).getErrorCode())) {
                showEmptyState(false);
                handleScoreResult((ReturnBean)result);
                applyScoreResponse((ReturnBean)result);
                firstLoad = false;
                hasMatches = true;
            } else if ("1001".equals(((ReturnBean)result).getErrorCode())) {
                showEmptyState(true);
                hasMatches = false;
                handleScoreResult((ReturnBean)result);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    /**
     * 分析比分页面数据*/
    private void applyScoreResponse(ReturnBean result) {
        List<JCCurrentScoreDataBean> scores = JsonUtils.parseArray(result.getResult(), JCCurrentScoreDataBean.class);
        LogUtil.log("Tag=", "Current=" + result.getCurrent() + ";Delay=" + result.getDelay() + "Leagues=" + result.getLeagues());
        // The current field wins over the delay field, and both missing gives row 0. A non-numeric
        // value throws NumberFormatException, which is caught in handleScoreResponse before
        // updateScoreList runs.
        if (!TextUtils.isEmpty(result.getCurrent())) {
            delayCount = Integer.valueOf(result.getCurrent());
        } else if (!TextUtils.isEmpty(result.getDelay())) {
            delayCount = Integer.valueOf(result.getDelay());
        } else {
            delayCount = 0;
        }
        updateScoreList(scores);
    }

    private void updateScoreList(List<JCCurrentScoreDataBean> scores) {
        // The tab 0 list is refilled in place, then the adapter is rebuilt with no league filter,
        // and the detail page is loaded at most once.
        List<JCCurrentScoreDataBean> currentScores = scoresByTab.get(0);
        currentScores.clear();
        currentScores.addAll(scores);
        refreshScoreAdapter(false);
        loadDetailWebPage(scores);
    }

    /**
     * Rebuilds the match adapter from the tab 0 list, filtered by eventFilterList when
     * hasLeagueSelected is true, then restores the scroll position. With no saved row it selects
     * delayCount plus one, so a delay of 5 selects row 6; otherwise it goes back to the saved row
     * and offset.
     */
    final void refreshScoreAdapter(boolean hasLeagueSelected) {
        List<JCCurrentScoreDataBean> scores = filterByLeague(scoresByTab.get(0), hasLeagueSelected);
        if (scoreAdapters[0] == null) {
            scoreAdapters[0] = new ScoreListAdapter(context, scores, lotNo, shellRw, typeCode);
            scoreAdapters[0].setLotNo(lotNo);
            liveScoreList.setAdapter(scoreAdapters[0]);
        } else {
            scoreAdapters[0].setItems(scores);
            scoreAdapters[0].setLotNo(lotNo);
            scoreAdapters[0].setTypeCode(typeCode);
            scoreAdapters[0].notifyDataSetChanged();
        }
        scoreAdapters[0].setUserUtils(userUtils);

        if (firstVisibleItem == 0) {
            liveScoreList.setSelection(delayCount + 1);
        } else {
            // From API 21 the saved row and pixel offset are restored in one call; on older
            // versions the row is selected and then scrolled back by the offset.
            if (Build.VERSION.SDK_INT >= 21) {
                liveScoreList.setSelectionFromTop(firstVisibleItem, firstItemOffset);
            } else {
                liveScoreList.setSelection(firstVisibleItem);
                liveScoreList.smoothScrollBy(-firstItemOffset, 0);
            }
        }
    }

    /*** 过滤不需要关注的赛程*/
    private List<JCCurrentScoreDataBean> filterByLeague(List<JCCurrentScoreDataBean> allScores, boolean hasLeagueSelected) {
        // Returns a new list and leaves the source untouched; a null source gives an empty list.
        List<JCCurrentScoreDataBean> scores = new ArrayList<JCCurrentScoreDataBean>();
        if (allScores != null) {
            for (int i = 0; i < allScores.size(); i++) {
                JCCurrentScoreDataBean score = allScores.get(i);
                if (matchesLeagueFilter(score, hasLeagueSelected)) {
                    scores.add(score);
                }
            }
        }
        return scores;
    }

    private boolean matchesLeagueFilter(JCCurrentScoreDataBean score, boolean hasLeagueSelected) {
        // With no league selected every score passes; otherwise only scores whose league name is
        // in eventFilterList pass.
        if (!hasLeagueSelected) {
            return !hasLeagueSelected;
        } else if (eventFilterList.contains(score.getLeagueName())) {
            return true;
        }
        return false;
    }

    private void handleScoreResult(ReturnBean result) {
        // Dates and leagues are only applied while the match tab is visible.
        if (currentTab != 1) {
            applyScoreData(result);
        }
    }

    /*** 获取比分数据*/
    private void applyScoreData(ReturnBean result) {
        try {
            String dateScores = result.getDate();
            leagues = result.getLeagues();

            selectorButton.setLeagues(leagues);
            // Each response resets the league filter to none, so an earlier league choice does not
            // carry over to new data.
            selectedEventIndex = 0;
            eventFilterList.clear();
            selectorButton.setSelectedEventIndex(selectedEventIndex);
            selectorButton.setEventFilterList(eventFilterList);

            // The server default date is used only on the first load, so later refreshes keep the
            // user's date choice; a non-numeric value leaves the index unchanged.
            if (firstLoad && !TextUtils.isEmpty(result.getDefaultIndex())) {
                try {
                    defaultDateIndex = Integer.valueOf(result.getDefaultIndex());
                    currentDateIndex = defaultDateIndex;
                } catch (Exception e) {
                    e.printStackTrace();
                 }
            }

            // Dates arrive as one ";" separated string; an index beyond the new list throws here
            // and stops the date label and event pruning for this response.
            dateLists[lotteryIndex] = dateScores.split(";");

            currentDate.setText(dateLists[lotteryIndex][currentDateIndex]);
            selectedDate = dateLists[lotteryIndex][currentDateIndex];

            // Runs last so pruning of followed events uses the dates just received.
            saveSelectedEvents(dateScores);

         } catch (Exception e) {
            e.printStackTrace();
         }
    }


    /******************生命周期方法************************/
    @Override
    protected void onResume() {
        super.onResume();
        // Only lotteryIndex 3 sets the host to loading on resume.
        if (lotteryIndex == 3) {
            setParentLoading(true);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and detaches the service callbacks so no results arrive after the
        // activity is gone.
        countdownService.stop(countdownKey);
        countdownService.removeCountDownListener(this);
        currenrScoreService.stopRefresh();
        currenrScoreService.removeAnalysisCallback(this);

        qmcActivityManager.unregister(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Followed events are sent after the activity has been asked to close.
        uploadFollowedEvents();
    }

    /**
     * 上传我关注的赛程
     */
    public void uploadFollowedEvents() {
        try {
            String userNo = shellRw.getString("addInfo", "userno", "");
            if (!TextUtils.isEmpty(userNo)) {
                JSONObject json = new JSONObject();
                String careListSend = shellRw.getString("addInfo", "eventjczq", "");
                if (!TextUtils.isEmpty(careListSend)) {
                    json.put("6", JSONArray.parseArray("[" + careListSend + "]"));
                }

                if (!TextUtils.isEmpty(json.toJSONString())) {
                    currenrScoreService.saveFollowed(userNo, json.toJSONString());
                }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen started with code 10001 opens push
        // settings.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            // 比分列表页面，关注页面用户登录成功
            Intent intent = new Intent(this, PushSettingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 加载比分页面
     *
     * @param scores
     */
    private void loadDetailWebPage(List<JCCurrentScoreDataBean> scores) {
        try {
            if (!webLoaded) {
                String url = "";
                if (scores != null && scores.size() > 0) {
                    JCCurrentScoreDataBean match = scores.get(0);
                    if (!TextUtils.isEmpty(match.getProgressedTime())) {
                        url = PublicMethod.buildMatchUrl(lotNo, match.getEvent(), match.getRadarId(), this);
                    } else if (AppConstants.STATE_ONE.equals(match.getState())
                            || AppConstants.STATE_TWO.equals(match.getState())
                            || AppConstants.STATE_THREE.equals(match.getState())
                            || AppConstants.STATE_FOUR.equals(match.getState())
                            || AppConstants.STATE_FIVE.equals(match.getState())) {
                        url = "";
                    } else {
                        url = PublicMethod.buildMatchUrl(lotNo, match.getEvent(), match.getRadarId(), this);
                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    // JavaScript is enabled and ScoreWebViewClient is set just before the first
                    // load.
                    playWebView.getSettings().setJavaScriptEnabled(true);
                    playWebView.setWebViewClient(new ScoreWebViewClient(this));
                    playWebView.loadUrl(url);

                    webLoaded = true;
                }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

    }


}
