/*
 * Shows the draw details of one lottery issue: winning numbers, open time, pool and sales amounts,
 * a prize table and, for codes 4001 and 4002, a match list. onCreate reads lotNo, batchCode and
 * isNotFromNotice from the Intent, sets up the views for that code, registers with
 * NoticeMainService and passes it lotNo and batchCode. Service callbacks are turned into Messages
 * for a Handler, and showDetail renders a NoticeDetailBean in a style chosen by lotNo. The bet
 * button opens the lottery's betting screen or returns RESULT_OK, and the top button opens a play
 * explanation page.
 */
package com.briderel.activity.notice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.activity.lottery.Pl3.PaiLie3;
import com.briderel.activity.lottery.Pl5.PaiLie5;
import com.briderel.activity.lottery.dlt.Dlt;
import com.briderel.activity.lottery.elevenXuanFive.ElevenSelectFive;
import com.briderel.activity.lottery.fc3d.FuCai3D;
import com.briderel.activity.lottery.feelhappyk3.FeelHappyK3;
import com.briderel.activity.lottery.fortunek3.FortuneK3;
import com.briderel.activity.lottery.guangdong11xuan5.GuangDong11xuan5;
import com.briderel.activity.lottery.happyk3.HappyK3;
import com.briderel.activity.lottery.happyssc.HappySsc;
import com.briderel.activity.lottery.hongyun11xuan5.Hongyun11Xuan5;
import com.briderel.activity.lottery.huanle10f.HuanLeTenMin;
import com.briderel.activity.lottery.jiangxi11xuan5.JiangXi11xuan5;
import com.briderel.activity.lottery.jingcai10f.JingCaiTenMin;
import com.briderel.activity.lottery.jingcai11xuan5.JingCai11Xuan5;
import com.briderel.activity.lottery.jingcaik3.JingCaiK3;
import com.briderel.activity.lottery.jixiang11xuan5.JiXiang11Xuan5;
import com.briderel.activity.lottery.k3.OldK3;
import com.briderel.activity.lottery.kl10f.HappyTenMin;
import com.briderel.activity.lottery.klpk.HappyPoker;
import com.briderel.activity.lottery.luckk3.LuckK3;
import com.briderel.activity.lottery.lucky11xuan5.Lucky11Xuan5;
import com.briderel.activity.lottery.newk3.NewK3;
import com.briderel.activity.lottery.newkl10f.NewHappyTenMin;
import com.briderel.activity.lottery.newssc.NewSsc;
import com.briderel.activity.lottery.qlc.SevenFun;
import com.briderel.activity.lottery.qxc.SevenStar;
import com.briderel.activity.lottery.ssc.Ssc;
import com.briderel.activity.lottery.ssq.Ssq;
import com.briderel.activity.lottery.xinjiang11xuan5.XinJiang11xuan5;
import com.briderel.activity.lottery.zc.FootBallMainActivity;
import com.briderel.activity.lottery.zc.FootBallR9Activity;
import com.briderel.adapter.PrizeListAdapter;
import com.briderel.adapter.MatchInfoAdapter;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.HappyPokerLayout;
import com.briderel.component.pojo.OneBallView;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.LocalHtmlLoader;
import com.briderel.controller.service.NoticeMainService;
import com.briderel.model.NoticeDetailBean;
import com.briderel.model.NoticeLotteryBean;
import com.briderel.model.NoticeMainBean;
import com.briderel.model.NoticeMatchInfoDetailBean;
import com.briderel.model.NoticePrizeDetailBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.FileUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.LotteryTypeUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.DensityUtil;

import callback.AnalysisListCallback;
import em.GameDescriptionCallback;
import callback.NoticeMainCallback;

import storage.ShellRW;

import java.net.URLEncoder;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Implements the three callback interfaces so the same instance can be registered with
 * NoticeMainService and with a LocalHtmlLoader.
 */
public class NoticeInfoActivity extends QmcBaseActivity implements View.OnClickListener, NoticeMainCallback, AnalysisListCallback, GameDescriptionCallback {

    private static final int STATE_INITIAL = 0;
    private static final int STATE_LOADING = 1;

