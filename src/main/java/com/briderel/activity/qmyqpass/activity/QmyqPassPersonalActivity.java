/*
 * Builds the user's personal-center screen: account balances, avatar, coupon badge, VIP and gift
 * banners, and a grouped list of features whose rows are configured by the server. onCreate fills
 * the list from a locally cached configuration, registers this activity as a listener on several
 * services, and asks for a fresh configuration. Each onResume reloads the stored user and, when
 * logged in, requests account data and the nickname check. The service callbacks pass their
 * results to a ResultDispatcher built on this activity, and errorCode_SUCCESS branches on the same
 * string tags to update the views. onDestroy removes the listeners that onCreate added.
 */
package com.briderel.activity.qmyqpass.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.briderel.activity.common.login.FindBackPasswordActivity;
import com.briderel.activity.common.login.RegisterActivityPhoneNumber;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.gold.GoldLottery;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.activity.qmyqpass.model.QmyqPassPersonalCenterManager;
import com.briderel.activity.usercenter.BonusIncreasedActivity;
import com.briderel.activity.usercenter.ExchangeActivity;
import com.briderel.activity.usercenter.MoneyDetailActivity;
import com.briderel.activity.usercenter.ZhuihaoQueryActivity;
import com.briderel.activity.usercenter.account.PersonAccountDetailActivity;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonImgAndTextPopWindow;
import com.briderel.component.CommonImgPopWindow;
import com.briderel.component.PersonalExpandListView;
import com.briderel.component.ScrollTextViewLayout;
import com.briderel.component.CommonPopWindow;
import com.briderel.constants.AppConstants;
import com.briderel.constants.FileConstants;
import com.briderel.controller.service.FreeLotteryGiftService;
import com.briderel.controller.service.MarketingService;
import com.briderel.controller.service.MyCouponService;
import com.briderel.controller.service.PersonalCenterConfigService;
import com.briderel.controller.service.QmcSystemService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.controller.service.UserConfigInfoService;
import com.briderel.model.BaseBean;
import com.briderel.model.MarketBean;
import com.briderel.model.PersonalCouponsBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.model.UserLevelBean;
import com.briderel.recharge.acitivity.BindUserInfoActivity;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.recharge.acitivity.WithdrawMoneyActivity;
import com.briderel.util.CutCircleImgUtils;
import com.briderel.util.DensityUtil;
import com.briderel.util.ClickStatUtils;
import com.briderel.util.FileUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.NetworkUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.SerializationUtils;
import com.briderel.util.StatisticsUtils;
import com.briderel.util.UserUtils;
import com.quanminjiandan.activity.RecommendMainActivity;
import com.umeng.analytics.MobclickAgent;

import adapter.PersonalFunctionAdapter;
import callback.AnalysisListCallback;
import callback.MarketMessageCallback;
import callback.PersonalConfigCallback;
import callback.UserCenterCallback;
import callback.UserConfigCallback;
import callback.FreeLotteryCallback;
import database.DbHelper;
import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import http.HttpCommonInterface;
import image.ImageCache;
import storage.ShellRW;
import toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * Serves as the click, group-click, error and result listener for its own views and for every
 * injected service it registers with, so one instance receives all of them.
 */
public class QmyqPassPersonalActivity extends RoboActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ErrorCallback, MarketMessageCallback, PersonalConfigCallback, UserCenterCallback, UserConfigCallback, AnalysisListCallback, FreeLotteryCallback {
    @InjectView(R.id.container)
    private RelativeLayout container; //主界面的根节点
    @InjectView(R.id.settingBtn)
    private Button settingBtn; //装载设置按钮
    @InjectView(R.id.personInfoBtn)
    private LinearLayout personInfoBtn;
    @InjectView(R.id.bottomTiShiLayout)
    private RelativeLayout bottomTiShiLayout; //底部提示消息栏
    @InjectView(R.id.view_top)
    private View viewTop;
    @InjectView(R.id.container_username)
    private RelativeLayout usernameContainer;
    @InjectView(R.id.userName)
    private TextView userName; //登录与注册
    @InjectView(R.id.user_head_image)
    private CutCircleImgUtils userHeadImage; //圆形头像组件
    @InjectView(R.id.personal_rank)
    private ImageView personalRank; //vip等级标识显示的位置
    @InjectView(R.id.text_account_cash_money)
    private TextView textAccountCashMoney; //支持提现的金额
    @InjectView(R.id.text_account_points_money)
    private TextView textAccountPointsMoney; //积分或者金豆的显示组件
    @InjectView(R.id.btn_recharge)
    private RelativeLayout btnRecharge; //充值按钮
    @InjectView(R.id.btn_withdrawals)
    private RelativeLayout btnWithdrawals; //提现按钮
    @InjectView(R.id.btn_coupon)
    private RelativeLayout btnCoupon; //金豆商城
    @InjectView(R.id.couponLayout)
    private RelativeLayout couponLayout; //优惠券显示
    @InjectView(R.id.coupon_sign)
    private TextView couponSign; //优惠券标识
    @InjectView(R.id.coupon_num)
    private TextView couponNum; //优惠券数量
    @InjectView(R.id.marketMessageText)
    private ScrollTextViewLayout marketMessageText; //公告
    @InjectView(R.id.personal_center_function_list)
    private PersonalExpandListView personalFunctionList; // 有二级菜单的列表
    @InjectView(R.id.sign_relative)
    private RelativeLayout signRelative;
    @InjectView(R.id.text_blank)
    private TextView textBlank; //点击效果区域
    @InjectView(R.id.textExchangeCashMoney)
    private TextView textExchangeCashMoney; //不支持提现的金额文本组件

    /** 免费赠送一注相关的控件 begin */
    @InjectView(R.id.lottery_gift_layout)
    private RelativeLayout lotteryGiftLayout; // 免费赠送一注父布局、
    @InjectView(R.id.lottery_gift_tips)
    private TextView lotteryGiftTips; // 免费赠送一注显示不同彩种的文本组件、
    @InjectView(R.id.receiveFreeLotteryBtn)
    private Button receiveFreeLotteryBtn; // 免费赠送一注的领取按钮、
    @InjectView(R.id.cancelButton)
    private ImageView cancelButton; // 免费赠送一注的关闭按钮、
    @InjectView(R.id.newUserTask)
    private ImageView newUserTask;
    @InjectView(R.id.userTopImage)
    private ImageView userTopImage;
    private String userLevel;

    /** 免费赠送一注相关的控件 end */
    private long lastBackPressTime;
    /**
     * Kept as a Context so the navigation code can pass it to Intent constructors and cast it back
     * to this activity for startActivityForResult.
     */
    Context context = this;
    @Inject
    private DbHelper dbhelper;// 数据库操作类
    @Inject
    private PersonalCenterConfigService personalCenterConfigService; // 个人中心配置信息获取Service
    @Inject
    private QmyqPassPersonalCenterManager personalCenterManger; // 个人中心辅助类
    @Inject
    private PersonalFunctionAdapter functionAdapter; //个人中心功能列表适配器
    @Inject
    private PublicMethod publicMethod;
    @Inject
    private UserBean userBean; //用户的相关信息
    @Inject
    HttpCommonInterface httpCommonInterfance;//通信接口
    @Inject
    private UserCenterService userCenterService;
    @Inject
    private UserConfigInfoService userConfigInfoService;
    @Inject
    private MyCouponService myCouponService; //优惠券
    @Inject
    private FreeLotteryGiftService freeLotteryGiftService; // 免费赠送一注服务

