/*
 * Runs the screen that launches a group-buy (合买) bet. onCreate takes the pending BetAndGiftPojo
 * from the injected NumberBasket and derives the plan amount and part count from its amount. The
 * user then enters subscribed (认购) and guaranteed (保底) parts, either in the edit boxes or with the
 * plus and minus buttons. Watchers and option listeners call back into recalculate and
 * readAndClampInputs, which keep the two counts within partCount and refresh the payable amount.
 * The launch button checks login, a subscription of at least one part and the pay-password rule,
 * then submits through BetSubmitTask or opens the PayDialog. A non-null progressDialog marks a
 * request in flight.
 */
package com.briderel.activity.lottery.join;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.application.NumberBasket;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonPopWindow;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.UserCenterService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserBean;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.BindPayPwdActivity;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.recharge.component.PayDialog;
import com.briderel.util.JsonUtils;
import com.briderel.util.LotteryTypeUtil;
import com.briderel.util.DialogUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;
import com.umeng.analytics.MobclickAgent;

import callback.ErrorCallback;
import callback.ResultDispatcher;

import toast.ToastUtils;

import callback.UserCenterCallback;

import http.HttpCommonInterface;

import storage.ShellRW;

import java.text.DecimalFormat;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 合买投注结算界面
 */
public class JoinActivity extends QmcBaseActivity implements View.OnClickListener, ErrorCallback,UserCenterCallback {

    @InjectView(R.id.joinBaoDiAddBtn)
    private Button baoDiAddButton;
    @InjectView(R.id.secrecyRadioGroup)
    private RadioGroup secrecyRadioGroup;
    @InjectView(R.id.publicRadio)
    private RadioButton publicRadio;
    @InjectView(R.id.participateRadio)
    private RadioButton participateRadio;
    @InjectView(R.id.overVisibleRadio)
    private RadioButton overVisibleRadio;
    @InjectView(R.id.joinRenGouEdit)
    EditText renGouEdit;
    @InjectView(R.id.joinBaodiEdit)
    EditText baoDiEdit;
    @InjectView(R.id.programTitleEdit)
    private TextView programTitleText;
    @InjectView(R.id.programMoney)
    private TextView programMoneyText;
    @InjectView(R.id.partNum)
    private TextView partNumText;
    @InjectView(R.id.payAmountText)
    private TextView payAmountText;
    @InjectView(R.id.heMaiBetBtn)
    private TextView heMaiBetButton;
    @InjectView(R.id.percentageLayout)
    LinearLayout percentageLayout;