    @InjectView(R.id.backFinishBtn)
    private Button backFinishBtn;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectBtn;
    @InjectView(R.id.topImageViewUp)
    private ImageView topImageViewUp;
    @InjectView(R.id.topTitleText)
    private TextView topTitleText;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @InjectView(R.id.imageTopTexture)
    private ImageView imageTopTexture;

    @InjectView(R.id.noticeInfoList)
    private ListView noticeInfoList;
    @InjectView(R.id.footballbetList)
    private ListView footballBetList;

    @InjectView(R.id.textLotteryName)
    private TextView textLotteryName;
    @Inject
    private LotteryManager lotteryManager;
    @InjectView(R.id.textLotteryTerm)
    private TextView textLotteryTerm;
    @InjectView(R.id.textLotteryTime)
    private TextView textLotteryTime;
    @Inject
    private NoticeMainService noticeMainService;
    @Inject
    private Context context;
    /**
     * Created in onCreate through DialogUtils.b.
     */
    ProgressDialog progressDialog = null;
    private String lotNo;
    private String batchCode;//  第 * 期 的期数
    @InjectView(R.id.openNumLayout)
    private LinearLayout openNumLayout;
    @InjectView(R.id.tipLayout)
    private LinearLayout tipLayout;
    /**
     * Created in setupAdapters for every lottery code; showDetail and resetAndReload use it
     * without a null check.
     */
    private PrizeListAdapter prizeAdapter;
    /**
     * Only created for codes 4001 and 4002, so every use is guarded by the same code check and it
     * stays null for other lotteries.
     */
    private MatchInfoAdapter matchInfoAdapter;
    /**
     * requestDetail sends a page request only while this is true.
     */
    private boolean hasMorePages = true;
    /**
     * One-based page number sent by requestDetail as a string; resetAndReload sets it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int pageOffset = 0;

    @Inject
    private PublicMethod publicMethod;
    @InjectView(R.id.textLotteryDate)
    private TextView textLotteryDate;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @InjectView(R.id.salesLayout)
    private LinearLayout salesLayout;
    @InjectView(R.id.textSaleAmount)
    private TextView textSaleAmount;
    @Inject
    private ShellRW shellRW;


    @InjectView(R.id.textPoolAmount)
    private TextView textPoolAmount;

    @InjectView(R.id.textPoolAmountValue)
    private TextView textPoolAmountValue;
    @InjectView(R.id.winInfoScrollView)
    private ScrollView winInfoScrollView;
    @InjectView(R.id.betBtn)
    private TextView betBtn;
    @InjectView(R.id.bottomBarLayout)
    private RelativeLayout bottomBarLayout;
    /**
     * When true, the bet button ends this screen with RESULT_OK instead of opening a betting
     * activity.
     */
    private boolean isNotFromNotice;
    private int redBallBg = R.drawable.notice_main_red_ball_bg;
    private int blueBallBg = R.drawable.notice_main_blue_ball_bg;
    /**
     * Static, so a value set by adjustScale in one instance is seen by all instances and is the
     * base for the next call.
     */
    public static int ballSize = 27;
    public static float scaleFactor = 1.0f;
    /**
     * Indexed by a drawn value minus one, so "1" maps to lucky_dice_1 and "6" to lucky_dice_6.
     */
    private int[] diceDrawables = {R.drawable.lucky_dice_1, R.drawable.lucky_dice_2, R.drawable.lucky_dice_3,
            R.drawable.lucky_dice_4, R.drawable.lucky_dice_5, R.drawable.lucky_dice_6};

    /**
     * Set by configureLottery and passed to PrizeListAdapter, so it must be final before
     * setupAdapters runs.
     */
    private boolean isBallLottery = false;

