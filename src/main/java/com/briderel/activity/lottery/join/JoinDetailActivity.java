/*
 * Shows one group-buy plan and lets the user buy shares of it. onCreate binds the views, reads the
 * stored user number, then follows the turnDirection extra: both entry paths ask JoinService for
 * the plan detail, and the JoinInfoActivity path also fills fields at once from a parcelled
 * HeMaiInfoBean. Service and user-center callbacks do not touch views; they wrap results in
 * Messages for the handler, keyed by the MSG_ codes. updateView fills the text, the progress ring
 * and a lottery-specific bet list. The buy button checks login, pay-password binding and a
 * password-free limit before submitting at once or through PayDialog, with totalAmount,
 * unitAmount, lotNo, batchCode, joinId and progressDialog shared across these steps.
 */
package com.briderel.activity.lottery.join;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.buy.high.BetSuccessActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.adapter.JcBetDetailAdapter;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.QmcListView;
import com.briderel.component.RoundProgressBar;
import com.briderel.component.SharePopupWindow;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.JoinService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.model.HeMaiInfoBean;
import com.briderel.model.JcOrderDetatilBean;
import com.briderel.model.JoinDetatilBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.model.ZcOrderDetailBean;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.BindPayPwdActivity;
import com.briderel.recharge.component.PayDialog;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.LotteryTypeUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;
import com.umeng.analytics.MobclickAgent;

import toast.ToastUtils;

import callback.AnalysisListCallback;
import callback.UserCenterCallback;
import callback.JoinServiceCallback;

import storage.ShellRW;
import http.HttpCommonInterface;

import lqadapter.LqBetDetailAdapter;
import lqteamadapter.LqTeamBetDetailAdapter;
import zcadapter.ZcBetDetailAdapter;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * 合买详情界面
 */
public class JoinDetailActivity extends QmcBaseActivity implements View.OnClickListener, UserCenterCallback, AnalysisListCallback, JoinServiceCallback {
    /**
     * Message codes posted to the handler. Detail loaded carries a JoinDetatilBean in obj. Error
     * carries its message and code in the data Bundle. Refreshed user info and buy result carry a
     * ReturnBean in obj.
     */
    private static final int MSG_DETAIL_LOADED = 0;
    private static final int MSG_ERROR = 1;
    private static final int MSG_BALANCE_UPDATED = 2;
    private static final int MSG_RETRY = 4;
    @InjectView(R.id.predictKaiJiangTime)
    private TextView predictDrawTime;
    @InjectView(R.id.xuanHaoDetailNums)
    private TextView multipleText;
    @InjectView(R.id.xuanHaoDetailImage)
    private ImageView arrowImage;
    @InjectView(R.id.userGainsIconLayout)
    private LinearLayout gainsIconLayout;
    @InjectView(R.id.fangAnDetailLayout)
    private LinearLayout fangAnDetailLayout;
    @InjectView(R.id.fangAnDetail)
    private TextView fangAnDetail;
    @InjectView(R.id.heMaiMoney)
    TextView heMaiMoneyText;
    @InjectView(R.id.editTextNum)
    EditText betCountEdit;
    @InjectView(R.id.heMaiBetBtn)
    private TextView betButton;
    @InjectView(R.id.heMaiAmountMinusBtn)
    private Button amountMinusButton;
    @InjectView(R.id.hemaiAmountAddBtn)
    private Button amountAddButton;
    @InjectView(R.id.programFull)
    private TextView programFullText;
    @InjectView(R.id.bottomLayout)
    private LinearLayout bottomLayout;
    @InjectView(R.id.winCodeTextView)
    private TextView winCodeText;
    @InjectView(R.id.orderId)
    private TextView orderIdText;
    @InjectView(R.id.batchCodeLayout)
    private RelativeLayout batchCodeLayout;
    @InjectView(R.id.kaijiangNumText)
    private TextView kaijiangNumText;
    @InjectView(R.id.pickNumberDetailList)
    private QmcListView pickNumberDetailList;
    @InjectView(R.id.winCodeLayout)
    private RelativeLayout winCodeLayout;
    /**
     * Set only on the JoinInfoActivity path; onActivityResult reads its id to reload the detail
     * after a purchase.
     */
    private HeMaiInfoBean heMaiInfo;
    @InjectView(R.id.backFinishBtn)
    private Button backFinishButton;
    /**
     * Cost of the current purchase in yuan, share count times unit price; compared with
     * payThreshold on the bet click and turned into fen by submitHeMai.
     */
    double totalAmount;
    String userNo;
    /**
     * Besides showing progress, it gates submitHeMai: a purchase is sent only while this is null.
     */
    ProgressDialog progressDialog;
    private String balance;
    /**
     * Filled only on the MoneyDetailActivity entry; showPrizeState compares it with the 流单 and
     * 出票失败 texts.
     */
    private String stateMemo;
    /**
     * Name of the calling screen, taken from the intent; decides how the detail is loaded first
     * and how it is reloaded after a purchase.
     */
    private String turnDirection;
    /**
     * Plan id requested on load; on the MoneyDetailActivity path, onJoinDetailLoaded drops detail
     * responses for any other id.
     */
    private String heMaiId;
    @InjectView(R.id.shareButton)
    private Button shareButton;
    @InjectView(R.id.container_all_kind)
    private RelativeLayout containerAllKindLayout;
    @Inject
    private CommonPopWindow commonPopWindow;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectButton;
    @InjectView(R.id.imageTopTexture)
    private ImageView imageTopTexture;
    @InjectView(R.id.roundProgressBar)
    private RoundProgressBar roundProgressBar;
    @Inject
    private HttpCommonInterface httpCommonInterfance;
    @InjectView(R.id.pickNumDetailLayout)
    private RelativeLayout pickNumDetailLayout;
    @InjectView(R.id.joinWinLayout)
    private RelativeLayout joinWinLayout;
    @Inject
    private JoinService joinService;
    @InjectView(R.id.btnFQRQuestionMark)
    private Button zhanjiQuestionButton;
    @InjectView(R.id.btnFABDQuestionMark)
    private Button baodiQuestionButton;
    @Inject
    private LotteryManager lotteryManager;
    @InjectView(R.id.btnYLTCQuestionMark)
    private Button yingliQuestionButton;
    @Inject
    Context mContext;
    @InjectView(R.id.parentLayout)
    private RelativeLayout parentLayout;
    @InjectView(R.id.lotteryImage)
    private ImageView lotteryImage;

