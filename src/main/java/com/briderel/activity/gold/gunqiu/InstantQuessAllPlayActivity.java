/*
 * Shows one live match's betting page. It reads the match from the launching Intent and builds a
 * "全部" tab plus one tab per comma-separated play code. It then requests that match's odds and
 * fills the current tab's list adapter. Each successful data response refreshes the header,
 * rebuilds the tabs if the set of play codes changed, and restarts a countdown whose ticks are
 * posted to the handler as messages. Bets go from showBetDialog through onBetClick to
 * fillBetRequest and submitBetRequest. Service results are passed to a ResultDispatcher, and
 * errorCode_SUCCESS and errorCode_ERROR branch on the same request-code strings the requests
 * carry.
 */
package com.briderel.activity.gold.gunqiu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.usercenter.ExchangeActivity;
import com.briderel.activity.usercenter.MoneyDetailActivity;
import com.briderel.activity.usercenter.MoneyDetailCommonActivity;
import com.briderel.component.SlidingView;
import com.briderel.component.NoNetworkView;
import com.briderel.component.gunqiu.BetDialog;
import com.briderel.component.gunqiu.InstantQuessBottomLayout;
import com.briderel.component.CommonPopWindow;
import com.briderel.constants.AppConstants;
import com.briderel.constants.GoldLotteryManager;
import com.briderel.controller.service.InstantQuessService;
import com.briderel.controller.service.LotteryService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.controller.service.CountdownService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.model.gunqiu.InstantQuessBean;
import com.briderel.model.gunqiu.InstantQuessPlayBean;
import com.briderel.model.gunqiu.OddsBean;
import com.briderel.model.gunqiu.OddsListBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.NetworkUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;

import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;

import dj.AllPlayAdapter;
import dj.PlayAdapter;
import dj.SinglePlayAdapter;

import callback.BatchCodeCallback;
import callback.UserCenterCallback;
import listener.CountDownListener;
import callback.AnalysisListCallback;
import em.OrderCallback;

import storage.ShellRW;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.inject.InjectView;

/**
 * 滚球投注页面
 */