    private BetAndGiftPojo betAndGift; //投注对象
    ProgressDialog progressDialog;
    @InjectView(R.id.parentLayout)
    private RelativeLayout parentLayout;
    @InjectView(R.id.backFinishBtn)
    private Button backFinishButton;//返回键
    @InjectView(R.id.topImageViewUp)
    private ImageView topImageView;
    @Inject
    private CommonPopWindow commonPopWindow;
    @InjectView(R.id.topTitleText)
    private TextView topTitleText;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @InjectView(R.id.settingBtn)
    private Button settingButton;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectText;
    @Inject
    private HttpCommonInterface httpCommonInterfance;
    @InjectView(R.id.moneyRadioGroup)
    private RadioGroup moneyRadioGroup;
    @InjectView(R.id.halfRadio)
    private RadioButton halfRadio;
    @InjectView(R.id.oneRadio)
    private RadioButton oneRadio;
    @InjectView(R.id.twoRadio)
    private RadioButton twoRadio;
    @Inject
    private LotteryManager lotteryManager;
    @InjectView(R.id.percentageOneRadio)
    private CheckBox percentageOneCheckBox;
    @InjectView(R.id.percentageTwoRadio)
    private CheckBox percentageTwoCheckBox;
    @Inject
    private NumberBasket numberBasket;
    @InjectView(R.id.percentageThreeRadio)
    private CheckBox percentageThreeCheckBox;
    @InjectView(R.id.percentageFourRadio)
    private CheckBox percentageFourCheckBox;
    @Inject
    private PublicMethod publicMethod;
    @InjectView(R.id.percentageFiveRadio)
    private CheckBox percentageFiveCheckBox;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @InjectView(R.id.percentageSixRadio)
    private CheckBox percentageSixCheckBox;
    @InjectView(R.id.percentageSevenRadio)
    private CheckBox percentageSevenCheckBox;
    @Inject
    ShellRW shellRW;
    @InjectView(R.id.percentageEightRadio)
    private CheckBox percentageEightCheckBox;
    @InjectView(R.id.percentageNineRadio)
    private CheckBox percentageNineCheckBox;
    @Inject
    private UserBean userBean;
    @Inject
    private UserCenterService userCenterService;
    @Inject
    private UserUtils userUtils;
    @InjectView(R.id.percentageTenRadio)
    private CheckBox percentageTenCheckBox;
    @InjectView(R.id.showPercentageCheckBox)
    private CheckBox showPercentageCheckBox;
    @InjectView(R.id.joinRenGouSubtractionBtn)
    private Button renGouSubtractionButton;
    @InjectView(R.id.joinRenGouAddBtn)
    private Button renGouAddButton;
    @InjectView(R.id.joinBaoDiSubtractionBtn)
    private Button baoDiSubtractionButton;
    /**
     * Amount per part, in the same units as betAndGift's amount. partCount is amount / unitAmount,
     * and fillBetParams multiplies the counts by it. For example, an amount of "2000" at 100 gives
     * 20 parts. The field is package-private, so other classes in this package can change it.
     */
    int unitAmount = 100; // 单位金额
    /**
     * Sent unchanged as the commission field in fillBetParams.
     */
    int commisionRation = 1;// 佣金
    private int partCount = 0;//总份数
    private int renGouCount = 0;//认购
    private int baoDiCount = 0;//保底
    /**
     * Holds the ten percentage boxes in order. fillCheckBoxArray must fill it before
     * bindPercentageClicks and uncheckAllPercentages walk it, or those loops hit null entries.
     */
    private CheckBox[] percentageCheckBoxes = new CheckBox[10];
    /**
     * The bet amount divided by 100 with integer division, so "1050" gives 10. It stays 0 if the
     * amount cannot be parsed.
     */
    private int multiple = 0;//方案金额（元）
    /**
     * Compared only in exceedsSafeLimit, and this class leaves it at 0.
     */
    private int safeLimit = 0;
    /**
     * Sent as the bet's 公开度 field. It starts at "0" and, being package-private, can be set by
     * classes in this package.
     */
    String visibility = "0";
    PayDialog payDialog = null;
    /**
     * Read from the launching intent and passed on to BetSuccessActivity after a successful bet.
     */
    private boolean machineSelection = false;
    /**
     * Receives the results forwarded by updatePersonalInfo.
     */
    private ResultDispatcher betResultHandler = new ResultDispatcher(this);
    /**
     * Threshold in yuan compared with calcTotalAmount. Each tap on the launch button replaces it
     * with the stored setting, whose default is "50".
     */
    private long freeSecretThreshold = 600L;//免密额度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_join);
        machineSelection = this.getIntent().getBooleanExtra("isMachineSelection", false);
        // betAndGift must be set before initUi, because the amount, part count and title shown
        // there all read it.
        betAndGift = numberBasket.g();
        try {
            // A non-numeric amount lands in the catch, leaving multiple at 0 so the screen shows
            // 0元.
            multiple = Integer.valueOf(betAndGift.getAmount()) / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initUi();
        // Registers this activity with both services. onDestroy undoes both registrations in the
        // same order.
        userCenterService.a(this);
        qmcActivityManager.a(this);
    }

