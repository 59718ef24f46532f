/*
 * Personal-center screen with three pages in a sliding view: the logged-in user's account details
 * with sensitive values masked, an expert record list, and a gains ranking. onCreate builds the
 * pages and then handleIntent either starts login (request 1001) or inflates and fills the info
 * page. A successful login requests the user info, and that reply, tagged with userInfoTag,
 * rebuilds the info page. Each edit row opens a binding screen under a fixed request code, and
 * onActivityResult updates only the rows that match that code. A head picture goes through pick or
 * shot, crop, a local save and an AsyncTask upload; the expert list loads through a second
 * AsyncTask.
 */
package com.briderel.activity.qmyqpass.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.setting.PlayDescriptionActivity;
import com.briderel.activity.usercenter.SpecialistBetRecordActivity;
import com.briderel.activity.usercenter.account.BindNickNameActivity;
import com.briderel.activity.usercenter.account.BindingPhoneActivity;
import com.briderel.activity.usercenter.account.PersonalCenterAccountSettingActivity;
import com.briderel.activity.usercenter.account.UpdatePwdActivity;
import com.briderel.activity.usercenter.diy.FormatSettingActivity;
import com.briderel.adapter.GainsRankingAdapter;
import com.briderel.adapter.ExpertListAdapter;
import com.briderel.component.QmcListView;
import com.briderel.component.SlidingView;
import com.briderel.component.CommonPopWindow;
import com.briderel.controller.service.FormatSettingService;
import com.briderel.controller.service.UserCenterService;
import com.briderel.controller.service.UserThirdLoginService;
import com.briderel.model.BaseBean;
import com.briderel.model.PersonDataBean;
import com.briderel.model.PersonExpertValueBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.recharge.acitivity.BindPayInfoActivity;
import com.briderel.recharge.acitivity.BindPayPwdActivity;
import com.briderel.recharge.acitivity.BindQuestionActivity;
import com.briderel.recharge.acitivity.BindUserInfoActivity;
import com.briderel.util.CutCircleImgUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.StatisticsUtils;
import com.briderel.util.ClickStatUtils;
import com.briderel.util.UserUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import callback.AnalysisListCallback;
import listener.FormatSettingListener;
import callback.UserCenterCallback;
import listener.ThirdLoginListener;
import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import http.HttpCommonInterface;
import image.ImageCache;
import image.ImageSaver;
import storage.ShellRW;
import toast.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Implements the service callback and listener interfaces so the injected services can report back
 * here. It registers itself with userCenterService and userThirdLoginService in onCreate and
 * unregisters in onDestroy, so callbacks only arrive while the activity exists.
 */
public class QmyqPassPersonalCenterActivity extends QmcBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ErrorCallback, UserCenterCallback, ThirdLoginListener, FormatSettingListener, AnalysisListCallback {

    @InjectView(R.id.backFinishBtn)
    private Button backButton;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectButton;
    @Inject
    private CommonPopWindow commonPopWindow;
    @InjectView(R.id.topImageViewUp)
    private ImageView topImageUp;
    @InjectView(R.id.topTitleText)
    private TextView topTitleText;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
    @Inject
    private com.briderel.contansts.FormatSettingManager formatSettingManager;
    @Inject
    private FormatSettingService formatSettingService;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @Inject
    private com.briderel.component.HeadPicPopupWindow getHeadPicPopupWindow;
    @InjectView(R.id.user_info_main)
    private LinearLayout userInfoMain;
    /**
     * Used only from the two AsyncTasks below, off the main thread: one fetches expert values, the
     * other uploads the head picture.
     */
    @Inject
    HttpCommonInterface httpCommonInterfance;
    /**
     * Set by bindUserInfoViews from the inflated info page, so it stays null until that page
     * exists.
     */
    private CutCircleImgUtils headImageView;
    /**
     * Bitmap read through ImageCache from the first file in the per-user head picture folder.
     * uploadHeadPic recycles it before a new picture is saved.
     */
    private Bitmap headPicBitmap;
    /**
     * Absolute folder built from headPicRelativePath by FileUtils.getDirPath. It is recomputed in
     * refreshUserInfo and uploadHeadPic.
     */
    private String headPicPath;
    /**
     * Per-user folder such as "/userheadpic/123/" for user number 123. It is null while logged
     * out, and then head picture loading and the upload lookup are both skipped.
     */
    private String headPicRelativePath;
    /**
     * Image the crop screen reads: the picked gallery Uri for request 110, or the camera file
     * userHeadPic.jpg for request 111.
     */
    private Uri sourceUri;
    /**
     * Crop destination: touxiangpic.jpg after a gallery pick, newUserHeadPic.jpg after a camera
     * shot. Request 112 only uploads when this is non-null.
     */
    private Uri cropOutputUri;
    /**
     * Folder for the pick and crop files, created in onCreate before any head picture flow can
     * start.
     */
    String screenShotHeadPicDir;
    /**
     * Cropped image decoded before the upload. It is kept so HeadPicUploadTask can show it only
     * after the server answers "0000".
     */
    private Bitmap uploadBitmap;
    private RelativeLayout headImgLayout;
    private RelativeLayout nicknameButton;
    private RelativeLayout passwordButton;
    private RelativeLayout phoneButton;
    private RelativeLayout safeButton;
    private RelativeLayout payPasswordButton;
    private RelativeLayout questionButton;
    private RelativeLayout realNameButton;
    private RelativeLayout identificationLayout;
    @Inject
    private PublicMethod publicMethod;
    private RelativeLayout identificationButton;
    @Inject
    private com.briderel.application.QmcActivityManager qmcActivityManager;
    @Inject
    protected ErrorHandler qmcErrorHandler;
    private RelativeLayout bankNameButton;
    private RelativeLayout bankNumLayout;
    @Inject
    private ShellRW shellRW;
    private RelativeLayout bankNumButton;
    private RelativeLayout withdrawInfoButton;
    @Inject
    private UserBean userBean;
    @Inject
    private UserCenterService userCenterService;
    @Inject
    UserThirdLoginService userThirdLoginService;
    @Inject
    private UserUtils userUtils;
    private TextView nickNameText;
    private TextView passwordText;
    private TextView telephoneText;
    private TextView payPasswordText;
    private TextView questionText;
    private TextView realNameLabel;
    private TextView nameText;
    private TextView identityNumText;
    private TextView bankNameLabel;
    private TextView bankNameText;
    private TextView bankCardNumText;
    private TextView updatePwdButton;
    private TextView updateNickNameButton;
    private TextView updateTeleButton;
    private TextView updatePayPwdButton;
    private TextView updateQuestionButton;
    private TextView updateNameButton;
    private TextView updateIdCardButton;
    private TextView updateBankNameButton;
    private TextView updateBankCardButton;
    private RelativeLayout safeSetContainer;
    private RelativeLayout payPasswordContainer;
    private RelativeLayout passwordContainer;
    private RelativeLayout questionContainer;
    private RelativeLayout withdrawInfoContainer;
    private RelativeLayout realNameContainer;
    private RelativeLayout identificationInfoContainer;
    private RelativeLayout bankNameContainer;
    private RelativeLayout bankNumInfoContainer;
    private ImageView phoneRightImage;
    private ImageView realNameRightImage;
    private ImageView bankNameRightImage;
    private TextView userNameText;
    private RelativeLayout phoneContainer;
    private RelativeLayout accountSettingContainer;
    private RelativeLayout accountSettingButton;
    private RelativeLayout weChatButton;
    private TextView weChatText;
    private RelativeLayout qqButton;
    private TextView qqText;

