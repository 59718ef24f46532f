/*
 * Shows draw results and number-trend charts for one lottery, chosen by the lotNo extra, in three
 * tabs: a result list, a main trend grid and, for lotNo 1804–1807 only, a second grid built from
 * the first number of each draw. On resume it asks lotteryService for the current batch code and
 * the miss-value lists. Replies come back through the callback methods and are told apart by
 * requestCode, which is either chartTag or lotNo plus "MV_Q3". Each prize list is stored, turned
 * into statistics arrays by computeMissValues, and drawn by buildMainBalls or buildQianYiBalls
 * plus a list adapter once errorCode_SUCCESS sees the matching requestCode. The miss-string lists
 * and q3Prizes are shared fields that these steps clear and refill in a fixed order, and a newest
 * draw without a win code schedules a delayed refresh.
 */
package com.briderel.activity.notice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.adapter.HappyTenChartAdapter;
import com.briderel.adapter.NoticeChartAdapter;
import com.briderel.component.HvScrollView;
import com.briderel.component.notice.NoticeBallNumTitleView;
import com.briderel.component.notice.NoticeBallView;
import com.briderel.controller.service.LotteryOrderService;
import com.briderel.controller.service.LotteryService;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.NoticeDetailBean;
import com.briderel.model.NoticeLotteryBean;
import com.briderel.model.NoticeMainBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.PublicMethod;
import com.briderel.util.StatisticsUtils;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.application.QmcActivityManager;
import com.umeng.analytics.MobclickAgent;

import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import callback.NoticeMainCallback;
import database.DbHelper;
import dialog.ChartSettingDialog;
import callback.ErrorCallback;
import callback.ResultDispatcher;
import storage.ShellRW;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 数字彩开奖走势
 */
public class DigitalNoticeChartActivity extends QmcBaseActivity implements View.OnClickListener, ErrorCallback, ChartSettingDialog.ChartSettingListener, BatchCodeCallback, NoticeMainCallback, AnalysisListCallback {
    /**
     * Created in onCreate and dismissed on the first errorCode_SUCCESS call, whatever its
     * requestCode.
     */
    ProgressDialog progressDialog = null;
    protected String batchCode;
    protected int forwardEndTime;
    /**
     * Four arrays from computeMissValues for the first part of each win code: occurrence counts,
     * the computeCurrentAppear result, average miss and longest run; null if that computation
     * threw.
     */
    protected List<int[]> redMissList;
    /**
     * Same four-array shape, computed from q3Prizes for the second grid of lotNo 1804–1807.
     */
    protected List<int[]> baiMissList;
    /**
     * Same shape for the part after the first "|" of each win code; filled only outside the
     * 1804–1807 group.
     */
    protected List<int[]> blueMissList;
    /**
     * One String[] per prize, in prize order, holding that prize's miss values; a prize without
     * miss data gets an empty array so positions stay aligned with the prize list.
     */
    protected List<String[]> redMissStrings = new ArrayList<String[]>();
    /**
     * For lotNo 1804–1807 this list holds the per-prize "bai" miss values of the first-number grid
     * instead of a second ball row; resetMissData leaves it alone there and prepareBaiData clears
     * it.
     */
    protected List<String[]> blueMissStrings = new ArrayList<String[]>();
    protected boolean goldLottery;
    /**
     * Built with this activity; onPrizeListResult hands each stored list to it together with the
     * requestCode.
     */
    protected ResultDispatcher resultDispatcher = new ResultDispatcher(this);
    /**
     * Tag for the batch code request and the main miss-value request; onCreate appends lotNo, and
     * replies are matched against the resulting exact string.
     */
    String chartTag = "DigitalNoticeChartActivity";
    //走势图界面上下滑动监听
    float touchStartX;
    float touchStartY;
    float touchEndX;
    float touchEndY;
    private final int baseIndex = 0;
    /**
     * Selected tab: 0 results, 1 main chart, 2 first-number chart; any other value leaves the tabs
     * unchanged in updateTabState.
     */
    private int index;
    private int titleColor;
    private int textColor;
    /**
     * showMain comes from the settings dialog's isDisplayRed and showMiss from its isMissValue;
     * both are passed to every initNoticeBall call.
     */
    private boolean showMain = true;
    private boolean showMiss = true;
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private List<PrizeInfoBean> prizeList;
    /**
     * Raw list from the lotNo+"MV_Q3" request, kept so onSettingConfirm can re-sort it and rebuild
     * the first-number data.
     */
    private List<PrizeInfoBean> q3PrizeList;
    /**
     * One entry per draw carrying only the first parsed number as its win code; splitByDigit
     * clears and refills this same list object, so anything still holding it sees the new
     * contents.
     */
    private List<PrizeInfoBean> q3Prizes = new ArrayList<PrizeInfoBean>();
    private NoticeChartAdapter chartAdapter;
    private HappyTenChartAdapter happyTenAdapter;
    /**
     * Comes from the intent and is forwarded to the adapter and the main ball view; separate from
     * batchCode, which comes from the batch code reply.
     */
    private String currentBatchCode;
    int batchState;
    /**
     * Keeps onCurrentBatchCodeResult from starting a second data load; set before loading and
     * cleared when batchState is 0, or 450 on the first load.
     */
    private boolean requesting = false;
    private NoticeBallView leftBall = null;
    private NoticeBallView mainBall = null;
    private NoticeBallView secondBall = null;
    private NoticeBallView qianYiMainBall = null;
    private NoticeBallView qianYiLeftBall = null;
    /**
     * True until a reply whose newest draw has a win code; it changes the refresh delay chosen in
     * errorCode_SUCCESS and lets a batchState of 450 reopen the request guard.
     */
    private boolean firstLoad = false;
    /**
     * Once set, scheduleRefresh ignores its argument and waits 10000 ms; set when a 1804–1807 draw
     * has no win code and cleared when one does.
     */
    private boolean pendingRetry = false;

