/*
 * Drives the personal center screen: it shows the signed-in user's name, avatar and balances, a
 * server-configurable list of function entries, a marketing ticker and a free lottery gift banner,
 * and sends each tap to the matching screen, web page, phone dialer or customer-service chat. On
 * startup it builds the function list from default groups plus a configuration string cached on
 * disk, then asks the config service for a fresh copy. Each onResume resets the balance views to
 * placeholders and, when logged in, queries the account again. Service callbacks pass their
 * ReturnBean to responseHandler along with a request tag, and errorCode_SUCCESS branches on that
 * same tag to update views or write caches. Flags in shellRW and serialized files under the app's
 * files directory carry state between visits, such as the recharge flag, the nickname-check flag,
 * the hotline hours and the function config.
 */
package com.briderel.activity;

import android.app.Activity;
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
import com.briderel.constants.FileConstants;
import com.briderel.activity.qmyqpass.model.QmyqPassPersonalCenterManager;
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
import callback.FreeLotteryCallback;
import callback.MarketMessageCallback;
import callback.PersonalConfigCallback;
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
 * 个人中心
 */
public class PersonalActivity extends RoboActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ErrorCallback, MarketMessageCallback, PersonalConfigCallback, UserCenterCallback, UserConfigCallback, AnalysisListCallback, FreeLotteryCallback {

    /**
     * Avatar view. A tap opens login when logged out, or the user center when logged in.
     * updateUserDisplay and updateUserAccount decide whether it shows the cached head picture or
     * the default portrait.
     */
    @InjectView(R.id.user_head_image)
    private CutCircleImgUtils userHeadImage;
    @InjectView(R.id.personal_rank)
    private ImageView vipRankImage;
    @InjectView(R.id.sign_relative)
    private RelativeLayout signRelative;
    @InjectView(R.id.text_blank)
    private TextView textBlank;
    @InjectView(R.id.lottery_gift_layout)
    private RelativeLayout lotteryGiftLayout;
    @InjectView(R.id.lottery_gift_tips)
    private TextView lotteryGiftTips;
    @InjectView(R.id.receiveFreeLotteryBtn)
    private Button receiveFreeLotteryBtn;
    @InjectView(R.id.cancelButton)
    private ImageView cancelButton;
    @InjectView(R.id.newUserTask)
    private ImageView newUserTaskImage;
    @InjectView(R.id.userTopImage)
    private ImageView userTopImage;
    @InjectView(R.id.view_top)
    private View topView;
    @InjectView(R.id.container_username)
    private RelativeLayout containerUsername;

    private String vipLevel;
    /**
     * Time of the last back press that showed the exit toast. A second press within 3000 ms of it
     * closes every tracked activity. It starts at zero, so the first press can never exit.
     */
    private long lastBackPressTime;
    /**
     * The activity itself, used as the context for intents, resources and statistics.
     * handleMenuClick and openActivityCenter cast it back to PersonalActivity so they can call
     * startActivityForResult.
     */
    Context context = this;
    private ResultDispatcher responseHandler = new ResultDispatcher(this);//消息回调适配器
    /**
     * Request tag for the marketing message query. onMarketMessageResult forwards only responses
     * carrying it, and errorCode_SUCCESS uses it to cache and show the ticker.
     */
    private String personCenterTag = "personCenter";
    /**
     * The only tag onMarketListResult accepts before it forwards a market list through
     * dispatchList.
     */
    private String noLoginTag = "noLogin";
    /**
     * Tag sent with the personal config request. onPersonalConfigResult dispatches a successful
     * response only when it carries this tag.
     */
    private String personalConfigTag = "personalConfig";

    private List<Map<String, Object>> marketList;
    /**
     * Display flag taken from the user's coupons in updateCoupon. The value "0" hides the red
     * coupon sign, and the flag is forwarded to the coupon page as the couponSign extra.
     */
    private String couponDisplay = "";

    protected View rootView;

    private String couponMemo = "";
    /**
     * Hotline number handed to the function adapter in initFunctionList and dialed through a tel:
     * URI by callServiceHotline.
     */
    private String hotLineNumber = "400-0000-000";
    private boolean initialized = true;
    /**
     * headPicDir is a relative folder built from the user number; it is recomputed on each
     * onResume and is null when there is no user bean. headPicPath is the resolved directory,
     * assigned only in updateUserDisplay, and updateUserAccount reads it when it deletes a stale
     * head picture.
     */
    private String headPicPath, headPicDir;
    /**
     * Avatar bitmap fetched from ImageCache in updateUserDisplay. resetBalanceViews recycles it on
     * each refresh.
     */
    private Bitmap headBitmap;

    /**
     * First successful marketing message bean. Once it is set, refreshUserInfo no longer requests
     * the marketing message on later resumes, so the ticker is fetched once per activity instance.
     */
    private BaseBean cachedBean;
    private String[] jumpCodes = new String[]{"grzx_grxx", "grzx_jjzz", "grzx_xjjy", "grzx_jbjj", "grzx_wdssq", "grzx_zxkf", "grzx_kfrx"};
    /**
     * Default function groups from the pass manager. refreshFunctionAdapter hands them to the
     * adapter together with the helper objects it needs.
     */
    private ArrayList<List<Map<String, Object>>> personalCenterGroups = new ArrayList<List<Map<String, Object>>>();
    /**
     * The qmFeature string from the latest successful config response. It is written to disk first
     * and parsed into the adapter once the dispatched success for personalConfigTag arrives.
     */
    private String featureJson;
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
    private PersonalExpandListView functionListView;
    @Inject
    private FreeLotteryGiftService freeLotteryGiftService;
    @Inject
    private PersonalFunctionAdapter functionAdapter;
    @InjectView(R.id.settingBtn)
    private Button settingBtn;
    @Inject
    HttpCommonInterface httpCommonInterfance;
    @InjectView(R.id.userName)
    private TextView userNameText;
    private boolean needRefresh = false;
    @InjectView(R.id.container)
    private RelativeLayout container;
    @InjectView(R.id.text_account_cash_money)
    private TextView cashMoneyText;
    @InjectView(R.id.text_account_points_money)
    private TextView goldBalanceText;
    @InjectView(R.id.textExchangeCashMoney)
    private TextView exchangeCashMoneyText;
    @Inject
    private MarketingService marketingService;
    @Inject
    private MyCouponService myCouponService;
    @InjectView(R.id.marketMessageText)
    private ScrollTextViewLayout marketMessageText;
    @InjectView(R.id.bottomTiShiLayout)
    private RelativeLayout bottomTiShiLayout;
    @InjectView(R.id.couponLayout)
    private RelativeLayout couponLayout;
    @Inject
    private PersonalCenterConfigService personalCenterConfigService;
    @Inject
    private QmyqPassPersonalCenterManager personalCenterManger;
    @Inject
    private PublicMethod publicMethod;
    @InjectView(R.id.coupon_sign)
    private TextView couponSign;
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
    @Inject
    private UserBean userBean;
    @Inject
    private UserCenterService userCenterService;
    @Inject
    private UserConfigInfoService userConfigInfoService;
    @Inject
    private UserUtils userUtils;

