/*
 * Shows the football betting basket. The matches picked on an earlier screen are listed through a
 * play-specific adapter. A JcAgainstBetPanel (betHelper) turns the picks, the pass mode and the
 * multiple into bet codes, counts and amounts. From here the user can pay, start a joint buy, run
 * prize optimisation or go back. Paying runs a login check, then a user-info request, then a
 * balance check that opens either order confirmation or recharge; a reply tagged betRequestTag or
 * betSitesRequestTag opens the success page and closes this screen. The bet object lives in the
 * shared numberBasket and the match list in mJCAddViewMiss, so both outlive this screen, and
 * canSubmit is checked before a user-info or bet request starts.
 */
package com.briderel.activity.lottery.jc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.gold.GoldOrderForCashActivity;
import com.briderel.activity.lottery.jc.zq.PrizeOptimizationActivity;
import com.briderel.activity.lottery.join.JoinActivity;
import com.briderel.application.NumberBasket;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.JcAgainstBetPanel;
import com.briderel.constants.AppConstants;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.LotteryService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.JCAddViewMiss;
import com.briderel.model.JCAgainstDataBean;
import com.briderel.model.LotteryBetSitesBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.BindPayPwdActivity;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.recharge.component.PayDialog;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.StatisticsUtils;
import com.briderel.util.UserUtils;
import com.briderel.util.lottery.LotteryUtils;
import com.umeng.analytics.MobclickAgent;