    private void initUi() {
        try {
            topSelectText.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            // Created here once per screen, so showPayDialog can reuse the same dialog on each
            // tap.
            payDialog = new PayDialog(this);
            topImageView.setVisibility(View.GONE);
            topCenterLayout.setVisibility(View.VISIBLE);
            topCenterTitle.setVisibility(View.VISIBLE);
            topTitleText.setVisibility(View.GONE);
            topCenterTitle.setText("发起合买");
            settingButton.setBackgroundResource(R.drawable.buy_lottery_help);
            settingButton.setText("");
            programMoneyText.setText(Html.fromHtml(colorText("方案金额：", "gray") + colorText(multiple + "元", "orage")));
            // The order matters: fillCheckBoxArray must run before setupListeners binds clicks on
            // the array, and initData sets partCount before any input is clamped. An exception
            // stops the remaining steps.
            bindClickListeners();
            fillCheckBoxArray();
            setupListeners();
            initData();
            renGouEdit.setHint("至少购买1份");
            // Starts the payable line at 0.00元 until the user enters parts.
            updatePayAmount(0, 0.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        bindShowPercentageListener();
        bindMoneyListener();
        bindPercentageClicks();
        bindSecrecyListener();
        bindTextWatchers();
    }

    private void initData() {
        // Uses 100 per part, the same value unitAmount starts with. An amount of "5000" gives 50
        // parts.
        updatePartCount(100);//总份数
        updateProgramTitle();//方案标题
    }

    // 保密
    private void bindSecrecyListener() {
        secrecyRadioGroup.setOnCheckedChangeListener(new WinTypeListener(this));
    }

    private void updateProgramTitle() {
        if(betAndGift != null) {
            String lotteryTitle;
            // For the six listed lottery codes, and for codes where LotteryTypeUtil.i is true, the
            // title is only the lottery name. Any other code also gets the batch code and 期, for
            // example name + "123" + "期".
            if ("3010".equals(betAndGift.getLotno()) || "3009".equals(betAndGift.getLotno()) ||
                    "3007".equals(betAndGift.getLotno()) || "3011".equals(betAndGift.getLotno()) ||
                    "3006".equals(betAndGift.getLotno()) || "3008".equals(betAndGift.getLotno())) {
                lotteryTitle = lotteryManager.a(betAndGift.getLotno());
            } else {
                if (LotteryTypeUtil.i(betAndGift.getLotno())) {
                    lotteryTitle = lotteryManager.a(betAndGift.getLotno());
                } else {
                    lotteryTitle = lotteryManager.a(betAndGift.getLotno()) + betAndGift.getBatchcode() + "期";
                }
            }
            programTitleText.setText(lotteryTitle);
        }
    }

    private void bindShowPercentageListener() {
        showPercentageCheckBox.setOnCheckedChangeListener(new ShowPercentageListener(this));
    }

    private void bindMoneyListener() {
        moneyRadioGroup.setOnCheckedChangeListener(new JoinOptionListener(this));
    }

    /**
     * First clamps the inputs against the current partCount, then recomputes partCount with the
     * current unitAmount, then clears both counts if they no longer fit. For example, with an
     * amount of 2000 and unitAmount changed to 200, partCount drops from 20 to 10, so 8 + 5 = 13
     * parts resets both boxes.
     */
    final void recalculate() {
        readAndClampInputs();
        updatePartCount(unitAmount);
        resetIfOverLimit();
    }

    private void resetIfOverLimit() {
        if (renGouCount + baoDiCount > partCount) {
            resetCounts();
        }
    }

    private void updatePartCount(int unitAmount) {//计算总份数
        try {
            // Integer division drops any remainder, so an amount of 2050 at 100 per part gives 20
            // parts.
            partCount = Integer.valueOf(betAndGift.getAmount()) / unitAmount;
            partNumText.setText(Html.fromHtml(colorText("份数：", "gray")
                            + colorText(partCount + "", "orage")
            ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindTextWatchers() {
        renGouEdit.addTextChangedListener(new FirstEditWatcher(this));
        baoDiEdit.addTextChangedListener(new SecondEditWatcher(this));
    }

    final void readAndClampInputs() {
        try {
            String renGouText = renGouEdit.getText().toString().trim();//认购
            String baoDiText = baoDiEdit.getText().toString().trim();//保底
            // Subscribed parts are capped at partCount minus the guarantee count from the previous
            // call. For example, with partCount 20 and baoDiCount 5, an input of 18 becomes 15 and
            // the box is rewritten. setText notifies the watcher bound in bindTextWatchers again.
            if (!TextUtils.isEmpty(renGouText)) {
                renGouCount = Integer.valueOf(renGouText).intValue();//认购
                if (renGouCount > (partCount - baoDiCount)) {
                    renGouCount = partCount - baoDiCount;
                    renGouEdit.setText(renGouCount + "");
                } else if (renGouCount > partCount) {
                    renGouCount = partCount;
                    renGouEdit.setText(partCount + "");
                }
            } else {
                renGouCount = 0;
            }

            // The guarantee is capped at whatever subscription leaves free, and it may not take
            // every part. With partCount 20, renGouCount 0 and an input of 20, the first two tests
            // fail and the third sets it to 19.
            if (!TextUtils.isEmpty(baoDiText)) {
                baoDiCount = Integer.valueOf(baoDiText).intValue();//保底
                if (baoDiCount > (partCount - renGouCount)) {
                    baoDiCount = partCount - renGouCount;
                    baoDiEdit.setText(baoDiCount + "");
                } else if (baoDiCount > partCount) {
                    baoDiCount = partCount;
                    baoDiEdit.setText(partCount + "");
                } else if (baoDiCount == partCount) {
                    baoDiCount = partCount - 1;
                    baoDiEdit.setText(baoDiCount + "");
                }
            } else {
                baoDiCount = 0;
            }
            // Text that Integer.valueOf cannot parse jumps to the catch before this line, so the
            // counts set so far remain and the payable line is not refreshed.
            updatePayAmount(renGouCount + baoDiCount, unitAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePayAmount(int partNum, float unitAmount) {//应付金额
        // Computed as a float, so 3 parts at 100 give 300 / 100 = 3.00元.
        String fullText = "应付金额：" + new DecimalFormat("0.00").format(partNum * unitAmount / 100) + "元";
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(fullText);
        // The span starts after the label's length, so only the number and 元 take the money
        // colour.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zc_bet_money_text_color)), "应付金额：".length(), fullText.length(), Spanned.SPAN_COMPOSING);
        payAmountText.setText(style, TextView.BufferType.EDITABLE);
    }

    private void fillCheckBoxArray() {
        percentageCheckBoxes[0] = percentageOneCheckBox;
        percentageCheckBoxes[1] = percentageTwoCheckBox;
        percentageCheckBoxes[2] = percentageThreeCheckBox;
        percentageCheckBoxes[3] = percentageFourCheckBox;
        percentageCheckBoxes[4] = percentageFiveCheckBox;
        percentageCheckBoxes[5] = percentageSixCheckBox;
        percentageCheckBoxes[6] = percentageSevenCheckBox;
        percentageCheckBoxes[7] = percentageEightCheckBox;
        percentageCheckBoxes[8] = percentageNineCheckBox;
        percentageCheckBoxes[9] = percentageTenCheckBox;
    }

    private void bindPercentageClicks() {//百分比
        for (int i = 0; i < percentageCheckBoxes.length; i++) {
            // Tags run from 1 to 10, so each listener can tell which box was clicked from its tag
            // rather than its index.
            percentageCheckBoxes[i].setTag(i + 1);
            percentageCheckBoxes[i].setOnClickListener(new PercentageClickListener(this));
        }
    }

    private void resetCounts()//不超过最高份数
    {
        renGouCount = 0;
        baoDiCount = 0;
        // Clearing the boxes also notifies their text watchers, and empty text counts as 0 in
        // readAndClampInputs.
        renGouEdit.setText("");
        baoDiEdit.setText("");
        renGouEdit.setHint("至少购买1份");
    }

    private boolean exceedsSafeLimit(int partNum) {//是否超过免密限制
        // Integer division on both sides. For example, 250 / 100 = 2, and 2 > 0 is true.
        return ((partNum / unitAmount) > safeLimit);
    }

    /**
     * Package-private so listener classes in this package can clear every percentage box.
     */
    final void uncheckAllPercentages() {//取消百分比选中
        for (int i = 0; i < percentageCheckBoxes.length; i++) {
            percentageCheckBoxes[i].setChecked(false);
        }
    }

    private void bindClickListeners() {
        backFinishButton.setOnClickListener(this);//返回
        heMaiBetButton.setOnClickListener(this);//发起合买
        renGouSubtractionButton.setOnClickListener(this);//认购
        renGouAddButton.setOnClickListener(this);
        baoDiSubtractionButton.setOnClickListener(this);
        baoDiAddButton.setOnClickListener(this);//保底
        settingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the settingBtn case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.backFinishBtn:
                finish();
                break;
            case R.id.settingBtn:
                intent.setClass(JoinActivity.this, JoinWinExplainActivity.class);
                intent.putExtra("content", getResources().getString(R.string.join_hemai_explain));
                intent.putExtra("title","合买");
                startActivity(intent);
                break;
            case R.id.heMaiBetBtn://发起合买
            {
                // Both stored values are read again on every tap, so a setting changed elsewhere
                // takes effect on the next launch.
                String hasPayPwd = shellRW.a("addInfo", "hasPayPwd", "");
                String currentFreeSetting = shellRW.a("freeSecret", "currentFreeSetting", "50");
                if (currentFreeSetting != null) {//更新单注免密额度
                    freeSecretThreshold = Long.valueOf(shellRW.a("freeSecret", "currentFreeSetting", "50"));
                }
                // Login is checked first. This branch returns instead of breaking, so nothing else
                // runs.
                if (!userUtils.b()) {//未登录
                    startActivity(new Intent(JoinActivity.this, UserLoginActivity.class));
                    return;
                }
                // Checks the text in the subscription box rather than renGouCount, so unparseable
                // text also counts as no subscription.
                if (!hasValidCount()) {//无认购份数
                    ToastUtils.a(this, "至少购买1份");
                    break;
                }
                // Without the flag "1", a total at or above the threshold is blocked with a popup.
                // For example, with a threshold of 50, 60 parts at 100 give 60.0, so the popup
                // shows.
                if (!"1".equals(hasPayPwd)) { //未绑定支付密码
                    if (calcTotalAmount() >= freeSecretThreshold) {//合买金额不小于免密额度
                        showPopWindow("提示", "为保证你账户的安全性，请先绑定支付密码");
                        break;
                    }
                }
                // With a threshold of 50, 30 parts give 30.0, which is below it, so the bet is
                // submitted without the pay dialog. 50.0 or more opens the dialog.
                if (isWithinFreeLimit()) {//当前金额小于免密额度，跳过支付界面
                    submitBet();
                } else {
                    showPayDialog();
                }
                break;
            }
            case R.id.joinRenGouSubtractionBtn:
                decrementCount(renGouEdit);
                break;
            case R.id.joinRenGouAddBtn:
                increaseRenGou();
                break;
            case R.id.joinBaoDiSubtractionBtn:
                decrementCount(baoDiEdit);
                break;
            case R.id.joinBaoDiAddBtn:
                increaseBaoDi();
                break;
        }
    }

    private boolean hasValidCount() {//是否输入了有效数据
        String text = renGouEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text))  //无输入内容
            return false;
        try {
            // "0" and negative values return false. Non-numeric text is caught and also returns
            // false.
            return Integer.valueOf(text) >= 1;//输入数据不小于1
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 认购加号
    private void increaseRenGou() {
        // Reads both boxes directly rather than the cached counts, so the limit reflects what is
        // shown right now.
        String renGouText = renGouEdit.getText().toString().trim();
        String baoDiText = baoDiEdit.getText().toString().trim();
        int baoDiNum = 0;
        if (!TextUtils.isEmpty(baoDiText)) {
            baoDiNum = Integer.valueOf(baoDiText);
        }
        if (!TextUtils.isEmpty(renGouText)) {
            int renGouNum = Integer.valueOf(renGouText);
            // Increments only while the subscription plus the guarantee stays within partCount.
            // For example, with partCount 20, a guarantee of 5 and a subscription of 15, it shows
            // the 不能超过15份 toast instead.
            if ((partCount - baoDiNum) > renGouNum) {
                renGouEdit.setText((renGouNum + 1) + "");
            } else {
                ToastUtils.a(this, "不能超过" + renGouNum + "份");
            }
        } else {
            // An empty box becomes "1" unless the guarantee already takes every part, in which
            // case it stays empty.
            if (baoDiNum == partCount) {
                renGouEdit.setText("");
            } else {
                renGouEdit.setText("1");
            }
        }
    }

    // 保底加号
    private void increaseBaoDi() {
        String renGouText = renGouEdit.getText().toString().trim();
        String baoDiText = baoDiEdit.getText().toString().trim();
        int renGouNum = 0;
        if (!TextUtils.isEmpty(renGouText)) {
            renGouNum = Integer.valueOf(renGouText);
        }
        if (!TextUtils.isEmpty(baoDiText)) {
            int baoDiNum = Integer.valueOf(baoDiText);
            // Mirrors increaseRenGou with the roles swapped. With partCount 20 and a subscription
            // of 20, an empty guarantee box stays empty.
            if ((partCount - renGouNum) > baoDiNum) {
                baoDiEdit.setText((baoDiNum + 1) + "");
            } else {
                ToastUtils.a(this, "不能超过" + baoDiNum + "份");
            }
        } else {
            if (renGouNum == partCount) {
                baoDiEdit.setText("");
            } else {
                baoDiEdit.setText("1");
            }
        }
    }


    private void incrementCount(EditText editText) {//加
        String text = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            int count = Integer.valueOf(text);
            // Increments only below partCount, and an empty box becomes 1. The other box's count
            // is not considered.
            if (partCount > count) {
                count++;
                editText.setText(count + "");
            }
        } else {
            editText.setText(1 + "");
        }
    }

    private void decrementCount(EditText editText) {//减
        String text = editText.getText().toString().trim();
        // An empty box stays empty. Any value of 1 or less, such as "0", becomes "1". "5" becomes
        // "4".
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int count = Integer.valueOf(text);
        if (count <= 1) {//最小份数为1
            editText.setText("1");
        } else {
            count--;
            editText.setText(count + "");
        }
    }

    //------------------------投注--------------------------------------

    private void submitBet() {//提交
        // A non-null progressDialog means a request is already running, so repeated taps do
        // nothing until the dialog is cleared.
        if (progressDialog == null) {
            progressDialog = DialogUtils.b(this);
            // Must run before the task starts, because requestBet sends betAndGift with the
            // amounts filled here.
            fillBetParams();
            new BetSubmitTask().execute(new String[]{""});
        }
    }

    /**
     * doInBackground runs requestBet off the UI thread. onPostExecute then hands its result to
     * handleBetResult on the UI thread.
     */
    class BetSubmitTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return requestBet((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleBetResult((ReturnBean) o);
        }

        protected ReturnBean requestBet(String... params) {
            ReturnBean returnBean = null;
            try {
                // Any exception from the request or the parse leaves returnBean null, and
                // handleBetResult then shows the 网络异常 toast.
                String json = httpCommonInterfance.a(betAndGift);
                returnBean = JsonUtils.a(json, ReturnBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.a(progressDialog);
                progressDialog = null;
            }
            return returnBean;
        }

        protected void handleBetResult(ReturnBean returnBean) {
            // The dialog is cleared before the outcome is handled, so another submission is
            // possible after any result.
            DialogUtils.a(progressDialog);
            progressDialog = null;
            if (returnBean != null) {
                String errorCode = returnBean.getErrorCode();
                // On success, the lottery, batch, machineSelection flag and caseId from the result
                // go to BetSuccessActivity. This screen then returns RESULT_OK and closes.
                if ("0000".equals(errorCode)) {
                    // 投注成功
                    Intent intent = new Intent();
                    intent.setClass(JoinActivity.this, BetSuccessActivity.class);
                    intent.putExtra("Lotno", betAndGift.getLotno());
                    intent.putExtra("Batchcode", betAndGift.getBatchcode());
                    intent.putExtra("turnDirection", "JoinActivity");
                    intent.putExtra("isMachineSelection", machineSelection);
                    //获取合买方案id存入intent，传递到下个页面
                    String hemaiOrderId = JsonUtils.a("caseId", returnBean.getResult());
                    intent.putExtra("heMaiOrderId", hemaiOrderId);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                }
                else if ("1002".equals(errorCode)) {
                    //余额不足，充值
                    Intent intent = new Intent(JoinActivity.this, RechargeActivity.class);
                    // Two decimals, as the pay dialog shows it. For example, 3 parts × 50 gives "1.50元".
                    intent.putExtra("orderAmount", formatPayAmount());
                    intent.putExtra("turnDirection", "JoinActivity");
                    // Request code 1000 is matched in onActivityResult, so a recharge that returns
                    // RESULT_OK closes this screen too.
                    startActivityForResult(intent, 1000);
                } else {//显示错误信息
                    ToastUtils.a(JoinActivity.this, returnBean.getMessage());
                }
            } else {
                ToastUtils.a(JoinActivity.this, "网络异常");
            }
        }
    }

    class VerifyPayPasswordTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return requestVerify((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleVerifyResult((String) o);
        }

        protected String requestVerify(String... params) {//校验支付密码
            // Expects two parameters, and both are passed straight through.
            return (httpCommonInterfance.g(params[0], params[1]));
        }

        protected void handleVerifyResult(String result) {
            ReturnBean returnBean = JsonUtils.a(result, ReturnBean.class);
            // The dialog must be cleared before submitBet, because submitBet does nothing while
            // progressDialog is non-null.
            DialogUtils.a(progressDialog);
            progressDialog = null;
            if ("0000".equals(returnBean.getErrorCode())) {
                // The verified flag and the verification time are stored before resubmitting.
                shellRW.b("addInfo", "veryPayPassword", true);//支付密码已验证标识
                shellRW.b("addInfo", "payPassWordTime", System.currentTimeMillis() + "");//验证时间
                submitBet();
            } else {
                ToastUtils.a(JoinActivity.this, returnBean.getMessage());
            }
        }
    }

    private void fillBetParams() {
        int quantity = unitAmount;
        // Counts become amounts. For example, 3 subscribed parts at 100 give "300", and 2
        // guaranteed parts give "200".
        int renGouCountTemp = quantity * renGouCount;
        int baoDiCountTemp = quantity * baoDiCount;

        betAndGift.setBuyAmt(renGouCountTemp + "");//认购金额
        betAndGift.setSafeAmt(baoDiCountTemp + "");//保底金额
        betAndGift.setCommisionRation(commisionRation + "");//佣金
        betAndGift.setMinAmt(unitAmount + "");//最小份数对应的金额
        betAndGift.setVisibility(visibility);//公开度
        betAndGift.setUserno(shellRW.a("addInfo", "userno", ""));
    }
    //------------------------投注---------------------------------------

    //-----------------------回调----------------------------------------
    @Override
    public void errorCode_SUCCESS(BaseBean bean, String method) {

    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> list, String method) {

    }

    @Override
    public void errorCode_ERROR(String erroMsg, String erroCode, String content, String method) {

    }

    @Override
    public void updatePersonalInfo(ReturnBean returnBean, String method) {
        // Results arriving through the UserCenterCallback are forwarded to the dispatcher with
        // "single".
        betResultHandler.a(returnBean, method, "single");
    }

    @Override
    public Context getContext() {
        return null;
    }
    //-----------------------回调----------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recharge launched from handleBetResult uses code 1000. Other request codes, or
        // a result other than RESULT_OK, leave the screen open.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //-----------------------弹窗----------------------------------------
    private void showPopWindow(String title, String message) {
        // Sets the title and message, anchors the popup to parentLayout and attaches
        // PopWindowListener to handle its buttons.
        commonPopWindow.b(true);
        commonPopWindow.c(true);
        commonPopWindow.a(title, message);
        commonPopWindow.a(parentLayout);
        commonPopWindow.a(new PopWindowListener(this));
    }

    final void openPayPasswordSetup() {
        String safeQuestion = userUtils.a().getUserAccountBean().getSafeQuestion();
        // A user with a security question goes to BindPayPwdActivity with the betBindPayPassword
        // flag. Otherwise BindPayInfoActivity opens.
        if (!TextUtils.isEmpty(safeQuestion)) {
            Intent intent = new Intent(JoinActivity.this, BindPayPwdActivity.class);
            intent.putExtra("initFlag", "betBindPayPassword");
            startActivity(intent);
        } else {
            Intent intent = new Intent(JoinActivity.this, BindPayInfoActivity.class);
            startActivity(intent);
        }
    }

    private boolean isWithinFreeLimit() {
        // The comparison is strict, so a total of exactly 50.0 against a threshold of 50 returns
        // false and the pay dialog is shown.
        return (!(calcTotalAmount() >= freeSecretThreshold));//小于免密额度返回true
    }

    private float calcTotalAmount() {
        float amount = 0;
        try {
            // The product is divided as an int before it becomes a float, so fractions of a yuan
            // are dropped: 3 parts at 50 give 150 / 100 = 1.0.
            amount = (renGouCount + baoDiCount) * unitAmount / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }
    //-----------------------弹窗----------------------------------------

    //-----------------------支付----------------------------------------

    private void showPayDialog() {
        try {
            // The balance comes from the injected userBean, and an empty balance shows as --元.
            String balance = userBean.getUserAccountBean().getBalance();
            payDialog.show();
            payDialog.a(formatPayAmount(), formatLotteryTitle(),//支付金额， 方案名称
                    TextUtils.isEmpty(balance) ? "--元" : balance + "元",//用户余额
                    "");
            // Passes GONE for lottery codes where LotteryTypeUtil.g or LotteryTypeUtil.i is true,
            // and VISIBLE for all others.
            if (LotteryTypeUtil.g(betAndGift.getLotno()) || LotteryTypeUtil.i(betAndGift.getLotno())) {
                payDialog.a(View.GONE);
            } else {
                payDialog.a(View.VISIBLE);
            }
            payDialog.a(new PayDialogListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String formatPayAmount() {
        // Divides by 100.0F, so fractions survive. For example, 3 parts at 100 give "3.00元".
        float amount = ((renGouCount + baoDiCount) * unitAmount / 100.0F);
        return (new DecimalFormat("0.00").format(amount)) + "元";
    }

    //-----------------------支付----------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键监听
                finish();
                break;
        }
        // Back finishes the screen here, and every key, Back included, returns false.
        return false;
    }


    private String formatTotalAmount() {
        // Integer division, so an amount of "2050" gives "20元".
        return (Integer.valueOf(betAndGift.getAmount())) / 100 + "元";
    }

    private String formatLotteryTitle() {
        // Unlike updateProgramTitle, this always adds the batch code, separated from the name by a
        // space.
        return lotteryManager.a(betAndGift.getLotno()) + " " + betAndGift.getBatchcode() + "期";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library can time the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate.
        userCenterService.b(this);
        qmcActivityManager.b(this);
    }

    private String colorText(String orignal, String color) {
        String text = "";
        // Passes the text to PublicMethod.b with #fd9321 for "orage" or #666666 for "gray". Any
        // other colour name returns an empty string.
        if ("orage".equals(color)) {
            text = PublicMethod.b(orignal, "#fd9321");
        } else if ("gray".equals(color)) {
            text = PublicMethod.b(orignal, "#666666");
        }
        return text;
    }
}