    /**
     * Built at field initialisation with this activity as its argument. setupPages configures it
     * later in onCreate.
     */
    private SlidingView slidingView = new SlidingView(this);

    private boolean isFirstLoad = true;
    private Boolean firstLoadFlag = true;
    /**
     * Passed as the "initFlag" extra to the pay password screen. It is "updatePayPassword" once a
     * pay password is shown, otherwise "bindPayPassword".
     */
    private String payPwdInitFlag;
    /**
     * One dialog shared by every request. Each completion path closes it through
     * DialogUtils.dismissDialog, and errorCallBack hands it to the error handler.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Resolved once in onCreate and used as the highlight colour for the bind-bonus labels in the
     * phone, real-name and bank rows.
     */
    private int autoLoginTextColor = 0;
    /**
     * Constructed with this activity. Every service result is handed to it together with its
     * method tag, and errorCode_SUCCESS and errorCode_ERROR branch on the same tag strings.
     */
    private ResultDispatcher resultDispatcher = new ResultDispatcher(this);
    /**
     * Tag for the user info request sent after login; errorCode_SUCCESS routes it to
     * updateUserAccount.
     */
    private String userInfoTag = "PersonalCenterActivityUserInfo";
    /**
     * Tags for third-party binding replies. errorCallBack passes an empty response string for
     * these, and the success and error paths show a result dialog.
     */
    String weChatBindTag = "bindThirdAccount_weChat";
    String qqBindTag = "bindThirdAccount_QQ";

    private ExpertListAdapter expertAdapter;
    /**
     * Filled when the expert request returns "0000". onItemClick indexes it by list position, so
     * it must hold the same list the adapter shows.
     */
    private List<PersonExpertValueBean> expertValueList;
    private LinearLayout containerList;
    private QmcListView expertListView;

    private GainsRankingAdapter gainsRankingAdapter;