    @Inject
    private MarketingService marketingService; //营销服务
    @Inject
    private QmcActivityManager qmcActivityManager;
    @Inject
    protected ErrorHandler qmcErrorHandler;
    @Inject
    private QmcSystemService qmcSystemService;
    @Inject
    private UserUtils userUtils;//用户相关工具类
    /**
     * Set only when the market-message request tagged personCenterTag succeeds; while it is still
     * null, refreshUserInfo asks for the market message again.
     */
    private BaseBean baseBean;
    @Inject
    ShellRW shellRW;
    /**
     * Built on this activity; every service callback below hands its ReturnBean and tag to this
     * dispatcher, and errorCode_SUCCESS dispatches on the same tag strings.
     */
    private ResultDispatcher responseHandler = new ResultDispatcher(this);
    /**
     * Tags sent with service requests and compared when results return; a result whose tag matches
     * none of them is ignored.
     */
    private String personCenterTag = "personCenter";
    private String noLoginTag = "noLogin";
    private String personalConfigTag = "personalConfig";
    private String couponDisplay = ""; //新用户领取优惠券的标志
    private String couponNumValue = ""; //用户的优惠券数量
    private Bitmap headBitmap; //用户的头像
    private String hotLinePhone = "400-0000-000"; //热线电话
    /**
     * Absolute folder resolved from headPicFolder in updateUserView; applyUserAccount lists and
     * deletes files in it, so it is null until updateUserView has run with headPicFolder set.
     */
    private String headPicPath; //头像的同步路径
    private boolean enabled = true;

    /**
     * Statistics event codes indexed by feature position in recordFunctionClick; index 6 is never
     * looked up there, because that position picks one of two hotline events instead.
     */
    private String [] functionCodes = {"grzx_grxx","grzx_jjzz","grzx_xjjy","grzx_jbjj","grzx_wdssq","grzx_zxkf","grzx_kfrx"};

    //个人中心配置信息
    private String qmFeature;
    /**
     * Relative folder for cached avatars, "/userheadpic/<userno>/"; it stays null when no stored
     * user exists, which skips the avatar lookup in updateUserView.
     */
    private String headPicFolder;

    /**
     * Grouped feature rows from the center manager, handed to the adapter by bindFunctionAdapter;
     * replaced whenever loadCenterGroups runs.
     */
    private ArrayList<List<Map<String, Object>>> personalCenterGroups = new ArrayList<List<Map<String, Object>>>();
    protected View emptyView;

    private boolean flagVisible = false;

    // 用户信息请求的tag
    private String userInfoTag = "PersonalActivityUserInfo";

    /**
     * The adapter is attached to the list and the listeners are bound before loadLocalConfig
     * initializes the adapter and applies cached features. Services are registered before
     * requestPersonalConfig so its result can reach this activity. Any exception from these steps
     * is printed and the rest of the block is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qmyq_pass_personal);
        personalCenterList = personalCenterManger.getHomeItems();
        initFunctionList(); //初始化功能列表信息
        try {
            // 初始化数据
            loadLocalConfig();
            // 获取用户登录成功之后的相关信息
            userBean = userUtils.getUserBean();
            if (null != userBean) {
                // userno is converted with toString here, so a stored user without a number throws
                // and the remaining registration steps in this try block are skipped.
                headPicFolder = "/userheadpic/" + userBean.getUserno().toString() + "/";
            }

            // 将Activity压入栈
            qmcActivityManager.addActivity(this);
            // Each addListener here has a matching removeListener in onDestroy; a listener added
            // here without that removal would keep receiving callbacks after the screen is gone.
            marketingService.addListener(this);
            personalCenterConfigService.addListener(this);
            personalCenterConfigService.requestPersonalConfig(personalConfigTag);
            userCenterService.addListener(this);
            userCenterService.addErrorListener(this);
            userConfigInfoService.addListener(this);
            freeLotteryGiftService.addListener(this);
            freeLotteryGiftService.addErrorListener(this);
            // 判断是不是从通知栏点击的联系客服的通知
            handleUnicornIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot flag: it is cleared before the popup is shown, so the register-gift popup appears
     * on at most one resume per time the flag is set to true.
     */
    private void showRegisterGiftTips(){
        if (shellRW.getBoolean("addInfo", "registerGift", false)) {
            shellRW.putBoolean("addInfo", "registerGift", false);
            showRegisterGift(context.getResources().getString(R.string.personal_register_tips_title),
                    context.getResources().getString(R.string.personal_register_tips_explain));
        }
    }