    @InjectView(R.id.lotteryName)
    private TextView lotteryName;
    @Inject
    private PublicMethod publicMethod;

    @InjectView(R.id.lotteryBatchCode)
    private TextView lotteryBatchCode;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @InjectView(R.id.fangAnAmount)
    private TextView fangAnAmount;
    @InjectView(R.id.fangAnEachAmount)
    private TextView fangAnEachAmount;
    @Inject
    private SharePopupWindow sharePopupWindow;
    @Inject
    ShellRW shellRW;
    @InjectView(R.id.fangAnShengYu)
    private TextView fangAnRemain;
    @InjectView(R.id.fangAnFaQiRen)
    private TextView fangAnStarter;
    @Inject
    private UserBean userBean;
    @Inject
    private UserCenterService userCenterService;

    @Inject
    private UserUtils userUtils;

    @InjectView(R.id.faQiRenRenGou)
    private TextView starterBuyAmount;

    @InjectView(R.id.fangAnBaoDi)
    private TextView fangAnSafeAmount;
    @InjectView(R.id.fangAnYingLi)
    private TextView fangAnCommission;
    @InjectView(R.id.heMaiPersonNum)
    private TextView participantCount;

    @InjectView(R.id.fangAnName)
    private TextView fangAnName;

    /**
     * Remaining shares from the detail; a value of 0 makes showPrizeState hide the buy bar.
     */
    double remainNum = 1;
    /**
     * Both this and unitAmount come from the detail's minAmt in yuan. unitPrice builds the first
     * price line in updateView, and unitAmount drives the plus and minus buttons.
     */
    private float unitPrice = 1;
    double unitAmount = 1;
    /**
     * Plan id sent to buyJoin; taken from the detail body and empty until that arrives.
     */
    private String joinId = "";
    /**
     * 彩种编号
     */
    private String lotNo = "";
    /**
     * 期次号
     */
    private String batchCode = "";
    /**
     * Created once in initViews and reused for every password-protected payment.
     */
    PayDialog payDialog = null;

    // 默认显示的倍数
    int multiple = 1;
    // 免输入密码的上限
    private long payThreshold = 600;
    /**
     * Tag sent with getUserInfo; updatePersonalInfo ignores results that carry any other tag.
     */
    private String userInfoTag = "JoinDetailActivityUserInfo";

