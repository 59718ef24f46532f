/*
 * Shows the single-match football selections held in mBdAddViewMiss, lets the user pick a pass
 * type and multiple, and submits the order. onCreate takes the shared BetAndGiftPojo and match
 * list, reads play options from the launching Intent, picks one of six bet adapters by play index
 * and builds a GuoguanSelectView that supplies bet code, bet count, amount and odds. Pressing
 * confirm runs limit and selection checks, then login, a user-account request, a balance check,
 * and then either the order-confirm or the recharge screen; the joint-buy button goes to
 * JoinActivity instead. Service replies are handled in errorCode_SUCCESS and errorCallBack by
 * request tag, and canBet plus progressDialog stop a second request from starting while one is
 * pending. A successful bet, or an OK result from a screen started with code 1000, clears the
 * selections and finishes this screen.
 */
package com.briderel.activity.lottery.single;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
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
import com.briderel.activity.lottery.join.JoinActivity;
import com.briderel.application.NumberBasket;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.GuoguanSelectView;
import com.briderel.constants.AppConstants;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.LotteryService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BaseBean;
import com.briderel.model.BdAddViewMiss;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.LotteryBetSitesBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.model.single.FootBallSingleInfoBean;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.BindPayPwdActivity;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.recharge.component.PayDialog;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.StatisticsUtils;
import com.briderel.util.UserUtils;

import callback.ErrorCallback;
import callback.ResultDispatcher;

import adapters.BetAdapter;
import adapters.FifthPlayBetAdapter;
import adapters.FirstPlayBetAdapter;
import adapters.FourthPlayBetAdapter;
import adapters.SecondPlayBetAdapter;
import adapters.SixthPlayBetAdapter;
import adapters.ThirdPlayBetAdapter;

import ui.BackHandler;
import toast.ToastUtils;

import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import callback.UserCenterCallback;

import http.HttpCommonInterface;

import storage.ShellRW;

import java.util.Iterator;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Implements several listener interfaces so the two services, the popup and the selection notifier
 * can call back into this screen; the callbacks this screen has no use for are left with empty
 * bodies.
 */
public class SingleOrderActivity extends QmcBaseActivity implements View.OnClickListener, ErrorCallback, SelectionNotifier.OnSelectionChangedListener, BackHandler.Callback, BatchCodeCallback, UserCenterCallback, AnalysisListCallback {


    @InjectView(R.id.topTitleText)
    private TextView topTitleText;
    @InjectView(R.id.topImageViewUp)
    private ImageView topImageView;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectBtn;
    @InjectView(R.id.backFinishBtn)
    private Button backFinishButton;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;

    @InjectView(R.id.buy_jc_older_info)
    private TextView infoText;
    @InjectView(R.id.buy_jc_older_prize_info)
    private TextView prizeInfoText;
    @InjectView(R.id.buy_jc_older_beishu_edit)
    TextView multipleEdit;

    @InjectView(R.id.buy_jc_older_add_team)
    private LinearLayout addTeamLayout;
    @InjectView(R.id.buy_jc_older_delete_team)
    private LinearLayout deleteTeamLayout;
    @InjectView(R.id.buy_jc_older_team_listview)
    private ListView teamListView;
    @InjectView(R.id.buy_jc_older_ok_btn)
    private TextView okButton;

    @InjectView(R.id.buy_jc_older_play_select_layout)
    private LinearLayout playSelectLayout;
    @InjectView(R.id.buy_jc_older_guoguan_text)
    private TextView guoguanText;
    @InjectView(R.id.buy_jc_older_guoguan_icon)
    private ImageView guoguanIcon;
    @InjectView(R.id.buy_jc_older_guoguan)
    private LinearLayout guoguanLayout;
    @InjectView(R.id.buy_jc_older_show_guoguan_layout)
    private RelativeLayout showGuoguanLayout;
    // 投注站图标
    @InjectView(R.id.lotteryBetSites)
    ImageView betSitesImage;
    @InjectView(R.id.emptyView)
    private View emptyView;

    @InjectView(R.id.container_all_kind)
    private RelativeLayout containerAllKind;
    @InjectView(R.id.beishuLayout)
    private RelativeLayout beishuLayout;


    @InjectView(R.id.couponLayout)
    private LinearLayout couponLayout;
    @InjectView(R.id.couponMessage)
    private TextView couponMessage;

    //自定义PopWindow
    @Inject
    private CommonPopWindow commonPopWindow;

    /**
     * Anchor view passed to commonPopWindow.show by both popup helpers below.
     */
    @InjectView(R.id.buy_jc_older_main_layout)
    public RelativeLayout mainLayout;
    
    @Inject
    private HttpCommonInterface httpCommonInterfance;
    @Inject
    private LotteryManager lotteryManager;
    @Inject
    private LotteryService lotteryService;
    @Inject
    protected BdAddViewMiss mBdAddViewMiss;
    @Inject
    private NumberBasket numberBasket;
    @Inject
    private PublicMethod publicMethod;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @Inject
    private ShellRW shellRW;
    @Inject
    private UserBean userBean;
    @Inject
    private UserCenterService userCenterService;
    @Inject
    private UserUtils userUtils;
    @Inject
    Context mContext;

