/*
 * Screen that turns a lottery selection into a multi-issue chase plan: for each issue it searches
 * for the first multiple, counting up from a start multiple, whose accumulated cost still meets a
 * target profit rate or target profit amount, and then lets the user buy that plan. Three tabs
 * hold a 10-issue plan, a 20-issue plan and a user-tuned plan. Each tab has its own list, adapter
 * and ListView in parallel arrays indexed by currentTab. A plan request needs the current batch
 * code, so requestTrackNumbers fetches that code instead while batchCode is empty. The tab's list
 * response then feeds buildTrackList and showTrackResult. Paying runs tryBet, then a user-info
 * request, then a balance check that leads to order confirmation or recharge, and canRequestBet
 * keeps these requests from overlapping.
 */
package com.briderel.activity.buy.high;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.activity.buy.zixuan.AddView;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.gold.GoldOrderForCashActivity;
import com.briderel.activity.setting.PlayDescriptionActivity;
import com.briderel.adapter.TrackNumberAdapter;
import com.briderel.application.NumberBasket;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.SlidingView;
import com.briderel.component.tablayout.TabStyle;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.LotteryService;
import com.briderel.controller.service.TrackNumberService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.TrackNumberBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.BindPayPwdActivity;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.util.ClickStatUtils;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;
import com.umeng.analytics.MobclickAgent;

import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import callback.TrackNumberCallback;
import callback.UserCenterCallback;
import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import http.HttpCommonInterface;
import storage.ShellRW;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 智能追号
 */
