/*
 * Builds a football match analysis screen with four swipeable pages (分析, 积分榜, 赔率, 内参) and fills
 * them as server responses arrive, using views, flags and services inherited from
 * JcExplainBaseActivity. onCreate wires the title bar, the pages, the nested score and odds
 * TabHosts and their listeners. onDataSuccess and onDataUpdated hand each bean and its request
 * code to uiHandler, and errorCode_SUCCESS passes them to handleResponse. handleResponse picks a
 * branch by request code, creates each adapter on its first response and reuses it afterwards, and
 * clears the tabNeedsLoad and threeTabNeedsLoad flags. Score request errors replace the standings
 * with a shared no-data layout.
 */
package com.briderel.activity.lottery.jc.zq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.information.football.R;
import com.briderel.activity.lottery.jc.JcExplainBaseActivity;
import com.briderel.adapter.LetgoalDetailAdapter;
import com.briderel.adapter.LetgoalOddsAdapter;
import com.briderel.adapter.SxpanOddsAdapter;
import com.briderel.adapter.ScoreListAdapter;
import com.briderel.adapter.StandardDetailAdapter;
import com.briderel.adapter.StandardOddsAdapter;
import com.briderel.adapter.AnalysisExpandAdapter;
import com.briderel.component.JcAnalysisProfitLossLayout;
import com.briderel.model.BaseBean;
import com.briderel.model.JCAnalysisBean;
import com.briderel.model.JCAnalysisDataBean;
import com.briderel.model.JCAnalysisItemBean;
import com.briderel.model.JcOuYaBean;
import com.briderel.model.OuYaDataBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.LogUtil;
import com.briderel.util.LotteryTypeUtil;
import com.briderel.util.StatisticsUtils;
import com.squareup.picasso.Picasso;

import callback.ErrorCallback;
import listener.AnalysisDataCallback2;
import callback.AnalysisListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球分析页面
 */
