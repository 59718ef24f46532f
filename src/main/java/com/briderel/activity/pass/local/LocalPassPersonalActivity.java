/*
 * Drives the personal-center screen: account balances, avatar and name, a configurable function
 * menu, a free-lottery gift banner, a marketing message and stored alert popups, plus navigation
 * to login, recharge, withdrawal, record pages, web pages and customer service. Each injected
 * service gets this activity as its callback in onCreate and loses it in onDestroy. Service
 * results arrive tagged with request-key strings and are passed to popupHandler; errorCode_SUCCESS
 * and errorCode_ERROR branch on those same keys. onResume resets the account views and, when the
 * user is logged in, requests the account, whose response fills in balances and avatar. Logins
 * started for a result come back through onActivityResult, keyed by request code.
 */
package com.briderel.activity.pass.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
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
import com.briderel.activity.home.MainActivity;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.activity.setting.SettingActivity;
import com.briderel.activity.usercenter.BonusIncreasedActivity;
import com.briderel.activity.usercenter.ExchangeActivity;
import com.briderel.activity.usercenter.MoneyDetailActivity;
import com.briderel.activity.usercenter.ZhuihaoQueryActivity;
import com.briderel.activity.usercenter.account.PersonAccountDetailActivity;
import com.briderel.activity.usercenter.account.PersonalCenterActivity;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonImgAndTextPopWindow;
import com.briderel.component.CommonImgPopWindow;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.PersonalExpandListView;
import com.briderel.component.ScrollTextViewLayout;
import com.briderel.constants.AppConstants;
import com.briderel.constants.SerializeConstants;
import com.briderel.activity.qmyqpass.model.QmyqPassPersonalCenterManager;
import com.briderel.controller.service.FreeLotteryGiftService;
import com.briderel.controller.service.MarketingService;
import com.briderel.controller.service.PersonalCenterConfigService;
import com.briderel.controller.service.QmcSystemService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.controller.service.UserConfigInfoService;
import com.briderel.model.AlertMsgBean;
import com.briderel.model.BaseBean;
import com.briderel.model.MarketBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.model.UserLevelBean;
import com.briderel.recharge.acitivity.BindUserInfoActivity;
import com.briderel.recharge.acitivity.RechargeActivity;
import com.briderel.recharge.acitivity.WithdrawMoneyActivity;
import com.briderel.util.ClickStatUtils;
import com.briderel.util.CutCircleImgUtils;
import com.briderel.util.DensityUtil;
import com.briderel.util.DialogUtils;
import com.briderel.util.FileUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.NetworkUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.SerializeUtils;
import com.briderel.util.StatisticsUtils;
import com.briderel.util.UserUtils;
import com.quanminjiandan.activity.RecommendMainActivity;
import com.umeng.analytics.MobclickAgent;

import callback.AnalysisListCallback;
import callback.FreeLotteryCallback;
import callback.MarketMessageCallback;
import callback.PersonalConfigCallback;
import callback.RequestCallback;
import callback.UserCenterCallback;
import callback.UserConfigCallback;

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
 * The activity is its own click, group-click and service listener, so every click and every
 * service result lands in this one object; the fields below carry the screen's state between those
 * calls.
 */
