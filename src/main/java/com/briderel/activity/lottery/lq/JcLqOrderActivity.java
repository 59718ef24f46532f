/*
 * Runs the order page for a list of picked matches: it shows the picks through a BetCalculator
 * adapter, lets the user choose a pass type in a JcGuoguanPanel and a multiple, and turns these
 * into the BetAndGiftPojo held by NumberBasket. The team list is read from JcLqAddView and its bet
 * list is written back there when the page is left. Tapping pay checks the bet count limit, the
 * amount cap and the pick rules, then fetches fresh account data, whose result leads to the
 * order-confirm screen or to recharge. A bet placed at a site instead goes straight to
 * LotteryService. Service answers come back through the registered callbacks and are routed by
 * request tag, while canSubmit keeps a second request from starting during a pending one.
 */
package com.briderel.activity.lottery.lq;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.briderel.activity.lottery.join.JoinActivity;
import com.briderel.application.NumberBasket;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.JcGuoguanPanel;
import com.briderel.constants.AppConstants;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.LotteryService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.JcLqAddView;
import com.briderel.model.LotteryBetSitesBean;
import com.briderel.model.LqTeamsInfo;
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
import com.briderel.util.lottery.JcLqBetChecker;

import adapter.BetCalculator;
import adapter.MixBetCalculator;
import callback.ErrorCallback;
import callback.ResultDispatcher;
import http.HttpCommonInterface;
import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import callback.UserCenterCallback;
import storage.ShellRW;
import toast.ToastUtils;
import ui.BackHandler;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Implements the listener interfaces so that LotteryService and UserCenterService can report
 * results and errors to this page, and so that pick changes in the list reach onSelectChanged.
 */