    @Inject
    private ChartSettingDialog chartSettingDialog;
    @Inject
    private DbHelper dbHelper;

    @InjectView(R.id.backFinishBtn)
    private Button backFinishBtn;
    @InjectView(R.id.winCode)
    private TextView winCodeText;
    @InjectView(R.id.widCodeLine)
    private TextView winCodeLine;

    @InjectView(R.id.topSelectBtn)
    TextView topSelectBtn;
    @InjectView(R.id.chartTextView)
    private TextView chartText;
    @InjectView(R.id.digitalTop)
    private View digitalTopView;
    @InjectView(R.id.digitalHappyTenTop)
    private View happyTenTopView;
    @InjectView(R.id.chartLine)
    private TextView chartLineView;
    @InjectView(R.id.topImageViewUp)
    private ImageView topImageViewUp;//左上
    @Inject
    private LotteryOrderService lotteryOrderService;
    @Inject
    LotteryService lotteryService;
    @InjectView(R.id.topTitleText)
    private TextView topTitleText;//右上
    @InjectView(R.id.imageTopTexture)
    private ImageView imageTopTexture;//右上角
    @InjectView(R.id.entertainmentList)
    private ListView entertainmentList;
    @InjectView(R.id.notice_ball_main_linear)
    private LinearLayout noticeBallMainLinear;

    @Inject
    PublicMethod publicMethod;
    @InjectView(R.id.notice_ball_title_linear)
    private LinearLayout noticeBallTitleLinear;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @InjectView(R.id.notice_ball_left_linear)
    private LinearLayout noticeBallLeftLinear;
    @Inject
    private ShellRW rwSharedPreferences;

    @InjectView(R.id.right_top_view)
    private TextView rightTopView;
    @InjectView(R.id.image_divide)
    private ImageView imageDivide;
    String lotNo = "";
    @InjectView(R.id.notice_first_ball_main_linear)
    private LinearLayout firstBallMainLinear;
    @InjectView(R.id.notice_first_ball_title_linear)
    private LinearLayout firstBallTitleLinear;
    @InjectView(R.id.qianYiView)
    private View qianYiView;
    @InjectView(R.id.qianYiTextView)
    private TextView qianYiText;
    @InjectView(R.id.qian_yi_notice_ball_left_linear)
    private LinearLayout qianYiBallLeftLinear;
    @InjectView(R.id.chartHorizonTalScrollView)
    private FrameLayout chartHorizontalScrollView;
    @InjectView(R.id.qianChartHorizonTalScrollView)
    private FrameLayout qianChartHorizontalScrollView;
    @InjectView(R.id.qianYiLine)
    private TextView qianYiLine;
    @InjectView(R.id.winCodeMainLayout)
    private LinearLayout winCodeMainLayout;
    @InjectView(R.id.settingBtnLayout)
    private LinearLayout settingBtnLayout;

    @InjectView(R.id.topScrollView)
    HvScrollView topScrollView;

    @InjectView(R.id.contentScrollView)
    HvScrollView contentScrollView;

    @InjectView(R.id.leftScrollView)
    HvScrollView leftScrollView;

    @InjectView(R.id.qianYiContentScrollView)
    HvScrollView qianYiContentScrollView;

    @InjectView(R.id.qianYiTopScrollView)
    HvScrollView qianYiTopScrollView;

    @InjectView(R.id.qianYiLeftScrollView)
    HvScrollView qianYiLeftScrollView;

