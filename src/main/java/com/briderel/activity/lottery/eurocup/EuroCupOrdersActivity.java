/*
 * Confirmation screen for Euro Cup single-match bets: it lists the selected matches, takes a bet
 * multiple and submits the order. onCreate pulls the shared bet pojo from NumberBasket and the
 * selected matches, builds the list adapter for the play index, and binds a BetCalculator that
 * works out the bet count, amount and bet code from the matches and the multiple field. Tapping
 * the confirm button runs login, count and amount checks, then checkAndPay picks one of three
 * routes: a prompt to bind a pay password, direct submission, or the pay-password panel plus a
 * balance lookup. Results come back through the LotteryService and UserCenterService callbacks,
 * whose listeners are added in onCreate and onResume and removed in onDestroy and onPause. On a
 * successful bet the selection is cleared and BetSuccessActivity is opened.
 */
package com.briderel.activity.lottery.eurocup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.application.NumberBasket;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonPopWindow;
import com.briderel.constants.AppConstants;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.LotteryService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.LotteryBetSitesBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.BindPayPwdActivity;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.recharge.component.ConfirmPayPwdLayout;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;
import com.umeng.analytics.MobclickAgent;

import callback.ErrorCallback;
import callback.ResultDispatcher;
import ui.BackHandler;
import toast.ToastUtils;
import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import callback.UserCenterCallback;
import http.HttpCommonInterface;
import storage.ShellRW;

import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * Registers itself as the error, batch-code, user-center and analysis callback, so server replies
 * for bets, user info and bet sites all arrive in the methods below and are told apart by request
 * tag.
 */
public class EuroCupOrdersActivity extends RoboActivity implements View.OnClickListener, ErrorCallback, BackHandler.BackListener, BatchCodeCallback, UserCenterCallback, AnalysisListCallback {

    /**
     * Shared order object from NumberBasket; readIntent, fillBetParams and the coupon logic all
     * write to or read from this same instance.
     */
    public BetAndGiftPojo betPojo;
    @InjectView(R.id.buy_jc_older_main_layout)
    public RelativeLayout mainLayout;

    @InjectView(R.id.topImageViewUp)
    private ImageView topImageUp;
    @Inject
    private CommonPopWindow commonPopWindow;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectButton;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @InjectView(R.id.topTitleText)
    private TextView topTitleText;
    @InjectView(R.id.buy_jc_older_info)
    private TextView infoText;
    @Inject
    private HttpCommonInterface httpCommonInterfance;

    @InjectView(R.id.buy_jc_older_beishu_edit)
    EditText multipleEdit;
    @InjectView(R.id.buy_jc_older_add_team)
    private LinearLayout addTeamLayout;

    @InjectView(R.id.buy_jc_older_delete_team)
    private LinearLayout deleteTeamLayout;
    @InjectView(R.id.buy_jc_older_guoguan)
    private LinearLayout guoguanLayout;
    @Inject
    private LotteryManager lotteryManager;
    @Inject
    private LotteryService lotteryService;

    @InjectView(R.id.buy_jc_older_show_guoguan_layout)
    private RelativeLayout guoguanShowLayout;
    @Inject
    private EuroCupAddViewMiss mEuroCupAddViewMiss;

    @InjectView(R.id.beishuLayout)
    private RelativeLayout multipleLayout;
    BetCalculator betCalculator;
    @Inject
    private NumberBasket numberBasket;
    @InjectView(R.id.buy_jc_older_play_select_layout)
    private LinearLayout playSelectLayout;
    @InjectView(R.id.buy_jc_older_guoguan_text)
    private TextView guoguanText;
    @Inject
    private PublicMethod publicMethod;
    @InjectView(R.id.buy_jc_older_guoguan_icon)
    private ImageView guoguanIcon;
    @Inject
    private QmcActivityManager qmcActivityManager;

    BackHandler popupHandler;