    /**
     * 首次登录activity启动时的初始化动作
     */
    @Override
    protected void onCreate(Bundle iconicle) {

        // Order matters: setupPages must run before handleIntent, because handleIntent may switch
        // pages and inflates the info page. The callbacks are registered afterwards. Any exception
        // is only printed, which leaves the screen partly built.
        super.onCreate(iconicle);
        try {
            setContentView(R.layout.personal_personal);

            autoLoginTextColor = getResources().getColor(R.color.personal_auto_login_text_color);

            //头像图片在sd卡中的相对路径
            if (userUtils.isLogin()) {
                // Only set when already logged in; otherwise onActivityResult sets it after a
                // successful login under request 1001.
                headPicRelativePath = "/userheadpic/" + userUtils.getUserBean().getUserno().toString() + "/";
            }

            // Temporary home for gallery and camera images and their crops; createDir makes sure
            // it exists before use.
            screenShotHeadPicDir = com.briderel.util.FileUtils.getDirPath(this, "/screenShotHeadPic/");
            com.briderel.util.FileUtils.createDir(screenShotHeadPicDir);

            setupPages();
            handleIntent();

            // Registering here lets the user info and third-party binding replies reach
            // updatePersonalInfo, onAccountInfoResult and the other callbacks.
            userCenterService.addUserCenterCallback(this);
            userCenterService.addAnalysisListCallback(this);
            userThirdLoginService.addThirdLoginListener(this);//设置第三方登录回调接口
            qmcActivityManager.addActivity(this);
            // The reply comes back tagged "personalloginGetUserFormatTable", and errorCode_SUCCESS
            // stores it through formatSettingManager.
            loadFormatSetting();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式设置查询
     */
    private void loadFormatSetting() {
        // The listener is set before the query so the reply has somewhere to go.
        formatSettingService.setFormatSettingListener(this);
        formatSettingService.queryFormatSetting("personalloginGetUserFormatTable");
    }

    /**
     * 显示帐号提示信息
     */
    private void showAccountTips(String state) {
        // Only acts while the first page is showing. Each tip reads a state from the "addInfo"
        // store and shows once, because its show flag is written as false right after. The
        // sensitive-word tip is checked first, so the repeat tip only shows when the first one
        // does not apply.
        try {
            if (slidingView.getCurrentItem() == 0) {
                if ("1".equals(shellRW.getString("addInfo", "sensitiveWordState", ""))
                        && shellRW.getBoolean("addInfo", "isShowSensitiveWord", true)) {
                    ToastUtils.showRes(this, R.string.personal_nickname_ismodify);
                    shellRW.putBoolean("addInfo", "isShowSensitiveWord", false);
                } else if ("1".equals(shellRW.getString("addInfo", "nickNameRepetState", ""))
                        && shellRW.getBoolean("addInfo", "isNickNameRepet", true)) {
                    // Same one-shot pattern as above, using the duration variant with argument 1.
                    ToastUtils.showResWithDuration(this, R.string.personal_nickname_isrepet, 1);
                    shellRW.putBoolean("addInfo", "isNickNameRepet", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新用户数据
     */
    private void refreshUserInfo() {
        // Re-reads the bean from userUtils, replacing the injected one. Null means nothing is
        // stored yet, so no view is touched.
        userBean = userUtils.getUserBean();
        if (userBean == null) {
            return;
        }

        // 第三方绑定状态刷新
        refreshThirdLoginState();

        // 用户名
        if (!TextUtils.isEmpty(userUtils.getUserBean().getUserName())) {
            // Empty values never overwrite, so those rows keep their layout defaults.
            userNameText.setText(userBean.getUserName());
        }
        // 昵称
        if (!TextUtils.isEmpty(userBean.getUserAccountBean().getNickName())) {
            nickNameText.setText(userBean.getUserAccountBean().getNickName());
        }

        // 密码
        if (!TextUtils.isEmpty(userBean.getPassword())) {
            // Shown through maskTail, for example "abcdefgh" becomes "abc*****".
            passwordText.setText(maskTail(userBean.getPassword(), 5));
        }

        // 手机
        if (!TextUtils.isEmpty(userBean.getUserAccountBean().getMobileId())) {
            // A bound phone hides the bind label and the arrow and disables the row. An empty
            // phone keeps the row clickable and shows the highlighted bind-bonus label instead.
            telephoneText.setText(com.briderel.util.DialogUtils.hideMiddle(userBean.getUserAccountBean().getMobileId()));
            updateTeleButton.setVisibility(View.GONE);
            phoneRightImage.setVisibility(View.GONE);
            phoneButton.setEnabled(false);
        } else {
            phoneRightImage.setVisibility(View.VISIBLE);
            phoneButton.setEnabled(true);
            phoneButton.setOnClickListener(this);
            updateTeleButton.setTextColor(autoLoginTextColor);
            updateTeleButton.setText("绑定送30金豆");
        }

        // 是否含有已经设置 支付密码和问题密码
        if ((TextUtils.isEmpty(userBean.getUserAccountBean().getHasPayPwd()) || "0".equals(userBean.getUserAccountBean().getHasPayPwd()))
                && TextUtils.isEmpty(userBean.getUserAccountBean().getSafeQuestion())) {
            payPasswordContainer.setVisibility(View.GONE);
            questionContainer.setVisibility(View.GONE);
        } else {
            safeSetContainer.setVisibility(View.GONE);
        }

        // 支付密码
        if (!TextUtils.isEmpty(userBean.getUserAccountBean().getHasPayPwd()) && "1".equals(userBean.getUserAccountBean().getHasPayPwd())) {
            payPasswordText.setText("******");
        }

        // 密码问题
        if (!TextUtils.isEmpty(userBean.getUserAccountBean().getSafeQuestion())) {
            questionText.setText(userBean.getUserAccountBean().getSafeQuestion());
        }

        // 是否进行过实名绑定和 银行卡绑定
        if ((TextUtils.isEmpty(userBean.getUserAccountBean().getName()) && TextUtils.isEmpty(userBean.getUserAccountBean().getCertId()))
                && (TextUtils.isEmpty(userBean.getUserAccountBean().getBankName()) && TextUtils.isEmpty(userBean.getUserAccountBean().getBankNo()))) {
            realNameContainer.setVisibility(View.GONE);
            identificationInfoContainer.setVisibility(View.GONE);
            bankNameContainer.setVisibility(View.GONE);
            bankNumInfoContainer.setVisibility(View.GONE);
        } else {
            withdrawInfoContainer.setVisibility(View.GONE);
        }

        // 真实姓名&身份证号
        if ((!TextUtils.isEmpty(userBean.getUserAccountBean().getName()) && !TextUtils.isEmpty(userBean
                .getUserAccountBean().getCertId()))) {
            nameText.setText(maskName(userBean.getUserAccountBean().getName()));
            identityNumText.setText(com.briderel.util.DialogUtils.hideMiddle(userBean.getUserAccountBean().getCertId()));
            realNameRightImage.setVisibility(View.GONE);
        }

        // 银行名称+银行账号
        if ((!TextUtils.isEmpty(userBean.getUserAccountBean().getBankName()) && !TextUtils.isEmpty(userBean
                .getUserAccountBean().getBankNo()))) {
            bankNameText.setText(userBean.getUserAccountBean().getBankName());
            bankCardNumText.setText(com.briderel.util.DialogUtils.hideMiddle(userBean.getUserAccountBean().getBankNo()));
        }

        // 获取本地存储头像图片路径

        if (headPicRelativePath != null) {
            headPicPath = com.briderel.util.FileUtils.getDirPath(this, headPicRelativePath);
            String[] fileName = com.briderel.util.FileUtils.listFileNames(headPicPath);
            if (fileName != null && fileName.length > 0) {
                headPicBitmap = ImageCache.getInstance().getBitmap(headPicPath + fileName[0]);
            }

            try {
                if (headPicBitmap != null) {
                    headImageView.setImageBitmap(headPicBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs last because it overrides the visibility of the phone and password rows set above.
        refreshPhoneBindState();
    }

    /**
     * 刷新第三方绑定状态
     */
    private void refreshThirdLoginState() {
        try {
            // Plain substring checks on the union-user string for "qq" and "wechat". A bound
            // account disables its row; an empty string leaves both rows at their layout defaults.
            String unionUsers = userBean.getUserAccountBean().getUnionUsers();
            if (!TextUtils.isEmpty(unionUsers)) {
                if (unionUsers.contains("qq")) {
                    qqText.setText("已绑定");
                    qqButton.setEnabled(false);
                } else {
                    qqText.setText("未绑定");
                    qqButton.setEnabled(true);
                }

                if (unionUsers.contains("wechat")) {
                    weChatText.setText("已绑定");
                    weChatButton.setEnabled(false);
                } else {
                    weChatText.setText("未绑定");
                    weChatButton.setEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新手机是否绑定
     */
    private void refreshPhoneBindState() {
        /*
         * 手机号未绑定且来自第三方登录时显示账户设置，否则显示密码和手机
         */
        if (TextUtils.isEmpty(userBean.getUserAccountBean().getMobileId()) && shellRW.getBoolean("addInfo", "fromThirdTodin", false)) {
            accountSettingContainer.setVisibility(View.VISIBLE);
            passwordContainer.setVisibility(View.GONE);
            phoneContainer.setVisibility(View.GONE);
        } else {
            accountSettingContainer.setVisibility(View.GONE);
            passwordContainer.setVisibility(View.VISIBLE);
            phoneContainer.setVisibility(View.VISIBLE);
        }
    }

    private void onPersonDataLoaded(PersonDataBean dataBean) {

        // Re-applies the click bindings and labels based on the text already in the info views.
        refreshInfoViews();
    }

    /**
     * 将字符串末尾num位替换为*
     */

    private String maskTail(String value, int num) {
        // Keeps all but the last num characters and appends num asterisks, so "abcdefgh" with 5
        // gives "abc*****". A value shorter than num becomes the fixed "*****", and null or empty
        // gives "".
        String result = "";

        try {
            if (value == null || "".equals(value)) {
                return result;
            }
            if (value.length() < num) {
                return "*****";
            }

            result = value.substring(0, value.length() - num);
            for (int i = 0; i < num; i++) {
                result += "*";
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;

    }

    /**
     * 隐藏用户真实姓名后半部分
     */
    private String maskName(String name) {
        // Names shorter than 2 come back unchanged; null throws, because length() is called. Even
        // length n keeps n/2 characters and adds n/2 stars ("abcd" gives "ab**"). Odd n keeps
        // n-(n+1)/2 characters and adds (n+1)/2 stars ("abc" gives "a**", "abcde" gives "ab***").
        if (name.length() >= 2) {
            if (name.length() % 2 == 0) {
                name = maskRange(name, name.length() / 2, name.length() / 2);
            } else if (name.length() % 2 != 0) {
                name = maskRange(name, (name.length() + 1) / 2, name.length() - (name.length() + 1) / 2);
            }
        }
        return name;
    }

    /**
     * Returns the first start characters followed by num asterisks, so the result length is
     * start+num. Null or empty input gives "".
     */
    private String maskRange(String value, int num, int start) {
        String result = "";
        if (value == null || "".equals(value)) {
            return result;
        }

        result = value.substring(0, start);

        for (int i = 0; i < num; i++) {
            result += "*";
        }
        return result;
    }

    /**
     * 处理页面进入时的不同状态
     */
    private void handleIntent() {
        // Reads the "state" and "actionTurn" extras. If actionTurn is true and the user is logged
        // out, login starts with request 1001 and the info page is only built after that result;
        // otherwise the info page is built now.
        Intent intent = getIntent();
        String state = intent.getStringExtra("state");
        boolean actionTurn = intent.getBooleanExtra("actionTurn", false);
        if (actionTurn == true) {
            if (!userUtils.isLogin()) {
                Intent actionLogin = new Intent(this, UserLoginActivity.class);
                startActivityForResult(actionLogin, 1001);
            } else {
                initUserInfo();
            }
        } else {
            initUserInfo();
        }

        // "two" opens page 1 and "three" opens page 2; any other value stays on page 0, the info
        // page.
        if ("two".equals(state)) {
            slidingView.setCurrentItem(1);
        } else if ("three".equals(state)) {
            slidingView.setCurrentItem(2);
        }

        // Runs after the page switch, since the tips only show when page 0 is current.
        showAccountTips(state);
    }

    /**
     * 用户信息页面
     */

    private void initUserInfo() {
        setupUserInfoView();
    }

    /**
     * 开始布局个人中心项目
     */
    private void setupUserInfoView() {
        // Switches the shared title bar to the centred title mode used by this screen.
        topSelectButton.setVisibility(View.GONE);
        topImageUp.setVisibility(View.GONE);
        topCenterLayout.setVisibility(View.VISIBLE);
        topCenterTitle.setVisibility(View.VISIBLE);
        topTitleText.setVisibility(View.GONE);
        topCenterTitle.setText("个人中心");
        getLayoutInflater();
        // Inflated with no parent and appended to userInfoMain. bindUserInfoViews points the
        // fields at this newly inflated copy, so later updates target it.
        View content = LayoutInflater.from(this).inflate(R.layout.qmyq_pass_personal_personal_info, null);
        bindUserInfoViews(content);
        userInfoMain.addView(content);

        // 刷新信息展示
        refreshUserInfo();
        refreshInfoViews();

        //初始化popupWindow  ，加载头像修改界面
        setupHeadPicPopup();
    }

    /** The pages: the info, the expert record (战绩) and the gains ranking, under their titles. */
    private void setupPages() {
        // Takes the info page out of its layout and hands it to slidingView together with two
        // inflated pages. The list order fixes the page indexes 0, 1 and 2 that handleIntent and
        // showAccountTips rely on.
        LinearLayout host = (LinearLayout) findViewById(R.id.personal_pages);
        View infoPage = findViewById(R.id.personal_info_page);
        host.removeView(infoPage);
        View recordPage = getLayoutInflater().inflate(R.layout.personal_record_page, null);
        View rankingPage = getLayoutInflater().inflate(R.layout.personal_ranking_page, null);
        // The list views are wired before slidingView.setup takes the page views.
        initExpertView(recordPage);
        initGainsRankingView(rankingPage);
        slidingView.setup(getResources().getStringArray(R.array.personal_center_pages), Arrays.asList(infoPage, recordPage, rankingPage),
                host, Gravity.CENTER, getResources().getColor(R.color.title_bar_bg));
        // Title strip height is passed as the plain number 40; the unit is whatever SlidingView
        // applies.
        slidingView.setTitleHeight(40);
        setupSlidingListeners();
    }

    private void setupSlidingListeners() {

        // Both listeners are separate classes that receive this activity.
        slidingView.setOnPageChangeListener(new PersonalCenterPageListener(this));//viewPager view切换事件监听
        slidingView.setOnSlideListener(new PersonalCenterSlideListener(this));//滑动开始与滑动结束监听
    }


    //异步加载擂主
    final void refreshCenterPage() {
        // Shows the shared dialog first, because ExpertLoadTask.handleResult dismisses it on every
        // path. Not private, so other classes in this package can call it.
        progressDialog = com.briderel.util.DialogUtils.showProgressDialog(this);
        new ExpertLoadTask().execute("");
    }

    final void showBindResultDialog(String title, String content, String buttonText, boolean isContentButton) {
        // Anchored to containerList, which only exists once the info page has been inflated.
        commonPopWindow.setSingleButton(isContentButton);
        commonPopWindow.setTitleContent(title, content);
        commonPopWindow.showAtParent(containerList);
        commonPopWindow.setButtonText(buttonText);
        commonPopWindow.setDialogListener(new PersonalCenterEmptyDialogListener(this));
    }


    @Override
    public void updatePersonalInfo(ReturnBean returnBean, String methodTag) {
        // Hands the reply and its tag to resultDispatcher in "single" mode, like the other service
        // callbacks.
        resultDispatcher.dispatch(returnBean, methodTag, "single");
    }

    /**
     * 请求出错时回调
     */
    @Override
    public void errorCallBack(String errorCode, String msg, String responseString, String methodTag) {
        // The shared handler is reconfigured on every error with the current dialog, this context
        // and this callback.
        qmcErrorHandler.setProgressDialog(progressDialog);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.setErrorCallback(this);

        if (weChatBindTag.equals(methodTag) || qqBindTag.equals(methodTag)) {
            qmcErrorHandler.handleError(errorCode, msg, "", methodTag);//第三方绑定失败的错误类型在自己地方做处理
        } else {
            qmcErrorHandler.handleError(errorCode, msg, responseString, methodTag);
        }
    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String methodTag) {
        try {
            // Branches on the tag of the successful request. Each branch casts the bean to
            // ReturnBean, and any exception is only printed.
            if (userInfoTag.equals(methodTag)) {
                updateUserAccount((ReturnBean) baseBean);
            } else if ("personalloginGetUserFormatTable".equals(methodTag)) {
                // Stores the format setting and then refreshes the format view.
                formatSettingManager.saveFormatSetting(this, (ReturnBean) baseBean);
                refreshFormatSettingView();
            } else if (weChatBindTag.equals(methodTag)) {
                // Marks the account as bound and disables its row so it cannot be bound twice,
                // then shows the success dialog.
                ToastUtils.showText(this, "微信绑定成功");//显示第三方绑定成功
                weChatText.setText("已绑定");
                weChatButton.setEnabled(false);
                showBindResultDialog("温馨提示", getResources().getString(R.string.personal_bind_third_success), "确定", false);
            } else if (qqBindTag.equals(methodTag)) {
                ToastUtils.showText(this, "QQ绑定成功");//显示第三方绑定成功
                qqText.setText("已绑定");
                qqButton.setEnabled(false);
                showBindResultDialog("温馨提示", getResources().getString(R.string.personal_bind_third_success), "确定", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUserAccount(ReturnBean returnBean) {
        // Parses the result JSON into a UserAccountBean, attaches it to the current bean and
        // persists it. It then rebuilds the info page and closes the dialog opened for request
        // 1001.
        UserAccountBean userAccountBean = com.briderel.util.JsonUtils
                .parseObject(returnBean.getResult(), UserAccountBean.class);
        userBean.setUserAccountBean(userAccountBean);
        userUtils.saveUserBean(userBean);

        initUserInfo();
        com.briderel.util.DialogUtils.dismissDialog(progressDialog);
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBeanList, String methodTag) {
    }

    /**
     * 请求成功但返回错误码时回调，第三方绑定失败时弹窗提示
     */
    @Override
    public void errorCode_ERROR(String errorCoder, String msg, String responseString, String methodTag) {
        try {
            // Only binding failures get a dialog here; other error codes are left to the error
            // handler.
            if (weChatBindTag.equals(methodTag) || qqBindTag.equals(methodTag)) {
                showBindResultDialog("温馨提示", getResources().getString(R.string.personal_bind_third_fail), "确定", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回Context
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBindPhoneResult(ReturnBean returnBean, String methodTag) {

    }

    @Override
    public void onUnbindResult(ReturnBean returnBean, String methodTag) {

    }

    @Override
    public void onBindInfoResult(ReturnBean returnBean, String methodTag) {
        // Binding and account info replies take the same dispatch path as updatePersonalInfo.
        resultDispatcher.dispatch(returnBean, methodTag, "single");
    }

    @Override
    public void onAccountInfoResult(ReturnBean returnBean, String methodTag) {
        resultDispatcher.dispatch(returnBean, methodTag, "single");
    }

    private void initExpertView(View view) {
        // The record page list opens SpecialistBetRecordActivity through onItemClick, and its
        // description link goes through onClick.
        expertListView = (QmcListView) view.findViewById(R.id.list_expert);
        ((TextView) view.findViewById(R.id.what_is_battle)).setOnClickListener(this);
        expertListView.setOnItemClickListener(this);
    }

    private void initGainsRankingView(View view) {
        ListView gainsRankingListView = (ListView) view.findViewById(R.id.gainsRankingListView);
        // The adapter is created empty here; nothing shown on this screen fills it.
        gainsRankingAdapter = new GainsRankingAdapter(this);
        gainsRankingListView.setAdapter(gainsRankingAdapter);
    }

    /**
     * 此处将所有需要的控件都获取，后续判断是否显示（修改按钮是否显示）
     */
    private void bindUserInfoViews(View content) {
        // Looks views up on the inflated content, not the activity. container_identification and
        // container_banknum are each bound to two fields, so identificationLayout is the same view
        // as identificationInfoContainer and bankNumLayout the same as bankNumInfoContainer.
        nicknameButton = (RelativeLayout) content.findViewById(R.id.btn_nickname);
        passwordButton = (RelativeLayout) content.findViewById(R.id.btn_password);
        phoneButton = (RelativeLayout) content.findViewById(R.id.btn_phone);
        payPasswordButton = (RelativeLayout) content.findViewById(R.id.btn_pay_password);
        safeButton = (RelativeLayout) content.findViewById(R.id.btn_safe);
        questionButton = (RelativeLayout) content.findViewById(R.id.btn_question);
        realNameButton = (RelativeLayout) content.findViewById(R.id.btn_realname);
        identificationLayout = (RelativeLayout) content.findViewById(R.id.container_identification);
        identificationButton = (RelativeLayout) content.findViewById(R.id.btn_identification);
        bankNameButton = (RelativeLayout) content.findViewById(R.id.btn_bankname);
        bankNumLayout = (RelativeLayout) content.findViewById(R.id.container_banknum);
        bankNumButton = (RelativeLayout) content.findViewById(R.id.btn_banknum);
        withdrawInfoButton = (RelativeLayout) content.findViewById(R.id.btn_withdraw_info);

        phoneContainer = (RelativeLayout) content.findViewById(R.id.container_phone);
        accountSettingContainer = (RelativeLayout) content.findViewById(R.id.container_account_setting);
        accountSettingButton = (RelativeLayout) content.findViewById(R.id.btn_account_setting);

        phoneRightImage = (ImageView) content.findViewById(R.id.image_phone_right);
        realNameRightImage = (ImageView) content.findViewById(R.id.image_realname_right);
        bankNameRightImage = (ImageView) content.findViewById(R.id.image_bankname_right);

        realNameLabel = (TextView) content.findViewById(R.id.text_realname);
        bankNameLabel = (TextView) content.findViewById(R.id.text_bankname);

        questionText = (TextView) content.findViewById(R.id.personQuestion);
        nameText = (TextView) content.findViewById(R.id.personName);
        bankNameText = (TextView) content.findViewById(R.id.personBankName);

        userNameText = (TextView) content.findViewById(R.id.userName);
        nickNameText = (TextView) content.findViewById(R.id.personNickName);
        passwordText = (TextView) content.findViewById(R.id.personPwd);
        payPasswordText = (TextView) content.findViewById(R.id.personPayPwd);
        identityNumText = (TextView) content.findViewById(R.id.personIdentityNum);
        telephoneText = (TextView) content.findViewById(R.id.personTelePhoneNum);
        bankCardNumText = (TextView) content.findViewById(R.id.personBankCardNum);

        updatePwdButton = (TextView) content.findViewById(R.id.updatePwdBtn);
        updateNickNameButton = (TextView) content.findViewById(R.id.updateNickName);
        updateTeleButton = (TextView) content.findViewById(R.id.updateTeleBtn);
        updatePayPwdButton = (TextView) content.findViewById(R.id.updatePayPwdBtn);
        updateQuestionButton = (TextView) content.findViewById(R.id.updateQuestionBtn);
        updateNameButton = (TextView) content.findViewById(R.id.updateNameBtn);
        updateIdCardButton = (TextView) content.findViewById(R.id.updateIdCardBtn);
        updateBankNameButton = (TextView) content.findViewById(R.id.updateBankNameBtn);
        updateBankCardButton = (TextView) content.findViewById(R.id.updateBankCardBtn);

        safeSetContainer = (RelativeLayout) content.findViewById(R.id.container_safeset);
        payPasswordContainer = (RelativeLayout) content.findViewById(R.id.container_pay_password);
        passwordContainer = (RelativeLayout) content.findViewById(R.id.container_password);
        questionContainer = (RelativeLayout) content.findViewById(R.id.container_question);
        withdrawInfoContainer = (RelativeLayout) content.findViewById(R.id.container_withdraw_info);
        realNameContainer = (RelativeLayout) content.findViewById(R.id.container_realname);
        identificationInfoContainer = (RelativeLayout) content.findViewById(R.id.container_identification);
        bankNameContainer = (RelativeLayout) content.findViewById(R.id.container_bankname);
        bankNumInfoContainer = (RelativeLayout) content.findViewById(R.id.container_banknum);
        containerList = (LinearLayout) content.findViewById(R.id.container_list);

        headImageView = (CutCircleImgUtils) content.findViewById(R.id.head_image);
        headImgLayout = (RelativeLayout) content.findViewById(R.id.relateive_user_headimg);

        weChatButton = (RelativeLayout) content.findViewById(R.id.btn_weChat);
        weChatText = (TextView) content.findViewById(R.id.person_weChat);

        qqButton = (RelativeLayout) content.findViewById(R.id.btn_QQ);
        qqText = (TextView) content.findViewById(R.id.person_QQ);
        // The format row needs no field; its click opens FormatSettingActivity under request 206.
        content.findViewById(R.id.container_format).setOnClickListener(this);

    }

    /**
     * 根据已显示的信息设置各项点击事件和提示
     */
    private void refreshInfoViews() {
        // The phone, question, real-name and bank rows get listeners below only when still
        // unbound; these rows are always clickable.
        passwordButton.setOnClickListener(this);
        payPasswordButton.setOnClickListener((View.OnClickListener) this);
        safeButton.setOnClickListener(this);
        withdrawInfoButton.setOnClickListener(this);
        headImgLayout.setOnClickListener(this);
        weChatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        accountSettingButton.setOnClickListener(this);

        // The flag is derived from the text refreshUserInfo wrote: six asterisks mean a pay
        // password exists.
        if (payPasswordText.getText() != null && !"".equals(payPasswordText.getText())) {
            payPwdInitFlag = "updatePayPassword";
        } else {
            payPwdInitFlag = "bindPayPassword";
        }

        //如果密保问题不为空，则隐藏掉修改控件
        if (questionText.getText() == null || "".equals(questionText.getText())) {
            questionButton.setOnClickListener(this);
        } else {
            updateQuestionButton.setVisibility(View.GONE);
        }

		/*
         * 如果真实姓名或身份证号为空，则显示"绑定送40金豆"和"绑定送30金豆"
		 * 否则隐藏上述两按钮
		 */
        if (nameText.getText() == null || "".equals(nameText.getText()) || identityNumText.getText() == null || "".equals(identityNumText.getText())) {
            identificationLayout.setVisibility(View.GONE);
            realNameLabel.setText("实名信息：");
            realNameButton.setOnClickListener(this);
            updateNameButton.setTextColor(autoLoginTextColor);
            updateNameButton.setText("绑定送40金豆");

            updateIdCardButton.setTextColor(autoLoginTextColor);
            updateIdCardButton.setText("绑定送30金豆");
            realNameRightImage.setVisibility(View.VISIBLE);
        } else {
            updateNameButton.setVisibility(View.GONE);
            updateIdCardButton.setVisibility(View.GONE);
            realNameRightImage.setVisibility(View.GONE);
        }


        /*
         * 如果银行名称或银行卡号为空，则显示"绑定送40金豆"和"绑定送30金豆"
		 * 否则隐藏修改按钮
		 */
        if (bankNameText.getText() == null || "".equals(bankNameText.getText()) || bankCardNumText.getText() == null || "".equals(bankCardNumText.getText())) {
            bankNumLayout.setVisibility(View.GONE);
            bankNameLabel.setText("银行卡信息：");
            bankNameButton.setOnClickListener(this);
            updateBankNameButton.setTextColor(autoLoginTextColor);
            updateBankNameButton.setText("绑定送40金豆");
            updateBankCardButton.setTextColor(autoLoginTextColor);
            updateBankCardButton.setText("绑定送30金豆");
            bankNameRightImage.setVisibility(View.VISIBLE);

        } else {
            updateBankNameButton.setVisibility(View.GONE);
            updateBankCardButton.setVisibility(View.GONE);
            bankNameRightImage.setVisibility(View.GONE);
        }

        refreshFormatSettingView();

        backButton.setOnClickListener(this);
        nicknameButton.setOnClickListener(this);
    }

    private void refreshFormatSettingView() {
    }

    public void back(View view) {
        finish();
    }

    /**
     * 加载头像选择弹窗
     */
    private void setupHeadPicPopup() {
        // The popup's choice is handled by HeadPicSelectListener, which receives this activity.
        getHeadPicPopupWindow.setOnItemSelectListener(new HeadPicSelectListener(this));//popupWindows 内的点击事件
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is also forwarded to UMShareAPI so third-party authorisation results reach
        // the SDK.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request codes: 100 nickname, 101 password, 102 phone, 103 pay password, 104 security
        // question, 203 safety setting, 205 withdraw info, 206 format setting, 207 account setting,
        // 1001 login. For the head picture: 110 is an album pick, 111 a camera shot, 112 a crop
        // result. Only RESULT_OK and RESULT_CANCELED are acted on.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 100) {
                    // For these codes data is read without a null check, so a result screen must
                    // return an Intent with RESULT_OK.
                    nickNameText.setText(data.getStringExtra("nickname"));
                }
                if (requestCode == 101) {
                    passwordText.setText(maskTail(data.getStringExtra("password"), 5));
                }
                if (requestCode == 102) {
                    telephoneText.setText(com.briderel.util.DialogUtils.hideMiddle(data.getStringExtra("phoneNumber")));
                    updateTeleButton.setVisibility(View.GONE);
                    phoneButton.setClickable(false);
                    phoneRightImage.setVisibility(View.GONE);
                }
                // The safety-setting screen only updates the rows when it reports hasPayPwd "1".
                // It then swaps the entry for the pay password and question rows and locks the
                // question.
                if (requestCode == 203 && "1".equals(data.getStringExtra("hasPayPwd"))) {
                    safeSetContainer.setVisibility(View.GONE);
                    payPasswordContainer.setVisibility(View.VISIBLE);
                    questionContainer.setVisibility(View.VISIBLE);
                    payPasswordText.setText("******");
                    questionText.setText(data.getStringExtra("question"));
                    updateQuestionButton.setVisibility(View.GONE);
                    questionButton.setClickable(false);
                    payPwdInitFlag = "updatePayPassword";
                }

                // The pay password screen hides the safety entry and moves the flag to update mode
                // only when it reports "1".
                if (requestCode == 103 && "1".equals(data.getStringExtra("hasPayPwd"))) {
                    safeSetContainer.setVisibility(View.GONE);
                    payPasswordText.setText("******");
                    payPwdInitFlag = "updatePayPassword";
                }

                if (requestCode == 104) {
                    questionText.setText(data.getStringExtra("question"));
                    updateQuestionButton.setVisibility(View.GONE);
                    questionButton.setClickable(false);
                }

                if (requestCode == 205) {
                    withdrawInfoContainer.setVisibility(View.GONE);
                    realNameContainer.setVisibility(View.VISIBLE);
                    identificationInfoContainer.setVisibility(View.VISIBLE);
                    bankNameContainer.setVisibility(View.VISIBLE);
                    bankNumInfoContainer.setVisibility(View.VISIBLE);
                    // The combined withdraw result fills both the real-name and bank rows in one
                    // step, masked the same way as in refreshUserInfo.
                    nameText.setText(maskName(data.getStringExtra("realName")));
                    identityNumText.setText(com.briderel.util.DialogUtils.hideMiddle(data.getStringExtra("certId")));
                    realNameLabel.setText("真实姓名：");
                    updateNameButton.setVisibility(View.GONE);
                    updateIdCardButton.setVisibility(View.GONE);
                    realNameButton.setClickable(false);

                    bankNameText.setText(data.getStringExtra("bank"));
                    bankCardNumText.setText(com.briderel.util.DialogUtils.hideMiddle(data.getStringExtra("bankNum")));
                    bankNameLabel.setText("银行卡名称：");
                    updateBankNameButton.setVisibility(View.GONE);
                    bankNameRightImage.setVisibility(View.GONE);
                    updateBankCardButton.setVisibility(View.GONE);
                    realNameRightImage.setVisibility(View.GONE);
                    bankNameButton.setClickable(false);
                }

                // Codes 105 and 106 update only the real-name or only the bank rows. onClick
                // launches the binding screen with 205, so these codes only arrive if other code
                // uses them.
                if (requestCode == 105) {
                    nameText.setText(maskName(data.getStringExtra("realName")));
                    identityNumText.setText(com.briderel.util.DialogUtils.hideMiddle(data.getStringExtra("certId")));
                    realNameLabel.setText("真实姓名：");
                    identificationLayout.setVisibility(View.VISIBLE);
                    updateNameButton.setVisibility(View.GONE);
                    updateIdCardButton.setVisibility(View.GONE);
                    realNameRightImage.setVisibility(View.GONE);
                    realNameButton.setClickable(false);
                }

                if (requestCode == 106) {
                    bankNameText.setText(data.getStringExtra("bank"));
                    bankCardNumText.setText(com.briderel.util.DialogUtils.hideMiddle(data.getStringExtra("bankNum")));
                    bankNameLabel.setText("银行卡名称：");
                    updateBankNameButton.setVisibility(View.GONE);
                    bankNameRightImage.setVisibility(View.GONE);
                    updateBankCardButton.setVisibility(View.GONE);
                    bankNameButton.setClickable(false);
                }

                // After login the bean and folder path are refreshed and the user info is
                // requested. Its reply, under userInfoTag, builds the info page through
                // updateUserAccount.
                if (requestCode == 1001) {
                    userBean = userUtils.getUserBean();
                    headPicRelativePath = "/userheadpic/" + userBean.getUserno() + "/";
                    progressDialog = com.briderel.util.DialogUtils.showProgressDialog(this);
                    loadUserInfo(userUtils.getUserBean().getUserno());
                }

                if (requestCode == 206) {
                    refreshFormatSettingView();
                }

                if (requestCode == 207) {
                    refreshUserInfo();
                    refreshInfoViews();
                }

                // A gallery pick is accepted only if it decodes to a bitmap; otherwise an
                // invalid-image toast is shown and no crop starts.
                if (requestCode == 110) {//从相册选择图片返回
                    if (data != null) {
                        try {
                            sourceUri = data.getData();
                            // 创建输出 URI
                            cropOutputUri = Uri.fromFile(new File(screenShotHeadPicDir + "/touxiangpic.jpg"));
                            if (loadBitmapFromUri(sourceUri, this) == null) {
                                ToastUtils.showText(this, "该图片无效！");
                            } else {
                                cropImage(sourceUri, cropOutputUri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (requestCode == 111) {
                    // The camera flow expects its shot at userHeadPic.jpg in the temp folder and
                    // needs mounted external storage.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File file = new File(screenShotHeadPicDir + "/userHeadPic.jpg"); // 创建文件对象
                        File newFile = new File(screenShotHeadPicDir + "/newUserHeadPic.jpg");
                        // 创建 source URI
                        sourceUri = Uri.fromFile(file);
                        // 创建输出 URI
                        cropOutputUri = Uri.fromFile(newFile);
                        cropImage(sourceUri, cropOutputUri);
                    } else {
                        Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == 112) {

                    // Upload uses the crop destination set when the crop started.
                    if (cropOutputUri != null) {
                        // 请求上传头像
                        uploadHeadPic(cropOutputUri);
                    }
                }
                break;
            case Activity.RESULT_CANCELED:// 登录取消时关闭页面
                // Cancelling login closes the screen, because the info page was never built.
                if (requestCode == 1001) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 从给定的URI获取位图
     */
    public static Bitmap loadBitmapFromUri(Uri uri, Context context) {
        // Any decoding failure, including a bad or null Uri, is caught and returns null. Callers
        // use null both as an invalid-image check and to skip the local save.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 剪切图片
     *
     * @param uri       预剪切图片的Uri
     * @param outputUri 剪切结果的输出Uri
     */
    public void cropImage(Uri uri, Uri outputUri) {
        try {
            // Asks for a 1:1 crop scaled to 100x100 JPEG, written to outputUri rather than
            // returned in the Intent ("return-data" false). The result arrives as request 112. If
            // no activity handles the action, the exception is only printed.
            Intent intent = new Intent("com.android.camera.action.CROP");
            //运行系统可执行的裁剪操作
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);// 去黑边
            intent.putExtra("scaleUpIfNeeded", true);// 去黑边
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 100);
            intent.putExtra("outputY", 100);
            intent.putExtra("scale", true);// 设置是否允许拉伸
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", android.graphics.Bitmap.CompressFormat.JPEG);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outputUri);
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, 112);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传头像
     */
    private void uploadHeadPic(Uri outputUri) {
        //将图片保存到sd卡中并生成本地图片地址
        if (outputUri != null) {
            // Replaces the local head picture: the old bitmap leaves the view and is recycled, then the
            // new one is saved as userHeadPic.png at quality 100 in the per-user folder.
            uploadBitmap = loadBitmapFromUri(outputUri, this);
            if (uploadBitmap != null) {
                // 先清除全局缓存,再重新存储
                if (headPicBitmap != null) {
                    headImageView.setImageBitmap(null);
                    headPicBitmap.recycle();
                    headPicBitmap = null;
                }
                // The old file is removed before the new one is saved, so the folder listing used
                // for the upload finds the new picture.
                com.briderel.util.FileUtils.deleteFile(headPicPath);
                // Saved at quality 100 under the fixed name userHeadPic.png in the per-user
                // folder.
                ImageSaver.saveBitmap(uploadBitmap, 100, com.briderel.util.FileUtils.getDirPath(this, headPicRelativePath), "userHeadPic.png");
            }

            // 上传头像
            progressDialog = com.briderel.util.DialogUtils.showProgressDialog(this);
            ToastUtils.showText(this, "正在上传头像，请稍后");

            if (headPicRelativePath != null) {

                headPicPath = com.briderel.util.FileUtils.getDirPath(this, headPicRelativePath);
                String[] fileName = com.briderel.util.FileUtils.listFileNames(headPicPath);
                if (fileName != null && fileName.length > 0) {
                    // Sends the first listed file as "png" with "100" and "100" as the width and
                    // height arguments, the size the crop requested.
                    uploadHeadPicToServer(userUtils.getUserBean().getUserno(), "png", "100", "100", headPicPath + fileName[0]);
                }
            }
        }
    }

    /**
     * 异步上传头像
     */

    private void uploadHeadPicToServer(String userno, String imageforMat, String widthTimes, String heightTime, String path) {
        // Argument order must match HeadPicUploadTask.upload, which reads params[0] to params[4]
        // in this order.
        new HeadPicUploadTask().execute(userno, imageforMat, widthTimes, heightTime, path);
    }

    private void loadUserInfo(String userNo) {
        // The reply arrives tagged userInfoTag and is handled by updateUserAccount.
        userCenterService.getUserInfo(userNo, userInfoTag);
    }

    class ExpertLoadTask extends AsyncTask<String, String, ReturnBean> {

        @Override
        protected ReturnBean doInBackground(String... params) {
            // Runs off the main thread. Any failure becomes null, for which handleResult only
            // closes the dialog.
            return fetchExperts(params);
        }

        @Override
        protected void onPostExecute(ReturnBean returnBean) {
            handleResult(returnBean);
        }

        /**
         * A blocking HTTP call for the current user's expert values, parsed into a ReturnBean. Any
         * exception, including a logged-out user with a null bean, yields null.
         */
        protected ReturnBean fetchExperts(String... params) {
            try {
                String result = httpCommonInterfance.getPersonExpertValue(userUtils.getUserBean().getUserno());
                return com.briderel.util.JsonUtils.parseObject(result, ReturnBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * "0000" parses the result into the expert list and shows it. Other codes go to
         * DialogUtils.handleErrorCode, and only when it returns false is the server message
         * toasted. A null bean only closes the dialog, which is dismissed on every path.
         */
        protected void handleResult(ReturnBean bean) {
            if (bean != null) {
                boolean handled = false;
                if ("0000".equals(bean.getErrorCode())) {
                    List<PersonExpertValueBean> values = com.briderel.util.JsonUtils.parseArray(bean.getResult(), PersonExpertValueBean.class);
                    expertValueList = values;
                    showExpertList(values);
                    handled = true;
                } else {
                    handled = com.briderel.util.DialogUtils.handleErrorCode(QmyqPassPersonalCenterActivity.this,
                            bean.getErrorCode(), bean.getMessage());
                }
                if (!handled) {
                    ToastUtils.showText(QmyqPassPersonalCenterActivity.this, bean.getMessage());
                }
            }
            com.briderel.util.DialogUtils.dismissDialog(progressDialog);
        }
    }

    class HeadPicUploadTask extends AsyncTask<String, String, ReturnBean> {

        @Override
        protected ReturnBean doInBackground(String... params) {
            return upload(params);
        }

        @Override
        protected void onPostExecute(ReturnBean returnBean) {
            handleResult(returnBean);
        }

        /**
         * No exception handling here: parameters are userno, format, width, height and file path,
         * and the parsed reply goes to onPostExecute.
         */
        protected ReturnBean upload(String... params) {
            String result = httpCommonInterfance.uploadHeadPic(params[0], params[1], params[2], params[3], params[4]);
            return com.briderel.util.JsonUtils.parseObject(result, ReturnBean.class);
        }

        protected void handleResult(ReturnBean bean0) {
            // Closed first, so the dialog goes away whatever the reply. A null reply gives the
            // failure toast.
            com.briderel.util.DialogUtils.dismissDialog(progressDialog);
            if (bean0 == null) {
                ToastUtils.showText(QmyqPassPersonalCenterActivity.this, "头像上传失败");
                return;
            }
            try {
                // Only "0000" swaps the new bitmap into the view. The server message is toasted
                // for success and error codes alike.
                if ("0000".equals(bean0.getErrorCode().toString())) {
                    // 上传成功后显示新头像
                    if (uploadBitmap != null) {
                        headImageView.setImageBitmap(uploadBitmap);
                    }
                }

                ToastUtils.showText(QmyqPassPersonalCenterActivity.this, bean0.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 控件所具有动作的事件绑定
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Routes clicks by view id. The UMShareAPI instance is fetched on every click for the
        // install check of the QQ platform.
        UMShareAPI shareAPI = UMShareAPI.get(QmyqPassPersonalCenterActivity.this);
        switch (v.getId()) {
            case R.id.backFinishBtn:
                back(v);
                break;
            case R.id.what_is_battle:
                openRecordDescription();
                break;
            case R.id.relateive_user_headimg:
                // The popup is anchored to containerList and receives this activity for its
                // choices.
                getHeadPicPopupWindow.show(containerList, this);
                ClickStatUtils.onEvent(this, "Sc_toux");
                break;
            case R.id.btn_nickname:
                openNicknameBind(v);
                break;
            case R.id.btn_phone:
                openPhoneBind(v);
                break;
            case R.id.btn_weChat:
                // The WEIXIN platform is checked through PublicMethod.isWeChatInstalled and QQ
                // through UMShareAPI.isInstall; without the client only a toast appears.
                if (PublicMethod.isWeChatInstalled(this)) {
                    startThirdLogin(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showText(this, "请安装微信客户端");
                }
                break;
            case R.id.btn_QQ:
                if (shareAPI.isInstall(QmyqPassPersonalCenterActivity.this, SHARE_MEDIA.QQ)) {
                    startThirdLogin(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showText(this, "请安装QQ客户端");
                }
                break;
            case R.id.btn_password:
                openPasswordUpdate(v);
                break;
            case R.id.btn_safe:
                openSafeBind(v);
                break;
            case R.id.btn_pay_password:
                openPayPasswordBind(v);
                break;
            case R.id.btn_question:
                openQuestionBind(v);
                break;
            // Withdraw info, real name and bank name all open the same binding screen under
            // request 205.
            case R.id.btn_withdraw_info:
                openUserInfoBind(v);
                break;
            case R.id.btn_realname:
                openUserInfoBind(v);
                break;
            case R.id.btn_bankname:
                openUserInfoBind(v);
                break;
            case R.id.container_format:
                openFormatSetting(v);
                break;
            case R.id.btn_account_setting:
                openAccountSetting();
                break;
            default:
                break;
        }
    }

    /**
     * 查看战绩说明
     */
    private void openRecordDescription() {
        Intent descriptionIntent = new Intent(this, PlayDescriptionActivity.class);
        // Shows a bundled HTML description, chosen by file name, under the given title.
        descriptionIntent.putExtra("fileName", "person_center_record_description.html");
        descriptionIntent.putExtra("title", "战绩说明");
        startActivity(descriptionIntent);
    }

    /**
     * 绑定用户中昵称传递数据与跳转
     *
     * @param v view
     */
    private void openNicknameBind(View v) {
        Intent nickNameIntent = new Intent(this, BindNickNameActivity.class);
        startActivityForResult(nickNameIntent, 100);
        ClickStatUtils.onEvent(this, "pDoc_nickname");//点击进入昵称修改界面
    }

    /**
     * 绑定用户中密码跳转
     *
     * @param v view
     */
    private void openPasswordUpdate(View v) {
        Intent passwordIntent = new Intent(this, UpdatePwdActivity.class);
        startActivityForResult(passwordIntent, 101);
        ClickStatUtils.onEvent(this, "pDoc_code");//密码修改点击事件
    }

    /**
     * 绑定用户中手机传递数据与跳转
     *
     * @param v view
     */
    private void openPhoneBind(View v) {
        Intent phoneIntent = new Intent(this, BindingPhoneActivity.class);
        startActivityForResult(phoneIntent, 102);
        ClickStatUtils.onEvent(this, "pDoc_cellphone");
    }

    /**
     * 绑定用户中安全设置跳转
     *
     * @param view view
     */
    private void openSafeBind(View view) {
        Intent safeIntent = new Intent(this, BindPayInfoActivity.class);
        startActivityForResult(safeIntent, 203);//直接调起安全设置页面
    }

    /**
     * 绑定用户中支付密码传递数据与跳转
     *
     * @param v view
     */
    private void openPayPasswordBind(View v) {
        Intent payPasswordIntent = new Intent(this, BindPayPwdActivity.class);
        // The flag tells the pay password screen whether to bind a new password or update an
        // existing one.
        payPasswordIntent.putExtra("initFlag", payPwdInitFlag);
        startActivityForResult(payPasswordIntent, 103);
        ClickStatUtils.onEvent(this, "pDoc_payCode");
    }

    /**
     * 绑定用户中密码问题跳转
     *
     * @param v view
     */
    private void openQuestionBind(View v) {
        Intent questionIntent = new Intent(this, BindQuestionActivity.class);
        startActivityForResult(questionIntent, 104);
        ClickStatUtils.onEvent(this, "pDoc_securityQuestion");
    }

    /**
     * 绑定用户中提现信息跳转
     *
     * @param v view
     */
    private void openUserInfoBind(View v) {
        Intent userInfoIntent = new Intent(this, BindUserInfoActivity.class);
        startActivityForResult(userInfoIntent, 205);
    }

    private void openFormatSetting(View v) {
        Intent intent = new Intent(this, FormatSettingActivity.class);
        intent.putExtra("isPersonalCenter", true);
        startActivityForResult(intent, 206);
        StatisticsUtils.onEvent(this, "grzx_grzl_bsgxh");
    }

    /**
     * 开启账户设置
     */
    private void openAccountSetting() {
        // Passes the whole user bean as fastjson text plus the user number and access token.
        // Result 207 re-runs both refreshes.
        Intent accountSettingIntent = new Intent(this, PersonalCenterAccountSettingActivity.class).putExtra("resultBeanStr", JSON.toJSONString(userBean))
                .putExtra("userNo", userBean.getUserno()).putExtra("accessToken", userBean.getAccessToken());
        startActivityForResult(accountSettingIntent, 207);
    }

    private void reserved() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Position indexes expertValueList directly, so it relies on the list the adapter was
        // given in showExpertList.
        String lotteryName = expertValueList.get(position).getLotname();
        String lotteryNo = expertValueList.get(position).getLotno();

        intent.setClass(this, SpecialistBetRecordActivity.class);
        intent.putExtra("lotteryName", lotteryName);
        intent.putExtra("lotteryNo", lotteryNo);
        startActivity(intent);
    }

    /**
     * 设置擂主排行
     */
    private void showExpertList(List<PersonExpertValueBean> list) {
        // Also dismisses the shared dialog; ExpertLoadTask dismisses it again afterwards.
        com.briderel.util.DialogUtils.dismissDialog(progressDialog);
        expertAdapter = new ExpertListAdapter(this, publicMethod);
        expertAdapter.setList(list);
        // A new adapter is created for each load instead of updating the old one.
        expertListView.setAdapter(expertAdapter);
    }

    /**
     * 开启第三方登录
     *
     * @param platform SHARE_MEDIA 授权类型
     */
    private void startThirdLogin(SHARE_MEDIA platform) {
        try {
            // Binding a third-party account requires a bound phone, judged by the phone row's text
            // being non-empty. The authorisation result goes to ThirdPartyBindAuthListener.
            if (TextUtils.isEmpty(telephoneText.getText())) {
                ToastUtils.showText(QmyqPassPersonalCenterActivity.this, "请先绑定手机号");
            } else {
                UMShareAPI mShareAPI = UMShareAPI.get(this);
                mShareAPI.doOauthVerify(this, platform, new ThirdPartyBindAuthListener(this));//调用第三方授权
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //取消接口的回调
        userCenterService.removeCallback(this);
        userCenterService.release();

        //取消接口的回调
        userThirdLoginService.removeThirdLoginListener(this);
        userThirdLoginService.release();
        // Removes this activity from the manager that onCreate added it to.
        qmcActivityManager.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Umeng analytics page session; onPause closes it, so the two calls must stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