    @InjectView(R.id.zouShiRightLine)
    private ImageView zouShiRightLine;//趋势滑动线
    /**
     * Target of the messages posted by the callbacks below: what 0 for notice main results, 1 to 3
     * for batch states and 4 for errors.
     */
    private Handler handler = new MessageHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digital_notice_chart_main);

        // Marks the first entry, so errorCode_SUCCESS and onCurrentBatchCodeResult apply their
        // first-load delay and guard rules.
        firstLoad = true;
        Intent intent = getIntent();
        // Every later lotNo check is written as "constant".equals(lotNo), so a missing extra falls
        // through to the default branches instead of throwing there.
        lotNo = intent.getStringExtra("lotNo");
        // Starting tab; without the extra it is 0, the result tab.
        index = intent.getIntExtra("index", 0);
        goldLottery = intent.getBooleanExtra("goldLottery", false);
        currentBatchCode = intent.getStringExtra("currentBatchCode");
        // Registered here, before onResume sends any request, so the first batch code reply
        // reaches onCurrentBatchCodeResult.
        lotteryService.addBatchCodeCallback(DigitalNoticeChartActivity.this);

        // Must be set before onResume sends requests tagged with chartTag, because replies are
        // compared against this exact string.
        chartTag = chartTag + lotNo;
        initViews();

        // Stays up until errorCode_SUCCESS dismisses it.
        progressDialog = DialogUtils.showProgressDialog(DigitalNoticeChartActivity.this);

        lotteryService.addCallback(this);
        qmcActivityManager.addActivity(this);
    }

    /**
     * 根据彩种请求走势数据
     */
    protected void loadLotteryData() {
        // The 1804–1807 group sends two requests, one tagged chartTag and one tagged
        // lotNo+"MV_Q3"; the last argument picks the data set, and "1" and "50" are passed to the
        // service unchanged.
        if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
            lotteryService.requestMissValueList(lotNo, batchCode, chartTag, "1", "50", lotNo + "MV_RX");
            lotteryService.requestMissValueList(lotNo, batchCode, lotNo + "MV_Q3", "1", "50", lotNo + "MV_Q3");
        } else if ("1003".equals(lotNo)) {
            // 1003 and every other lotNo send a single chartTag request; only the suffix of the
            // final key differs.
            lotteryService.requestMissValueList(lotNo, batchCode, chartTag, "1", "50", lotNo + "MV_ZX");
        } else {
            lotteryService.requestMissValueList(lotNo, batchCode, chartTag, "1", "50", lotNo + "MV_X");
        }
    }

    public void initViews() {
        // Any exception while wiring the views is printed and swallowed, which can leave the
        // screen only partly set up.
        try {
            if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
                // Only this group gets the third tab and its sliding line; other lotNo values keep
                // the visibility set in the layout.
                qianYiView.setVisibility(View.VISIBLE);
                zouShiRightLine.setVisibility(View.VISIBLE);
            }

            //隐藏头部 左右上角title
            topImageViewUp.setVisibility(View.GONE);
            imageTopTexture.setVisibility(View.GONE);
            // The top button is emptied and made transparent rather than hidden, unlike the header
            // views around it.
            topSelectBtn.setText("");
            topSelectBtn.setBackgroundColor(0);
            topTitleText.setVisibility(View.GONE);
            bindClickListeners();
            // initColors must run before updateTabState, which paints the tab titles with
            // titleColor and textColor; before that both are 0.
            initColors();
            initTouchListeners();
            updateTabState();
        } catch (Exception er) {
            er.printStackTrace();
        }
    }


    private void initColors() {
        // titleColor marks the selected tab and textColor the other tabs.
        titleColor = getResources().getColor(R.color.slidingView_title_color);
        textColor = getResources().getColor(R.color.jc_xi_data_text);
    }

    private void initTouchListeners() {
        // 控制滑动类型
        topScrollView.canTouch(false);
        leftScrollView.canTouch(false);
        // Top and left strips were set not to take touches, so this listener on the content view
        // is the only gesture source for the main grid.
        contentScrollView.setOnTouchListener(new ContentTouchListener(this));
        if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
            // Same arrangement for the second grid, which exists only for 1804–1807.
            qianYiTopScrollView.canTouch(false);
            qianYiLeftScrollView.canTouch(false);
            // 右边区域滑动监听
            qianYiContentScrollView.setOnTouchListener(new QianYiTouchListener(this));
        }

    }

    private void updateTabState() {//根据index的值,然控制对应tab的标题颜色 和下面view
        // Tab 0 highlights the result title, hides both chart frames and shows the result layout.
        if (index == 0) {
            winCodeText.setTextColor(titleColor);
            chartText.setTextColor(textColor);
            qianYiText.setTextColor(textColor);
            winCodeLine.setVisibility(View.VISIBLE);
            chartLineView.setVisibility(View.INVISIBLE);
            qianYiLine.setVisibility(View.INVISIBLE);
            chartHorizontalScrollView.setVisibility(View.GONE);
            qianChartHorizontalScrollView.setVisibility(View.GONE);
            winCodeMainLayout.setVisibility(View.VISIBLE);

            // In the result tab this group swaps the generic top header for its own; the branches
            // for tabs 1 and 2 do not touch these two headers.
            if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
                digitalTopView.setVisibility(View.GONE);
                happyTenTopView.setVisibility(View.VISIBLE);
            }

        } else if (index == 1) {
            winCodeText.setTextColor(textColor);
            chartText.setTextColor(titleColor);
            qianYiText.setTextColor(textColor);
            winCodeLine.setVisibility(View.INVISIBLE);
            qianYiLine.setVisibility(View.INVISIBLE);
            chartLineView.setVisibility(View.VISIBLE);
            chartHorizontalScrollView.setVisibility(View.VISIBLE);
            winCodeMainLayout.setVisibility(View.GONE);
            qianChartHorizontalScrollView.setVisibility(View.GONE);
        } else if (index == 2) {
            qianYiText.setTextColor(titleColor);
            winCodeText.setTextColor(textColor);
            chartText.setTextColor(textColor);
            winCodeLine.setVisibility(View.INVISIBLE);
            chartLineView.setVisibility(View.INVISIBLE);
            qianYiLine.setVisibility(View.VISIBLE);
            qianChartHorizontalScrollView.setVisibility(View.VISIBLE);
            winCodeMainLayout.setVisibility(View.GONE);
            chartHorizontalScrollView.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {//配置适配器
        // A new adapter is created on every call, so each successful load replaces the list's
        // adapter; the group's adapter gets no gold flag, batch code or lotNo.
        if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
            happyTenAdapter = new HappyTenChartAdapter(this);
            happyTenAdapter.setPrizeList(prizeList);
            entertainmentList.setAdapter(happyTenAdapter);
        } else {
            chartAdapter = new NoticeChartAdapter(this);
            chartAdapter.setGoldLottery(goldLottery);
            chartAdapter.setCurrentBatchCode(currentBatchCode);
            chartAdapter.setLotNo(lotNo);
            chartAdapter.setPrizeList(prizeList);
            entertainmentList.setAdapter(chartAdapter);
        }
    }

    private void buildMainBalls(List<PrizeInfoBean> prizes) {//配置号码走势数据(第一个里)
        // The containers are emptied first because this runs on every successful chartTag reply;
        // without it the rows would pile up.
        noticeBallMainLinear.removeAllViews();
        noticeBallTitleLinear.removeAllViews();
        noticeBallLeftLinear.removeAllViews();
        NoticeBallNumTitleView titleBallView = null;
        NoticeBallNumTitleView titleBallViewSecond = null;
        // The 1804–1807 group and 1003 show one ball row; the other lotNo values get a second row
        // and a second title for the part after "|" in the win code.
        if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo) || "1003".equals(lotNo)) {
            //仅一行数据
            mainBall = new NoticeBallView(this);
            titleBallView = new NoticeBallNumTitleView(this);
            leftBall = new NoticeBallView(this);
        } else {
            //双色球大乐透
            leftBall = new NoticeBallView(this);
            mainBall = new NoticeBallView(this);
            secondBall = new NoticeBallView(this);
            titleBallView = new NoticeBallNumTitleView(this);
            titleBallViewSecond = new NoticeBallNumTitleView(this);
        }
        // The first argument is the ball count: 35 and 12 here, 33 and 16 for 1001, 20 for the
        // group and 30 for 1003, matching getBallCount; the left column always passes 0.
        if ("2001".equals(lotNo)) {//大乐透
            mainBall.setGoldLottery(goldLottery);
            mainBall.setCurrentBatchCode(currentBatchCode);
            // Only the main view receives the gold flag and the current batch code.
            mainBall.initNoticeBall(35, typeOne, prizes, redMissList, redMissStrings, true, "dlt", showMain, showMiss, false);
            leftBall.initNoticeBall(0, typeOne, prizes, redMissList, redMissStrings, true, "dlt", showMain, showMiss, false);
            secondBall.initNoticeBall(12, typeOne, prizes, blueMissList, blueMissStrings, false, "dlt", showMain, showMiss, false);
            titleBallView.initNoticeBall(35, typeOne, true, "dlt");
            titleBallViewSecond.initNoticeBall(12, typeOne, false, "dlt");
        } else if ("1001".equals(lotNo)) {//双色球
            mainBall.setGoldLottery(goldLottery);
            mainBall.setCurrentBatchCode(currentBatchCode);
            mainBall.initNoticeBall(33, typeOne, prizes, redMissList, redMissStrings, true, "ssq", showMain, showMiss, false);
            leftBall.initNoticeBall(0, typeOne, prizes, redMissList, redMissStrings, true, "ssq", showMain, showMiss, false);
            secondBall.initNoticeBall(16, typeOne, prizes, blueMissList, blueMissStrings, false, "ssq", showMain, showMiss, false);
            titleBallView.initNoticeBall(33, typeOne, true, "ssq");
            titleBallViewSecond.initNoticeBall(16, typeOne, false, "ssq");

        } else if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {//仅一行数据
            mainBall.initNoticeBall(20, typeOne, prizes, redMissList, redMissStrings, true, lotNo, showMain, showMiss, false);
            leftBall.initNoticeBall(0, typeOne, prizes, redMissList, redMissStrings, true, lotNo, showMain, showMiss, false);
            titleBallView.initNoticeBall(20, typeOne, true, lotNo);
        } else if ("1003".equals(lotNo)) {
            mainBall.initNoticeBall(30, typeOne, prizes, redMissList, redMissStrings, true, "1003", showMain, showMiss, false);
            leftBall.initNoticeBall(0, typeOne, prizes, redMissList, redMissStrings, true, "1003", showMain, showMiss, false);
            titleBallView.initNoticeBall(30, typeOne, true, "1003");
        }
        // The right top label and the divider are shown in both layouts.
        if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo) || "1003".equals(lotNo)) {
            //仅一行数据处理
            noticeBallMainLinear.addView(mainBall);
            noticeBallTitleLinear.addView(titleBallView);
            rightTopView.setVisibility(View.VISIBLE);
            imageDivide.setVisibility(View.VISIBLE);
            noticeBallLeftLinear.addView(leftBall);
        } else {
            //两行数据处理
            rightTopView.setVisibility(View.VISIBLE);
            imageDivide.setVisibility(View.VISIBLE);
            noticeBallMainLinear.addView(mainBall);
            noticeBallMainLinear.addView(secondBall);
            noticeBallTitleLinear.addView(titleBallView);
            noticeBallTitleLinear.addView(titleBallViewSecond);
            noticeBallLeftLinear.addView(leftBall);
        }
    }

    private void buildQianYiBalls(List<PrizeInfoBean> prizes) {
        // Same rebuild pattern as buildMainBalls, for the first-number grid; it reads baiMissList
        // and blueMissStrings, which prepareBaiData must have filled first.
        firstBallMainLinear.removeAllViews();
        firstBallTitleLinear.removeAllViews();
        qianYiBallLeftLinear.removeAllViews();
        qianYiMainBall = new NoticeBallView(this);
        qianYiLeftBall = new NoticeBallView(this);

        NoticeBallNumTitleView titleBallView = new NoticeBallNumTitleView(this);
        // Only the main view passes true as the last argument; the left column passes false.
        qianYiMainBall.initNoticeBall(20, typeOne, prizes, baiMissList, blueMissStrings, true, lotNo, showMain, showMiss, true);
        qianYiLeftBall.initNoticeBall(0, typeOne, prizes, baiMissList, blueMissStrings, true, lotNo, showMain, showMiss, false);
        titleBallView.initNoticeBall(20, typeOne, true, lotNo);

        firstBallMainLinear.addView(qianYiMainBall);
        firstBallTitleLinear.addView(titleBallView);
        qianYiBallLeftLinear.addView(qianYiLeftBall);
    }

    /**
     * 按位拆分中奖号码
     */
    private List<List<PrizeInfoBean>> splitByDigit(List<PrizeInfoBean> prizes) {
        // Only one inner list is ever added, so each loop over result.size() runs once and each
        // copy takes winCodes[0], the first parsed number. Example: if parseNumbers returns {3, 7,
        // 12} for a draw, its copy gets win code "3" with the same batch code and miss value.
        List<List<PrizeInfoBean>> result = new ArrayList<List<PrizeInfoBean>>();
        try {
            // The shared q3Prizes field is cleared and reused as the first element instead of a
            // new list.
            q3Prizes.clear();
            result.add(q3Prizes);//添加1个元素

            for (int i = 0; i < prizes.size(); i++) {//从中奖数据里面获取对应位数的信息
                String winCode = prizes.get(i).getWinCode();
                // A draw without a win code still gets an entry with an empty win code, so
                // positions stay aligned with the source list.
                if (TextUtils.isEmpty(winCode)) {
                    for (int j = 0; j < result.size(); j++) {
                        PrizeInfoBean prizeInfoBean = new PrizeInfoBean();
                        prizeInfoBean.setBatchCode(prizes.get(i).getBatchCode());
                        prizeInfoBean.setMissValue(prizes.get(i).getMissValue());
                        prizeInfoBean.setWinCode("");
                        result.get(j).add(prizeInfoBean);
                    }
                } else {
                    int winCodes[] = PublicMethod.parseNumbers(winCode);
                    for (int j = 0; j < result.size(); j++) {
                        PrizeInfoBean prizeInfoBean = new PrizeInfoBean();
                        prizeInfoBean.setBatchCode(prizes.get(i).getBatchCode());
                        prizeInfoBean.setMissValue(prizes.get(i).getMissValue());
                        prizeInfoBean.setWinCode(winCodes[j] + "");
                        result.get(j).add(prizeInfoBean);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any exception the method returns null; get(0) in prepareBaiData then throws into
            // the catch block of its caller.
            result = null;
        }
        return result;
    }

    private List<int[]> computeMissValues(List<PrizeInfoBean> prizes, boolean isRedBall, String type) {
        // Returns four arrays in a fixed order: occurrence counts, the computeCurrentAppear
        // output, average miss and longest run of consecutive hits; null if any step throws, for
        // example on a number above getBallCount.
        List<int[]> result = null;
        try {
            List<int[]> historyWinNumbers = new ArrayList<int[]>();
            ArrayList<int[]> currentMissValues = new ArrayList<int[]>();
            result = new ArrayList<int[]>();

            for (int i = 0; i < prizes.size(); i++) {
                // Called first for each prize, so the miss-string list grows in step with the
                // prize list even when a win code is empty.
                collectMissValue(prizes.get(i), currentMissValues, isRedBall, type);
                String winCode = prizes.get(i).getWinCode();//04 11 14 15 16 20|010|05
                if (winCode == null || "".equals(winCode)) {
                    // An empty win code becomes six zeros, which countOccurrences and
                    // maxMissValues skip, so that draw counts as a hit for no ball.
                    historyWinNumbers.add(new int[6]);
                } else {
                    int[] numbers = null;
                    if (isRedBall) {
                        // With the sample "04 11 14 15 16 20|010|05", the red branch parses "04 11
                        // 14 15 16 20" and the blue branch parses "010" for any lotNo outside
                        // 1804–1807.
                        numbers = PublicMethod.parseNumbers(winCode.split("\\|")[0]);//红蓝球
                    } else {
                        numbers = PublicMethod.parseNumbers(("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) ? winCode.split("\\|")[0] : winCode.split("\\|")[1]);//选取蓝球数字
                    }
                    // For the 1804–1807 group the whole win code is parsed again, replacing the
                    // result of either split.
                    if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
                        numbers = PublicMethod.parseNumbers(winCode);//直接解析整个中奖号码
                    }
                    historyWinNumbers.add(numbers);
                }
            }
            int[] computedCurrentMiss = countOccurrences(historyWinNumbers, isRedBall);//统计出现次数
            // Averages come from the per-prize miss arrays that collectMissValue gathered, sized
            // by getBallCount.
            int[] avgMiss = PublicMethod.computeAverageMiss(currentMissValues,
                    getBallCount(isRedBall));
            result.add(computedCurrentMiss);
            // Uses the counts, the averages and the number of prizes, including prizes that have
            // no win code.
            int[] computedCurrentAppear = PublicMethod.computeCurrentAppear(computedCurrentMiss, avgMiss,
                    prizes.size());
            result.add(computedCurrentAppear);
            result.add(avgMiss);
            result.add(maxMissValues(historyWinNumbers, isRedBall));
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }
        return result;
    }


    private void collectMissValue(PrizeInfoBean prizeInfoBean, List<int[]> currentMissValues, boolean isRedBall, String type) {
        // Miss data is JSON text, and the key depends on lotNo: "red"/"blue" for 1001,
        // "qian"/"hou" for 2001, and the type argument ("miss" or "bai") for the 1804–1807 group
        // and 1003.
        String had = prizeInfoBean.getMissValue();
        // A prize without miss data adds an empty array so the miss-string index still matches the
        // prize index; nothing is added to currentMissValues for it.
        if (TextUtils.isEmpty(had)) {
            if (isRedBall) {
                redMissStrings.add(new String[0]);
            } else {
                blueMissStrings.add(new String[0]);
            }
        } else {
            String missStr = null;
            if ("1001".equals(lotNo)) {
                missStr = isRedBall ? JsonUtils.getValue("red", had) : JsonUtils.getValue("blue", had);
            } else if ("2001".equals(lotNo)) {
                missStr = isRedBall ? JsonUtils.getValue("qian", had) : JsonUtils.getValue("hou", had);
            } else if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo) || "1003".equals(lotNo)) {
                missStr = JsonUtils.getValue(type, had);
            }
            // Brackets are stripped to leave a plain comma list: "[3,0,12]" becomes "3,0,12",
            // which is stored as {"3","0","12"} and also parsed for the averages.
            missStr = missStr.replace("[", "");
            missStr = missStr.replace("]", "");

            if (isRedBall) {
                redMissStrings.add(missStr.split(","));
            } else {
                blueMissStrings.add(missStr.split(","));
            }
            int[] missValue = PublicMethod.parseNumbers(missStr);
            currentMissValues.add(missValue);
        }
    }

    private int[] countOccurrences(List<int[]> historyWinNumbers, boolean isRedBall) {
        // Indexed by ball number minus one, so every nonzero number must lie between 1 and
        // getBallCount; a larger one throws ArrayIndexOutOfBoundsException, which is caught in
        // computeMissValues.
        int[] result = new int[getBallCount(isRedBall)];
        for (int i = 0; i < historyWinNumbers.size(); i++) {
            for (int j = 0; j < historyWinNumbers.get(i).length; j++) {
                if (!(historyWinNumbers.get(i)[j] == 0)) {
                    result[historyWinNumbers.get(i)[j] - 1]++;
                    // Equal neighbours count once: for {3, 3, 7}, ball 3 goes to 1, back to 0,
                    // then to 1 again, and ball 7 ends at 1.
                    if (j != (historyWinNumbers.get(i).length - 1) && historyWinNumbers.get(i)[j] == historyWinNumbers.get(i)[j + 1]) {//相邻重复号码只计一次
                        result[historyWinNumbers.get(i)[j] - 1]--;
                    }
                }
            }
        }
        return result;
    }

    /**
     * For each ball, finds the longest run of consecutive draws that contain it. missValuesLast
     * counts the current run and missValuesNew keeps the value after the previous draw; an
     * unchanged count means the ball was absent, which closes the run and resets it. Example: a
     * ball present in draws 0, 1 and 2 and absent in draw 3 gives runs 1, 2 and 3, then a reset to
     * 0, so its result is 3.
     */
    private int[] maxMissValues(List<int[]> historyWinNumbers, boolean isRedBall) {
        int[] missValuesLast = new int[getBallCount(isRedBall)];
        int[] missValuesNew = new int[getBallCount(isRedBall)];
        int[] result = new int[getBallCount(isRedBall)];
        for (int i = 0; i < historyWinNumbers.size(); i++) {
            for (int j = 0; j < historyWinNumbers.get(i).length; j++) {
                if (!(historyWinNumbers.get(i)[j] == 0)) {
                    missValuesLast[historyWinNumbers.get(i)[j] - 1]++;
                    // Same adjacent-duplicate rule as countOccurrences, so a run grows by at most
                    // one per draw.
                    if (j != (historyWinNumbers.get(i).length - 1) && historyWinNumbers.get(i)[j] == historyWinNumbers.get(i)[j + 1]) {
                        missValuesLast[historyWinNumbers.get(i)[j] - 1]--;
                    }
                }
            }
            for (int j = 0; j < missValuesLast.length; j++) {
                // The first draw only seeds result and missValuesNew; comparisons start from the
                // second draw.
                if (i != 0) {
                    if (missValuesNew[j] == missValuesLast[j]) {
                        if (result[j] < missValuesLast[j]) {
                            result[j] = missValuesLast[j];
                        }
                        missValuesLast[j] = 0;
                    } else {
                        if (result[j] < missValuesLast[j]) {
                            result[j] = missValuesLast[j];
                        }
                    }
                }
                missValuesNew[j] = missValuesLast[j];
                if (i == 0) {
                    result[j] = missValuesLast[j];
                }
            }
        }
        return result;
    }

    /**
     * Ball counts per lotNo; an unlisted lotNo gives 0, so the arrays above are empty and any
     * parsed number throws in countOccurrences.
     */
    private int getBallCount(boolean isRedBall) {
        int result = 0;
        if ("2001".equals(lotNo)) {
            result = isRedBall ? 35 : 12;
        } else if ("1001".equals(lotNo)) {
            result = isRedBall ? 33 : 16;
        } else if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
            result = 20;
        } else if ("1003".equals(lotNo)) {
            result = 30;
        }
        return result;
    }

    private void bindClickListeners() {
        backFinishBtn.setOnClickListener(this);
        settingBtnLayout.setOnClickListener(this);
        winCodeText.setOnClickListener(this);
        chartText.setOnClickListener(this);
        qianYiText.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back returns RESULT_OK to the caller and finishes; the method returns false for
                // every key.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // In gold mode every statistics event name gets the "jbp" prefix.
        String goldLotteryStr = "";
        if (goldLottery) {
            goldLotteryStr = "jbp";
        }
        switch (v.getId()) {
            case R.id.backFinishBtn:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.settingBtnLayout:
                showSettingDialog();
                StatisticsUtils.onEvent(DigitalNoticeChartActivity.this, goldLotteryStr + "ssq_zstsz");
                break;
            case R.id.winCode:
                index = 0;
                updateTabState();
                StatisticsUtils.onEvent(DigitalNoticeChartActivity.this, goldLotteryStr + "ssq_zstjqkq");
                break;
            case R.id.chartTextView:
                index = 1;
                updateTabState();
                StatisticsUtils.onEvent(DigitalNoticeChartActivity.this, goldLotteryStr + "ssq_zstzst");
                break;
            // The third tab logs no statistics event.
            case R.id.qianYiTextView:
                index = 2;
                updateTabState();
                break;
            default:
                break;
        }
    }

    private void showSettingDialog() {
        // The injected dialog is set up again on every open, with this activity as its context and
        // listener.
        this.chartSettingDialog.setContext(this);
        this.chartSettingDialog.setListener(this);
        this.chartSettingDialog.setLotNo(lotNo);
        this.chartSettingDialog.show();
    }

    @Override
    public void onNoticeMainResult(NoticeMainBean entity, ReturnBean info) {
        // Passed to handler as what 0 with the result bean as obj; info is not forwarded.
        Message msg = handler.obtainMessage();
        msg.obj = entity;
        msg.what = 0;
        msg.sendToTarget();
    }

    @Override
    public void onNoticeLotteryListResult(List<NoticeLotteryBean> listNotice, ReturnBean returnInfo) {

    }

    @Override
    public void onNoticeDetailResult(NoticeDetailBean noticeDetail, ReturnBean info) {
    }

    @Override
    public void errorCallBack(String errorCode, String message, String url, String requestCode) {
        // Errors reach handler as what 4 with only the message text in a Bundle; the code, URL and
        // request code are not passed on.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        msg.setData(bundle);
        msg.what = 4;
        msg.sendToTarget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the service and cancels chartTag requests, then unregisters this activity from
        // the service and from the activity manager.
        lotteryService.release();
        lotteryService.cancelRequest(chartTag);
        lotteryService.removeCallback(DigitalNoticeChartActivity.this);
        qmcActivityManager.removeActivity(this);
    }

    @Override
    public void onSettingConfirm(String str, boolean isMainSwitch, boolean isDisplayRed, boolean isMissValue) {
        //设置弹框的确定按钮操作
        try {
            // isDisplayRed and isMissValue become showMain and showMiss for every ball view
            // refreshed below.
            showMain = isDisplayRed;
            showMiss = isMissValue;
            // prizeList is sorted in place, then resetMissData recomputes the miss strings in the
            // new order; they are stored by position and would otherwise match the wrong draws.
            PublicMethod.sortPrizeList(isMainSwitch, prizeList);
            resetMissData();
            // The group re-sorts its raw first-number list and rebuilds q3Prizes and baiMissList
            // the same way.
            if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
                PublicMethod.sortPrizeList(isMainSwitch, q3PrizeList);
                prepareBaiData(q3PrizeList);
            }
            //重新刷新走势图的数据
            refreshBalls(prizeList);
            // The chosen sort direction is saved per lotNo after the views are refreshed.
            publicMethod.saveChartSetting(lotNo, isMainSwitch);
            lotteryOrderService.refreshOrders();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCurrentBatchCodeResult(CurrentBatchCodeBean batchCode, int batchState, String requestCode) {
        try {
            // Replies with any other tag are ignored; forwardEndTime must be numeric text, since
            // Integer.valueOf throws otherwise and the catch skips the rest.
            if (chartTag.equals(requestCode)) {
                if (batchCode != null) {
                    this.batchCode = batchCode.getBatchCode();
                    this.forwardEndTime = Integer.valueOf(batchCode.getForwardEndTime());
                    // Only the first reply starts a data load; later replies just update
                    // batchState and post a message, unless requesting was cleared.
                    if (!requesting) {//验证是否走势数据请求了
                        requesting = true;
                        //查询走势图数据
                        loadLotteryData();
                    }
                    this.batchState = batchState;
                    // On first entry a batchState of 450 clears the guard, so the next batch code
                    // reply loads the data again.
                    if (firstLoad) {//第一次进来
                        if (this.batchState == 450) {
                            requesting = false;
                        }
                    }
                    Message message = handler.obtainMessage();

                    // batchState -1, 0 and any other value map to messages 1, 2 and 3; state 0
                    // also clears the guard.
                    if (batchState == -1) {
                        message.what = 1;
                    } else if (batchState == 0) {
                        requesting = false;
                        message.what = 2;
                    } else {
                        message.what = 3;
                    }
                    message.sendToTarget();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBatchInfoResult(String batchInfo, ReturnBean info, String requestCode) {
    }

    @Override
    public void onBatchCodeResult(CurrentBatchCodeBean batchCode, String requestCode) {
    }

    @Override
    public void onPrizeListResult(List<PrizeInfoBean> lotteryList, String hisBatchCode, String requestCode) {
        //走势
        try {
            // Second request of the 1804–1807 group: the list is saved, kept raw in q3PrizeList,
            // then split and measured before it is dispatched.
            if ((lotNo + "MV_Q3").equals(requestCode)) {
                publicMethod.savePrizeList(lotNo, lotteryList);
                q3PrizeList = lotteryList;
                loadQ3Data(lotteryList, requestCode);
            } else if (chartTag == null || chartTag.equals(requestCode)) {
                if (lotteryList != null) {
                    // prizeList must be assigned before resetMissData, which reads that field and
                    // takes no parameter.
                    publicMethod.savePrizeList(lotNo, lotteryList);
                    prizeList = lotteryList;
                    resetMissData();
                    resultDispatcher.dispatch(lotteryList, requestCode, "list");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Red strings are always cleared; blue strings are cleared only outside the group, where they
     * belong to the second ball row rather than to the first-number grid.
     */
    private void resetMissData() {
        redMissStrings.clear();
        if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
            //没有蓝球,所以不需要清空蓝球了
        } else {
            blueMissStrings.clear();
        }
        if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
            // Both branches compute the red data the same way; only lotteries outside the group
            // also compute the blue half.
            redMissList = computeMissValues(prizeList, true, "miss");
        } else {
            redMissList = computeMissValues(prizeList, true, "miss");
            blueMissList = computeMissValues(prizeList, false, "miss");
        }
    }

    private void loadQ3Data(List<PrizeInfoBean> lotteryList, String requestCode) {
        prepareBaiData(lotteryList);
        resultDispatcher.dispatch(lotteryList, requestCode, "list");
    }

    /**
     * Order matters: blueMissStrings is cleared before computeMissValues refills it with "bai"
     * miss strings, one per q3Prizes entry.
     */
    private void prepareBaiData(List<PrizeInfoBean> lotteryList) {
        blueMissStrings.clear();
        // splitByDigit returns q3Prizes itself as element 0, so this assignment keeps the same
        // object.
        q3Prizes = splitByDigit(lotteryList).get(0);
        baiMissList = computeMissValues(q3Prizes, false, "bai");
    }

    @Override
    public void onReturnResult(ReturnBean returnInfo, String requestCode) {
    }

    @Override
    public void onStringResult(String str, ReturnBean rb) {

    }

    @Override
    public void errorCode_SUCCESS(BaseBean base, String requestCode) {
    }

    @Override
    public void errorCode_ERROR(String errorCode, String message, String url, String requestCode) {

    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> entity, String requestCode) {
        // The progress dialog closes on any successful list reply, including the first-number one.
        DialogUtils.dismissDialog(progressDialog);
        //开奖信息
        if (chartTag.equals(requestCode)) {
            try {
                if (entity != null && entity.size() > 0) {
                    // The views are built from the stored prizeList, not from entity; entity only
                    // decides whether to build at all.
                    buildMainBalls(prizeList);
                    setupAdapter();
                    //排序后第一条的中奖号码
                    String winCode = sortPrizes(prizeList).get(0).getWinCode();
                    // The newest draw, in sortPrizes order, has no win code yet, so a refresh is
                    // scheduled. Example: forwardEndTime 30 gives 30 * 1000 + 93000 = 123000 ms.
                    if (TextUtils.isEmpty(winCode)) {
                        if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
                            // For the group on first entry with batchState at most 450 the wait is
                            // 10000 ms; on first entry above 450 nothing is scheduled here, but
                            // pendingRetry is still set.
                            if (firstLoad && batchState <= 450) {
                                scheduleRefresh(10000);
                            } else if (!firstLoad) {
                                scheduleRefresh(forwardEndTime * 1000 + 93000);
                            }
                            // Set after scheduling, so this call uses the computed delay and any
                            // later scheduleRefresh call waits 10000 ms.
                            pendingRetry = true;
                        } else {
                            scheduleRefresh(forwardEndTime * 1000 + 93000);
                        }
                    } else {
                        // A present win code ends the retry cycle and the first-load state.
                        pendingRetry = false;
                        firstLoad = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ((lotNo + "MV_Q3").equals(requestCode)) {
            // The second grid is built from q3Prizes, which prepareBaiData filled earlier.
            buildQianYiBalls(q3Prizes);
        }
    }

    /**
     * 复制开奖列表，需要时按比较器排序
     */
    public List<PrizeInfoBean> sortPrizes(List<PrizeInfoBean> prizes) {
        // The copy starts as prizes.size() null slots because Collections.copy needs a destination
        // at least as long as the source; an empty ArrayList would make it throw
        // IndexOutOfBoundsException. The caller's list keeps its order.
        ArrayList<PrizeInfoBean> orderSorted = new ArrayList<PrizeInfoBean>();
        PrizeInfoBean[] tempTicketWins = new PrizeInfoBean[prizes.size()];
        Collections.addAll(orderSorted, tempTicketWins);
        Collections.copy(orderSorted, prizes);
        // Sorting happens only when publicMethod says this lotNo needs it; otherwise the copy
        // keeps the source order.
        if (publicMethod.needSortPrizes(lotNo)) {
            Collections.sort(orderSorted, new PrizeInfoComparator(this));
        }
        return orderSorted;
    }

    protected void scheduleDelayedLoad() {
        // new Handler() binds to the looper of the calling thread; BatchRefreshTask runs 3000 ms
        // later.
        new Handler().postDelayed(new BatchRefreshTask(this), 3000);
    }

    protected void scheduleRefresh(int delay) {
        // pendingRetry replaces the requested delay with 10000 ms.
        if (pendingRetry) {
            delay = 10000;
        }
        new Handler().postDelayed(new DelayedRefreshTask(this), delay);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Every resume requests the batch code and the miss values again; this data request does
        // not go through the requesting guard used in onCurrentBatchCodeResult.
        lotteryService.requestCurrentBatchCode(lotNo, publicMethod.getLotteryType(goldLottery), chartTag);
        loadLotteryData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reuses the views and adapters made by buildMainBalls, buildQianYiBalls and setupAdapter
     * instead of creating new ones, so those must have run first.
     */
    private void refreshBalls(List<PrizeInfoBean> prizes) {
        // The four lotNo branches use the same ball counts as buildMainBalls; an unlisted lotNo
        // changes nothing.
        if ("2001".equals(lotNo)) {
            mainBall.setGoldLottery(goldLottery);
            mainBall.setCurrentBatchCode(currentBatchCode);
            mainBall.initNoticeBall(35, typeOne, prizes, redMissList, redMissStrings, true, "dlt", showMain, showMiss, false);
            secondBall.initNoticeBall(12, typeOne, prizes, blueMissList, blueMissStrings, false, "dlt", showMain, showMiss, false);
            leftBall.initNoticeBall(0, typeOne, prizes, redMissList, redMissStrings, true, "dlt", showMain, showMiss, false);
            mainBall.invalidate();
            secondBall.invalidate();
            leftBall.invalidate();
            chartAdapter.notifyDataSetChanged();
        } else if ("1001".equals(lotNo)) {
            mainBall.setGoldLottery(goldLottery);
            mainBall.setCurrentBatchCode(currentBatchCode);
            mainBall.initNoticeBall(33, typeOne, prizes, redMissList, redMissStrings, true, "ssq", showMain, showMiss, false);
            secondBall.initNoticeBall(16, typeOne, prizes, blueMissList, blueMissStrings, false, "ssq", showMain, showMiss, false);
            leftBall.initNoticeBall(0, typeOne, prizes, redMissList, redMissStrings, true, "ssq", showMain, showMiss, false);
            mainBall.invalidate();
            secondBall.invalidate();
            leftBall.invalidate();
            chartAdapter.notifyDataSetChanged();
        } else if ("1804".equals(lotNo) || "1805".equals(lotNo) || "1806".equals(lotNo) || "1807".equals(lotNo)) {
            mainBall.initNoticeBall(20, typeOne, prizes, redMissList, redMissStrings, true, lotNo, showMain, showMiss, false);
            // The group also refreshes the first-number grid from q3Prizes and baiMissList, so
            // prepareBaiData must have run before this.
            qianYiMainBall.initNoticeBall(20, typeOne, q3Prizes, baiMissList, blueMissStrings, true, lotNo, showMain, showMiss, true);
            leftBall.initNoticeBall(0, typeOne, prizes, redMissList, redMissStrings, true, lotNo, showMain, showMiss, false);
            qianYiLeftBall.initNoticeBall(0, typeOne, q3Prizes, baiMissList, blueMissStrings, true, lotNo, showMain, showMiss, false);
            leftBall.invalidate();
            qianYiMainBall.invalidate();
            qianYiLeftBall.invalidate();
            mainBall.invalidate();
            happyTenAdapter.notifyDataSetChanged();
        } else if ("1003".equals(lotNo)) {
            mainBall.initNoticeBall(30, typeOne, prizes, redMissList, redMissStrings, true, "1003", showMain, showMiss, false);
            leftBall.initNoticeBall(0, typeOne, prizes, redMissList, redMissStrings, true, "1003", showMain, showMiss, false);
            mainBall.invalidate();
            leftBall.invalidate();
            chartAdapter.notifyDataSetChanged();
        }
    }

}