    @InjectView(R.id.buy_jc_older_team_listview)
    private ListView teamListView;

    @InjectView(R.id.buy_jc_older_ok_btn)
    private Button okButton;
    @Inject
    private ShellRW shellRW;
    @InjectView(R.id.backFinishBtn)
    private Button backButton;
    @InjectView(R.id.buy_jc_prize_optimization_btn)
    private Button prizeOptimizeButton;
    @Inject
    private UserBean userBean;
    @Inject
    private UserCenterService userCenterService;
    @Inject
    private UserUtils userUtils;
    ConfirmPayPwdLayout payPwdLayout;


    @InjectView(R.id.emptyView)
    private View emptyView;

    @InjectView(R.id.couponLayout)
    private LinearLayout couponLayout;
    @InjectView(R.id.couponMessage)
    private TextView couponMessageText;

    @InjectView(R.id.lotteryBetSites)
    ImageView betSitesImage;

    ProgressDialog progressDialog;
    Context context = this;
    /**
     * One slot per play index, 0 and 1; only the slot for playIndex is ever filled by initAdapter,
     * and the other stays null.
     */
    private BetAmountWatcher[] adapters = new BetAmountWatcher[2];
    private int playIndex;
    private String lotNo = "";
    private boolean betFlag = true;
    /**
     * Takes the user-info and bet-site replies and hands them to dispatch with the "single" mode.
     */
    private ResultDispatcher personalInfoUpdater = new ResultDispatcher(this);

    private List<EuroCupInfoBean> matchList;//已经选中的比赛
    String userNo = "";
    private String batchCode;

    private View currentView = null;
    /**
     * Set just before the shared confirm popup opens: true when it comes from the delete button,
     * false when it comes from back-press. It records which of the two prompts is showing.
     */
    boolean keepCurrentBet = true;
    private long totalAmount = 0;
    private String lotteryNo = "";//彩种代码
    /**
     * Password-free amount limit; checkAndPay overwrites this starting value from preferences
     * before it is used.
     */
    private long freeBetLimit = 600;
    String encPassword = "";