public class JcLqOrderActivity extends QmcBaseActivity implements View.OnClickListener, ErrorCallback, SelectChangeNotifier.Listener,
        BackHandler.Listener, BatchCodeCallback, UserCenterCallback, AnalysisListCallback {

    @InjectView(R.id.buy_jc_older_main_layout)
    public RelativeLayout mainLayout;
    @InjectView(R.id.topImageViewUp)
    private ImageView topImageView;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectView;
    @Inject
    private CommonPopWindow commonPopWindow;
    @InjectView(R.id.backFinishBtn)
    private Button backFinishButton;
    @InjectView(R.id.topTitleText)
    private TextView topTitleView;
    @InjectView(R.id.container_all_kind)
    private RelativeLayout containerAllKind;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitleView;
    @Inject
    private HttpCommonInterface httpCommonInterfance;
    @InjectView(R.id.buy_jc_older_info)
    private TextView infoView;
    @InjectView(R.id.buy_jc_older_beishu_edit)
    TextView beishuEdit;
    @Inject
    private JcLqAddView jcLqAddView;
    @InjectView(R.id.buy_jc_older_add_team)
    private LinearLayout addTeamLayout;
    @InjectView(R.id.buy_jc_older_delete_team)
    private LinearLayout deleteTeamLayout;
    @Inject
    private LotteryManager lotteryManager;
    @Inject
    private LotteryService lotteryService;
    @InjectView(R.id.buy_jc_older_guoguan)
    private LinearLayout guoguanLayout;
    @Inject
    Context mContext;
    @InjectView(R.id.buy_jc_older_show_guoguan_layout)
    private RelativeLayout showGuoguanLayout;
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
    @InjectView(R.id.buy_jc_older_team_listview)
    private ListView teamListView;
    @InjectView(R.id.buy_jc_older_ok_btn)
    private TextView okButton;

    @Inject
    private ShellRW shellRW;
    @InjectView(R.id.beishuLayout)
    private RelativeLayout beishuLayout;
    @InjectView(R.id.emptyView)
    private View emptyView;

    /**
     * Teams shown on this page; each keeps its own picks in selectedStateMap and a banker flag,
     * and the list is passed to both the adapter and the pass panel.
     */
    private List<LqTeamsInfo> selectedTeams;

    /**
     * MixBetCalculator when lotNo is "3005", otherwise a plain BetCalculator; also serves as the
     * ListView adapter.
     */
    private BetCalculator adapter;
    BetAndGiftPojo betAndGift;
    JcGuoguanPanel playPanel;
    ProgressDialog progressDialog;
    BackHandler popupHandler;


    @InjectView(R.id.couponLayout)
    private LinearLayout couponLayout;
    @InjectView(R.id.couponMessage)
    private TextView couponMessageView;
    @InjectView(R.id.lotteryBetSites)
    ImageView lotteryBetSitesView;
    @InjectView(R.id.buy_jc_older_prize_info)
    private TextView prizeInfoView;

    /**
     * Built on this activity; both service result callbacks hand their ReturnBean and tag to it
     * with the mode "single".
     */
    private ResultDispatcher callbackHandler = new ResultDispatcher(this);

    private String userNo = "";
    /**
     * Total in yuan (or gold units) from the latest fillBetRequest; goGoldCash and hasEnoughGold
     * read it, so they depend on that call having run.
     */
    private long amount = 0;
    /**
     * Records which question the shared confirm dialog is asking: true when asking to clear the
     * picks, false when asking whether to keep them on leaving.
     */
    boolean clearDialogMode=true;
    private boolean showDan=true;
    /**
     * Pass-type level given to the panel; starts from the intent and is recomputed in
     * onSelectChanged from the number of teams with picks.
     */
    private int maxTeamFlag=0;
    private int playIndex=0;
    /**
     * Cached pass-type option view; resetPanel sets it to null so the next toggle builds a new one
     * from the current panel state.
     */
    private View optionView=null;
    private boolean danGuan =false;
    private String initialLotNo ="";

    @Inject
    private UserBean userBean;
    @Inject
    private UserCenterService userCenterService;
    @Inject
    UserUtils userUtils;

    /**
     * The order of steps matters: restoring state first puts any saved pojo and teams into
     * NumberBasket and JcLqAddView, so the reads that follow pick up the saved values;
     * readIntentArgs needs betAndGift and sets lotNo and unit, which the views and adapter then
     * use. Any exception is only printed, leaving the page partly set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_lq_older_layout);
        try {
            restoreState(savedInstanceState);
            // When restoreState found a saved pojo it has already stored it here, so this read
            // returns the restored one rather than a fresh basket value.
            betAndGift =numberBasket.getBetAndGiftPojo();
            selectedTeams = jcLqAddView.getList();

            loadUserNo();
            // Runs after setContentView, because it writes the pay button text in gold mode.
            readIntentArgs();

            playPanel = new JcGuoguanPanel();

            initViews();
            updateCouponView();

            //监听
            lotteryService.registerBatchCodeCallback((BatchCodeCallback) this);
            // Callbacks are registered after the views exist; onDestroy removes them again.
            lotteryService.registerCallback(this);
            userCenterService.registerUserCenterCallback((UserCenterCallback)this);
            userCenterService.registerCallback(this);

            qmcActivityManager.addActivity(this);
            initLotterySites();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a bundle written by onSaveInstanceState (carrying isSaveInstance) is used; an empty
     * saved team list is not pushed back to JcLqAddView.
     */
    private void restoreState(Bundle savedInstanceState){
        try {
            if(savedInstanceState != null && savedInstanceState.getBoolean("isSaveInstance", false)){
                betAndGift = (BetAndGiftPojo)savedInstanceState.getSerializable("jclqBetAndGift");
                selectedTeams = savedInstanceState.getParcelableArrayList("jclqSelectedTeamList");
                if(betAndGift != null){
                    numberBasket.setBetAndGiftPojo(betAndGift);
                }
                if(selectedTeams != null && selectedTeams.size()>0){
                    jcLqAddView.setList(selectedTeams);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The cast needs selectedTeams to be an ArrayList; any other List type would throw
     * ClassCastException here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("jclqBetAndGift", betAndGift);
        outState.putBoolean("isSaveInstance", true);
        outState.putParcelableArrayList("jclqSelectedTeamList", (ArrayList<LqTeamsInfo>)selectedTeams);
        super.onSaveInstanceState(outState);
    }

    private void loadUserNo(){
        userNo = shellRW.getString("addInfo", "userno", "");
    }

    /**
     * Missing extras fall back to their defaults: banker shown, team flag 0, single-only true,
     * lottery-money buy false. A missing lot number leaves lotNo null, and the "3005" checks then
     * choose the plain calculator.
     */
    private void readIntentArgs() {
        Intent itent = getIntent();
        showDan=itent.getBooleanExtra("jc_play_is_show_dan", true);
        maxTeamFlag=itent.getIntExtra("jc_play_max_team_flag", 0);
        playIndex=itent.getIntExtra("jc_play_index", 0);
        initialLotNo =itent.getStringExtra("jc_play_lotno");
        // initialLotNo keeps the intent value for the pass panel, while lotNo is what the bet
        // request and the title use.
        lotNo =initialLotNo;
        danGuan =itent.getBooleanExtra("jc_play_is_dan_guan", true);
        this.supportDanFromGuo = itent.getBooleanExtra("isSupportDanFromGuo", false);
        boolean isLotteryMoneyBuy = itent.getBooleanExtra("isLotteryMoneyBuy",false);
        // Set before any lottery-money or gold check, since the top bar, the multiple default, the
        // bet limit and the site icon all read these flags.
        betAndGift.setLotteryMoneyBuy(isLotteryMoneyBuy);
        if(betAndGift.isGoldLottery()){
            unit = "金豆";
            okButton.setText("金豆付款");
        }else{
            unit = "元";
        }
    }

    /**
     * A coupon message replaces the joint-purchase button with the coupon strip.
     */
    private void updateCouponView(){
        if(!TextUtils.isEmpty(betAndGift.getCouponMessage())){
            topSelectView.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
            couponMessageView.setText(betAndGift.getCouponMessage());
        }else{
            couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter must exist before setupPlayPanel, which receives it in playPanel.init.
     */
    private void initViews() {
        initTopBar();
        initAdapter();
        updateGuoguanText();
        setupPlayPanel(false);
    }

    private void initTopBar() {
        topImageView.setVisibility(View.GONE);
        topCenterLayout.setVisibility(View.VISIBLE);
        containerAllKind.setVisibility(View.GONE);
        topCenterTitleView.setText(lotteryManager.getLotteryName(lotNo, betAndGift.isGoldLottery())+"投注");

        // The lottery-money label replaces "金豆付款" set in readIntentArgs. topSelectView (joint
        // purchase) shows for cash bets alone.
        if(betAndGift.isLotteryMoneyBuy()){
            topSelectView.setVisibility(View.GONE);
            okButton.setText("活动付款");
        }else {
            if (betAndGift.isGoldLottery()) {
                topSelectView.setVisibility(View.GONE);
            } else {
                topSelectView.setVisibility(View.VISIBLE);
            }
        }

        topSelectView.setText(R.string.digital_lottery_hemai);

        topSelectView.setOnClickListener(this);
        backFinishButton.setOnClickListener(this);
        addTeamLayout.setOnClickListener(this);
        deleteTeamLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        showGuoguanLayout.setOnClickListener(this);
        beishuLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        initBeishu();
    }

    /**
     * The calculator chosen here decides how the list counts and shows picks for the whole page;
     * it is never replaced afterwards.
     */
    private void initAdapter(){
        if("3005".equals(lotNo)){
            adapter =new MixBetCalculator(mContext,lotNo, danGuan, showDan, this.supportDanFromGuo);
        }else{
            adapter =new BetCalculator(mContext,lotNo, danGuan, showDan, this.supportDanFromGuo);
        }
        adapter.setTeams(selectedTeams);
        teamListView.setAdapter(adapter);
    }

    /**
     * ignorfirst is false on first setup and true when onSelectChanged rebuilds the panel. In
     * single-only mode no option view is kept, since the pass menu never opens.
     */
    private void setupPlayPanel(boolean ignorfirst){
        playPanel.setUnit(unit);
        playPanel.init(this,selectedTeams,maxTeamFlag,initialLotNo,true,adapter, infoView, prizeInfoView, beishuEdit,danGuan,ignorfirst);
        if (!danGuan) {
            optionView=playPanel.getOptionView();
        }
    }

    /**
     * The coloured span starts after the 7-character prefix "过关方式:  " (four characters, a colon
     * and two spaces); for a 3-character pass name the span covers characters 7 to 10.
     */
    private void updateGuoguanText() {
        String str="";
        if (danGuan) {
            str= "仅支持单关";
            guoguanIcon.setVisibility(View.GONE);
            showGuoguanLayout.setClickable(false);
        } else {
            str=getString(playPanel.getPassTypeRes(maxTeamFlag));
        }

        //设置过关方式显示文字
        setColoredText(guoguanText, "过关方式:  ".length(), "过关方式:  ".length() + str.length(), "过关方式:  " + str,getResources().getColor(R.color.common_item_text_red_color));
    }

    /**
     * Gold bets start at multiple 10 and cash bets at 1; the dialog listener is handed that
     * starting text.
     */
    private void initBeishu() {
        if(betAndGift.isGoldLottery()){
            beishuEdit.setText("10");
        }else{
            beishuEdit.setText("1");
        }
        String s = beishuEdit.getText().toString();
        beishuEdit.setOnClickListener(new PayDialogListener(this,s));
    }

    /**
     * With modified picks, a back press first closes an open popup and otherwise asks whether to
     * keep the bet. Without them the page clears and leaves; because clearSelections has just
     * emptied selectedTeams, the bet list written to JcLqAddView is then empty.
     */
    private void handleBack() {
        try {
            if (adapter !=null && adapter.getSelectedCount() > 0 && adapter.isModified()) {
                if (commonPopWindow.getPopupWindow() != null) {
                    if (commonPopWindow.getPopupWindow().isShowing()) {
                        commonPopWindow.dismiss();
                    } else {
                        showKeepBetDialog();
                    }
                } else {
                    showKeepBetDialog();
                }
            } else {
                clearSelections();
                resetPanel();
                if(selectedTeams != null){
                    jcLqAddView.setBetList(PublicMethod.toBetList(selectedTeams));
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the dialog as the keep-or-discard question before showing it.
     */
    private void showKeepBetDialog() {
        clearDialogMode=false;
        showConfirmDialog(getResources().getString(R.string.toast_touzhu_title), "是否保留当前投注?");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backFinishBtn:
                DialogUtils.avoidRepeatClick(v);
                handleBack();
                break;
            case R.id.topSelectBtn:
                // Filled only to compute amount; a joint purchase needs between 8 and 200000, or
                // 2000000 in gold mode, so 7 is refused and 8 is allowed.
                fillBetRequest(false);
                if(amount < 8){
                    ToastUtils.showToast(this,R.string.join_min_amount);
                    return;
                }else if(amount > (betAndGift.isGoldLottery() ? 2000000 : 200000)){
                    ToastUtils.showToast(this, betAndGift.isGoldLottery() ? R.string.gold_max_amount : R.string.join_max_amount);
                    return;
                }
                // Request code 1000: a RESULT_OK from the joint-purchase screen clears the picks
                // and closes this page.
                Intent intent = new Intent(mContext,JoinActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.buy_jc_older_ok_btn:
                DialogUtils.avoidRepeatClick(v);
                // Checks run cheapest first: bet count limit, then the hard amount cap, then the
                // amount check in PublicMethod against calcTotalAmount.
                if (!checkBetLimit()) {
                    return;
                }
                if (playPanel.getTotalAmount() > (betAndGift.isGoldLottery() ? 2000000 : 200000)) { // 判断投注金额
                    ToastUtils.showToast(this, betAndGift.isGoldLottery() ? R.string.gold_max_amount : R.string.join_max_amount);
                    return;
                }
                if (!publicMethod.checkBetAmount(betAndGift, calcTotalAmount() + "")) {
                    return;
                }
                // When the adapter reports no selection the tap does nothing further.
                boolean hasDan = adapter.hasSelection();
                if (hasDan) {
                    // An invalid play picks one message: the unsupported single-match case wins,
                    // then single-only mode, then the missing pass type (with more than one team
                    // and play, opening the pass menu when none is chosen), and otherwise the
                    // two-match minimum.
                    if (!hasDan || !isPlayValid() || adapter.getSelectedTeamCount() == 0) {
                        if (hasUnsupportedSingle()) {
                            ToastUtils.showTextToast(this, "您选择的比赛中有不支持单关的选项！");
                            return;
                        }
                        if (this.danGuan) {
                            ToastUtils.showTextToast(this, "请选择比赛！");
                        } else if (adapter.getSelectedTeamCount() > 1 && adapter.getSelectedPlayCount() > 1) {
                            if (hasDan && "".equals(playPanel.getPassTypeText())) {
                                toggleGuoguanPanel();
                            }
                            ToastUtils.showTextToast(this, "请选择过关方式！");
                        } else {
                            ToastUtils.showTextToast(this, "至少选择两场比赛！");
                        }
                        return;
                    } else {
                        submitBet();
                    }
                }
                break;
            case R.id.buy_jc_older_add_team:
                // Clears banker flags, drops the teams the adapter marks for removal and hands the
                // rest back before closing, so the selection screen can add matches.
                removeSelectedTeams();
                finish();
                break;
            case R.id.buy_jc_older_delete_team:
                if (adapter.getSelectedCount() > 0) {
                    // Only offered when there is something to clear; the dialog asks the clearing
                    // question.
                    clearDialogMode=true;
                    showConfirmDialog(getResources().getString(R.string.toast_touzhu_title), getResources().getString(R.string.buy_alert_clean));
                }
                break;
            case R.id.buy_jc_older_show_guoguan_layout:
            // The blank overlay shares the header's action, so tapping outside the open menu
            // closes it; single-only mode has no pass menu.
            case R.id.emptyView:
                if (!danGuan) {
                    toggleGuoguanPanel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only in single-from-pass mode with exactly one selected team whose first list entry has
     * picks; that case gets its own message in onClick.
     */
    private boolean hasUnsupportedSingle() {
        return this.supportDanFromGuo
                && adapter.getSelectedTeamCount() == 1
                && ((LqTeamsInfo) adapter.getTeamList().get(0)).selectedStateMap.size() != 0;
    }

    /**
     * Any exception from the checker counts as an invalid single.
     */
    private boolean checkSingleMatch() {
        boolean isSingle = false;
        try {
            isSingle = JcLqBetChecker.isSingleValid(adapter.getTeamList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSingle;
    }

    private boolean checkBetLimit(){
        boolean flag = true;
        // The limit is read from storage each time, defaulting to 1000; lottery-money buys skip
        // it. With the default, 1001 bets are refused and 1000 pass.
        int limit = shellRW.getInt("addInfo", "jclqBetNumLimit", 1000);
        if(playPanel.getBetCount() > limit && !betAndGift.isLotteryMoneyBuy()){
            ToastUtils.showTextToast(this, "为确保出票成功，单笔注数需≤" + limit +"注");
            return  false;
        }
        return flag;
    }
    /**
     * A back key closes popupHandler when it is showing and otherwise runs the same path as the
     * back button; returning true stops the default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(popupHandler != null && popupHandler.isShowing()){
                popupHandler.dismiss();
            }else{
                clearDialogMode=false;
                handleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    ///////////////////////////
    /////////////////////////// 是否要清空
    //////////////////////////

    private void showConfirmDialog(String title, String info) {
        // The text setters run after show; the confirm and cancel buttons read "是" and "否".
        commonPopWindow.setCancelable(true);
        commonPopWindow.setContent(title, info);
        commonPopWindow.show(mainLayout);
        commonPopWindow.setConfirmText("是");
        commonPopWindow.setCancelText("否");
        commonPopWindow.setOnDialogClickListener(new ConfirmDialogListener(this));
    }

    // 清空已选比赛
    final void clearSelections() {
        // Each team's picks are cleared before the list is emptied, so the team objects carry no
        // stale picks anywhere else they are held.
        try {
            if(selectedTeams != null) {
                for (LqTeamsInfo baseInfo : selectedTeams) {
                    baseInfo.clearSelectedState();
                }
                selectedTeams.clear();
            }
            if (adapter !=null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 添加比赛
    final void removeSelectedTeams() {
        try {
            clearDanFlags();
            // The teams to drop come from the adapter; what stays is handed back to JcLqAddView as
            // its bet list.
            selectedTeams.removeAll(adapter.getTeamsToRemove());
            jcLqAddView.setBetList(PublicMethod.toBetList(selectedTeams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重置选中比赛的胆标记
    private void clearDanFlags() {
        // Called when leaving for more matches and from shouldRefreshAdapter in single-only or
        // "3005" mode, where banker picks are not offered.
        try {
            for (LqTeamsInfo selectedTeam : selectedTeams) {
                selectedTeam.setDan(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 切换过关方式菜单
    private void toggleGuoguanPanel() {
        try {
            // Opening builds the option view only when the menu is empty; for "3005" the pass
            // ceiling is set before that build so the options respect it.
            if (guoguanLayout.getVisibility() == View.GONE) {
                // 还未打开
                if (guoguanLayout.getChildCount() == 0) {
                    if (optionView == null) {
                        // 加载选项菜单
                        if("3005".equals(lotNo)){
                            playPanel.setMaxPassMode(getMaxPassMode());
                        }
                        optionView = playPanel.getOptionView();
                    }
                    guoguanLayout.addView(optionView);
                    }
                guoguanLayout.setVisibility(View.VISIBLE);
                // The overlay is shown with the menu so an outside tap closes it again.
                emptyView.setVisibility(View.VISIBLE);
                guoguanIcon.setImageResource(R.drawable.add_card_pull);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                playSelectLayout.setLayoutParams(lp);
                // 设置显示收起文字
                guoguanText.setText("收起");
                } else {
                // 已经展开
                emptyView.setVisibility(View.GONE);
                guoguanLayout.setVisibility(View.GONE);
                    guoguanIcon.setImageResource(R.drawable.add_card_pull);
                // 设置显示过关方式
                // 构造过关方式文字
                String groupText = playPanel.getPassTypeText();
                // Closing shows the chosen pass text, or the "必选" prompt when nothing is chosen
                // and the bet code is empty.
                if (!TextUtils.isEmpty(groupText)) {
                    showGuoguanText(groupText);
                } else {
                    showRequiredGuoguan();
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                playSelectLayout.setLayoutParams(lp);
                }
            } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Texts longer than 8 characters are shown alone and fully coloured, so the prefix is dropped;
     * a 7-character text gets the prefix and a span from 7 to 14.
     */
    private void showGuoguanText(String groupText){
        try {
            if(groupText.length() > 8){
                setColoredText(guoguanText, 0, groupText.length(), groupText, getResources().getColor(R.color.red));
            }else {
                setColoredText(guoguanText, "过关方式:  ".length(), "过关方式:  ".length() + groupText.length()
                        , "过关方式:  " + groupText, getResources().getColor(R.color.red));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 获取过关类型模式
    public int getMaxPassMode() {
        // The ceiling is 4 when any selected pick key lies between 6 and 17 inclusive, else 8.
        return hasTeamSelectedInRange(6, 17) ? 4 : 8;
    }

    // 是否有选中项的键落在指定范围内
    private boolean hasTeamSelectedInRange(int startId, int endId) {
        // break leaves only the inner loop; the outer loop keeps going, but result cannot go back
        // to false. Any exception returns whatever was found so far.
        boolean result = false;
        try {
            for (LqTeamsInfo team : selectedTeams) {
                for (Integer selectedState : team.selectedStateMap.keySet()) {
                    if (selectedState >= startId && selectedState <= endId) {
                            result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 设置指定显示文字
    public void setColoredText(TextView textview, int start, int end, String text, int color) {
            SpannableStringBuilder style = new SpannableStringBuilder();
        String temp = text;
        style.append(temp);
        // start and end must fall within text, or setSpan throws IndexOutOfBoundsException; only
        // the red prefix-free part is coloured.
        style.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_COMPOSING);
            textview.setText(style, TextView.BufferType.EDITABLE);
        }

    /**
     * Leaves the current text untouched when a bet code already exists.
     */
    private void showRequiredGuoguan() {
        if ("".equals(playPanel.getBetCode())) {
            setColoredText(guoguanText, "过关方式:  ".length(), "过关方式:  ".length() + "必选".length(), "过关方式:  " + "必选", getResources().getColor(R.color.red));
        }
    }

    /**
     * Runs on every pick change: it updates banker display, recomputes the pass level, resets the
     * panel, then either rebuilds the panel for pass bets or resets its check boxes.
     */
    @Override
    public void onSelectChanged() {
        if (adapter != null) {
            // Side effect: in single-only or "3005" mode this also clears every banker flag before
            // the adapter redraws.
            boolean clear=shouldRefreshAdapter();
            adapter.setShowDan(clear);
            adapter.notifyDataSetChanged();
        }
        boolean hasDan=hasDan(selectedTeams);
        // 过关方式
        if (!danGuan && !hasDan) {
            // 根据关数，自动替换过关方式
            maxTeamFlag=countSelected(selectedTeams);
            // With no banker, the pass level follows the number of teams with picks, capped by
            // getMaxPassMode; 6 teams with a pick key in 6 to 17 give 4, with none in that range
            // 6.
            if (maxTeamFlag > getMaxPassMode()) {
                maxTeamFlag= getMaxPassMode();
            }
        }
        // Reset before the rebuild so the old option view is removed and optionView is null.
        resetPanel();

        if (!danGuan && !hasDan) {
            // With a banker, or in single-only mode, the panel is not rebuilt and maxTeamFlag
            // keeps its earlier value.
            setupPlayPanel(true);
            // 设置显示过关方式
            //构造符合规则的默认过关方式
            String groupText = playPanel.getPassTypeText();
            // An empty pass text after the rebuild means no pass fits the new picks, so the prompt
            // is shown and the check state reset.
            if (TextUtils.isEmpty(groupText)) {
                //重置别踩成为必选
                showRequiredGuoguan();
                playPanel.resetCheckState();
            } else {
                showGuoguanText(groupText);
            }
        } else {
            // 重置选择的复选框到初始状态; single bets are recounted from the picks
            playPanel.resetCheckState();
        }
    }

    /**
     * A null list counts as having no banker.
     */
    private boolean hasDan(List<LqTeamsInfo> teamList){
        if(teamList != null){
            for(LqTeamsInfo team : teamList){
                if(team.isDan()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts teams with at least one pick, not the picks themselves; a null list gives 0.
     */
    private int countSelected(List<LqTeamsInfo> teamList){
        int count = 0;
        if(teamList != null){
            for(LqTeamsInfo team : teamList){
                count = team.selectedStateMap.size() > 0 ? (count + 1) : count;
            }
        }
        return count;
    }

    /**
     * The return value becomes the adapter's show-banker flag: false in single-only or "3005"
     * mode, true otherwise.
     */
    private boolean shouldRefreshAdapter(){
        if(danGuan || "3005".equals(lotNo)){
            clearDanFlags();
            return false;
        }
        return true;
    }

    // 重置过关方式菜单
    final void resetPanel() {
        // Also called when leaving the page and after a successful bet; errors are only printed.
        try {
            // the chosen passes are kept, to be chosen again where the new picks allow them
            playPanel.resetState();
            if (!danGuan) {
                // 设置别踩必选提示
                setDefaultGuoguanText();
            }
            guoguanLayout.removeAllViews();
            // Forces toggleGuoguanPanel to build a new option view from the current panel state on
            // its next open.
            optionView = null;
            guoguanLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows "过关方式:(必选)" with the part after the 5-character "过关方式:" in red, that is characters 5
     * to 9.
     */
    private void setDefaultGuoguanText() {
        guoguanText.setText(buildRequiredSpan());
    }

    private SpannableString buildRequiredSpan() {
        String s = "过关方式:" + "(必选)";
        SpannableString spannableString = new SpannableString(s);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), "过关方式:".length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Modes are checked in order: single-from-pass uses the match checker, single-only needs a
     * single bet code, and pass bets need a pass bet code.
     */
    private boolean isPlayValid(){
        if(supportDanFromGuo){
            return checkSingleMatch();
        }else if(danGuan){
            return !"".equals(playPanel.getSingleBetCode());
        }else{
            return !"".equals(playPanel.getBetCode());
        }
    }

    /**
     * Only RESULT_OK matters: code 1000 (joint purchase, order confirm, recharge, gold cash) ends
     * the page with the picks cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 1000){
                clearSelections();
                resetPanel();
                finish();
            } else if(requestCode == 1001){
                loadUserNo();
                requestUserInfo(userNo);
            }else {
                loadUserNo();
                return;
            }
        }
    }

    boolean unusedFlagX=false;
    boolean unusedFlagY=false;
    /**
     * Guards against a second submit while a request is pending; cleared when submitting, and set
     * back in checkBalanceAndBet or when the account request fails.
     */
    boolean canSubmit=true;
    /**
     * Read from the intent; when true, isPlayValid uses the single-match checker and the
     * order-confirm step records a statistics event.
     */
    private boolean supportDanFromGuo = false;

    /**
     * Storage defaults are 5000 for gold and 50 for cash; a value that does not parse as a long is
     * only printed and freeLimit keeps its earlier value.
     */
    private void loadFreeLimit() {
        try {
            if (betAndGift.isGoldLottery()) {
                if (null != shellRW.getString("freeSecret", "currentGoldFreeSetting", "5000")) {
                    freeLimit = Long.valueOf(shellRW.getString("freeSecret", "currentGoldFreeSetting", "5000"));
                }
            }else {
                if (null != shellRW.getString("freeSecret", "currentFreeSetting", "50")) {
                    freeLimit = Long.valueOf(shellRW.getString("freeSecret", "currentFreeSetting", "50"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts at 600 and is replaced by loadFreeLimit at each submit.
     */
    private long freeLimit=600;
    /**
     * Sent as the encrypted password only when fillBetRequest is called with true.
     */
    String payPassword="";

    // 正式提交到投注服务器
    private void submitBet() {
        // Reloads the free limit and user number each time, so changes made in other screens are
        // picked up.
        try {
            loadFreeLimit();

            //获取用户id
            userNo = shellRW.getString("addInfo", "userno", "");
            //获取是否设置过支付密码
            shellRW.getString("addInfo", "hasPayPwd", "");

            // A logged-out user goes to login with code 1001, and onActivityResult resumes the
            // flow.
            if (!userUtils.isLogin()) {
                startActivityForResult(new Intent(this, UserLoginActivity.class), 1001);
            }
            else{
                // Only one account request at a time; its answer arrives in errorCode_SUCCESS
                // under userInfoRequestTag.
                if (canSubmit) {
                    canSubmit = false;
                    requestUserInfo(userNo);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交数据到乐透投注服务器
    void submitBetRequest(boolean isSubmitPassword) {
        // Skips silently when a request is pending or the pojo has been cleared after a successful
        // bet.
        if (canSubmit) {
            if(betAndGift != null) {
                progressDialog = DialogUtils.showProgressDialog(mContext);
                canSubmit = false;
                fillBetRequest(isSubmitPassword);
                lotteryService.bet(betAndGift, betAndGift.isGoldLottery(), betRequestTag);
            }
        }
    }

    /**
     * Tag of the normal bet request; errorCallBack also reports site-bet errors under this tag,
     * and errorCode_SUCCESS handles both bet tags alike.
     */
    String betRequestTag="JCLQBetInfoRequestCoed";
    private String betSitesRequestTag = "JCLQBetSitesInfoRequestCoed";

    /**
     * Writes every field of the shared pojo from the panel's current state; also the only place
     * amount is updated.
     */
    private void fillBetRequest(boolean isSubmitPassword){
        if(TextUtils.isEmpty(userNo)){
            loadUserNo();
        }

        // Bet type, sell mode and batch count are fixed to "bet", "1" and "1" for every request.
        betAndGift.setGolgChargeAmt("0");
        betAndGift.setUserno(userNo);
        betAndGift.setLotno(lotNo);
        betAndGift.setBettype("bet");
        betAndGift.setLotmulti(getMultiple() + "");
        betAndGift.setPredictMoney(playPanel.getPredictMoney());
        if(danGuan){
            betAndGift.setBet_code(playPanel.getSingleBetCode());
            betAndGift.setBetOdds(playPanel.getSingleBetOdds());
        }else{
            betAndGift.setBet_code(playPanel.getBetCode());
            betAndGift.setBetOdds(playPanel.getBetOdds());
        }
        amount = playPanel.getTotalAmount();
        // The amount is sent in hundredths: a total of 30 becomes "3000".
        betAndGift.setAmount(amount * 100 + "");
        betAndGift.setIsSellWays("1");
        betAndGift.setBatchnum("1");
        // One-multiple money is 200 hundredths per bet, so 3 bets give "600".
        betAndGift.setOneBeiMoney(playPanel.getBetCount() * 200L +"");
        betAndGift.setPredictMoney(playPanel.getPredictMoney());
        if(isSubmitPassword){
            betAndGift.setEncPassword(payPassword);
        }
    }

    /**
     * Used for the amount check, the balance check and the recharge dialog, whereas the hard cap
     * and the request amount use playPanel.getTotalAmount.
     */
    private long calcTotalAmount() {
        long amount = 0;
        try {
            // The total is bets x multiple x 2, so 3 bets at multiple 5 give 30. A multiple that
            // fails to parse counts as 1.
            amount = playPanel.getBetCount() * getMultiple() * 2L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        return amount;
        }

    /**
     * Read by fillBetRequest and calcTotalAmount.
     */
    private int getMultiple() {
        int beishu = 1;
            try {
            // Returns 1 when the multiple text cannot be parsed; the exception is only printed.
            beishu = Integer.valueOf(PublicMethod.formatNumber(beishuEdit.getText().toString().trim()));
            } catch (Exception e) {
            e.printStackTrace();
            }
        return beishu;
    }

    /**
     * Strictly below: a total of 50 against a limit of 50 does not count.
     */
    private boolean isBelowFreeLimit() {
        return calcTotalAmount() < freeLimit;
    }

    /**
     * A single-button notice, unlike showConfirmDialog's yes/no pair; the clicks go to
     * NoticeDialogListener.
     */
    private void showClearConfirm(String title, String info) {
        commonPopWindow.setCancelable(true);
        commonPopWindow.setOneButton(true);
        commonPopWindow.setContent(title, info);
        commonPopWindow.show(mainLayout);
        commonPopWindow.setOnDialogClickListener(new NoticeDialogListener(this));
    }

    /**
     * A user with a security question set goes to password binding with the flag
     * "betBindPayPassword"; anyone else first goes to pay-info binding. Neither is started for a
     * result.
     */
    final void openPayBinding() {
        if(!TextUtils.isEmpty(userUtils.getUserBean().getUserAccountBean().getSafeQuestion())){//绑定了安全问题
            Intent bindPayPwdIntent = new Intent(this, BindPayPwdActivity.class);
            bindPayPwdIntent.putExtra("initFlag", "betBindPayPassword");
            startActivity(bindPayPwdIntent);
        }else{
            Intent bindPayInfoIntent = new Intent(mContext,BindPayInfoActivity.class);
            startActivity(bindPayInfoIntent);
        }
    }

    PayDialog rechargeDialog = null;

    /**
     * Shows the total with the current unit next to the gold or cash balance, with "--" standing
     * in for an empty balance.
     */
    private void showRechargeDialog() {
        try {
            String balance = betAndGift.isGoldLottery() ? userBean.getUserAccountBean().getGoldBalance() : userBean.getUserAccountBean().getBalance();    //账户余额
            rechargeDialog = new PayDialog(mContext);
            rechargeDialog.setBalanceTitle(betAndGift.isGoldLottery()?"金豆余额：":"账户余额：");
            rechargeDialog.show();
            rechargeDialog.setAmountInfo(calcTotalAmount() + unit, "", TextUtils.isEmpty(balance) ? ("--" + unit) : (balance + unit), "");
            // 8 is View.GONE, so the dialog's password field is hidden.
            rechargeDialog.setPasswordVisibility(8);
            rechargeDialog.setOnPayListener(new RechargeDialogListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String lotNo;
    private String userInfoRequestTag = "PersonalCenterActivityUserInfo";

    /**
     * The progress dialog is dismissed when the answer arrives in errorCode_SUCCESS.
     */
    private void requestUserInfo(String userno) {
        progressDialog = DialogUtils.showProgressDialog(mContext);
        userCenterService.getUserInfo(userno, userInfoRequestTag);
    }

    /**
     * The parsed account replaces the cached one and is saved before the balance check; with no
     * cached user bean nothing more happens.
     */
    private void handleUserInfo(ReturnBean bean) {
        userBean = userUtils.getUserBean();
        if(userBean != null){
            UserAccountBean userAccountBean = JsonUtils.parseObject(bean.getResult(), UserAccountBean.class);
            userBean.setUserAccountBean(userAccountBean);
            userUtils.saveUserBean(userBean);
            checkBalanceAndBet();
        }
    }

    /**
     * The limit is checked again because the page may have been left and changed while the account
     * loaded. Lottery-money buys skip the balance check.
     */
    private void checkBalanceAndBet(){
        try {
            if(!checkBetLimit()){
                return;
            }
            fillBetRequest(false);
            String balance = userBean.getUserAccountBean().getBalance();    //账户余额
            if (betAndGift.isLotteryMoneyBuy()) {
                goOrderConfirm();
            } else if (publicMethod.isBalanceEnough(betAndGift, balance, calcTotalAmount() + "")) {
                goOrderConfirm();
            } else {
                goRecharge();
            }
            // Reset after navigating, so the user can submit again on coming back.
            canSubmit = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void goOrderConfirm(){
        try{
            // The pojo is stored back in NumberBasket before the confirm screen opens; code 1000
            // closes this page on RESULT_OK.
            numberBasket.setBetAndGiftPojo(betAndGift);
            Intent intent = new Intent();
            intent.setClass(this,OrderConfirmActivity.class);
            intent.putExtra("isTurnZhuiHao",false);
            intent.putExtra("turnDirection","puTongBet");
            intent.putExtra("isDirectionPay",true);
            intent.putExtra("goldLottery", betAndGift.isGoldLottery());
            startActivityForResult(intent, 1000);
            if (this.supportDanFromGuo) {
                StatisticsUtils.onEvent(mContext, "jlgwc_dgfk");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The order id and message are read from the result JSON under "id" and "orderMessage".
     */
    private void goBetSuccess(ReturnBean result){
        Intent intent = new Intent(mContext,BetSuccessActivity.class);
        intent.putExtra("Lotno",lotNo);
        intent.putExtra("orderId",JsonUtils.getValue("id",result.getResult()));
        intent.putExtra("orderMessage",JsonUtils.getValue("orderMessage",result.getResult()));

        intent.putExtra("turnDirection","puTongBet");
        intent.putExtra("goldLottery",betAndGift.isGoldLottery());
        intent.putExtra("isLotteryMoneyBuy",betAndGift.isLotteryMoneyBuy());
        intent.setClass(mContext, BetSuccessActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面统计
        StatisticsUtils.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面统计
        StatisticsUtils.onPagePause(this);
    }

    /**
     * Undoes the registrations made in onCreate and removes the page from the activity manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        lotteryService.unregisterCallback(this);
        lotteryService.release();
        userCenterService.unregisterCallback(this);
        userCenterService.release();
        qmcActivityManager.removeActivity(this);
    }

    @Override
    public void onBatchCodeResult(CurrentBatchCodeBean currentBatchCodeBean, int requestTag, String lotNo) {
    }

    /**
     * Both this and updatePersonalInfo route through callbackHandler with the same mode, so
     * results are handled by tag alone.
     */
    @Override
    public void onRequestResult(String userNoString, ReturnBean returnBean, String tag) {
        callbackHandler.dispatch(returnBean, tag, "single");
    }

    @Override
    public void onBatchCodeLoaded(CurrentBatchCodeBean currentBatchCodeBean, String lotNo){

    }

    @Override
    public void onPrizeInfoResult(List<PrizeInfoBean> prizeInfoList, String startDay, String endDay){

    }

    @Override
    public void onReturnResult(ReturnBean returnBean, String lotNo) {
    }


    @Override
    public void onResponse(String responseCode, ReturnBean returnBean) {
    }

    @Override
    public void updatePersonalInfo(ReturnBean returnBean, String tag){
        callbackHandler.dispatch(returnBean, tag, "single");
    }

    /**
     * A failed account request frees canSubmit; the error is shown on the UI thread, with message
     * passed for both text arguments.
     */
    @Override
    public void errorCallBack(final String errorCode, final String message, final String data, final String tag) {
        if(userInfoRequestTag.equals(tag)){
            canSubmit = true;
        }
        runOnUiThread(new ErrorRunnable(this,
                betSitesRequestTag.equals(tag) ? betRequestTag : tag, errorCode, message, message));
    }

    final boolean hasEnoughGold(String balanceString,String goldBalance){
        boolean has = false;
        try{
            if(betAndGift.isGoldLottery()){
                // Cash balance counts 100 gold each: a balance of 1.5 with 50 gold gives 200,
                // enough for an amount of 180. Outside gold mode, or when parsing fails, the
                // result is false.
                double currentBalance = Double.valueOf(balanceString) * 100 + Double.valueOf(goldBalance);
                double expectGold = Double.valueOf(amount);
                if(currentBalance >= expectGold){
                    has = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return has;
    }

    /**
     * Shows the amount from the last fillBetRequest with the unit, for example "30金豆"; code 1000
     * closes this page on RESULT_OK.
     */
    final void goGoldCash(){
        Intent intent = new Intent(this, GoldOrderForCashActivity.class);
        intent.putExtra("orderAmount", amount + unit);
        intent.putExtra("isTurnZhuiHao", false);
        startActivityForResult(intent, 1000);

    }

    /**
     * 跳转到充值页面
     */
    final void goRecharge() {
        Intent intent = new Intent(this, RechargeActivity.class);
        // The shown amount is a double, so 30 becomes "30.0元"; with a coupon of 5 it becomes
        // "25.0元" and the coupon goes in its own extra.
        double realPayAmount = playPanel.getTotalAmount();
        if(DialogUtils.hasCoupon(betAndGift)){
            realPayAmount = realPayAmount - betAndGift.getArgument();
            intent.putExtra("couponAmount", betAndGift.getArgument() + unit);
        }
        intent.putExtra("orderAmount", realPayAmount + unit);
        intent.putExtra("isDirectionPay", true);
        intent.putExtra("turnDirection", "puTongBet");
        intent.putExtra("goldLottery", betAndGift.isGoldLottery()); //判断为金豆投注
        startActivityForResult(intent, 1000);
    }

    //获取投注的请求返回结果
    @Override
    public void errorCode_SUCCESS(BaseBean result, String tag) {
        try{
            // The account answer continues the submit flow through handleUserInfo.
            if(userInfoRequestTag.equals(tag)) {
                DialogUtils.dismissDialog(progressDialog);
                ReturnBean bean = (ReturnBean)result;
                handleUserInfo(bean);
            }else if(betRequestTag.equals(tag) || betSitesRequestTag.equals(tag)){
                    // A successful bet clears and resets the page, opens the success screen, drops
                    // the pojo and closes; the progress dialog is dismissed in either case.
                    if (result instanceof ReturnBean) {
                        ReturnBean container = (ReturnBean) result;
                        clearSelections();
                        resetPanel();
                        goBetSuccess(container);
                        // Setting it to null makes submitBetRequest and submitSitesBet do nothing
                        // if called before the page closes.
                        betAndGift = null;
                        finish();
                    }
                DialogUtils.dismissDialog(progressDialog);
                progressDialog = null;
                }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> obj, String tag){

    }

    @Override
    public void errorCode_ERROR(String result, String transfer, String message, String model) {
    }

    @Override
    public Context getContext(){
        return this;
    }

    /**
     * The chosen site string is submitted at once, without the account and balance checks of the
     * pay button.
     */
    @Override
    public void onSiteSelected(String sites){
        submitSitesBet(sites);
    }

    private void submitSitesBet(String sites){
        try {
            // The same guards as submitBetRequest, but no password is sent and the request uses
            // the site tag.
            if (canSubmit) {
                if(betAndGift != null) {
                    progressDialog = DialogUtils.showProgressDialog(mContext);
                    canSubmit = false;
                    fillBetRequest(false);
                    lotteryService.betAtSite(betAndGift, sites, betSitesRequestTag);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    ///////////////////////////
    ///////////////////////////投注站投注
    ///////////////////////////
    private String unit = "元";

    /**
     * Sites are offered only when the feature flag is on, the user is logged in and the bet is not
     * a lottery-money buy.
     */
    private void initLotterySites(){
        try {
            if(AppConstants.betSitesEnabled && userUtils.isLogin() && !betAndGift.isLotteryMoneyBuy()){
                String lotterybetssitelistString=shellRW.getPreferences("lotterybetsites").getString("lotterybetsiteslist", "");
                if(!TextUtils.isEmpty(lotterybetssitelistString)){
                    List<LotteryBetSitesBean> list=JsonUtils.parseList(lotterybetssitelistString, LotteryBetSitesBean.class);
                    // The icon is shown only for a non-empty list, while the click listener is
                    // attached whenever the stored string is not empty.
                    if(userUtils.isLogin() && list!=null && list.size()>0){
                        lotteryBetSitesView.setVisibility(View.VISIBLE);
                    }
                    lotteryBetSitesView.setOnClickListener(new BetSitesClickListener(this,list));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