public class InstantQuessAllPlayActivity extends QmcBaseActivity implements
        View.OnClickListener, ErrorCallback, BatchCodeCallback,
        UserCenterCallback, CountDownListener, AnalysisListCallback,
        OrderCallback {

    /**
     * Message codes for the handler. onUpdateDownCountTime and errorCallBack set the literal
     * values 1, 2 and 3 rather than these names, so a renumbering here must be copied there.
     */
    private static final int MSG_COUNT_DOWN_END = 1;
    private static final int MSG_COUNT_DOWN_TICK = 2;
    private static final int MSG_ERROR = 3;

    /**
     * Page loaded into animationWebView when the network is available.
     */
    String liveLink;

    /**
     * The match passed in the Intent. The day + teamId expression built from it is the key for
     * both the data request and the live-animation button.
     */
    InstantQuessBean instantQuessBean;

    @Inject
    InstantQuessService instantQuessService;

    @Inject
    private CommonPopWindow tipPopup;

    @InjectView(R.id.parentLayout)
    FrameLayout parentLayout;
    View guideView;

    @Inject
    private ShellRW preferenceHelper;

    @Inject
    CountdownService countDownService;

    /**
     * Comma-separated play codes, for example "3020,3022". Each data response's support value is
     * compared with this to decide whether the tabs must be rebuilt.
     */
    private String supportValue;

    @Inject
    private GoldLotteryManager lotteryConstants;

    /**
     * Latest parsed data response. It is also passed to the bet dialog together with the Intent's
     * match bean.
     */
    private InstantQuessPlayBean instantQuessPlayBean;

    /**
     * One entry per play code, unfiltered. The current tab's view of it comes from filterByLotNo.
     */
    List<OddsListBean> oddsList;
    @Inject
    LotteryService betService;

    private String userNo;
    @Inject
    private UserUtils userManager;

    @Inject
    private UserBean userBean;
    @Inject
    private UserCenterService userInfoService;

    @InjectView(R.id.container_all_kind)
    private RelativeLayout containerAllKind;

    @Inject
    private PublicMethod textUtil;

    /**
     * The bet amount fields are 100 times this value: 3 gives "300".
     */
    int betMultiple;

    /**
     * Id of the last created order, read from the bet result and forwarded to the money-detail
     * screen.
     */
    String orderId;
    String batchCode;
    /**
     * Play code of the odds shown in the bet dialog, set by showBetDialog. buildBetCode and
     * fillBetRequest use it.
     */
    String lotNo;

    /**
     * Group and child position of the selected odds in the current tab's adapter data.
     * updateBetDialogCountdown uses them to re-read that odds entry.
     */
    private int selectedGroup;
    private int selectedChild;

    private String selectedBetCode;

    @Inject
    private ErrorHandler errorDialogHelper;

    String orderRequestCode = "instantQuessOrderRequestCode";

    @InjectView(R.id.topSelectBtn)
    private TextView topSelectBtn;

    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;

    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;

    @InjectView(R.id.backFinishBtn)
    private Button backFinishBtn;

    @InjectView(R.id.slidingViewLayout)
    LinearLayout slidingViewLayout;

    @InjectView(R.id.animationLiveBtn)
    private LinearLayout animationLiveBtn;

    @InjectView(R.id.noDataLayout)
    private RelativeLayout noDataLayout;

    /**
     * Codes from supportValue. Tab i (for i of 1 or more) shows playNames[i - 1].
     */
    private String[] playNames;
    /**
     * These arrays run parallel to tabTitles and are indexed by tab, with index 0 being the
     * all-plays tab.
     */
    private ListView[] playListViews;
    private LinearLayout[] playLayouts;
    private RelativeLayout[] noListDataLayouts;

    PlayAdapter[] playAdapters;

    @Inject
    Context context;

    @InjectView(R.id.animationWebView)
    WebView animationWebView;

    @InjectView(R.id.homeTeamName)
    private TextView homeTeamName;
    @InjectView(R.id.guestTeamName)
    private TextView guestTeamName;
    @InjectView(R.id.teamScore)
    private TextView teamScore;
    @InjectView(R.id.matchTime)
    private TextView matchTime;

    @InjectView(R.id.instantQuessBottomLayout)
    private InstantQuessBottomLayout bottomLayout;

    SlidingView slidingView = new SlidingView(InstantQuessAllPlayActivity.this);

    /**
     * Stays empty until buildTabTitles finds a non-empty support value.
     */
    private String[] tabTitles = {};
    private List<String> tabTitleList = new ArrayList<String>();

    private List<View> tabViews = new ArrayList<View>();

    private LayoutInflater layoutInflater = null;

    /**
     * Index into the per-tab arrays. It is reset to 0 whenever the tabs are rebuilt.
     */
    int currentTab = 0;

    private ResultDispatcher resultHandler = new ResultDispatcher(this);

    private String dataRequestCode = "instantQuessAllDataRequestCode";

    private BetDialog betDialog = new BetDialog();

    String countTimeRequestCode = "allPlayCountTimeRequestCode";

    private BetAndGiftPojo betRequest = new BetAndGiftPojo();

    private int defaultIndex = 1;

    /**
     * Blocks a second bet submit while one is pending. submitBetRequest clears it, and a bet
     * success or error sets it again.
     */
    boolean requestEnabled = true;
    ProgressDialog progressDialog = null;
    String infoRequestCode = "InstantQuessInfoRequestCoed";
    private String userInfoRequestCode = "InstantAllUserInfo";
    /**
     * True between onResume and onPause. While false, errorCallBack passes an empty request
     * parameter to the error helper.
     */
    private boolean visibleFlag = true;

    private Handler handler = new InstantHandler(InstantQuessAllPlayActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: callbacks are registered before any request so results have a
        // receiver. parseIntentData must run before initWebView, which reads liveLink, and before
        // initSlidingPages, which needs tabTitles. An exception skips all later steps.
        try {
            this.setContentView(R.layout.instant_quess_all_play_layout);
            layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // Replaces the injected user bean with the one the user manager holds.
            userBean = userManager.getUserBean();

            registerCallbacks();

            parseIntentData();

            initWebView();

            initViews();

            initSlidingPages();

            refreshUserInfo();

            requestInstantQuessData();

            showGuideIfFirstRun();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visibleFlag = true;
        // Registers again on every resume. The first resume therefore repeats the registration
        // done in onCreate.
        registerCallbacks();
        refreshUserInfo();
    }

    private void registerCallbacks() {
        // The casts pick the setCallback overload for each callback interface this activity
        // implements.
        instantQuessService.setCallback((OrderCallback) this);
        instantQuessService.register(this);

        countDownService.setCallback((CountDownListener) this);

        betService.setCallback((BatchCodeCallback) this);
        betService.register(this);

        userInfoService.setCallback((UserCenterCallback) this);
        userInfoService.register(this);
    }


    final void requestInstantQuessData() {
        // Without a network, the retry view is shown and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showNoNetworkView();
        } else {
            instantQuessService.requestAllPlayData(dataRequestCode,
                    instantQuessBean.getDay() + instantQuessBean.getTeamId());
        }
    }

    private void parseIntentData() {
        // If the Intent lacks the match extra, the exception is caught here and supportValue,
        // liveLink and the tab titles stay unset.
        try {
            instantQuessBean = (InstantQuessBean) getIntent().getParcelableExtra("InstantQuessBean");

            supportValue = instantQuessBean.getSupport();
            liveLink = instantQuessBean.getLiveLink();

            buildTabTitles();

            updateMatchInfo(instantQuessBean.getHomeTeam(),
                    instantQuessBean.getGuestTeam(),
                    instantQuessBean.getScore(),
                    instantQuessBean.getDuration(),
                    instantQuessBean.getState(),
                    instantQuessBean.getMatchDate()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildTabTitles() {
        // Example: "3020,3022" gives playNames ["3020","3022"] and three titles: "全部", then each
        // code's mapped name with "全场" removed. A code missing from the map gets an empty title.
        // An empty support value leaves the previous playNames and tabTitles unchanged.
        try {
            if (!TextUtils.isEmpty(supportValue)) {
                playNames = supportValue.split(",");
                tabTitles = new String[playNames.length + 1];
                tabTitles[0] = "全部";
                for (int index = 0; index < playNames.length; index++) {
                    String lotName = lotteryConstants.lotNoNameMap.get(playNames[index]);
                    tabTitles[index + 1] = TextUtils.isEmpty(lotName) ? "" : lotName.replace("全场", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountDown() {
        // The countdown is tagged with countTimeRequestCode, and onUpdateDownCountTime ignores any
        // other code. It is restarted after every data success or failure.
        countDownService.setEnabled(true);
        countDownService.startCountDown(5l, countTimeRequestCode);
    }

    private void updateMatchInfo(String homeName, String guestName, String score, String minute, int state, String beginTime) {
        homeTeamName.setText(emptyToDash(homeName));
        guestTeamName.setText(emptyToDash(guestName));

        // State 0 shows the start time in the score slot, states 2, 4 and 5 show fixed labels, and
        // every other state shows the score and the formatted minute.
        if (state == 0) {
            teamScore.setText(emptyToDash(beginTime));
            matchTime.setText("比赛开始");
        } else if (state == 2) {
            teamScore.setText(emptyToSymbol(score));
            matchTime.setText("中场");
        } else if (state == 4) {
            teamScore.setText(emptyToSymbol(score));
            matchTime.setText("完场");
        } else if (state == 5) {
            teamScore.setText("—:—");
            matchTime.setText("暂停");
        } else {
            teamScore.setText(emptyToSymbol(score));
            matchTime.setText(formatMinute(minute));
        }
    }

    // Appends a minute mark unless the text is special or already has added time
    private String formatMinute(String minute) {
        try {
            // Example: "67" becomes "67'". "45+2", Chinese text and empty text are returned
            // unchanged.
            if (!TextUtils.isEmpty(minute) && !PublicMethod.containsChinese(minute) &&
                    (TextUtils.isEmpty(minute) || !minute.contains("+"))) {
                minute = minute + "'";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minute;
    }


    /**
     * An empty or null name is shown as "-".
     */
    private String emptyToDash(String str) {
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    /**
     * An empty or null score is shown as "—:—", the same placeholder state 5 uses.
     */
    private String emptyToSymbol(String str) {
        return TextUtils.isEmpty(str) ? "—:—" : str;
    }

    private void initWebView() {
        animationWebView.getSettings().setDomStorageEnabled(true);
        animationWebView.getSettings().setDatabaseEnabled(true);
        animationWebView.getSettings().setUseWideViewPort(true);
        // JavaScript and DOM storage are enabled for the animation page. The drawable set next is
        // the view's background behind the page.
        animationWebView.getSettings().setJavaScriptEnabled(true);
        animationWebView.getSettings().setSupportZoom(false);
        animationWebView.setBackgroundColor(0);
        animationWebView.setBackgroundResource(R.drawable.instant_quess_animation_default);

        animationWebView.loadUrl(liveLink);

        if (NetworkUtil.isNetworkAvailable(context)) {
            animationWebView.loadUrl(liveLink);
        } else {
            // Offline, a page bundled in the app's assets is shown instead.
            animationWebView.loadUrl("file:///android_asset/instant_quess_wifi.html");
        }

        animationWebView.setWebViewClient(new DetailHandler(InstantQuessAllPlayActivity.this));
    }

    private void initViews() {
        containerAllKind.setVisibility(View.GONE);
        topSelectBtn.setText("");

        backFinishBtn.setOnClickListener(this);
        topSelectBtn.setOnClickListener(this);
        animationLiveBtn.setOnClickListener(this);

        topSelectBtn.setBackgroundResource(0);

        // Fills the bottom bar from the current user data. The user-info response refreshes it
        // again later.
        bottomLayout.updateBottomValue(userManager);
    }


    /**
     * Must run after buildTabTitles, because every page array is sized from tabTitles.
     */
    final void initSlidingPages() {
        try {
            createPageViews();
            setupSlidingView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupSlidingView() {
        slidingView.init(tabTitles, tabViews, slidingViewLayout,
                13,
                getResources().getColor(R.color.slidingView_title_color));
        setSlidingListener();
        slidingView.setTitleHeight(40.0F);
        // The cursor is one tab wide: a screen width of 1080 with 3 tabs gives 360.
        slidingView.setCursor(textUtil.getScreenWidth() / tabTitles.length, 0, R.drawable.comm_corsor);
        slidingView.setTitleBackground(R.drawable.slidingview_title_bg);
        slidingView.setScrollEnabled(false);
    }

    private void setSlidingListener() {
        slidingView.setOnPageChangeListener(new SlidingListener(InstantQuessAllPlayActivity.this));
    }

    /**
     * Tab 0 returns the same list instance, not a copy. Tab i keeps only the entries whose lotNo
     * equals playNames[i - 1]. With ["3020","3022"], tab 2 keeps only the "3022" entry. If an
     * exception occurs, the entries collected so far are returned.
     */
    List<OddsListBean> filterByLotNo(List<OddsListBean> oddsList) {
        List<OddsListBean> filteredList = new ArrayList<OddsListBean>();
        try {
            if (currentTab == 0) {
                return oddsList;
            }
            String lotNo = playNames[currentTab - 1];
            for (int i = 0; i < oddsList.size(); i++) {
                OddsListBean oddsListBean = oddsList.get(i);
                if (lotNo.equals(oddsListBean.getLotNo())) {
                    filteredList.add(oddsListBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filteredList;
    }

    void updateAdapter(List<OddsListBean> data) {
        // Only the current tab's adapter receives data. Other tabs keep what they last showed
        // until they are current when a response arrives.
        try {
            playAdapters[currentTab].setData(data);
            playAdapters[currentTab].notifyDataSetChanged();
            playListViews[currentTab].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void createPageViews() {
        // Clearing tabViews and recreating every array lets refreshIfSupportChanged rebuild the
        // pages for a new tab count.
        tabViews.clear();
        playLayouts = new LinearLayout[tabTitles.length];
        playListViews = new ListView[tabTitles.length];
        playAdapters = new PlayAdapter[tabTitles.length];
        noListDataLayouts = new RelativeLayout[tabTitles.length];
        for (int index = 0; index < tabTitles.length; index++) {
            playLayouts[index] = (LinearLayout) layoutInflater.
                    inflate(R.layout.instant_quess_slindiing_view_layout, null);
            playListViews[index] = (ListView) playLayouts[index].findViewById(R.id.instantQuessPlayListView);
            noListDataLayouts[index] = (RelativeLayout) playLayouts[index].findViewById(R.id.noListDataLayout);
            // Tab 0 gets the all-plays adapter and the other tabs get the single-play adapter.
            // Each adapter receives its own tab index.
            if (index == 0) {
                playAdapters[index] = new AllPlayAdapter(
                        context, index);
            } else {
                playAdapters[index] = new SinglePlayAdapter(context, index);
            }

            tabViews.add(playLayouts[index]);
            playAdapters[index].setLotteryManager(lotteryConstants);
            playListViews[index].setAdapter(playAdapters[index]);
            playListViews[index].setVisibility(View.VISIBLE);
        }
    }


    private void showNoNetworkView() {
        try {
            NoNetworkView noNetworkView = new NoNetworkView(context);

            View noDataView = noNetworkView.createView(context);
            // The sliding layout is replaced by the current tab's list and empty layout, both
            // hidden, plus the no-network view filling the area.
            slidingViewLayout.removeAllViews();
            // The list is detached from its page first, because a view that still has a parent
            // cannot be added to another layout.
            playLayouts[currentTab].removeAllViews();
            slidingViewLayout.addView(playListViews[currentTab]);
            slidingViewLayout.addView(noListDataLayouts[currentTab]);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            slidingViewLayout.addView(noDataView, layoutParams);

            playListViews[currentTab].setVisibility(View.GONE);
            noListDataLayouts[currentTab].setVisibility(View.GONE);
            // The retry listener is given the no-network view it belongs to.
            noNetworkView.setOnRetryListener(new NoNetworkClickListener(InstantQuessAllPlayActivity.this,
                    noDataView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<OddsListBean> buildOddsList(String odds) {
        // One entry is built per play code, in playNames order. Each entry holds the JSON array
        // stored under that code in the odds string, for example {"3020":[...],"3022":[...]} gives
        // two entries. An exception returns the entries built so far.
        List<OddsListBean> oddsList = new ArrayList<OddsListBean>();
        try {
            for (int index = 0; index < playNames.length; index++) {
                OddsListBean oddsListBean = new OddsListBean();
                List oddsListBeanList = JsonUtils.parseArray(JsonUtils.getString(playNames[index], odds), OddsBean.class);
                oddsListBean.setLotNo(playNames[index]);
                oddsListBean.setDataList(oddsListBeanList);

                oddsList.add(oddsListBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oddsList;
    }

    private void refreshIfSupportChanged() {
        // When the support string changes, the tabs are rebuilt and reset to tab 0, the data is
        // requested again and any open bet dialog is closed, because its selection indexes refer
        // to the old pages.
        if (!supportValue.equals(instantQuessPlayBean.getSupport())) {
            supportValue = instantQuessPlayBean.getSupport();
            slidingViewLayout.removeAllViews();

            buildTabTitles();

            initSlidingPages();

            currentTab = 0;

            requestInstantQuessData();

            dismissBetDialog();
        }
    }

    private void handleInstantQuessResult(ReturnBean data) {
        try {
            // The header is updated before refreshIfSupportChanged, and the odds are built after
            // it, so they use the new playNames. The list update is then filtered for the possibly
            // reset currentTab.
            instantQuessPlayBean = JsonUtils.parseObject(data.getResult(), InstantQuessPlayBean.class);

            updateMatchInfo(instantQuessPlayBean.getHomeTeam(),
                    instantQuessPlayBean.getGuestTeam(),
                    instantQuessPlayBean.getScore(),
                    instantQuessPlayBean.getDuration(),
                    instantQuessPlayBean.getState(),
                    instantQuessPlayBean.getMatchDate()
            );

            refreshIfSupportChanged();

            oddsList = buildOddsList(instantQuessPlayBean.getOdds());
            updateAdapter(filterByLotNo(oddsList));

            // Shows the list and hides both empty-state layouts, undoing what errorCode_ERROR sets
            // after a failed poll.
            playListViews[currentTab].setVisibility(View.VISIBLE);
            noListDataLayouts[currentTab].setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            slidingViewLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBetDialog(int selectedGroup, int selectedChild,
                              String lotNo, OddsBean oddsBean, String selectedBetCode) {
        if (betDialog == null) {
            betDialog = new BetDialog();
        }

        // While the dialog is showing, a new selection is ignored, so the stored indexes keep
        // pointing at the odds the dialog displays.
        if (!betDialog.isShowing()) {
            this.lotNo = lotNo;
            this.selectedGroup = selectedGroup;
            this.selectedChild = selectedChild;
            this.selectedBetCode = selectedBetCode;
            betDialog.attach(parentLayout, context);

            betDialog.setBetData(instantQuessBean, instantQuessPlayBean, lotNo, oddsBean, selectedBetCode);

            betDialog.setShowing(true);

            // The listener is given the selected group index.
            betDialog.setOnBetListener(new BetDialogListener(this, selectedGroup));
        }
    }

    String buildBetCode(OddsBean oddsBean, String hodds,
                                String vodds) {
        String betCode = "";
        try {
            if ("3020".equals(lotNo)) {
                betCode = lotNo + "01-" + batchCode + "(" + oddsBean.getHandicap() + ":" + vodds + "_" + hodds + ")";
            } else if ("3021".equals(lotNo)) {
                betCode = lotNo + "01-" + batchCode + "(" + oddsBean.getHandicap() + ":" + vodds + "_" + hodds + ")";
            } else if ("3022".equals(lotNo)) {
                betCode = lotNo + "01-" + batchCode + "(" + vodds + "_" + hodds + ")";
            } else if ("3023".equals(lotNo)) {
                betCode = lotNo + "01-" + batchCode + "(" + oddsBean.getHandicap() + ":" + vodds + "_" + hodds + ")";
            } else if ("3024".equals(lotNo)) {
                betCode = lotNo + "01-" + batchCode + "(" + vodds + "_" + hodds + ")";
            } else if ("3025".equals(lotNo)) {
                betCode = lotNo + "01-" + batchCode + "(" + vodds + "_" + hodds + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return betCode;
    }

    public void onBetClick(String multiple, String minteMultiples,
                           boolean isStopWhenWin) {
        try {
            // A guest is sent to login with request code 1001. onActivityResult then restores the
            // dialog's bet state.
            if (!userManager.isLogin()) {
                startActivityForResult(
                        new Intent(context, UserLoginActivity.class), 1001);
            } else {
                fillBetRequest(multiple, minteMultiples, isStopWhenWin);
                submitBetRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Code 1001 restores the open dialog whether or not login succeeded. Codes 102 and 103
            // continue to their screens only after a successful login.
            if (requestCode == 1001 && (betDialog != null && betDialog.isShowing())) {
                betDialog.restoreBetState();
            }

            if (resultCode == RESULT_OK && userManager.isLogin()) {
                if (requestCode == 102) {
                    Intent intent = new Intent(context, ExchangeActivity.class);
                    intent.putExtra("goldLottery", true);
                    context.startActivity(intent);
                } else if (requestCode == 103) {
                    Intent intent = new Intent(context, MoneyDetailActivity.class);
                    intent.putExtra("goldLottery", true);
                    intent.putExtra("lotNo", "gq");
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillBetRequest(String multiple, String minteMultiples,
                                boolean isStopWhenWin) {
        // The user number comes from the "addInfo" preferences under "userno", with "" when
        // absent.
        userNo = preferenceHelper.getString("addInfo", "userno", "");
        betRequest.setGolgChargeAmt("0");
        betRequest.setUserno(userNo);
        betRequest.setLotno(lotNo);
        betRequest.setBettype("bet");
        betRequest.setLotmulti("1");
        betRequest.setBatchcode(batchCode);

        // The first argument is sent as the predicted money and the second as the bet code. Batch
        // count and multiple are fixed at "1".
        betRequest.setPredictMoney(multiple);
        betRequest.setBet_code(minteMultiples);
        String singleAmount = 100 * betMultiple + "";
        betRequest.setAmount(singleAmount);

        betRequest.setIsSellWays("1");
        betRequest.setBatchnum("1");
        betRequest.setOneBeiMoney(singleAmount);
        betRequest.setOneAmount(singleAmount);
        betRequest.setAmt(betMultiple);

        // "2" is sent when the user chose to stop on a win. Otherwise the field is empty.
        betRequest.setPrizeOptimizeType(isStopWhenWin ? "2" : "");
    }

    public void submitBetRequest() {
        // requestEnabled is cleared here and set again in handleOrderCreated or errorCode_ERROR,
        // so a double tap sends only one bet.
        if (requestEnabled && betRequest != null) {
            progressDialog = DialogUtils.createProgressDialog(context);
            requestEnabled = false;
            betService.register(this);
            betService.submitBet(betRequest, true, infoRequestCode);
        }
    }

    private void handleOrderCreated(ReturnBean bean) {
        requestEnabled = true;
        // The order id is read from the "id" field of the result JSON. Refreshing the user info
        // afterwards updates the balance in the bottom bar.
        orderId = JsonUtils.getString("id", bean.getResult());
        betDialog.setOrderId(orderId);
        betDialog.showBetSuccess();
        refreshUserInfo();
    }

    private void openMoneyDetail(ReturnBean btype) {
        Intent outIntent = new Intent();
        outIntent.setClass(context, MoneyDetailCommonActivity.class);
        outIntent.putExtra("ReturnBean", btype);
        outIntent.putExtra("orderId", orderId);
        outIntent.putExtra("lotNo", lotNo);
        outIntent.putExtra("Batchcode", batchCode);
        outIntent.putExtra("turnDirection", "puTongBet");
        outIntent.putExtra("goldLottery", true);
        outIntent.putExtra("isLotteryMoneyBuy", false);
        startActivity(outIntent);
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Returns true only when it actually closed the dialog. onKeyDown uses this to decide whether
     * Back should go further.
     */
    private boolean dismissBetDialog() {
        try {
            if (betDialog != null && betDialog.isShowing()) {
                betDialog.dismiss();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back first closes the bet dialog, then the tip popup, and only after that finishes
            // the activity. Other keys are not handled here.
            case KeyEvent.KEYCODE_BACK:
                try {
                    if (!dismissBetDialog()) {
                        if (tipPopup.isShowing()) {
                            tipPopup.dismiss();
                        } else {
                            finishActivity();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.backFinishBtn:
                    finishActivity();
                    break;
                case R.id.animationLiveBtn:
                    // Uses the same day + teamId key as the data request, plus the match id.
                    PublicMethod.openAnimationLive(this, "gq", instantQuessBean.getDay() + instantQuessBean.getTeamId(), instantQuessBean.getMatchId());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildLiveUrl(String userNo, String userToken, String matchId) {
        return AppConstants.liveUrl + userNo
                + "&sign=" + DialogUtils.encode(userToken + "&key=YOUR_SIGN_KEY")
                + "&source=client&safe=true&radarId=" + matchId;
    }

    void updateBetDialogCountdown(long time) {
        // On each tick, the odds at the stored group and child positions are re-read from the
        // current tab's adapter so the dialog shows the latest values. Group 1, child 0 means the
        // second play entry's first odds.
        if (betDialog != null && betDialog.isShowing()) {
            betDialog.updateCountDown(time);
            OddsBean oddsBean = (OddsBean) ((OddsListBean) playAdapters[currentTab].getData()
                    .get(selectedGroup)).getDataList().get(selectedChild);

            betDialog.setBetData(instantQuessBean, instantQuessPlayBean, lotNo, oddsBean, selectedBetCode);
        }
    }

    public void showGuideIfFirstRun() {
        // The flag is stored before the guide is added, so the guide appears only on the first
        // launch even if it is left unfinished.
        if (!preferenceHelper.getBoolean("addInfo", "InstantQuessAllPlayGuid", false)) {
            preferenceHelper.putBoolean("addInfo",
                    "InstantQuessAllPlayGuid", true);
            parentLayout.addView(createFirstGuideView());
        }
    }

    private View createFirstGuideView() {
        guideView = layoutInflater.inflate(R.layout.instant_quess_all_play_guid_first_layout, null);
        ImageView nextLayout = (ImageView) guideView.findViewById(R.id.nextLayout);
        nextLayout.setOnClickListener(new NextGuideClickListener(InstantQuessAllPlayActivity.this));
        guideView.setOnClickListener(new GuideClickListener(InstantQuessAllPlayActivity.this));
        return guideView;
    }

    final View createSecondGuideView() {
        // Replaces guideView with the second guide page.
        guideView = layoutInflater.inflate(R.layout.instant_quess_all_play_guid_two_layout, null);
        ImageView nextLayout = (ImageView) guideView.findViewById(R.id.nextLayout);
        nextLayout.setOnClickListener(new SecondNextListener(InstantQuessAllPlayActivity.this));

        guideView.setOnClickListener(new SecondGuideClickListener(InstantQuessAllPlayActivity.this));
        return guideView;
    }

    public void showPopup(String tips, String btnText) {
        showPopupDialog(tips, btnText);
    }

    private void showPopupDialog(String tips, String btnText) {
        // showPopup only forwards here. The fixed button label is applied after setContent.
        tipPopup.setCancelable(false);
        tipPopup.setContent(tips, btnText);
        tipPopup.showAt(parentLayout);
        tipPopup.setButtonText("我知道了");
        tipPopup.setOnButtonClickListener(new PopupClickListener(InstantQuessAllPlayActivity.this));
    }

    @Override
    public void onInstantQuessListResult(ReturnBean returnBean, String requestCode) {

    }

    @Override
    public void onInstantQuessDataResult(ReturnBean returnBean, String requestCode) {
        // Data results pass to the dispatcher, and errorCode_SUCCESS handles them under
        // dataRequestCode.
        resultHandler.dispatch(returnBean, requestCode, "single");
    }

    @Override
    public void errorCallBack(String code, String errorMsg, String requestParam, String requestCode) {
        // The "1005" error is routed through the handler as MSG_ERROR, carrying the message, code
        // and request code in a Bundle. The services tell the error code first and its message second.
        if ("1005".equals(code)) {
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("message", errorMsg);
            bundle.putString("code", code);
            bundle.putString("requestCode", requestCode);
            msg.setData(bundle);
            msg.what = 3;
            msg.sendToTarget();
        } else {
            // Every other error goes to the shared error helper, along with the current progress
            // dialog so the helper can handle it.
            errorDialogHelper.setProgressDialog(progressDialog);
            errorDialogHelper.setContext((Context) this);
            errorDialogHelper.setErrorCallback((ErrorCallback) this);
            if ("20008".equals(code)) {
                // For "20008", the request parameter is always sent empty, whether or not the page
                // is visible.
                errorDialogHelper.showError(code, errorMsg, "", requestCode);
            } else {
                errorDialogHelper.showError(code, errorMsg, !visibleFlag ? "" : requestParam, requestCode);
            }
        }
    }

    final void refreshUserInfo() {
        // The account request is sent only for a logged-in user with a stored user bean. A guest
        // keeps the bottom bar as initViews set it.
        if (userManager.isLogin()
                && userManager.getUserBean() != null) {
            userInfoService.requestUserAccount(userManager.getUserBean().getUserno(), userInfoRequestCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        visibleFlag = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests and the countdown are cancelled here, so late results do not reach a
        // destroyed activity.
        unregisterCallbacks();
    }

    private void unregisterCallbacks() {
        instantQuessService.unregister(this);
        instantQuessService.cancelRequests();

        betService.unregister(this);
        betService.cancelRequests();

        userInfoService.unregister(this);
        userInfoService.cancelRequests();

        // The countdown is cancelled by the same request code startCountDown used.
        countDownService.cancelCountDown(countTimeRequestCode);
        countDownService.unregister(this);
    }

    @Override
    public void errorCode_SUCCESS(BaseBean result, String requestCode) {
        try {
            // The progress dialog is dismissed for every success, whichever request it belongs to.
            DialogUtils.dismissDialog(progressDialog);
            if (dataRequestCode.equals(requestCode)) {
                // Each successful poll restarts the countdown after the lists are updated.
                handleInstantQuessResult((ReturnBean) result);
                startCountDown();
            } else if (infoRequestCode.equals(requestCode)) {
                handleOrderCreated((ReturnBean) result);
            } else if (!TextUtils.isEmpty(requestCode) &&
                    requestCode.equals(orderRequestCode)) {
                openMoneyDetail((ReturnBean) result);
            } else if (userInfoRequestCode.equals(requestCode) && userManager.isLogin()) {
                // The account from the response is stored in the user bean, which is then saved
                // and shown in the bottom bar. This branch is skipped if the user logged out
                // meanwhile.
                userBean = userManager.getUserBean();
                UserAccountBean account = JsonUtils.parseObject(((ReturnBean) result).getResult(), UserAccountBean.class);
                userBean.setUserAccountBean(account);
                userManager.saveUserBean(userBean);
                bottomLayout.updateBottomValue(userManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> results, String requestCode) {
    }

    @Override
    public void errorCode_ERROR(String errorCode, String code, String errorMsg, String requestCode) {
        try {
            if (dataRequestCode.equals(requestCode)) {
                // A failed poll hides the lists, closes the bet dialog and still restarts the
                // countdown.
                noDataLayout.setVisibility(View.VISIBLE);
                slidingViewLayout.setVisibility(View.GONE);

                dismissBetDialog();

                startCountDown();
            } else if (infoRequestCode.equals(requestCode)) {
                // A failed bet returns the dialog to its editable state and allows a new submit.
                betDialog.restoreBetState();
                progressDialog = null;
                requestEnabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    // A time of -1 marks the end of the countdown
    @Override
    public void onUpdateDownCountTime(long time, String requestCode) {
        // The time is boxed into message.obj for the handler. Ticks for other request codes are
        // dropped.
        if (countTimeRequestCode.equals(requestCode)) {
            Message message = handler.obtainMessage();
            message.obj = time;
            if (time == -1) {
                message.what = 1;
            } else {
                message.what = 2;
            }
            message.sendToTarget();
        }
    }

    @Override
    public void onBatchCodeLoaded(CurrentBatchCodeBean currentBatchCodeBean, int userSaleLotNum, String saleNo) {

    }

    @Override
    public void onPrizeInfoLoaded(List<PrizeInfoBean> prizeInfosList, String betCodeNumFirst, String betCodeNumLast) {

    }

    @Override
    public void onCurrentBatchCode(CurrentBatchCodeBean currentBatchCodeBean, String requestCode) {

    }

    @Override
    public void onBetResult(String errorMessage, ReturnBean returnBean, String requestCode) {
        // Only bet results carrying infoRequestCode are forwarded. The dispatcher passes them to
        // errorCode_SUCCESS, which creates the order.
        if (infoRequestCode.equals(requestCode)) {
            resultHandler.dispatch(returnBean, requestCode, "single");
        }
    }

    @Override
    public void onOrderResult(ReturnBean taskMainCount, String requestCode) {
        // Only results carrying orderRequestCode are forwarded. They lead to the money-detail
        // screen.
        if (!TextUtils.isEmpty(requestCode) && requestCode.equals(orderRequestCode)) {
            resultHandler.dispatch(taskMainCount, requestCode, "single");
        }
    }

    @Override
    public void onOrderError(String errorCode, ReturnBean returnBean) {
    }

    @Override
    public void updatePersonalInfo(ReturnBean personalInfoBean, String requestCode) {
        // Only account results carrying userInfoRequestCode are forwarded, to the user-info branch
        // of errorCode_SUCCESS.
        if (userInfoRequestCode.equals(requestCode)) {
            resultHandler.dispatch(personalInfoBean, requestCode, "single");
        }
    }


}