import adapter.BaseBetAdapter;
import adapter.BfBetAdapter;
import adapter.BqBetAdapter;
import adapter.MixBetAdapter;
import adapter.RqBetAdapter;
import adapter.SpfBetAdapter;
import adapter.ZjqBetAdapter;
import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import callback.UserCenterCallback;
import callback.ErrorCallback;
import callback.ResultDispatcher;
import http.HttpCommonInterface;
import storage.ShellRW;
import ui.BackHandler;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class JCOrdersActivity extends QmcBaseActivity implements View.OnClickListener,
        ErrorCallback, ItemPopupCallback.Listener, BackHandler.BackListener, BatchCodeCallback, UserCenterCallback,
        AnalysisListCallback {

    @InjectView(R.id.buy_jc_older_main_layout)
    public RelativeLayout mainLayout;
    public BetAndGiftPojo betAndGift;
    ProgressDialog progressDialog;
    JcAgainstBetPanel betHelper;
    @InjectView(R.id.lotteryBetSites)
    ImageView lotteryBetSitesView;
    @InjectView(R.id.couponMessage)
    private TextView couponMessageText;
    private List<JCAgainstDataBean> selectedMatches;
	BackHandler popupHandler;
	@InjectView(R.id.topImageViewUp)
    private ImageView topArrowImage;
	@Inject
	private CommonPopWindow commonPopWindow;
	@InjectView(R.id.topSelectBtn)
    private TextView topSelectButton;
    PayDialog balanceDialog = null;
    Context context = this;
	@InjectView(R.id.topTitleText)
    private TextView topTitleText;
	@InjectView(R.id.container_all_kind)
    private RelativeLayout allKindContainer;
	@InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
	@InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @Inject
    private HttpCommonInterface httpCommonInterfance;
	@InjectView(R.id.buy_jc_older_info)
    private TextView infoText;
	@InjectView(R.id.buy_jc_older_prize_info)
    private TextView prizeInfoText;
	@InjectView(R.id.buy_jc_older_beishu_edit)
    TextView multipleEdit;
	@InjectView(R.id.buy_jc_older_add_team)
    private  LinearLayout addTeamLayout;
	@Inject
    private LotteryManager lotteryManager;
	@Inject
	private LotteryService lotteryService;
	@InjectView(R.id.buy_jc_older_delete_team)
    private  LinearLayout deleteTeamLayout;
	@Inject
	private JCAddViewMiss mJCAddViewMiss;
	@InjectView(R.id.buy_jc_older_guoguan)
    private  LinearLayout guoguanLayout;
	@Inject
	private NumberBasket numberBasket;
	@InjectView(R.id.buy_jc_older_show_guoguan_layout)
    private RelativeLayout showGuoguanLayout;
	@InjectView(R.id.beishuLayout)
    private RelativeLayout beishuLayout;
	@Inject
	private PublicMethod publicMethod;
	@InjectView(R.id.buy_jc_older_play_select_layout)
    private LinearLayout playSelectLayout;
	@Inject
	private QmcActivityManager qmcActivityManager;
	@InjectView(R.id.buy_jc_older_guoguan_text)
    private TextView guoguanText;
	@InjectView(R.id.buy_jc_older_guoguan_icon)
    private ImageView guoguanIcon;
	@Inject
	private ShellRW shellRW;
	@InjectView(R.id.buy_jc_older_team_listview)
    private ListView teamListView;
	@InjectView(R.id.buy_jc_older_ok_btn)
    private TextView okButton;
	@Inject
	private UserBean userBean;
	@Inject
	private UserCenterService userCenterService;
	@Inject
	UserUtils userUtils;
	@InjectView(R.id.backFinishBtn)
	private Button backFinishButton;
	@InjectView(R.id.buy_jc_prize_optimization_btn)
	private TextView prizeOptimizationButton;
	@InjectView(R.id.emptyView)
	private View emptyView;
	@InjectView(R.id.couponLayout)
    private LinearLayout couponLayout;

    /**
     * One slot per play index from 0 to 10; only betAdapters[playIndex] is filled, by
     * initBetAdapter, and every later adapter call goes through that slot.
     */
    private BaseBetAdapter[] betAdapters = new BaseBetAdapter[11];

    private boolean showDan = true;
    /**
     * Number of matches the pass-mode panel is built for; it starts from the intent and is
     * recounted from the picks in onRefresh, capped by the adapter's maximum.
     */
    private int maxTeamFlag = 0;
    private int playIndex = 0;

    /**
     * Starts as the intent's lottery number, but adjustLotNo may rewrite it from the picked play
     * types, so it can differ from intentLotNo once a bet or an optimisation is prepared.
     */
    String lotNo = "";
    private boolean isDanGuan = false;
    private ResultDispatcher orderPresenter=new ResultDispatcher(this);
	private String userNo = "";
	private View guoguanView = null;
	/**
	 * Set to true before the clear-all prompt and to false before the keep-bet prompt; both
	 * prompts go through showAlertDialog with the same listener, and this is the only state that
	 * differs between them.
	 */
	boolean keepCurrentBet = true;
	/**
	 * Order total as reported by betHelper, refreshed by fillBetParams; the join range check,
	 * isBalanceEnough and openGoldOrderForCash read it, so they see the value from the last
	 * fillBetParams call.
	 */
	private long totalAmount = 0;
	private String intentLotNo ="";
	/**
	 * Threshold used by isBelowFreeLimit; loadFreeLimit replaces it from stored settings, so this
	 * starting value stays only until a stored value parses.
	 */
	private long freeLimit = 600;
	String encPassword = "";
	private  String unit = "元";
	/**
	 * These three tags let the shared success and error callbacks tell the user-info reply apart
	 * from the plain bet reply and the bet-with-sites reply.
	 */
	private String userInfoTag = "JCOrdersActivityUserInfo";
	String betRequestTag = "JCZQBetInfoRequestCoed";
	private String betSitesRequestTag = "JCZQBetSitesInfoRequestCoed";
    boolean submitPending = false;
    boolean isSubmitted = false;
	/**
	 * Cleared when a user-info or bet request starts, and set again after the balance step or
	 * after a failed user-info request; sendBet and submitBetSites do nothing while it is false.
	 */
	boolean canSubmit = true;
	private boolean isSupportDan = false;
    
    /**
     * The layout is set first because initData works on its views; any exception during set-up is
     * only printed, which can leave the screen partly built.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_jc_myolder_layout);
		try {
            initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Set-up runs only when numberBasket holds a bet object; otherwise nothing happens here, and
     * onRestoreInstanceState may refill the basket later and call this again. Order matters:
     * readIntentExtras sets playIndex, lotNo and the unit that initControls reads, and betHelper
     * must exist before initControls builds the bet view.
     */
    private void initData() {
        betAndGift = numberBasket.getBetAndGift();
        if (betAndGift != null) {
            loadUserNo();
            readIntentExtras();
            betHelper = new JcAgainstBetPanel();
            selectedMatches = mJCAddViewMiss.getList();
            initControls();
            bindClickListeners();
            updateCouponView();
            loadLotteryBetSites();
            userCenterService.addUserCenterListener(this);
            userCenterService.addListener(this);
            qmcActivityManager.addActivity(this);
        }
    }

    /**
     * Saves the bet object and the match list so a recreated activity can rebuild itself when the
     * shared basket comes back empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("jczqBetAndGift", betAndGift);
        outState.putParcelableArrayList("jczqSelectedTeamList", (ArrayList<? extends Parcelable>) selectedMatches);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Restores only when initData found no bet object. The saved bet goes back into
        // numberBasket and the list into mJCAddViewMiss, with every dan flag cleared, before
        // initData runs again; any error is printed and the screen stays unbuilt.
        if (bundle != null && betAndGift == null) {
            try {
                BetAndGiftPojo betAndGiftPojo = (BetAndGiftPojo) bundle.getSerializable("jczqBetAndGift");
                List<JCAgainstDataBean> selectMatchList = bundle.getParcelableArrayList("jczqSelectedTeamList");
                numberBasket.setBetAndGift(betAndGiftPojo);
                for (JCAgainstDataBean match : selectMatchList) {
                    match.setDan(false);
                }
                mJCAddViewMiss.setList(selectMatchList);
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Intent defaults are showDan and isDanGuan true, maxTeamFlag and playIndex 0, and
     * isSupportDan false; lotNo becomes null when the extra is absent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        showDan = intent.getBooleanExtra("jc_play_is_show_dan", true);
        maxTeamFlag = intent.getIntExtra("jc_play_max_team_flag", 0);
        playIndex = intent.getIntExtra("jc_play_index", 0);
        intentLotNo = intent.getStringExtra("jc_play_lotno");
        lotNo = intentLotNo;
        isDanGuan = intent.getBooleanExtra("jc_play_is_dan_guan", true);
        isSupportDan = intent.getBooleanExtra("isSupportDanFromGuo", false);

        boolean lotteryMoneyBuy = intent.getBooleanExtra("isLotteryMoneyBuy", false);
        // The lottery-money flag is stored on the shared bet object, where setupTopBar,
        // bindClickListeners and the payment steps read it.
        betAndGift.setLotteryMoneyBuy(lotteryMoneyBuy);
        // A gold bet switches the unit label used in every amount text and relabels the pay
        // button.
        if (betAndGift.isGoldLottery()) {
            unit = "金豆";
            okButton.setText("金豆付款");
        } else {
            unit = "元";
        }
    }

    /**
     * 初始化优惠券泡泡
     */
    private void updateCouponView() {
        // When a coupon message exists, the joint-buy button is hidden; this overrides setupTopBar
        // because it runs after it.
        if (TextUtils.isEmpty(betAndGift.getCouponMessage())) {
            couponLayout.setVisibility(View.GONE);
        } else {
            topSelectButton.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
            couponMessageText.setText(betAndGift.getCouponMessage());
        }
    }

    private void loadUserNo() {
        // Holds the logged-in user number from local storage, or an empty string when it is
        // absent; fillBetParams and onActivityResult reload it.
        userNo = shellRW.getString("addInfo", "userno", "");
    }

    private void initControls() {
        // Order matters. The adapter must exist before loadBetView hands it to betHelper, and the
        // multiple text must be set before betHelper receives multipleEdit and before
        // bindMultipleEdit captures that text as the original value.
        setupTopBar();
        initBetAdapter();
        initMultipleText();
        updateGuoguanHint();
        loadBetView(false);
        bindMultipleEdit();
        beishuLayout.setOnClickListener(new BeishuClickListener(this));
        balanceDialog = new PayDialog(context);
    }

    private void initMultipleText() {
        // A gold bet starts at a multiple of 10; every other branch starts at 1.
        if (betAndGift.isGoldLottery()) {
            multipleEdit.setText("10");
        } else {
            if (isDanGuan) {
                if (betAndGift.isLotteryMoneyBuy()) {
                    multipleEdit.setText("1");
                } else {
                    multipleEdit.setText("1");
                }
            } else {
                multipleEdit.setText("1");
            }
        }
    }

    private void loadBetView(boolean isRefresh) {
        // isRefresh is passed on to betHelper.init. For pass bets a new pass-mode view replaces
        // any earlier one, but it is attached to the screen only when toggleGuoguanPanel opens the
        // panel.
        betHelper.setUnit(unit);
        betHelper.init(this, selectedMatches, maxTeamFlag, intentLotNo,
                true, betAdapters[playIndex], infoText, prizeInfoText, multipleEdit, isDanGuan, isRefresh);
        if (!isDanGuan) {
            guoguanView = betHelper.createGuoguanView();
        }
    }

    private void setupTopBar() {
        topArrowImage.setVisibility(View.GONE);
        topCenterLayout.setVisibility(View.VISIBLE);
        allKindContainer.setVisibility(View.GONE);
        topCenterTitle.setText(lotteryManager.getLotteryName(lotNo, betAndGift.isGoldLottery()) + "投注");
        // Checks run in priority order. A lottery-money buy hides joint buy and relabels the pay
        // button; a gold bet hides joint buy only; otherwise play index 10 hides both joint buy
        // and prize optimisation, and every other index shows them. The button text and listener
        // are set even when the button is hidden.
        if (betAndGift.isLotteryMoneyBuy()) {
            topSelectButton.setVisibility(View.GONE);
            okButton.setText("活动付款");
        } else if (betAndGift.isGoldLottery()) {
            topSelectButton.setVisibility(View.GONE);
        } else {
            if (playIndex == 10) {
                topSelectButton.setVisibility(View.GONE);
                prizeOptimizationButton.setVisibility(View.GONE);
            } else {
                topSelectButton.setVisibility(View.VISIBLE);
                prizeOptimizationButton.setVisibility(View.VISIBLE);
            }
        }
        topSelectButton.setText(R.string.digital_lottery_hemai);
        topSelectButton.setOnClickListener(this);
        backFinishButton.setOnClickListener(this);
    }

    private void initBetAdapter() {
        try {
            // Play indices come in pairs that share an adapter type and a lottery code, for
            // example 0 and 4 both use SpfBetAdapter with "3010"; indices 8 to 10 always pass
            // false for showDan.
            switch (playIndex) {
                case 0:
                case 4:
                    betAdapters[playIndex] = new SpfBetAdapter(context, selectedMatches, showDan, "3010", isDanGuan, isSupportDan);
                    break;
                case 1:
                case 5:
                    betAdapters[playIndex] = new RqBetAdapter(context, selectedMatches, showDan, "3008", isDanGuan, isSupportDan);
                    break;
                case 2:
                case 6:
                    betAdapters[playIndex] = new BqBetAdapter(context, selectedMatches, showDan, "3007", isDanGuan, isSupportDan);
                    break;
                case 3:
                case 7:
                    betAdapters[playIndex] = new ZjqBetAdapter(context, selectedMatches, showDan, "3009", isDanGuan, isSupportDan);
                    break;
                case 8:
                case 9:
                    betAdapters[playIndex] = new BfBetAdapter(context, selectedMatches, false, "3011", isDanGuan, isSupportDan);
                    break;
                case 10:
                    betAdapters[playIndex] = new MixBetAdapter(context, selectedMatches, false, "3014", isDanGuan, isSupportDan);
                    break;
            }
            // The chosen adapter learns the gold flag before it becomes the list's adapter, so the
            // first draw already reflects it.
            betAdapters[playIndex].setGoldLottery(betAndGift.isGoldLottery());
            teamListView.setAdapter(betAdapters[playIndex]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateGuoguanText() {
        // Resets the hint to the required-choice text from buildGuoguanSpannable.
        guoguanText.setText(buildGuoguanSpannable());
    }

    private void updateGuoguanHint() {
        String guoguanMode;
        // A single bet shows a fixed label and the pass-mode row stops taking taps; a pass bet
        // asks betHelper for the label that matches maxTeamFlag.
        if (isDanGuan) {
            guoguanMode = "单关";
            guoguanIcon.setVisibility(View.GONE);
            showGuoguanLayout.setClickable(false);
        } else {
            guoguanMode = getString(betHelper.getGuoguanStringRes(maxTeamFlag));
        }
        String guoguanString = "过关方式:  ";
        // The prefix "过关方式:  " is 7 characters long, so for "单关" the red span runs from 7 to 9.
        int start = guoguanString.length();
        int end = start + guoguanMode.length();
        guoguanString = guoguanString + guoguanMode;
        setColoredText(guoguanText, start, end, guoguanString, getResources().getColor(R.color.red));
    }

    private void showGuoguanHint() {
        String via = betHelper.getBetCode();
        // Acts only when no pass code is chosen. "过关方式:" is 5 characters and "(必选)" is 4, so
        // characters 5 to 9 turn red.
        if ("".equals(via)) {
            String guoguanString = "过关方式:" + "(必选)";
            setColoredText(guoguanText, "过关方式:".length(), "过关方式:".length() + "(必选)".length(),
                    guoguanString, getResources().getColor(R.color.red));
        }
    }

    private void bindClickListeners() {
        addTeamLayout.setOnClickListener(this);
        deleteTeamLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        showGuoguanLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        // For a lottery-money buy the prize optimisation button is hidden and never gets a
        // listener.
        if (betAndGift.isLotteryMoneyBuy()) {
            prizeOptimizationButton.setVisibility(View.GONE);
        } else {
            prizeOptimizationButton.setOnClickListener(this);
        }
    }


    @Override
	public void onClick(View view) {
		// Each case also logs a statistics event, using the gold variant when the bet is gold; any
		// exception is printed and swallowed.
		try {
			switch (view.getId()) {
                case R.id.backFinishBtn:
                    DialogUtils.preventDoubleClick(view);
                    handleExit();
                    if (betAndGift.isGoldLottery()) {
                        StatisticsUtils.onEvent(this.context, "jbpjzgwc_fh");
                    } else {
                        StatisticsUtils.onEvent(this.context, "jzgwc_fh");
                    }
                    break;
                case R.id.topSelectBtn:
                    // fillBetParams refreshes totalAmount first. The joint buy opens only for
                    // totals from 8 to 200000, and a RESULT_OK reply to request 1000 clears the
                    // basket and closes this screen.
                    fillBetParams(false);
                    if (totalAmount < 8) {
                        ToastUtils.showResToast(JCOrdersActivity.this, R.string.join_min_amount);
                    } else if (totalAmount > 200000) {
                        ToastUtils.showResToast(JCOrdersActivity.this, R.string.join_max_amount);
                    } else {
                        Intent joinActivityIntent = new Intent(context, JoinActivity.class);
                        startActivityForResult(joinActivityIntent, 1000);
                    }
                    if (betAndGift.isGoldLottery()) {
                        StatisticsUtils.onEvent(this.context, "jbpjzgwc_fqhm");
                    } else {
                        StatisticsUtils.onEvent(this.context, "jzgwc_fqhm");
                    }
                    break;
                case R.id.buy_jc_older_ok_btn:
                    DialogUtils.preventDoubleClick(view);
                    // The pay checks run in this order: bet-count limit, amount cap (200000, or
                    // 2000000 for gold), publicMethod.checkBetAmount on calcTotalAmount, and then
                    // the adapter's own selection check. Only after all of these does the code
                    // require a pass mode and at least one selected match before login and
                    // payment.
                    if (!checkBetNumLimit()) {
                        break;
                    }
                    if (betHelper.getTotalAmount() > (betAndGift.isGoldLottery() ? 2000000 : 200000)) {
                        ToastUtils.showResToast(context, betAndGift.isGoldLottery() ? R.string.gold_max_amount : R.string.join_max_amount);
                    } else {
                        if (publicMethod.checkBetAmount(betAndGift, calcTotalAmount() + "")) {
                            boolean valid = betAdapters[playIndex].isSelectionValid();
                            if (valid) {
                                if (valid && hasSelectedPassMode() && betAdapters[playIndex].getSelectedMatchCount() != 0) {
                                    checkLoginAndBet();
                                } else if (hasUnsupportedSingleMatch()) {
                                    ToastUtils.showToast(context, "您选择的比赛中有不支持单关的选项！");
                                } else if (isDanGuan) {
                                    ToastUtils.showToast(context, "请选择比赛！");
                                } else if (betAdapters[playIndex].getSelectedMatchCount() <= 1 || betAdapters[playIndex].getValidMatchCount() <= 1) {
                                    ToastUtils.showToast(context, "至少选择两场比赛！");
                                } else {
                                    if (valid && "".equals(betHelper.getGuoguanMode())) {
                                        toggleGuoguanPanel();
                                    }
                                    ToastUtils.showToast(context, "请选择过关方式！");
                                }
                                // Statistics are logged only once the adapter's selection check
                                // has passed.
                                if (betAndGift.isGoldLottery()) {
                                    StatisticsUtils.onEvent(this.context, "jbpjzgwc_fk");
                                } else {
                                    StatisticsUtils.onEvent(this.context, "jzgwc_fk");
                                }
                            }
                        }
                    }
                    break;
                case R.id.buy_jc_prize_optimization_btn:
                    startPrizeOptimization();
                    if (betAndGift.isGoldLottery()) {
                        StatisticsUtils.onEvent(this.context, "jbpjzgwc_jjyh");
                    } else {
                        StatisticsUtils.onEvent(this.context, "jzgwc_jjyh");
                    }
                    break;
                case R.id.buy_jc_older_add_team:
                    // Adding matches first drops the adapter's deleted matches and writes the bet
                    // list back, then closes this screen.
                    deleteSelectedTeams();
                    finish();
                    if (betAndGift.isGoldLottery()) {
                        StatisticsUtils.onEvent(this.context, "jbpjzgwc_tjss");
                    } else {
                        StatisticsUtils.onEvent(this.context, "jzgwc_tjss");
                    }
                    break;
                case R.id.buy_jc_older_delete_team:
                    // Clearing asks for confirmation only when there is at least one bet.
                    if (betAdapters[playIndex].getBetCount() > 0) {
                        keepCurrentBet = true;
                        showAlertDialog(getResources().getString(R.string.toast_touzhu_title),
                                getResources().getString(R.string.buy_alert_clean));
                    }
                    if (betAndGift.isGoldLottery()) {
                        StatisticsUtils.onEvent(this.context, "jbpjzgwc_qkcx");
                    } else {
                        StatisticsUtils.onEvent(this.context, "jzgwc_qkcx");
                    }
                    break;
                case R.id.buy_jc_older_show_guoguan_layout:
                case R.id.emptyView:
                    // Tapping the pass-mode row or the dimmed background toggles the panel; single
                    // bets have no panel to show.
                    if (!isDanGuan) {
                        toggleGuoguanPanel();
                    }
                    if (betAndGift.isGoldLottery()) {
                        StatisticsUtils.onEvent(this.context, "jbpjzgwc_ggfs");
                    } else {
                        StatisticsUtils.onEvent(this.context, "jzgwc_ggfs");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	private boolean isPlayValid() {
		try {
			// For any lottery number other than "3014" the adapter's matches go through
			// LotteryUtils.checkSelection; "3014" and any exception give false.
			if(!"3014".equals(lotNo)){
				return LotteryUtils.checkSelection(betAdapters[playIndex].getMatchList());			
			}
	    } catch (Exception e) {
	           e.printStackTrace();
	    }
		return false;
	}

    /**
     * 检查单笔注数是否超限
     */
    private boolean checkBetNumLimit() {
        boolean result = true;
        // The limit comes from a stored setting with a default of 1000, and lottery-money buys
        // skip the check. For example, a limit of 1000 against 1200 bets shows the toast and
        // returns false.
        int jczqBetNumLimitTag = shellRW.getInt("addInfo", "jczqBetNumLimit", 1000);
        if (betHelper.getBetNum() > jczqBetNumLimitTag && !betAndGift.isLotteryMoneyBuy()) {
            result = false;
            ToastUtils.showToast(context, "为确保出票成功，单笔注数需≤" + jczqBetNumLimitTag + "注");
        }
        return result;
    }

    private void openPrizeOptimizeActivity() {
        Intent prizeOptIntent = new Intent(context, PrizeOptimizationActivity.class);
        // The optimisation bet list is handed over through mJCAddViewMiss rather than the intent;
        // pass types go in only for pass bets.
        mJCAddViewMiss.setBetList(PublicMethod.buildOptimizeBetList(selectedMatches));
        if (!isDanGuan) {
            prizeOptIntent.putIntegerArrayListExtra("selects", betHelper.getSelectedPassTypes());
        }
        prizeOptIntent.putExtra("isDanGuan", isDanGuan);
        // adjustLotNo runs before lotno is added, so the extra carries the adjusted number. The
        // reply returns under request 1005.
        adjustLotNo();
        prizeOptIntent.putExtra("lotno", lotNo);
        prizeOptIntent.putExtra("amount", calcTotalAmount());
        prizeOptIntent.putExtra("beiShu", getMultiple());
        startActivityForResult(prizeOptIntent, 1005);
    }


    private void startPrizeOptimization() {
        // The guards run in order: amount cap, any dan match, mixed play types, and more than 64
        // bets. After that come the same pass-mode checks as the pay button, without the adapter's
        // isSelectionValid step.
        if (betHelper.getTotalAmount() > (betAndGift.isGoldLottery() ? 2000000 : 200000)) {
            ToastUtils.showResToast(context, betAndGift.isGoldLottery() ? R.string.gold_max_amount : R.string.join_max_amount);
        } else if (betAdapters[playIndex].getDanCount() > 0) {
            ToastUtils.showResToast(context, R.string.prize_opt_nodan);
        } else if (!betHelper.isSamePlayType()) {

            ToastUtils.showResToast(context, R.string.prize_opt_hunhe);
        } else if (betHelper.getBetNum() > 64) {

            ToastUtils.showResToast(context, R.string.prize_opt_zhushu_limit);
        } else {
            if (hasSelectedPassMode() && betAdapters[playIndex].getSelectedMatchCount() != 0) {
                openPrizeOptimizeActivity();
            } else if (hasUnsupportedSingleMatch()) {
                ToastUtils.showToast(context, "您选择的比赛中有不支持单关的选项！");
            } else if (isDanGuan) {
                ToastUtils.showTextToast(context, "请选择比赛！");
            } else if (betAdapters[playIndex].getSelectedMatchCount() <= 1 || betAdapters[playIndex].getValidMatchCount() <= 1) {
                ToastUtils.showTextToast(context, "至少选择两场比赛！");
            } else {
                if ("".equals(betHelper.getGuoguanMode())) {
                    toggleGuoguanPanel();
                }
                ToastUtils.showTextToast(context, "请选择过关方式！");
            }
        }
    }

    private boolean hasUnsupportedSingleMatch() {
        // Applies only with isSupportDan: it is true when exactly one match is selected and the
        // first match in the adapter's list carries picks.
        if (isSupportDan) {
            return betAdapters[playIndex].getSelectedMatchCount() == 1
                    && ((JCAgainstDataBean) betAdapters[playIndex].getMatchList().get(0)).selectedStateMap.size() != 0;
        } else {
            return false;
        }
    }

    private boolean hasSelectedPassMode() {
        // isSupportDan takes precedence and uses isPlayValid; single bets then need a non-empty
        // single bet code, and pass bets a non-empty pass bet code.
        return isSupportDan ? isPlayValid() : isDanGuan ? !"".equals(betHelper.getDanGuanBetCode()) : !"".equals(betHelper.getBetCode());
    }

	private void loadFreeLimit() {
		try {
			// Gold and cash bets read separate settings, with defaults "5000" and "50"; a value
			// that does not parse throws inside the try and leaves freeLimit unchanged.
			if(betAndGift.isGoldLottery()){
                if (shellRW.getString("freeSecret", "currentGoldFreeSetting", "5000") != null) {
                    freeLimit = Long.valueOf(shellRW.getString("freeSecret", "currentGoldFreeSetting", "5000"));
                }
            }else{
                if (shellRW.getString("freeSecret", "currentFreeSetting", "50") != null) {
                    freeLimit = Long.valueOf(shellRW.getString("freeSecret", "currentFreeSetting", "50"));
                }
            }
	    } catch (Exception e) {
	           e.printStackTrace();
	    }
	}

	private void checkLoginAndBet() {
		try {
			loadFreeLimit();
			userNo = shellRW.getString("addInfo", "userno", "");
			shellRW.getString("addInfo", "hasPayPwd", "");
			// A user who is not logged in goes to login under request 1001, whose RESULT_OK asks
			// for user info directly. A logged-in user has canSubmit cleared and user info
			// requested; errorCode_SUCCESS continues with the userInfoTag reply.
			if (!userUtils.isLogin()) {
                startActivityForResult(new Intent(this, UserLoginActivity.class), 1001);
            } else if (canSubmit) {
                canSubmit = false;
                requestUserInfo(userNo);
            }
		} catch (Exception e) {
	           e.printStackTrace();
	    }
	}

	void sendBet(boolean isFree) {
		try {
			// Skipped while canSubmit is false, and after a successful bet has set betAndGift to
			// null; isFree makes fillBetParams attach encPassword.
			if(canSubmit && betAndGift != null){
                progressDialog = DialogUtils.showProgressDialog(context);
                fillBetParams(isFree);
                canSubmit = false;
                lotteryService.bet(betAndGift, betAndGift.isGoldLottery(), betRequestTag);
                // Match ids are recorded only for cash bets that are not lottery-money buys.
                if (!betAndGift.isGoldLottery() && !betAndGift.isLotteryMoneyBuy()) {
                    publicMethod.recordBetMatches("jczq", getMatchIds());
                }
            }
		} catch (Exception e) {
	           e.printStackTrace();
	    }
	}

    public String getMatchIds() {
        // Each id is the day followed by the team id. An id is skipped when its text already
        // appears in the string built so far, and the trailing comma is cut at the end; for
        // example, ids "A1", "B2", "A1" give "A1,B2".
        String matchIds = "";
        for (JCAgainstDataBean data : selectedMatches) {
            String matchData = data.getDay() + data.getTeamId();
            if (!matchIds.contains(matchData)) {
                matchData += ",";
                matchIds += matchData;
            }
        }
        return matchIds.substring(0, matchIds.length() - 1);
    }

	private void showBalanceDialog() {
		try {
			userBean = userUtils.getUserBean();
			String tempStr;
			// Shows the gold or the cash balance with the unit, or "--" when the balance text is
			// empty, next to calcTotalAmount and the unit.
			if (betAndGift.isGoldLottery()) {
				tempStr = userBean.getUserAccountBean().getGoldBalance();
			} else {
				tempStr = userBean.getUserAccountBean().getBalance();
			}
			balanceDialog.setBalanceLabel(betAndGift.isGoldLottery()?"金豆余额：":"账户余额：");
			balanceDialog.show();
			balanceDialog.setAmountInfo(calcTotalAmount()+unit, "", TextUtils.isEmpty(tempStr)?"--"+unit:tempStr+unit, "");
			balanceDialog.setTipVisibility(View.GONE);
			balanceDialog.setOnPayListener(new BalanceDialogListener(this));
		} catch (Exception e) {
	           e.printStackTrace();
	    }
	}

	/** Asks for the user's balances again, then goes on with the payment. */
	final void getUserAmountService(String userNo) {
		requestUserInfo(userNo);
	}

	private void requestUserInfo(String userNo) {
		// This progress dialog is dismissed in errorCode_SUCCESS when the reply tagged userInfoTag
		// arrives.
		progressDialog = DialogUtils.showProgressDialog(context);
		userCenterService.requestUserInfo(userNo, userInfoTag);
	}

    @Override
    public void updatePersonalInfo(ReturnBean returnBean,String tag) {
        // User-center replies go through orderPresenter, the same way lottery replies do in
        // onRequestResult.
        orderPresenter.dispatch(returnBean,tag,"single");
    }
    
	private void updateUserAccount(ReturnBean returnBean) {
		try {
			userBean = userUtils.getUserBean();
			// The result JSON becomes the cached user's account and is saved before
			// handleBalancePay reads the balance from it; with no cached user, nothing further
			// happens.
			if (userBean != null) {
				UserAccountBean userAccountBean = JsonUtils.parseObject(returnBean.getResult(),UserAccountBean.class);
				userBean.setUserAccountBean(userAccountBean);
				userUtils.saveUserBean(userBean);
                handleBalancePay();
			}
	    } catch (Exception e) {
	           e.printStackTrace();
	    }
	}

	private boolean isBelowFreeLimit() {
		// The comparison is strict: with a limit of 50, an amount of 48 gives true and 50 gives
		// false.
		return calcTotalAmount() < freeLimit;
	}

	private long calcTotalAmount() {
		long amont = 0;
		try {
			// Bet count times multiple times 2, so 6 bets at multiple 5 give 60; any exception
			// gives 0. This is computed apart from betHelper.getTotalAmount, which the amount caps
			// and fillBetParams use.
			long totalBets = betHelper.getBetNum();
			amont = totalBets * getMultiple() * 2;
	    } catch (Exception e) {
	           e.printStackTrace();
	    }
		return amont;
	}

	private void showConfirmPopup(String title, String msg) {
		// A single-button popup that an outside tap can close, answered through
		// PopupConfirmListener.
		commonPopWindow.setOutsideDismiss(true);
		commonPopWindow.setSingleButton(true);
		commonPopWindow.setContent(title, msg);
		commonPopWindow.show(mainLayout);
		commonPopWindow.setOnButtonClickListener(new PopupConfirmListener(this));
	}

	final void openBindPayPage(){
		// If a safety question is set, this opens pay-password binding flagged for the bet flow;
		// otherwise it opens the pay-info binding page.
		if (!TextUtils.isEmpty(userUtils.getUserBean().getUserAccountBean().getSafeQuestion())) {
			Intent bindPayPwdIntent = new Intent(this, BindPayPwdActivity.class);
			bindPayPwdIntent.putExtra("initFlag", "betBindPayPassword");
			startActivity(bindPayPwdIntent);
		} else {
			startActivity(new Intent(context,BindPayInfoActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK counts. Request 1000 (joint buy, order confirmation, recharge, gold cash
		// order) and request 1005 clear the bets and close the screen; 1001 reloads the user
		// number and requests user info without checking canSubmit; any other code only reloads
		// the user number.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 1000:	// 跳转投单
                clearSelectedBets();
				resetBetState();
				finish();
				break;
			case 1005: // 跳转到奖金优化
				clearSelectedBets();
                resetBetState();
				finish();
				break;
			case 1001:	// 从登录跳转回来
				loadUserNo();
                requestUserInfo(userNo);
				break;
			default:
				loadUserNo();
				break;
			}
		}
	}

	private void toggleGuoguanPanel() {
		try {
			// Opening builds the pass-mode view on first use, attaches it, shows the dim layer and
			// changes the row text to "收起". For "3011" it first gives betHelper the code from
			// getGuoguanCode.
			if (guoguanLayout.getVisibility() == View.GONE) {
				if (guoguanLayout.getChildCount() == 0) {
				    if (guoguanView == null) {
						if("3011".equals(lotNo)){
							betHelper.setGuoguanCode(getGuoguanCode());							
						}
						guoguanView = betHelper.createGuoguanView();
					}
					guoguanLayout.addView(guoguanView);
				}
				guoguanLayout.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				playSelectLayout.setLayoutParams(params);
				guoguanText.setText("收起");
				guoguanIcon.setBackgroundResource(R.drawable.jc_add_card_up);
			} else {
				emptyView.setVisibility(View.GONE);
				guoguanLayout.setVisibility(View.GONE);
				
				String via = betHelper.getGuoguanMode();
				if (!TextUtils.isEmpty(via)) {
					showGuoguanMode(via);
				} else {
					showGuoguanHint();
				}
	
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				playSelectLayout.setLayoutParams(params);
				guoguanIcon.setBackgroundResource(R.drawable.jc_add_card_down);
			}
	    } catch (Exception e) {
	           e.printStackTrace();
	    }
	}

    final void clearSelectedBets() {
        try {
            // Picks are cleared on each match object before the list itself is emptied, so any
            // other holder of those objects also sees them unselected.
            if (selectedMatches != null) {
                for (JCAgainstDataBean data : selectedMatches) {
                    data.clearSelectedState();
                }
                selectedMatches.clear();
            }
            if (betAdapters[playIndex] != null) {
                betAdapters[playIndex].notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in initData with userCenterService and the activity
		// manager.
		userCenterService.removeListener(JCOrdersActivity.this);
		userCenterService.release();
		qmcActivityManager.removeActivity(this);
	}

	public int getBetType() {
		return 0;
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. An open popup handler is dismissed; otherwise keepCurrentBet is
        // cleared and the exit logic runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupHandler != null && popupHandler.isShowing()) {
                popupHandler.dismiss();
            } else {
				keepCurrentBet = false;
				handleExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	private void askKeepBet() {
		// Clears keepCurrentBet before the prompt that shares showAlertDialog with the clear-all
		// prompt.
		keepCurrentBet = false;
		String tips = "是否保留当前投注?";
		showAlertDialog(getResources().getString(R.string.toast_touzhu_title), tips);
	}

	private void handleExit(){
		try {
			// If at least one bet exists and it was changed, this shows the keep-bet prompt, or
			// closes the popup when it is already showing. Otherwise the picks are cleared, the
			// state is reset, the bet list is written back to mJCAddViewMiss and the screen
			// closes.
			if (betAdapters[playIndex] != null && betAdapters[playIndex].getBetCount() > 0 && betAdapters[playIndex].isBetModified()) {
                if (commonPopWindow.getPopupWindow() == null) {
                    askKeepBet();
                } else if (commonPopWindow.getPopupWindow().isShowing()) {
                    commonPopWindow.dismiss();
                } else {
                    askKeepBet();
                }
            } else {
                clearSelectedBets();
                resetBetState();
                if (selectedMatches != null) {
                    mJCAddViewMiss.setBetList(PublicMethod.buildBetList(selectedMatches));
                }
                finish();
            }
	    } catch (Exception e) {
	           e.printStackTrace();
	    }
	}

    final void deleteSelectedTeams() {
        try {
            // Dan flags are cleared first. Then the matches the adapter marks as deleted leave the
            // list, and the rebuilt bet list is stored in mJCAddViewMiss.
            clearDanFlags();
            selectedMatches.removeAll(betAdapters[playIndex].getDeletedMatches());
            mJCAddViewMiss.setBetList(PublicMethod.buildBetList(selectedMatches));
            if (betAdapters[playIndex] != null) {
                betAdapters[playIndex].notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private void clearDanFlags() {
		try {
			for (JCAgainstDataBean againstDataBean : selectedMatches) {
				againstDataBean.setDan(false);
			}
	    } catch (Exception e) {
	           e.printStackTrace();
	    }
	}

	private void bindMultipleEdit() {
		try {
			// The text captured at bind time, set earlier by initMultipleText, is passed to the
			// click listener as the original multiple.
			final String original = multipleEdit.getText().toString();
			multipleEdit.setOnClickListener(new MultipleEditClickListener(this, original));
		} catch (Exception e) {
	           e.printStackTrace();
	    }
	}
	
	@Override
	public Context getContext(){
		return this;
	}
	
	private void openBetSuccess(final ReturnBean returnBean) {
        Intent betSuccessIntent = new Intent(context, BetSuccessActivity.class);
        betSuccessIntent.putExtra("Lotno", lotNo);
        // The order id and order message are read from the reply's result JSON.
        betSuccessIntent.putExtra("orderId", JsonUtils.getValue("id",returnBean.getResult()));
		betSuccessIntent.putExtra("orderMessage", JsonUtils.getValue("orderMessage", returnBean.getResult()));
        betSuccessIntent.putExtra("turnDirection", "puTongBet");
        betSuccessIntent.putExtra("goldLottery",betAndGift.isGoldLottery());
        betSuccessIntent.putExtra("isLotteryMoneyBuy", betAndGift.isLotteryMoneyBuy());
		betSuccessIntent.setClass(context, BetSuccessActivity.class);
		startActivity(betSuccessIntent);
	}
	
	private void fillBetParams(boolean isFree) {
		// Copies the current state into betAndGift before a joint buy, a bet or the balance step,
		// and reloads the user number if it is still empty.
		if (TextUtils.isEmpty(userNo)) {
			loadUserNo();
		}
	
		// 金币充值支付金额
		betAndGift.setGolgChargeAmt("0");
		betAndGift.setUserno(userNo);
        // adjustLotNo must run before the lottery number is written.
        adjustLotNo();
        betAndGift.setLotno(lotNo);
		betAndGift.setBettype("bet");
		betAndGift.setLotmulti(getMultiple() + "");
		betAndGift.setPredictMoney(betHelper.getPredictMoney());
		// A single bet uses the single bet code and odds; a pass bet uses the pass ones.
		if (isDanGuan) {
			betAndGift.setBet_code(betHelper.getDanGuanBetCode());
			betAndGift.setBetOdds(betHelper.getDanGuanBetOdds());
		} else {
			betAndGift.setBet_code(betHelper.getBetCode());
			betAndGift.setBetOdds(betHelper.getBetOdds());
		}

		totalAmount = betHelper.getTotalAmount();
        // The amount is totalAmount times 100, so a total of 30 gives "3000". The one-multiple
        // money is the bet count times 200, so 3 bets give "600".
        betAndGift.setAmount(totalAmount * 100 + "");
		betAndGift.setIsSellWays("1");
        betAndGift.setBatchnum("1");
        betAndGift.setOneBeiMoney(betHelper.getBetNum() * 200+"");
        betAndGift.setPrizeOptimizeType("0");
		if (isFree) {
			betAndGift.setEncPassword(encPassword);
		}
	}

    private void adjustLotNo() {
        // Applies only when the intent number is "3010": maximum play type 0 gives "3011", 2 gives
        // "3006" and 1 gives "3010". Any other value, or any other intent number, keeps the
        // current lotNo, including an earlier adjustment.
        if ("3010".equals(intentLotNo)) {
            int maxPlayType = PublicMethod.getMaxPlayType(selectedMatches);
            if (maxPlayType == 0) {
                lotNo = "3011";
            } else if (maxPlayType == 2) {
                lotNo = "3006";
            } else if (maxPlayType == 1) {
                lotNo = "3010";
            }
        }
    }

    private int getMultiple() {
		try {
            // The text is trimmed and passed through PublicMethod.filterNumber before parsing; any
            // failure to parse gives 1.
            String multiple1 = multipleEdit.getText().toString().trim();
            String multipleNum = PublicMethod.filterNumber(multiple1);
            return Integer.valueOf(multipleNum);
	    } catch (Exception e) {
	           e.printStackTrace();
	    }
		return 1;
	}

	@Override
	public void onRefresh() {
		// Runs when the picks change. For "3010", dan toggles are enabled only while some pick
		// exists.
		if (betAdapters[playIndex] != null) {
			if("3010".equals(intentLotNo)){
				betAdapters[playIndex].setDanEnabled(hasMatchSelected());
			}
			betAdapters[playIndex].notifyDataSetChanged();
		}

		boolean hasDan = hasDanTeam(selectedMatches);
		// For pass bets without a dan, maxTeamFlag becomes the number of matches with picks,
		// capped by the adapter's maximum; for example, 5 such matches with a cap of 4 give 4.
		if (!isDanGuan && !hasDan) {
			maxTeamFlag = countSelectedTeams(selectedMatches);
			if (maxTeamFlag > betAdapters[playIndex].getMaxTeamCount()) {
				maxTeamFlag = betAdapters[playIndex].getMaxTeamCount();
			}
		}

		// The reset comes before the rebuild, so loadBetView(true) starts from a cleared betHelper
		// and an empty panel.
		resetBetState();

		if (!isDanGuan && !hasDan) {
			loadBetView(true);
			String via = betHelper.getGuoguanMode();
			if (!TextUtils.isEmpty(via)) {
				showGuoguanMode(via);
			} else {
				showGuoguanHint();
				betHelper.clearGuoguanSelection();
			}
		} else {
			// single bets are recounted from the picks; passes with a banker are chosen again
			betHelper.clearGuoguanSelection();
		}
	}

	private void showGuoguanMode(String guoguanMode) {
		try {
			// A label longer than 8 characters is shown alone and fully red; a shorter one gets
			// the 7-character prefix and turns red from 7 onward.
			if (guoguanMode.length() > 8) {
				setColoredText(guoguanText, 0, guoguanMode.length(), guoguanMode, getResources().getColor(R.color.red));
			} else {
				String guoguanString = "过关方式:  ";
				int start = guoguanString.length();
				int end = start + guoguanMode.length();
				guoguanString = guoguanString + guoguanMode;
				setColoredText(guoguanText, start, end, guoguanString, getResources().getColor(R.color.red));
			}
        } catch (Exception e) {
	           e.printStackTrace();
	    }
	}

	/**
	 * 是否有胆
	 */
	private boolean hasDanTeam(List<JCAgainstDataBean> matchs){
		if(matchs!=null){
			for(JCAgainstDataBean jcAgainstDataBean:matchs){
				if(jcAgainstDataBean.isDan()){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 统计选中的比赛的场次
	 */
	private int countSelectedTeams(List<JCAgainstDataBean> matchs){
		int teams = 0;
		if (matchs != null) {
			for (JCAgainstDataBean jcAgainstDataBean : matchs) {
				// Counts only matches with at least one pick, so an empty state map adds nothing.
				if (jcAgainstDataBean.selectedStateMap.size() > 0) {
					teams++;
				}
			}
		}
		return teams;
	}

	private boolean hasMatchSelected(){
		// Maximum play type 0 counts as nothing picked, and as a side effect also clears every dan
		// flag.
		if(PublicMethod.getMaxPlayType(selectedMatches)==0){
			clearDanFlags();
			return false;
		}
		return true;
	}

	final void resetBetState() {
		try {
			// After the betHelper reset, a pass bet shows the required hint. The panel view is
			// detached and dropped so that toggleGuoguanPanel builds a new one next time.
			betHelper.reset();
			if (!isDanGuan) {
				updateGuoguanText();
			}
			guoguanLayout.removeAllViews();
			guoguanView = null;
			guoguanLayout.setVisibility(View.GONE);
	    } catch (Exception e) {
	           e.printStackTrace();
	    }
	}

    public int getGuoguanCode() {
        // Picks with state keys from 6 to 14 or from 23 to 53 give 4; otherwise keys from 15 to 22
        // give 6; otherwise 8. For example, keys {3, 18} give 6.
        boolean hasInTTQ = hasSelectedInRange(6, 14);
        boolean hasInBQ = hasSelectedInRange(23, 53);
        boolean hasInBF = hasSelectedInRange(15, 22);
        int guoguanCode = (hasInTTQ || hasInBQ) ? 4 : hasInBF ? 6 : 8;
        return guoguanCode;
    }

    private boolean hasSelectedInRange(int begin, int end) {
        try {
            for (JCAgainstDataBean data : selectedMatches) {
                for (Integer index : data.selectedStateMap.keySet()) {
                    // Both bounds are inclusive; a null list or map throws inside the try and
                    // gives false.
                    if (index >= begin && index <= end) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


	@Override
	public void errorCode_SUCCESS(BaseBean baseBean,String tag) {
		try {
			// The user-info reply closes the progress dialog and continues payment through
			// updateUserAccount.
			if(userInfoTag.equals(tag)){
				DialogUtils.dismissDialog(progressDialog);
				updateUserAccount((ReturnBean)baseBean);
			}else if(betRequestTag.equals(tag) || betSitesRequestTag.equals(tag)){
				// A bet or bet-with-sites reply that is a ReturnBean clears the picks and opens
				// the success page. It then sets betAndGift to null, so sendBet and submitBetSites
				// refuse further work, and closes the screen; the progress dialog is closed for
				// both tags either way.
				if( baseBean instanceof ReturnBean){
					ReturnBean returnBean = (ReturnBean) baseBean;
					clearSelectedBets();
                    resetBetState();
					openBetSuccess(returnBean);
					betAndGift = null;
					finish();
				}
				DialogUtils.dismissDialog(progressDialog);
				progressDialog = null;
			}
	    } catch (Exception e) {
	           e.printStackTrace();
	    }
	}
	
	@Override
	public void errorCode_ERROR(String errorCode, String errorMessage,String type,String tag) {
	}

	@Override
	public void errorCode_SUCCESS(List<BaseBean> baseBean,String tag) {
	}

	public SpannableString buildGuoguanSpannable(){
		String guoguanString = "过关方式:"+"(必选)";
		SpannableString spannableString = new SpannableString(guoguanString);
		// Colours "(必选)", from index 5 to the end, in the common red.
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_item_text_red_color)),"过关方式:".length(), guoguanString.length(),33);
		return spannableString;
	}

	public void setColoredText(TextView textView, int start, int end, String content, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(content);
		// The span covers start inclusive to end exclusive of the whole content, and the text is
		// set as EDITABLE.
		builder.setSpan(new ForegroundColorSpan(color), start, end, 256);
		textView.setText(builder, TextView.BufferType.EDITABLE);
	}

	private void showAlertDialog(String title,String message) {
		// A yes/no popup answered through PopupCancelListener; callers set keepCurrentBet before
		// calling this.
		commonPopWindow.setOutsideDismiss(true);
		commonPopWindow.setContent(title, message);
		commonPopWindow.show(mainLayout);
		commonPopWindow.setConfirmText("是");
		commonPopWindow.setCancelText("否");
		commonPopWindow.setOnButtonClickListener(new PopupCancelListener(this));
	}

	@Override
	public void onCurrentBatchCode(CurrentBatchCodeBean currentBatchCodeBean, int requestid,
			String tag) {
	}

	@Override
	public void onRequestResult(String result, ReturnBean returnBean,String tag) {
        // Lottery replies, including bet results, go through the same orderPresenter as
        // user-center replies.
        orderPresenter.dispatch(returnBean,tag,"single");
	}
	
	@Override
	public void onPrizeInfoLoaded(List<PrizeInfoBean> prizeData, String statisticsAmt,
			String lotNo) {
	}

	@Override
	public void onResultReturned(ReturnBean returnBean,String code) {
	}

	@Override
	public void onTicketInfo(String betMethod,ReturnBean getTicketInfo) {
	}

	@Override
	public void onCurrentBatchCodeLoaded(CurrentBatchCodeBean currentBatchCodeBean, String tag) {
	}

	@Override
    public void errorCallBack(String errorCode, String message, String data, String tag) {
		// A failed user-info request re-enables canSubmit so that paying can be retried.
		if(userInfoTag.equals(tag)){
			canSubmit = true;
		}
        // A bet-with-sites failure is passed on under betRequestTag, so both bet paths report in
        // the same way; the work runs on the UI thread.
        runOnUiThread(new OrderResultTask(this, betSitesRequestTag.equals(tag) ? betRequestTag : tag, errorCode, message, message));
	}

    final boolean isBalanceEnough(String balance, String totalGoldBeans) {
        try {
            // Only gold bets can pass: the balance times 100 plus the gold beans must reach
            // totalAmount. For example, balance "1.5" and beans "50" against 200 give 150 + 50 =
            // 200, so the result is true; cash bets and numbers that do not parse give false.
            if (betAndGift.isGoldLottery()) {
                if (Double.valueOf(balance) * 100 + Double.valueOf(totalGoldBeans) >= Double.valueOf(totalAmount)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleBalancePay() {
        try {
            // Rechecks the bet-count limit and refreshes the bet object first. A lottery-money buy
            // goes straight to confirmation; other bets go to confirmation or to recharge
            // depending on publicMethod.hasEnoughBalance. canSubmit is set back once one of those
            // pages is opened.
            if (checkBetNumLimit()) {
                fillBetParams(false);
                String balance = userBean.getUserAccountBean().getBalance();
                if (betAndGift.isLotteryMoneyBuy()) {
                    openOrderConfirm();
                } else {
                    if (publicMethod.hasEnoughBalance(betAndGift, balance, calcTotalAmount() + "")) {
                        openOrderConfirm();
                    } else {
                        openRecharge();
                    }
                }
                canSubmit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	private void openOrderConfirm() {
		try {
			// The filled bet goes back into numberBasket before confirmation starts under request
			// 1000, and the match ids travel as an extra.
			numberBasket.setBetAndGift(betAndGift);
			Intent orderConfirmIntent = new Intent();
			orderConfirmIntent.setClass(this, OrderConfirmActivity.class);
			orderConfirmIntent.putExtra("isTurnZhuiHao", false);
			orderConfirmIntent.putExtra("turnDirection", "puTongBet");
			orderConfirmIntent.putExtra("isDirectionPay", true);
			orderConfirmIntent.putExtra("goldLottery", betAndGift.isGoldLottery());
            orderConfirmIntent.putExtra("needAddMatchEvent", getMatchIds());
			startActivityForResult(orderConfirmIntent, 1000);
            if (isSupportDan)
            StatisticsUtils.onEvent(this.context, "jzgwc_dgfk");
		} catch (Exception e) {
	           e.printStackTrace();
	    }
	}

	final void openGoldOrderForCash(){
		Intent goldOrderForCashIntent = new Intent(this, GoldOrderForCashActivity.class);
		// Uses totalAmount from the last fillBetParams call plus the unit; the reply comes back
		// under request 1000.
		goldOrderForCashIntent.putExtra("orderAmount", totalAmount+unit);
		goldOrderForCashIntent.putExtra("isTurnZhuiHao", false);
		startActivityForResult(goldOrderForCashIntent, 1000);
	}

	final void openRecharge() {
		Intent recharegeIntent = new Intent(this, RechargeActivity.class);
		// The top-up amount is the betHelper total minus the coupon argument when a coupon was
		// used. For example, 100 with a coupon of 10 is sent as "90.0" followed by the unit, since
		// the value is a double.
		double needRechargeAmount = betHelper.getTotalAmount();
		if (DialogUtils.hasCoupon(betAndGift)) {	// 使用过优惠券
			needRechargeAmount -= betAndGift.getArgument();
			recharegeIntent.putExtra("couponAmount", betAndGift.getArgument()+unit);
		}
		recharegeIntent.putExtra("orderAmount", needRechargeAmount + unit);
		recharegeIntent.putExtra("isDirectionPay", true);
        recharegeIntent.putExtra("turnDirection", "puTongBet");
		recharegeIntent.putExtra("goldLottery", betAndGift.isGoldLottery());
		startActivityForResult(recharegeIntent,1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
        // The lottery listeners added in onResume are removed here, so this activity is registered
        // with lotteryService only between resume and pause.
        lotteryService.removeListener(this);
        lotteryService.release();
		MobclickAgent.onPause(this);
		StatisticsUtils.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		lotteryService.addBatchCodeListener(this);
		lotteryService.addListener(this);
		MobclickAgent.onResume(this);
		StatisticsUtils.onResume(this);
	}


    @Override
    public void onBetSiteSelected(String result) {
        // The chosen bet sites go straight to a bet that uses those sites.
        submitBetSites(result);
    }

    private void submitBetSites(String betSites) {
        try {
            // Refreshes the bet object and sends it with betSitesRequestTag; errorCode_SUCCESS
            // handles that reply like a plain bet reply.
            if(canSubmit && betAndGift != null){
                progressDialog = DialogUtils.showProgressDialog(context);
                fillBetParams(false);
                lotteryService.betWithSites(betAndGift,betSites,betSitesRequestTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 投注站列表
     */
    private void loadLotteryBetSites() {
        try {
            // Nothing is shown when the feature flag is off, the user is not logged in, or the bet
            // is a lottery-money buy.
            if (!AppConstants.betSitesEnabled || !userUtils.isLogin() || betAndGift.isLotteryMoneyBuy()) {
                return;
            }
            String lotteryBetSites = shellRW.getPreferences("lotterybetsites").getString("lotterybetsiteslist", "");
            // The icon appears only when the cached JSON parses to a non-empty list, but the click
            // listener is attached whenever the cached string is non-empty.
            if (!TextUtils.isEmpty(lotteryBetSites)) {
                List<LotteryBetSitesBean> lotteryBetSitesBeenList = JsonUtils.parseList(lotteryBetSites, LotteryBetSitesBean.class);
                if (userUtils.isLogin() && lotteryBetSitesBeenList != null && lotteryBetSitesBeenList.size() > 0) {
                    lotteryBetSitesView.setVisibility(View.VISIBLE);
                }
                lotteryBetSitesView.setOnClickListener(new OrderListClickListener(this, lotteryBetSitesBeenList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