    ProgressDialog progressDialog;
    BackHandler backHandler;
    PayDialog payDialog = null;
    GuoguanSelectView selectView;
    /**
     * Set false when the keep-bet question is shown and true when the clear-all question is shown;
     * both questions use the same shared popup with a ClearBetPopListener.
     */
    boolean keepBet = true;
    /**
     * Replaced in onCreate by the basket's pojo and set to null after a successful bet, so
     * requestBetSites and submitBet do nothing once the order has gone through.
     */
    BetAndGiftPojo betAndGift = new BetAndGiftPojo();
    private BetAdapter adapter;

    /**
     * Receives the results passed in by updatePersonalInfo and onBetResult, always with the key
     * "single".
     */
    private ResultDispatcher resultDispatcher = new ResultDispatcher(this);
    private String userNo = "";
    private long amount = 0;
    /**
     * Match list taken from mBdAddViewMiss in onCreate; clearBets empties it, removeDanMatches
     * shrinks it, and the result is written back through setBetList.
     */
    private List<FootBallSingleInfoBean> bets;

    private boolean showDan = true;
    /**
     * Starts as the intent value and is recalculated in onSelectionChanged as the number of
     * selected matches, capped at the adapter's maximum.
     */
    private int maxTeamFlag = 0;
    /**
     * Values 0 to 5 choose the bet adapter in setupBetAdapter.
     */
    private int playIndex = 0;
    private String lotNoIntent = "";
    private View guoguanView = null;
    private String batchCode = "";
    /**
     * The three tags label requests, so errorCode_SUCCESS and errorCallBack can tell a
     * user-account reply from a bet reply and from a bet-sites reply.
     */
    private String userInfoTag = "SingleOrderActivityUserInfo";
    String betRequestTag = "SingLeBetInfoRequestCoed";
    private String betSitesRequestTag = "SingLeBetSitesInfoRequestCoed";
    /**
     * Compared with calcBetAmount in isBelowFreeLimit; each run of checkLoginThenPay replaces it
     * with the stored freeSecret setting.
     */
    private long freeLimit = 600;
    String lotNo;
    String encPassword = "";
    boolean submitting = false;
    boolean resultReceived = false;
    /**
     * Guard against duplicate requests: cleared when a user-account or bet request starts, and set
     * again in checkBalanceAndPay or when the user-account request fails.
     */
    boolean canBet = true;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_single_older_layout);
        try {
            // Order matters here: readIntent writes the lottery-money flag onto betAndGift, so the
            // pojo must be fetched first. selectView must exist before initViews uses it.
            // loadBetSites reads that flag, so it comes last.
            betAndGift = numberBasket.getBetAndGift();
            batchCode = betAndGift.getBatchcode();
            bets = mBdAddViewMiss.getList();
            loadUserNo();
            readIntent();
            selectView = new GuoguanSelectView();
            initViews();
            updateCouponView();
            // Registers with both services here; onDestroy unregisters and releases them.
            lotteryService.setBatchCodeCallback((BatchCodeCallback) this);
            lotteryService.registerCallback(this);
            userCenterService.setUserCenterCallback((UserCenterCallback) this);
            userCenterService.registerCallback(this);
            qmcActivityManager.addActivity(this);
            loadBetSites();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取请求参数 封装
     */
    private void readIntent() {
        Intent intent = getIntent();
        // The defaults apply when the launcher omits an extra: dan shown, team flag 0, play index
        // 0.
        showDan = intent.getBooleanExtra("jc_play_is_show_dan", true);
        maxTeamFlag = intent.getIntExtra("jc_play_max_team_flag", 0);
        playIndex = intent.getIntExtra("jc_play_index", 0);
        // getStringExtra returns null when the extra is missing, and both lottery-number fields
        // then hold null.
        lotNoIntent = intent.getStringExtra("jc_play_lotno");
        lotNo = lotNoIntent;
        boolean isLotteryMoneyBuy = intent.getBooleanExtra("isLotteryMoneyBuy", false);
        // The flag is kept on the shared pojo, so loadBetSites, checkMaxBetNum, checkBalanceAndPay
        // and showBetSuccess all read it from there.
        betAndGift.setLotteryMoneyBuy(isLotteryMoneyBuy);
    }
    /**
     * 活动相关  优惠券相关
     */
    private void updateCouponView() {
        // A non-empty coupon message shows the coupon row and hides the joint-buy button.
        if (TextUtils.isEmpty(betAndGift.getCouponMessage())) {
            couponLayout.setVisibility(View.GONE);
        } else {
            topSelectBtn.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
            couponMessage.setText(betAndGift.getCouponMessage());
        }
    }

    private void initViews() {
        // The adapter must be built before updateSelectView, because selectView.init receives it.
        setupViews();
        setupBetAdapter();
        setupPrizeText();
        updateSelectView(false);
    }

    //设置布局param
    private void setupViews() {
        topImageView.setVisibility(View.GONE);
        topCenterLayout.setVisibility(View.VISIBLE);
        containerAllKind.setVisibility(View.GONE);
        topCenterTitle.setText(lotteryManager.getLotteryName(lotNo) + "投注");
        topSelectBtn.setVisibility(View.VISIBLE);
        topSelectBtn.setText(R.string.digital_lottery_hemai);
        topSelectBtn.setOnClickListener(this);
        backFinishButton.setOnClickListener(this);
        addTeamLayout.setOnClickListener(this);
        deleteTeamLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        showGuoguanLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        beishuLayout.setOnClickListener(this);
        setupMultipleEdit();
    }

    private void setupBetAdapter() {
        // Each play index gets its own adapter type, all built with the same list, dan flag and
        // lottery number.
        switch (playIndex) {
            case 0:
                adapter = new FirstPlayBetAdapter(mContext, bets, showDan, lotNo);
                break;
            case 1:
                adapter = new SecondPlayBetAdapter(mContext, bets, showDan, lotNo);
                break;
            case 2:
                adapter = new ThirdPlayBetAdapter(mContext, bets, showDan, lotNo);
                break;
            case 3:
                adapter = new FourthPlayBetAdapter(mContext, bets, showDan, lotNo);
                break;
            case 4:
                adapter = new FifthPlayBetAdapter(mContext, bets, showDan, lotNo);
                break;
            case 5:
                adapter = new SixthPlayBetAdapter(mContext, bets, showDan, lotNo);
                break;
        }
        adapter.setList(bets);
        teamListView.setAdapter(adapter);
    }

    private void updateSelectView(boolean animate) {
        // Hands the match list, max team count, adapter and the info, prize and multiple views to
        // GuoguanSelectView; guoguanView caches its view for toggleGuoguanLayout.
        selectView.init(this, bets, maxTeamFlag, lotNoIntent, true, adapter, infoText, prizeInfoText, multipleEdit, animate);
        guoguanView = selectView.getView();
    }

    private void setupPrizeText() {
        // The prefix "过关方式:  " is 7 characters long (five plus two spaces), so with a 3-character
        // label the red span covers indexes 7 to 10.
        String guoguanStr = getString(selectView.getPassTypeResId(maxTeamFlag));
        setSpanColor(guoguanText, "过关方式:  ".length(), "过关方式:  ".length() + guoguanStr.length(),
                "过关方式:  " + guoguanStr, getResources().getColor(R.color.common_item_text_red_color));
    }

    /**
     * Wraps content in a builder with one foreground-colour span from startIndex to endIndex and
     * sets it on the view as editable text.
     */
    public void setSpanColor(TextView text, int startIndex, int endIndex, String content, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        builder.setSpan(redSpan, startIndex, endIndex, Spannable.SPAN_COMPOSING);
        text.setText(builder, TextView.BufferType.EDITABLE);
    }

    //control multiple setup and action
    private void setupMultipleEdit() {
        // The multiple starts at "1", and that starting text is what the dialog listener receives
        // as temp.
        multipleEdit.setText("1");
        String temp = multipleEdit.getText().toString();
        multipleEdit.setOnClickListener(new PayDialogListener(this, temp));
    }

    private void handleBack() {
        try {
            // With an active selection, back asks whether to keep the bet, or only closes the
            // popup if it is already open. Without a selection it clears everything and finishes.
            if (adapter != null && adapter.getBetItemCount() > 0 && adapter.hasSelection()) {
                if (commonPopWindow.getPopupWindow() == null) {
                    showKeepBetDialog();
                } else if (commonPopWindow.getPopupWindow().isShowing()) {
                    commonPopWindow.dismiss();
                } else {
                    showKeepBetDialog();
                }
            } else {
                clearBets();
                resetSelection();
                if (bets != null) {
                    // bets has just been emptied by clearBets, so this writes an empty list back
                    // to the shared holder.
                    mBdAddViewMiss.setBetList(PublicMethod.toBetList(bets));
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectionChanged() {
        try {
            if (adapter != null) {
                // Dan is re-enabled on every change, and the adapter redraws so its dan controls
                // reflect the new selection.
                adapter.setDanEnabled(alwaysTrue());
                adapter.notifyDataSetChanged();
            }
            boolean hasDanSelection = hasDan(bets);
            if (!hasDanSelection) {
                // With no dan chosen, the team count follows the selection: for example, 4
                // selected matches with an adapter maximum of 3 gives 3.
                maxTeamFlag = countSelected(bets);
                if (maxTeamFlag > adapter.getMaxTeamCount()) {
                    maxTeamFlag = adapter.getMaxTeamCount();
                }
            }
            // Clears the pass type and removes the old pass view before updateSelectView rebuilds
            // it, so a stale pass type can't survive a change in matches.
            resetSelection();
            if (!hasDanSelection) {
                updateSelectView(true);
                String passType = selectView.getPassType();
                // 过关方式显示
                if (!TextUtils.isEmpty(passType)) {
                    showGuoguanText(passType);
                } else {
                    showRequiredText();
                    // No pass type is chosen yet, so the "必选" marker is shown and the panel is
                    // refreshed.
                    selectView.refresh();
                }
            } else {
                selectView.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * True as soon as any match is marked dan; a null list counts as none.
     */
    private boolean hasDan(List<FootBallSingleInfoBean> bets) {
        if (bets != null) {
            for (FootBallSingleInfoBean b : bets) {
                if (b.isDan()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts matches that have at least one option in selectedStateMap; a null list counts as 0.
     */
    private int countSelected(List<FootBallSingleInfoBean> bets) {
        int count = 0;
        if (bets != null) {
            for (FootBallSingleInfoBean b : bets) {
                if (b.selectedStateMap.size() > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    private boolean alwaysTrue() {
        return true;
    }

    private void showKeepBetDialog(){
        keepBet = false;
        showConfirmPopWindow(getResources().getString(R.string.toast_touzhu_title),"是否保留当前投注?");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always returns true, so the default back action never runs; leaving the
        // screen goes through handleBack or the popup instead.
        boolean finished = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backHandler != null && backHandler.isShowing()) {
                backHandler.dismiss();
            }else {
                keepBet = false;
                handleBack();
            }
        }else {
            finished = super.onKeyDown(keyCode, event);
        }
        return finished;
    }



    private void loadUserNo() {
        // Falls back to an empty string when no user number is stored.
        userNo = shellRW.getString("addInfo", "userno", "");
    }

    /**
     * Rebuilds every order field from the current selection just before each submission step, so
     * edits made after an earlier fill are picked up.
     */
    private void fillBetParams(boolean noSlidePwd) {
        if (TextUtils.isEmpty(userNo)) {
            loadUserNo();
        }
        betAndGift.setUserno(userNo);
        betAndGift.setLotno(lotNo);
        betAndGift.setBettype("bet");
        betAndGift.setLotmulti("" + getMultiple());
        betAndGift.setBet_code(selectView.getBetCode());
        betAndGift.setBetOdds(selectView.getBetOdds());
        amount = selectView.getAmount();
        // The selection amount is sent multiplied by 100; an amount of 16 becomes "1600".
        betAndGift.setAmount("" + amount * 100L);
        betAndGift.setIsSellWays("1");
        betAndGift.setBatchnum("1");
        // Per-multiple money is 200 for each bet, so 3 bets give "600".
        betAndGift.setOneBeiMoney("" + selectView.getBetCount() * 200L);
        betAndGift.setPredictMoney(selectView.getPredictMoney());
        // The stored password is copied onto the pojo only when the caller asks for it.
        if (noSlidePwd) {
            betAndGift.setEncPassword(encPassword);
        }
    }

    /**
     * Shared by fillBetParams and calcBetAmount, so both read the same multiple from the text
     * view.
     */
    private int getMultiple() {
        try {
            // Non-digits are filtered out before parsing. An empty or unparsable result falls
            // through to return 1, as the other slips do, rather than throwing.
            return Integer.valueOf(PublicMethod.filterDigits(multipleEdit.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backFinishBtn:
                handleBack();
                break;
            case R.id.topSelectBtn:
                fillBetParams(false);
                // Joint buying is allowed only for amounts from 8 to 200000, checked against the
                // amount fillBetParams just computed.
                if (amount < 8) {
                    ToastUtils.showToast(SingleOrderActivity.this, R.string.join_min_amount);
                } else if (amount > 200 * 1000) {
                    ToastUtils.showToast(SingleOrderActivity.this, R.string.join_max_amount);
                } else {
                    Intent intent = new Intent(mContext, JoinActivity.class);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.buy_jc_older_ok_btn:
                if (checkMaxBetNum()) {

                    // Limit amount
                    if (selectView.getAmount() > 200000) {
                        ToastUtils.showToast(SingleOrderActivity.this, R.string.join_max_amount);
                    } else if (publicMethod.checkBetAmount(betAndGift, "" + calcBetAmount())) {

                        boolean danFlag = adapter.isSelectionValid();
                        if (danFlag) {
                            // danFlag is already true here, so this branch is taken when
                            // selectView has no bet code or no team is selected. Payment starts
                            // only when both are present.
                            if (!danFlag || (!hasMixedSelection()) || adapter.getSelectedTeamCount() == 0) {
                                // Lottery "5006" needs more than two selected matches and options
                                // before the pass-type prompt; every other lottery needs at least
                                // one.
                                if ("5006".equals(lotNo)) {
                                    if (adapter.getSelectedTeamCount() > 2 && adapter.getSelectedOptionCount() > 2) {
                                        // The pass-type panel is opened only when no pass type has
                                        // been chosen yet; the prompt toast shows either way.
                                        if (danFlag && "".equals(selectView.getPassType())) {
                                            toggleGuoguanLayout();
                                        }
                                        ToastUtils.showTextToast(SingleOrderActivity.this, "请选择过关方式！");
                                    } else {
                                        ToastUtils.showTextToast(SingleOrderActivity.this, "至少选择三场比赛！");
                                    }
                                } else {
                                    if (adapter.getSelectedTeamCount() > 0 && adapter.getSelectedOptionCount() > 0) {
                                        if (danFlag && "".equals(selectView.getPassType())) {
                                            toggleGuoguanLayout();
                                        }
                                        ToastUtils.showTextToast(SingleOrderActivity.this, "请选择过关方式！");
                                    } else {
                                        ToastUtils.showTextToast(SingleOrderActivity.this, "至少选择一场比赛！");
                                    }
                                }
                            } else {
                                // go pay
                                checkLoginThenPay();
                            }
                        }
                    }
                }
                break;
            case R.id.buy_jc_older_add_team:
                // Going back to add matches clears dan flags, drops the adapter's removable
                // matches, writes the list back, then closes this screen.
                removeDanMatches();
                finish();
                break;
            case R.id.buy_jc_older_delete_team:
                // The clear-all question appears only when there are bet items to clear.
                if(adapter.getBetItemCount() > 0){
                    keepBet = true;
                    showConfirmPopWindow(getResources().getString(R.string.toast_touzhu_title), getResources()
                            .getString(R.string.buy_alert_clean));
                }

                break;
            case R.id.buy_jc_older_show_guoguan_layout:
            // Both the pass-type header and the dimmed area outside the panel toggle the panel.
            case R.id.emptyView:
                toggleGuoguanLayout();
                break;
            default:
                break;
        }
    }

    /**
     * The bet-count limit is read from storage with a default of 1000; with that limit, 1200 bets
     * give a toast and false. Lottery-money purchases skip the check.
     */
    private boolean checkMaxBetNum() {
        boolean maxBetNumLessThanThousand = true;
        int bjdcBetNumLimit = shellRW.getInt("addInfo", "bjdcBetNumLimit", 1000);
        if (selectView.getBetCount() > bjdcBetNumLimit && !betAndGift.isLotteryMoneyBuy()) {

            maxBetNumLessThanThousand = false;
            ToastUtils.showTextToast(SingleOrderActivity.this, "为确保出票成功，单笔注数需≤" + bjdcBetNumLimit + "注");
        }
        return maxBetNumLessThanThousand;
    }

    private void checkLoginThenPay() {
        // The stored free-secret setting defaults to "50"; a non-numeric value throws in
        // Long.valueOf and is caught, leaving freeLimit unchanged.
        try {

            String tmp = shellRW.getString("freeSecret", "currentFreeSetting", "50");
            if (tmp != null) {
                freeLimit = Long.valueOf(shellRW.getString("freeSecret", "currentFreeSetting", "50"));
            }
            userNo = shellRW.getString("addInfo", "userno", "");
            shellRW.getString("addInfo", "hasPayPwd", "");
            // A user who is not logged in goes to login with code 1001, and onActivityResult then
            // continues with the user-account request.
            if (!userUtils.isLogin()) {
                Intent intent = new Intent(SingleOrderActivity.this, UserLoginActivity.class);
                startActivityForResult(intent, 1001);
            } else {
                // canBet is cleared before the request so a second tap can't start another one.
                if (canBet) {
                    canBet = false;
                    requestUserInfo(userNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * needPassword is passed on to fillBetParams, so the stored password is attached only when the
     * caller asks for it.
     */
    void submitBet(boolean needPassword) {
        try {
            if (canBet && betAndGift != null) {
                progressDialog = DialogUtils.showProgressDialog(mContext);
                fillBetParams(needPassword);
                canBet = false;
                lotteryService.requestBet(betAndGift, false, betRequestTag);
                // Match events are recorded only for lotteries other than "5006" and for orders
                // that are neither gold nor lottery-money purchases.
                if (!"5006".equals(lotNo) && !betAndGift.isGoldLottery() && (!betAndGift.isLotteryMoneyBuy())){
                    publicMethod.addMatchEvent("bjdc", buildMatchEvents());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins batchCode plus each match's team id with commas, keeping the first of any repeats. For
     * example, with batch code X and team ids 1, 2, 1 the result is "X1,X2".
     */
    public String buildMatchEvents(){
        String needAddMatchEvent = "";
        for (Iterator<FootBallSingleInfoBean> iterator = bets.iterator(); iterator.hasNext(); ) {
            FootBallSingleInfoBean footBallSingleInfoBean = iterator.next();

            String matchNo = batchCode + footBallSingleInfoBean.getTeamId();
            // Duplicates are skipped by matching whole comma-delimited entries in the string built
            // so far.
            if (!("," + needAddMatchEvent).contains("," + matchNo + ",")) {
                needAddMatchEvent += matchNo + ",";
            }
        }
        // Drops the trailing comma that every appended entry leaves.
        return needAddMatchEvent.substring(0, needAddMatchEvent.length() - 1);
    }


    private void showPayDialog() {
        try {
            String balance = userBean.getUserAccountBean().getBalance();
            payDialog = new PayDialog(mContext);
            payDialog.show();
            // The total comes from calcBetAmount; an empty balance is shown as "0.00元".
            payDialog.setPayInfo(calcBetAmount() + "元", batchCode, TextUtils.isEmpty(balance) ? "0.00元" : balance + "元", "");
            payDialog.setPayType(0);
            payDialog.setPayListener(new PayConfirmListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Code 1000 covers joint buy, order confirm and recharge; an OK result from any of
            // them clears the selections and finishes. Code 1001 is the login return and resumes
            // payment.
            if (resultCode == RESULT_OK) {
                if (requestCode == 1000) {
                    clearBets();
                    resetSelection();
                    finish();
                } else if (requestCode == 1001) {
                    // go pay
                    loadUserNo();
                    requestUserInfo(userNo);
                } else {
                    loadUserNo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePersonalInfo(ReturnBean pojo, String tag) {
        // User-account results go to the dispatcher with the same key as bet results;
        // errorCode_SUCCESS tells them apart by tag.
        this.resultDispatcher.dispatch(pojo, tag, "single");
    }


    private void requestUserInfo(String userNo) {
        // The progress dialog opened here is dismissed in errorCode_SUCCESS when the userInfoTag
        // reply arrives.
        progressDialog = DialogUtils.showProgressDialog(mContext);
        userCenterService.requestUserAccount(userNo, userInfoTag);

    }


    private void handleUserInfo(ReturnBean pojo) {
        try {
            // The field is replaced with the stored user bean. If that is null, nothing further
            // happens and canBet stays cleared.
            userBean = userUtils.getUserBean();
            if (userBean != null) {
                UserAccountBean userAccountBean = JsonUtils.fromJson(pojo.getResult(), UserAccountBean.class);
                userBean.setUserAccountBean(userAccountBean);
                userUtils.saveUserBean(userBean);
                // The parsed account is saved first, because checkBalanceAndPay reads the balance
                // from it.
                checkBalanceAndPay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lottery-money purchases go straight to confirmation. Other orders go to confirmation when
     * isBalanceEnough approves the balance for calcBetAmount, and to recharge otherwise.
     */
    private void checkBalanceAndPay() {
        try {
            if (checkMaxBetNum()) {
                fillBetParams(false);
                String balance = userBean.getUserAccountBean().getBalance();
                if(betAndGift.isLotteryMoneyBuy()){
                    goToOrderConfirm();
                }else if (publicMethod.isBalanceEnough(betAndGift, balance, "" + calcBetAmount())) {
                    goToOrderConfirm();
                } else {
                    goToRecharge();
                }
                // canBet is restored only after checkMaxBetNum passes and one of the two screens
                // has been started.
                canBet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void goToOrderConfirm() {
        try {
            // Puts the filled pojo back into the basket before starting the confirm screen with
            // code 1000, whose OK result clears and closes this screen.
            numberBasket.setBetAndGift(betAndGift);
            Intent intent = new Intent();
            intent.setClass(SingleOrderActivity.this, OrderConfirmActivity.class);
            intent.putExtra("isTurnZhuiHao", false);
            intent.putExtra("turnDirection", "puTongBet");
            intent.putExtra("isDirectionPay", true);
            intent.putExtra("goldLottery", betAndGift.isGoldLottery());
            if (betAndGift != null) {
                intent.putExtra("Batchcode", betAndGift.getBatchcode());
            }
            intent.putExtra("needAddMatchEvent", buildMatchEvents());
            startActivityForResult(intent, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isBelowFreeLimit() {
        // Compares the calcBetAmount total with freeLimit; for example, 40 against the default 600
        // gives true.
        return calcBetAmount() < freeLimit;
    }




    /**
     * Like showConfirmPopWindow, but also makes the popup focusable and installs an
     * ExitPopListener instead.
     */
    private void showPopWindow(String title, String btnTitle) {
        commonPopWindow.setCancelable(true);
        commonPopWindow.setFocusable(true);
        commonPopWindow.setContent(title,btnTitle);
        commonPopWindow.show(mainLayout);
        commonPopWindow.setActionListener(new ExitPopListener(this));
    }

    //跳转 SafePWD!
    final void goToBindPayPassword() {
        // Users with a safe question on record go to the payment-password screen; the rest go to
        // the payment-info screen first.
        if (!TextUtils.isEmpty(userUtils.getUserBean().getUserAccountBean().getSafeQuestion())) {
            Intent intent = new Intent(SingleOrderActivity.this, BindPayPwdActivity.class);
            intent.putExtra("initFlag", "betBindPayPassword");
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, BindPayInfoActivity.class));
        }
    }


    private long calcBetAmount() {
        try {
            // Total is bets × multiple × 2, so 3 bets at multiple 5 give 30; if this throws, 0 is
            // returned.
            return selectView.getBetCount() * getMultiple() * 2L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Opening adds the pass view only if the panel is empty, then shows it with the dimmed area;
     * closing hides both and refreshes the header text.
     */
    private void toggleGuoguanLayout() {
        try {
            if (guoguanLayout.getVisibility() == View.GONE) {
                if (guoguanLayout.getChildCount() == 0) {
                    if (guoguanView == null) {
                        // resetSelection sets guoguanView to null, so the view is fetched again
                        // from selectView.
                        guoguanView = selectView.getView();
                    }
                    guoguanLayout.addView(guoguanView);
                }
                guoguanLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                playSelectLayout.setLayoutParams(layoutParam);
                // While the panel is open the header shows "收起" in place of the pass type.
                guoguanText.setText("收起");
            } else {
                emptyView.setVisibility(View.GONE);
                guoguanLayout.setVisibility(View.GONE);
                String passType = selectView.getPassType();
                // 过关方式显示
                if (!TextUtils.isEmpty(passType)) {
                    showGuoguanText(passType);
                } else {
                    showRequiredText();
                }
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                playSelectLayout.setLayoutParams(layoutParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    private void showGuoguanText(String passType) {
        try {
            // A pass type longer than 8 characters is shown alone, all in red; shorter ones get
            // the 7-character prefix and only the pass type is coloured.
            if (passType.length() > 8) {
                setSpanColor(guoguanText, 0, passType.length(), passType, getResources().getColor(R.color.red));
            } else {
                StringBuilder guoguanStr = new StringBuilder("过关方式:  ");
                String str = guoguanStr.append(passType).toString();
                setSpanColor(guoguanText, "过关方式:  ".length(),
                        "过关方式:  ".length() + passType.length(),
                        str, getResources().getColor(R.color.red));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRequiredText() {
        // The "必选" marker is written only when selectView has no bet code; otherwise the header
        // text is left as it is.
        if ("".equals(selectView.getBetCode())) {
            StringBuilder guoguanStr = new StringBuilder("过关方式:  ");
            String str = guoguanStr.append("必选").toString();

            setSpanColor(guoguanText, "过关方式:  ".length(),
                    "过关方式:  ".length() + "必选".length(),
                    str, getResources().getColor(R.color.red));
        }
    }


    /**
     * True when selectView has produced a bet code.
     */
    private boolean hasMixedSelection() {
        return !"".equals(selectView.getBetCode());
    }


    final void removeDanMatches() {
        try {
            clearDanFlags();
            bets.removeAll(adapter.getRemovableList());
            mBdAddViewMiss.setBetList(PublicMethod.toBetList(bets));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Resets the dan mark on every match before the adapter's removable matches are taken out.
     */
    private void clearDanFlags() {
        try {
            for (FootBallSingleInfoBean b : bets) {
                b.setDan(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets 是/否 button labels and installs a ClearBetPopListener; keepBet, set by the caller,
     * records which question is showing.
     */
    private void showConfirmPopWindow(String title, String btnTitle) {
        commonPopWindow.setCancelable(true);
        commonPopWindow.setContent(title, btnTitle);
        commonPopWindow.show(mainLayout);
        commonPopWindow.setAffirmText("是");
        commonPopWindow.setCancelText("否");
        commonPopWindow.setActionListener(new ClearBetPopListener(this));
    }


    /**
     * Each match's selected state is cleared before the list is emptied, then the adapter redraws
     * the empty list.
     */
    final void clearBets() {
        try {
            if (bets != null) {
                for (FootBallSingleInfoBean b : bets) {
                    b.clearSelectedState();
                }
                bets.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void resetSelection() {
        try {
            // Clears the pass type, puts back the required-marker header, and discards the pass
            // view so toggleGuoguanLayout rebuilds it.
            selectView.clear();
            refreshGuoguanText();
            guoguanLayout.removeAllViews();
            guoguanView = null;
            guoguanLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshGuoguanText() {
        guoguanText.setText(buildGuoguanTitle());
    }

    private SpannableString buildGuoguanTitle() {
        // "过关方式:" has 5 characters and the full title has 9, so the span colours "(必选)" at indexes
        // 5 to 9.
        String title = new StringBuilder("过关方式:").append("(必选)").toString();
        SpannableString ss = new SpannableString(title);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                "过关方式:".length(), title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    final void goToRecharge() {
        Intent intent = new Intent(this, RechargeActivity.class);

        // The coupon argument is subtracted when DialogUtils.hasCoupon reports one; an amount of
        // 20 with a coupon of 5 sends "15.0元", because a double is concatenated.
        double orderAmount = selectView.getAmount();
        if (DialogUtils.hasCoupon(betAndGift)) {

            orderAmount -= betAndGift.getArgument();
            intent.putExtra("couponAmount", betAndGift.getArgument() + "元");
        }

        intent.putExtra("orderAmount", orderAmount + "元");
        intent.putExtra("isDirectionPay", true);
        intent.putExtra("turnDirection", "puTongBet");
        startActivityForResult(intent, 1000);
    }

    /**
     * Order id and message are read from the result JSON, and the lottery number, batch code and
     * lottery-money flag are passed on.
     */
    private void showBetSuccess(ReturnBean pojo) {

        Intent intent = new Intent(mContext, BetSuccessActivity.class);
        intent.putExtra("Lotno", lotNo);
        intent.putExtra("orderId", JsonUtils.getValue("id", pojo.getResult()));
        intent.putExtra("orderMessage", JsonUtils.getValue("orderMessage", pojo.getResult()));
        intent.putExtra("turnDirection", "puTongBet");
        if (betAndGift != null) {
            intent.putExtra("Batchcode", betAndGift.getBatchcode());
        }
        intent.putExtra("isLotteryMoneyBuy", betAndGift.isLotteryMoneyBuy());
        intent.setClass(mContext, BetSuccessActivity.class);
        startActivity(intent);
    }


    @Override
    public void onBatchCodeLoaded(CurrentBatchCodeBean currentBatchCode, int index,
                  String lotNo) {

    }

    @Override
    public void onBetResult(String lotNo, ReturnBean pojo, String flag) {
        this.resultDispatcher.dispatch(pojo, flag, "single");
    }

    @Override
    public void onBatchCodeResult(CurrentBatchCodeBean currentBatchCode, String lotNo) {
    }

    @Override
    public void onPrizeInfoLoaded(List<PrizeInfoBean> list, String from,
                  String expect) {

    }

    @Override
    public void onReturnResult(ReturnBean pojo, String lotNo) {

    }

    @Override
    public void onLotteryResult(String lotNo, ReturnBean pojo) {

    }

    @Override
    public void errorCallBack(String errorCode, String message, String data, String tag) {
        // A failed user-account request frees the submit guard again.
        if(userInfoTag.equals(tag)){
            canBet = true;
        }
        // Bet-sites errors are reported under the bet tag, and the runnable is posted to the UI
        // thread with this screen.
        runOnUiThread(new OrderErrorRunnable(this, betSitesRequestTag.equals(tag) ? betRequestTag : tag, errorCode, message, message));
    }

    @Override
    public void errorCode_SUCCESS(BaseBean pojo, String tagName) {
        try {
            // The user-account reply closes the progress dialog and continues to the balance
            // check.
            if (userInfoTag.equals(tagName)) {
                DialogUtils.dismissDialog(progressDialog);
                progressDialog = null;
                handleUserInfo((ReturnBean)pojo);
            } else if (betRequestTag.equals(tagName) || betSitesRequestTag.equals(tagName)) {
                if (pojo instanceof ReturnBean) {
                    ReturnBean b = (ReturnBean) pojo;
                    // A bet or bet-sites reply that is a ReturnBean clears the selections, opens
                    // the success screen and finishes this one.
                    clearBets();
                    resetSelection();
                    showBetSuccess(b);
                    betAndGift = null;
                    finish();
                }
                // The progress dialog is closed for both bet tags, even when the reply is not a
                // ReturnBean.
                DialogUtils.dismissDialog(progressDialog);
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> pojo, String tagName) {

    }

    @Override
    public void errorCode_ERROR(String url, String message, String errorCode, String tagName) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and removes this screen from the activity
        // manager.
        lotteryService.unregisterCallback(this);
        lotteryService.release();
        userCenterService.unregisterCallback(this);
        userCenterService.release();
        qmcActivityManager.removeActivity(this);
    }

    @Override
    public void onConfirm(String encPassword) {
        // The password from the confirm dialog goes straight to the bet-sites submission.
        requestBetSites(encPassword);
    }


    private void requestBetSites(String encPassword) {
        try {
            // A visible progress dialog means a request is already pending, and a null pojo means
            // the order has already succeeded; either one blocks a second submission.
            if (progressDialog == null && betAndGift != null) {
                progressDialog = DialogUtils.showProgressDialog(mContext);
                canBet = false;
                // fillBetParams is called with false, so the password travels only as the separate
                // submitBetSitesOrder argument.
                fillBetParams(false);
                lotteryService.submitBetSitesOrder(betAndGift, encPassword, betSitesRequestTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载投注站
     */
    private void loadBetSites() {
        try {
            // The bet-sites icon is considered only when the feature flag is on, the user is
            // logged in and the order is not a lottery-money purchase.
            if (AppConstants.showBetSites && userUtils.isLogin() && !betAndGift.isLotteryMoneyBuy()) {

                String lotterybetsites = shellRW.getPreferences("lotterybetsites").getString("lotterybetsiteslist", "");

                if (!TextUtils.isEmpty(lotterybetsites)) {

                    final List<LotteryBetSitesBean> dataList = JsonUtils.fromJsonList(lotterybetsites,
                            LotteryBetSitesBean.class);

                    if (userUtils.isLogin() && dataList != null && dataList.size() > 0) {
                        betSitesImage.setVisibility(View.VISIBLE);
                    }

                    // The click listener is attached whenever the stored list string is non-empty,
                    // even if it parses to an empty or null list.
                    betSitesImage.setOnClickListener(new BackHandlerClickListener(this, dataList));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause of this screen to StatisticsUtils.
        StatisticsUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPause(this);

    }












}