public class ZqExplainActivity extends JcExplainBaseActivity implements View.OnClickListener,
        ErrorCallback, AnalysisDataCallback2, AnalysisListCallback {

    /**
     * Refers to the activity itself; addMainTab uses it to fetch the three tab background
     * drawables.
     */
    private Context activityContext = this;

    // 欧亚指数 下面的布局头部
    private LinearLayout kellyOuHeader, kellyYaHeader, kellySxpanHeader;
    // 欧指初始赔率文本
    private TextView initOddsText;
    // 欧指即时赔率文本
    private TextView instanceOddsText;
    /**
     * Found in initOddsViews; setProfitLossBean passes every analysisJz, analysisBd and analysisZc
     * response to it.
     */
    private JcAnalysisProfitLossLayout profitLossLayout;

    /**
     * Holds the summary rows: the letgoal, standard or sxpan odds adapter, depending on which odds
     * response was last applied. Its item clicks go to OddsItemClickListener.
     */
    ListView oddsListOne;
    /**
     * Holds the detail rows, fed by the same result list as oddsListOne in each odds branch.
     */
    ListView oddsListTwo;
    /**
     * Gets an OddsTopCheckedListener in initOddsTabViews.
     */
    private RadioGroup oddsTopGroup;

    // 总
    private LinearLayout allScoreLayout;
    // 主
    private LinearLayout homeScoreLayout;
    // 客
    private LinearLayout guestScoreLayout;

    /**
     * Assigned in initTabs; its length (4) sets the width divisor for the sliding cursor.
     */
    protected String[] tabTitles;

    // 布局集
    protected int[] tabContentIds = {R.id.oddsDataLayout, R.id.kellyDataLayout};

    // 欧亚数据集合
    ArrayList<OuYaDataBean> ouYaDataList;

    // 欧指即时适配器
    StandardOddsAdapter standardOddsAdapter;
    // 亚盘即时适配器
    LetgoalOddsAdapter letgoalOddsAdapter;
    //欧亚大小分析
    SxpanOddsAdapter sxpanOddsAdapter;

    // 欧指详细适配器
    StandardDetailAdapter standardDetailAdapter;
    // 亚盘详细适配器
    LetgoalDetailAdapter detailAdapter;

    /**
     * Created on the first jzAnalysisData response and refilled on later ones, so the group list
     * keeps one adapter.
     */
    private AnalysisExpandAdapter analysisExpandAdapter;

    // 积分榜
    private ListView allScoreList;
    // 赔率、凯利标签下划线
    TextView oddsTabLine0, oddsTabLine1;

    /**
     * One adapter per score tab (总, 主, 客), each created on the first response for allScore,
     * homeScore or guestScore.
     */
    private ScoreListAdapter allScoreAdapter;
    private ScoreListAdapter homeScoreAdapter;
    private ScoreListAdapter guestScoreAdapter;

    private ListView homeScoreList;
    private ListView guestScoreList;
    /**
     * Shared by all three score tabs: any score request error shows it, and any score success
     * hides it.
     */
    private RelativeLayout noBetDataLayout;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化ui
        try {

            // Setup runs inside one try block, so if one step throws, the later steps are skipped
            // and the screen keeps whatever was built so far.
            initTitleBar();
            initTabs();
            // Set after initTabs, and registerTabParams then copies the current subTabIndex and
            // threeTabIndex into the parameter maps.
            analysisLotNo = "zqexplain";
            registerTabParams();

            // These intent extras only seed the league and season ids; a jzAnalysisData response
            // overwrites both with the schedule's values.
            subTitleText = getIntent().getStringExtra("leagueId");
            titleText = getIntent().getStringExtra("seasonId");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("InflateParams")
    private void initTitleBar() {
        // Hides the texture, lottery-kind container and select button so only the centre title
        // "足球分析" shows.
        topTextureImage.setVisibility(View.GONE);
        containerAllKind.setVisibility(View.GONE);
        topCenterLayout.setVisibility(View.VISIBLE);
        topSelectButton.setVisibility(View.GONE);
        topCenterTitleView.setText("足球分析");
        backFinishButton.setOnClickListener(this);

        // Installs BetConfirmListener on the pull-to-refresh layout, whose refreshFinish calls end
        // each odds request and error.
        setRefreshListener();
    }

    /**
     * @discription 初始化滑动tabhost
     */
    @SuppressLint("InflateParams")
    private void initTabs() {
        // The views are added below in the same order as tabTitles, so page index and title index
        // match.
        List<View> views = new ArrayList<View>();
        // 分析
        View summaryView = layoutInflater.inflate(R.layout.analysis_info_query, null);
        // 积分榜
        View liveView = layoutInflater.inflate(R.layout.buy_jczq_live_brocast_layout, null);
        // 赔率
        View oddsView = layoutInflater.inflate(R.layout.analysis_odds_query, null);
        // 内参
        View mfView = layoutInflater.inflate(R.layout.analysis_mf_date, null);

        // initMainTabViews must run before initScoreListViews, because the score lists are looked
        // up inside the tabHost it assigns.
        bindViews(summaryView);
        initMainTabViews(liveView);
        initOddsTabViews(oddsView);
        initScoreListViews();

        // Must be assigned before slidingView.a below reads it. Its order must match the views
        // list: 分析 0, 积分榜 1, 赔率 2, 内参 3, the indices that tabNeedsLoad uses in handleResponse.
        tabTitles = new String[]{"分析", "积分榜", "赔率", "内参"};

        initWebViews(mfView);

        views.add(summaryView);
        views.add(liveView);
        views.add(oddsView);
        views.add(mfView);

        // The titles and pages are passed together, so both arrays must keep the same length and
        // order.
        slidingView.a(tabTitles, views, slidingViewContainer, 15, getResources().getColor(R.color.slidingView_title_color));

        slidingView.a(40.0F);
        slidingView.g(R.drawable.common_lottery_bg);
        // With four titles, the first argument is a quarter of publicMethod.c().
        slidingView.a(publicMethod.c() / tabTitles.length, 0, R.drawable.comm_corsor);
        slidingView.i(R.drawable.slidingview_title_bg);

        setSlidingListener();
    }

    private void initMainTabViews(View liveView) {
        // 比分tabhost
        tabHost = (TabHost) liveView.findViewById(R.id.zQTabHost);
        // 积分榜总排名、积分等布局
        allScoreLayout = (LinearLayout) liveView.findViewById(R.id.titleLayout1);
        // 积分榜主排名、积分等布局
        homeScoreLayout = (LinearLayout) liveView.findViewById(R.id.titleLayout2);
        // 积分榜客排名、积分等布局
        guestScoreLayout = (LinearLayout) liveView.findViewById(R.id.titleLayout3);

        // Looked up once here and then toggled by handleResponse and errorCode_ERROR for all three
        // score tabs.
        noBetDataLayout = (RelativeLayout) liveView.findViewById(R.id.noBetDataLayout);

        // 设置tabhost
        tabHost.setup();
        // This local array shadows the field of the same name. listViewIds needs at least
        // three entries, one per score tab.
        String[] tabTitles = {"总积分", "主场积分", "客场积分"};
        // Tab i uses listViewIds[i] as its content, so tab 0 shows listViewIds[0], and so on for
        // the 总, 主 and 客 lists.
        for (int i = 0; i < tabTitles.length; i++) {
            addMainTab(i, tabTitles[i], listViewIds[i]);
        }
    }

    @SuppressLint("InflateParams")
    public void addMainTab(int index, String title, int layoutId) {
        TextView mainTabTitleView = (TextView) layoutInflater.inflate(R.layout.jc_analysisy_textview, null);
        mainTabTitleView.setText(title);
        // Index 0 gets the left background, 1 the middle one, and any higher index the right one,
        // which gives a three-segment strip.
        if (index == 0) {
            mainTabTitleView.setBackgroundDrawable(activityContext.getResources().getDrawable(R.drawable.odds_top_tab_leftbg_selector));
        } else if (index == 1) {
            mainTabTitleView.setBackgroundDrawable(activityContext.getResources().getDrawable(R.drawable.odds_top_tab_midbg_selector));
        } else {
            mainTabTitleView.setBackgroundDrawable(activityContext.getResources().getDrawable(R.drawable.odds_top_tab_rightbg_selector));
        }
        // Tags run "tab0", "tab1", "tab2"; the indicator is the inflated title view.
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + index).setIndicator(mainTabTitleView).setContent(layoutId);
        tabHost.addTab(spec);
        // Each call sets a new ScoreTabChangeListener, and setOnTabChangedListener replaces the
        // previous one, so after the loop one listener is active.
        tabHost.setOnTabChangedListener(new ScoreTabChangeListener(this));
    }


    private void initOddsTabViews(View oddsView) {
        // Runs first so the lists, headers and labels exist before any listener below can touch
        // them.
        initOddsViews(oddsView);
        // 初始赔率和即时赔率按钮组
        oddsTopGroup = (RadioGroup) oddsView.findViewById(R.id.oddsTopBtnGroup);
        oddsTopGroup.setOnCheckedChangeListener(new OddsTopCheckedListener(this));
        // 赔率 凯利 二级hostView
        secondTabHost = (TabHost) oddsView.findViewById(R.id.oddsDataTabHost);
        // A TabHost found with findViewById needs setup() before addTab, or adding tabs fails.
        secondTabHost.setup();
        // 赔率详细
        String[] titles = new String[]{"赔率数据", "凯利指数"};
        // Pairs 赔率数据 with oddsDataLayout and 凯利指数 with kellyDataLayout through tabContentIds.
        for (int i = 0; i < titles.length; i++) {
            addOddsTab(i, titles[i], tabContentIds[i]);
        }
        // Set once after both tabs are added, so adding them does not trigger it.
        secondTabHost.setOnTabChangedListener(new OddsTabChangeListener(this));
    }

    @SuppressWarnings("unchecked")
    private void registerTabParams() {
        // subTabParams gets only the sub-tab index; threeTabParams gets both the sub-tab and
        // third-level tab indexes.
        subTabParams.put("subTabIndex", subTabIndex);
        threeTabParams.put("subTabIndex", subTabIndex);
        threeTabParams.put("threeTabIndex", threeTabIndex);
    }

    /**
     * @param type 显示二级，三级转化文本
     */
    void showDetailType(String type) {
            // secondTabHost is shown for every call, but only the three known type strings change
            // the labels and headers; any other value leaves them as they were.
            secondTabHost.setVisibility(View.VISIBLE);
            // Standard detail uses odds wording (赔率), while letgoal and sxpan use handicap wording
            // (盘口). In each branch exactly one of the three Kelly headers is visible.
            if ("standardDetail".equals(type)) {
                initOddsText.setText("初始赔率");
                instanceOddsText.setText("即时赔率");
                kellyOuHeader.setVisibility(View.VISIBLE);
                kellyYaHeader.setVisibility(View.GONE);
                kellySxpanHeader.setVisibility(View.GONE);
            } else if ("letgoalDetail".equals(type)) {
                initOddsText.setText("初始盘口");
                instanceOddsText.setText("即时盘口");
                kellyOuHeader.setVisibility(View.GONE);
                kellyYaHeader.setVisibility(View.VISIBLE);
                kellySxpanHeader.setVisibility(View.GONE);
            } else if ("sxpanDetail".equals(type)) {
                initOddsText.setText("初始盘口");
                instanceOddsText.setText("即时盘口");
                kellyOuHeader.setVisibility(View.GONE);
                kellyYaHeader.setVisibility(View.GONE);
                kellySxpanHeader.setVisibility(View.VISIBLE);
            }
    }

    // 初始化足球的赔率视图
    private void initOddsViews(View oddsView) {
        oddsListOne = (ListView) oddsView.findViewById(R.id.listviewOne);
        oddsListTwo = (ListView) oddsView.findViewById(R.id.listviewTwo);
        initOddsText = (TextView) oddsView.findViewById(R.id.textInitOdds);
        instanceOddsText = (TextView) oddsView.findViewById(R.id.textInstanceOdds);
        kellyOuHeader = (LinearLayout) oddsView.findViewById(R.id.kellyOuHeader);
        kellyYaHeader = (LinearLayout) oddsView.findViewById(R.id.kellyYaHeader);
        kellySxpanHeader = (LinearLayout) oddsView.findViewById(R.id.kellySxpanHeader);
        profitLossLayout = (JcAnalysisProfitLossLayout) oddsView.findViewById(R.id.jcBiFaLayout);

        // Only the summary list reacts to item clicks; the detail list has no listener set here.
        oddsListOne.setOnItemClickListener(new OddsItemClickListener(this));
    }

    @SuppressLint("InflateParams")
    public void addOddsTab(int index, String title, int layoutId) {
        LinearLayout oddsTabView = (LinearLayout) layoutInflater.inflate(R.layout.jc_odds_textview, null);
        TextView titleView = (TextView) oddsTabView.findViewById(R.id.titleView);
        // Only tab 0's underline is made visible here, marking it selected at start. Both
        // underline views are kept in fields, and indexes above 1 keep none.
        if (index == 0) {
            oddsTabLine0 = (TextView) oddsTabView.findViewById(R.id.below_line);
            oddsTabLine0.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            oddsTabLine1 = (TextView) oddsTabView.findViewById(R.id.below_line);
        }
        titleView.setText(title);
        TabHost.TabSpec spec = secondTabHost.newTabSpec("tab" + index).setIndicator(oddsTabView).setContent(layoutId);
        secondTabHost.addTab(spec);
    }

    /**
     * 初始化排队积分列表
     */
    private void initScoreListViews() {
        // Searched inside tabHost, so tabHost must already be set by initMainTabViews.
        allScoreList = (ListView) tabHost.findViewById(R.id.listview1);
        homeScoreList = (ListView) tabHost.findViewById(R.id.listview2);
        guestScoreList = (ListView) tabHost.findViewById(R.id.listview3);
    }

    // 初始化内参页面的WebView
    private void initWebViews(View mfView) {
        // The 内参 page's WebView and progress bar are stored in inherited fields.
        webView = (WebView) mfView.findViewById(R.id.web_zqmf_show);
        progressBar = (ProgressBar) mfView.findViewById(R.id.progressBar);
    }

    @Override
    public void errorCallBack(String errorCode, String errorMessage, String errorDialog, String requestCode) {
        // The handler receives the progress dialog, this activity as callback and this activity as
        // context before the error details are passed in the last call.
        qmcErrorHandler.a(progressDialog);
        qmcErrorHandler.a((ErrorCallback) this);
        qmcErrorHandler.a((Context) this);
        qmcErrorHandler.a(errorCode, errorMessage, errorDialog, requestCode);
    }

    @Override
    public void onDataSuccess(BaseBean bBean, String backParams) {
        // backParams is the request code that handleResponse later matches; onDataUpdated forwards
        // to uiHandler the same way.
        uiHandler.a(bBean, backParams, "single");
    }


    /**
     * 正确信息的处理方法
     *
     * @param baseBean    返回的bean数据
     * @param requestCode 不同的请求
     */
    @SuppressLint("WrongConstant")
    private void handleResponse(final BaseBean baseBean, String requestCode) {

        // An exception in any branch is printed and skips the DialogUtils.a call at the end for
        // that response.
        try {

            // A null requestCode throws here and is caught by the outer try.
            if (requestCode.equals("jzAnalysisData")) {
                JCAnalysisBean analysisBean = (JCAnalysisBean) baseBean;
                // 对他们两个进行初始化
                noAnalysisDataView.setVisibility(View.GONE);
                mainAnalysisLayout.setVisibility(View.VISIBLE);

                if (analysisBean == null || analysisBean.getResult() == null) {
                    noAnalysisDataView.setVisibility(View.VISIBLE);
                    mainAnalysisLayout.setVisibility(View.GONE);
                    // The early return skips the shared call at the end, so the dialog call is
                    // made here as well.
                    DialogUtils.a(progressDialog);
                    return;
                }

                // A null schedule throws here and is caught by the outer try.
                subTitleText = analysisBean.getResult().getSchedule().getLeagueId();
                titleText = analysisBean.getResult().getSchedule().getSeasonId();
                ouZhiTypeA = analysisBean.getResult().getSchedule().getKind();
                ouZhiTypeB = analysisBean.getResult().getSchedule().getGroupName();
                ouZhiMatchKey = analysisBean.getResult().getSchedule().getId();
                ouZhiDataKey = analysisBean.getResult().getSchedule().getExflag();

                //显示基本信息
                if (analysisBean.getResult() != null) {
                    showTeamInfo(analysisBean.getResult().getSchedule());
                    //显示排名
                    showRanking(analysisBean.getResult());
                }

                // The adapter receives analysisType and analysisSubType, which showTeamInfo has
                // just set to the home and guest team ids, so showTeamInfo must run first.
                if (analysisExpandAdapter == null) {
                    analysisExpandAdapter = new AnalysisExpandAdapter(this, analysisBean.getResult(), analysisType, analysisSubType);
                    explainGroupList.setAdapter(analysisExpandAdapter);
                } else {
                    analysisExpandAdapter.a(analysisBean.getResult());
                }

                try {
                    // Every group is expanded. This loop has its own try, so a failure here still
                    // reaches the dialog call at the end.
                    for (int i = 0; i < analysisExpandAdapter.getGroupCount(); i++) {
                        explainGroupList.expandGroup(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode.equals("yaPanData") && "letgoalDetail".equals(defaultDetailType)) {

                // Ends the pull-to-refresh animation; each of the three odds branches does this.
                this.pullToRefreshLayout.refreshFinish(0);
                JcOuYaBean jcOuYaBean = (JcOuYaBean) baseBean;
                ouYaDataList = (ArrayList<OuYaDataBean>) jcOuYaBean.getResult();

                if (letgoalOddsAdapter == null) {
                    letgoalOddsAdapter = new LetgoalOddsAdapter(this, jcOuYaBean.getResult());
                    oddsListOne.setAdapter(letgoalOddsAdapter);
                } else {
                    letgoalOddsAdapter.a(jcOuYaBean.getResult());
                }
                // detailAdapter is shared by the yaPanData and sxPanData branches: whichever
                // arrives first creates it with its list, and later responses refill it through
                // a(...).
                if (detailAdapter == null) {
                    detailAdapter = new LetgoalDetailAdapter(this, ouYaDataList);
                    oddsListTwo.setAdapter(detailAdapter);
                } else {
                    detailAdapter.a(ouYaDataList);
                }

            } else if (requestCode.equals("ouZhiData") && "standardDetail".equals(defaultDetailType)) {

                this.pullToRefreshLayout.refreshFinish(0);

                JcOuYaBean jcOuYaBean = (JcOuYaBean) baseBean;
                ouYaDataList = (ArrayList<OuYaDataBean>) jcOuYaBean.getResult();
                if (standardOddsAdapter == null) {
                    standardOddsAdapter = new StandardOddsAdapter(this, jcOuYaBean.getResult());
                    oddsListOne.setAdapter(standardOddsAdapter);
                } else {
                    standardOddsAdapter.a(jcOuYaBean.getResult());
                }
                if (standardDetailAdapter == null) {
                    standardDetailAdapter = new StandardDetailAdapter(this, ouYaDataList);
                    oddsListTwo.setAdapter(standardDetailAdapter);
                } else {
                    standardDetailAdapter.a(ouYaDataList);
                }
                // Only the 欧指 branch clears the 赔率 page's load flag (index 2).
                tabNeedsLoad[2] = false;

            } else if (requestCode.equals("sxPanData") && "sxpanDetail".equals(defaultDetailType)) {

                this.pullToRefreshLayout.refreshFinish(0);

                JcOuYaBean jcOuYaBean = (JcOuYaBean) baseBean;
                ouYaDataList = (ArrayList<OuYaDataBean>) jcOuYaBean.getResult();
                if (sxpanOddsAdapter == null) {
                    sxpanOddsAdapter = new SxpanOddsAdapter(this, jcOuYaBean.getResult());
                    oddsListOne.setAdapter(sxpanOddsAdapter);
                } else {
                    sxpanOddsAdapter.a(jcOuYaBean.getResult());
                }
                if (detailAdapter == null) {
                    detailAdapter = new LetgoalDetailAdapter(this, ouYaDataList);
                    oddsListTwo.setAdapter(detailAdapter);
                } else {
                    detailAdapter.a(ouYaDataList);
                }

            } else if (requestCode.equals("allScore")) {

                // 请求返回到数据，直接显示赛程，隐藏暂无数据
                noBetDataLayout.setVisibility(View.GONE);
                allScoreLayout.setVisibility(View.VISIBLE);

                JcOuYaBean jcOuYaBean = (JcOuYaBean) baseBean;
                // The team ids passed here come from showTeamInfo. If standings arrive before the
                // analysis response, the adapter gets whatever those fields held then.
                if (allScoreAdapter == null) {
                    allScoreAdapter = new ScoreListAdapter(this, jcOuYaBean.getResult(), analysisType, analysisSubType);
                    allScoreList.setAdapter(allScoreAdapter);
                } else {
                    allScoreAdapter.a(jcOuYaBean.getResult());
                }
                // Index 1 is the 积分榜 page; threeTabNeedsLoad indices 0, 1 and 2 follow the 总, 主 and 客
                // score tabs.
                tabNeedsLoad[1] = false;
                threeTabNeedsLoad[0] = false;

            } else if (requestCode.equals("homeScore")) {

                // Each score success hides the shared no-data layout, even if it was shown by
                // another score tab's error.
                homeScoreLayout.setVisibility(View.VISIBLE);
                noBetDataLayout.setVisibility(View.GONE);

                JcOuYaBean jcOuYaBean = (JcOuYaBean) baseBean;

                if (homeScoreAdapter == null) {
                    homeScoreAdapter = new ScoreListAdapter(this, jcOuYaBean.getResult(), analysisType, analysisSubType);
                    homeScoreList.setAdapter(homeScoreAdapter);
                } else {
                    homeScoreAdapter.a(jcOuYaBean.getResult());
                }
                threeTabNeedsLoad[1] = false;

            } else if (requestCode.equals("guestScore")) {

                noBetDataLayout.setVisibility(View.GONE);
                guestScoreLayout.setVisibility(View.VISIBLE);

                JcOuYaBean jcOuYaBean = (JcOuYaBean) baseBean;
                if (guestScoreAdapter == null) {
                    guestScoreAdapter = new ScoreListAdapter(this, jcOuYaBean.getResult(), analysisType, analysisSubType);
                    guestScoreList.setAdapter(guestScoreAdapter);
                } else {
                    guestScoreAdapter.a(jcOuYaBean.getResult());
                }
                threeTabNeedsLoad[2] = false;

            } else if (("analysisJz" + lotNo).equals(requestCode)) {

                // These codes are built in requestAnalysis by appending lotNo to a prefix; for
                // lotNo "jczq" the code is "analysisJzjczq". All three go to the same layout.
                setProfitLossBean(baseBean);

            } else if (("analysisBd" + lotNo).equals(requestCode)) {

                setProfitLossBean(baseBean);

            } else if (("analysisZc" + lotNo).equals(requestCode)) {

                setProfitLossBean(baseBean);

            }
            // Reached for every request code, including codes that match no branch.
            DialogUtils.a(progressDialog);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setProfitLossBean(final BaseBean bBean) {
        // The null check covers responses that arrive when the layout was not found in
        // initOddsViews.
        if (profitLossLayout != null) {
            profitLossLayout.setBean(bBean);
        }
    }

    /**
     * 显示排名
     */
    private void showRanking(JCAnalysisDataBean dataBean) {
        String homeRanking = dataBean.getHomeRanking();
        String homeRankingHome = dataBean.getHomeRankingHome();
        String guestRanking = dataBean.getGuestRanking();
        String guestRankingGuest = dataBean.getGuestRankingGuest();

        // Both ranking lines are hidden only when all four values are empty; if any one is
        // present, both lines show with "- -" for the missing parts.
        if (TextUtils.isEmpty(homeRanking) && TextUtils.isEmpty(homeRankingHome) && TextUtils.isEmpty(guestRanking) && TextUtils.isEmpty(guestRankingGuest)) {
            homeTeamRanking.setVisibility(View.GONE);
            guestTeamRanking.setVisibility(View.GONE);
        } else {
            String rank = "排名:";
            // For homeRanking "3" and an empty homeRankingHome, the home line reads "排名:总3主- -".
            String homeTeamString = rank + "总" + ((TextUtils.isEmpty(homeRanking)) ? "- -" : homeRanking);
            String homeTeamStringHome = homeTeamString + "主" + ((TextUtils.isEmpty(homeRankingHome)) ? "- -" : homeRankingHome);

            String guestString = rank + "总" + ((TextUtils.isEmpty(guestRanking)) ? "- -" : guestRanking);
            String guestStringGuest = guestString + "客" + ((TextUtils.isEmpty(guestRankingGuest)) ? "- -" : guestRankingGuest);

            homeTeamRanking.setVisibility(View.VISIBLE);
            guestTeamRanking.setVisibility(View.VISIBLE);

            homeTeamRanking.setText(homeTeamStringHome);
            guestTeamRanking.setText(guestStringGuest);
        }

    }

    /**
     * 显示球队基本信息
     *
     * @param schedule
     */
    private void showTeamInfo(JCAnalysisItemBean schedule) {
        String homeLogo = schedule.getHomeLogo();
        String guestLogo = schedule.getGuestLogo();
        // pendingKey and pendingData hold the guest and home team names for the labels set below.
        // The two team ids go into analysisType and analysisSubType for the adapters.
        pendingKey = schedule.getGuestTeam();
        pendingData = schedule.getHomeTeam();
        analysisType = schedule.getHomeTeamId();
        analysisSubType = schedule.getGuestTeamId();
        // Picasso loads a logo only when the URL is non-empty; otherwise a placeholder view is
        // shown and the image view is hidden.
        if (!TextUtils.isEmpty(homeLogo)) {
            Picasso.with(this).load(homeLogo).into(homeTeamIconView);
            noHomeTeamIcon.setVisibility(View.GONE);
            homeTeamIconView.setVisibility(View.VISIBLE);
        } else {
            noHomeTeamIcon.setVisibility(View.VISIBLE);
            homeTeamIconView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(guestLogo)) {
            Picasso.with(this).load(guestLogo).into(guestTeamIconView);
            guestTeamIconView.setVisibility(View.VISIBLE);
            noGuestTeamIcon.setVisibility(View.GONE);
        } else {
            noGuestTeamIcon.setVisibility(View.VISIBLE);
            guestTeamIconView.setVisibility(View.GONE);
        }
        //设置比赛时间，和比赛名称，客队和主队的名称
        gameTimeView.setText(schedule.getMatchTime());
        gameNameView.setText(schedule.getLeagueName());
        guestTeamNameView.setText(pendingKey);
        homeTeamName.setText(pendingData);

    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> beans, String beanName) {
    }

    @Override
    public void errorCode_ERROR(String errorCode, String errorMessage, String errorDialog, String requestCode) {
        // Logs the failing request code before the layouts are updated.
        LogUtil.b("TAG", "requestCode = " + requestCode);
        try {
            // Only the three score codes switch layouts, and all three score layouts are hidden
            // together whichever tab failed. Pull-to-refresh is finished for every error code.
            if ("allScore".equals(requestCode) || "homeScore".equals(requestCode) || "guestScore".equals(requestCode)) {
                noBetDataLayout.setVisibility(View.VISIBLE);
                allScoreLayout.setVisibility(View.GONE);
                homeScoreLayout.setVisibility(View.GONE);
                guestScoreLayout.setVisibility(View.GONE);
            }
            this.pullToRefreshLayout.refreshFinish(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCode_SUCCESS(BaseBean bBean, String requestCode) {

        try {
            // The inner catch keeps handleResponse failures from reaching the caller.
            handleResponse(bBean, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Context getContext() {
        // Returns this activity for callers of the callback interface.
        return this;
    }

    @Override
    public void onAnalysisDataLoaded(BaseBean bBean, JCAnalysisBean analysisBean, LinearLayout contentLayout, String type) {
    }

    protected void setRefreshListener() {
        // Set from initTitleBar, once, during onCreate.
        this.pullToRefreshLayout.setOnRefreshListener(new BetConfirmListener(this));
    }

    /**
     * Picks one of three service calls by lotNo; any other lotNo sends no request. The last string
     * argument has the same form as the codes handleResponse matches.
     */
    void requestAnalysis(boolean isNeedRefresh) {
        if ("jczq".equals(lotNo)) {
            analysisDataService.b("analysisJz", "jzData", eventKey, "analysisJz" + lotNo, isNeedRefresh);
        } else if ("bjdc".equals(lotNo)) {
            analysisDataService.b("analysisBd", "bdData", eventKey, "analysisBd" + lotNo, isNeedRefresh);
        } else if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
            analysisDataService.b("analysisZc", "zcData", eventKey, "analysisZc" + lotNo, isNeedRefresh);
        }
    }

    @Override
    public void onDataUpdated(final BaseBean bBean, String requestCode) {
        uiHandler.a(bBean, requestCode, "single");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics are recorded only when LotteryTypeUtil.h(lotNo) is true; onPause checks the
        // same condition before calling StatisticsUtils.b.
        if (LotteryTypeUtil.h(lotNo)) {
            StatisticsUtils.a(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (LotteryTypeUtil.h(lotNo)) {
            StatisticsUtils.b(this);
        }
    }
}