    /**
     * Receives the Messages posted by the service callbacks below.
     */
    private Handler handler = new JoinDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole setup sits in one try. An exception, such as a missing extra or a non-numeric
        // amount, is printed, and the screen keeps whatever was set up before it.
        try {
            // The layout must be set before initViews touches the views.
            setContentView(R.layout.join_detail);
            initViews();

            // Read before loadIntentData, which passes userNo to getJoinDetail.
            userNo = shellRW.getString("addInfo", "userno", "");

            loadIntentData();

            joinService.addJoinServiceCallback((JoinServiceCallback) this);

            joinService.addCallback(this);

            // Shown as a loading indicator while the detail is fetched; while it stays referenced,
            // submitHeMai sends nothing.
            progressDialog = DialogUtils.showProgressDialog(mContext);

            if (userUtils.isLogin()) {
                refreshUserInfo();
            }

            userCenterService.addUserCenterCallback((UserCenterCallback) this);

			/*
             * 将此activity添加到管理器中
			 */
            qmcActivityManager.addActivity(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面间传值
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        // The lotNo from the extra is only a first value; loadHeMaiInfo and updateView replace it
        // from the plan data.
        lotNo = intent.getStringExtra("lotno");
        turnDirection = intent.getStringExtra("turnDirection");

        // Any turnDirection other than these two starts no detail request.
        if ("MoneyDetailActivity".equals(turnDirection)) {
            stateMemo = intent.getStringExtra("stateMemo");
            heMaiId = intent.getStringExtra("hemaiid");
            joinService.getJoinDetail(heMaiId, userNo);
        } else if ("JoinInfoActivity".equals(turnDirection)) {
            loadHeMaiInfo();
        }

        // Runs after loadHeMaiInfo, so on that path the check uses the bean's lottery code.
        hideWinCodeIfNeeded();
    }

    /**
     * 特殊彩种隐藏开奖号码
     */
    private void hideWinCodeIfNeeded() {
        // These are the same two codes that updateView sends to showZcDetail.
        if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
            winCodeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests user info each time the screen returns to the front, so the account data does
        // not stay as it was at creation.
        if (userUtils.isLogin()) {
            refreshUserInfo();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity from the user-center and join service callback lists and from the
        // activity manager.
        userCenterService.removeUserCenterCallback(this);
        joinService.removeCallback(this);
        qmcActivityManager.removeActivity(this);
    }

    /**
     * Fills the plan fields straight from the list item while the full detail request is in
     * flight. Amounts in the bean are in fen and are divided by 100. A missing HeMaiInfoBean extra
     * throws at getId, which ends onCreate's try.
     */
    private void loadHeMaiInfo() {
        heMaiInfo = getIntent().getParcelableExtra("HeMaiInfoBean");
        heMaiId = heMaiInfo.getId();
        joinService.getJoinDetail(heMaiInfo.getId(), userNo);

        lotNo = heMaiInfo.getLotNo();
        orderIdText.setText(heMaiInfo.getId());
        lotteryName.setText(lotteryManager.getLotteryName(heMaiInfo.getLotNo()));
        lotteryImage.setBackgroundResource(lotteryManager.getLotteryIcon(heMaiInfo.getLotNo()));
        batchCode = heMaiInfo.getBatchCode();
        // The guaranteed amount below is the total in yuan times safeProgress as a percentage:
        // totalAmt 20000 and safeProgress 10 give 200.0 * 10 / 100 = 20.0.
        lotteryBatchCode.setText(batchCode);
        //合买总金额 (单位：分)
        fangAnAmount.setText("" + (Double.valueOf(heMaiInfo.getTotalAmt()) / 100.00));
        //显示发起人
        fangAnStarter.setText(heMaiInfo.getStarterName());
        //显示保底
        fangAnSafeAmount.setText("" + (Double.valueOf(heMaiInfo.getTotalAmt()) / 100.00 * Integer.valueOf(heMaiInfo.getSafeProgress()) / 100));
        //单价
        unitAmount = (Double.valueOf(heMaiInfo.getMinAmt()) / 100.00);
        fangAnEachAmount.setText("" + unitAmount);

        totalAmount = unitAmount * 1;
        heMaiMoneyText.setText("1份*" + unitAmount + "元=" + totalAmount + "元");

        setProgressValues(heMaiInfo.getBuyProgress(), heMaiInfo.getSafeProgress());

        updateBatchCodeVisibility();
    }

    private void updateBatchCodeVisibility() {
        // Types matched by isJcZq or isJcLq get no batch-code row; it is only hidden here, never
        // shown again.
        if (LotteryTypeUtil.isJcZq(lotNo) ||
                LotteryTypeUtil.isJcLq(lotNo)) {
            batchCodeLayout.setVisibility(View.GONE);
        }
    }

    private void setProgressValues(String buyProgress, String safeProgress) {
        roundProgressBar.setCricleColor(getResources().getColor(R.color.join_info_round_progress_bar_bg));
        roundProgressBar.setCricleProgressColor(getResources().getColor(R.color.join_info_round_progress_bar_color));
        roundProgressBar.setText_textColor(getResources().getColor(R.color.join_info_fang_an_progress_text_color));
        roundProgressBar.setTextColor(getResources().getColor(R.color.join_info_baodi_text_color));

        // Both values are parsed as whole numbers, so a non-numeric or decimal string throws
        // NumberFormatException. safeProgress is the same percentage that loadHeMaiInfo uses for
        // the guaranteed amount.
        int progress = Integer.valueOf(buyProgress);
        roundProgressBar.setProgress(progress);

        int baoDiprogress = Integer.valueOf(safeProgress);
        roundProgressBar.setBaoDiProgress(baoDiprogress);
    }

    private void initViews() {

        payDialog = new PayDialog(this);

        // Turns the shared top bar into a plain title bar: the title is shown and the other top
        // widgets are hidden.
        topCenterLayout.setVisibility(View.VISIBLE);
        containerAllKindLayout.setVisibility(View.GONE);

        topCenterTitle.setVisibility(View.VISIBLE);
        imageTopTexture.setVisibility(View.GONE);

        topCenterTitle.setText("合买详情");
        topSelectButton.setVisibility(View.GONE);

        setClickListeners();
    }

    void updateView(JoinDetatilBean body) {

        // Fills the screen from the full detail and replaces the values loadHeMaiInfo put in. All
        // amounts arrive in fen; for the starter's purchase, 1000 becomes 10.0.
        String buyAmt = body.getBuyAmtByStarter().trim();
        if (!TextUtils.isEmpty(buyAmt)) {
            //发起人认购
            float fetchedInt = (Float.valueOf(buyAmt)) / 100;
            starterBuyAmount.setText("" + fetchedInt);
        }
        //参与人数
        participantCount.setText(body.getParticipantCount());
        //发起人提成比率
        fangAnCommission.setText(body.getCommisionRatio() + "%");
        //描述
        fangAnName.setText(body.getDescription());

        // Parsed as a double but shown as an int, so 35 displays as 35; showPrizeState below
        // depends on this value.
        remainNum = Double.valueOf(body.getRemainNum());
        //剩余份数
        fangAnRemain.setText("" + (int) remainNum);
        // When the plan's numbers are hidden from this user, the server-supplied visibility note
        // is shown instead of the bet code.
        if (body.isDisplay()) {
            fangAnDetail.setText(Html.fromHtml(body.getBetCode()));
        } else {
            fangAnDetail.setText(Html.fromHtml(body.getVisibilityMemo()));
        }
        // unitAmount and unitPrice hold the same yuan value. The price line here uses multiple,
        // not the entry field.
        unitAmount = (Double.valueOf(body.getMinAmt()) / 100.00);

        if (!TextUtils.isEmpty(body.getMinAmt())) {
            unitPrice = Float.valueOf(body.getMinAmt()) / 100;
            // minAmt 200 with multiple 1 gives 1份*2.0元=2.0元.
            totalAmount = unitPrice * multiple;
            heMaiMoneyText.setText(multiple + "份*" + unitPrice + "元=" + totalAmount + "元");

        }
        // This id is what submitHeMai sends to buyJoin.
        joinId = body.getId();
        orderIdText.setText(joinId);

        lotNo = body.getLotNo();
        lotteryName.setText(lotteryManager.getLotteryName(lotNo));
        lotteryImage.setBackgroundResource(lotteryManager.getLotteryIcon(body.getLotNo()));

        batchCode = body.getBatchCode();
        lotteryBatchCode.setText(batchCode);

        if (!TextUtils.isEmpty(body.getTotalAmt())) {
            // Integer division drops the fen part: 20050 shows 200, whereas loadHeMaiInfo's double
            // division shows 200.5 for the same value.
            int data = Integer.valueOf(body.getTotalAmt().trim()) / 100;

            fangAnAmount.setText("" + data);
        }

        if (!TextUtils.isEmpty(body.getMinAmt())) {
            float price = Float.valueOf(body.getMinAmt().trim()) / 100;
            fangAnEachAmount.setText("" + price);
        }
        //方案状态
        showPrizeState(body);
        //显示开奖号码
        showWinCode(body);
        //发起人名称
        fangAnStarter.setText(body.getStarterName());
        //倍数*注数
        multipleText.setText(body.getMultiple() + "倍，" + body.getZhushu() + "注");
        //保底
        String safeAmt = body.getSafeAmt().trim();
        if (!TextUtils.isEmpty(safeAmt)) {
            float safeData = Float.valueOf(safeAmt) / 100;
            fangAnSafeAmount.setText("" + safeData);
        }
        setProgressValues(body.getBuyProgress(), body.getSafeProgress());
        updateBatchCodeVisibility();
        // Runs after showWinCode, so these methods may overwrite winCodeText with the play name
        // and multiple. Only the first matching branch builds a bet list; any other lottery keeps
        // the plain fangAnDetail text.
        if (LotteryTypeUtil.isJcZq(lotNo)) {
            showJcDetail(body);
        } else if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
            showZcDetail(body);
        } else if (LotteryTypeUtil.isJcLq(lotNo)) {
            showLqDetail(body);
        } else if (LotteryTypeUtil.isLqTeam(lotNo)) {
            showLqDetailNoTeamPlay(body);
        }
    }

    private void showPrizeState(JoinDetatilBean body) {
        // The buy bar is hidden when no shares remain or the plan is 流单. The texts are applied in
        // order, and later ones win: any prizeState other than "0" sets the ended text, then
        // stateMemo may replace it. 出票失败 is reached only when remainNum is 0. With remainNum 0,
        // prizeState "0" and no stateMemo, the text keeps its layout value.
        if (remainNum == 0 || "流单".equals(stateMemo)) {
            programFullText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            if (!"0".equals(body.getPrizeState())) {
                programFullText.setText("该方案已结束");
            }
            if ("流单".equals(stateMemo)) {
                programFullText.setText("该方案已经流单");
            } else if ("出票失败".equals(stateMemo)) {
                programFullText.setText("出票失败");
            }

        } else {
            programFullText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showWinCode(JoinDetatilBean body) {
        String wincode = body.getWincode();
        // The literal string "null" is treated like an empty one, which leaves the previous text
        // in place.
        if (!TextUtils.isEmpty(wincode) && !"null".equals(wincode)) {
            winCodeText.setText(wincode);
        }
    }

    private void setClickListeners() {
        // All these views share this activity as their listener; onClick tells them apart by id.
        backFinishButton.setOnClickListener(this);
        pickNumDetailLayout.setOnClickListener(this);
        joinWinLayout.setOnClickListener(this);

        zhanjiQuestionButton.setOnClickListener(this);
        baodiQuestionButton.setOnClickListener(this);
        yingliQuestionButton.setOnClickListener(this);
        betButton.setOnClickListener(this);
        amountMinusButton.setOnClickListener(this);
        amountAddButton.setOnClickListener(this);

        shareButton.setOnClickListener(this);

        addBetAmountWatcher();
    }

    private void addBetAmountWatcher() {
        betCountEdit.addTextChangedListener(new QuantityWatcher(this));
    }

    private void back() {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backFinishBtn:
                back();
                break;
            case R.id.shareButton:
                sharePopupWindow.showSharePopup(parentLayout, this, null, null, null, null);
                sharePopupWindow.setPublicMethod(publicMethod);
                break;
            case R.id.btnFQRQuestionMark:
                String title = "什么是战绩";
                String Message = getResources().getString(R.string.join_zhanji_explain);
                showInfoDialog(title, Message);
                break;
            case R.id.btnFABDQuestionMark:
                String baodiTitle = "什么是保底";
                String baodiMessage = getResources().getString(R.string.join_baodi_explain);
                showInfoDialog(baodiTitle, baodiMessage);
                break;
            case R.id.btnYLTCQuestionMark:
                String YingliTitle = "什么是盈利佣金";
                String YingliMessage = getResources().getString(R.string.Join_yingli_explain);
                showInfoDialog(YingliTitle, YingliMessage);
                break;
            case R.id.pickNumDetailLayout:
                // Toggles the bet detail panel and flips the arrow to match.
                if (fangAnDetailLayout.getVisibility() == View.GONE) {
                    arrowImage.setBackgroundResource(R.drawable.comm_arrow_up1);
                    fangAnDetailLayout.setVisibility(View.VISIBLE);
                } else {
                    arrowImage.setBackgroundResource(R.drawable.comm_arrow_down1);
                    fangAnDetailLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.joinWinLayout:
                Intent intent = new Intent();
                intent.setClass(mContext, JoinWinExplainActivity.class);
                String content = getResources().getString(R.string.join_hemai_zhongjiang_explain);
                intent.putExtra("content", content);
                intent.putExtra("title", "合买中奖怎么算");
                startActivity(intent);
                break;
            case R.id.heMaiAmountMinusBtn:
                decreaseBetCount();
                break;
            case R.id.hemaiAmountAddBtn:
                increaseBetCount();
                break;
            case R.id.heMaiBetBtn:/**合买投注*/
                //获取免密值  如果没有设置过 则为默认值50
                if (shellRW.getString("freeSecret", "currentFreeSetting", "50") != null) {
                    // payThreshold starts at 600 but is overwritten here on every bet click from
                    // the stored setting, which defaults to 50; a non-numeric stored value makes
                    // Long.valueOf throw.
                    payThreshold = Long.valueOf(shellRW.getString("freeSecret", "currentFreeSetting", "50"));
                }
                //获取UserNo
                userNo = shellRW.getString("addInfo", "userno", "");
                //获取是否绑定过支付密码
                String hasPayPwd = shellRW.getString("addInfo", "hasPayPwd", "");
                if (!userUtils.isLogin()) {
                    startActivityForResult(new Intent(this, UserLoginActivity.class), 1001);
                } else if (!"1".equals(hasPayPwd) && totalAmount >= payThreshold) {
                    showAlertDialog("提示", "为保证您账户的安全性，请先绑定支付密码。");
                } else if (isBelowMinimum()) {
                    //无密码快速支付流程 --单笔投注额X元内免密输入
                    submitHeMai();
                } else {
                    //有密码快速支付流程 --单笔投注额X元外开启输入密码
                    showPayConfirmDialog();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 显示信息dialog
     *
     * @param title
     * @param Message
     */
    private void showAlertDialog(String title, String Message) {
        // Enables both buttons because this prompt needs a choice; showInfoDialog reuses the same
        // popup without resetting these flags.
        commonPopWindow.setShowCancel(true);
        commonPopWindow.setShowConfirm(true);
        commonPopWindow.setContent(title, Message);
        commonPopWindow.show(parentLayout);
        commonPopWindow.setOnPopClickListener(new BetConfirmListener(this));
    }


    /**
     * 跳转到绑定支付密码界面
     */
    final void goToBindPayPage() {
        // A filled-in safety question means payment info exists, so only the password is left to
        // set; otherwise the user first completes the payment info.
        UserAccountBean userAccountBean = userUtils.getUserBean().getUserAccountBean();
        String safeQuestion = userAccountBean.getSafeQuestion();
        if (!TextUtils.isEmpty(safeQuestion)) {
            // 已完善资料,去设置支付密码
            Intent intent = new Intent(this, BindPayPwdActivity.class);
            intent.putExtra("initFlag", "betBindPayPassword");
            startActivity(intent);
        } else {
            // 没有完善资料,去完善支付资料
            startActivity(new Intent(mContext, BindPayInfoActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns are handled. 1001 comes from the login screen opened by the bet
        // button. 1002 comes from BetSuccessActivity, started in processCaseResult, after which
        // the detail is fetched again so remaining shares and progress reflect the purchase.
        if (resultCode == RESULT_OK) {
            // 从登录页回退回来
            if (requestCode == 1001) {
                refreshUserInfo();
            } else if (requestCode == 1002) {
                if ("MoneyDetailActivity".equals(turnDirection)) {
                    joinService.getJoinDetail(heMaiId, userNo);
                } else if ("JoinInfoActivity".equals(turnDirection)) {
                    joinService.getJoinDetail(heMaiInfo.getId(), userNo);
                }
            }
        }
    }

    private void refreshUserInfo() {
        // userno is re-read because a login may have changed it.
        userNo = shellRW.getString("addInfo", "userno", "");
        userCenterService.getUserInfo(userNo, userInfoTag);
    }

    private void showPayConfirmDialog() {
        try {
            // The balance comes from the userBean field, which preDoJoin may replace with the
            // stored user; an empty balance shows --元. A missing account makes getBalance throw,
            // which is caught and printed, so the dialog is not shown.
            UserAccountBean userAccountBean = userBean.getUserAccountBean();
            String amountStr = userAccountBean.getBalance();
            payDialog.show();
            // The extra pay option is hidden for the isJcZq and isJcLq types.
            if (LotteryTypeUtil.isJcZq(lotNo) || LotteryTypeUtil.isJcLq(lotNo)) {
                payDialog.setOptionVisibility(View.GONE);
            } else {
                payDialog.setOptionVisibility(View.VISIBLE);
            }
            payDialog.setPayInfo(totalAmount + "元", buildPayTitle(), TextUtils.isEmpty(amountStr) ? "--元" : amountStr + "元", "");
            payDialog.setOnPayListener(new PayDialogListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    // Unlike the top-bar back button, which only finishes, the hardware back key
                    // reports RESULT_OK to the caller.
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Returning false reports the key as unhandled, but the activity is already finishing.
        return false;
    }

    /**
     * 支付对话框头部文字
     *
     * @return
     */
    private String buildPayTitle() {
        // Built from the lottery name, a space, batchCode and 期. The batch code is included even
        // for types whose batch row is hidden.
        StringBuilder title = new StringBuilder();
        title.append(lotteryManager.getLotteryName(lotNo));
        title.append(" ");
        title.append(batchCode);
        title.append("期");
        return title.toString();
    }

    /**
     * 判断是否低于免支付密码的金额
     */
    private boolean isBelowMinimum() {
        // Strictly below the limit: with limit 50, a total of exactly 50 still needs a password.
        return !(totalAmount >= payThreshold);
    }

    @Override
    public void updatePersonalInfo(ReturnBean result, String tag) {
        // Results for other screens' requests are ignored; the ReturnBean goes to the handler as
        // MSG_BALANCE_UPDATED.
        if (userInfoTag.equals(tag)) {
            try {
                Message msg = handler.obtainMessage();
                msg.obj = result;
                msg.what = MSG_BALANCE_UPDATED;
                msg.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void increaseBetCount() {
        // An empty field counts from its hint: hint 1 becomes 2, and with unitAmount 2.0 the total
        // is 4.0. The new count is written back to the field before totalAmount is computed from
        // it.
        int currentAmount = 0;
        if (!TextUtils.isEmpty(betCountEdit.getText().toString())) {
            currentAmount = Integer.valueOf(betCountEdit.getText().toString());
        } else {
            currentAmount = Integer.valueOf(betCountEdit.getHint().toString());
        }

        betCountEdit.setText("" + ++currentAmount);
        totalAmount = Integer.valueOf(betCountEdit.getText().toString()) * unitAmount;

        heMaiMoneyText.setText(betCountEdit.getText().toString() + "份*" + unitAmount + "元=" + totalAmount + "元");
    }

    private void decreaseBetCount() {
        // No lower bound is applied here: 1 becomes 0 and totalAmount becomes 0.0. With an empty
        // field the text stays empty and totalAmount is the hint times unitAmount, so hint 1 and
        // 2.0 give 2.0.
        if (!TextUtils.isEmpty(betCountEdit.getText().toString())) {
            int currentAmount = Integer.valueOf(betCountEdit.getText().toString());
            betCountEdit.setText("" + --currentAmount);
            totalAmount = Integer.valueOf(betCountEdit.getText().toString()) * unitAmount;

        } else {
            int currentAmount = Integer.valueOf(betCountEdit.getHint().toString());
            totalAmount = Integer.valueOf(betCountEdit.getHint().toString()) * unitAmount;
        }

        heMaiMoneyText.setText(PublicMethod.formatNumber(betCountEdit.getText().toString()) + "份*" + unitAmount + "元=" + totalAmount + "元");
    }


    private void submitHeMai() {
        // Sends only when no progress dialog is referenced, which keeps a second tap from sending
        // again while a purchase is pending. Yuan become whole fen by truncation: 3 shares at 2.0
        // give 6.0 and the string 600.
        if (null == progressDialog) {
            progressDialog = DialogUtils.showProgressDialog(mContext);
            int amountIntValue = (int) (totalAmount * 100);
            String amountStr = "" + amountIntValue;
            joinService.buyJoin(userNo, joinId, amountStr);
        }
    }


    private void showInfoDialog(String title, String message) {
        // Plain explanation popup for the question-mark buttons; JoinCancelListener handles its
        // buttons.
        commonPopWindow.setContent(title, message);
        commonPopWindow.show(parentLayout);
        commonPopWindow.setOnPopClickListener(new JoinCancelListener(this));
    }

    void processCaseResult(ReturnBean result) {

        // Opens the success screen with the lottery, the period and the caseId read from the
        // result JSON; request code 1002 makes onActivityResult reload the detail on return.
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing BetSuccessActivity in
        // the task.
        Intent intent = new Intent();
        intent.setClass(mContext, BetSuccessActivity.class);
        intent.putExtra("Lotno", lotNo);
        intent.putExtra("Batchcode", batchCode);
        intent.putExtra("turnDirection", "JoinActivity");
        intent.putExtra("heMaiOrderId", JsonUtils.getJsonValue("caseId", result.getResult()));

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivityForResult(intent, 1002);
    }

    /**
     * List results are not used on this screen.
     */
    @Override
    public void onJoinListLoaded(List<HeMaiInfoBean> data, ReturnBean result) {
    }

    /**
     * 合买详情回调接口
     *
     * @param body
     * @param heMaiId
     */
    @Override
    public void onJoinDetailLoaded(JoinDetatilBean body, String heMaiId) {
        try {
            // On the MoneyDetailActivity path a detail for another plan id is dropped and nothing
            // is posted; the JoinInfoActivity path accepts any. A null heMaiId throws here and is
            // caught, so nothing is posted in that case either.
            if ("MoneyDetailActivity".equals(turnDirection) && (!this.heMaiId.equals(heMaiId))) {

            } else {
                Message msg = handler.obtainMessage();
                msg.obj = body;
                msg.what = MSG_DETAIL_LOADED;
                msg.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallBack(String code, String message, String data, String tag) {
        // Only the message and code are forwarded. The data and tag are not used.
        Message msg = handler.obtainMessage();
        // Unlike the other messages, the code and message travel in the data Bundle rather than in
        // obj.
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("code", code);
        msg.setData(bundle);
        msg.what = MSG_ERROR;
        msg.sendToTarget();
    }

    /**
     * @param result
     */
    @Override
    public void onJoinBuyResult(ReturnBean result) {
        // The buy outcome is posted under MSG_RETRY, with the ReturnBean as obj.
        Message msg = handler.obtainMessage();
        msg.obj = result;
        msg.what = MSG_RETRY;
        msg.sendToTarget();
    }

    /**
     * 用服务器返回的数据更新用户账户信息
     *
     * @param result
     */
    void preDoJoin(ReturnBean result) {
        // Replaces the injected userBean with the stored one and stops if none is stored. The
        // account parsed from the result JSON is then saved, and its balance is cached in the
        // balance field.
        userBean = userUtils.getUserBean();
        if (userBean == null) {
            return;
        }
        UserAccountBean userAccountBean = JsonUtils.parseObject(result.getResult(), UserAccountBean.class);
        userBean.setUserAccountBean(userAccountBean);
        userUtils.saveUserBean(userBean);
        balance = userBean.getUserAccountBean().getBalance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Checks the pay password off the main thread and, on success, submits the purchase. It must
     * be executed with two strings, which are passed as checkPayPassword's two arguments; fewer
     * throws ArrayIndexOutOfBoundsException in the background.
     */
    class SetPayPasswordTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return sendPayPassword((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // onPostExecute runs on the main thread, so the result can update views and start the
            // purchase.
            onPasswordSaved((String) result);
        }

        protected String sendPayPassword(String... passwords) {
            return httpCommonInterfance.checkPayPassword(passwords[0], passwords[1]);
        }

        protected void onPasswordSaved(String result) {
            ReturnBean returnBean = JsonUtils.parseObject(result, ReturnBean.class);
            // The dialog is cleared before submitHeMai so that its null check lets the purchase
            // through.
            DialogUtils.dismissDialog(progressDialog);
            progressDialog = null;
            // The code treats 0000 as success and stores the verified flag and the entry time in
            // milliseconds before submitting; any other code shows the server message instead.
            if ("0000".equals(returnBean.getErrorCode())) {
                //验证成功  设置有密码提示
                shellRW.putBoolean("addInfo", "veryPayPassword", true);

                //更新输入密码时间
                shellRW.putString("addInfo", "payPassWordTime", System.currentTimeMillis() + "");

                submitHeMai();
            } else {
                ToastUtils.showToast(mContext, returnBean.getMessage());
            }
        }
    }

/**
 * 展示竞彩合买详情数据
 *
 * @param body
 */
    private void showJcDetail(JoinDetatilBean body) {
	/* 投注详细列表 */
        List<JcOrderDetatilBean> jcBetDetailList = body.getBetDetailList();

        // The label switches to 玩法信息：, and the bet list replaces the plain detail text when one is
        // available.
        kaijiangNumText.setText("玩法信息：");
        //不显示时展示提示文字
        if (!body.isDisplay() || jcBetDetailList == null || jcBetDetailList.size() == 0 || jcBetDetailList.get(0) == null) {
            fangAnDetail.setVisibility(View.VISIBLE);
            fangAnDetail.setText(Html.fromHtml(body.getVisibilityMemo()));
        } else {
            // The header is added only once, because updateView can run again after a purchase;
            // the first header added stays even if the lottery type changes.
            if (pickNumberDetailList.getHeaderViewsCount() == 0) {
                //拿到列表 header
                LayoutInflater mLayoutInflater = LayoutInflater.from(this);
                // For lotNo 3011, the header's teamPlay column is made visible.
                View header = mLayoutInflater.inflate(R.layout.jc_older_detail_item_title, null);
                //3011 显示 teamPlay 列
                if ("3011".equals(lotNo)) {
                    ((TextView) header.findViewById(R.id.teamPlay)).setVisibility(View.VISIBLE);
                }
                pickNumberDetailList.addHeaderView(header);
            }

            // Overwrites the win code set by showWinCode with the first entry's play and the
            // multiple.
            winCodeText.setText(jcBetDetailList.get(0).getPlay() + "  " + body.getMultiple() + "倍");

            JcBetDetailAdapter adapter = new JcBetDetailAdapter(this, jcBetDetailList, lotNo);
            pickNumberDetailList.setAdapter(adapter);
            pickNumberDetailList.setVisibility(View.VISIBLE);
            fangAnDetail.setVisibility(View.GONE);
        }
    }

    /**
     * 展示足彩的数据
     *
     * @param body
     */
    private void showZcDetail(JoinDetatilBean body) {
	/* 投注详细列表 */
        List<ZcOrderDetailBean> zcBetDetailList = body.getZcBetDetailList();

        // Follows the same fallback and single-header rule as showJcDetail, but leaves the label
        // and winCodeText as they are; winCodeLayout may already be hidden by hideWinCodeIfNeeded.
        if (!body.isDisplay() || zcBetDetailList == null || zcBetDetailList.size() == 0 || zcBetDetailList.get(0) == null) {
            fangAnDetail.setVisibility(View.VISIBLE);
            fangAnDetail.setText(Html.fromHtml(body.getVisibilityMemo()));
        } else {
            if (pickNumberDetailList.getHeaderViewsCount() == 0) {
                //拿到列表 header
                LayoutInflater mLayoutInflater = LayoutInflater.from(this);
                View header = mLayoutInflater.inflate(R.layout.zc_older_detail_item_title, null);
                pickNumberDetailList.addHeaderView(header);
            }

            ZcBetDetailAdapter adapter = new ZcBetDetailAdapter(this, zcBetDetailList);

            pickNumberDetailList.setAdapter(adapter);
            pickNumberDetailList.setVisibility(View.VISIBLE);
            fangAnDetail.setVisibility(View.GONE);
        }
    }

    /**
     * 展示篮球的数据
     *
     * @param body
     */
    private void showLqDetail(JoinDetatilBean body) {
        // Mirrors showJcDetail with the lq_older_detail_item_title header and LqBetDetailAdapter;
        // no header column is toggled.
        List<JcOrderDetatilBean> jcBetDetailList = body.getBetDetailList();

        kaijiangNumText.setText("玩法信息：");
        if (!body.isDisplay() || jcBetDetailList == null || jcBetDetailList.size() == 0 || jcBetDetailList.get(0) == null) {
            fangAnDetail.setVisibility(View.VISIBLE);
            fangAnDetail.setText(Html.fromHtml(body.getVisibilityMemo()));
        } else {
            if (pickNumberDetailList.getHeaderViewsCount() == 0) {
                //拿到列表 header
                LayoutInflater mLayoutInflater = LayoutInflater.from(this);
                View header = mLayoutInflater.inflate(R.layout.lq_older_detail_item_title, null);
                pickNumberDetailList.addHeaderView(header);
            }
            winCodeText.setText(jcBetDetailList.get(0).getPlay() + "  " + body.getMultiple() + "倍");

            LqBetDetailAdapter adapter = new LqBetDetailAdapter(this, jcBetDetailList, lotNo);
            pickNumberDetailList.setAdapter(adapter);
            pickNumberDetailList.setVisibility(View.VISIBLE);
            fangAnDetail.setVisibility(View.GONE);
        }
    }

    /**
     * 展示不显示 teamPlay 列的合买方案详情列表
     *
     * @param body
     */
    private void showLqDetailNoTeamPlay(JoinDetatilBean body) {
        // Uses the same header layout as showLqDetail but hides its teamPlay column and lists
        // through LqTeamBetDetailAdapter. Because the header is added only once, the column is
        // hidden only if this method adds the first header.
        List<JcOrderDetatilBean> jcBetDetailList = body.getBetDetailList();

        kaijiangNumText.setText("玩法信息：");
        if (!body.isDisplay() || jcBetDetailList == null || jcBetDetailList.size() == 0 || jcBetDetailList.get(0) == null) {
            fangAnDetail.setVisibility(View.VISIBLE);
            fangAnDetail.setText(Html.fromHtml(body.getVisibilityMemo()));
        } else {
            if (pickNumberDetailList.getHeaderViewsCount() == 0) {
                //拿到列表 header
                LayoutInflater mLayoutInflater = LayoutInflater.from(this);
                View header = mLayoutInflater.inflate(R.layout.lq_older_detail_item_title, null);
                TextView textView = (TextView) header.findViewById(R.id.teamPlay);
                textView.setVisibility(View.GONE);
                pickNumberDetailList.addHeaderView(header);
            }

            winCodeText.setText(jcBetDetailList.get(0).getPlay() + "  " + body.getMultiple() + "倍");
            LqTeamBetDetailAdapter adapter = new LqTeamBetDetailAdapter(this, jcBetDetailList, lotNo);
            pickNumberDetailList.setAdapter(adapter);
            pickNumberDetailList.setVisibility(View.VISIBLE);
            fangAnDetail.setVisibility(View.GONE);
        }
    }
}