public class IntelligentTrackingNumber extends QmcBaseActivity implements View.OnClickListener, ErrorCallback,
        BatchCodeCallback, TrackNumberCallback, UserCenterCallback, AnalysisListCallback {

    protected static final int TAB_ONE = 1;
    protected static final int TAB_TWO = 2;
    protected static final int TAB_THREE = 3;

    /**
     * Row with the stop-after-win checkbox; switchTab hides it while tab 2 shows its settings form
     * and shows it in every other state.
     */
    @InjectView(R.id.stopLayout)
    private RelativeLayout stopLayout;

    private ImageView minusMultipleBtn;
    TextView multipleText;
    private ImageView addMultipleBtn;
    private ImageView minusIssueBtn;
    EditText issueCountEdit;
    private ImageView addIssueBtn;
    private ImageView lowestRateBtn;
    private ImageView lowestProfitBtn;
    EditText customProfitEdit, customProfitRateEdit;
    LinearLayout readjustmentLayout;
    private TextView unitView;
    /**
     * Bet being assembled: assigned from numberBasket in onCreate, filled by fillBetInfo before
     * submission and set to null after a successful bet, which is why requestBet, getBatchDesc and
     * releaseResources test it for null.
     */
    private BetAndGiftPojo betPojo;
    private String hasPayPwd;

    @InjectView(R.id.slidingViewLayout)
    protected LinearLayout slidingViewLayout;

    /**
     * Result code from the batch-code callback; -1, 0 and any other value map to handler messages
     * 1, 2 and 3.
     */
    int batchCodeResult;
    /**
     * Prize values from the intent, parsed as integers by the yield code. A length of 2 means a
     * lower and an upper prize, and every calculation then works out both ends; any other length
     * uses only element 0.
     */
    private String[] prix;
    /**
     * Accumulated input of the last row of the current tab's plan, as a decimal string. It is
     * parsed with Long.valueOf when betting, so it must hold a number by then; getTotalAmount
     * reads an empty value as 0.
     */
    private String totalAmount;
    private String originalBetCode;
    private boolean isContinueBuy;
    /**
     * Only element 0 is read: when it parses to 0 or less, the searches skip the lower-prize test
     * and extractYieldNumber takes the last segment instead of the second.
     */
    private String[] profitArray;
    /**
     * Current issue code from the batch-code callback; while it is empty requestTrackNumbers asks
     * for it instead of asking for a plan.
     */
    protected String batchCode;
    @Inject
    private CommonPopWindow commonPopWindow;
    @Inject
    private HttpCommonInterface httpCommonInterfance;
    @InjectView(R.id.topImageViewUp)
    private ImageView topImageUp;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectBtn;
    @InjectView(R.id.settingBtn)
    private Button settingBtn;
    @InjectView(R.id.topTitleText)
    private TextView topTitleText;
    @Inject
    private LotteryManager lotteryManager;
    @Inject
    private LotteryService lotteryService;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @Inject
    private NumberBasket numberBasket;
    @InjectView(R.id.backFinishBtn)
    private Button backFinishBtn;
    @InjectView(R.id.stopZhuihaoHelpLayout)
    private ImageView stopHelpIcon;
    @Inject
    PublicMethod publicMethod;
    @InjectView(R.id.returnBtn)
    private TextView returnBtn;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @Inject
    protected ErrorHandler qmcErrorHandler;
    @InjectView(R.id.checkBetNumber)
    private TextView checkBetNumberBtn;
    @InjectView(R.id.timeLayout)
    private TextView timeText;
    @Inject
    private ShellRW shellRW;
    @InjectView(R.id.yingLiDescribeText)
    private TextView profitDescribeText;
    @Inject
    private TrackNumberService trackNumService;
    @InjectView(R.id.imageTopTexture)
    private ImageView topTextureImage;
    @Inject
    private UserBean userBean;
    @Inject
    private UserCenterService userCenterService;
    @Inject
    UserUtils userUtils;
    @InjectView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @InjectView(R.id.betBtn)
    TextView betBtn;
    @InjectView(R.id.stopChasingCheckBox)
    private CheckBox stopChasingCheckBox;
    @InjectView(R.id.betZhuShu)
    private TextView betZhuShuText;
    @InjectView(R.id.betAmount)
    private TextView betAmountText;
    com.briderel.recharge.component.PayDialog balanceDialog = null;
    /**
     * Constructed during field initialisation with this activity; initSlidingView configures it
     * once the pages exist.
     */
    SlidingView slidingView = new SlidingView(this);
    /**
     * Titles for tabs 0, 1 and 2, in the order initPages adds the pages; tabBackgrounds and
     * tabIdentifiers follow the same order.
     */
    private String[] tabTitles = { "追10期", "追20期", "调整方案" };
    private int[] tabBackgrounds = { R.drawable.sliding_title_left, R.drawable.sliding_title_midle,
            R.drawable.sliding_title_right };
    private List<View> pageViews = new ArrayList<View>();
    private LayoutInflater inflater = null;
    Context context = this;
    /**
     * trackAdapters, trackListViews and trackLists are parallel arrays indexed by tab (0 = 10
     * issues, 1 = 20 issues, 2 = readjusted plan); a trackLists entry stays null until that tab's
     * first plan arrives.
     */
    private TrackNumberAdapter[] trackAdapters = new TrackNumberAdapter[3];
    ListView[] trackListViews = new ListView[3];
    List[] trackLists = new ArrayList[3];
    /**
     * Set to true by switchTab(2) and to false for tabs 0 and 1; it decides what the return and
     * bet buttons do.
     */
    private boolean isReadjusting = false;//是否在调整中
    /**
     * Issue count for tab 2 only; the steppers keep it between 1 and 99999, while tabs 0 and 1 use
     * zhuiIssueNum.
     */
    public int issueCount = 10;
    private String batchCodeRequestCode = "batchcodeRequestCode";
    String lotno = "";
    protected ProgressDialog progressDialog = null;
    private ProgressDialog trackProgressDialog = null;
    protected ResultDispatcher personalInfoHandler = new ResultDispatcher(this);
    boolean isReady = true;
    /**
     * Issue count sent with every plan request and used for tabs 0 and 1; switchTab sets it to 10
     * or 20, and saveInputValues sets it to the value typed on the readjust form.
     */
    String zhuiIssueNum = "10";
    /**
     * Target profit rate in percent (default 30) and target profit amount. An empty
     * lowestProfitValue is the mode flag read across the class: empty means the plan targets a
     * rate, non-empty means it targets an amount.
     */
    private String lowestRateValue = "30", lowestProfitValue = "";
    /**
     * Start multiple for the plan search, 1 for cash and 10 for gold; readjustMultiple is the
     * start used while the readjust form is still visible.
     */
    int multipleCount = 1;
    private int readjustMultiple = 1;
    /**
     * Tag prefix for plan requests; the current tab index is appended, and a response is matched
     * against the tab that is selected when it arrives.
     */
    private String codeListRequestCode = "codeListRequestCode";
    private String zhuShu = "";
    /**
     * Index of the selected tab; the summary, limit, bet and refresh code all read
     * trackLists[currentTab].
     */
    int currentTab = 0;
    /**
     * tabEnabled and tabChanged hold one flag per tab; updateTabState clears tabEnabled entries
     * after a plan is shown, and onTrackListRefresh clears tabChanged after a refresh.
     */
    boolean[] tabEnabled = { true, true, true };
    private String requestTag = "IntelligentTrackingNumber";
    private boolean isLowestProfitTotal = false;
    private static final int TAB_COUNT = 4;
    boolean[] tabChanged = { true, true, true };
    /**
     * Set to false by a failing plan search or limit check and back to true at the end of
     * showTrackResult; tryBet only continues while it is true.
     */
    boolean canSubmit = true;
    private String customProfitValue = "", customProfitRateValue = "";
    /**
     * Set by showErrorAndReset when a plan search fails and cleared at the start of
     * showTrackResult; updateTabState changes nothing while it is set.
     */
    boolean hasError = false;
    /**
     * Copied into the bet only when fillBetInfo is called with true.
     */
    String encPassword = "";
    /**
     * Amount threshold for isBelowFreeLimit; it is 600 until loadFreeSetting replaces it with the
     * stored setting.
     */
    private long freeAmountLimit = 600;
    String[] tabIdentifiers = { "Z10_qi", "Z20_qi", "Tz_fangan" };
    String userNo = "";
    boolean isLocked = false;
    boolean goldLottery = false;
    private String unitName = "元";
    /**
     * Per-issue and whole-plan amount limits in the plan's unit: 200000 and 500000 for cash,
     * raised tenfold for gold in readIntentExtras.
     */
    private int singleAmountLimit = 200000;
    private int totalAmountLimit = 500000;
    private String userInfoRequestCode = "IntelligentTrackingNumberUserInfo";
    boolean isBetRunning = false;
    boolean isRequesting = false;
    /**
     * Guards against overlapping user-info and bet requests: cleared before each request, and set
     * again when user info arrives or when an error callback for either request arrives.
     */
    boolean canRequestBet = true;
    /**
     * Handler that receives messages 1 to 3 from the batch-code callback and message 4 from
     * errorCallBack.
     */
    private Handler messageHandler = new TrackHandler(this);

    /**
     * Wires the screen in a fixed order. This activity is passed to the three services before
     * requestBatchCode can be answered. lotno and the intent extras are read before the pages,
     * because the adapters take lotno and gold mode changes the form defaults. The first
     * batch-code request goes out last. Any exception is only printed, which leaves the screen
     * partly built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intelligent_track_number_layout);
        try {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every later step fills and submits this bet; lotno is read from it just below.
            betPojo = numberBasket.g();
            lotteryService.a((BatchCodeCallback) this);
            lotteryService.a(this);
            trackNumService.a((TrackNumberCallback) this);
            trackNumService.a(this);
            userCenterService.a((UserCenterCallback) this);
            userCenterService.a(this);
            lotno = betPojo.getLotno();
            readIntentExtras();
            initTopBar();
            initPages();
            requestBatchCode();
            qmcActivityManager.a(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the plan inputs passed in the intent. Gold mode switches the unit to beans, starts
     * multiples at 10 and raises both amount limits tenfold, so this must run before the pages are
     * built and before any search.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        zhuShu = intent.getStringExtra("zhuShu");
        prix = intent.getStringArrayExtra("prix");
        profitArray = intent.getStringArrayExtra("profitArray");
        originalBetCode = intent.getStringExtra("originalBetCode");
        isContinueBuy = intent.getBooleanExtra("isContinueBuy", false);
        goldLottery = intent.getBooleanExtra("goldLottery", false);
        if (goldLottery) {
            unitName = "金豆";
            multipleCount = 10;
            readjustMultiple = 10;
            singleAmountLimit = 2000000;
            totalAmountLimit = 5000000;
        }
    }

    /**
     * Creates the payment dialog, leaves only the centred title and the help button visible in the
     * top bar, and routes the six buttons it handles to onClick.
     */
    private void initTopBar() {

        balanceDialog = new com.briderel.recharge.component.PayDialog(this);
        topImageUp.setVisibility(View.GONE);
        topSelectBtn.setVisibility(View.GONE);
        topTextureImage.setVisibility(View.GONE);
        settingBtn.setVisibility(View.VISIBLE);
        settingBtn.setBackgroundResource(R.drawable.buy_lottery_help);
        topCenterLayout.setVisibility(View.VISIBLE);
        topCenterTitle.setVisibility(View.VISIBLE);
        topTitleText.setVisibility(View.GONE);
        topCenterTitle.setText("智能追号");

        settingBtn.setOnClickListener(this);
        backFinishBtn.setOnClickListener(this);
        stopHelpIcon.setOnClickListener(this);
        returnBtn.setOnClickListener(this);
        checkBetNumberBtn.setOnClickListener(this);
        betBtn.setOnClickListener(this);

    }

    /**
     * The page order here fixes the tab indexes: pages 0 and 1 are plain plan lists, and page 2 is
     * the readjust form with its own list.
     */
    private void initPages() {
        createTrackPage(0);
        createTrackPage(1);
        createReadjustPage(2);
        initSlidingView();
    }

    /**
     * Builds one tab's plan-list page and adapter and appends the page to pageViews, so the calls
     * must be made in tab-index order.
     */
    private void createTrackPage(int index) {
        View view = inflater.inflate(R.layout.track_number_view_layout1, null);
        trackListViews[index] = (ListView) view.findViewById(R.id.trackNumList);
        trackAdapters[index] = new TrackNumberAdapter(context, lotno);
        trackAdapters[index].a(parentLayout);
        trackAdapters[index].a(goldLottery);
        trackListViews[index].setAdapter(trackAdapters[index]);
        pageViews.add(view);
    }

    /**
     * Builds tab 2 with its list hidden and the settings form visible. Throughout the class,
     * readjustmentLayout being VISIBLE means the user is editing settings, and GONE means tab 2
     * shows a generated plan.
     */
    private void createReadjustPage(int index) {
        View view = inflater.inflate(R.layout.track_number_view_layout, null);
        trackListViews[index] = (ListView) view.findViewById(R.id.trackNumList);
        minusMultipleBtn = (ImageView) view.findViewById(R.id.minusBeiShuBtn);
        multipleText = (TextView) view.findViewById(R.id.beiShuChangeEdit);
        addMultipleBtn = (ImageView) view.findViewById(R.id.addBeiShuBtn);
        customProfitEdit = (EditText) view.findViewById(R.id.customProfit);
        customProfitRateEdit = (EditText) view.findViewById(R.id.customProfitRate);
        minusIssueBtn = (ImageView) view.findViewById(R.id.minusQiShuBtn);
        issueCountEdit = (EditText) view.findViewById(R.id.qiShuChangeEdit);
        addIssueBtn = (ImageView) view.findViewById(R.id.addQiShuBtn);
        lowestRateBtn = (ImageView) view.findViewById(R.id.lowestProfitRate);
        lowestProfitBtn = (ImageView) view.findViewById(R.id.lowestTotalProfit);
        unitView = (TextView) view.findViewById(R.id.unitView);
        readjustmentLayout = (LinearLayout) view.findViewById(R.id.readjustmentPlanLayout);
        trackAdapters[index] = new TrackNumberAdapter(context, lotno);
        trackAdapters[index].a(parentLayout);
        trackListViews[index].setAdapter(trackAdapters[index]);
        readjustmentLayout.setVisibility(View.VISIBLE);
        trackListViews[index].setVisibility(View.GONE);
        // Must come after the findViewById calls above, because it attaches listeners to those
        // controls.
        initTrackControls();

        pageViews.add(view);

        if (goldLottery) {
            unitView.setText("金豆");
        }
    }

    private void initTrackControls() {

        minusMultipleBtn.setOnClickListener(this);
        addMultipleBtn.setOnClickListener(this);
        minusIssueBtn.setOnClickListener(this);
        addIssueBtn.setOnClickListener(this);
        lowestRateBtn.setOnClickListener(this);
        lowestProfitBtn.setOnClickListener(this);
        initMultipleEdit();
        initIssueEdit();
        initProfitRateWatcher();
        initProfitWatcher();
    }

    private void initProfitRateWatcher() {
        customProfitRateEdit.addTextChangedListener(new ProfitRateWatcher(this));
    }

    /**
     * In gold mode the profit field is set to 300 before its watcher is attached, so the watcher
     * never sees this initial value.
     */
    private void initProfitWatcher() {
        if (goldLottery) {
            customProfitEdit.setText("300");
        }
        customProfitEdit.addTextChangedListener(new ProfitWatcher(this));
    }

    /**
     * The gold default of 10 is written before the text is read, so MultipleClickListener receives
     * "10" in gold mode and the layout's own text otherwise.
     */
    private void initMultipleEdit() {
        if (goldLottery) {
            multipleText.setText("10");
        }
        String temp = multipleText.getText().toString();
        multipleText.setOnClickListener(new MultipleClickListener(this, temp));
    }

    /**
     * The issue field gets a focus listener and a text watcher; those classes decide how typed
     * values are applied.
     */
    private void initIssueEdit() {
        issueCountEdit.setOnFocusChangeListener(new IssueFocusListener(this));
        issueCountEdit.addTextChangedListener(new IssueWatcher(this));
    }

    /**
     * Must run after initPages because it takes pageViews; the cursor width is publicMethod.c()
     * divided by the three pages.
     */
    private void initSlidingView() {
        slidingView.a(tabBackgrounds);
        slidingView.a(tabTitles, pageViews, slidingViewLayout, 14, new int[] {
                context.getResources().getColor(R.color.jc_xi_data_text),
                context.getResources().getColor(R.color.slidingView_title_color) }, 20, true);

        initSlidingListener();
        slidingView.a(40f);
        slidingView.h(R.color.transparent);
        slidingView.i(R.drawable.common_button_normal);
        slidingView.a(45, 45);
        slidingView.a(publicMethod.c() / pageViews.size(), 0, R.drawable.comm_corsor);
        slidingView.a(TabStyle.DEFAULT);
    }

    private void initSlidingListener() {
        slidingView.a(new TabChangeListener(this));
    }

    /**
     * Sets the bottom buttons for the chosen tab. Tab 2 has two states. With the form shown,
     * return cancels, bet generates a plan, and the totals and stop row are hidden. With a plan
     * shown, return resets and bet pays. Tabs 0 and 1 also set zhuiIssueNum to 10 or 20, which the
     * next plan request sends.
     */
    void switchTab(int index) {
        // Totals and stop row start visible; only the tab-2 form state hides them again.
        betAmountText.setVisibility(View.VISIBLE);
        betZhuShuText.setVisibility(View.VISIBLE);
        stopLayout.setVisibility(View.VISIBLE);
        if (index == 2) {
            returnBtn.setVisibility(View.VISIBLE);
            if (readjustmentLayout.getVisibility() == View.GONE) {
                returnBtn.setText("重新设置");
                betBtn.setText((goldLottery ? "金豆" : "") + "付款");
                stopLayout.setVisibility(View.VISIBLE);
                returnBtn.setBackgroundResource(R.drawable.common_btn_clear_new);
                returnBtn.setTextColor(getResources().getColor(R.color.jclq_bet_bg));
            } else {
                returnBtn.setText("取消");
                betBtn.setText("生成方案");
                betAmountText.setVisibility(View.GONE);
                betZhuShuText.setVisibility(View.GONE);
                stopLayout.setVisibility(View.GONE);
                returnBtn.setBackgroundResource(R.drawable.common_btn_clear_new);
                returnBtn.setTextColor(getResources().getColor(R.color.jclq_bet_bg));
            }
            isReadjusting = true;
        } else if (index == 1) {
            zhuiIssueNum = "20";
            returnBtn.setVisibility(View.GONE);
            betBtn.setText((goldLottery ? "金豆" : "") + "付款");
            isReadjusting = false;
        } else if (index == 0) {
            zhuiIssueNum = "10";
            returnBtn.setVisibility(View.GONE);
            betBtn.setText((goldLottery ? "金豆" : "") + "付款");
            isReadjusting = false;
        }
    }

    /**
     * Reads the three form fields, falling back to each field's hint when it is blank, then forces
     * a plan request, which requestTrackNumbers would otherwise skip on tab 2.
     */
    private void saveInputValues() {
        zhuiIssueNum = TextUtils.isEmpty(issueCountEdit.getText().toString().trim()) ? issueCountEdit.getHint().toString().trim()
                : issueCountEdit.getText().toString().trim();
        customProfitRateValue = TextUtils.isEmpty(customProfitRateEdit.getText().toString().trim()) ? customProfitRateEdit.getHint().toString().trim()
                : customProfitRateEdit.getText().toString().trim();
        customProfitValue = TextUtils.isEmpty(customProfitEdit.getText().toString().trim()) ? customProfitEdit.getHint().toString().trim()
                : customProfitEdit.getText().toString().trim();
        requestTrackNumbers(true);
    }

    private void showClearPlanDialog() {
        showConfirmDialog("清空方案", "是否放弃当前方案", true, "确定", "取消");
    }

    /**
     * 线程返回，展开页面
     */
    private void showTrackResult(List<BaseBean> trackBeans, int tabIndex) {

        // Hiding the form first affects both the start multiple chosen below and the button state
        // that switchTab sets.
        if (tabIndex == 2) {
            readjustmentLayout.setVisibility(View.GONE);
        }

        hasError = false;
        // Each response rebuilds the tab's list from scratch.
        trackLists[tabIndex] = new ArrayList();
        // Tab 2 uses issueCount and the custom rate and profit; other tabs use zhuiIssueNum and
        // the stored targets. Because tab 2's form was just hidden, tab 2 starts from
        // multipleCount. Tabs 0 and 1 start from readjustMultiple while the form is still visible,
        // and from multipleCount once it is hidden. A non-empty return is the search's warning.
        String msg = buildTrackList(trackLists[tabIndex], (List) trackBeans, tabIndex == 2 ? ("" + issueCount) : zhuiIssueNum, zhuShu, lotno,
                tabIndex == 2 ? customProfitRateValue : lowestRateValue, tabIndex == 2 ? customProfitValue : lowestProfitValue, ""
                        + (readjustmentLayout.getVisibility() == View.GONE ? multipleCount : readjustMultiple), prix);

        trackListViews[tabIndex].setVisibility(View.VISIBLE);

        // Clears the multi flag on every row of the current tab's list before the list is handed
        // to the adapter.
        resetMultiForce();

        trackAdapters[tabIndex].a(trackLists[tabIndex]);
        trackAdapters[tabIndex].notifyDataSetChanged();
        // Totals, buttons and tab flags are updated only after the adapter has the new list, since
        // updateSummary reads its last row.
        updateSummary();
        switchTab(tabIndex);
        updateTabState();
        // An empty message means every issue found a multiple, so the target text is shown;
        // otherwise the failure text is shown.
        if (TextUtils.isEmpty(msg)) {
            updateProfitText();
        } else {
            showInsufficientMsg();
        }
        // Set back to true even after a failed search; the failed tab's list is then empty, so
        // checkAmountLimits stops tryBet instead.
        canSubmit = true;
    }

    /**
     * Uses currentTab, not the tab whose response arrived; errorCode_SUCCESS only passes on
     * responses whose tag matches currentTab, so the two are the same here.
     */
    private void resetMultiForce() {
        for (int i = 0; i < trackLists[currentTab].size(); i++) {
            final TrackNumberBean bean = (TrackNumberBean) trackLists[currentTab].get(i);
            bean.setMultiFoce(false);
        }
    }

    private void updateTabState() {
        // Runs only when the last search succeeded.
        if (!hasError) {

            // Once tab 2 has a plan, its multiple becomes the start for later searches made while
            // the form is visible.
            if (trackLists[2] != null && trackLists[2].size() > 0) {
                readjustMultiple = multipleCount;
            }

            // Carries tab 2's custom targets into lowestRateValue and lowestProfitValue, which the
            // summary texts and later searches read; in rate mode the profit target is emptied so
            // that the rate-mode flag holds.
            if (currentTab == 2) {
                lowestRateValue = customProfitRateValue;
                if (!isLowestProfitTotal) {
                    lowestProfitValue = "";
                } else {
                    lowestProfitValue = customProfitValue;
                }
            }

            // After tab 2 shows a plan, every tab is enabled again except tab 2; in any other case
            // only the current tab is disabled.
            if (currentTab == 2 && readjustmentLayout.getVisibility() == View.GONE) {
                for (int i = 0; i < tabEnabled.length; i++) {
                    tabEnabled[i] = true;
                }
                tabEnabled[2] = false;
            } else {
                tabEnabled[currentTab] = false;
            }
        }
    }

    /**
     * 底部总注数显示
     */
    final void updateSummary() {

        // Skipped while tab 2 shows its form. The total is the last row's accumulated input: for
        // rows accumulating 2, 6 and 10 on a cash plan it shows 共10元. A missing or empty list
        // clears both texts.
        if (currentTab != 2 || readjustmentLayout.getVisibility() != View.VISIBLE) {
            if (trackLists[currentTab] == null || trackLists[currentTab].size() == 0) {
                clearSummary();
            } else {
                totalAmount = ((TrackNumberBean) trackLists[currentTab].get(trackLists[currentTab].size() - 1)).getAccumulatedInput();
                betAmountText.setText("共" + totalAmount + unitName);
                betZhuShuText.setText("追" + ((currentTab == 2) ? issueCount : zhuiIssueNum) + "期");
            }
        }

    }

    /**
     * 综合盈利描述显示
     */
    final void updateRateSummary() {
        try {
            // Takes the lowest value over all rows of the current tab: a rate in rate mode, an
            // accumulated profit in amount mode. Rows at 150, 66 and 100 give 66, shown with % in
            // rate mode and with the unit otherwise. A parse failure is printed and leaves the
            // text unchanged.
            int minRate = 0;
            for (int i = 0; i < trackLists[currentTab].size(); i++) {
                if (i == 0) {
                    minRate = Integer.valueOf(getYieldValue(i));
                } else {
                    if (getYieldValue(i) < minRate) {
                        minRate = getYieldValue(i);
                    }
                }
            }
            profitDescribeText.setText("方案：追" + ((currentTab == 2) ? issueCount : zhuiIssueNum)
                    + (TextUtils.isEmpty(lowestProfitValue) ? "期 全程最低盈利率" : "期 全程最低盈利") + minRate
                    + (TextUtils.isEmpty(lowestProfitValue) ? "%" : unitName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getYieldValue(int i) {
        // In rate mode the yield-rate text is reduced to its number and its final character is
        // dropped, so "66%" gives 66; in amount mode the accumulated-yield text is parsed whole.
        final TrackNumberBean temp = (TrackNumberBean) trackLists[currentTab].get(i);
        int value;
        if (TextUtils.isEmpty(lowestProfitValue)) {
            String rate = extractYieldNumber(temp.getYieldRate());
            value = Integer.valueOf(rate.substring(0, rate.length() - 1));
        } else {
            value = Integer.valueOf(extractYieldNumber(temp.getAccumulatedYield()));
        }
        return value;
    }

    private String extractYieldNumber(String temp) {
        // Returns the input unchanged when it has no '<'. Otherwise '<' becomes ',' and '>'
        // becomes ';', the result is split on ';', and the part before the first ',' of one
        // segment is kept. For "<a>3<b><br><c>9<d>" the segments are ",a", "3,b", ",br", ",c" and
        // "9,d", so it returns "3", or "9" when profitArray[0] is 0 or less and the last segment
        // is taken.
        if (temp.contains("<")) {
            temp = temp.replace("<", ",").replace(">", ";");

            if (Integer.valueOf(profitArray[0]) <= 0) {
                final String[] arr = temp.split(";");
                temp = arr[arr.length - 1].split(",")[0];
            } else {
                temp = temp.split(";")[1].split(",")[0];
            }
        }
        return temp;
    }

    private void showConfirmDialog(String title, String content, boolean isShowCheck, String confirmText, String cancelText) {
        // Closes any open popup before configuring it again; ConfirmCallback receives whether the
        // checkbox was shown.
        if (commonPopWindow.d()) {
            commonPopWindow.b();
        }
        commonPopWindow.b(isShowCheck);
        commonPopWindow.a(title, content);
        commonPopWindow.a(parentLayout);
        commonPopWindow.a(confirmText);
        commonPopWindow.b(cancelText);
        commonPopWindow.a();
        commonPopWindow.a(new ConfirmCallback(this, isShowCheck));
    }

    /**
     * Shown in place of the target text whenever a plan search fails.
     */
    private void showInsufficientMsg() {
        profitDescribeText.setText("方案：不满足生成条件，请重新设置。");
    }

    /**
     * Same setup as showConfirmDialog but without the commonPopWindow.a() call, answered through
     * OptionalCallback; used for the negative-profit warning and for search failures.
     */
    private void showOptionalDialog(String title, String content, boolean isShowCheck, String confirmText, String cancelText) {
        if (commonPopWindow.d()) {
            commonPopWindow.b();
        }
        commonPopWindow.b(isShowCheck);
        commonPopWindow.a(title, content);
        commonPopWindow.a(parentLayout);
        commonPopWindow.a(confirmText);
        commonPopWindow.b(cancelText);
        commonPopWindow.a(new OptionalCallback(this, isShowCheck));
    }

    /**
     * Opens the HTML help page through PlayDescriptionActivity, passing its file name and title.
     */
    private void openExplainPage() {
        Intent toIntelligentTrackExplain = new Intent(this, PlayDescriptionActivity.class);
        toIntelligentTrackExplain.putExtra("fileName", "track_number_explain.html");
        toIntelligentTrackExplain.putExtra("title", "智能追号说明");
        startActivity(toIntelligentTrackExplain);
    }

    /**
     * Outside tab 2 the return button closes the screen. On tab 2 with a plan shown, it asks
     * whether to drop the plan. With the form shown, it returns to the existing plan if there is
     * one; otherwise it jumps to tab 0 and clears the profit target unless amount mode is
     * selected.
     */
    private void onReturnClicked() {
        if (isReadjusting) {
            if (trackListViews[2].getVisibility() == View.VISIBLE) {
                showClearPlanDialog();
                ClickStatUtils.a(IntelligentTrackingNumber.this, "Cx_shez");
            } else {
                if (trackLists[currentTab] != null && trackLists[currentTab].size() > 0) {
                    readjustmentLayout.setVisibility(View.GONE);
                    trackListViews[currentTab].setVisibility(View.VISIBLE);
                    switchTab(2);
                } else {
                    slidingView.q(0);
                    slidingView.m(0);
                    switchTab(0);
                    if (!isLowestProfitTotal) {
                        lowestProfitValue = "";
                    }
                    ClickStatUtils.a(IntelligentTrackingNumber.this, "No_bssfa");
                }
            }
        } else {
            finish();
        }
    }

    //显示选号内容
    private void showMyNumbers() {
        // Lists the basket's codes in a confirm dialog without the checkbox.
        showConfirmDialog("我的选号", buildNumberListText(), false, "确定", "取消");
    }

    private String buildNumberListText() {
        // Two lines per chosen code: the code text, then the play method and bet count; an empty
        // basket gives an empty string.
        List<AddView.CodeInfo> codes = numberBasket.h().i();
        String result = "";
        for (int i = 0; i < codes.size(); i++) {
            AddView.CodeInfo temp = codes.get(i);
            result += temp.getTextCode(lotno, temp.getTouZhuType());
            result += "\n";
            result += temp.getPlayMethod() + " " + temp.getZhuShu() + "注  ";
            result += "\n";//回车
        }
        return result;
    }

    /**
     * 点击付款按钮
     */
    private void onBetClicked() {
        // On tab 2 with the form shown, this button generates a plan instead of paying. With a
        // plan shown, it pays only when no progress dialog is held, so a second tap during a
        // request does nothing.
        if (isReadjusting) {
            if (readjustmentLayout.getVisibility() == View.GONE) {
                if (progressDialog == null) {
                    tryBet();
                }
            } else {
                saveInputValues();
                ClickStatUtils.a(IntelligentTrackingNumber.this, "OK_ssfa");
            }
        } else {
            tryBet();
        }
    }

    /**
     * 第一期到最后一期盈利是否全为正
     */
    private boolean isAllProfitPositive() {
        // Looks for a '-' anywhere in each row's accumulated-yield text; the first such row
        // returns false, and an empty list returns true.
        for (int i = 0; i < trackLists[currentTab].size(); i++) {
            TrackNumberBean trackNumberBean = (TrackNumberBean) trackLists[currentTab].get(i);
            if (trackNumberBean.getAccumulatedYield().contains("-")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the gold or the cash free-amount setting. A parse failure is caught and leaves
     * freeAmountLimit at its previous value, which is 600 on first use.
     */
    private void loadFreeSetting() {
        try {
            if (goldLottery) {
                if (shellRW.a("freeSecret", "currentGoldFreeSetting", "5000") != null) {
                    freeAmountLimit = Long.valueOf(shellRW.a("freeSecret", "currentGoldFreeSetting", "5000"));
                }
            } else {
                if (shellRW.a("freeSecret", "currentFreeSetting", "50") != null) {
                    freeAmountLimit = Long.valueOf(shellRW.a("freeSecret", "currentFreeSetting", "50"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: publicMethod's check of the bet and total, then the amount limits
     * (which show their own dialog), canSubmit and a non-null list. A plan with any negative
     * accumulated profit gets a warning dialog instead of going on. After that, a logged-out user
     * is sent to login (request 1001), and a logged-in one triggers a user-info request, at most
     * one at a time.
     */
    final void tryBet() {
        if (publicMethod.a(betPojo, totalAmount)) {
            loadFreeSetting();
            hasPayPwd = shellRW.a("addInfo", "hasPayPwd", "");
            userNo = shellRW.a("addInfo", "userno", "");
            if (checkAmountLimits() && canSubmit && trackLists[currentTab] != null) {
                if (!isAllProfitPositive()) {
                    //追号方案中盈利出现负值，可能亏损，建议您修改方案 (选择：继续投注(如果用户选择此项则按当前设置继续投注)  修改方案)
                    showOptionalDialog("盈利出现负值", "您的追号方案中盈利出现负值，可能亏损，建议您修改方案", true, "继续投注", "修改方案");
                } else {
                    // onActivityResult picks up request 1001 and continues with the same user-info
                    // request.
                    if (!userUtils.b()) {
                        Intent toLoginIntent = new Intent(context, UserLoginActivity.class);
                        startActivityForResult(toLoginIntent, 1001);
                    } else {
                        // A pending user-info or bet request blocks a second one until a handler
                        // or errorCallBack restores the flag.
                        if (canRequestBet == false) {
                            return;
                        }
                        canRequestBet = false;
                        requestUserInfo(userNo);
                    }
                    ClickStatUtils.a(IntelligentTrackingNumber.this, "Gv_money");
                }
            }
        }
    }

    private void showBalanceDialog() {
        // Shows the pay dialog with the plan total, the issue description and the gold or cash
        // balance ("--" plus the unit when the balance is empty), and hides the bet button while
        // it is open. BalanceDialogCallback handles the user's choice.
        try {
            userBean = userUtils.a();
            String balanceStr = "";
            if (goldLottery) {
                balanceStr = userBean.getUserAccountBean().getGoldBalance();
            } else {
                balanceStr = userBean.getUserAccountBean().getBalance();
            }
            balanceDialog.a(goldLottery ? "金豆余额：" : "账户余额：");
            balanceDialog.show();
            betBtn.setVisibility(View.GONE);

            balanceDialog.a(getTotalAmount() + unitName, getBatchDesc(), TextUtils.isEmpty(balanceStr) ? ("--" + unitName) : (balanceStr + unitName), "");
            balanceDialog.a(new BalanceDialogCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getBatchDesc() {
        // Lottery name from lotteryManager, the bet's batch code and the 期 suffix; empty once
        // betPojo has been dropped.
        if (betPojo == null) {
            return "";
        }
        return lotteryManager.a(lotno, false) + " " + betPojo.getBatchcode() + "期";
    }


    void requestUserInfo(String userNo) {
        // Shows a progress dialog and asks for the user's account under userInfoRequestCode;
        // errorCode_SUCCESS matches that tag and calls handleUserInfoResult, while errorCallBack
        // releases the dialog on failure.
        progressDialog = com.briderel.util.DialogUtils.b(context);
        userCenterService.a(userNo, userInfoRequestCode);
    }

    @Override
    public void updatePersonalInfo(ReturnBean returnBean, String code) {
        personalInfoHandler.a(returnBean, code, "single");
    }


    private void handleUserInfoResult(ReturnBean returnBean) {
        // Requests are re-allowed first, so a failure below does not leave betting blocked. The
        // account from the response replaces the stored one before afterBalanceUpdate compares
        // balances; with no stored user nothing else happens.
        canRequestBet = true;
        try {
            userBean = userUtils.a();
            if (userBean != null) {
                UserAccountBean bean = JsonUtils.a(returnBean.getResult(), UserAccountBean.class);
                userBean.setUserAccountBean(bean);
                userUtils.a(userBean);
                afterBalanceUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void afterBalanceUpdate() {
        // Fills the bet without a password, then routes it. A lottery-money purchase, or a
        // sufficient balance, goes to order confirmation; an insufficient balance goes to gold or
        // cash recharge. Gold mode checks the cash and gold balances through isGoldBalanceEnough,
        // and cash mode asks publicMethod.
        try {
            fillBetInfo(false);
            String balanceStr = "";
            balanceStr = userBean.getUserAccountBean().getBalance();

            if (betPojo.isLotteryMoneyBuy()) {
                goToOrderConfirm();
            } else if (goldLottery ? isGoldBalanceEnough(balanceStr, userBean.getUserAccountBean().getGoldBalance())
                    : publicMethod.a(betPojo, balanceStr, totalAmount)) {
                goToOrderConfirm();
            } else if (goldLottery) {
                goToGoldRecharge();
            } else {
                goToRecharge();
            }
            canRequestBet = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToOrderConfirm() {
        // The filled bet is handed back to the basket before order confirmation opens; its result
        // comes back as request 1002, which closes this screen when OK.
        try {
            numberBasket.a(betPojo);
            Intent orderConfirmIntent = new Intent();
            orderConfirmIntent.setClass(IntelligentTrackingNumber.this, OrderConfirmActivity.class);
            orderConfirmIntent.putExtra("isTurnZhuiHao", isTurnZhuiHao());
            orderConfirmIntent.putExtra("turnDirection", "puTongBet");
            orderConfirmIntent.putExtra("goldLottery", goldLottery);
            orderConfirmIntent.putExtra("isContinueBuy", isContinueBuy);
            startActivityForResult(orderConfirmIntent, 1002);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isBelowFreeLimit() {
        // Plan total compared against the free-amount threshold; for example, a total of 40
        // against a threshold of 50 gives true.
        return getTotalAmount() < freeAmountLimit;
    }

    private long getTotalAmount() {
        // An empty total counts as 0; a non-numeric value throws NumberFormatException.
        return TextUtils.isEmpty(totalAmount) ? 0l : Long.valueOf(totalAmount);
    }

    private void showSecondaryDialog(String title, String content, String direction, String okBtnText, boolean setPwd) {
        // Configures the popup with one button and a BetConfirmCallback carrying the direction;
        // unlike the other popup helpers, it neither closes an open popup first nor sets a cancel
        // text.
        commonPopWindow.b(setPwd);
        commonPopWindow.a(title, content);
        commonPopWindow.a(parentLayout);
        commonPopWindow.a(okBtnText);
        commonPopWindow.a(new BetConfirmCallback(this, direction));
    }

    final void openBindPage() {
        // Users with a security question set go to the pay-password page; others go first to the
        // pay-info binding page.
        String safeQuestionFlag = userUtils.a().getUserAccountBean().getSafeQuestion();
        if (!TextUtils.isEmpty(safeQuestionFlag)) {
            Intent setPwdPage = new Intent(this, BindPayPwdActivity.class);
            setPwdPage.putExtra("initFlag", "betBindPayPassword");
            startActivity(setPwdPage);
        } else {
            startActivity(new Intent(context, BindPayInfoActivity.class));
        }
    }

    /**
     * Only OK results act. Request 1001 (login) resumes betting with a user-info request for the
     * new user. Request 1002 (order confirmation or recharge) passes OK back and closes the
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                userNo = userUtils.a().getUserno();
                requestUserInfo(userNo);
            } else if (requestCode == 1002) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    private void prepareAndBet(boolean hasPayPwd) {
        // Fills the bet, copying encPassword only when hasPayPwd is true, then submits it.
        fillBetInfo(hasPayPwd);
        requestBet();
    }

    public void requestBet() {
        // Sends the plan only when no request is pending and the bet still exists. The answer,
        // tagged requestTag, goes to goToBetSuccess via errorCode_SUCCESS or to goToRecharge via
        // errorCode_ERROR; errorCallBack clears the pending flag.
        if (canRequestBet && betPojo != null) {
            trackProgressDialog = com.briderel.util.DialogUtils.b(context);
            canRequestBet = false;
            trackNumService.a(betPojo, goldLottery, requestTag);
        }
    }

    /**
     * 期金额和追号总额是否超出单期限额，返回真说明没有超出
     */
    final boolean checkAmountLimits() {
        // Returns false for a missing or empty plan. Otherwise it shows a dialog and returns false
        // when the total is above totalAmountLimit or any issue's amount is above
        // singleAmountLimit; for example, cash issues of 2, 4 and 200002 fail on the third. It
        // returns true only when every row passes.
        boolean isValid = false;
        if (trackLists[currentTab] == null || trackLists[currentTab].size() == 0) {

        } else if (Long.valueOf(totalAmount) > totalAmountLimit) {
            showConfirmDialog("温馨提示",
                    getResources().getString(goldLottery ? R.string.gold_track_amount_overrun : R.string.track_amount_overrun), false, "知道了",
                    "取消");
        } else {
            for (int i = 0; i < trackLists[currentTab].size(); i++) {
                TrackNumberBean temp = (TrackNumberBean) trackLists[currentTab].get(i);
                if (Integer.valueOf(extractYieldNumber(temp.getCurrentIssueInput())) > singleAmountLimit) {
                    showConfirmDialog("温馨提示",
                            getResources().getString(goldLottery ? R.string.gold_track_amount1_overrun : R.string.track_amount1_overrun),
                            false, "知道了", "取消");
                    isValid = false;
                    break;
                }
                isValid = true;
            }
        }
        return isValid;
    }

    public void fillBetInfo(boolean hasPayPwd) {
        // Copies the chosen plan into the bet. Amount and one-multiple money are sent in
        // hundredths, the issue count comes from issueCount on tab 2 and from zhuiIssueNum
        // otherwise, and the session, phone and user number come from stored info.
        betPojo.setIsSellWays("1");
        betPojo.setLotno(lotno);
        betPojo.setAmount(Long.valueOf(totalAmount) * 100 + ""); //将元为单位，转换成分为单位
        betPojo.setSessionid(shellRW.a("addInfo", "sessionid", ""));
        betPojo.setPhonenum(shellRW.a("addInfo", "phonenum", ""));
        betPojo.setUserno(shellRW.a("addInfo", "userno", ""));
        betPojo.setBettype("bet");
        betPojo.setDescription("");

        // A one-issue plan sends its multiple; a longer plan sends an empty multiple, and each
        // issue's multiple travels in the info string instead.
        if (trackLists[currentTab].size() == 1) {
            betPojo.setLotmulti(((TrackNumberBean) trackLists[currentTab].get(0)).getLotMulti());
        } else {
            betPojo.setLotmulti("");
        }
        betPojo.setBatchnum(currentTab == 2 ? issueCount + "" : zhuiIssueNum);
        betPojo.setBet_code(originalBetCode);
        betPojo.setOneBeiMoney(getOneBeiMoney());
        betPojo.setZhushu(zhuShu);
        betPojo.setAmt(2);
        betPojo.setBatchcode(batchCode);
        betPojo.setInfo(getInfoString());

        // A checked stop-after-win box becomes track type "1", unchecked becomes "0".
        if (stopChasingCheckBox.isChecked()) {
            betPojo.setTrackType("1");
        } else {
            betPojo.setTrackType("0");
        }

        if (hasPayPwd) {
            betPojo.setEncPassword(encPassword);
        }
    }

    private String getOneBeiMoney() {
        // Sums each issue's amount divided by its multiple (integer division), then scales by 100:
        // issues of 2 at multiple 1 and 4 at multiple 2 give 2 + 2 = 4, sent as "400".
        long oneBeiMoney = 0;
        for (int i = 0; i < trackLists[currentTab].size(); i++) {
            TrackNumberBean temp = (TrackNumberBean) trackLists[currentTab].get(i);
            int beishu = Integer.valueOf(temp.getLotMulti());
            long tempMoney = Integer.valueOf(extractYieldNumber(temp.getCurrentIssueInput()));
            oneBeiMoney += (tempMoney / beishu);
        }
        return (oneBeiMoney * 100) + "";
    }

    private String getInfoString() {
        // For each issue: batch code, amount times 100 and multiple, joined by '_'; issues are
        // joined by '!'. Codes X and Y with amounts 2 and 4 at multiples 1 and 2 give
        // X_200_1!Y_400_2.
        String infoStr = "";
        for (int i = 0; i < trackLists[currentTab].size(); i++) {
            TrackNumberBean temp = (TrackNumberBean) trackLists[currentTab].get(i);
            infoStr += (temp.getBatchCode() + "_" + (Integer.valueOf(extractYieldNumber(temp.getCurrentIssueInput())) * 100) + "_" + temp
                    .getLotMulti());
            if (i != trackLists[currentTab].size() - 1) {
                infoStr += "!";
            }
        }
        return infoStr;
    }

    public void onTrackListRefresh(int type, int position) {
        // Recomputes yields after the current plan's rows change; type and position are not used,
        // an empty or missing plan is ignored, and exceptions are only printed.
        try {
            if (trackLists[currentTab] == null || trackLists[currentTab].size() == 0) {

            } else {
                computeYields(trackLists[currentTab]);
                trackAdapters[currentTab].a(trackLists[currentTab]);
                trackAdapters[currentTab].notifyDataSetChanged();
                updateSummary();
                updateRateSummary();
                if (tabChanged[currentTab]) {
                    tabChanged[currentTab] = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stopZhuihaoHelpLayout:
                //中奖后停止追号的帮助信息
                showConfirmDialog("中奖后停止追号", getResources().getString(R.string.zhineng_zhuihao_stop_help), false, "确定", "取消");
                break;
            case R.id.betBtn:
                DialogUtils.a(v);
                onBetClicked();
                break;

            case R.id.backFinishBtn:
                finish();
                break;
            case R.id.settingBtn:
                openExplainPage();
                ClickStatUtils.a(IntelligentTrackingNumber.this, "Hp_anniu");
                break;

            case R.id.checkBetNumber:
                //我的选号
                showMyNumbers();
                ClickStatUtils.a(IntelligentTrackingNumber.this, "My_xuanh");
                break;

            case R.id.returnBtn:
                DialogUtils.a(v);
                onReturnClicked();
                break;

            // Multiple stepper: never below 1 and capped at 99999 by the add button. It changes
            // only multipleCount and its text; the next plan build reads the new value.
            case R.id.minusBeiShuBtn:
                if (multipleCount > 1) {
                    multipleCount = multipleCount - 1;
                } else {
                    multipleCount = 1;
                }
                multipleText.setText(multipleCount + "");
                break;

            case R.id.addBeiShuBtn:
                multipleCount = multipleCount < 99999 ? multipleCount + 1 : 99999;
                multipleText.setText(multipleCount + "");
                break;

            // Issue stepper with the same 1 to 99999 range; setting the text also fires the issue
            // field's watcher.
            case R.id.minusQiShuBtn:
                if (issueCount > 1) {
                    issueCount = issueCount - 1;
                } else {
                    issueCount = 1;
                }
                issueCountEdit.setText(issueCount + "");
                break;

            case R.id.addQiShuBtn:
                issueCount = issueCount < 99999 ? issueCount + 1 : 99999;
                issueCountEdit.setText(issueCount + "");
                break;

            // The two radio images choose rate mode or amount mode for the readjust search.
            case R.id.lowestProfitRate:
                isLowestProfitTotal = false;
                onProfitTypeChanged();
                break;

            case R.id.lowestTotalProfit:
                isLowestProfitTotal = true;
                onProfitTypeChanged();
                break;
        }
    }

    private void onProfitTypeChanged() {
        // Amount mode reads the profit target from the field or its hint. Rate mode empties
        // lowestProfitValue, which is the rate-mode flag, and reads the rate target instead. The
        // description text is refreshed either way.
        if (isLowestProfitTotal) {
            lowestRateBtn.setBackgroundResource(R.drawable.setting_shake_radio_btn_off);
            lowestProfitBtn.setBackgroundResource(R.drawable.setting_shake_radio_btn_on);
            lowestProfitValue = TextUtils.isEmpty(customProfitEdit.getText().toString().trim()) ? customProfitEdit.getHint().toString().trim()
                    : customProfitEdit.getText().toString().trim();
        } else {
            lowestProfitValue = "";
            lowestRateBtn.setBackgroundResource(R.drawable.setting_shake_radio_btn_on);
            lowestProfitBtn.setBackgroundResource(R.drawable.setting_shake_radio_btn_off);
            lowestRateValue = TextUtils.isEmpty(customProfitRateEdit.getText().toString().trim()) ? customProfitRateEdit.getHint().toString().trim()
                    : customProfitRateEdit.getText().toString().trim();
        }
        updateProfitText();
    }

    /**
     * 综合盈利率文字显示
     */
    final void updateProfitText() {
        // Shows the active target, not results: on tab 0 with zhuiIssueNum 10, rate mode and a
        // rate of 30, it reads 方案：追10期 全程最低盈利率30%; in amount mode the value is followed by the
        // unit.
        profitDescribeText.setText("方案：追" + ((currentTab == 2) ? issueCount : zhuiIssueNum)
                + (TextUtils.isEmpty(lowestProfitValue) ? "期 全程最低盈利率" : "期 全程最低盈利")
                + (TextUtils.isEmpty(lowestProfitValue) ? lowestRateValue : lowestProfitValue)
                + (TextUtils.isEmpty(lowestProfitValue) ? "%" : unitName));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void showMessageDialog(String title, String content) {
        // Does nothing once the activity is finishing.
        if (!IntelligentTrackingNumber.this.isFinishing()) {
            if (commonPopWindow.d()) {
                commonPopWindow.b();
            }
            commonPopWindow.b(false);
            commonPopWindow.a(title, content);
            commonPopWindow.a(parentLayout);
            commonPopWindow.c(true);
            commonPopWindow.a("确认");
            commonPopWindow.a(new DialogConfirmCallback(this));
        }
    }

    final boolean isReadjustMode() {
        // True while tab 2 shows a generated plan rather than its form.
        return currentTab == 2 && readjustmentLayout.getVisibility() == View.GONE;
    }

    void requestTrackNumbers(boolean forceRequest) {
        // Tabs 0 and 1 request a plan on every call, tab 2 only when forced. Without a batch code
        // it fetches that code first. The tag carries the current tab, and the answer is dropped
        // if another tab is selected by the time it arrives.
        if (currentTab != 2 || forceRequest) {
            if (TextUtils.isEmpty(batchCode)) {
                requestBatchCode();
            } else {
                progressDialog = DialogUtils.b(context);
                trackNumService.b(lotno, batchCode, zhuiIssueNum, codeListRequestCode + currentTab);
            }
        }
    }

    final void requestBatchCode() {
        // Answers tagged batchCodeRequestCode are handled by a(CurrentBatchCodeBean, int, String),
        // which stores batchCode and posts a message to the handler.
        progressDialog = DialogUtils.b(context);
        lotteryService.a(lotno, publicMethod.a(goldLottery), batchCodeRequestCode);
    }

    protected void scheduleRefresh() {
        // Runs DelayedRefreshRunnable after 3000 ms on a new Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 3000);

    }

    private void computeYields(List<TrackNumberBean> trackLists) {
        // Rebuilds every row's display values from its current multiple. Rows must be processed
        // first to last, because each cost is bet count × 2 × multiple plus the previous row's
        // accumulated input, set earlier in this loop. With 1 bet and multiples 1 and 2, the costs
        // are 2 and 6.
        for (int i = 0; i < trackLists.size(); i++) {
            final TrackNumberBean temp = trackLists.get(i);
            float cost = 0;
            if (i == 0) {
                cost = Float.valueOf(zhuShu) * 2 * (Float.valueOf(temp.getLotMulti()) + i);
            } else {
                cost = (Float.valueOf(zhuShu) * 2) * (Float.valueOf(temp.getLotMulti())) + Float.valueOf(trackLists.get(i - 1).getAccumulatedInput());
            }

            // Two prizes give range texts for rate, issue profit and accumulated profit; one prize
            // gives single values. Rate = (multiple × prize − cost) × 100 / cost, truncated:
            // multiple 2, prize 10 and cost 6 give 233.
            if (prix.length == 2) {

                int minRate = (int) ((Float.parseFloat(temp.getLotMulti()) * Float.parseFloat("" + prix[0]) - cost) * 100 / cost);
                int maxRate = (int) ((Float.parseFloat(temp.getLotMulti()) * Float.parseFloat("" + prix[1]) - cost) * 100 / cost);
                temp.setYieldRate(publicMethod.b(minRate + "%", getYieldColor(minRate + "%")) + "<br>"
                        + publicMethod.a("至", "#999999", "12")
                        + "<br>" + publicMethod.b(maxRate + "%", getYieldColor(maxRate + "%")));

                // Issue profit ignores earlier issues: multiple × prize − multiple × bets × 2, for
                // example 2 × 10 − 2 × 1 × 2 = 16.
                String minProfit = (Integer.parseInt(temp.getLotMulti()) * Integer.parseInt(prix[0]) - Integer.parseInt(temp.getLotMulti())
                        * Integer.parseInt(zhuShu) * 2)
                        + "";
                String maxProfit = (Integer.parseInt(temp.getLotMulti()) * Integer.parseInt(prix[1]) - Integer.parseInt(temp.getLotMulti())
                        * Integer.parseInt(zhuShu) * 2)
                        + "";
                temp.setCurrentIssueYield(publicMethod.b(minProfit, getYieldColor(minProfit)) + "<br>"
                        + publicMethod.a("至", "#999999", "12") + "<br>"
                        + publicMethod.b(maxProfit, getYieldColor(maxProfit)));

                // Accumulated profit subtracts the whole accumulated cost: 20 − 6 = 14.
                String minTotalProfit = Integer.parseInt(temp.getLotMulti()) * Integer.parseInt(prix[0]) - (int) cost + "";
                String maxTotalProfit = Integer.parseInt(temp.getLotMulti()) * Integer.parseInt(prix[1]) - (int) cost + "";
                temp.setAccumulatedYield(publicMethod.b(minTotalProfit, getYieldColor(minTotalProfit)) + "<br>"
                        + publicMethod.a("至", "#999999", "12") + "<br>"
                        + publicMethod.b(maxTotalProfit, getYieldColor(maxTotalProfit)));

            } else {

                int minRate = (int) ((Float.parseFloat(temp.getLotMulti()) * Float.parseFloat("" + prix[0]) - cost) * 100 / cost);
                temp.setYieldRate(publicMethod.b(minRate + "%", getYieldColor(minRate + "")));

                String minProfit = (Integer.parseInt(temp.getLotMulti()) * Integer.parseInt(prix[0]) - Integer.parseInt(temp.getLotMulti())
                        * Integer.parseInt(zhuShu) * 2)
                        + "";
                temp.setCurrentIssueYield(publicMethod.b(minProfit, getYieldColor(minProfit)));

                String minTotalProfit = Integer.parseInt(temp.getLotMulti()) * Integer.parseInt(prix[0]) - (int) cost + "";
                temp.setAccumulatedYield(publicMethod.b(minTotalProfit, getYieldColor(minTotalProfit)));
            }
            temp.setBatchCode(temp.getBatchCode());
            temp.setLotMulti(temp.getLotMulti());
            // The issue amount is multiple × bets × 2, and the accumulated input is the truncated
            // cost; the next row and updateSummary read this accumulated value.
            temp.setCurrentIssueInput(publicMethod
                    .b("" + Integer.parseInt(temp.getLotMulti()) * Integer.parseInt(zhuShu) * 2, "#f2384b"));
            temp.setAccumulatedInput((int) cost + "");
        }
    }

    /**
     * Fills the plan. findMultiplier sets issue 0. Each later issue gets the first multiple, from
     * the start multiple upward, that meets the target given the previous issue's accumulated
     * input: tab 2 in amount mode uses findReadjustAmount, everything else uses findIssueAmount. A
     * non-empty return is a warning already shown through showErrorAndReset, and the list is then
     * left empty. On success, batch codes are copied from the response by position and
     * fillTrackBeans adds one bean per issue.
     */
    private String buildTrackList(List<TrackNumberBean> myTrackListInfos, List<CurrentBatchCodeBean> testTrackInfoData, String qiShuStr,
                                  String zhuShu, String lotno, String expectRate, String expectProfit, String defaultMulti, String[] prizes) {

        // Arrays are sized by the issue count; a non-numeric count throws NumberFormatException
        // here.
        String[] lotMulti = new String[Integer.parseInt(qiShuStr)];
        String[] accumulatedInput = new String[Integer.parseInt(qiShuStr)];
        String[] batchCode = new String[Integer.parseInt(qiShuStr)];

        String beginajust = defaultMulti;
        String warnMsg = findMultiplier(lotMulti, accumulatedInput, beginajust, zhuShu, expectRate, expectProfit);

        if (!TextUtils.isEmpty(warnMsg)) {
            showErrorAndReset(warnMsg);
        } else {
            warnMsg = "";
            for (int i = 1; i < Integer.parseInt(qiShuStr); i++) {

                if (currentTab == 2) {
                    if (isLowestProfitTotal) {
                        warnMsg = findReadjustAmount(beginajust, zhuShu, accumulatedInput[i - 1], expectProfit, prizes, lotMulti, accumulatedInput,
                                i);
                        if (!TextUtils.isEmpty(warnMsg)) {
                            showErrorAndReset(warnMsg);
                            return warnMsg;
                        }
                    } else {
                        // Tab 2 in rate mode clears the profit target, so findIssueAmount uses the
                        // rate.
                        lowestProfitValue = "";
                        warnMsg = findIssueAmount(beginajust, zhuShu, accumulatedInput[i - 1], expectRate, prizes, lotMulti, accumulatedInput, i);
                        if (!TextUtils.isEmpty(warnMsg)) {
                            showErrorAndReset(warnMsg);
                            return warnMsg;
                        }
                    }
                } else {
                    warnMsg = findIssueAmount(beginajust, zhuShu, accumulatedInput[i - 1], expectRate, prizes, lotMulti, accumulatedInput, i);
                    if (!TextUtils.isEmpty(warnMsg)) {
                        showErrorAndReset(warnMsg);
                        return warnMsg;
                    }
                }
            }

            int qiShuNum = Integer.valueOf(qiShuStr);
            // With a response, it must hold at least as many entries as there are issues, or
            // get(i) throws; without one the batch codes stay null.
            if (testTrackInfoData != null) {
                for (int i = 0; i < qiShuNum; i++) {
                    batchCode[i] = ((CurrentBatchCodeBean) testTrackInfoData.get(i)).getBatchCode();
                }
            }
            fillTrackBeans(myTrackListInfos, qiShuStr, zhuShu, prizes, accumulatedInput, lotMulti, batchCode);
        }

        return warnMsg;
    }

    private String getYieldColor(String value) {
        // Values containing '-' get the first colour, all others the second.
        return value.contains("-") ? "#38a01c" : "#ee314b";
    }

    /**
     * Creates one bean per issue from the arrays filled by the searches, using the same formulas
     * as computeYields except that the cost is the stored accumulated input. Beans are appended,
     * so the caller passes an empty list.
     */
    private void fillTrackBeans(List<TrackNumberBean> myTrackListInfos, String qiShuStr, String zhuShu, String[] prizes, String[] accumulated,
                                String[] lotMulti, String[] batchCodes) {
        // 填充Bean对象
        for (int i = 0; i < Integer.parseInt(qiShuStr); i++) {
            final TrackNumberBean temp = new TrackNumberBean();
            if (prizes.length == 2) {

                int minRate = (int) ((Float.parseFloat(lotMulti[i]) * Float.parseFloat("" + prizes[0]) - Float.parseFloat(accumulated[i])) * 100 / Float
                        .parseFloat(accumulated[i]));
                int maxRate = (int) ((Float.parseFloat(lotMulti[i]) * Float.parseFloat("" + prizes[1]) - Float.parseFloat(accumulated[i])) * 100 / Float
                        .parseFloat(accumulated[i]));
                temp.setYieldRate(publicMethod.b(minRate + "%", getYieldColor(minRate + "")) + "<br>"
                        + publicMethod.a("至", "#999999", "12") + "<br>"
                        + publicMethod.b(maxRate + "%", getYieldColor(maxRate + "")));

                String minProfit = (Integer.parseInt(lotMulti[i]) * Integer.parseInt(prizes[0]) - Integer.parseInt(lotMulti[i])
                        * Integer.parseInt(zhuShu) * 2)
                        + "";
                String maxProfit = (Integer.parseInt(lotMulti[i]) * Integer.parseInt(prizes[1]) - Integer.parseInt(lotMulti[i])
                        * Integer.parseInt(zhuShu) * 2)
                        + "";
                temp.setCurrentIssueYield(publicMethod.b(minProfit, getYieldColor(minProfit + "")) + "<br>"
                        + publicMethod.a("至", "#999999", "12") + "<br>"
                        + publicMethod.b(maxProfit, getYieldColor(maxProfit + "")));

                String minTotalProfit = Integer.parseInt(lotMulti[i]) * Integer.parseInt(prizes[0]) - Integer.parseInt(accumulated[i]) + "";
                String maxTotalProfit = Integer.parseInt(lotMulti[i]) * Integer.parseInt(prizes[1]) - Integer.parseInt(accumulated[i]) + "";
                temp.setAccumulatedYield(publicMethod.b(minTotalProfit, getYieldColor(minTotalProfit + "")) + "<br>"
                        + publicMethod.a("至", "#999999", "12") + "<br>"
                        + publicMethod.b(maxTotalProfit, getYieldColor(maxTotalProfit + "")));
            } else {

                int minRate = (int) ((Float.parseFloat(lotMulti[i]) * Float.parseFloat("" + prizes[0]) - Float.parseFloat(accumulated[i])) * 100 / Float
                        .parseFloat(accumulated[i]));
                temp.setYieldRate(publicMethod.b(minRate + "%", getYieldColor(minRate + "")));

                String minProfit = (Integer.parseInt(lotMulti[i]) * Integer.parseInt(prizes[0]) - Integer.parseInt(lotMulti[i])
                        * Integer.parseInt(zhuShu) * 2)
                        + "";
                temp.setCurrentIssueYield(publicMethod.b(minProfit, getYieldColor(minProfit + "")));

                String minTotalProfit = Integer.parseInt(lotMulti[i]) * Integer.parseInt(prizes[0]) - Integer.parseInt(accumulated[i]) + "";
                temp.setAccumulatedYield(publicMethod.b(minTotalProfit, getYieldColor(minTotalProfit + "")));
            }

            temp.setBatchCode(batchCodes[i]);
            temp.setLotMulti(lotMulti[i]);
            temp.setCurrentIssueInput("" + Integer.parseInt(lotMulti[i]) * Integer.parseInt(zhuShu) * 2);
            temp.setAccumulatedInput("" + accumulated[i]);

            myTrackListInfos.add(temp);
        }
    }

    private void showErrorAndReset(String warnMsg) {
        // Marks the search as failed, replaces the target text with the failure text, shows the
        // warning and clears the totals.
        hasError = true;
        showInsufficientMsg();
        showOptionalDialog("温馨提示", warnMsg, false, "知道了", "取消");
        clearSummary();
    }

    private void clearSummary() {
        betAmountText.setText("");
        betZhuShuText.setText("");
    }

    /**
     * Searches for the first issue's multiple, from beginajust up to 99999. In rate mode the
     * multiple cancels out of (multiple × prize − bets × 2 × multiple) × 100 / cost, so the first
     * try decides the outcome and a failure repeats to the bound; in amount mode larger multiples
     * raise the profit. Example with 1 bet, prize 10, target 30% and start 1: cost 2 and rate (10
     * − 2) × 100 / 2 = 400, so multiple 1 and cost 2 are stored. Success returns
     * checkLimitsForIssue's verdict; failure returns the last warning.
     */
    private String findMultiplier(String[] lotMulti, String[] accumulatedInput, String beginajust, String zhuShu, String lowestProfitRate,
                                  String lowestProfitTotal) {
        String warnMsg = "";
        int min = 0, max = 0;// int型值有可能越界，就可能产生截断的现象
        // 确定最小盈利和最大盈利
        if (prix.length == 2) {
            // With one prize the upper bound equals the lower, so both tests check the same value.
            min = Integer.valueOf(prix[0]);
            max = Integer.valueOf(prix[1]);
        } else {
            min = Integer.valueOf(prix[0]);
            max = min;
        }

        for (int i = 0; i < 100000L - Integer.parseInt(beginajust); i++) {
            // 获取当前累计方案利润
            long currentMinProfit = (Integer.parseInt(beginajust) + i) * min;
            long currentMaxProfit = (Integer.parseInt(beginajust) + i) * max;

            // 获取当前累计投入金额
            long currentCost = Integer.parseInt(zhuShu) * 2 * (Integer.parseInt(beginajust) + i);

            // Tab 2 in rate mode drops the profit target, which switches this search to rate mode.
            if (currentTab == 2 && !isLowestProfitTotal) {
                lowestProfitTotal = "";
            }

            if (TextUtils.isEmpty(lowestProfitTotal)) {
                boolean minRateValid = false, maxRateValid = false;
                // When profitArray[0] is 0 or less, only the upper prize is tested.
                if (Integer.valueOf(profitArray[0]) <= 0) {
                    minRateValid = true;
                } else {
                    minRateValid = ((currentMinProfit) - currentCost) * 100 / currentCost >= Integer.parseInt(lowestProfitRate);
                }

                if (minRateValid) {
                    maxRateValid = ((currentMaxProfit) - currentCost) * 100 / currentCost >= Integer.parseInt(lowestProfitRate);
                }

                if (minRateValid && maxRateValid) {
                    lotMulti[0] = (Integer.parseInt(beginajust) + i) + "";
                    accumulatedInput[0] = currentCost + "";
                    // Issue 0's own amount is passed as the per-issue value to check.
                    return checkLimitsForIssue(currentCost, Integer.parseInt(beginajust), Integer.parseInt(zhuShu) * 2
                            * (Integer.parseInt(beginajust) + i), i);
                } else {
                    canSubmit = false;
                    warnMsg = getResources().getString(R.string.track_profit_rate_overrun);
                }
            } else {
                boolean minMoneyValid = false, maxMoneyValid = false;
                if (Integer.valueOf(profitArray[0]) <= 0) {
                    minMoneyValid = true;
                } else {
                    minMoneyValid = (currentMinProfit - currentCost) >= Integer.parseInt(lowestProfitTotal);
                }
                if (minMoneyValid) {
                    maxMoneyValid = (currentMaxProfit - currentCost) >= Integer.parseInt(lowestProfitTotal);
                }
                if (minMoneyValid && maxMoneyValid) {
                    lotMulti[0] = (Integer.parseInt(beginajust) + i) + "";
                    accumulatedInput[0] = currentCost + "";
                    return checkLimitsForIssue(currentCost, Integer.parseInt(beginajust), Integer.parseInt(zhuShu) * 2
                            * (Integer.parseInt(beginajust) + i), i);
                } else {
                    canSubmit = false;
                    warnMsg = getResources().getString(R.string.track_profit_overrun);
                }
            }
        }
        return warnMsg;
    }

    /**
     * 追N期，或者调整第N期
     *
     * @param beginajust 起始倍数
     * @param zhuShu     注数
     * @param cost       前一期累计投入金额
     * @param lowest     最低盈利率
     * @param prix       奖值
     * @param lotMulti   倍数数组，范围0到结束期
     * @param accumulate 累计投入金额数组 倍数乘以注数乘以2
     */
    private String findIssueAmount(String beginajust, String zhuShu, String cost, String lowest, String[] prix, String[] lotMulti,
                                   String[] accumulate, int index) {
        // This issue's cost at multiple beginajust + i is added to the previous accumulated input.
        // Example with 1 bet, prize 10, target 30% and start 1: a previous total of 2 gives cost 4
        // and rate 150, so multiple 1 is chosen. A previous total of 6 gives rate 25 at multiple 1
        // and rate 100 at multiple 2 (cost 10), so multiple 2 is chosen.
        String warnMsg = "";
        long beginajustLong = Long.parseLong(beginajust);
        long zhuShuLong = Long.parseLong(zhuShu);

        // A missing previous total means the previous issue was never set, so the search stops
        // with the amount warning.
        if (TextUtils.isEmpty(cost)) {
            canSubmit = false;
            warnMsg = getResources().getString(R.string.track_amount_overrun);
            return warnMsg;
        }

        long costLong = Long.parseLong(cost);
        // A previous total already above totalAmountLimit ends the search before any multiple is
        // tried.
        if (costLong > totalAmountLimit) {
            warnMsg = getResources().getString(goldLottery ? R.string.gold_track_amount_overrun : R.string.track_amount_overrun);
            return warnMsg;
        }

        // The stored profit target wins over the passed rate whenever it is non-empty.
        long value = TextUtils.isEmpty(lowestProfitValue) ? Long.parseLong(lowest) : Long.parseLong(lowestProfitValue);

        int min = 0, max = 0;
        if (prix.length == 2) {
            min = Integer.valueOf(prix[0]);
            max = Integer.valueOf(prix[1]);
        } else {
            max = min = Integer.valueOf(prix[0]);
        }

        // A start multiple above 99999 cannot be searched.
        if (99999L - beginajustLong < 0) {
            warnMsg = getResources().getString(R.string.track_lotmulti_overrun);
            return warnMsg;
        }
        for (int i = 0; i < 100000L - beginajustLong; i++) {
            // 获取当前累计方案利润
            long currentMinProfit = (i + beginajustLong) * min;
            long currentMaxProfit = (i + beginajustLong) * max;

            // 获取当前累计投入金额
            long currentCost = beginajustLong * (zhuShuLong * 2) + costLong + (zhuShuLong * 2) * i;

            if (TextUtils.isEmpty(lowestProfitValue)) {
                boolean minRateValid = false, maxRateValid = false;
                if (Integer.valueOf(profitArray[0]) <= 0) {
                    minRateValid = true;
                } else {
                    minRateValid = ((currentMinProfit) - currentCost) * 100 / currentCost >= value;
                }
                if (minRateValid) {
                    maxRateValid = ((currentMaxProfit) - currentCost) * 100 / currentCost >= value;
                }

                if (minRateValid && maxRateValid) {
                    // At index 0 the passed cost is stored as it is; later issues store the new
                    // accumulated cost.
                    String tempCost = index == 0 ? cost : ("" + currentCost);
                    lotMulti[index] = (i + beginajustLong) + "";
                    accumulate[index] = tempCost;
                    // The third argument is this issue's own amount, multiple × bets × 2.
                    return checkLimitsForIssue(currentCost, beginajustLong, (i + beginajustLong) * (zhuShuLong * 2), i);
                } else {
                    warnMsg = getResources().getString(R.string.track_profit_rate_overrun);
                }
            } else {
                boolean minMoneyValid = false, maxMoneyValid = false;
                if (Integer.valueOf(profitArray[0]) <= 0) {
                    minMoneyValid = true;
                } else {
                    minMoneyValid = (currentMinProfit - currentCost) >= value;
                }
                if (minMoneyValid) {
                    maxMoneyValid = (currentMaxProfit - currentCost) >= value;
                }
                if (minMoneyValid && maxMoneyValid) {
                    String tempCost = index == 0 ? cost : ("" + currentCost);
                    lotMulti[index] = (i + beginajustLong) + "";
                    accumulate[index] = tempCost;
                    return checkLimitsForIssue(currentCost, beginajustLong, (i + beginajustLong) * (zhuShuLong * 2), i);
                } else {
                    canSubmit = false;
                    warnMsg = getResources().getString(R.string.track_profit_overrun);
                }
            }
        }

        return warnMsg;
    }

    /**
     * 调整最下方，总方案
     *
     * @param beginajust 起始倍数
     * @param zhuShu     注数
     * @param cost       前一期累计投入金额
     * @param lowest     累计最低盈利的数值
     * @param prix       奖值
     * @param lotMulti   倍数数组，范围0到结束期
     * @param accumulate 累计投入金额数组
     */
    private String findReadjustAmount(String beginajust, String zhuShu, String cost, String lowest, String[] prix, String[] lotMulti,
                                      String[] accumulate, int index) {

        // Amount-only counterpart of findIssueAmount for tab 2. The target is the accumulated
        // profit lowest, and a multiple passes when multiple × prize − accumulated cost reaches it
        // at both prize ends. Example with 1 bet, prize 10, target 5 and a previous total of 6:
        // multiple 1 gives 10 − 8 = 2, multiple 2 gives 20 − 10 = 10, so 2 is chosen.
        String warnMsg = "";
        long beginajustLong = Long.parseLong(beginajust);
        long zhuShuLong = Long.parseLong(zhuShu);
        if (TextUtils.isEmpty(cost)) {
            warnMsg = getResources().getString(R.string.track_amount_overrun);
            return warnMsg;
        }
        long costLong = Long.parseLong(cost);
        if (costLong > totalAmountLimit) {
            canSubmit = false;
            warnMsg = getResources().getString(goldLottery ? R.string.gold_track_amount_overrun : R.string.track_amount_overrun);
            return warnMsg;
        }

        long value = Long.parseLong(lowest);
        int min = 0, max = 0;
        if (prix.length == 2) {
            min = Integer.valueOf(prix[0]);
            max = Integer.valueOf(prix[1]);
        } else {
            max = min = Integer.valueOf(prix[0]);
        }

        if (99999L - beginajustLong < 0) {
            warnMsg = getResources().getString(R.string.track_lotmulti_overrun);
            return warnMsg;
        }
        for (int i = 0; i < 100000L - beginajustLong; i++) {

            long currentCost = beginajustLong * (zhuShuLong * 2) + costLong + (zhuShuLong * 2) * i;

            // 获取当前累计方案利润

            boolean minRateValid = false, maxRateValid = false;
            if (Integer.valueOf(profitArray[0]) <= 0) {
                minRateValid = true;
            } else {
                minRateValid = ((i + beginajustLong) * min - currentCost) >= value;
            }
            if (minRateValid) {
                maxRateValid = ((i + beginajustLong) * max - currentCost) >= value;
            }

            if (minRateValid && maxRateValid) {
                String tempCost = index == 0 ? cost : ("" + currentCost);
                lotMulti[index] = (i + beginajustLong) + "";
                accumulate[index] = tempCost;
                return checkLimitsForIssue(currentCost, beginajustLong, (i + beginajustLong) * (zhuShuLong * 2), i);
            } else {
                canSubmit = false;
                warnMsg = getResources().getString(R.string.track_profit_overrun);
            }

        }
        return warnMsg;
    }

    private String checkLimitsForIssue(long currentCost, long beginajustLong, long i, int qishu) {
        // Checks run in order: this issue's amount above singleAmountLimit, the accumulated cost
        // above totalAmountLimit, then start plus offset above 99999. The first hit sets canSubmit
        // to false and returns its warning; if none hits, it returns an empty string. For example,
        // a cash issue amount of 200002 fails the first test.
        String warnMsg = "";
        if (i > singleAmountLimit) {
            canSubmit = false;
            warnMsg = getResources().getString(goldLottery ? R.string.gold_track_amount1_overrun : R.string.track_amount1_overrun);
        } else if (currentCost > totalAmountLimit) {
            canSubmit = false;
            warnMsg = getResources().getString(goldLottery ? R.string.gold_track_amount_overrun : R.string.track_amount_overrun);
        } else if (qishu + beginajustLong > 99999L) {
            canSubmit = false;
            warnMsg = getResources().getString(R.string.track_lotmulti_overrun);
        }
        return warnMsg;
    }

    private void goToBetSuccess(ReturnBean returnBean, String direction) {
        // Opens the success screen with the order id and order message from the response, then
        // drops the bet, reports OK and finishes before clearBetCache and releaseResources.
        // betPojo is nulled first, so releaseResources skips clearing its info.
        Intent betSuccessIntent = new Intent();
        betSuccessIntent.putExtra("Batchcode", betPojo.getBatchcode());
        betSuccessIntent.putExtra("Lotno", lotno);
        betSuccessIntent.putExtra("orderId", JsonUtils.a("id", returnBean.getResult()));
        betSuccessIntent.putExtra("isTurnZhuiHao", isTurnZhuiHao());
        betSuccessIntent.putExtra("turnDirection", direction);
        betSuccessIntent.putExtra("goldLottery", goldLottery);

        betSuccessIntent.putExtra("isMachineSelection", false);
        betSuccessIntent.putExtra("isContinueBuy", isContinueBuy);
        betSuccessIntent.putExtra("isLotteryMoneyBuy", betPojo.isLotteryMoneyBuy());
        betSuccessIntent.putExtra("orderMessage", com.briderel.util.JsonUtils.a("orderMessage", returnBean.getResult()));
        betSuccessIntent.setClass(context, BetSuccessActivity.class);
        startActivity(betSuccessIntent);
        betPojo = null;
        setResult(Activity.RESULT_OK);
        finish();
        //清空购彩篮数据
        clearBetCache();
        releaseResources();
    }

    private void clearBetCache() {
        // Runs j() on the basket's AddView and stores the same object back.
        AddView cacheObj = numberBasket.h();
        cacheObj.j();
        numberBasket.a(cacheObj);
    }

    private boolean isTurnZhuiHao() {
        // A plan with more than one issue counts as a chase; a null list throws inside the try and
        // gives false.
        try {
            return trackLists[currentTab].size() > 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void releaseResources() {
        // Closes any open popup, blanks the bet's info string if the bet still exists, and makes
        // the closing calls on lotteryService, userCenterService and qmcActivityManager; it runs
        // from onDestroy and after a successful bet.
        if (commonPopWindow.d()) {
            commonPopWindow.b();
        }
        if (betPojo != null) {
            betPojo.setInfo("");
        }
        lotteryService.a(batchCodeRequestCode);
        lotteryService.b(this);
        userCenterService.b(this);
        userCenterService.f();
        qmcActivityManager.b(this);

    }

    /**
     * Always false outside gold mode. The first balance (cash, 100 beans a yuan) is scaled by 100
     * before the second (beans) is added: 12.5 and 30 give 1280, which is enough for a totalAmount
     * of 1280. A parse failure returns false.
     */
    private boolean isGoldBalanceEnough(String goldBalance, String goldValcherBalance) {
        boolean enough = false;
        try {
            if (goldLottery) {
                double goldBalanceDouble = Double.valueOf(goldBalance);
                double goldValcherBalanceDouble = Double.valueOf(goldValcherBalance);
                double totalDouble = goldBalanceDouble * 100.0 + goldValcherBalanceDouble;
                if (totalDouble >= Double.valueOf(totalAmount)) {
                    enough = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enough;
    }

    final void goToGoldRecharge() {
        // A gold shortfall opens the bean order screen with the plan total; its OK result, request
        // 1002, closes this screen.
        Intent intent = new Intent(context, GoldOrderForCashActivity.class);
        intent.putExtra("orderAmount", totalAmount + unitName);
        intent.putExtra("isTurnZhuiHao", true);
        startActivityForResult(intent, 1002);
    }

    final void goToRecharge() {
        // A cash shortfall, or a rejected bet request, opens recharge for the plan total; its OK
        // result, request 1002, closes this screen.
        Intent rechargeIntent = new Intent(context, RechargeActivity.class);
        rechargeIntent.putExtra("isDirectionPay", true);
        rechargeIntent.putExtra("orderAmount", totalAmount + unitName);
        rechargeIntent.putExtra("goldLottery", goldLottery);
        startActivityForResult(rechargeIntent, 1002);
    }

    /**
     * Error callback: the shared progress dialog is passed to qmcErrorHandler and DialogUtils and
     * dropped. Bet errors also drop the bet dialog and re-allow requests, and user-info errors
     * re-allow requests. Type "1002" is posted to the handler as message 4, with errType under
     * "code" and errCode under "message"; any other type goes to qmcErrorHandler.
     */
    @Override
    public void errorCallBack(String errType, final String errCode, String msg, final String loadingFlag) {
        qmcErrorHandler.a(progressDialog);
        DialogUtils.a(progressDialog);
        progressDialog = null;

        if (requestTag.equals(loadingFlag)) {
            DialogUtils.a(trackProgressDialog);
            qmcErrorHandler.a(trackProgressDialog);
            trackProgressDialog = null;
            canRequestBet = true;
        }

        if (userInfoRequestCode.equals(loadingFlag)) {
            canRequestBet = true;
        }

        // the services tell the error code first and its message second
        if ("1002".equals(errType)) {
            Message message = messageHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("message", errCode);
            bundle.putString("code", errType);
            message.setData(bundle);
            message.what = 4;
            message.sendToTarget();
        } else {
            qmcErrorHandler.a((Context) this);
            qmcErrorHandler.a(errType, errCode, msg, loadingFlag);
        }
    }

    @Override
    public void a(CurrentBatchCodeBean currentBatchCodeBean,
                  int result, String loadFlag) {
        // Accepts only answers tagged batchCodeRequestCode that carry a bean. It stores the batch
        // code and posts message 1 for result -1, 2 for 0 and 3 for anything else.
        try {
            if (batchCodeRequestCode.equals(loadFlag) && currentBatchCodeBean != null) {
                batchCode = currentBatchCodeBean.getBatchCode();
                batchCodeResult = result;
                Message message = messageHandler.obtainMessage();
                if (batchCodeResult == -1) {
                    message.what = 1;
                } else if (batchCodeResult == 0) {
                    message.what = 2;
                } else {
                    message.what = 3;
                }
                message.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This screen does not act on these callbacks, so they are left empty.
     */
    @Override
    public void a(CurrentBatchCodeBean currentBatchCodeBean, String loadFlag) {
    }

    @Override
    public void a(List<PrizeInfoBean> prizeInfos, String result, String loadFlag) {
    }

    @Override
    public void a(ReturnBean returnBean, String code) {

    }

    @Override
    public void a(String method, ReturnBean returnBean) {

    }

    /**
     * Runs releaseResources so the closing calls also happen when the screen closes without a bet.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Batch list answers are forwarded to personalInfoHandler marked "list".
     */
    @Override
    public void b(List<CurrentBatchCodeBean> batches, String result, String loadingFlag) {
        personalInfoHandler.a(batches, loadingFlag, "list");

    }

    /**
     * 网络请求回来了
     */
    @Override
    public void errorCode_SUCCESS(BaseBean returnBody, String loadFlag) {
        // Bet answer (requestTag): goToBetSuccess runs first, then the bet progress dialog is
        // dropped. User-info answer: the progress dialog is dropped first, then
        // handleUserInfoResult runs. Other tags are ignored.
        try {
            if (requestTag.equals(loadFlag)) {
                ReturnBean returnBean = (ReturnBean) returnBody;
                goToBetSuccess(returnBean, "puTongBet");

                DialogUtils.a(trackProgressDialog);
                trackProgressDialog = null;
            } else if (userInfoRequestCode.equals(loadFlag)) {
                DialogUtils.a(progressDialog);
                progressDialog = null;
                ReturnBean returnBean = (ReturnBean) returnBody;
                handleUserInfoResult(returnBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> returnBodys, String fuyiFang) {
        // The progress dialog is dropped for every list answer, but only an answer tagged for the
        // current tab is shown; an answer for a tab the user has since left is discarded.
        try {
            DialogUtils.a(progressDialog);
            progressDialog = null;
            if ((codeListRequestCode + currentTab).equals(fuyiFang)) {
                int tabIndex = getTabIndexFromTag(fuyiFang);
                showTrackResult(returnBodys, tabIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getTabIndexFromTag(String fuyiFang) {
        // Reads the tab from the digit appended to codeListRequestCode; the prefix has no digits,
        // so "codeListRequestCode2" gives 2, and a tag without a digit gives 0.
        if (fuyiFang.contains("0")) {
            return 0;
        } else if (fuyiFang.contains("1")) {
            return 1;
        } else if (fuyiFang.contains("2")) {
            return 2;
        }
        return 0;
    }

    @Override
    public void errorCode_ERROR(String errType, String errCode, String msg, String loadingFlag) {
        // A rejected bet goes to recharge; a rejected plan request for the current tab clears the
        // totals.
        if (requestTag.equals(loadingFlag)) {
            goToRecharge();
        } else if ((codeListRequestCode + currentTab).equals(loadingFlag)) {
            clearSummary();
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void a(String url, ReturnBean returnBean, String loadFlag) {
        personalInfoHandler.a(returnBean, loadFlag, "single");
    }

    /**
     * 设置标题时间
     */
    public void setTimeText(String str) {
        // Without ':' the text is shown plainly. With one, the part before it and the part after
        // it get two different colours and the colon keeps the default, so "12:30" colours "12"
        // and "30".
        int index = str.indexOf(":");
        if (index == -1) {
            timeText.setText(str);
        } else {
            SpannableStringBuilder timeStrBuilder = new SpannableStringBuilder(str);
            timeStrBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jc_xi_data_text)), 0, index,
                    256);
            timeStrBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.high_lottery_countdown_text_color)), index + 1, str
                    .length(), 256);
            timeText.setText(timeStrBuilder);
        }
    }

}