public class LocalPassPersonalActivity extends RoboActivity implements OnClickListener, OnGroupClickListener, ErrorCallback,
        MarketMessageCallback, RequestCallback, PersonalConfigCallback, UserCenterCallback, UserConfigCallback,
        AnalysisListCallback, FreeLotteryCallback {

    /**
     * Same object as this, held as a Context; the jump code calls startActivity on it and casts it
     * back to this class for startActivityForResult.
     */
    Context context = this;

    /**
     * Last successful market-message result; while it stays null, refreshUserInfo requests market
     * info again on every resume.
     */
    private BaseBean baseBean;

    /**
     * Avatar decoded from the first file in the user's head-picture directory; resetAccountViews
     * recycles it before the next refresh.
     */
    private Bitmap headBitmap;
    /**
     * Absolute directory resolved from headPicDir by refreshUserHeadAndName;
     * handleUserAccountResponse deletes the cached avatar file from it.
     */
    private String headPicPath;
    /**
     * Relative path built in onCreate only when a user bean exists; while it is null,
     * refreshUserHeadAndName skips avatar loading.
     */
    private String headPicDir;
    /**
     * Time of the last back press that showed the exit hint; it starts at zero, so the first press
     * can never exit.
     */
    private long lastBackPressTime;
    /**
     * First stored alert message whose location is userCenter; loadAlertMsg sets it, and it is
     * kept when a later stored list is empty.
     */
    private AlertMsgBean alertMsgBean = null;
    @InjectView(R.id.personal_rank)
    private ImageView rankImage;
    @InjectView(R.id.enter_personal_info)
    private ImageView enterInfoImage;
    @InjectView(R.id.text_blank)
    private TextView textBlank;
    @InjectView(R.id.user_head_image)
    private CutCircleImgUtils userHeadImage;
    @InjectView(R.id.lottery_gift_layout)
    private RelativeLayout lotteryGiftLayout;
    @InjectView(R.id.lottery_gift_tips)
    private TextView lotteryGiftTips;
    @InjectView(R.id.receiveFreeLotteryBtn)
    private Button receiveFreeLotteryButton;
    @InjectView(R.id.cancelButton)
    private ImageView cancelGiftButton;
    @InjectView(R.id.newUserTask)
    private ImageView newUserTaskImage;

    @InjectView(R.id.userTopImage)
    private ImageView userTopImage;
    @InjectView(R.id.view_top)
    private View viewTop;
    @InjectView(R.id.container_username)
    private RelativeLayout containerUsername;
    private String userLevel;

    /**
     * Menu entries from the manager, read once in onCreate; onGroupClick looks up the jump type
     * and link here by group position.
     */
    private List<Map<String, Object>> personalCenterList;

    /**
     * Latest qmFeature string from the server config, set in onPersonalConfigResult and read when
     * the personalConfig key reaches errorCode_SUCCESS.
     */
    private String qmFeature;

    protected View rootView;
    /**
     * 异步消息处理
     */
    private ResultDispatcher popupHandler = new ResultDispatcher(this);

    @InjectView(R.id.btn_recharge)
    private RelativeLayout btnRecharge;
    @InjectView(R.id.btn_withdrawals)
    private RelativeLayout btnWithdrawals;

    @Inject
    private CommonImgAndTextPopWindow commonImgAndTextPopWindow;
    @Inject
    private CommonImgPopWindow commonImgPopWindow;
    @Inject
    private CommonPopWindow commonPopWindow;

    @InjectView(R.id.btn_coupon)
    private RelativeLayout btnCoupon;
    @Inject
    private DbHelper dbhelper;
    @InjectView(R.id.personInfoBtn)
    private LinearLayout personInfoBtn;
    @InjectView(R.id.personal_center_function_list)
    private PersonalExpandListView personalFunctionList;
    @Inject
    private FreeLotteryGiftService freeLotteryGiftService;
    @Inject
    private PersonalMenuAdapter functionAdapter;
    @InjectView(R.id.settingBtn)
    private Button settingBtn;
    @Inject
    private HttpCommonInterface httpCommonInterface;
    @Inject
    HttpCommonInterface httpCommonInterfance;
    @InjectView(R.id.userName)
    private TextView userNameText;
    @InjectView(R.id.container)
    private RelativeLayout containerLayout;
    @InjectView(R.id.text_account_cash_money)
    private TextView cashMoneyText;
    // 积分
    @InjectView(R.id.text_account_points_money)
    private TextView pointsMoneyText;
    @InjectView(R.id.textExchangeCashMoney)
    private TextView exchangeCashMoneyText;
    @Inject
    private MarketingService marketingService;
    @InjectView(R.id.marketMessageText)
    private ScrollTextViewLayout marketMessageView;
    @InjectView(R.id.bottomTiShiLayout)
    private RelativeLayout bottomTipLayout;
    @InjectView(R.id.couponLayout)
    private RelativeLayout couponLayout;
    @Inject
    private PersonalCenterConfigService personalCenterConfigService;
    @Inject
    private QmyqPassPersonalCenterManager personalCenterManger;
    @Inject
    private PublicMethod publicMethod;

    @InjectView(R.id.coupon_sign)
    private TextView couponSignText;
    @Inject
    private QmcActivityManager qmcActivityManager;

    @Inject
    protected ErrorHandler qmcErrorHandler;

    @Inject
    private QmcSystemService qmcSystemService;
    @InjectView(R.id.coupon_num)
    private TextView couponNumText;

    @Inject
    ShellRW shellRW;

    private ProgressDialog progressDialog;

    @Inject
    private UserBean userBean;

    @Inject
    private UserCenterService userCenterService;
    @Inject
    private UserConfigInfoService userConfigInfoService;

    @Inject
    private UserUtils userUtils;
    /**
     * Request key for coupon results; an error under this key hides the coupon layout and bypasses
     * the shared error handler.
     */
    private String coupon = "myCoupon";

    /**
     * Request key for the personal-center market message, sent with requestMarketInfo and checked
     * in onMarketMessageResult.
     */
    private String personCenterKey = "personCenter";

    /**
     * onMarketListResult forwards a list only when it comes with this key.
     */
    private String noLoginKey = "noLogin";

    /**
     * Request key for the personal-center config request sent in onCreate.
     */
    private String personalConfigKey = "personalConfig";

    /**
     * The display value from the coupon result: 1 turns on the menu's red sign, and 0 hides the
     * coupon sign text. It is also passed on to the coupon page.
     */
    private String couponSign = "";

    /**
     * Coupon count from the num field; when it is empty, the adapter's earlier count stays.
     */
    private String displayNum = "";

    /**
     * Number dialled by callHotLine; it is also given to the adapter in setupFunctionList.
     */
    private String hotLinePhone = "400-0000-000";

    private boolean firstLoadFlag = true;

    /**
     * Statistic event names looked up by group position in trackFunctionClick; position 6 is
     * replaced there by a name that depends on VIP status.
     */
    private String[] functionKeys = {"grzx_grxx", "grzx_jjzz", "grzx_xjjy", "grzx_jbjj", "grzx_wdssq", "grzx_zxkf", "grzx_kfrx"};

    /**
     * Menu groups from the manager; refreshFunctionAdapter binds them into the adapter's child
     * lists.
     */
    private ArrayList<List<Map<String, Object>>> personalCenterGroups = new ArrayList<List<Map<String, Object>>>();

    private boolean advertFlag = false;
    /**
     * Request key for the account query; a successful reply refreshes balances and avatar.
     */
    private String userInfoKey = "PersonalActivityUserInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // RoboActivity fills the @InjectView fields when the content view is set, so every view
        // access below depends on this call coming first.
        setContentView(R.layout.local_pass_personal);
        personalCenterList = personalCenterManger.getPersonalCenterList();
        // Sets the adapter and all click listeners; this needs the injected views, so it follows
        // setContentView.
        setupFunctionList();

        try {
            // Applies the cached menu config before the server request below, so the list shows
            // the last known menu right away.
            initPersonalConfig();
            userBean = userUtils.getUserBean();
            if (userBean != null) {
                // For user number 1001 this gives /userheadpic/1001/.
                headPicDir = "/" + "userheadpic" + "/" + userBean.getUserno().toString() + "/";
            }

            // Registers the screen so that finishAll, called on a double back press, also closes
            // it.
            qmcActivityManager.addActivity(this);
            marketingService.addCallback((MarketMessageCallback) this);
            personalCenterConfigService.addCallback((PersonalConfigCallback) this);
            // Sent only after this service's callback is registered, so the reply has a listener;
            // it returns through onPersonalConfigResult.
            personalCenterConfigService.requestPersonalConfig(personalConfigKey);
            userCenterService.addCallback((UserCenterCallback) this);
            userCenterService.addRequestCallback(this);
            userConfigInfoService.addCallback((UserConfigCallback) this);
            freeLotteryGiftService.addCallback((FreeLotteryCallback) this);
            freeLotteryGiftService.addRequestCallback(this);

            // Opens customer service when the launch intent came from its notification.
            handleUnicornIntent();
        } catch (Exception e) {
            // Any failure leaves the screen with only the steps that ran before it; the exception
            // is printed and nothing else happens.
            e.printStackTrace();
        }
    }

    private void showRegisterGiftTips() {
        if (shellRW.getBoolean("addInfo", "registerGift", false)) {
            // The flag is cleared before the popup is configured, so each stored true value
            // produces the register tip only once.
            shellRW.putBoolean("addInfo", "registerGift", false);
            showGiftPopup(context.getResources().getString(R.string.personal_register_tips_title), context.getResources()
                    .getString(R.string.personal_register_tips_explain));
        }
    }

    /**
     * Picks the menu config from the serialized file first, and from shellRW only when the file is
     * missing; when the file exists, the shellRW copy is removed.
     */
    private void initPersonalConfig() {
        try {
            //先走个性化序列化文件
            Object localJson = SerializeUtils.readObject(getFilesDir().toString() + "/serialization/" + SerializeConstants.PERSONAL_CONFIG_FILE);
            // This local variable hides the qmFeature field, which stays unchanged here.
            String qmFeature = "";
            if (localJson != null) {
                qmFeature = (String) localJson;
                if (shellRW.contains("addInfo", "personalCenterConfig")) {
                    shellRW.remove("addInfo", "personalCenterConfig");
                }
            } else {
                if (shellRW.contains("addInfo", "personalCenterConfig")) {
                    qmFeature = shellRW.getString("addInfo", "personalCenterConfig", "");
                }
            }
            // Groups must be loaded before refreshFunctionAdapter binds them; the parsed list is
            // applied last, and only when some config was found.
            loadPersonalCenterConfig();
            refreshFunctionAdapter();

            if (!TextUtils.isEmpty(qmFeature)) {
                bindFunctionList(qmFeature);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustUserBarHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerUsername.getLayoutParams();
        // 173 + 18 = 191 dip, converted to pixels for the device density.
        layoutParams.height = DensityUtil.dipToPx(173.0f + 18.0f, context);
        containerUsername.setLayoutParams(layoutParams);
    }

    public void loadPersonalCenterConfig() {
        personalCenterGroups = personalCenterManger.getPersonalCenterGroups();
    }

    private void bindFunctionList(String qmFeature) {
        try {
            // On a parse failure the exception is printed and the adapter keeps its previous
            // records.
            List<Map<String, Object>> resultList = personalCenterManger.parsePersonalCenterList(qmFeature);
            functionAdapter.setRecordList(resultList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshFunctionAdapter() {
        functionAdapter.bindChildAdapters(context, personalCenterGroups, publicMethod, userUtils);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Without setIntent, getIntent would still return the launching intent, and
        // handleUnicornIntent reads getIntent.
        this.setIntent(intent);
        handleUnicornIntent();
    }

    private void markRechargeState() {
        try {
            // Runs only until the flag is set; nothing here clears it again.
            if (!shellRW.getBoolean("addInfo", "isRecharge", false)) {
                // Reads back the texts that showAccountBalances wrote; while they still show --,
                // parsing throws, the catch swallows it, and the flag stays false.
                Double cashCountMoney = Double.valueOf(cashMoneyText.getText().toString());
                Double exchangeMoney = Double.valueOf(exchangeCashMoneyText.getText().toString());
                // Example: cash 0.00 and non-draw balance 5.00 gives 5.0 != 0, so the flag becomes
                // true.
                if (cashCountMoney.doubleValue() != 0.0 || exchangeMoney.doubleValue() != 0.0) {
                    shellRW.putBoolean("addInfo", "isRecharge", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshUserInfo() {

        // Placeholders go in first, so a previous user's balances never show while the account
        // query runs.
        resetAccountViews();

        refreshUserHeadAndName();

        // Only a successful market result sets baseBean, so market info is requested on each
        // resume until one arrives.
        if (baseBean == null) {
            requestMarketMessage();
        }
    }

    private void resetAccountViews() {
        cashMoneyText.setText("--");
        pointsMoneyText.setText("--");
        exchangeCashMoneyText.setText("--");
        couponNumText.setVisibility(View.GONE);
        couponSignText.setVisibility(View.GONE);

        // Frees the pixels of the avatar loaded on the last refresh.
        if (headBitmap != null) {

            headBitmap.recycle();
        }

    }

    private void requestMarketMessage() {
        // The reply returns through onMarketMessageResult, which forwards it only under
        // personCenterKey.
        marketingService.requestMarketInfo(personCenterKey, "1");
    }

    private void onEmptyRefresh() {
    }

    private void refreshUserHeadAndName() {
        // The bind-phone entry shows only for a logged-in user whose account has an empty mobile
        // id; a missing user or account bean keeps it hidden.
        functionAdapter.setBindPhoneVisible(userUtils.isLogin() && userBean != null && userBean.getUserAccountBean() != null
                && TextUtils.isEmpty(userBean.getUserAccountBean().getMobileId()));
        functionAdapter.notifyDataSetChanged();
        // When logged out, the name text becomes a login link, handled by the userName case in
        // onClick.
        if (!userUtils.isLogin()) {
            userNameText.setText("登录/注册");
            userNameText.setOnClickListener(this);
            userHeadImage.setImageResource(R.drawable.head_portrait);
        } else {
            // A null userBean returns here and leaves the name and avatar as they were.
            if (userBean == null || "".equals(userBean)) {
                return;
            } else {
                // Stops the name text from acting as the login link that was set while logged out.
                userNameText.setClickable(false);
            }
            // The nickname is shown when set; otherwise the user name is shown.
            if (TextUtils.isEmpty(userBean.getUserAccountBean().getNickName())) {
                userNameText.setText(userBean.getUserName());
            } else {
                userNameText.setText(userBean.getUserAccountBean().getNickName());
            }

            // headPicDir is null when no user existed at onCreate, and then the avatar view is
            // left alone.
            if (headPicDir != null) {
                headPicPath = FileUtils.getDirPath(this, headPicDir);
                String path[] = FileUtils.listFileNames(headPicPath);
                // Only the first file name returned is used as the avatar.
                if (path != null && path.length > 0) {
                    String currentHeadFile = path[0];
                    headBitmap = ImageCache.getInstance().getBitmap(headPicPath + currentHeadFile);
                }
                try {
                    // The cached bitmap is shown only when the account still names a head picture;
                    // otherwise the default portrait is shown even if a file is cached.
                    if (headBitmap != null && path != null && path.length > 0
                            && !TextUtils.isEmpty(userBean.getUserAccountBean().getHeadpic())) {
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

    private void setupFunctionList() {
        // The adapter receives the hotline number before it is attached to the list.
        functionAdapter.updateVipStatus(hotLinePhone);
        personalFunctionList.setAdapter(functionAdapter);
        if (!userUtils.isLogin()) {
        }

        bindClickListeners();
    }

    /**
     * Every clickable view routes to onClick; group taps on the menu go to onGroupClick.
     */
    private void bindClickListeners() {
        btnRecharge.setOnClickListener(this);
        btnWithdrawals.setOnClickListener(this);
        personInfoBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        personalFunctionList.setOnGroupClickListener(this);
        couponLayout.setOnClickListener(this);
        btnCoupon.setOnClickListener(this);
        rankImage.setOnClickListener(this);
        enterInfoImage.setOnClickListener(this);
        textBlank.setOnClickListener(this);
        userHeadImage.setOnClickListener(this);
        receiveFreeLotteryButton.setOnClickListener(this);
        cancelGiftButton.setOnClickListener(this);
        newUserTaskImage.setOnClickListener(this);
    }

    private void onRefreshStub() {
    }

    private void requestUserInfo() {
        if (userBean != null) {
            // The earlier dialog is dismissed before a new one is shown, so only one progress
            // dialog is tracked; handleUserAccountResponse or the error handler closes it.
            DialogUtils.dismissDialog(progressDialog);
            progressDialog = DialogUtils.showProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(true);
            // The reply comes back under userInfoKey, and errorCode_SUCCESS sends that key to
            // handleUserAccountResponse.
            userCenterService.queryUserAccount(userBean.getUserno(), userInfoKey);
        }
    }

    private void showAccountBalances() {

        try {
            // Any empty balance is shown as 0.00 rather than blank; a null account bean throws
            // into the catch and leaves the -- placeholders.
            if (userBean != null) {
                if (!TextUtils.isEmpty(userBean.getUserAccountBean().getDrawBalance())) {
                    cashMoneyText.setText(userBean.getUserAccountBean().getDrawBalance());
                } else {
                    cashMoneyText.setText("0.00");
                }
                if (!TextUtils.isEmpty(userBean.getUserAccountBean().getNoDrawBalance())) {
                    exchangeCashMoneyText.setText(userBean.getUserAccountBean().getNoDrawBalance());
                } else {
                    exchangeCashMoneyText.setText("0.00");
                }
                if (!TextUtils.isEmpty(userBean.getUserAccountBean().getGoldBalance())) {
                    pointsMoneyText.setText(userBean.getUserAccountBean().getGoldBalance());
                } else {
                    pointsMoneyText.setText("0.00");
                }
                // Redraws name and avatar from the account bean that was just replaced.
                refreshUserHeadAndName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRecharge() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    private void openWithdraw() {
        // Rereads the stored user, so bank details saved on another screen are picked up.
        userBean = userUtils.getUserBean();
        if (userBean != null && userBean.getUserAccountBean() != null) {
            // Incomplete bank details send the user to the binding screen with isWithdraw set,
            // instead of to the withdrawal page.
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
     * True when any of bank name, bank number, name or cert id is null or empty; withdrawal opens
     * only when all four are filled.
     */
    private boolean hasIncompleteBankInfo(UserBean userBean) {
        return userBean.getUserAccountBean().getBankName() == null || "".equals(userBean.getUserAccountBean().getBankName())
                || userBean.getUserAccountBean().getBankNo() == null || "".equals(userBean.getUserAccountBean().getBankNo())
                || userBean.getUserAccountBean().getName() == null || "".equals(userBean.getUserAccountBean().getName())
                || userBean.getUserAccountBean().getCertId() == null || "".equals(userBean.getUserAccountBean().getCertId());
    }

    private void openPersonalCenter() {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        startActivity(intent);
    }

    private void openSetting() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Branches on the view id; the head image, the blank text and the arrow share one case
        // that opens login or the personal center depending on login state.
        switch (view.getId()) {
            case R.id.settingBtn:
                openSetting();
                StatisticsUtils.onEvent(context, "grzx_xtsz");
                break;
            case R.id.cancelButton:
                // onNoopAction has an empty body, so only the banner changes.
                toggleGiftBanner(false);
                onNoopAction("1", "cancelRequest");
                break;
            case R.id.couponLayout:
                openCouponList();
                StatisticsUtils.onEvent(context, "grzx_yhq");
                break;
            case R.id.userName:
            case R.id.btn_login:
                // The name link and the login button both start login for result 1000.
                openLoginActivity();
                break;
            case R.id.user_head_image:
            case R.id.text_blank:
            case R.id.enter_personal_info:

                if (!userUtils.isLogin()) {
                    openLoginActivity();
                } else {
                    openPersonalCenter();
                    StatisticsUtils.onEvent(context, "grzx_yhsj");
                }

                break;
            case R.id.personal_rank:
                Intent rankIntent = new Intent(context, ActionDetailActivity.class);
                rankIntent.putExtra("linkUrl", AppConstants.VIP_SYSTEM_URL);
                context.startActivity(rankIntent);
                ClickStatUtils.onEvent(context, "Yh_tixi");
                break;
            case R.id.newUserTask:
                openNewUserTask();
                break;
            case R.id.btn_recharge:
                openRecharge();
                StatisticsUtils.onEvent(context, "grzx_cz");
                break;
            case R.id.btn_withdrawals:
                if (!userUtils.isLogin()) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    // Request code 1000 makes onActivityResult run the buy-hall switch check after
                    // a successful login.
                    startActivityForResult(intent, 1000);
                } else {
                    openWithdraw();
                    StatisticsUtils.onEvent(context, "grzx_tk");
                }
                break;
            case R.id.btn_coupon:
                //点击跳转的是金豆商城
                openGoldMall();
                break;
            case R.id.receiveFreeLotteryBtn:
                toggleGiftBanner(false);
                // As with cancel, onNoopAction is empty, so the banner is only hidden here.
                onNoopAction("2", "receiveRequest");
                break;
            case R.id.btn_register:
                openRegister();
                break;

            case R.id.textFindBackPssword:
                openFindPassword();
                break;


        }
    }

    private void openNewUserTask() {
        Intent intent = new Intent(this, ActionDetailActivity.class);
        intent.putExtra("linkUrl", AppConstants.NEW_USER_TASK_URL);
        startActivity(intent);
    }

    private void toggleGiftBanner(boolean visible) {
        // When visible, one HTML string is built from four coloured pieces: descriptive text at
        // 28px in one colour, and the two lottery names at 30px in another.
        if (visible) {
            String mDescColor = "#704c27";
            String PriceColor = "#ff5000";

            int mTextSize = 28;
            int PriceSize = 30;

            String mStr = PublicMethod.toColorText("免费赠送您1注", mDescColor, mTextSize + "px");

            mStr += PublicMethod.toColorText("双色球", PriceColor, PriceSize + "px");

            mStr += PublicMethod.toColorText("或", mDescColor, mTextSize + "px");

            mStr += PublicMethod.toColorText("大乐透", PriceColor, PriceSize + "px");

            // Html.fromHtml turns the joined markup into styled text for the tips view.
            lotteryGiftTips.setText(Html.fromHtml(mStr));

            lotteryGiftLayout.setVisibility(View.VISIBLE);
        } else {
            lotteryGiftLayout.setVisibility(View.GONE);
        }

    }

    private void hideVipBadges() {
        // Used when logged out, so the birthday and new-user icons from an earlier login don't
        // stay visible.
        userTopImage.setVisibility(View.GONE);
        newUserTaskImage.setVisibility(View.GONE);
    }

    private void handleFunctionResponse(ReturnBean returnBean) {
        // Example: num 3 and display 1 set the menu count to 3 with the red sign on, and then hide
        // couponNumText because display is not 0.
        String result = returnBean.getResult();
        displayNum = JsonUtils.getValue("num", result);
        couponSign = JsonUtils.getValue("display", result);
        // An empty num leaves the adapter untouched, so the earlier count stays.
        if (!TextUtils.isEmpty(displayNum)) {
            functionAdapter.setCouponNum(displayNum);
            if ("1".equals(couponSign)) {
                functionAdapter.setCouponRedSignVisible(true);
            } else {
                functionAdapter.setCouponRedSignVisible(false);
            }
            if (functionAdapter != null) {
                functionAdapter.notifyDataSetChanged();
            }
        }

        try {
            // With display 0 the sign text is hidden, and the count text too when num is empty or
            // 0; any other display hides only the count text.
            if ("0".equals(couponSign)) {
                couponSignText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(displayNum) || "0".equals(displayNum)) {
                    couponNumText.setVisibility(View.GONE);
                }
            } else {
                couponNumText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideCouponLayout() {
        // Called when the coupon request fails.
        couponLayout.setVisibility(View.GONE);
    }

    //跳转金豆商城
    private void openGoldMall() {
        Intent intent = new Intent(context, ActionDetailActivity.class);
        intent.putExtra("linkUrl", AppConstants.GOLD_MALL_URL);
        intent.putExtra("actionTitle", "金豆商城");
        context.startActivity(intent);
    }

    public void openCouponList() {

        Intent intent = new Intent(this, ActionDetailActivity.class);
        intent.putExtra("linkUrl", AppConstants.MY_COUPON_URL);
        intent.putExtra("actionTitle", "我的优惠券");
        // Passes the latest display value, so the coupon page receives the red-sign state.
        intent.putExtra("couponSign", couponSign);

        startActivity(intent);
        ClickStatUtils.onEvent(this, "My_c");

    }

    @Override
    public void updatePersonalInfo(ReturnBean returnBean, String key) {
        // Forwards every result whatever its key; errorCode_SUCCESS does nothing for keys it has
        // no branch for.
        popupHandler.dispatch(returnBean, key, "single");
    }

    private void handleUserAccountResponse(ReturnBean returnBean) {
        // Replaces the account with the parsed one and saves the user, so later reads through
        // userUtils see the new balances.
        UserAccountBean userAccountBean = JsonUtils.parseObject(returnBean.getResult(),
                UserAccountBean.class);
        userBean.setUserAccountBean(userAccountBean);
        userUtils.saveUserBean(userBean);
        try {
            // A head picture on the account is loaded into the avatar view; without one, the
            // cached file is deleted and the default portrait is set, so a removed avatar can't
            // return from the cache.
            if (!TextUtils.isEmpty(userBean.getUserAccountBean().getHeadpic())) {
                qmcSystemService.loadHeadImage(userHeadImage, headPicDir, userBean.getUserAccountBean()
                        .getHeadpic(), context);
            } else {
                String path[] = FileUtils.listFileNames(headPicPath);
                if (path != null && path.length > 0) {
                    String currentHeadFile = path[0];
                    FileUtils.deleteFile(headPicPath + currentHeadFile);
                }
                userHeadImage.setBackgroundResource(R.drawable.head_portrait);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Balances are written before markRechargeState, which parses them back out of the text
        // views.
        showAccountBalances();
        markRechargeState();
        // Closes the dialog shown by requestUserInfo.
        DialogUtils.dismissDialog(progressDialog);
    }

    private void handleHotLineResponse(ReturnBean returnBean) {
    }

    private void saveTimeSet(ReturnBean returnBean) {
        // Stores the raw value in timeSet.bin, which callHotLine reads first on its next call; a
        // null value keeps the old file.
        String timeSet = JsonUtils.getValue("value", returnBean.getResult());
        if (timeSet != null) {
            SerializeUtils.writeObject(timeSet, getFilesDir().toString() + "/serialization/", "timeSet.bin");
        }
    }

    @Override
    public void onBackPressed() {

        try {
            // A second press within 3000 ms closes every registered activity. Example: a press at
            // time t stores t, and a press at t + 2000 passes this check.
            if (lastBackPressTime + 3000 > System.currentTimeMillis()) {
                qmcActivityManager.finishAll();
                super.onBackPressed();
            } else {

                try {
                    // An open popup takes the press: all three windows are dismissed, the
                    // userCenter message state is set to 1 so onWindowFocusChanged won't show it
                    // again, and the exit timer is not started.
                    if (hasPopupShowing()) {
                        commonPopWindow.dismiss();
                        commonImgPopWindow.dismiss();
                        commonImgAndTextPopWindow.dismiss();
                        shellRW.putString("popInfoState", "userCenterMsgState", "1");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Otherwise the exit hint is shown, and this press starts the 3000 ms window.
                ToastUtils.showResToast(this, R.string.exit_app);
                lastBackPressTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPersonalConfigResult(ReturnBean returnBean, String key) {
        try {
            // Only code 0000 changes anything; the new config is saved to the file that
            // initPersonalConfig reads on the next start.
            if ("0000".equals(returnBean.getErrorCode())) {
                qmFeature = JsonUtils.getValue("qmFeature", returnBean.getResult());
                SerializeUtils.writeObject(qmFeature, getFilesDir().toString() + "/serialization/",
                        SerializeConstants.PERSONAL_CONFIG_FILE);
                // Dispatches only under the personalConfig key, whose errorCode_SUCCESS branch
                // binds the list from the qmFeature field.
                if (personalConfigKey.equals(key)) {
                    popupHandler.dispatch(returnBean, key, "single");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void redirectToMainIfNeeded() {
        // The default is true, so with no stored flag the screen stays; only a saved false opens
        // MainActivity with CLEAR_TOP and finishes this screen.
        if (!shellRW.getBoolean("addInfo", "advertSwichFlag", true)) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        try {

            // Reads and clears the register-gift flag.
            showRegisterGiftTips();
            // Reread on each resume, so a login or logout on another screen is reflected here.
            userBean = userUtils.getUserBean();
            refreshUserInfo();

            // When logged in, the account query and the nickname check are sent; when logged out,
            // the gift banner, the badges and the coupon count are cleared.
            if (userUtils.isLogin()) {
                requestUserInfo();
                onRefreshStub();
                onEmptyRefresh();
                requestNickNameCheck();
            } else {
                toggleGiftBanner(false);
                hideVipBadges();
                if (functionAdapter != null) {
                    functionAdapter.setCouponNum("");
                }
                functionAdapter.notifyDataSetChanged();
            }
            // Clears the flag that openLoginActivity sets before starting login.
            shellRW.putBoolean("formatSetting", "formatSettingShowFlag", false);

            // These analytics resume calls pair with the pause calls in onPause.
            MobclickAgent.onResume(this);
            StatisticsUtils.onResume(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatisticsUtils.onPause(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parentListView, View parent,
                                int groupPosition, long id) {
        // The group position indexes personalCenterList, where each entry holds a jump type and an
        // optional link.
        String jumpString = (String) personalCenterList.get(groupPosition).get(
                "personalCenterJump");
        String personalCenterLink = (String) personalCenterList.get(groupPosition).get(
                "personalCenterLink");
        handleFunctionJump(jumpString, personalCenterLink);
        // Returning true marks the click as handled, so the group does not expand or collapse.
        return true;
    }

    private void trackFunctionClick(int groupPosition) {
        // Position 6 reports the VIP or the normal hotline event, depending on whether the stored
        // isVip value is 1; positions 0 to 5 map straight into functionKeys.
        if (groupPosition == 6) {
            String userVipStatus = shellRW.getString("addInfo", "isVip", "");
            if ("1".equals(userVipStatus)) {
                StatisticsUtils.onEvent(this, "grzx_viprx");
            } else {
                StatisticsUtils.onEvent(this, "grzx_kfrx");
            }
        } else {
            StatisticsUtils.onEvent(this, functionKeys[groupPosition]);
        }
    }

    /**
     * Reads a time set of the form range/text; it dials the hotline when the time check allows, or
     * otherwise shows a notice, and afterwards it always asks the server for a fresh time set.
     */
    public void callHotLine() {
        try {
            String hotLine = null;
            // The serialized file wins, and when it exists the shellRW copy is removed; only
            // without the file do shellRW or the built-in default apply.
            Object localJson = SerializeUtils.readObject(getFilesDir().toString() + "/serialization/timeSet.bin");
            if (localJson != null) {
                hotLine = (String) localJson;
                if (shellRW.contains("addInfo", "timeSet")) {
                    shellRW.remove("addInfo", "timeSet");
                }
            } else {
                if (shellRW.contains("addInfo", "timeSet")) {
                    hotLine = shellRW.getString("addInfo", "timeSet",
                            "00:00-08:00/客服工作时间为：8:00-24:00");
                } else {
                    hotLine = "00:00-08:00/客服工作时间为：8:00-24:00";
                }
            }
            // Example: the default splits into 00:00-08:00 and the working-hours text; the first
            // part decides whether to dial, and the second is put in front of the notice.
            String[] hotLines = hotLine.split("/");
            if (isWithinServiceHours(hotLines[0])) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotLinePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                String importtantTip = context.getResources().getString(R.string.hot_line_statement);
                // Without a second part, the notice is the statement string alone.
                if (hotLines.length == 2) {
                    importtantTip = hotLines[1] + context.getResources().getString(R.string.hot_line_statement);
                }
                showAlertDialog("温馨提示", importtantTip, "我知道了", false);
            }
            // Refreshes the time set for the next call; the reply goes through
            // onPhoneTimeSetResult to saveTimeSet.
            userConfigInfoService.requestPhoneTimeSet("phoneTimeSetRequest");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true unless the current HH:mm falls strictly between the two bounds; string
     * comparison works because HH:mm is zero-padded. With 00:00-08:00, 03:15 gives false, while
     * 08:00 or 09:30 give true. Input without a dash throws before flag is set, so it returns
     * false.
     */
    private Boolean isWithinServiceHours(String phoneTimeZone) {
        Boolean flag = false;
        try {
            String[] time = phoneTimeZone.split("-");
            String startTime = time[0];
            String endTime = time[1];
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = new Date();
            String nowTime = sdf.format(date).toString();
            flag = true;
            if (nowTime.compareTo(startTime) > 0 && nowTime.compareTo(endTime) < 0) {
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    private void showGiftPopup(String title, String content) {
        // Configures the shared popup with two buttons; its clicks go to a PayDialogListener built
        // on this activity.
        commonPopWindow.setTitleAndContent(title, content);
        commonPopWindow.setShowCancel(true);
        commonPopWindow.setParentView(containerLayout);
        commonPopWindow.setShowSecondButton(true);
        commonPopWindow.setConfirmText("查看礼包");
        commonPopWindow.setCancelText("先去转转");
        commonPopWindow.setOnPopClickListener(new PayDialogListener(this));
    }

    private void showAlertDialog(String title, String content, String buttonName, boolean needCancellation) {
        // Uses the same popup as showGiftPopup, so each call overwrites the texts and listener set
        // before.
        commonPopWindow.setShowCancel(needCancellation);
        commonPopWindow.setTitleAndContent(title, content);
        commonPopWindow.setParentView(containerLayout);
        commonPopWindow.setConfirmText(buttonName);
        commonPopWindow.setOnPopClickListener(new JoinCancelListener(this));
    }

    @Override
    public void onHotLineResult(ReturnBean returnBean, String key) {
        // Each of these callbacks checks its own request key before dispatching, and results under
        // any other key are dropped.
        if ("hotLineRequest".equals(key)) {
            popupHandler.dispatch(returnBean, key, "single");
        }
    }

    @Override
    public void onPhoneTimeSetResult(ReturnBean returnBean, String key) {
        if ("phoneTimeSetRequest".equals(key)) {
            popupHandler.dispatch(returnBean, key, "single");
        }
    }

    @Override
    public void onNickNameResult(ReturnBean returnBean, String key) {
        if ("nickNameRequest".equals(key)) {
            popupHandler.dispatch(returnBean, key, "single");
        }
    }

    @Override
    public void onUserLevelResult(ReturnBean returnBean, String key) {
        if ("userLevelRequest".equals(key)) {
            popupHandler.dispatch(returnBean, key, "single");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act, so a cancelled login does nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                try {
                    // Code 1000 comes from the plain login entries and runs the buy-hall switch
                    // check. Codes such as 102, 103, 204, 302 or 502 are logins started by
                    // handleFunctionJump; they equal its numeric jump aliases and are handed to
                    // the adapter as text.
                    if (requestCode == 1000) {
                        new BuyHallSwitchTask().execute();
                    } else {
                        functionAdapter.searchFirstGroup(String.valueOf(requestCode));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queries the buy-hall switch off the main thread and applies it through checkAdvertSwitch
     * inside doInBackground; onPostExecute adds nothing, since handleSwitchResult is empty.
     */
    private class BuyHallSwitchTask extends AsyncTask<String, Void, ReturnBean> {
        @Override
        protected ReturnBean doInBackground(String... params) {
            ReturnBean params_returnBean = null;
            try {
                String buyHallSwitch = httpCommonInterface.querySwitch("androidBuyHallSwitch");
                params_returnBean = JsonUtils.parseObject(buyHallSwitch, ReturnBean.class);
                checkAdvertSwitch(params_returnBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when the query or the parse fails, and checkAdvertSwitch ignores a null bean.
            return params_returnBean;
        }

        @Override
        protected void onPostExecute(ReturnBean result) {
            handleSwitchResult(result);
        }

        protected void handleSwitchResult(ReturnBean result) {
        }
    }

    private void checkAdvertSwitch(ReturnBean result) {
        try {
            // Only a 0000 result changes the stored flag; on a failed result the earlier value
            // stays.
            if (result != null && "0000".equals(result.getErrorCode())) {
                String advertSwichStr = JsonUtils.getValue("value", result.getResult());
                boolean advertSwichFlag = false;
                if (!TextUtils.isEmpty(advertSwichStr)) {
                    // Example with channel code 881: the flag becomes true at the first entry
                    // whose first part is 881 and whose second part equals BUY_HALL_SWITCH_TAG,
                    // and the loop stops there.
                    String[] networkArrays = advertSwichStr.split(",");
                    if (networkArrays != null && networkArrays.length > 0) {
                        for (String currentNetwork : networkArrays) {
                            if (!TextUtils.isEmpty(currentNetwork)) {
                                // 每项格式为：渠道号_开关标识
                                String[] currentNetArrays = currentNetwork.split("_");
                                // An entry without an underscore makes index 1 throw; the outer
                                // catch then ends the method, and neither the flag nor the
                                // redirect is applied.
                                String qmChannelCode = getChannelCode() + "";
                                if (AppConstants.BUY_HALL_SWITCH_TAG.equals(currentNetArrays[1])
                                        && qmChannelCode.equals(currentNetArrays[0])) {
                                    advertSwichFlag = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // With no matching entry, false is stored, and redirectToMainIfNeeded then leaves
                // for MainActivity.
                shellRW.putBoolean("addInfo", "advertSwichFlag", advertSwichFlag);

                redirectToMainIfNeeded();

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private int getChannelCode() {
        // 881 is kept only when the package lookup fails; if the metadata lacks QMC_CHANNEL,
        // Bundle.getInt yields 0.
        int qmChannelCode = 881;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            qmChannelCode = appInfo.metaData.getInt("QMC_CHANNEL");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return qmChannelCode;
    }

    @Override
    public void onMarketListResult(List<MarketBean> listData, String key) {
        if (noLoginKey.equals(key)) {
            // Lists go through dispatchList with an empty key; the list form of errorCode_SUCCESS
            // has an empty body.
            popupHandler.dispatchList(listData, "", "list");
        }
    }

    @Override
    public void onMarketMessageResult(ReturnBean returnBean, String key) {
        if (personCenterKey.equals(key)) {
            popupHandler.dispatch(returnBean, key, "single");
        }
    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String key) {
        // Branches on the request key; each branch casts to ReturnBean where it needs one, and any
        // exception is printed.
        try {
            if (coupon.equals(key)) {
                handleFunctionResponse((ReturnBean) baseBean);
            } else if (personCenterKey.equals(key)) {
                // Storing this makes refreshUserInfo stop requesting market info.
                this.baseBean = baseBean;
                showGdtBanner(baseBean);
            } else if (personalConfigKey.equals(key)) {
                // Uses the qmFeature field set in onPersonalConfigResult; when it is empty, the
                // groups are only rebound.
                if (!TextUtils.isEmpty(qmFeature)) {
                    bindFunctionList(qmFeature);
                } else {
                    refreshFunctionAdapter();
                }
            } else if (userInfoKey.equals(key)) {
                handleUserAccountResponse((ReturnBean) baseBean);
                onTimeSetStub();
            } else if ("hotLineRequest".equals(key)) {
                handleHotLineResponse((ReturnBean) baseBean);
            } else if ("phoneTimeSetRequest".equals(key)) {
                saveTimeSet((ReturnBean) baseBean);
            } else if ("nickNameRequest".equals(key)) {
                saveNickNameCheck((ReturnBean) baseBean);
            } else if ("userLevelRequest".equals(key)) {
                // 等级结果在此不做处理
            } else if ("giftQueryReq".equals(key)) {
                handleGiftQuery((ReturnBean) baseBean);
            } else if ("receiveRequest".equals(key)) {
                // Toast confirming the free lottery was received, pointing the user to the
                // purchase records.
                ToastUtils.showToast(this, "领取成功，可在购彩记录查询！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleGiftQuery(ReturnBean baseBean) {
        // The banner shows only for code 0000, and any other code hides it.
        if ("0000".equals(baseBean.getErrorCode())) {
            toggleGiftBanner(true);
        } else {
            toggleGiftBanner(false);
        }
    }

    private void onTimeSetStub() {
    }

    private void onNoopAction(String string, String string2) {
    }

    private void showGdtBanner(BaseBean baseBean) {
		// Fills the scrolling message view from the market result, sets grzx_gdt as its analysis
		// string and shows the bottom tip layout.
		publicMethod.showMarketMessage(baseBean, marketMessageView);
        marketMessageView.setQmcAnalyseString("grzx_gdt");
		bottomTipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBeans, String key) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void errorCode_ERROR(String errorCode, String message, String url, String key) {
        try {
            // Only the coupon key reacts here, by hiding the coupon layout.
            if (coupon.equals(key)) {
                hideCouponLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog, unregisters each callback added in onCreate, and cancels
        // pending requests of the user-center and free-lottery services.
        DialogUtils.dismissDialog(progressDialog);
        marketingService.removeCallback(this);
        userCenterService.removeCallback(this);
        userCenterService.cancelAll();
        userConfigInfoService.removeCallback(this);
        personalCenterConfigService.removeCallback(this);
        freeLotteryGiftService.removeCallback(this);
        freeLotteryGiftService.cancelAll();
        qmcActivityManager.removeActivity(this);
    }

    private void openLoginActivity() {
        // Set before login; onResume clears it when this screen comes back.
        shellRW.putBoolean("formatSetting", "formatSettingShowFlag", true);
        // On success, result code 1000 triggers the buy-hall switch check in onActivityResult.
        startActivityForResult(new Intent(this, UserLoginActivity.class), 1000);
    }

    public void openRegister() {
        Intent intent = new Intent(this, RegisterActivityPhoneNumber.class);
        startActivity(intent);
    }

    public void openFindPassword() {
        Intent intent = new Intent(this, FindBackPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCouponResult(ReturnBean returnBean, String key) {
        if (coupon.equals(key)) {
            popupHandler.dispatch(returnBean, key, "single");
        }

    }

    @Override
    public void errorCallBack(String errorCode, String message, String url, String key) {
        try {
            // Errors under the coupon, gift-query and cancel keys stay silent; any other key goes
            // to the shared handler, which first receives the progress dialog and this context.
            if (!coupon.equals(key) && !"giftQueryReq".equals(key) && !"cancelRequest".equals(key)) {
                qmcErrorHandler.setProgressDialog(progressDialog);
                qmcErrorHandler.setContext((Context) this);
                qmcErrorHandler.handleError(errorCode, message, url, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleUnicornIntent() {
        Intent intent = getIntent();
        // A launch from the customer-service notification carries this extra.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            openCustomerService(this, null, null, null);
            // Replaces the intent with an empty one, so a later getIntent no longer sees the extra
            // and the service screen isn't opened twice.
            this.setIntent(new Intent());
        }
    }

    public static void openCustomerService(
            Context context, String name, String source, ProductDetail productDetail) {
        // When the service is unavailable, a dialog explains why: without a network it asks for a
        // retry, and otherwise it reports the unbound app key. The method then returns without
        // opening anything.
        if (!Unicorn.isServiceAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            //根据同联系客服方法一样，若有网络，则未成功绑定
            if (!NetworkUtils.isNetworkAvailable(context)) {
                builder.setMessage("网络状况不佳，请重试。");
                builder.setPositiveButton("确定", null);
            } else {
                builder.setMessage("未成功绑定 AppKey 无法联系客服");
                builder.setPositiveButton("确定", null);
            }
            builder.show();
            return;
        }

        // name and source may be null, as when called from handleUnicornIntent; the window title
        // is the app name plus a customer-service suffix.
        ConsultSource consultSource = new ConsultSource(name, source, null);
        consultSource.productDetail = productDetail;
        Unicorn.openServiceActivity(context, context.getResources().getString(R.string.app_name) + "客服", consultSource);
    }

    public boolean isTuesday() {
        long newDate = System.currentTimeMillis();
        Date d = new Date(newDate);
        // Locale.ENGLISH fixes the short day name as Tue whatever the device language.
        return "Tue".equalsIgnoreCase(new SimpleDateFormat("EEE", Locale.ENGLISH).format(d));
    }

    private void loadAlertMsg() {
        try {
            // An empty string means nothing is stored; otherwise the stored JSON list is searched
            // for the first message located at userCenter.
            String alertMsgJsonStr = shellRW.getString("popInfoState", "alertPopMsg", "");
            if (alertMsgJsonStr != "") {
                List<AlertMsgBean> alertMsgList = JsonUtils.parseList(alertMsgJsonStr, AlertMsgBean.class, AppConstants.alertMsgListKey);

                // An empty list returns early and keeps any bean found on an earlier call.
                if (alertMsgList == null || alertMsgList.size() == 0) {
                    return;
                }

                for (AlertMsgBean currentBean : alertMsgList) {
                    if ("userCenter".equals(currentBean.getLocation())) {
                        alertMsgBean = currentBean;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasPopupShowing() {
        // True when any of the three shared popups is open; this keeps a new alert from stacking
        // and lets back close popups.
        return commonPopWindow.isShowing() || commonImgPopWindow.isShowing() || commonImgAndTextPopWindow.isShowing();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // The stored alert is shown only when a user number is stored, the window has focus,
            // no popup is open and the user is logged in.
            if (!TextUtils.isEmpty(shellRW.getString("addInfo", "userno", "")) && hasFocus && !hasPopupShowing() && userUtils.isLogin()) {
                loadAlertMsg();
                // The state key is the location plus MsgState, with default 1; only a stored 0
                // shows the message, and onBackPressed writes 1 for userCenter after dismissing.
                if (alertMsgBean != null && "0".equals(shellRW.getString("popInfoState",
                        alertMsgBean.getLocation() + "MsgState", "1"))) {
                    // Type 0 is a text popup, 1 an image popup and 2 image with text; any other
                    // type shows nothing.
                    if ("0".equals(alertMsgBean.getType())) {
                        publicMethod.showAlertPop(this, containerLayout, commonPopWindow, alertMsgBean);
                    } else if ("1".equals(alertMsgBean.getType())) {
                        publicMethod.showAlertImgPop(this, containerLayout, commonImgPopWindow, alertMsgBean);
                    } else if ("2".equals(alertMsgBean.getType())) {
                        publicMethod.showAlertImgAndTextPop(this, containerLayout, commonImgAndTextPopWindow, alertMsgBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestNickNameCheck() {
        try {
            // A missing flag counts as true; the check is sent on each logged-in resume until
            // saveNickNameCheck stores false.
            if (shellRW.getBoolean("addInfo", "isNickNameRequest", true)) {
                userConfigInfoService.requestNickNameCheck(userBean.getUserno(), "nickNameRequest");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void saveNickNameCheck(ReturnBean returnBean) {
        // Clears the request flag first, then stores both check results as strings.
        shellRW.putBoolean("addInfo", "isNickNameRequest", false);
        String isSensitiveWord = JsonUtils.getValue("isSensitiveWord", returnBean.getResult());
        String isRepet = JsonUtils.getValue("isRepet", returnBean.getResult());
        shellRW.putString("addInfo", "sensitiveWordState", isSensitiveWord);
        shellRW.putString("addInfo", "nickNameRepetState", isRepet);
    }

    private void requestUserLevel() {
        // The reply comes back under userLevelRequest; onUserLevelResult forwards it, but
        // errorCode_SUCCESS has no action for that key.
        userConfigInfoService
                .requestUserLevel(userBean.getUserno(), "userLevelRequest");
    }

    private void handleUserLevel(ReturnBean returnBean) {
        // Parses the bean under the USD key; levels 0 to 7 pick the matching VIP drawable, and any
        // other value hides the rank image.
        UserLevelBean userLevelBean = JsonUtils.parseObjectByKey("USD",
                returnBean.getResult(), UserLevelBean.class);
        userLevel = userLevelBean.getLevel();
        rankImage.setVisibility(View.VISIBLE);
        if ("0".equals(userLevel)) {
            rankImage.setBackgroundResource(R.drawable.personal_vip0);
        } else if ("1".equals(userLevel)) {
            rankImage.setBackgroundResource(R.drawable.personal_vip1);
        } else if ("2".equals(userLevel)) {
            rankImage.setBackgroundResource(R.drawable.personal_vip2);
        } else if ("3".equals(userLevel)) {
            rankImage.setBackgroundResource(R.drawable.personal_vip3);
        } else if ("4".equals(userLevel)) {
            rankImage.setBackgroundResource(R.drawable.personal_vip4);
        } else if ("5".equals(userLevel)) {
            rankImage.setBackgroundResource(R.drawable.personal_vip5);
        } else if ("6".equals(userLevel)) {
            rankImage.setBackgroundResource(R.drawable.personal_vip6);
        } else if ("7".equals(userLevel)) {
            rankImage.setBackgroundResource(R.drawable.personal_vip7);
        } else {
            rankImage.setVisibility(View.GONE);
        }

        toggleBirthdayIcon(userLevelBean);
        toggleNewUserIcon(userLevelBean);

    }

    private void toggleBirthdayIcon(UserLevelBean userLevelBean) {
        String isBirthday = userLevelBean.getIsBirthday();
        // Only the string 1 shows the icon; null or any other value hides it.
        userTopImage.setVisibility("1".equals(isBirthday) ? View.VISIBLE : View.GONE);
    }

    private void toggleNewUserIcon(UserLevelBean userLevelBean) {
        String isNewUser = userLevelBean.getIsNewUser();
        newUserTaskImage.setVisibility("1".equals(isNewUser) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFreeLotteryResult(ReturnBean returnBean, String key) {
        // Unlike the other callbacks, this one forwards every key, including giftQueryReq and
        // receiveRequest.
        popupHandler.dispatch(returnBean, key, "single");
    }

    public void handleFunctionJump(String jumpString, String personalCenterLink) {
        // Maps the menu's jump string to a screen. Several types also accept a numeric alias, and
        // those types start login for result with that same number, so onActivityResult can pass
        // it to searchFirstGroup.
        if ("personalInformation".equals(jumpString)) {
            if (!userUtils.isLogin()) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                startActivityForResult(intent, 1000);
            } else {
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtra("state", "one");
                context.startActivity(intent);
                StatisticsUtils.onEvent(context, "grzx_grzl");
            }
            //个人战绩
        } else if ("personalRecord".equals(jumpString) || "102".equals(jumpString)) {
            if (!userUtils.isLogin()) {
                // Login starts for result 102, the same number as this type's numeric alias.
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((LocalPassPersonalActivity) context).startActivityForResult(intent, 102);
            } else {
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtra("state", "two");
                context.startActivity(intent);
                StatisticsUtils.onEvent(context, "grzx_zj");
            }
            //会员体系
        } else if ("vipSystem".equals(jumpString) || "103".equals(jumpString)) {
            if (!userUtils.isLogin()) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((LocalPassPersonalActivity) context).startActivityForResult(intent, 103);
            } else {
                Intent intent = new Intent(context, ActionDetailActivity.class);
                intent.putExtra("linkUrl", AppConstants.VIP_SYSTEM_URL);
                context.startActivity(intent);
            }
            // Counted whether or not the user is logged in.
            ClickStatUtils.onEvent(context, "Yh_tixi");
            //奖金增值
        } else if ("bonusIncrease".equals(jumpString) || "204".equals(jumpString)) {
            if (!userUtils.isLogin()) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((LocalPassPersonalActivity) context).startActivityForResult(intent, 204);
            } else {
                // Rereads the stored user, so the user number passed is current.
                userBean = userUtils.getUserBean();
                if (userBean != null) {
                    Intent intent = new Intent(context, BonusIncreasedActivity.class);
                    intent.putExtra("userNo", userBean.getUserno());
                    context.startActivity(intent);
                }
            }
            ClickStatUtils.onEvent(context, "JJ_zengz");
            //现金购彩记录
        } else if ("cashBuyRecording".equals(jumpString)) {
            // Opens without a login check, unlike the account-detail entries.
            Intent intent = new Intent(context, MoneyDetailActivity.class);
            context.startActivity(intent);
            StatisticsUtils.onEvent(context, "grzx_xjgcjl");
            //现金追号记录
        } else if ("zhuiHaoRecording".equals(jumpString) || "zhuiHaoRecording".equals(jumpString)) {
            Intent intent = new Intent(context, ZhuihaoQueryActivity.class);
            context.startActivity(intent);
            StatisticsUtils.onEvent(context, "grzx_xjzhjl");
            //现金账户明细
        } else if ("cashAccountDetails".equals(jumpString)) {
            // This login uses plain startActivity, so no result code comes back and the entry is
            // not reopened after login.
            if (!userUtils.isLogin()) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, PersonAccountDetailActivity.class);
                context.startActivity(intent);
            }
            StatisticsUtils.onEvent(context, "grzx_xjzhmx");
            //金豆购彩记录
        } else if ("goldBuyRecording".equals(jumpString)) {
            Intent intent = new Intent(context, MoneyDetailActivity.class);
            // Same screen as the cash records, with goldLottery set.
            intent.putExtra("goldLottery", true);
            context.startActivity(intent);
            StatisticsUtils.onEvent(context, "grzx_jbgcjl");
            //金豆追号记录
        } else if ("goldZhuiHaoRecording".equals(jumpString) || "302".equals(jumpString)) {
            if (!userUtils.isLogin()) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((LocalPassPersonalActivity) context).startActivityForResult(intent, 302);
            } else {
                Intent intent = new Intent(context, ZhuihaoQueryActivity.class);
                intent.putExtra("goldLottery", true);
                context.startActivity(intent);
            }
            StatisticsUtils.onEvent(context, "grzx_jbzhmx");
            //金豆账户明细
        } else if ("goldAccountDetails".equals(jumpString)) {
            if (!userUtils.isLogin()) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                context.startActivity(intent);
            } else {
                // 点击跳转的是我的优惠券
                openCouponList();
            }
            StatisticsUtils.onEvent(context, "grzx_jbzhmx");
            //金豆兑换
        } else if ("goldExchange".equals(jumpString)) {
            if (!userUtils.isLogin()) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ExchangeActivity.class);
                intent.putExtra("goldLottery", true);
                context.startActivity(intent);
            }
            StatisticsUtils.onEvent(context, "grzx_jbdh");
            //合作类jump模式为quanminFeatures + 序号
        } else if ("quanminFeatures0".equals(jumpString)
                || "quanminFeatures1".equals(jumpString)
                || "quanminFeatures2".equals(jumpString)
                || "quanminFeatures3".equals(jumpString)) {
            if (personalCenterLink != null) {
                if (personalCenterLink.contains("qmcai://")) {
                    publicMethod.jumpByScheme(personalCenterLink, false);
                } else {
                    Intent intent = null;
                    //是否是全民简单
                    if (personalCenterLink.contains("toQmjd=true")) {
                        intent = new Intent(context, RecommendMainActivity.class);
                    } else {
                        intent = new Intent(context, ActionDetailActivity.class);
                    }
                    intent.putExtra("linkUrl", personalCenterLink);
                    context.startActivity(intent);
                }

            } else {
                //无跳转链接
                Intent intent = new Intent(context, GoldLottery.class);
                context.startActivity(intent);
            }

            //服务热线
        } else if ("serviceHotline".equals(jumpString)) {
            // callHotLine decides between dialling and showing the notice.
            callHotLine();
            //在线客服
        } else if ("onlineService".equals(jumpString) || "502".equals(jumpString)) {
            if (!userUtils.isLogin()) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((LocalPassPersonalActivity) context).startActivityForResult(intent, 502);
            } else {
                // Rereads the stored user before opening online service with it.
                userBean = userUtils.getUserBean();
                if (userBean != null) {
                    publicMethod.openOnlineService(context, userBean);
                }
            }
            //帮助中心
        } else if ("helpCenter".equals(jumpString)) {
            Intent intent = new Intent(context, ActionDetailActivity.class);
            intent.putExtra("linkUrl", AppConstants.HELP_CENTER_URL);
            context.startActivity(intent);
            StatisticsUtils.onEvent(context, "grzx_bzzx");
            //金豆商城
        } else if ("golden_bean_mall".equals(jumpString)) {
            Intent intent = new Intent(context, ActionDetailActivity.class);
            intent.putExtra("linkUrl", AppConstants.GOLD_MALL_URL);
            intent.putExtra("actionTitle", "金豆商城");
            // Calls this activity's own startActivity; context is the same object.
            startActivity(intent);
        }
    }
}