    /**
     * Stays null for a lotNo that configureLottery does not list; openBetActivity then does
     * nothing.
     */
    private Class targetActivityClass = null;
    /**
     * Built in openActionDetail and sent to ActionDetailActivity as h5PlayExplainParam.
     */
    private String explainParam = "";
    /**
     * Created lazily on the first loadExplainHtml call and kept for later calls.
     */
    private LocalHtmlLoader localHtmlLoader;
    /**
     * Gets what 0 with a NoticeDetailBean in obj from onDetailResult, and what 1 with an error
     * text under "message" from errorCallBack.
     */
    private Handler handler = new NoticeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_info);
        // Must run before setupViews, which reads lotNo and batchCode to choose the layout and
        // title.
        readIntent();
        setupViews();
        progressDialog = DialogUtils.b(this);
        // Registers this activity for results before the request below, so the detail reply has a
        // listener.
        noticeMainService.a((NoticeMainCallback) this);
        noticeMainService.a(lotNo, batchCode);

        noticeMainService.a(this);
        // Paired with qmcActivityManager.b(this) in onDestroy.
        qmcActivityManager.a(this);

        adjustBottomBar();
    }

    // 根据不同分辨率的手机设置球的大小
    private void adjustScale() {
        int width = publicMethod.c();
        if (width >= 1440) {
            // ballSize and scaleFactor are static, so every instance shares them; here ballSize is
            // set from the base size of 27. width / 1440 is integer division: a width of 1440
            // to 2879 px gives a factor of 1 and leaves 27 as 27, while 2880 px turns 27 into 54.
            // Widths under 480 px reset ballSize to 27.
            ballSize = 27 * (width / 1440);
            scaleFactor = 0.45833334f;
        } else if (width >= 1080) {
            // This branch covers widths 1080 to 1439, so width / 1080 is always 1 and ballSize
            // keeps its current value, e.g. 27 after a prior call that set it to 27.
            ballSize = ballSize * (width / 1080);
            scaleFactor = 0.5833333f;
        } else if (width >= 720) {
            // Covers 720 to 1079 px; the quotient is always 1, so ballSize is unchanged.
            ballSize = ballSize * (width / 720);
            scaleFactor = 0.75f;
        } else if (width >= 480) {
            // Covers 480 to 719 px; the quotient is always 1, so ballSize is unchanged.
            ballSize = ballSize * (width / 480);
            scaleFactor = 1.0f;
        } else {
            ballSize = 27;
            scaleFactor = 0.5f;
        }
    }

    public void setupViews() {

        topImageViewUp.setVisibility(View.GONE);
        topTitleText.setVisibility(View.GONE);
        // Codes 4001 and 4002 get no play explanation button.
        if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
            topSelectBtn.setVisibility(View.GONE);
        } else {
            topSelectBtn.setVisibility(View.VISIBLE);
        }
        topSelectBtn.setText("玩法说明");
        //开奖详情导航栏不显示
        imageTopTexture.setVisibility(View.GONE);
        topCenterLayout.setVisibility(View.VISIBLE);
        topCenterTitle.setVisibility(View.VISIBLE);
        topCenterTitle.setText("彩种期次详情");
        // Shows the issue number as 第<batchCode>期; a missing extra gives the text 第null期.
        textLotteryTerm.setText("第" + batchCode + "期");
        // select lottery 判断开奖详情中是哪个
        configureLottery();
        // Must come after configureLottery, because the prize adapter is built with the
        // isBallLottery value it sets.
        setupAdapters();

        bindClickListeners();
    }

    private void readIntent() {
        Intent intent = getIntent();
        lotNo = intent.getStringExtra("lotNo");
        batchCode = intent.getStringExtra("batchCode");
        isNotFromNotice = intent.getBooleanExtra("isNotFromNotice", false);
    }

    private void configureLottery() {
        // Hidden by default; only codes 1001, 2001, 4001, 4002, 2004 and 1003 show the sales row
        // below.
        salesLayout.setVisibility(View.GONE);
        if ("1001".equals(lotNo)) {
            textLotteryDate.setVisibility(View.VISIBLE);
            textLotteryDate.setText("");
            salesLayout.setVisibility(View.VISIBLE);

            targetActivityClass = Ssq.class;
        } else if ("1008".equals(lotNo)) {

            // isBallLottery stays false for 1001, 2001, 4001, 4002, 2004, 1003 and any unlisted
            // code.
            isBallLottery = true;
            targetActivityClass = OldK3.class;
        } else if ("1009".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = NewK3.class;
        } else if ("1011".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = HappyK3.class;
        } else if ("1010".equals(lotNo)) {


            isBallLottery = true;
            targetActivityClass = LuckK3.class;
        } else if ("1012".equals(lotNo)) {
            isBallLottery = true;
            targetActivityClass = FortuneK3.class;
        } else if ("1015".equals(lotNo)) {
            isBallLottery = true;
            targetActivityClass = JingCaiK3.class;
        } else if ("1016".equals(lotNo)) {
            isBallLottery = true;
            targetActivityClass = FeelHappyK3.class;
        } else if ("2001".equals(lotNo)) {
            textLotteryDate.setVisibility(View.VISIBLE);
            salesLayout.setVisibility(View.VISIBLE);

            targetActivityClass = Dlt.class;
        } else if ("2006".equals(lotNo)) {

            isBallLottery = true;

            targetActivityClass = JiangXi11xuan5.class;
        } else if ("2007".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = ElevenSelectFive.class;
        } else if ("2801".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = XinJiang11xuan5.class;
        } else if ("2802".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = GuangDong11xuan5.class;
        } else if ("2009".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = HappyPoker.class;
        } else if ("1007".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = Ssc.class;

        } else if ("1014".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = HappySsc.class;

        } else if ("1013".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = NewSsc.class;
        } else if ("1804".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = HappyTenMin.class;
        } else if ("1805".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = NewHappyTenMin.class;
        } else if ("1806".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = HuanLeTenMin.class;
        } else if ("1807".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = JingCaiTenMin.class;
        } else if ("4001".equals(lotNo)) {
            salesLayout.setVisibility(View.VISIBLE);
            // The football codes show sales but no pool amount.
            textPoolAmount.setVisibility(View.GONE);
            textPoolAmountValue.setVisibility(View.GONE);

            targetActivityClass = FootBallMainActivity.class;
        } else if ("4002".equals(lotNo)) {
            salesLayout.setVisibility(View.VISIBLE);
            textPoolAmount.setVisibility(View.GONE);
            textPoolAmountValue.setVisibility(View.GONE);

            targetActivityClass = FootBallR9Activity.class;
        } else if ("1002".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = FuCai3D.class;
        } else if ("2002".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = PaiLie3.class;
        } else if ("2003".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = PaiLie5.class;
        } else if ("2004".equals(lotNo)) {

            salesLayout.setVisibility(View.VISIBLE);
            targetActivityClass = SevenStar.class;
        } else if ("1003".equals(lotNo)) {

            salesLayout.setVisibility(View.VISIBLE);
            targetActivityClass = SevenFun.class;
        } else if ("2803".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = Lucky11Xuan5.class;
        } else if ("2804".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = JingCai11Xuan5.class;
        } else if ("2806".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = JiXiang11Xuan5.class;
        } else if ("2805".equals(lotNo)) {

            isBallLottery = true;
            targetActivityClass = Hongyun11Xuan5.class;
        }

        textLotteryName.setText(lotteryManager.a(lotNo));
        // Replaces the generic title set in setupViews with the lottery's name followed by 期次详情.
        topCenterTitle.setText(lotteryManager.a(lotNo) + "期次详情");
    }

    private void setupAdapters() {
        prizeAdapter = new PrizeListAdapter(context, lotNo, isBallLottery);
        noticeInfoList.setAdapter(prizeAdapter);

        // Match list adapter is built only for the football codes, matching the guards in
        // showDetail, parseDetailLists and resetAndReload.
        if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
            matchInfoAdapter = new MatchInfoAdapter(context);
            footballBetList.setAdapter(matchInfoAdapter);
        }

    }

    private void requestDetail() {
        if (hasMorePages) {
            // Page index and size go to the service as strings; nothing is sent when hasMorePages
            // is false.
            noticeMainService.a(lotNo, Integer.toString(pageIndex), Integer.toString(pageSize));
        }
    }

    private void bindClickListeners() {
        backFinishBtn.setOnClickListener(this);
        betBtn.setOnClickListener(this);
        topSelectBtn.setOnClickListener(this);
    }

    /**
     * Fills every detail view from one NoticeDetailBean; the adapters are refreshed after their
     * lists have been replaced.
     */
    void showDetail(NoticeDetailBean detailBean) {
        showWinCode(detailBean);
        parseDetailLists(detailBean.getPrizeDetail(), detailBean.getMatchInfoDetail());
        // For 1001 and 2001 only the text before the first space of the open time is shown, so "A
        // B" becomes "A"; other codes show the full value.
        if (!"1001".equals(lotNo) && !"2001".equals(lotNo)) {
            textLotteryTime.setText(detailBean.getOpenTime());
        } else {
            textLotteryTime.setText(detailBean.getOpenTime().split(" ")[0]);
        }

        textPoolAmountValue.setText(DialogUtils.e(detailBean.getPoolAmount()));
        textSaleAmount.setText(DialogUtils.e(detailBean.getSaleAmount()));

        prizeAdapter.notifyDataSetChanged();
        if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
            matchInfoAdapter.notifyDataSetChanged();
        }

        // Scrolls back to the top so a new detail is seen from its start.
        winInfoScrollView.fullScroll(ScrollView.FOCUS_UP);

    }

    private void parseDetailLists(String prizeDetail, String mDetail) {
        List<NoticePrizeDetailBean> prizeDetailBeans = (List<NoticePrizeDetailBean>) JsonUtils.b(prizeDetail, NoticePrizeDetailBean.class);
        List<NoticeMatchInfoDetailBean> matchInfoDetailBeans = (List<NoticeMatchInfoDetailBean>) JsonUtils.b(mDetail, NoticeMatchInfoDetailBean.class);
        // A null prize list leaves the adapter's current data in place.
        if (prizeDetailBeans != null) {
            prizeAdapter.a(prizeDetailBeans);
        }
        if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
            // For the football codes the match list is passed on even when parsing returned null.
            matchInfoAdapter.a(matchInfoDetailBeans);
        }
    }

    private void showWinCode(NoticeDetailBean detailBean) {
        // PublicMethod.r turns the win code into a list of String arrays, one group per array,
        // which showWinNumbers lays out.
        List<String[]> result = PublicMethod.r(detailBean.getWinCode());
        showWinNumbers(result, detailBean);
    }

    private void showWinNumbers(List<String[]> result, NoticeDetailBean detailBean) {
        // Clears earlier numbers so repeated results do not stack in the layout.
        openNumLayout.removeAllViews();
        if (result.size() != 0) {
            // Checked before the code comparisons below, so when it is true it decides the layout
            // for that lotNo.
            if (LotteryTypeUtil.c(lotNo)) {
                addBallViews(result);
            } else if ("2009".equals(lotNo)) {
                openNumLayout.removeAllViews();
                HappyPokerLayout happyPokerLayout = new HappyPokerLayout(context);
                openNumLayout.addView(happyPokerLayout);
                // The poker layout gets the raw win code instead of the parsed groups.
                happyPokerLayout.setPokerShow(detailBean.getWinCode());
            } else if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
                addZcWinCodes(result);
            } else {
                addTextBalls(result);
                // Passes the try code to PublicMethod.a with the same layout after the number
                // views are added.
                PublicMethod.a(lotNo, openNumLayout, detailBean.getTryCode(), NoticeInfoActivity.this);

            }
        } else {
            // An empty result means no numbers yet, so a waiting text is shown and the try code is
            // still passed on.
            showWaitingText();
            PublicMethod.a(lotNo, openNumLayout, detailBean.getTryCode(), NoticeInfoActivity.this);

        }

    }

    private void addTextBalls(List<String[]> result) {

        // Updates the static ballSize and scaleFactor before the views are built.
        adjustScale();

        int width = publicMethod.a(29.0F);
        // One LayoutParams object is shared by every ball added in this loop.
        LinearLayout.LayoutParams ballLayoutParams = new LinearLayout.LayoutParams(width, width);

        // Groups are added from last to first. With three groups the order is group 2 (blue),
        // group 1 (red) and group 0 (blue).
        for (int i = result.size() - 1; i >= 0; i--) {
            for (int j = 0; j < result.get(i).length; j++) {
                TextView text = new TextView(context);
                text.setText(result.get(i)[j]);
                text.setTextSize(15);
                text.setIncludeFontPadding(false);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(Color.WHITE);

                // Only the group at index 1 gets the red background, and every other group is
                // blue.
                if (i == 1) {
                    text.setBackgroundResource(redBallBg);
                } else {
                    text.setBackgroundResource(blueBallBg);
                }
                int leftMargin, rightMargin;
                leftMargin = rightMargin = DensityUtil.a(5.0F, context);
                ballLayoutParams.setMargins(leftMargin, 0, rightMargin, 0);
                openNumLayout.addView(text, ballLayoutParams);
            }
        }
    }


    private void showWaitingText() {
        TextView waitingText = new TextView(context);
        LinearLayout.LayoutParams waitingTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        waitingText.setLayoutParams(waitingTextParams);
        waitingText.setText("等待开奖...");
        // Reads the gray2 colour through Resources.getColor.
        waitingText.setTextColor(context.getResources().getColor(R.color.gray2));
        waitingText.setTextSize(14);
        openNumLayout.addView(waitingText);

    }

    private void addBallViews(List<String[]> result) {
        adjustScale();
        int width = publicMethod.a(29.0F);
        int leftMargin, rightMargin;
        leftMargin = rightMargin = DensityUtil.a(5.0F, context);
        LinearLayout.LayoutParams ballLayoutParams = new LinearLayout.LayoutParams(width, width);
        // Margins are set once here because all balls share these params.
        ballLayoutParams.setMargins(leftMargin, 0, rightMargin, 0);

        for (int i = result.size() - 1; i >= 0; i--) {
            for (int j = 0; j < result.get(i).length; j++) {
                OneBallView oneBallView = new OneBallView(context);
                // Each value must parse to an integer from 1 to 6. Anything else throws from
                // parseInt or from the array index.
                setBallBackground(result.get(i)[j], oneBallView);
                openNumLayout.addView(oneBallView, ballLayoutParams);
            }
        }

    }

    /**
     * Draws each football result value on a fixed 17 by 24 tile with 2 margins on each side,
     * groups from last to first.
     */
    private void addZcWinCodes(List<String[]> result) {
        LinearLayout.LayoutParams ballParams = new LinearLayout.LayoutParams((int) publicMethod.a(17.0F),
                publicMethod.a(24.0F));
        ballParams.leftMargin = (int) publicMethod.a(2.0F);
        ballParams.rightMargin = (int) publicMethod.a(2.0F);
        for (int i = result.size() - 1; i >= 0; i--) {
            for (int j = 0; j < result.get(i).length; j++) {
                TextView textBalls = new TextView(context);
                textBalls.setGravity(Gravity.CENTER);
                // The size from publicMethod.a(5.0F) is passed to setTextSize.
                textBalls.setTextSize(publicMethod.a(5.0F));
                textBalls.setText(result.get(i)[j]);
                textBalls.setTextColor(Color.WHITE);

                textBalls.setBackgroundResource(R.drawable.zc_wincode_bg);
                openNumLayout.addView(textBalls, ballParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.betBtn:
                // When opened with isNotFromNotice, the caller gets RESULT_OK and no betting
                // screen is started from here.
                if (isNotFromNotice) {
                    setResult(RESULT_OK);
                    NoticeInfoActivity.this.finish();
                } else {
                    openBetActivity();
                }
                break;
            case R.id.backFinishBtn:
                back();
                break;
            case R.id.topSelectBtn:
                // The button is hidden for 4001 and 4002, so only other codes reach this path.
                openActionDetail();
                break;
            default:
                break;
        }
    }

    private void back() {
        this.finish();
    }


    private void openBetActivity() {
        if (targetActivityClass != null) {
            // Starts the betting activity chosen in configureLottery, with no extras.
            Intent intent = new Intent(context, targetActivityClass);
            startActivity(intent);
        }
    }

    private void resetAndReload() {
        // Clears the adapters' lists in place and refreshes before requesting page 1 again.
        prizeAdapter.a().clear();
        prizeAdapter.notifyDataSetChanged();

        if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
            matchInfoAdapter.a().clear();
            matchInfoAdapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        requestDetail();
    }

    /**
     * Ignored on this screen; only detail results and errors are handled.
     */
    @Override
    public void onNoticeMainResult(NoticeMainBean mainBean, ReturnBean returnBean) {
    }

    @Override
    public void onLotteryListResult(List<NoticeLotteryBean> lotteryBeans, ReturnBean returnBean) {
    }

    @Override
    public void onDetailResult(NoticeDetailBean detailBean, ReturnBean returnBean) {

        // Results are handed to the Handler instead of updating views here. The ReturnBean is not
        // passed on.
        Message msg = handler.obtainMessage();
        msg.obj = detailBean;
        msg.what = 0;
        msg.sendToTarget();
    }

    @Override
    public void errorCallBack(String url, String exceptionStr, String jsonStr, String errorCallbackMethod) {
        // The exception text travels in the message's data Bundle under "message", with what set
        // to 1.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("message", exceptionStr);
        msg.setData(bundle);
        msg.what = 1;
        msg.sendToTarget();
    }

    /**
     * Maps a drawn value to a die face, e.g. "3" gives index 2, which is lucky_dice_3.
     */
    private void setBallBackground(String result, OneBallView ballView) {
        ballView.setBackgroundResource(diceDrawables[(Integer.parseInt(result) - 1)]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate so the service and manager stop referring to
        // this finished activity.
        noticeMainService.b(this);
        noticeMainService.f();
        qmcActivityManager.b(this);
    }

    private void adjustBottomBar() {
        publicMethod.a(bottomBarLayout);
    }

    private void openActionDetail() {
        try {
            Intent intent = new Intent(this, ActionDetailActivity.class);
            // The game data is read from the file cache first, and the "addInfo" store is the
            // fallback when that is empty.
            String lotteryGameData = FileUtils.c(this, lotNo + "lottery_game_data");

            if (TextUtils.isEmpty(lotteryGameData)) {
                lotteryGameData = shellRW.a("addInfo", lotNo + "lottery_game_data", "");
            }

            if (!TextUtils.isEmpty(lotteryGameData)) {
                try {
                    // URL-encoded as UTF-8 before being put into the explain parameter. If
                    // encoding fails, the raw text is kept.
                    lotteryGameData = URLEncoder.encode(lotteryGameData, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when both sources are empty, so the parameter is built with an empty
                // string.
                lotteryGameData = "";
            }
            String leXuanShowOrHideValue = shellRW.a("addInfo", lotNo + "leXuanShowOrHideKey", "");

            intent.putExtra("linkUrl", PublicMethod.B(lotNo));
            // Built with the first argument 0, the lottery code, the encoded game data and the
            // flag read above.
            explainParam = PublicMethod.a(0, lotNo, lotteryGameData, leXuanShowOrHideValue);
            intent.putExtra("lotNo", lotNo);
            // Starts the local HTML load for this lottery before the explanation screen is
            // launched.
            loadExplainHtml(lotNo);
            intent.putExtra("h5PlayExplainParam", explainParam);
            intent.putExtra("isLoadLocalHtml", true);
            startActivity(intent);
        } catch (Exception e) {
            // Any failure while building the Intent is logged and no screen is opened.
            e.printStackTrace();
        }
    }


    /**
     * LocalHtmlLoader 加载
     */
    private void loadExplainHtml(String lotNo) {
        try {
            // The callback is registered only once, when the loader is first made, while the store
            // and context below are set on every call.
            if (localHtmlLoader == null) {
                localHtmlLoader = new LocalHtmlLoader();
                localHtmlLoader.a((GameDescriptionCallback) NoticeInfoActivity.this);
            }

            localHtmlLoader.a(shellRW);
            localHtmlLoader.a((Context) this);
            // lotNo is passed as both arguments.
            localHtmlLoader.a(lotNo, lotNo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives key and value from the LocalHtmlLoader registered in loadExplainHtml.
     */
    @Override
    public void updateLotteryGameDescription(String key, String value) {
        try {
            lotNo.equals(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