    //读取本地的配置信息
    private void loadLocalConfig(){
        // Chooses the configuration source in this order: the serialized cache file, then the
        // older shared-preference key, then nothing. When the file exists the preference copy is
        // removed so it cannot be used later. Groups are loaded and bound to the adapter before
        // any feature list is applied to it.
        try {
            Object object = SerializationUtils.readObject(getFilesDir()
                    .toString() + "/serialization/" + FileConstants.personalCenterCacheFile);
            String str = "";
            if (null != object) {
                str = (String) object;
                // 本地缓存存在时删除sharedpreference中的旧配置
                if (shellRW.contains("addInfo", "personalCenterConfig")) {
                    shellRW.remove("addInfo", "personalCenterConfig");
                }
            } else {
                if (shellRW.contains("addInfo", "personalCenterConfig")) {
                    str = shellRW.getString("addInfo", "personalCenterConfig", "");
                } else {
                    str = "";
                }
            }

            //加载业务字段的描述信息
            loadCenterGroups();

            //绑定适配器
            bindFunctionAdapter();

            // With no cached configuration the adapter keeps only the grouped defaults until the
            // server configuration arrives in onPersonalConfigResult.
            if (!TextUtils.isEmpty(str)) {
                loadFunctionList(str);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 屏幕适配
     */

    private void adjustTopLayout(){
        // Sets the user header container to 191 dp, converted to pixels for the current screen
        // density by DensityUtil.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)usernameContainer.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(191, context);
        usernameContainer.setLayoutParams(layoutParams);
    }


    /**
     * 加载个人中心相关的业务配置字段
     */
    public void loadCenterGroups() {
        // Replaces the group list reference; bindFunctionAdapter must run afterwards for the
        // adapter to see the new groups.
        personalCenterGroups = personalCenterManger.getGroupedItems();
    }

    /**
     * 解析个人中心相关的业务配置信息，并将其保存到相应的列表当中
     * str json格式的个人中心相关的业务配置信息
     */
    private void loadFunctionList(String str) {
        try {
            // Parses the JSON configuration into feature rows and gives them to the adapter; a
            // parse failure is printed and leaves the adapter's previous features untouched.
            List<Map<String, Object>> personalCenterFeatureList = personalCenterManger.parseUserCenterConfig(str);
            functionAdapter.setFeatureList(personalCenterFeatureList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绑定业务功能列表相关的适配器
    public void bindFunctionAdapter() {
        // 增加二级菜单的适配器
        functionAdapter.init(context, personalCenterGroups, publicMethod, userUtils);
    }


    /**
     * setIntent is called first so that handleUnicornIntent, which reads getIntent, sees the
     * extras of the new launch rather than the original one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        handleUnicornIntent();
    }

    /**
     * Marks the user as having recharged once either displayed balance is non-zero, for example
     * "12.50" cash and "0.00" exchange. The flag is only ever set to true here, so once set it is
     * never checked again. It parses the text views, so while they show "--" the parse throws and
     * the exception is printed.
     */
    private void syncRechargeFlag() {
        try {
            if (!shellRW.getBoolean("addInfo", "isRecharge", false)) {
                Double drawBalance = Double.valueOf(textAccountCashMoney.getText().toString());
                Double exchangeBalance = Double.valueOf(textExchangeCashMoney.getText().toString());
                if (drawBalance != 0 || exchangeBalance != 0) {
                    shellRW.putBoolean("addInfo", "isRecharge", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are reset to placeholders first and then filled from the stored user; the market
     * message is requested only while no personCenterTag result has arrived.
     */
    private void refreshUserInfo() {
        resetAccountViews();
        updateUserView();
        if (baseBean == null) {
            onNoUserInfo();
        }
    }

    /**
     * Shows "--" until fresh account data arrives and hides both coupon badges. It also recycles
     * the current avatar bitmap, which updateUserView may then replace.
     */
    private void resetAccountViews() {
        textAccountCashMoney.setText("--");
        textAccountPointsMoney.setText("--");
        textExchangeCashMoney.setText("--");
        couponNum.setVisibility(View.GONE);
        couponSign.setVisibility(View.GONE);
        if (headBitmap != null) {
            headBitmap.recycle();
        }
    }

    /**
     * Requests the market message with personCenterTag; onPersonCenterResult routes the reply and
     * errorCode_SUCCESS stores it in baseBean.
     */
    private void onNoUserInfo() {
        marketingService.queryMarketMessage(personCenterTag, "1");
    }

    private void onPersonalExtra() {

    }


    //根据用户登录或者注册的状态更新主界面的相关信息及功能列表的状态信息
    private void updateUserView() {
        // Logged-out users get a clickable login prompt and the default avatar; logged-in users
        // get their nickname, or the user name when the nickname is empty, and a name view that is
        // no longer clickable.
        if (!userUtils.isLogin()) {
            userName.setText("登录/注册");
            userName.setOnClickListener(this);
            userHeadImage.setImageResource(R.drawable.head_portrait);
        } else {
            if (userBean != null && !"".equals(userBean)) {
                userName.setClickable(false);
                if (TextUtils.isEmpty(userBean.getUserAccountBean().getNickName())) {
                    userName.setText(userBean.getUserName());
                } else {
                    userName.setText(userBean.getUserAccountBean().getNickName());
                }

                if (functionAdapter != null) {
                    // The bind-phone row in the feature list is shown only while the account has
                    // no mobile id.
                    if (userBean == null || userBean.getUserAccountBean() == null ||
                            TextUtils.isEmpty(userBean.getUserAccountBean().getMobileId())) {
                        functionAdapter.setBindPhoneVisible(true);
                    } else {
                        functionAdapter.setBindPhoneVisible(false);
                    }
                    functionAdapter.notifyDataSetChanged();
                }

                // The avatar is read from the first file name listed in the user's folder. It is
                // shown only when a bitmap was loaded and the account still has a head picture
                // value; otherwise the default image is used.
                if (headPicFolder != null) {
                    headPicPath = FileUtils.getPath(this, headPicFolder);
                    String[] fileNames = FileUtils.listFileNames(headPicPath);
                    String picName = "";
                    if (fileNames != null && fileNames.length > 0) {
                        picName = fileNames[0];
                        //开始在读取用户的头像
                        headBitmap = ImageCache.getInstance().getBitmap(headPicPath + picName);
                    }
                    try {
                        if (headBitmap != null && fileNames != null && fileNames.length > 0 && !TextUtils.isEmpty(userBean.getUserAccountBean().getHeadpic())) {
                            userHeadImage.setImageBitmap(headBitmap);
                        } else {
                            userHeadImage.setImageResource(R.drawable.head_portrait);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * function: 初始化系统中自带的相关业务功能列表
     */
    private List<Map<String, Object>> personalCenterList;

    /**
     * Attaches the adapter to the expandable list before any data is set; the adapter's data comes
     * later from loadLocalConfig.
     */
    private void initFunctionList() {
        functionAdapter.setHotLinePhone(hotLinePhone); //设置热线的电话号码
        personalFunctionList.setAdapter(functionAdapter);
        if (!userUtils.isLogin()) {

        }
        bindClickListeners();
    }

    /**
     * Registers this activity for every tappable control here; the user name view is registered
     * separately in updateUserView, and only while logged out.
     */
    private void bindClickListeners() {
        btnRecharge.setOnClickListener(this);
        btnWithdrawals.setOnClickListener(this);
        personInfoBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        personalFunctionList.setOnGroupClickListener(this);
        couponLayout.setOnClickListener(this); //优惠券的事件处理
        btnCoupon.setOnClickListener(this);
        personalRank.setOnClickListener(this);
        signRelative.setOnClickListener(this);
        textBlank.setOnClickListener(this);
        userHeadImage.setOnClickListener(this);
        receiveFreeLotteryBtn.setOnClickListener(this); // 领彩种礼包
        cancelButton.setOnClickListener(this);
        newUserTask.setOnClickListener(this);
    }

    private void onLoggedInExtra() {

    }



    //向服务器请求用户信息
    private void requestUserInfo() {
        // Sends the user number with userInfoTag; the reply ends in applyUserAccount through
        // errorCode_SUCCESS. It sends nothing when no user is stored.
        if (userBean != null) {
            userCenterService.requestUserInfo(userBean.getUserno(), userInfoTag);
        }
    }


    /**
     * Each balance falls back to "0.00" when its value is empty, so after this runs the text views
     * hold values that syncRechargeFlag can parse. A null account bean throws here and is printed,
     * leaving the "--" placeholders.
     */
    private void showAccountBalances() {
        try {
            if (userBean != null) {
                if (!TextUtils.isEmpty(userBean.getUserAccountBean().getDrawBalance())) {
                    // 可提现的金额
                    textAccountCashMoney.setText(userBean.getUserAccountBean().getDrawBalance());
                } else {
                    textAccountCashMoney.setText("0.00");
                }

                if (!TextUtils.isEmpty(userBean.getUserAccountBean().getNoDrawBalance())) {
                    // 不可提现的金额
                    textExchangeCashMoney.setText(userBean.getUserAccountBean().getNoDrawBalance());
                } else {
                    textExchangeCashMoney.setText("0.00");
                }

                if (!TextUtils.isEmpty(userBean.getUserAccountBean().getGoldBalance())) {
                    // 金币以及积分金额的显示
                    textAccountPointsMoney.setText(userBean.getUserAccountBean().getGoldBalance());
                } else {
                    textAccountPointsMoney.setText("0.00");
                }
                // Refreshes the name, avatar and bind-phone row from the same userBean whose
                // balances were just shown.
                updateUserView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     function: 执行充值相关的操作
    **/
        private void openRecharge () {
            // Opens the recharge screen with no extras and no login check.
            startActivity(new Intent(this, RechargeActivity.class));
        }

    /**
     function: 执行提现相关的操作
    **/
        private void openWithdraw () {
            // Reloads the user from storage. Users with incomplete bank details are sent to
            // BindUserInfoActivity with isWithdraw set, and all others go straight to withdrawal.
            // Nothing happens when no user or account is stored.
            userBean = userUtils.getUserBean();
            if (userBean != null && userBean.getUserAccountBean() != null) {
                if (hasIncompleteBankInfo(userBean)) {
                    ToastUtils.showResToast(this, R.string.bind_bank_first);
                    Intent intent = new Intent(this, BindUserInfoActivity.class);
                    intent.putExtra("isWithdraw", true);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, WithdrawMoneyActivity.class));
                }
            }
        }

    /**
     * 检查用户是否填写了银行卡相关的信息
     */
    private boolean hasIncompleteBankInfo(UserBean userBean) {
        // Returns true when any one of bank name, bank number, holder name or certificate id is
        // null or the empty string; all four must be filled for withdrawal.
        return userBean.getUserAccountBean().getBankName() == null
                || "".equals(userBean.getUserAccountBean().getBankName())
                || userBean.getUserAccountBean().getBankNo() == null
                || "".equals(userBean.getUserAccountBean().getBankNo())
                || userBean.getUserAccountBean().getName() == null
                || "".equals(userBean.getUserAccountBean().getName())
                || userBean.getUserAccountBean().getCertId() == null
                || "".equals(userBean.getUserAccountBean().getCertId());
    }

    /**
     * A logged-out user is sent to login with request code 1008; onActivityResult calls this
     * method again on success, and the second pass opens the sign-in web page because the user is
     * now logged in.
     */
    private void openLoginOrLink() {
        Intent intent = new Intent();
        if (!userUtils.isLogin()) {
            intent = new Intent(context, UserLoginActivity.class);
            ((QmyqPassPersonalActivity) context).startActivityForResult(intent, 1008);
        } else {
            intent = new Intent(context, ActionDetailActivity.class);
            intent.putExtra("linkUrl", AppConstants.signUrl);
            startActivity(intent);
        }
    }

    private void openUserInfoCenter() {
        Intent intent = new Intent(this, QmyqPassPersonalCenterActivity.class);
        startActivity(intent);
    }

    private void openSettings() {
        startActivity(new Intent(this, QmyqPassSettingActivity.class));
    }

    /**
     * Routes taps by view id. Most cases open another screen and record a statistics event after
     * starting it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settingBtn:
                openSettings();
                StatisticsUtils.onEvent(context,"grzx_xtsz");
                break;
            case R.id.btn_register:
                openRegister();
                break;
            // Both gift buttons hide the banner at once and then send the gift request, "1" to
            // decline and "2" to accept, each with its own tag that errorCallBack and
            // errorCode_SUCCESS check.
            case R.id.cancelButton:
                setGiftLayoutVisible(false);
                sendGiftRequest("1", "cancelRequest");
                break;
            case R.id.couponLayout:
                openCouponPage();
                StatisticsUtils.onEvent(context,"grzx_yhq");
                break;
            case R.id.newUserTask:
                openNewUserTask();
                break;
            case R.id.userName:
            case R.id.btn_login:
                openLoginPage();
                break;
            // The avatar and the blank area act alike: login when logged out, the user information
            // center when logged in.
            case R.id.user_head_image:
            case R.id.text_blank:
                if (!userUtils.isLogin()) {
                    openLoginPage();
                } else {
                    openUserInfoCenter();
                    StatisticsUtils.onEvent(context,"grzx_yhsj");
                }
                break;
            case R.id.personal_rank:
                Intent vipIntent = new Intent(context, ActionDetailActivity.class);
                vipIntent.putExtra("linkUrl", AppConstants.vipSystemUrl);
                context.startActivity(vipIntent);
                ClickStatUtils.onEvent(context, "Yh_tixi");
                break;
            case R.id.btn_recharge:
                openRecharge();
                StatisticsUtils.onEvent(context,"grzx_cz");
                break;
            // Unlike the recharge button, withdrawal checks login first, and the login screen is
            // started without a result code, so the user must tap withdraw again afterwards.
            case R.id.btn_withdrawals:
                if (!userUtils.isLogin()) {
                    Intent loginIntent = new Intent(this, UserLoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    openWithdraw();
                    StatisticsUtils.onEvent(context,"grzx_tk");
                }
                break;
            case R.id.btn_coupon:
                //金豆商城
                openGoldMall();
                break;
            case R.id.receiveFreeLotteryBtn:
                setGiftLayoutVisible(false);
                sendGiftRequest("2", "receiveRequest");
                break;
            case R.id.textFindBackPssword:
                openFindPassword();
                break;
            case R.id.sign_relative:
                openLoginOrLink();
                break;
            default:
                break;
        }
    }

        /**
         * Opens the new-user task page in the web detail screen; the icon is only visible when
         * showVipLevel finds the new-user flag set.
         */
        private void openNewUserTask() {
            Intent intent = new Intent(this, ActionDetailActivity.class);
            intent.putExtra("linkUrl", AppConstants.newUserTaskUrl);
            startActivity(intent);
        }

    // 设置免费赠送一注信息的布局展示
    private void setGiftLayoutVisible(boolean isVisible) {
        // Builds an HTML string from four colored spans: the connecting words use the first color
        // at 28px and the two game names use the second color at 30px. Html.fromHtml then renders
        // it into the tips view.
        if (isVisible) {
            String temp = "";
            String typeSymbol = "#704c27";
            String fontSize = "28px";
            String typeSymbol1 = "#ff5000";
            String fontSize1 = "30px";
            String strTemp1 = "免费赠送您1注";
            temp = PublicMethod.getColorText(strTemp1, typeSymbol, fontSize);
            String strTemp2 = "双色球";
            temp = temp + PublicMethod.getColorText(strTemp2, typeSymbol1, fontSize1);
            String strTemp3 = "或";
            temp = temp + PublicMethod.getColorText(strTemp3, typeSymbol, fontSize);
            String strTemp4 = "大乐透";
            temp = temp + PublicMethod.getColorText(strTemp4, typeSymbol1, fontSize1);

            lotteryGiftTips.setText(Html.fromHtml(temp));
            lotteryGiftLayout.setVisibility(View.VISIBLE);
        } else {
            lotteryGiftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used for logged-out users so that birthday and new-user icons from an earlier session are
     * not left on screen.
     */
    private void hideBirthdayAndNewUser(){
        userTopImage.setVisibility(View.GONE);
        newUserTask.setVisibility(View.GONE);
    }

    /**
     * Requires a non-null userBean. When display is "0" the sign is hidden and the count is hidden
     * only if the stored count is empty or "0"; for any other display value the count is hidden.
     * The coupon memo goes to the adapter whenever coupon data exists.
     */
    private void updateCouponView() {
        PersonalCouponsBean couponsBean = null;
        if (userBean.getUserAccountBean() != null) {
            couponsBean = userBean.getUserAccountBean().getCoupons();
        }

        if (couponsBean != null) {
            couponDisplay = couponsBean.getDisplay();
            String memo = couponsBean.getMemo();
            if (functionAdapter != null) {
                functionAdapter.setCouponMemo(memo);
                functionAdapter.notifyDataSetChanged();
            }

            try {
                // couponDisplay stays set after this method and is passed on as the couponSign
                // extra when the coupon page opens.
                if ("0".equals(couponDisplay)) {
                    couponSign.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(couponNumValue) || "0".equals(couponNumValue)) {
                        couponNum.setVisibility(View.GONE);
                    }
                } else {
                    couponNum.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

       /**
        * Hides the coupon entry area entirely.
        */
       private void hideCouponLayout() {
            couponLayout.setVisibility(View.GONE);
        }

        /**
         * Opens the gold-bean mall in the web detail screen with a fixed title; the feature-list
         * code "golden_bean_mall" opens the same page.
         */
        private void openGoldMall () {
            Intent intent = new Intent(context, ActionDetailActivity.class);
            intent.putExtra("linkUrl", AppConstants.goldMallUrl);
            intent.putExtra("actionTitle","金豆商城");
            startActivity(intent);
        }

        //跳转到优惠卷组件
        public void openCouponPage () {
            // The current couponDisplay value is passed along so the coupon page receives the same
            // display flag that updateCouponView used.
            Intent intent = new Intent(this, ActionDetailActivity.class);
            intent.putExtra("linkUrl", AppConstants.couponUrl);
            intent.putExtra("actionTitle","我的优惠券");
            intent.putExtra("couponSign", couponDisplay);
            startActivity(intent);
            ClickStatUtils.onEvent(this, "My_c");
        }

    /**
     * Result from the user center service; the tag passes through unchanged, so userInfoTag
     * results reach applyUserAccount.
     */
    @Override
    public void updatePersonalInfo(ReturnBean rb, String methodName) {
        responseHandler.dispatch(rb, methodName, "single");
    }

    /**
     * Replaces the stored account with the parsed one, saves it, and then updates the coupon badge
     * and the avatar. The balances and recharge flag are refreshed after the try block, so they
     * run even when parsing or image handling throws.
     */
    private void applyUserAccount(ReturnBean rb) {
        try {
            UserAccountBean tempUserAccountBean = JsonUtils.parseObject(rb.getResult(), UserAccountBean.class);
            userBean.setUserAccountBean(tempUserAccountBean);
            userUtils.saveUserBean(userBean);
            updateCouponView();

            publicMethod.setUserBean(userBean);
            // 更新头像
            if (!TextUtils.isEmpty(userBean.getUserAccountBean().getHeadpic())) {
                // A non-empty head picture value is loaded by the system service into the avatar
                // view, using the per-user folder as its cache location.
                qmcSystemService.loadHeadImage(userHeadImage, headPicFolder, userBean.getUserAccountBean().getHeadpic(), context);
            } else {
                // 如果获取的字符串为空则清空本地的头像文件
                String[] fileNames = FileUtils.listFileNames(headPicPath);
                String picName = "";
                // An empty head picture value means the account has no avatar, so the first cached
                // file in the folder is deleted and the default image is set as the background.
                if (fileNames != null && fileNames.length > 0) {
                    picName = fileNames[0];
                    FileUtils.deleteFile(headPicPath + picName);
                }
                userHeadImage.setBackgroundResource(R.drawable.head_portrait);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The balances must be written before syncRechargeFlag, because that method parses the
        // text just shown.
        showAccountBalances();
        syncRechargeFlag();
    }

       private void onHotLineResponse (ReturnBean returnBean) {
        }

        /**
         * Saves the service-time setting to timeSet.bin; callHotline prefers this file over the
         * preference value, so a new setting applies on the next hotline tap.
         */
        private void saveTimeSet (ReturnBean returnBean){
            String value = JsonUtils.getValue("value", returnBean.getResult());
            if (value != null) {
                SerializationUtils.saveObject(value, getFilesDir().toString() + "/serialization/", "timeSet.bin");
            }
        }

    /**
     * 3秒内再次按返回键则退出应用，否则先关闭正在显示的弹框或提示再按一次退出
     **/
    @Override
    public void onBackPressed() {
        // Two presses within 3000 ms exit the app. For example, a toast at t=10000 sets
        // lastBackPressTime; a press at 12500 exits because 13000 > 12500, while a press at 13500
        // shows the toast again.
        try {
            if ((lastBackPressTime + 3 * 1000) > System.currentTimeMillis()) {
                qmcActivityManager.exitApp();
                super.onBackPressed();
            } else {
                try {
                    // When any popup is open, the first press closes all three popups, records the
                    // message state as "1" and returns without updating the timestamp, so exiting
                    // still takes two more presses.
                    if (commonPopWindow.isShowing() || commonImgPopWindow.isShowing() || commonImgAndTextPopWindow.isShowing()) {
                        commonPopWindow.dismiss();
                        commonImgPopWindow.dismiss();
                        commonImgAndTextPopWindow.dismiss();
                        shellRW.putString("popInfoState", "userCenterMsgState", "1");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showResToast(this, R.string.exit_app);
                // The timestamp is taken only after the toast, starting the 3 second window for
                // the next press.
                lastBackPressTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only an errorCode of "0000" is handled. The qmFeature value is cached to the same file
     * loadLocalConfig reads first, so the next launch starts from it even when this result's tag
     * is not the configuration tag.
     */
    @Override
    public void onPersonalConfigResult(ReturnBean returnBean, String methodName) {
        try {
            if ("0000".equals(returnBean.getErrorCode())) {
                qmFeature = JsonUtils.getValue("qmFeature", returnBean.getResult());
                SerializationUtils.saveObject(qmFeature, getFilesDir().toString() + "/serialization/", FileConstants.personalCenterCacheFile);
                if (personalConfigTag.equals(methodName)) {
                    responseHandler.dispatch(returnBean, methodName, "single");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every return to the screen. The user is reloaded from storage because login,
     * logout or account changes may have happened on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            showRegisterGiftTips();
            // The folder is rebuilt because the logged-in user may have changed since onCreate.
            userBean = userUtils.getUserBean();
            if (null != userBean) {
                headPicFolder = "/userheadpic/" + userBean.getUserno() + "/";
            }
            refreshUserInfo();
            // Logged-in users get fresh account data and the nickname check. Logged-out users get
            // the gift banner, the birthday and new-user icons and the adapter's account rows
            // cleared.
            if (userUtils.isLogin()) {
                requestUserInfo();
                onLoggedInExtra();
                requestNickName();
            } else {
                setGiftLayoutVisible(false);
                hideBirthdayAndNewUser();
                resetFunctionAdapter();
            }
            // Clears the flag that openLoginPage sets before opening login, so it stays true only
            // while the login screen it opened is in front.
            shellRW.putBoolean("formatSetting", "formatSettingShowFlag", false);
            MobclickAgent.onResume(this);
            StatisticsUtils.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the bind-phone row and clears the coupon memo so a logged-out list shows no
     * account-specific entries.
     */
    private void resetFunctionAdapter() {
        if (functionAdapter != null) {
            functionAdapter.setBindPhoneVisible(false);
            functionAdapter.setCouponMemo("");
            functionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatisticsUtils.onPause(this);
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The index refers to the adapter's grouped data, whose group row it opens. Returning true
        // consumes the click, so the group never expands or collapses here.
        openPersonalFunction((String) ((Map) functionAdapter.getGroup(groupPosition)).get("personalCenterJump"),
                (String) ((Map) functionAdapter.getGroup(groupPosition)).get("personalCenterLink"));
        return true;
    }

    /**
     * Position 6 records the VIP hotline event when the stored isVip flag is "1" and the normal
     * hotline event otherwise; any other position is looked up in functionCodes, so it must be
     * from 0 to 5.
     */
    private void recordFunctionClick(int posion){
        if(posion == 6){
            if("1".equals( shellRW.getString("addInfo","isVip",""))){
                StatisticsUtils.onEvent(this,"grzx_viprx");
            }else {
                StatisticsUtils.onEvent(this,"grzx_kfrx");
            }
        }else {
            StatisticsUtils.onEvent(this, functionCodes[posion]);
        }
    }

    // 拨打热线电话，不在可拨打时间段内时弹框提示客服工作时间
    public void callHotline() {
        // Reads the setting in the form "HH:mm-HH:mm/message", from the serialized file, then the
        // preference, then a built-in default. If the current time is inside the range a notice
        // popup is shown, otherwise the dialer opens. A refresh of the setting is requested either
        // way.
        try {
            Object object = SerializationUtils.readObject(getFilesDir().toString() + "/serialization/timeSet.bin");
            String str;
            if (null != object) {
                str = (String) object;
                // 本地缓存存在时删除sharedpreference中的timeSet数据
                if (shellRW.contains("addInfo", "timeSet")) {
                    shellRW.remove("addInfo", "timeSet");
                }
            } else {
                if (shellRW.contains("addInfo", "timeSet")) {
                    str = shellRW.getString("addInfo", "timeSet", "00:00-08:00/客服工作时间为：8：00-次日2：00");
                } else {
                    str = "00:00-08:00/客服工作时间为：8：00-次日2：00";
                }
            }

            String[] timeSetArr;
            // Splitting on "/" yields the time range in element 0; the message is appended to the
            // notice only when exactly two parts exist.
            timeSetArr = str.split("/");

            // The dialer opens only when isOutOfServiceHours returns true, which happens when the
            // current time is not strictly inside the stored range.
            if (isOutOfServiceHours(timeSetArr[0])) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotLinePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                showCommonPopup("温馨提示", timeSetArr.length != 2 ? context.getResources().getString(R.string.hot_line_statement) :
                                timeSetArr[1] + context.getResources().getString(R.string.hot_line_statement),
                        "我知道了", false
                );
            }
            //更新工作时间
            userConfigInfoService.requestPhoneTimeSet("phoneTimeSetRequest");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * Compares zero-padded "HH:mm" strings lexically. With range "00:00-08:00", 03:15 lies
         * inside and returns false, while 09:30 and exactly 00:00 return true. A range with no "-"
         * throws on workTime[1] and returns false.
         */
        private Boolean isOutOfServiceHours (String workTimeStr){
            Boolean isOutOfServiceTime = false;
            try {
                String[] workTime = workTimeStr.split("-");
                String start = workTime[0];
                String end = workTime[1];
                // The pattern uses the default locale; the comparison relies on two-digit hours
                // and minutes.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                String dateString = formatter.format(new Date()).toString();
                int compareTo1 = dateString.compareTo(start);
                int compareTo2 = dateString.compareTo(end);
                if (compareTo1 > 0 && compareTo2 < 0) {
                    isOutOfServiceTime = false;
                } else {
                    isOutOfServiceTime = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isOutOfServiceTime;
        }

        // 注册礼包弹框提示
        private void showRegisterGift (String title, String content){
            // Shows a two-button popup with a close icon. Clicks go to a PersonalDialogListener
            // created for this activity.
            commonPopWindow.setContent(title, content);
            commonPopWindow.setCloseVisible(true);
            commonPopWindow.show(container);
            commonPopWindow.setTwoButtonMode(true);
            commonPopWindow.setConfirmText("查看礼包");
            commonPopWindow.setCancelText("返回首页");
            commonPopWindow.setOnPopClickListener(new PersonalDialogListener(this));
        }

        /**
         * Reuses the same injected popup as the register gift, so it sets its own close
         * visibility, content and listener each time it is shown.
         */
        private void showCommonPopup (String title, String content, String buttonText,boolean showCloseButton){
            // 热线客服弹出框显示
            commonPopWindow.setCloseVisible(showCloseButton);
            commonPopWindow.setContent(title, content);
            commonPopWindow.show(container);
            commonPopWindow.setConfirmText(buttonText);
            commonPopWindow.setOnPopClickListener(new PersonalEmptyDialogListener(this));
        }

        /**
         * Passes the result on only when it carries the hotline tag; errorCode_SUCCESS then calls
         * onHotLineResponse.
         */
        @Override
        public void onHotLineResult (ReturnBean returnBean, String methodName){
            if ("hotLineRequest".equals(methodName)) {
                responseHandler.dispatch(returnBean, methodName, "single");
            }
        }

        @Override
        public void onPhoneTimeSetResult (ReturnBean returnBean, String methodName){
            if ("phoneTimeSetRequest".equals(methodName)) {
                responseHandler.dispatch(returnBean, methodName, "single");
            }
        }

        @Override
        public void onNickNameResult (ReturnBean returnBean, String methodName){
            if ("nickNameRequest".equals(methodName)) {
                responseHandler.dispatch(returnBean, methodName, "single");
            }
        }


        @Override
        public void onUserLevelResult (ReturnBean returnBean, String methodName){
            if ("userLevelRequest".equals(methodName)) {
                responseHandler.dispatch(returnBean, methodName, "single");
            }
        }

        /**
         * -1 is Activity.RESULT_OK. Request code 1008 comes from openLoginOrLink; the codes 102,
         * 103, 204, 302 and 502 come from openPersonalFunction and are passed to the adapter as
         * strings.
         */
        @Override
        protected void onActivityResult ( int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);

            if (-1 == resultCode) {
                if (1008 == requestCode) {
                    openLoginOrLink();
                }else {
                    functionAdapter.onLoginResult(String.valueOf(requestCode));
                }
            }
        }

        /**
         * Only lists tagged noLoginTag are passed on, and they go through dispatchList with an
         * empty method name.
         */
        @Override
        public void onMarketList (List <MarketBean> marketBeans, String methodName){
            if (noLoginTag.equals(methodName)) {
                responseHandler.dispatchList(marketBeans, "", "list");
            }
        }

        @Override
        public void onPersonCenterResult (ReturnBean returnBean, String methodName){
            if (personCenterTag.equals(methodName)) {
                responseHandler.dispatch(returnBean, methodName, "single");
            }
        }

        /**
         * Single-result success entry point, branching on the request tag. Any exception in a
         * handler is printed, and the later branches are not reached for that result.
         */
        @Override
        public void errorCode_SUCCESS (BaseBean baseBean, String methodName){
            try {
                if (personCenterTag.equals(methodName)) {
                    // Storing the bean here stops refreshUserInfo from requesting the market
                    // message again on later resumes.
                    this.baseBean = baseBean;
                    showMarketMessage(baseBean);
                } else if (personalConfigTag.equals(methodName)) {
                    // Applies the configuration cached by onPersonalConfigResult; an empty value
                    // rebinds the adapter with only the grouped defaults.
                    if (!TextUtils.isEmpty(qmFeature)) {
                        loadFunctionList(qmFeature);
                    } else {
                        bindFunctionAdapter();
                    }
                } else if (userInfoTag.equals(methodName)) {
                    // The generic bean is cast back to ReturnBean because the user info callback
                    // dispatched a ReturnBean.
                    applyUserAccount((ReturnBean) baseBean);
                    onUserInfoReady();
                } else if ("hotLineRequest".equals(methodName)) {
                    onHotLineResponse((ReturnBean) baseBean);
                } else if ("phoneTimeSetRequest".equals(methodName)) {
                    saveTimeSet((ReturnBean) baseBean);
                } else if ("nickNameRequest".equals(methodName)) {
                    handleNickNameResult((ReturnBean) baseBean);
                } else if ("userLevelRequest".equals(methodName)) {
                    // 用户等级的结果不做处理
                } else if ("giftQueryReq".equals(methodName)) {
                    handleGiftQuery((ReturnBean) baseBean);
                } else if ("receiveRequest".equals(methodName)) {
                    ToastUtils.showToast(this, "领取成功，可在购彩记录查询！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Shows the gift banner only when the query returns "0000"; any other code hides it.
         */
        private void handleGiftQuery (ReturnBean returnBean){
            if ("0000".equals(returnBean.getErrorCode())) {
                setGiftLayoutVisible(true);
            } else {
                setGiftLayoutVisible(false);
            }
        }

        private void onUserInfoReady () {

        }

        @Override
        public void errorCode_ERROR (String errorCode, String method, String exception, String fromURL){

        }

        private void sendGiftRequest (String isReceive, String method){

        }

        @Override
        public void errorCode_SUCCESS (List < BaseBean > baseBeanList, String methodName){
        }

        @Override
        public Context getContext () {
            return this;
        }

        /**
         * Lets PublicMethod fill the scrolling text from the bean, sets the analysis tag for that
         * view, and reveals the bottom tips bar.
         */
        private void showMarketMessage (BaseBean baseBean){
            publicMethod.showMarketMessage(baseBean, marketMessageText);
            marketMessageText.setQmcAnalyseString("grzx_gdt");
            bottomTiShiLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Undoes the registrations from onCreate and releases the user center and free gift
         * services. The activity is also removed from the manager stack that exitApp works on.
         */
        @Override
        protected void onDestroy () {
            super.onDestroy();
            marketingService.removeListener(this);
            userCenterService.removeListener(this);
            userCenterService.release();
            userConfigInfoService.removeListener(this);
            personalCenterConfigService.removeListener(this);
            freeLotteryGiftService.removeListener(this);
            freeLotteryGiftService.release();
            qmcActivityManager.removeActivity(this);
        }

    /**
     * The flag is set before login opens so the login flow can tell it came from the personal
     * center; onResume clears it again.
     */
    private void openLoginPage() {
        // 设置打开登录的时候，表示从个人中心跳到登录界面
        shellRW.putBoolean("formatSetting", "formatSettingShowFlag", true);
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }


    /**
     * Opens phone-number registration.
     */
    public void openRegister() {
        Intent intent = new Intent(this, RegisterActivityPhoneNumber.class);
        startActivity(intent);
    }

    /**
     * Opens the find-password screen.
     */
    public void openFindPassword() {
        Intent intent = new Intent(this, FindBackPasswordActivity.class);
        startActivity(intent);
    }


    /**
     * Errors from gift queries and gift cancels are dropped silently. All other errors go to the
     * shared handler after it is pointed at this activity.
     */
    @Override
    public void errorCallBack(String returnCode, String fromURL, String errorMSG,
                              String methodName) {
        try{
            if(!"giftQueryReq".equals(methodName) && !"cancelRequest".equals(methodName)){
                qmcErrorHandler.setContext(this);
                qmcErrorHandler.handleError(returnCode, fromURL, errorMSG,methodName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUnicornIntent () {
        // A launch from a customer-service notification carries this extra. The intent is replaced
        // with an empty one after opening chat, so later calls do not find the extra and open chat
        // again.
        if(getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            openCustomerService(this, null, null, null);
            setIntent(new Intent());
        }
    }

    /**
     * 根据url，title，以及商品的ProductDetail打开咨询会话窗口
     *
     * @param context           上下文
     * @param url               咨询页url，如果和商品咨询相关的话，即为商品对应的url
     * @param title             咨询页title，如果和商品咨询相关的话，即为商品对应的title
     * @param productDetail     商品详情，如果和商品相关的话，即为商品对象
     */
    public static void openCustomerService(Context context, String url, String title, ProductDetail productDetail) {
        // Static so other screens can call it. When the service is unavailable, a dialog shows a
        // network message if offline and a binding message otherwise; when available, chat opens
        // with a source built from the url and title and the given product detail attached.
        if (!Unicorn.isServiceAvailable()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            if (!NetworkUtils.isNetworkAvailable(context)) {
                // 无网络状态下：AlertDialog弹出框
                builder.setMessage("网络状况不佳，请重试。");
                builder.setPositiveButton("确定", null);
            } else {
                builder.setMessage("未成功绑定 AppKey 无法联系客服");
                builder.setPositiveButton("确定", null);
            }
            builder.show();
        } else {
            ConsultSource consultSource = new ConsultSource(url, title, null);
            consultSource.productDetail = productDetail;
            // The chat window title is the app name followed by the word for customer service.
            Unicorn.openServiceActivity(context, context.getResources().getString(R.string.app_name) + "客服", consultSource);
        }
    }

    /**
     * Reports whether today is Tuesday by the device clock.
     */
    public boolean isTuesday() {
        long times = System.currentTimeMillis();
        Date date = new Date(times);
        // The English locale makes the short day name "Tue" regardless of the device language.
        SimpleDateFormat formater = new SimpleDateFormat("EEE", Locale.ENGLISH);
        String s1 = formater.format(date);
        return "Tue".equalsIgnoreCase(s1);
    }

    @Inject
    private CommonPopWindow commonPopWindow;
    @Inject
    private CommonImgPopWindow commonImgPopWindow;
    @Inject
    private CommonImgAndTextPopWindow commonImgAndTextPopWindow;

    /**
     * True when any one of the three injected popups is open; tryShowPromoPopup relies on it so
     * that popups are not stacked.
     */
    private boolean hasPopupShowing() {
        return commonPopWindow.isShowing() || commonImgPopWindow.isShowing() || commonImgAndTextPopWindow.isShowing();
    }

    /**
     * Runs on every focus change, including returns from dialogs, so the promotional popup check
     * repeats; exceptions are printed and do not reach the framework.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            tryShowPromoPopup(hasFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nothing when no user number is stored. Otherwise the popup shows only for a logged-in
     * user whose window has focus and who has no popup already open.
     */
    private void tryShowPromoPopup(boolean hasFocus) {
        if (TextUtils.isEmpty(shellRW.getString("addInfo", "userno", ""))) {
            return;
        }

        if (userUtils.isLogin() && hasFocus && !hasPopupShowing()) {
            publicMethod.showPopMessage("userCenter",
                    context, container, commonPopWindow, commonImgPopWindow, commonImgAndTextPopWindow);
        }
    }

    /**
     * The stored flag defaults to true, so the nickname check is sent until a result arrives;
     * handleNickNameResult then sets the flag to false.
     */
    private void requestNickName() {
        try {
            if (shellRW.getBoolean("addInfo", "isNickNameRequest", true)) {
                userConfigInfoService.requestNickNameState(userBean.getUserno(), "nickNameRequest");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the sensitive-word and repeat states from the result, read under the keys
     * "isSensitiveWord" and "isRepet", and turns off later nickname requests.
     */
    private void handleNickNameResult (ReturnBean returnBean){
        shellRW.putBoolean("addInfo", "isNickNameRequest", false);
        String isSensitiveWord = JsonUtils.getValue("isSensitiveWord", returnBean.getResult());
        String isRepeat = JsonUtils.getValue("isRepet", returnBean.getResult());
        shellRW.putString("addInfo", "sensitiveWordState", isSensitiveWord);
        shellRW.putString("addInfo", "nickNameRepetState", isRepeat);
    }


    /**
     * Requests the user level with userLevelRequest; errorCode_SUCCESS leaves that result
     * unhandled.
     */
    private void requestUserLevel() {
        userConfigInfoService.requestUserLevel(userBean.getUserno(), "userLevelRequest");
    }

    /**
     * function:展示用户vip等级信息 以及如果存在用户生日或者新用户信息则做出相应的信息提示
     */
    private void showVipLevel(ReturnBean returnBean) {
        // Reads the level object under the "USD" key. Levels "0" to "7" each pick their own badge
        // image; any other value, including null, hides the badge.
        UserLevelBean userLevelBean = JsonUtils.parseObjectByKey("USD", returnBean.getResult(), UserLevelBean.class);
        userLevel = userLevelBean.getLevel();
        personalRank.setVisibility(View.VISIBLE);
        if ("0".equals(userLevel)) {
            personalRank.setBackgroundResource(R.drawable.personal_vip0);
        } else if ("1".equals(userLevel)) {
            personalRank.setBackgroundResource(R.drawable.personal_vip1);
        } else if ("2".equals(userLevel)) {
            personalRank.setBackgroundResource(R.drawable.personal_vip2);
        } else if ("3".equals(userLevel)) {
            personalRank.setBackgroundResource(R.drawable.personal_vip3);
        } else if ("4".equals(userLevel)) {
            personalRank.setBackgroundResource(R.drawable.personal_vip4);
        } else if ("5".equals(userLevel)) {
            personalRank.setBackgroundResource(R.drawable.personal_vip5);
        } else if ("6".equals(userLevel)) {
            personalRank.setBackgroundResource(R.drawable.personal_vip6);
        } else if ("7".equals(userLevel)) {
            personalRank.setBackgroundResource(R.drawable.personal_vip7);
        } else {
            personalRank.setVisibility(View.GONE);
        }

        // 用户生日时候生日提醒
        updateBirthdayIcon(userLevelBean);
        // Birthday and new-user icons are updated after the badge, each shown only when its flag
        // equals "1".
        updateNewUserIcon(userLevelBean);

    }
    //生日特效图标和新用户图标的显示
    private void updateBirthdayIcon(UserLevelBean userLevelBean){
        // Only the exact string "1" shows the birthday image; null or any other value hides it.
        String isBirthday = userLevelBean.getIsBirthday();
        if ("1".equals(isBirthday)) {
            userTopImage.setVisibility(View.VISIBLE);
        } else {
            userTopImage.setVisibility(View.GONE);
        }
    }
    /**
     * Only the exact string "1" shows the new-user task icon, which onClick opens as a web page.
     */
    private void updateNewUserIcon(UserLevelBean userLevelBean){
        String isNew = userLevelBean.getIsNewUser();
        if ("1".equals(isNew)) {
            newUserTask.setVisibility(View.VISIBLE);
        } else {
            newUserTask.setVisibility(View.GONE);
        }
    }

    /**
     * Every free-gift result is passed on with its own tag; errorCode_SUCCESS handles the
     * giftQueryReq and receiveRequest tags.
     */
    @Override
    public void onGiftResult(ReturnBean returnBean, String methodName) {
        responseHandler.dispatch(returnBean, methodName, "single");
    }

    //根据传入的跳转类型和跳转的字段信息，跳转到相应的页面
    public void openPersonalFunction(String personalCenterJump,String personalCenterLink) {
        // Maps a configured jump code to a screen. Several entries also accept a numeric code
        // equal to the request code they use when sending a logged-out user to login, and
        // onActivityResult hands that code to the adapter after a successful login.
        if("personalInformation".equals(personalCenterJump)){
            //个人资料
            if (!userUtils.isLogin()) {
                Intent loginIntent = new Intent(context, UserLoginActivity.class);
                context.startActivity(loginIntent);
            } else {
                Intent accountDetailIntent = new Intent(context, QmyqPassPersonalCenterActivity.class);
                accountDetailIntent.putExtra("state", "one");
                context.startActivity(accountDetailIntent);
                StatisticsUtils.onEvent(context,"grzx_grzl");
            }
        } else if("personalRecord".equals(personalCenterJump) || "102".equals(personalCenterJump)){
            //安全中心
            if (!userUtils.isLogin()) {
                // The result code 102 lets onActivityResult pass "102" to the adapter after login.
                Intent loginIntent = new Intent(context, UserLoginActivity.class);
                ((QmyqPassPersonalActivity) context).startActivityForResult(loginIntent, 102);
            } else {
                Intent accountDetailIntent = new Intent(context, QmyqPassPersonalCenterActivity.class);
                accountDetailIntent.putExtra("state", "two");
                context.startActivity(accountDetailIntent);
                StatisticsUtils.onEvent(context,"grzx_zj");
            }
        } else if ("vipSystem".equals(personalCenterJump) || "103".equals(personalCenterJump)) {
            //会员体系
            if (!userUtils.isLogin()) {
                Intent loginIntent = new Intent(context, UserLoginActivity.class);
                ((QmyqPassPersonalActivity) context).startActivityForResult(loginIntent, 103);
            } else {
                //跳转到webview界面
                Intent intent = new Intent(context, ActionDetailActivity.class);
                intent.putExtra("linkUrl", AppConstants.vipSystemUrl);
                context.startActivity(intent);
            }
            // Recorded whether the user was sent to login or to the VIP page.
            ClickStatUtils.onEvent(context, "Yh_tixi");
        } else if ("cashBuyRecording".equals(personalCenterJump)) {
            //现金购彩记录
            Intent cashBuyRecordIntent = new Intent(context, MoneyDetailActivity.class);
            context.startActivity(cashBuyRecordIntent);
            StatisticsUtils.onEvent(context,"grzx_xjgcjl");
        } else if ("zhuiHaoRecording".equals(personalCenterJump)) {
//追号记录
            Intent zhuiHaoQueryIntent = new Intent(context, ZhuihaoQueryActivity.class);
            context.startActivity(zhuiHaoQueryIntent);
            StatisticsUtils.onEvent(context,"grzx_xjzhjl");
        } else if ("cashAccountDetails".equals(personalCenterJump)) {
            //查看账户详情
            if (!userUtils.isLogin()) {
                Intent loginIntent = new Intent(context, UserLoginActivity.class);
                context.startActivity(loginIntent);
            } else {
                Intent intent = new Intent(context, PersonAccountDetailActivity.class);
                context.startActivity(intent);
            }
            StatisticsUtils.onEvent(context,"grzx_xjzhmx");
        } else if ("bonusIncrease".equals(personalCenterJump)|| "204".equals(personalCenterJump)) {
            //中奖相关加奖的服务
            if (!userUtils.isLogin()) {
                // Uses request code 204; a successful login is reported back to the adapter
                // instead of opening the bonus screen here.
                Intent loginIntent = new Intent(context, UserLoginActivity.class);
                ((QmyqPassPersonalActivity) context).startActivityForResult(loginIntent, 204);
            } else {
                // The user is reloaded from storage so the bonus screen gets the current user
                // number.
                userBean = userUtils.getUserBean();
                if (userBean != null) {
                    Intent bonusIncreasedIntent = new Intent(context, BonusIncreasedActivity.class);
                    bonusIncreasedIntent.putExtra("userNo", userBean.getUserno());
                    context.startActivity(bonusIncreasedIntent);
                }
            }
            ClickStatUtils.onEvent(context,"JJ_zengz");
        } else if ("goldBuyRecording".equals(personalCenterJump)) {
            //金豆购彩记录
            Intent roomGiftOpenIntent = new Intent(context, MoneyDetailActivity.class);
            roomGiftOpenIntent.putExtra("goldLottery", true);
            context.startActivity(roomGiftOpenIntent);
            StatisticsUtils.onEvent(context,"grzx_jbgcjl");
        } else if ("goldZhuiHaoRecording".equals(personalCenterJump) || "302".equals(personalCenterJump)) {
            //金豆追号记录
            if (!userUtils.isLogin()) {
                //否则跳转到登录窗口
                Intent loginIntent = new Intent(context, UserLoginActivity.class);
                ((QmyqPassPersonalActivity) context).startActivityForResult(loginIntent, 302);
            } else {
                // 直接跳转到追号查询窗口
                Intent intent = new Intent(context, ZhuihaoQueryActivity.class);
                intent.putExtra("goldLottery", true);
                context.startActivity(intent);
            }
            StatisticsUtils.onEvent(context,"grzx_jbzhmx");
        } else if ("goldAccountDetails".equals(personalCenterJump) ) {
            //查看金豆账户详情
            if (!userUtils.isLogin()) {
                Intent loginIntent = new Intent(context, UserLoginActivity.class);
                context.startActivity(loginIntent);
            } else {
                openCouponPage();
            }
            StatisticsUtils.onEvent(context,"grzx_jbzhmx");
        }else if("goldExchange".equals(personalCenterJump)){
            //金豆兑换
            if (!userUtils.isLogin()) {
                //否则跳转到登录窗口
                Intent loginIntent = new Intent(context, UserLoginActivity.class);
                context.startActivity(loginIntent);
            } else {
                // 直接跳转到金豆兑换窗口
                Intent intent = new Intent(context, ExchangeActivity.class);
                intent.putExtra("goldLottery", true);
                context.startActivity(intent);
            }
            StatisticsUtils.onEvent(context,"grzx_jbdh");
        } else if ("quanminFeatures0".equals(personalCenterJump)|| "quanminFeatures1".equals(personalCenterJump)
                ||"quanminFeatures2".equals(personalCenterJump)||"quanminFeatures3".equals(personalCenterJump)) {
           if(personalCenterLink != null){
               if(personalCenterLink.contains("qmcai://")){
                   publicMethod.openSchemeUrl(personalCenterLink,false);
               }else{
                   Intent intent = null;
                   if(personalCenterLink.contains("toQmjd=true")){
                       intent = new Intent(context, RecommendMainActivity.class);
                   }else{
                       intent = new Intent(context, ActionDetailActivity.class);
                   }
                   intent.putExtra("linkUrl", personalCenterLink);
                   context.startActivity(intent);
               }
           }else{
               // Opens GoldLottery with no extras when the feature has no link.
               Intent intent = new Intent(context, GoldLottery.class);
               context.startActivity(intent);
           }
        } else if ("serviceHotline".equals(personalCenterJump)) {
            //服务热线
            callHotline();
        } else if ("helpCenter".equals(personalCenterJump)) {
            //帮助中心
            Intent helpCenterIntent = new Intent(context, ActionDetailActivity.class);
            helpCenterIntent.putExtra("linkUrl", AppConstants.helpCenterUrl);
            context.startActivity(helpCenterIntent);
            StatisticsUtils.onEvent(context,"grzx_bzzx");
        } else if ("onlineService".equals(personalCenterJump) || "502".equals(personalCenterJump)) {
            //在线客服
            if (!userUtils.isLogin()) {
                //否则跳转到登录窗口
                Intent loginIntent = new Intent(context, UserLoginActivity.class);
                ((QmyqPassPersonalActivity) context).startActivityForResult(loginIntent, 502);
            } else {
                // Online service needs both a login and a stored user; with a login but no stored
                // user nothing opens.
                userBean = userUtils.getUserBean();
                if (userBean != null) {
                    publicMethod.openOnlineService(context, userBean);
                }
            }
        }else if("golden_bean_mall".equals(personalCenterJump)){
            // 金豆商城
            Intent intent = new Intent(context, ActionDetailActivity.class);
            intent.putExtra("linkUrl", AppConstants.goldMallUrl);
            intent.putExtra("actionTitle","金豆商城");
            startActivity(intent);
        }
    }

}