    /**
     * Setup order matters. The adapter is attached and listeners are bound before loadLocalConfig
     * feeds it data, and each service callback is registered before its first request so the
     * answer can reach this activity. Any exception from the setup block is printed and swallowed,
     * which leaves the screen partly initialized.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal);

        // Group items come from the injected pass manager and are read once here.
        marketList = personalCenterManger.getGroupItems();

        // The adapter must be attached to functionListView before loadLocalConfig calls setData
        // and setConfigList on it.
        initFunctionList();
        try {
            loadLocalConfig();
            // userBean is replaced with the stored bean. headPicDir stays null when no bean is
            // stored, which later makes updateUserDisplay skip the avatar lookup.
            userBean = userUtils.getUserBean();
            if (userBean != null) {
                headPicDir = "/userheadpic/" + userBean.getUserno().toString() + "/";
            }
            qmcActivityManager.addActivity(this);
            marketingService.addCallback(this);
            // The config callback is added before requestPersonalConfig so the response can arrive
            // at onPersonalConfigResult.
            personalCenterConfigService.addCallback(this);
            personalCenterConfigService.requestPersonalConfig(personalConfigTag);
            userCenterService.addCallback(this);
            userCenterService.addListener(this);
            userConfigInfoService.addCallback(this);
            freeLotteryGiftService.addCallback(this);
            freeLotteryGiftService.addListener(this);
            // Runs last, so a launch from a chat notification opens customer service only after
            // every callback is in place.
            handleNotifyIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One-shot register gift prompt. The flag is cleared before the popup is configured, so it
     * appears once each time another part of the app sets registerGift to true.
     */
    private void showRegisterGift() {
        if (shellRW.getBoolean("addInfo", "registerGift", false)) {
            shellRW.putBoolean("addInfo", "registerGift", false);
            showRegisterGiftPopup(context.getResources().getString(R.string.personal_register_tips_title), context.getResources().getString(R.string.personal_register_tips_explain));
        }
    }