    /**
     * Request tags that errorCode_SUCCESS uses to tell a user-info reply apart from a bet reply.
     */
    private String userInfoTag = "EuroCupOrdersActivityUserInfo";
    private String betInfoRequestTag = "JCZQBetInfoRequestCoed";
    private String betSitesRequestTag = "JCZQBetSitesInfoRequestCoed";
    private boolean canSubmit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: betPojo must exist before readIntent writes to it, and
        // playIndex and matchList must be set before initViews builds the adapter and calculator.
        // Any exception skips all later steps.
        super.onCreate(savedInstanceState);
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_jc_myolder_layout);
        try {
            betPojo = numberBasket.getBetAndGiftPojo();
            loadUserNo();
            readIntent();
            betCalculator = new BetCalculator();
            matchList = mEuroCupAddViewMiss.getSelectedMatches();
            initViews();
            initClickListeners();
            refreshCouponView();
            initBetSites();
            userCenterService.addUserCenterListener((UserCenterCallback) this);
            qmcActivityManager.addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void readIntent() {
        Intent intent = getIntent();
        // Selects which adapter slot and class is used; it is 0 when the extra is absent.
        playIndex = intent.getIntExtra("PlayIndex", 0);
        lotNo = intent.getStringExtra("lotNo");
        batchCode = intent.getStringExtra("batchCode");
        // lotteryNo is the value sent with the bet and passed to the success screen.
        lotteryNo = lotNo;
        boolean lotteryMoneyBuy = intent.getBooleanExtra("isLotteryMoneyBuy", false);
        betPojo.setLotteryMoneyBuy(lotteryMoneyBuy);
    }

    private void refreshCouponView() {
        // With a coupon message the top select button is hidden and the coupon row shows the
        // message; otherwise only the coupon row is hidden.
        if (TextUtils.isEmpty(betPojo.getCouponMessage())) {
            couponLayout.setVisibility(View.GONE);
        } else {
            topSelectButton.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
            couponMessageText.setText(betPojo.getCouponMessage());
        }
    }

    private void loadUserNo() {
        // Read from the "addInfo" preferences, giving an empty string when no user is stored.
        userNo = shellRW.getStringValue("addInfo", "userno", "");
    }

    private void initViews() {
        initTopBar();
        initAdapter();
        initMultipleText();
        initGuoguanText();
        bindBetCalculator();
        // Added after initMultipleText so setting the default multiple does not fire the watcher.
        addMultipleWatcher();
        multipleLayout.setOnClickListener(new MultipleLayoutClickListener(this));
        payPwdLayout = (ConfirmPayPwdLayout) findViewById(R.id.confirmPayPwdLayout);
    }


    private void initMultipleText() {
        // A lottery-money purchase starts at multiple 1; a normal purchase starts at 5.
        if (betPojo.isLotteryMoneyBuy()) {
            multipleEdit.setText("1");
        } else {
            multipleEdit.setText("5");
        }
    }

    private void bindBetCalculator() {
        // Needs the adapter from initAdapter and the multiple field, so it must run after both.
        betCalculator.init(this, matchList, lotNo, true, adapters[playIndex], infoText, multipleEdit);
    }


    private void initTopBar() {
        topImageUp.setVisibility(View.GONE);
        topTitleText.setVisibility(View.GONE);
        topCenterLayout.setVisibility(View.VISIBLE);
        String betType = "2016欧洲杯";
        topCenterTitle.setText(betType);
        topSelectButton.setVisibility(View.GONE);
        prizeOptimizeButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);

    }

    private void initAdapter() {
        try {
            // Only indexes 0 and 1 create an adapter; any other index leaves the slot null.
            switch (playIndex) {
                case 0:
                    adapters[playIndex] = new PayDialogListener(context, matchList, mEuroCupAddViewMiss);
                    break;
                case 1:
                    adapters[playIndex] = new JoinCancelListener(context, matchList, mEuroCupAddViewMiss);
                    break;
            }
            teamListView.setAdapter(adapters[playIndex]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGuoguanText() {
        guoguanIcon.setVisibility(View.GONE);
        guoguanShowLayout.setClickable(false);
        String guoguanStr = "过关方式:  ";
        String dan = "仅支持单关";
        // The red span covers only the second phrase: the prefix has 7 characters (4 characters, a
        // colon and two spaces) and the suffix has 5, so the span runs from 7 to 12.
        setColoredText(guoguanText, guoguanStr.length(), guoguanStr.length() + dan.length(),
                guoguanStr + dan, getResources().getColor(R.color.red));
    }

    private void initClickListeners() {
        addTeamLayout.setOnClickListener(this);
        deleteTeamLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        guoguanShowLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        if (betPojo.isLotteryMoneyBuy()) {
            prizeOptimizeButton.setVisibility(View.GONE);
        } else {
            prizeOptimizeButton.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.backFinishBtn:
                    DialogUtils.handleClick(v);
                    handleBackPressed();
                    break;
                case R.id.buy_jc_older_ok_btn:
                    DialogUtils.handleClick(v);
                    if (userUtils.isLogin()) {
                        // Per-order bet-count cap read from preferences, 1000 when unset.
                        int jczqBetNumLimit = shellRW.getIntValue("addInfo", "jczqBetNumLimit", 1000);
                        if (betCalculator.getBetCount() > jczqBetNumLimit && !betPojo.isLotteryMoneyBuy()) {//彩金区域不进行单笔注数超限判断
                            ToastUtils.showTipToast(context, "为确保出票成功，单笔注数需≤" + jczqBetNumLimit + "注");
                        } else {
                            // Orders whose calculator total is above 200000 are refused with a
                            // toast and go no further.
                            if (betCalculator.getTotalAmount() > 200000) {
                                ToastUtils.showTipToast(context, R.string.join_max_amount);
                                return;
                            }

                            // An order needs a non-empty bet code and at least one selection in
                            // the adapter.
                            if (hasSelectedMatch() && adapters[playIndex].getSelectedCount() != 0) {
                                checkAndPay();
                            } else {
                                ToastUtils.showTipToast(context, "请选择比赛！");
                            }
                        }
                    } else {
                        // Request code 1001 makes onActivityResult reload the user number and
                        // refresh user info after login.
                        userUtils.toLogin(context, 1001);
                    }
                    break;
                case R.id.buy_jc_older_add_team:
                    // Refreshes the list and closes this screen so the user goes back to pick more
                    // matches.
                    refreshAdapter();
                    finish();
                    break;
                case R.id.buy_jc_older_delete_team:
                    // The clear prompt appears only if something is selected.
                    if (adapters[playIndex].getSelectedCount() > 0) {
                        keepCurrentBet = true;
                        showClearConfirm(getResources().getString(R.string.toast_touzhu_title), getResources().getString(R.string.buy_alert_clean));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasSelectedMatch() {
        // An empty bet code from the calculator means no match is selected.
        if ("".equals(betCalculator.getBetCode())) {
            return false;
        } else {
            return true;
        }
    }


    private void checkAndPay() {

        try {

            // Replaces freeBetLimit with the stored password-free limit ("50" by default), so
            // every check below compares against that value.
            if (shellRW.getStringValue("freeSecret", "currentFreeSetting", "50") != null) {
                freeBetLimit = Long.valueOf(shellRW.getStringValue("freeSecret", "currentFreeSetting", "50"));
            }
            userNo = shellRW.getStringValue("addInfo", "userno", "");
            String hasPayPwdStr = shellRW.getStringValue("addInfo", "hasPayPwd", "");
            if (!userUtils.isLogin()) {
                Intent loginIntent = new Intent(this, UserLoginActivity.class);
                startActivityForResult(loginIntent, 1001);

            } else if ((!"1".equals(hasPayPwdStr)) && (calcTotalAmount() >= freeBetLimit)) {
                showAlert("提示", "为保证您账户的安全性，请先绑定支付密码。");
            } else if (isBalanceInsufficient()) {
                submitBet(false);
            } else {
                // Otherwise the password panel opens, and its balance is refreshed from the
                // lottery-money balance endpoint or from user info, depending on the purchase
                // type.
                showPayPwdLayout();
                if (betPojo.isLotteryMoneyBuy()) {
                    queryBalanceAsync(userNo);
                } else {
                    queryUserInfo(userNo);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void submitBet(boolean withPassword) {
        // canSubmit guards every submission route through this method.
        if (this.canSubmit) {
            progressDialog = DialogUtils.showProgressDialog(context);
            fillBetParams(withPassword);
            // The reply comes back to errorCode_SUCCESS tagged with betInfoRequestTag.
            lotteryService.bet(betPojo, false, betInfoRequestTag);
        }
    }

    private void showPayPwdLayout() {
        try {
            String balance = userBean.getUserAccountBean().getBalance();
            payPwdLayout.setVisibility(View.VISIBLE);
            // The first display shows "--元" when the balance is unknown. updateBalance or the
            // balance task overwrites it once data arrives.
            payPwdLayout.setOrdermessage(calcTotalAmount() + "元", "", TextUtils.isEmpty(balance) ? "--元" : balance + "元", "");
            payPwdLayout.setBatchCodeShowState(View.GONE);
            payPwdLayout.addConfirmListener(new PayPwdConfirmListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePersonalInfo(ReturnBean returnBean, String userInfoStr) {
        // Reached when UserCenterService delivers user info; the dispatcher decides where the data
        // goes.
        personalInfoUpdater.dispatch(returnBean, userInfoStr, "single");
    }

    private void queryUserInfo(String userno) {
        userCenterService.requestUserInfo(userno, userInfoTag);
    }

    private void updateBalance(ReturnBean returnBean) {
        try {

            String balance = "";
            // Reloads the stored user before attaching the fresh account, so a null stored user
            // leaves the balance empty and "0.00元" is shown.
            userBean = userUtils.getUserBean();
            if (userBean != null) {
                // The reply's result JSON is parsed into an account bean, which is then persisted
                // through saveUserBean.
                UserAccountBean userAccountBean = JsonUtils.parseObject(returnBean.getResult(), UserAccountBean.class);
                userBean.setUserAccountBean(userAccountBean);
                userUtils.saveUserBean(userBean);
                balance = userBean.getUserAccountBean().getBalance();
            }
            payPwdLayout.setOrdermessage(calcTotalAmount() + "元", "", TextUtils.isEmpty(balance) ? "0.00元" : balance + "元", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryBalanceAsync(String userno) {
        new BalanceQueryTask().execute(userno);
    }

    /**
     * Runs the balance request off the UI thread and updates the password panel on the UI thread
     * in onPostExecute.
     */
    class BalanceQueryTask extends AsyncTask<String, Void, ReturnBean> {
        @Override
        protected ReturnBean doInBackground(String... params) {
            return requestBalance(params);
        }

        @Override
        protected void onPostExecute(ReturnBean result) {
            onBalanceResult(result);
        }

        protected ReturnBean requestBalance(String... params) {
            String returnJson = httpCommonInterfance.getUserBalance(params[0]);
            return JsonUtils.parseObject(returnJson, ReturnBean.class);
        }

        protected void onBalanceResult(ReturnBean result) {
            DialogUtils.dismissDialog(progressDialog);
            progressDialog = null;
            // Only errorCode "0000" counts as success; any other code shows the server message.
            if ("0000".equals(result.getErrorCode())) {
                String balance = JsonUtils.getValue("balance", result.getResult());
                // The raw balance is divided by 100 before display: for example, "1250" is shown
                // as 12.5元.
                payPwdLayout.setOrdermessage(calcTotalAmount() + "元", "", TextUtils.isEmpty(balance) ? "0.00元" : Double.valueOf(balance) / 100 + "元", "");
            } else {
                ToastUtils.showToast(context, result.getMessage());
            }
        }
    }


    private boolean isBalanceInsufficient() {
        return calcTotalAmount() < freeBetLimit;
    }

    private long calcTotalAmount() {
        long totalAmount = 0;
        try {
            long totalZhu = betCalculator.getBetCount();
            int totalBeishu = getMultiple();

            // Each bet costs 2, so 4 bets at multiple 10 give 80. On any exception the result
            // stays 0.
            totalAmount = totalZhu * totalBeishu * 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalAmount;
    }

    private void showAlert(String title, String message) {
        commonPopWindow.setOutsideTouchable(true);
        commonPopWindow.setSingleButton(true);
        commonPopWindow.setContent(title, message);
        commonPopWindow.show(mainLayout);
        // A single-button popup whose listener sends the user to bind a pay password.
        commonPopWindow.setPopListener(new BindPayPwdPopListener(this));
    }

    //跳转设置支付密码
    final void gotoBindPayPwd() {
        UserBean userBean = userUtils.getUserBean();
        // A user with a security question goes straight to setting the pay password; a user
        // without one first fills in basic personal info.
        if (!TextUtils.isEmpty(userBean.getUserAccountBean().getSafeQuestion())) {
            Intent intent = new Intent(this, BindPayPwdActivity.class);
            intent.putExtra("initFlag", "betBindPayPassword");
            startActivity(intent);
        } else {//跳转完善个人基本信息
            Intent intent = new Intent(context, BindPayInfoActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1000 is the recharge request; an OK result for it or for 1005 means the order is
            // finished here, so the selection is cleared and the screen closes.
            if (requestCode == 1000 || requestCode == 1005) {
                clearSelectedMatches();
                resetBetCalculator();
                finish();
            } else if (requestCode == 1001) {
                loadUserNo();
                queryUserInfo(userNo);
            } else {
                loadUserNo();
            }
        }
    }


    final void clearSelectedMatches() {
        try {
            if (matchList != null) {
                // Each match's selected flag is reset before the shared list is emptied, so every
                // screen holding these beans sees them unselected.
                for (EuroCupInfoBean team : matchList) {
                    team.setIsSelected(false);
                }
                matchList.clear();
            }
            if (adapters[playIndex] != null) {
                adapters[playIndex].notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        userCenterService.removeUserCenterListener(this);
        qmcActivityManager.removeActivity(this);
    }

    public int getMinBetCount() {
        return 0;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A showing popupHandler takes the back key first; the key is always consumed and
            // never passed to the superclass.
            if ((popupHandler != null) && (popupHandler.isShowing())) {
                popupHandler.dismiss();
            } else {
                keepCurrentBet = false;
                handleBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showKeepBetDialog() {
        // Back-press prompt: keepCurrentBet false marks this as the "keep current bet?" question
        // rather than the clear prompt.
        keepCurrentBet = false;
        showClearConfirm(getResources().getString(R.string.toast_touzhu_title), "是否保留当前投注?");
    }

    private void handleBackPressed() {
        try {
            // With selections present, back either closes an open popup or asks whether to keep
            // the bet; with none, it clears state and leaves.
            if ((adapters[playIndex] != null) && (adapters[playIndex].getSelectedCount() > 0)) {
                // No popup has been built yet, so the keep prompt is shown at once.
                if (commonPopWindow.getPopupWindow() == null) {
                    showKeepBetDialog();
                } else if (commonPopWindow.getPopupWindow().isShowing()) {
                    commonPopWindow.dismiss();
                } else {
                    showKeepBetDialog();
                }
            } else {
                clearSelectedMatches();
                resetBetCalculator();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void refreshAdapter() {
        try {
            if (adapters[playIndex] != null) {
                adapters[playIndex].notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addMultipleWatcher() {
        try {
            multipleEdit.addTextChangedListener(new MultipleTextWatcher(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateBatchCode(CurrentBatchCodeBean currentBatchCodeBean, int flag, String tip) {

    }

    @Override
    public Context getContext() {
        return this;
    }


    private void startBetSuccess(ReturnBean returnBean) {
        Intent intent = new Intent(context, BetSuccessActivity.class);
        // The success screen gets the batch code and lottery number from this order and the order
        // id and message parsed from the reply result.
        intent.putExtra("Batchcode", betPojo.getBatchcode());
        intent.putExtra("Lotno", lotteryNo);
        intent.putExtra("orderId", JsonUtils.getValue("id", returnBean.getResult()));
        intent.putExtra("orderMessage", JsonUtils.getValue("orderMessage", returnBean.getResult()));
        intent.putExtra("turnDirection", "puTongBet");
        intent.putExtra("isLotteryMoneyBuy", betPojo.isLotteryMoneyBuy());
        intent.setClass(context, BetSuccessActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLotteryResult(String lotno, ReturnBean returnBean) {
    }

    private void fillBetParams(boolean encrypt) {
        // Reloads the user number if it is still empty, for example when the bet goes out before
        // checkAndPay has refreshed it.
        if (TextUtils.isEmpty(userNo)) {
            loadUserNo();
        }
        betPojo.setUserno(userNo);
        betPojo.setLotno(lotteryNo);
        betPojo.setBettype("bet");//方案类型
        // Falls back to 1 through getMultiple when the field holds no number.
        betPojo.setLotmulti(getMultiple() + "");//投注倍数
        betPojo.setPredictMoney(betCalculator.getPredictMoney());//计算预计奖金
        betPojo.setBet_code(betCalculator.getBetCode());//投注号码
        totalAmount = betCalculator.getTotalAmount();//投注金额
        // The calculator total is multiplied by 100 before it is sent: a total of 30 goes out as
        // "3000".
        betPojo.setAmount((totalAmount * 100) + "");
        betPojo.setIsSellWays("1");
        betPojo.setBatchnum("1");
        // Single-multiple amount is bet count × 200: 3 bets give "600".
        betPojo.setOneBeiMoney(betCalculator.getBetCount() * 200L + "");
        betPojo.setPrizeOptimizeType("0");
        betPojo.setBatchcode(batchCode);
        // Only the password route copies encPassword into the pojo; other routes leave whatever
        // value the pojo already holds.
        if (encrypt) {
            betPojo.setEncPassword(encPassword);
        }
    }

    private int getMultiple() {

        int multiple = 1;

        try {
            // Non-digits are filtered out before parsing; if parsing still fails the multiple
            // stays 1.
            multiple = Integer.valueOf(PublicMethod.filterNumber(this.multipleEdit.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return multiple;
    }


    protected void resetBetCalculator() {
        try {
            betCalculator.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String requestType) {
        DialogUtils.dismissDialog(progressDialog);
        progressDialog = null;

        // A user-info reply only refreshes the balance shown in the panel; any other ReturnBean is
        // treated as a completed bet.
        if (userInfoTag.equals(requestType)) {
            updateBalance((ReturnBean) baseBean);
        } else if (baseBean instanceof ReturnBean) {
            ReturnBean returnBean = (ReturnBean) baseBean;
            // The selection and calculator are cleared before the success screen opens, so the
            // finished order cannot be resubmitted from here.
            clearSelectedMatches();
            resetBetCalculator();
            startBetSuccess(returnBean);
            finish();
        }
    }

    @Override
    public void errorCode_ERROR(String errorNo, String message, String url, String requestType) {

    }


    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBeans, String requestType) {

    }


    /**
     * Builds "过关方式:(必选)" with the 4-character bracket part in red, from index 5 to 9.
     */
    public SpannableString buildGuoguanSpan() {
        String guoguanTypeStr = "过关方式:";
        String mustSelect = "(必选)";
        String ss = guoguanTypeStr + mustSelect;
        SpannableString sp = new SpannableString(ss);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                guoguanTypeStr.length(), ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public void setColoredText(TextView tv, int start, int end, String text,
                               int color) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);
        style.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_COMPOSING);
        tv.setText(style, TextView.BufferType.EDITABLE);
    }


    private void showClearConfirm(String title, String message) {
        commonPopWindow.setOutsideTouchable(true);
        commonPopWindow.setContent(title, message);
        commonPopWindow.show(mainLayout);
        commonPopWindow.setConfirmText("是");
        commonPopWindow.setCancelText("否");
        // Shared with the back-press prompt; the listener receives this activity, and
        // keepCurrentBet shows which prompt is open.
        commonPopWindow.setPopListener(new ClearBetPopListener(this));
    }

    @Override
    public void onBatchCodeLoaded(CurrentBatchCodeBean currentBatchCode, String methodName) {

    }

    @Override
    public void onPrizeInfoLoaded(List<PrizeInfoBean> prizeInfos, String colorBallBatchcode, String jczqBatchCode) {

    }

    @Override
    public void onRequestResult(ReturnBean returnBean, String customMessage) {

    }

    @Override
    public void onBetSiteResult(String lotno, ReturnBean returnBean, String betSite) {
        // Bet-site replies go through the same dispatcher as user-info replies.
        personalInfoUpdater.dispatch(returnBean, betSite, "single");
    }

    @Override
    public void errorCallBack(final String url, final String httpTag, final String message, final String errorCode) {
        // The error is handled inside a runnable posted to the UI thread, so it can update views
        // even when the callback arrives on another thread.
        runOnUiThread(new ErrorCallbackRunnable(this, url, httpTag, errorCode));
    }

    //跳转充值界面
    final void gotoRecharge(String message) {
        Intent intent = new Intent(this, RechargeActivity.class);
        double orderAmount = betCalculator.getTotalAmount();
        // When a coupon applies, its value is taken off the order amount shown on the recharge
        // screen and also passed on separately.
        if (DialogUtils.hasCoupon(betPojo)) {
            orderAmount -= betPojo.getArgument();
            intent.putExtra("couponAmount", betPojo.getArgument() + "元");
        }
        intent.putExtra("orderAmount", orderAmount + "元");
        intent.putExtra("isDirectionPay", true);
        // Request code 1000 makes an OK return from recharging clear the selection and close this
        // screen.
        startActivityForResult(intent, 1000);
        ToastUtils.showToast(this, message);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Listeners are removed and pending requests stopped while paused, so replies are not
        // delivered to a paused screen; onResume registers them again.
        lotteryService.removeListener(this);
        lotteryService.stopRequests();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        lotteryService.addBatchCodeListener((BatchCodeCallback) this);
        lotteryService.addListener(this);
        MobclickAgent.onResume(this);
    }

    /**
     * 投注站下单
     *
     * @param betSite 投注站
     */
    @Override
    public void onBetSiteSelected(String betSite) {
        submitBetWithSite(betSite);
    }


    private void submitBetWithSite(final String betSite) {
        try {
            // A non-null progress dialog means a request is in flight, so a repeated selection is
            // ignored instead of sending the bet twice.
            if (progressDialog == null) {
                progressDialog = DialogUtils.showProgressDialog(context);
                fillBetParams(false);
                lotteryService.betWithSite(betPojo, betSite, betSitesRequestTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initBetSites() {

        try {
            // The bet-site icon applies only to logged-in users with the feature enabled and not
            // for lottery-money purchases; the site list comes from a cached JSON preference.
            if (AppConstants.betSitesEnabled && userUtils.isLogin() && (!betPojo.isLotteryMoneyBuy())) {
                String result = shellRW.getPreferences("lotterybetsites").getString("lotterybetsiteslist", "");
                if (!TextUtils.isEmpty(result)) {
                    List<LotteryBetSitesBean> lotteryBetSitesBeanList = JsonUtils.parseList(result, LotteryBetSitesBean.class);
                    // The icon is made visible only when the parsed list has entries, though the
                    // click listener is attached whenever the cached string is non-empty.
                    if (userUtils.isLogin() && lotteryBetSitesBeanList != null && lotteryBetSitesBeanList.size() > 0) {
                        betSitesImage.setVisibility(View.VISIBLE);
                    }
                    betSitesImage.setOnClickListener(new BetSitesClickListener(this, lotteryBetSitesBeanList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Verifies the pay password off the UI thread, with params[0] and params[1] going to
     * verifyPayPassword in that order.
     */
    class PayPasswordTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return requestPayPassword(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onPayPasswordResult(result);
        }

        protected String requestPayPassword(String... params) {
            return httpCommonInterfance.verifyPayPassword(params[0], params[1]);
        }

        protected void onPayPasswordResult(String result) {
            ReturnBean returnBean = JsonUtils.parseObject(result, ReturnBean.class);
            // On "0000" the verified flag and the current time are stored, then the bet is
            // submitted with the password. Any other code dismisses the dialog and shows the
            // message.
            if ("0000".equals(returnBean.getErrorCode())) {
                shellRW.putBooleanValue("addInfo", "veryPayPassword", true);
                shellRW.putStringValue("addInfo", "payPassWordTime", "" + System.currentTimeMillis());
                DialogUtils.dismissDialog(progressDialog);
                progressDialog = null;
                // submitBet(true) copies encPassword into the pojo, so that field must already
                // hold the password when verification succeeds.
                submitBet(true);//确认支付
            } else {
                DialogUtils.dismissDialog(progressDialog);
                progressDialog = null;
                ToastUtils.showToast(context, returnBean.getMessage());
            }
        }
    }
}