    /**
     * 加载本地缓存数据
     */
    private void loadLocalConfig() {
        // The serialized file takes precedence over the older shellRW entry. When the file exists,
        // the shellRW key is removed. When it does not, the shellRW string is used if present, and
        // otherwise the string stays empty.
        try {
            String remoteConfigFromFile = "";
            Object object = SerializationUtils.readObject(this.getFilesDir().toString() + "/serialization/" + FileConstants.PERSONAL_CENTER_CONFIG);
            if (object != null) {
                remoteConfigFromFile = (String) object;
                if (shellRW.contains("addInfo", "personalCenterConfig")) {
                    shellRW.remove("addInfo", "personalCenterConfig");
                }
            } else {
                if (shellRW.contains("addInfo", "personalCenterConfig")) {
                    remoteConfigFromFile = shellRW.getString("addInfo", "personalCenterConfig", "");
                }
            }
            // Default groups are loaded and pushed to the adapter before any cached config is
            // applied. With an empty cached string, only the defaults are shown until the server
            // answers.
            loadPersonalCenterGroups();
            refreshFunctionAdapter();//刷新列表数据
            if (!TextUtils.isEmpty(remoteConfigFromFile)) {
                loadFunctionList(remoteConfigFromFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserContainerHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerUsername.getLayoutParams();
        layoutParams.height = DensityUtil.dipToPx(191.0f, context);
        containerUsername.setLayoutParams(layoutParams);
    }

    public void loadPersonalCenterGroups() {
        personalCenterGroups = personalCenterManger.getGroups();
    }

    /**
     * Parses a qmFeature config string into a list of entry maps for the adapter. A parse failure
     * is printed and swallowed, leaving the adapter's previous config in place.
     */
    private void loadFunctionList(String content) {
        try {
            List<Map<String, Object>> personalCenterConfig = personalCenterManger.parseConfig(content);
            functionAdapter.setConfigList(personalCenterConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes personalCenterGroups to the adapter. Call loadPersonalCenterGroups first, or the
     * adapter receives whatever list the field currently holds.
     */
    public void refreshFunctionAdapter() {
        functionAdapter.setData(PersonalActivity.this, personalCenterGroups, publicMethod, userUtils);
    }

    /**
     * setIntent is needed because handleNotifyIntent reads getIntent(), which would otherwise
     * still return the intent that first created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        //处理传过来的数据解析
        handleNotifyIntent();
    }

    /**
     * Sets the persistent isRecharge flag the first time either balance shown on screen is
     * non-zero; once it is true, the flag is never cleared here. It reads the TextViews, so it has
     * to run after showBalances has filled them.
     */
    private void checkRechargeState() {
        try {
            if (!shellRW.getBoolean("addInfo", "isRecharge", false)) {
                // Example: "12.50" and "0.00" give a non-zero sum, so the flag becomes true. The
                // placeholder "--" throws NumberFormatException, which is caught and leaves the
                // flag unchanged.
                Double moenyDouble = Double.valueOf(cashMoneyText.getText().toString());
                Double exchanageDouble = Double.valueOf(exchangeCashMoneyText.getText().toString());
                if (!(moenyDouble == 0 && exchanageDouble == 0)) {
                    shellRW.putBoolean("addInfo", "isRecharge", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every resume. It blanks the balances, redraws the name and avatar from the current
     * userBean, and requests the marketing ticker only while none has been cached.
     */
    private void refreshUserInfo() {
        resetBalanceViews();
        updateUserDisplay();//显示用户界面数据

        if (cachedBean == null) {
            requestMarketing();
        }
    }

    /**
     * Placeholders stay on screen until updateUserAccount fills the real values. Coupon count and
     * sign are hidden until updateCoupon decides their state.
     */
    private void resetBalanceViews() {
        cashMoneyText.setText("--");
        goldBalanceText.setText("--");
        exchangeCashMoneyText.setText("--");
        couponNumText.setVisibility(View.GONE);
        couponSign.setVisibility(View.GONE);

        if (headBitmap != null) {
            headBitmap.recycle();
        }

    }

    /**
     * The response comes back through onMarketMessageResult tagged with personCenterTag.
     */
    private void requestMarketing() {
        marketingService.queryMarketMessage(personCenterTag, "1");
    }

    private void onEmptyHook() {
    }

    /**
     * Logged out: shows a clickable login prompt and the default portrait. Logged in with a bean:
     * shows the nickname, falling back to the user name, sets the bind-phone hint and tries the
     * cached avatar.
     */
    private void updateUserDisplay() {
        if (!userUtils.isLogin()) {
            userNameText.setText("登录/注册");
            userNameText.setOnClickListener(this);
            userHeadImage.setImageResource(R.drawable.head_portrait);
        } else if (userBean != null && !"".equals(userBean)) {
            userNameText.setClickable(false);

            // Assumes getUserAccountBean() is non-null here. Callers wrap this path in try/catch.
            if (TextUtils.isEmpty(userBean.getUserAccountBean().getNickName())) {
                userNameText.setText(userBean.getUserName());
            } else {
                userNameText.setText(userBean.getUserAccountBean().getNickName());
            }
            if (functionAdapter != null) {
                // The adapter is told to prompt for phone binding only when the account has no
                // mobile id.
                if (userBean != null && userBean.getUserAccountBean() != null && !TextUtils.isEmpty(userBean.getUserAccountBean().getMobileId())) {
                    functionAdapter.setNeedBindPhone(false);
                } else {
                    functionAdapter.setNeedBindPhone(true);
                }
                functionAdapter.notifyDataSetChanged();
            }
            // When headPicDir is null (no stored bean), the avatar view is left as it was.
            if (headPicDir != null) {
                headPicPath = FileUtils.getDirPath(this, headPicDir);//设置图片存放地址
                String[] fileName = FileUtils.listFileNames(headPicPath);

                // Only the first file in the user's head picture folder is used. An empty or
                // missing folder leaves headBitmap at its previous value.
                if (fileName != null && fileName.length > 0) {
                    String headName = fileName[0];
                    headBitmap = ImageCache.getInstance().getBitmap(headPicPath + headName);
                }

                try {
                    // The cached bitmap is shown only when the account also has a non-empty
                    // headpic. Otherwise the default portrait is used, even if a file exists.
                    if (headBitmap != null && fileName != null && fileName.length > 0 && !TextUtils.isEmpty(userBean.getUserAccountBean().getHeadpic())) {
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

    /**
     * Hands the hotline number to the adapter, attaches it to the list and wires every click
     * listener to this activity.
     */
    private void initFunctionList() {
        functionAdapter.setHotLineNumber(hotLineNumber);
        functionListView.setAdapter(functionAdapter);
        if (!userUtils.isLogin()) {
        }
        bindClickListeners();
    }

    private void bindClickListeners() {
        btnRecharge.setOnClickListener(this);
        btnWithdrawals.setOnClickListener(this);
        personInfoBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        functionListView.setOnGroupClickListener(this);
        couponLayout.setOnClickListener(this);
        btnCoupon.setOnClickListener(this);
        vipRankImage.setOnClickListener(this);
        signRelative.setOnClickListener(this);
        textBlank.setOnClickListener(this);
        userHeadImage.setOnClickListener(this);
        receiveFreeLotteryBtn.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        newUserTaskImage.setOnClickListener(this);
    }

    private void onEmptyRefresh() {
    }

    private String userInfoRequestKey = "PersonalActivityUserInfo";

    /**
     * The response returns through updatePersonalInfo and is matched in errorCode_SUCCESS by
     * userInfoRequestKey. Nothing is sent when userBean is null.
     */
    private void requestUserInfo() {
        if (userBean != null) {
            userCenterService.queryUserInfo(userBean.getUserno(), userInfoRequestKey);
        }
    }

    /**
     * Fills the three balance views from the account bean, writing "0.00" for any empty value. It
     * then redraws the name and avatar through updateUserDisplay.
     */
    private void showBalances() {
        try {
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
                    goldBalanceText.setText(userBean.getUserAccountBean().getGoldBalance());
                } else {
                    goldBalanceText.setText("0.00");
                }
                updateUserDisplay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openRecharge() {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    /**
     * Reloads the stored bean first. It does nothing when the bean or its account is missing, so
     * the withdraw button has no effect in that case.
     */
    private void openWithdraw() {
        userBean = userUtils.getUserBean();
        if (userBean != null && userBean.getUserAccountBean() != null) {
            // Any missing bank or identity field sends the user to the binding screen with
            // isWithdraw set, instead of to the withdraw screen.
            if (hasIncompleteBankInfo(userBean)) {
                ToastUtils.showToast(this, R.string.bind_bank_first);
                Intent intent = new Intent(this, BindUserInfoActivity.class);
                intent.putExtra("isWithdraw", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, WithdrawMoneyActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Returns true when any of bank name, bank number, holder name or certificate id is null or
     * empty. The caller must ensure the account bean is non-null.
     */
    private boolean hasIncompleteBankInfo(UserBean userBean) {
        return userBean.getUserAccountBean().getBankName() == null || "".equals(userBean.getUserAccountBean().getBankName()) ||
	                userBean.getUserAccountBean().getBankNo() == null || "".equals(userBean.getUserAccountBean().getBankNo()) ||
	                userBean.getUserAccountBean().getName() == null || "".equals(userBean.getUserAccountBean().getName()) ||
	                userBean.getUserAccountBean().getCertId() == null || "".equals(userBean.getUserAccountBean().getCertId());
    }

    /**
     * Logged out: opens login with request code 1008. onActivityResult calls this method again on
     * RESULT_OK, and that second call, now logged in, opens the sign-in web page.
     */
    private void openActivityCenter() {
        Intent phoneIntent = new Intent();
        if (!userUtils.isLogin()) {
            //提示用户登陆
            Intent intent = new Intent(context, UserLoginActivity.class);
            ((PersonalActivity) context).startActivityForResult(intent, 1008);
        } else {
            phoneIntent = new Intent(context, ActionDetailActivity.class);
            phoneIntent.putExtra("linkUrl", AppConstants.signLinkUrl);
            startActivity(phoneIntent);
        }
    }

    private void openUserCenter() {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Routes taps by view id. Most branches open a screen and log a statistics event, and the
     * login and withdraw branches check the login state first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.settingBtn:
                openSettings();
                StatisticsUtils.onClickEvent(context, "grzx_xtsz");
                break;
            case R.id.cancelButton:
                // Hides the gift banner before the cancel action is handed on. Errors for
                // cancelRequest are ignored in errorCallBack.
                showFreeLotteryGift(false);
                onEmptyAction("1", "cancelRequest");
                break;
            case R.id.couponLayout:
                openCouponPage();
                StatisticsUtils.onClickEvent(context, "grzx_yhq");
                break;
            case R.id.btn_register:
                openRegister();
                break;
            case R.id.textFindBackPssword:
                openFindPassword();
                break;
            // The userName listener is set only in the logged-out branch of updateUserDisplay, so
            // this case is reached from the login prompt.
            case R.id.userName:
            case R.id.btn_login:
                openLogin();
                break;
            // The avatar and the blank text area behave the same way: login when logged out, user
            // center otherwise.
            case R.id.user_head_image:
            case R.id.text_blank:
                if (!userUtils.isLogin()) {
                    openLogin();
                } else {
                    openUserCenter();
                    StatisticsUtils.onClickEvent(context, "grzx_yhsj");
                }
                break;
            case R.id.personal_rank:
                // Opens the VIP system page. This is the same target as the vipSystem menu entry
                // when logged in, but this path does not check login.
                Intent phoneIntent = new Intent(context, ActionDetailActivity.class);
                phoneIntent.putExtra("linkUrl", AppConstants.vipLinkUrl);
                context.startActivity(phoneIntent);
                ClickStatUtils.onEvent(context, "Yh_tixi");
                break;
            case R.id.newUserTask:
                openNewUserTask();
                break;
            case R.id.sign_relative:
                openActivityCenter();
                break;
            case R.id.btn_recharge:
                openRecharge();
                StatisticsUtils.onClickEvent(context, "grzx_cz");//充值统计
                break;
            // Withdrawing requires login. A plain startActivity is used here, so returning from
            // login does not reopen the withdraw flow.
            case R.id.btn_withdrawals:
                if (!userUtils.isLogin()) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    openWithdraw();
                    StatisticsUtils.onClickEvent(context, "grzx_tk");
                }
                break;
            case R.id.btn_coupon:
                openGoldMall();
                break;
            case R.id.receiveFreeLotteryBtn:
                // Hides the banner first. A successful receiveRequest later shows a toast in
                // errorCode_SUCCESS.
                showFreeLotteryGift(false);
                onEmptyAction("2", "receiveRequest");
                break;
            default:
                break;
        }
    }

    private void openNewUserTask() {
        Intent intent = new Intent(this, ActionDetailActivity.class);
        intent.putExtra("linkUrl", AppConstants.newUserTaskUrl);
        startActivity(intent);
    }

    /**
     * Builds the banner text from four HTML fragments, each with its own color and size, and
     * renders it with Html.fromHtml. false only hides the layout.
     */
    private void showFreeLotteryGift(boolean isShow) {
        if (isShow) {
            String couponName = PublicMethod.formatHtmlText("免费赠送您1注", "#704c27", "28px");
            couponName += PublicMethod.formatHtmlText("双色球", "#ff5000", "30px");
            couponName += PublicMethod.formatHtmlText("或", "#704c27", "28px");
            couponName += PublicMethod.formatHtmlText("大乐透", "#ff5000", "30px");
            lotteryGiftTips.setText(Html.fromHtml(couponName));
            lotteryGiftLayout.setVisibility(View.VISIBLE);
        } else {
            lotteryGiftLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the birthday and new-user task badges. onResume calls it when the user is logged out.
     */
    private void hideUserBadges() {
        userTopImage.setVisibility(View.GONE);
        newUserTaskImage.setVisibility(View.GONE);
    }

    /**
     * Assumes userBean is non-null. It does nothing when the account has no coupons object. The
     * coupon memo goes to the adapter, and the display flag decides the sign and count visibility.
     */
    private void updateCoupon() {
        PersonalCouponsBean personalCouponsBean = null;
        if (userBean.getUserAccountBean() != null) {
            personalCouponsBean = userBean.getUserAccountBean().getCoupons();
        }
        if (personalCouponsBean != null) {
            couponDisplay = personalCouponsBean.getDisplay();
            String memo = personalCouponsBean.getMemo();
            if (functionAdapter != null) {
                functionAdapter.setCouponMemo(memo);
                functionAdapter.notifyDataSetChanged();
            }

            try {
                //红点和礼券数量的显示状态
                if ("0".equals(couponDisplay)) {
                    couponSign.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(couponMemo) || "0".equals(couponMemo)) {
                        couponNumText.setVisibility(View.GONE);
                    }
                } else {
                    couponNumText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideCouponLayout() {
        couponLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the gold bean mall web page with a fixed title. The golden_bean_mall menu entry uses
     * the same target.
     */
    private void openGoldMall() {
        Intent intent = new Intent(context, ActionDetailActivity.class);
        intent.putExtra("linkUrl", AppConstants.goldMallUrl);
        intent.putExtra("actionTitle", "金豆商城");
        startActivity(intent);
    }

    /**
     * 功能描述：打开优惠券页面
     */
    public void openCouponPage() {
        // couponSign carries couponDisplay, so the web page receives the red-dot state set by the
        // last updateCoupon.
        Intent intent = new Intent(this, ActionDetailActivity.class);
        intent.putExtra("linkUrl", AppConstants.couponLinkUrl);
        intent.putExtra("actionTitle", "我的优惠券");
        intent.putExtra("couponSign", couponDisplay);
        startActivity(intent);
        ClickStatUtils.onEvent(PersonalActivity.this, "My_c");
    }

    /**
     * Account query results from userCenterService are all handed to responseHandler.
     * errorCode_SUCCESS keeps only the userInfoRequestKey tag.
     */
    @Override
    public void updatePersonalInfo(ReturnBean protoBuff, String requestCode) {
        responseHandler.dispatch(protoBuff, requestCode, "single");
    }

    /**
     * 功能描述：更新用户信息
     *
     * @param returnBean 用户账户数据
     */
    private void updateUserAccount(ReturnBean returnBean) {
        // Parses the account JSON into the bean, saves the bean so later getUserBean calls see it,
        // and updates coupons and the shared helper. It then refreshes the avatar: it loads the
        // server head picture when one is set, or deletes the first cached file and falls back to
        // the default portrait.
        try {
            UserAccountBean userAccountBean = JsonUtils.parseObject(returnBean.getResult(), UserAccountBean.class);
            userBean.setUserAccountBean(userAccountBean);
            userUtils.saveUserBean(userBean);
            updateCoupon();

            publicMethod.setUserBean(userBean);
            /**
             * 更新用户头像
             */
            if (!TextUtils.isEmpty(userBean.getUserAccountBean().getHeadpic())) {
                qmcSystemService.loadHeadImage(userHeadImage, headPicDir, userBean.getUserAccountBean().getHeadpic(), context);
            } else {
                String[] fileName = FileUtils.listFileNames(headPicPath);
                if (fileName != null && fileName.length > 0) {
                    String headName = fileName[0];
                    FileUtils.deleteFile(headPicPath + headName);
                }
                userHeadImage.setBackgroundResource(R.drawable.head_portrait);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if parsing failed. checkRechargeState must follow showBalances because it
        // reads the balance TextViews that showBalances has just filled.
        showBalances();
        checkRechargeState();
    }

    private void handleHotLine(ReturnBean returnBean) {
    }

    /**
     * Persists the hotline time window for the next callServiceHotline. Nothing is written when
     * the response has no value field.
     */
    private void saveTimeSet(ReturnBean returnBean) {
        String timeSet = JsonUtils.getString("value", returnBean.getResult());
        if (timeSet != null) {
            //保存timeSet到本地
            SerializationUtils.writeObject(timeSet, this.getFilesDir().toString() + "/serialization/", "timeSet.bin");
        }
    }

    /**
     * The first press shows the exit toast and starts a 3000 ms window, and a second press inside
     * it finishes every activity. If a popup is open, the press only closes all three popups and
     * records the message state, without touching the timer.
     */
    @Override
    public void onBackPressed() {
        try {
            if (lastBackPressTime + 3000L > System.currentTimeMillis()) {
                // 清除Activity列表
                qmcActivityManager.finishAll();
                super.onBackPressed();
            } else {
                try {
                    if (hasPopupShowing()) {
                        commonPopWindow.dismiss();
                        commonImgPopWindow.dismiss();
                        commonImgAndTextPopWindow.dismiss();
                        // Records that the user-center popup was dismissed by the back key.
                        shellRW.putString("popInfoState", "userCenterMsgState", "1");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showToast(this, R.string.exit_app);
                lastBackPressTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only error code "0000" is handled. The feature string is cached to disk on every success, so
     * the next onCreate can start from it, but it is dispatched only for personalConfigTag.
     */
    @Override
    public void onPersonalConfigResult(ReturnBean protoBuff, String requestCode) {
        try {
            if ("0000".equals(protoBuff.getErrorCode())) {
                featureJson = JsonUtils.getString("qmFeature", protoBuff.getResult());
                SerializationUtils.writeObject(featureJson, this.getFilesDir().toString() + "/serialization/", FileConstants.PERSONAL_CENTER_CONFIG);
                if (personalConfigTag.equals(requestCode)) {
                    responseHandler.dispatch(protoBuff, requestCode, "single");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the user on every resume, because login state can change on other screens. The
     * order is: one-shot gift prompt, reload the bean and head folder, reset the views, then query
     * the server only when logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            showRegisterGift();
            userBean = userUtils.getUserBean();
            // Recomputed here so a user switch or logout is reflected. It becomes null when no
            // bean is stored.
            headPicDir = userBean != null ? "/userheadpic/" + userBean.getUserno().toString() + "/" : null;
            refreshUserInfo();

            // Logged in: fetch the account and run the nickname check. Logged out: hide the gift
            // banner and badges and clear the adapter's per-user hints.
            if (userUtils.isLogin()) {
                requestUserInfo();
                onEmptyRefresh();
                requestNickName();
            } else {
                showFreeLotteryGift(false);
                hideUserBadges();
                resetFunctionAdapter();
            }
            // Clears the flag that openLogin sets to true before it launches the login screen.
            shellRW.putBoolean("formatSetting", "formatSettingShowFlag", false);
            MobclickAgent.onResume(this);
            StatisticsUtils.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the bind-phone hint and the coupon memo so a logged-out list shows no per-user state.
     */
    private void resetFunctionAdapter() {
        if (functionAdapter != null) {
            functionAdapter.setNeedBindPhone(false);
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

    /**
     * Reads the jump key and link from the tapped group's map and routes them through
     * handleMenuClick. Returning true consumes the click, so the group never expands or collapses.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        String jumpNumber = (String) ((Map) functionAdapter.getGroup(groupPosition)).get(
                "personalCenterJump");
        String link = (String) ((Map) functionAdapter.getGroup(groupPosition)).get(
                "personalCenterLink");

        handleMenuClick(jumpNumber, link);
        return true;
    }

    private void logFunctionClick(int groupPosition) {
        if (groupPosition == 6) {
            String isVip = shellRW.getString("addInfo", "isVip", "");
            if ("1".equals(isVip)) {
                StatisticsUtils.onClickEvent(this, "grzx_viprx");//个人中心VIP点击热线统计代码
            } else {
                StatisticsUtils.onClickEvent(this, "grzx_kfrx");//个人中心客服点击热线统计代码

            }
        } else {
            StatisticsUtils.onClickEvent(this, jumpCodes[groupPosition]);
        }
    }

    /**
     * The time window is read from timeSet.bin first, then from the older shellRW key, then from
     * the built-in default, and has the form "HH:mm-HH:mm/message". Outside the window the dialer
     * opens. Inside it a popup shows the message followed by the hotline statement. Either way a
     * fresh window is requested for the next call.
     */
    public void callServiceHotline() {
        try {
            String timeSet = "";
            Object object = SerializationUtils.readObject(this.getFilesDir().toString() + "/serialization/timeSet.bin");
            if (object != null) {
                timeSet = (String) object;
                if (shellRW.contains("addInfo", "timeSet")) {
                    shellRW.remove("addInfo", "timeSet");
                }
            } else {
                if (shellRW.contains("addInfo", "timeSet")) {
                    timeSet = shellRW.getString("addInfo", "timeSet", "00:00-08:00/客服工作时间为：8：00-次日2：00");
                } else {
                    timeSet = "00:00-08:00/客服工作时间为：8：00-次日2：00";
                }
            }
            // Example: the default string splits into "00:00-08:00" and the message, so length is
            // 2 and the popup shows the message. A value without "/" gives length 1, and only the
            // statement resource is shown.
            String[] timeSet1 = timeSet.split("/");
            if (isOutOfServiceHours(timeSet1[0])) {
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotLineNumber));
                intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPhone);
            } else {
                if (timeSet1.length != 2) {
                    showCommonPopup("温馨提示", context.getResources().getString(R.string.hot_line_statement), "我知道了", false);
                } else {
                    showCommonPopup("温馨提示", timeSet1[1] + context.getResources().getString(R.string.hot_line_statement), "我知道了", false);
                }
            }
            // The response is saved by saveTimeSet, so the current tap always uses the previously
            // cached window.
            userConfigInfoService.queryPhoneTimeSet("phoneTimeSetRequest");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the current time is not strictly between the two bounds. Zero-padded
     * "HH:mm" strings compare correctly as text. A malformed value is caught and returns false,
     * which leads to the popup.
     */
    private Boolean isOutOfServiceHours(String timeSetValue) {
        Boolean isOutOfServiceHours = false;
        try {
            String[] times = timeSetValue.split("-");
            String time1 = times[0];
            String time2 = times[1];
            String TimeStampStr = (new SimpleDateFormat("HH:mm")).format(new Date()).toString();
            // Example against "00:00-08:00": at "10:30" the second comparison is not below zero,
            // so the method returns true and the dialer opens. At "03:15" both tests pass, so it
            // returns false and the popup shows. Exactly "08:00" counts as outside.
            if (TimeStampStr.compareTo(time1) > 0 && TimeStampStr.compareTo(time2) < 0) {
                isOutOfServiceHours = false;
            } else {
                isOutOfServiceHours = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOutOfServiceHours;
    }

    /**
     * Configures the shared pop window as a two-button register gift prompt, with a listener that
     * holds this activity.
     */
    private void showRegisterGiftPopup(String title, String content) {
        commonPopWindow.setContent(title, content);
        commonPopWindow.setCancelable(true);
        commonPopWindow.setParentView(container);
        commonPopWindow.setDoubleButton(true);
        commonPopWindow.setConfirmText("查看礼包");
        commonPopWindow.setCancelText("返回首页");
        commonPopWindow.setOnButtonClickListener(new RegisterGiftListener(PersonalActivity.this));
    }

    /**
     * Configures the shared pop window as a single-message notice. canBack is passed to
     * setCancelable.
     */
    private void showCommonPopup(String contentTitle, String content, String btnString, boolean canBack) {
        commonPopWindow.setCancelable(canBack);
        commonPopWindow.setContent(contentTitle, content);
        commonPopWindow.setParentView(container);
        commonPopWindow.setConfirmText(btnString);
        commonPopWindow.setOnButtonClickListener(new CommonPopupListener(PersonalActivity.this));
    }

    /**
     * The hotline, time-set, nickname and user-level callbacks each forward only their own tag,
     * which errorCode_SUCCESS then matches.
     */
    @Override
    public void onHotLineResult(ReturnBean protoBuff, String requestCode) {
        if ("hotLineRequest".equals(requestCode)) {
            responseHandler.dispatch(protoBuff, requestCode, "single");
        }
    }

    @Override
    public void onPhoneTimeSetResult(ReturnBean protoBuff, String requestCode) {
        if ("phoneTimeSetRequest".equals(requestCode)) {
            responseHandler.dispatch(protoBuff, requestCode, "single");
        }
    }

    @Override
    public void onNickNameResult(ReturnBean protoBuff, String requestCode) {
        if ("nickNameRequest".equals(requestCode)) {
            responseHandler.dispatch(protoBuff, requestCode, "single");
        }
    }

    @Override
    public void onUserLevelResult(ReturnBean protoBuff, String requestCode) {
        if ("userLevelRequest".equals(requestCode)) {
            responseHandler.dispatch(protoBuff, requestCode, "single");
        }
    }

    /**
     * Only RESULT_OK is handled. Code 1008 resumes the sign-in flow. Any other code, for example
     * 204 from the bonus menu login, goes to the adapter as the string "204", which matches the
     * numeric jump aliases in handleMenuClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1008:
                    openActivityCenter();
                    break;
                default:
                    functionAdapter.onLoginResult(String.valueOf(requestCode));
                    break;
            }
        }
    }

    /**
     * Market lists are forwarded only under noLoginTag, with an empty request tag.
     */
    @Override
    public void onMarketListResult(List<MarketBean> marketList, String requestCode) {
        if (noLoginTag.equals(requestCode)) {
            responseHandler.dispatchList(marketList, "", "list");
        }
    }

    /**
     * Only the personal center marketing message is forwarded. Other tags from the shared
     * marketing service are ignored here.
     */
    @Override
    public void onMarketMessageResult(ReturnBean protoBuff, String requestCode) {
        if (personCenterTag.equals(requestCode)) {
            responseHandler.dispatch(protoBuff, requestCode, "single");
        }
    }

    /**
     * Central success handler. Each branch matches a request tag that was dispatched through
     * responseHandler. Exceptions from any branch are printed and swallowed.
     */
    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String requestCode) {
        try {
            if (personCenterTag.equals(requestCode)) {
                // Caching the bean stops later resumes from requesting the ticker again.
                cachedBean = baseBean;
                showMarketing(baseBean);
            } else if (personalConfigTag.equals(requestCode)) {
                // An empty qmFeature string falls back to the default groups instead of clearing
                // the list.
                if (!TextUtils.isEmpty(featureJson)) {
                    loadFunctionList(featureJson);
                } else {
                    refreshFunctionAdapter();//刷新列表数据
                }
            } else if (userInfoRequestKey.equals(requestCode)) {
                // The bean for this tag is a ReturnBean holding the account JSON.
                updateUserAccount((ReturnBean) baseBean);
                onEmptyLoaded();
            } else if ("hotLineRequest".equals(requestCode)) {
                handleHotLine((ReturnBean) baseBean);
            } else if ("phoneTimeSetRequest".equals(requestCode)) {
                saveTimeSet((ReturnBean) baseBean);
            } else if ("nickNameRequest".equals(requestCode)) {
                saveNickNameCheck((ReturnBean) baseBean);
            } else if ("userLevelRequest".equals(requestCode)) {
            } else if ("giftQueryReq".equals(requestCode)) {
                // The gift query decides whether the free lottery banner is shown.
                handleGiftQuery((ReturnBean) baseBean);
            } else if ("receiveRequest".equals(requestCode)) {
                ToastUtils.showMessage(PersonalActivity.this, "领取成功，可在购彩记录查询！");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error code "0000" means a gift is available and the banner is shown. Any other code hides
     * it.
     */
    private void handleGiftQuery(ReturnBean returnBean) {
        if ("0000".equals(returnBean.getErrorCode())) {
            showFreeLotteryGift(true);
        } else {
            showFreeLotteryGift(false);
        }
    }

    private void onEmptyLoaded() {
    }

    private void onEmptyAction(String result, String requestCode) {
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> resultObj, String requestCode) {

    }

    /**
     * Exposes this activity as the context for the callback interfaces it implements.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Renders the message into the scrolling ticker, tags it for click statistics and reveals the
     * bottom tips bar, which otherwise stays in its layout state.
     */
    private void showMarketing(BaseBean baseBean) {
        publicMethod.showMarketMessage(baseBean, marketMessageText);
        marketMessageText.setQmcAnalyseString("grzx_gdt");
        bottomTiShiLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorCode_ERROR(String errorCode, String msg,
                                String job, String requestCode) {
    }

    /**
     * Unregisters from every service it registered with in onCreate and cancels pending user
     * center and gift requests, so late responses do not reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        marketingService.removeCallback(this);
        userCenterService.removeCallback(this);
        userCenterService.cancelAll();
        userConfigInfoService.removeCallback(this);
        personalCenterConfigService.removeCallback(this);
        freeLotteryGiftService.removeCallback(this);
        freeLotteryGiftService.cancelAll();
        qmcActivityManager.removeActivity(this);
    }


    /**
     * Sets formatSettingShowFlag before launching login. onResume sets it back to false when this
     * screen returns.
     */
    private void openLogin() {
        shellRW.putBoolean("formatSetting", "formatSettingShowFlag", true);
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 功能描述：打开用户注册页面
     */
    public void openRegister() {
        Intent intent = new Intent(this, RegisterActivityPhoneNumber.class);
        startActivity(intent);
    }

    /**
     * 功能描述：打开找回密码页面
     */

    public void openFindPassword() {
        Intent intent = new Intent(this, FindBackPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Errors for the gift query and the cancel request are dropped silently. Every other error
     * goes to the shared error handler with this activity as its context.
     */
    @Override
    public void errorCallBack(String errorCode, String msg,
                              String job, String requestCode) {
        try {
            if (!("giftQueryReq".equals(requestCode) || "cancelRequest".equals(requestCode))) {
                qmcErrorHandler.setContext(this);
                qmcErrorHandler.handleError(errorCode, msg, job, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the launching intent carries the chat notification extra, opens customer service and
     * replaces the intent, so later getIntent() calls in this instance no longer see the extra.
     */
    private void handleNotifyIntent() {
        Intent intent = getIntent();
        String key = "com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN";
        if (intent.hasExtra(key)) {
            openCustomerService(this, null, null, null);
            setIntent(new Intent());
        }
    }

    /**
     * Static, so other screens can open chat with an optional source page and product. When the
     * chat service is unavailable, it shows a network message if offline, or a binding message
     * otherwise, and returns.
     */
    public static void openCustomerService(Context context, String sourceUrl, String sourceTitle, ProductDetail productDetail) {
        if (!Unicorn.isServiceAvailable()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            if (!NetworkUtils.isNetworkAvailable(context)) {
                alertDialog.setMessage("网络状况不佳，请重试。");
                alertDialog.setPositiveButton("确定", null);
            } else {
                alertDialog.setMessage("未成功绑定 AppKey 无法联系客服");
                alertDialog.setPositiveButton("确定", null);
            }
            alertDialog.show();
            return;
        }

        // The chat window title is the app name followed by a fixed suffix.
        ConsultSource consultSource = new ConsultSource(sourceUrl, sourceTitle, null);
        consultSource.productDetail = productDetail;
        Unicorn.openServiceActivity(context, context.getResources().getString(R.string.app_name) + "客服", consultSource);
    }

    public boolean isTuesday() {
        long time = System.currentTimeMillis();
        final Date myDate = new Date(time);
        final SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.ENGLISH);
        String DateStr = sdf.format(myDate);
        if ("Tue".equalsIgnoreCase(DateStr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when any of the three injected pop windows is showing.
     */
    private boolean hasPopupShowing() {
        return commonPopWindow.isShowing() || commonImgPopWindow.isShowing() || commonImgAndTextPopWindow.isShowing();
    }

    /**
     * Exceptions from the popup check are caught here so a focus change cannot crash the activity.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            refreshOnWindowFocus(hasFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the user-center popup message only when a user number is stored, the user is logged
     * in, the window has focus and no popup is already showing, so popups never stack.
     */
    private void refreshOnWindowFocus(boolean hasFocus) {
        String userNo = shellRW.getString("addInfo", "userno", "");
        if (!TextUtils.isEmpty(userNo) && userUtils.isLogin() && hasFocus) {
            if (!hasPopupShowing()) {
                publicMethod.showPopMessage("userCenter", context, container, commonPopWindow, commonImgPopWindow, commonImgAndTextPopWindow);
            }
        }
    }

    /**
     * The flag defaults to true, so the check runs on every logged-in resume until the first
     * successful response clears it in saveNickNameCheck.
     */
    private void requestNickName() {
        try {
            if (shellRW.getBoolean("addInfo", "isNickNameRequest", true)) {
                userConfigInfoService.queryNickNameState(userBean.getUserno(), "nickNameRequest");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the request flag first, then stores the sensitive-word and repeat states from the
     * response for other screens to read.
     */
    private void saveNickNameCheck(ReturnBean returnBean) {
        shellRW.putBoolean("addInfo", "isNickNameRequest", false);
        String isSensitiveWord = JsonUtils.getString("isSensitiveWord", returnBean.getResult());
        String isRepet = JsonUtils.getString("isRepet", returnBean.getResult());
        shellRW.putString("addInfo", "sensitiveWordState", isSensitiveWord);
        shellRW.putString("addInfo", "nickNameRepetState", isRepet);
    }

    private void requestUserLevel() {
        userConfigInfoService.queryUserLevel(userBean.getUserno(), "userLevelRequest");
    }

    private void showVipLevel(ReturnBean returnBean) {
        UserLevelBean userLevelBean = JsonUtils.parseField("USD", returnBean.getResult(), UserLevelBean.class);
        vipLevel = userLevelBean.getLevel();
        vipRankImage.setVisibility(View.VISIBLE);
        if ("0".equals(vipLevel)) {
            vipRankImage.setBackgroundResource(R.drawable.personal_vip0);
        } else if ("1".equals(vipLevel)) {
            vipRankImage.setBackgroundResource(R.drawable.personal_vip1);
        } else if ("2".equals(vipLevel)) {
            vipRankImage.setBackgroundResource(R.drawable.personal_vip2);
        } else if ("3".equals(vipLevel)) {
            vipRankImage.setBackgroundResource(R.drawable.personal_vip3);
        } else if ("4".equals(vipLevel)) {
            vipRankImage.setBackgroundResource(R.drawable.personal_vip4);
        } else if ("5".equals(vipLevel)) {
            vipRankImage.setBackgroundResource(R.drawable.personal_vip5);
        } else if ("6".equals(vipLevel)) {
            vipRankImage.setBackgroundResource(R.drawable.personal_vip6);
        } else if ("7".equals(vipLevel)) {
            vipRankImage.setBackgroundResource(R.drawable.personal_vip7);
        } else {
            vipRankImage.setVisibility(View.GONE);
        }

        updateBirthdayBadge(userLevelBean);
        updateNewUserBadge(userLevelBean);
    }

    private void updateBirthdayBadge(UserLevelBean userLevelBean) {
        String isBirthday = userLevelBean.getIsBirthday();
        userTopImage.setVisibility("1".equals(isBirthday) ? View.VISIBLE : View.GONE);
    }

    private void updateNewUserBadge(UserLevelBean userLevelBean) {
        String isNewUser = userLevelBean.getIsNewUser();
        newUserTaskImage.setVisibility("1".equals(isNewUser) ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards every tag. errorCode_SUCCESS handles giftQueryReq and receiveRequest, and
     * errorCallBack ignores giftQueryReq and cancelRequest.
     */
    @Override
    public void onFreeLotteryGiftResult(ReturnBean protoBuff, String requestCode) {
        responseHandler.dispatch(protoBuff, requestCode, "single");

    }

    /**
     * Maps a jump key from the config to an action. The numeric keys 102, 103, 204, 302 and 502
     * are also the login request codes, so the adapter's onLoginResult can pass them back in after
     * login. Unknown keys do nothing.
     */
    public void handleMenuClick(String jumpNumber, String link) {
        if ("personalInformation".equals(jumpNumber)) {
            if (!userUtils.isLogin()) {
                //提示用户登陆
                Intent intent = new Intent(context, UserLoginActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtra("state", "one");
                context.startActivity(intent);
                StatisticsUtils.onClickEvent(context, "grzx_grzl");//个人中心个人资料点击统计代码
            }
        } else if ("personalRecord".equals(jumpNumber) || "102".equals(jumpNumber)) {
            if (!userUtils.isLogin()) {
                //提示用户登陆
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((PersonalActivity) context).startActivityForResult(intent, 102);
            } else {
                // state "two" selects the record view of the user center, while
                // personalInformation passes "one".
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                intent.putExtra("state", "two");
                context.startActivity(intent);
                StatisticsUtils.onClickEvent(context, "grzx_zj");//个人中心战绩点击统计代码
            }
        } else if ("vipSystem".equals(jumpNumber) || "103".equals(jumpNumber)) {
            if (!userUtils.isLogin()) {
                //提示用户登陆
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((PersonalActivity) context).startActivityForResult(intent, 103);
            } else {
                Intent phoneIntent = new Intent(context, ActionDetailActivity.class);
                phoneIntent.putExtra("linkUrl", AppConstants.vipLinkUrl);
                context.startActivity(phoneIntent);
            }
            // The VIP statistic is logged whether or not the user was logged in.
            ClickStatUtils.onEvent(context, "Yh_tixi");
        } else if ("cashBuyRecording".equals(jumpNumber)) {
            Intent intent = new Intent(context, MoneyDetailActivity.class);
            context.startActivity(intent);
            StatisticsUtils.onClickEvent(context, "grzx_xjgcjl");//个人中心现金购彩点击统计代码
        } else if ("zhuiHaoRecording".equals(jumpNumber)) {
            Intent intent = new Intent(context, ZhuihaoQueryActivity.class);
            context.startActivity(intent);
            StatisticsUtils.onClickEvent(context, "grzx_xjzhjl");//个人中心现金追号点击统计代码
        } else if ("cashAccountDetails".equals(jumpNumber)) {
            if (!userUtils.isLogin()) {
                //提示用户登陆
                Intent intent = new Intent(context, UserLoginActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, PersonAccountDetailActivity.class);
                context.startActivity(intent);
            }
            StatisticsUtils.onClickEvent(context, "grzx_xjzhmx");//个人中心查看现金账户明细点击统计代码
        } else if ("bonusIncrease".equals(jumpNumber) || "204".equals(jumpNumber)) {
            if (!userUtils.isLogin()) {
                //提示用户登陆
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((PersonalActivity) context).startActivityForResult(intent, 204);
            } else {
                // Reloads the stored bean so the bonus page gets the current user number. Nothing
                // opens if no bean is stored.
                userBean = userUtils.getUserBean();
                if (userBean != null) {
                    Intent intent = new Intent(context, BonusIncreasedActivity.class);
                    intent.putExtra("userNo", userBean.getUserno());
                    context.startActivity(intent);
                }
            }
            ClickStatUtils.onEvent(context, "JJ_zengz");
        } else if ("goldBuyRecording".equals(jumpNumber)) {
            Intent intent = new Intent(context, MoneyDetailActivity.class);
            intent.putExtra("goldLottery", true);
            context.startActivity(intent);
            StatisticsUtils.onClickEvent(context, "grzx_jbgcjl");//个人中心金豆购彩点击统计代码
        } else if ("goldZhuiHaoRecording".equals(jumpNumber) || "302".equals(jumpNumber)) {
            if (!userUtils.isLogin()) {
                //提示用户登陆
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((PersonalActivity) context).startActivityForResult(intent, 302);
            } else {
                Intent intent = new Intent(context, ZhuihaoQueryActivity.class);
                intent.putExtra("goldLottery", true);
                context.startActivity(intent);
            }
            StatisticsUtils.onClickEvent(context, "grzx_jbzhmx");//个人中心查看金豆账户明细点击统计代码
        } else if ("goldAccountDetails".equals(jumpNumber)) {
            if (!userUtils.isLogin()) {
                //提示用户登陆
                Intent intent = new Intent(context, UserLoginActivity.class);
                context.startActivity(intent);
            } else {
                // This entry opens the coupon page when logged in.
                openCouponPage();
            }
            StatisticsUtils.onClickEvent(context, "grzx_jbzhmx");//个人中心查看金豆账户明细点击统计代码
        } else if ("goldExchange".equals(jumpNumber)) {
            if (!userUtils.isLogin()) {
                //提示用户登陆
                Intent intent = new Intent(context, UserLoginActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ExchangeActivity.class);
                intent.putExtra("goldLottery", true);
                context.startActivity(intent);
            }
            StatisticsUtils.onClickEvent(context, "grzx_jbdh");//个人中心金豆兑换点击统计代码
        } else if ("quanminFeatures0".equals(jumpNumber) || "quanminFeatures1".equals(jumpNumber)
	                ||"quanminFeatures2".equals(jumpNumber) || "quanminFeatures3".equals(jumpNumber)) {
            if (link != null) {
                if (link.contains("qmcai://")) {
                    publicMethod.openAppLink(link, false);
                } else {
                    Intent intent;
                    if (link.contains("toQmjd=true")) {
                        intent = new Intent(context, RecommendMainActivity.class);
                    } else {
                        intent = new Intent(context, ActionDetailActivity.class);
                    }
                    intent.putExtra("linkUrl", link);
                    context.startActivity(intent);
                }

            } else {
                Intent intent = new Intent(context, GoldLottery.class);
                context.startActivity(intent);
            }


        } else if ("serviceHotline".equals(jumpNumber)) {
            // The hotline entry goes through the service-hours check before dialing.
            callServiceHotline();
        } else if ("onlineService".equals(jumpNumber) || "502".equals(jumpNumber)) {
            if (!userUtils.isLogin()) {
                //提示用户登陆
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((PersonalActivity) context).startActivityForResult(intent, 502);
            } else {
                // Online chat needs the stored bean. Nothing opens when it is missing.
                userBean = userUtils.getUserBean();
                if (userBean != null) {
                    publicMethod.openOnlineService(context, userBean);
                }
            }
        } else if ("helpCenter".equals(jumpNumber)) {
            Intent intent = new Intent(context, ActionDetailActivity.class);
            intent.putExtra("linkUrl", AppConstants.helpCenterUrl);
            context.startActivity(intent);
            StatisticsUtils.onClickEvent(context, "grzx_bzzx");//个人中心帮助中心点击统计代码
        } else if ("golden_bean_mall".equals(jumpNumber)) {
            Intent intent = new Intent(context, ActionDetailActivity.class);
            intent.putExtra("linkUrl", AppConstants.goldMallUrl);
            intent.putExtra("actionTitle", "金豆商城");
            startActivity(intent);
        }
    }

}
