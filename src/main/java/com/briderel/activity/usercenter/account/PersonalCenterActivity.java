/*
 * Shows the user's personal center as three pages hosted in a SlidingView: account info, an expert
 * record list and a gains ranking list. onCreate builds the pages and reads the launch Intent,
 * which may send the user through login first. It then registers this activity with the
 * user-center, third-party-login and format-setting services and requests the format table;
 * results come back through ResultDispatcher and the error callbacks, routed by request tag. The
 * info page is filled from the saved UserBean by refreshUserInfo and wired by bindClickListeners,
 * and each row opens an editing screen whose result onActivityResult writes straight into the
 * views by request code. A head picture goes from pick or capture through the system crop screen
 * into local storage and an upload task, and the expert list loads in a second task.
 */
package com.briderel.activity.usercenter.account;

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
import com.briderel.activity.usercenter.diy.FormatSettingActivity;
import com.briderel.adapter.GainsRankingAdapter;
import com.briderel.adapter.ExpertListAdapter;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.HeadPicPopupWindow;
import com.briderel.component.QmcListView;
import com.briderel.component.SlidingView;
import com.briderel.contansts.FormatSettingManager;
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
import com.briderel.util.ClickStatUtils;
import com.briderel.util.CutCircleImgUtils;
import com.briderel.util.DialogUtils;
import com.briderel.util.FileUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.StatisticsUtils;
import com.briderel.util.UserUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import http.HttpCommonInterface;
import image.ImageCache;
import image.ImageSaver;
import callback.AnalysisListCallback;
import listener.FormatSettingListener;
import listener.ThirdLoginListener;
import listener.UserCenterListener;
import storage.ShellRW;
import toast.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * The activity is its own listener for clicks, list item clicks, service callbacks and error
 * dispatch. The same instance is registered with every service in onCreate, and onDestroy removes
 * it from each again.
 */
public class PersonalCenterActivity extends QmcBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ErrorCallback, UserCenterListener,
        ThirdLoginListener, FormatSettingListener, AnalysisListCallback {

    @InjectView(R.id.backFinishBtn)
    private Button backButton;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectButton;
    @Inject
    private CommonPopWindow commonPopWindow;
    @InjectView(R.id.topImageViewUp)
    private ImageView topBackImage;
    @InjectView(R.id.topTitleText)
    private TextView topTitleView;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
    @Inject
    private FormatSettingManager formatSettingManager;
    @Inject
    private FormatSettingService formatSettingService;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;

    /**
     * Popup offering the head picture sources. Its selection is delivered to
     * HeadPicSelectListener, which setupHeadPicPopup installs.
     */
    @Inject
    private HeadPicPopupWindow getHeadPicPopupWindow;
    @InjectView(R.id.user_info_main)
    private LinearLayout userInfoMain;
    @Inject
    HttpCommonInterface httpCommonInterfance;
    /**
     * Created during field initialization, before onCreate runs. setupPages gives it its pages and
     * titles. Its current index decides whether showNicknameWarnings shows anything.
     */
    private SlidingView slidingView = new SlidingView(this);
    private boolean isInitialized = true;
    private QmcListView expertListView;
    private Boolean isVisibleFlag = true;

    /**
     * Shared by the expert load, the post-login user fetch and the head upload. Each start
     * overwrites this reference. The error handler, the upload result and the expert result each
     * dismiss whatever dialog it holds at that moment.
     */
    public ProgressDialog progressDialog = null;
    private ExpertListAdapter expertListAdapter;
    private GainsRankingAdapter gainsRankingAdapter;

    @Inject
    private PublicMethod publicMethod;

    @Inject
    private UserUtils userUtils;
    @Inject
    private ShellRW shellRW;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @Inject
    private UserCenterService userCenterService;
    @Inject
    UserThirdLoginService userThirdLoginService;
    @Inject
    private UserBean userBean;
    @Inject
    protected ErrorHandler qmcErrorHandler;
    /**
     * These row, text and container fields are assigned in bindInfoViews. Each rebuild of the info
     * page repoints them at the newest inflated layout.
     */
    private RelativeLayout nicknameBtn;
    private RelativeLayout passwordBtn;
    private RelativeLayout phoneBtn;
    private RelativeLayout payPasswordBtn;
    private RelativeLayout safeBtn;
    private RelativeLayout questionBtn;
    private RelativeLayout realnameBtn;
    private RelativeLayout identificationContainer;
    private RelativeLayout identificationBtn;
    private RelativeLayout banknameBtn;
    private RelativeLayout banknumContainer;
    private RelativeLayout banknumBtn;
    private RelativeLayout withdrawInfoBtn;
    private TextView nickNameText;
    private TextView passwordText;
    private TextView phoneNumberText;
    private TextView payPasswordText;
    private TextView questionText;
    private TextView realNameValueText;
    private TextView identityNumText;
    private TextView bankNameValueText;
    private TextView bankCardText;

    private TextView updatePwdButton;
    private TextView updateTeleButton;
    private TextView updateNickNameButton;
    private TextView updatePayPwdButton;
    private TextView updateQuestionButton;
    private TextView updateNameButton;
    private TextView updateIdCardButton;
    private TextView updateBankNameButton;
    private TextView updateBankCardButton;

    private TextView bankNameText;
    private TextView realnameText;

    private ImageView realnameRightArrow, phoneRightArrow, bankRightArrow;

    private RelativeLayout safeSetContainer;
    private RelativeLayout payPasswordContainer;
    private RelativeLayout passwordContainer;
    private RelativeLayout questionContainer;
    private RelativeLayout withdrawInfoContainer;
    private RelativeLayout realnameContainer;
    private RelativeLayout identificationContainer2;
    private RelativeLayout banknameContainer;
    private RelativeLayout banknumContainer2;
    private LinearLayout containerList;

    /**
     * headBitmap is the picture loaded from local storage for display, and uploadHeadPic recycles
     * it before saving a replacement. newHeadBitmap is the cropped picture, which is shown only
     * after the upload returns the success code.
     */
    private Bitmap headBitmap;
    private Bitmap newHeadBitmap;
    /**
     * userHeadPicPath is a relative per-user folder of the form "/userheadpic/<userno>/". It is
     * set at create only for a logged-in user, and again after a login result. headPicDir is its
     * absolute form from FileUtils.getFilePath, set in refreshUserInfo and uploadHeadPic.
     */
    private String userHeadPicPath, headPicDir;
    /**
     * Crop input and output. They are set by the pick result (110) or capture result (111) and
     * read by the crop result (112), which uploads cropOutputUri.
     */
    private Uri cropSourceUri, cropOutputUri;
    private TextView userNameText;
    private CutCircleImgUtils headImageView;
    private RelativeLayout headImageContainer;
    /**
     * Absolute folder for the capture and crop temp files. onCreate creates it before any picture
     * step can write there.
     */
    String tempImageDir;
    private RelativeLayout phoneContainer, accountSettingContainer, accountSettingBtn;
    private RelativeLayout weChatBtn, qqBtn;
    private TextView weChatStatusText, qqStatusText;

    /**
     * Color read from resources in onCreate and applied to the reward prompts on rows that are not
     * yet bound.
     */
    private int autoLoginTextColor = 0;
    /**
     * Extra sent to BindPayPwdActivity. It is "updatePayPassword" when a pay password is shown and
     * "bindPayPassword" otherwise. It is set in bindClickListeners and after results 203 and 103.
     */
    private String payPasswordInitFlag;

    /**
     * Set by the expert task just before the adapter is built from the same list, so a position
     * from onItemClick indexes it directly.
     */
    private List<PersonExpertValueBean> expertValues;

    /**
     * Receives every service result handed to updatePersonalInfo, onUserInfoResult and
     * onBindResult, always with the mode "single".
     */
    private ResultDispatcher resultHandler = new ResultDispatcher(PersonalCenterActivity.this);
    /**
     * These three tags are what errorCode_SUCCESS, errorCode_ERROR and errorCallBack compare to
     * route a result. The user-info tag is also the one fetchUserInfo sends.
     */
    private String userInfoRequestTag = "PersonalCenterActivityUserInfo";
    String weChatBindTag = "bindThirdAccount_weChat";
    String qqBindTag = "bindThirdAccount_QQ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The layout must be set first, because setupPages looks up the page host in it and
            // the injected title views live in it.
            setContentView(R.layout.personal_personal);
            autoLoginTextColor = getResources().getColor(R.color.personal_auto_login_text_color);
            // Only a logged-in user has a user number to name the head picture folder. Otherwise
            // the path stays null until a 1001 login result sets it.
            if (userUtils.isLogin()) {
                userHeadPicPath = "/userheadpic/" + userUtils.getUserBean().getUserno().toString() + "/";
            }

            // The temp folder is created up front, since the capture and crop steps write into it
            // under fixed file names.
            tempImageDir = FileUtils.getFilePath(PersonalCenterActivity.this, "/screenShotHeadPic/");
            FileUtils.createDir(tempImageDir);

            // setupPages must run before handleIntentExtras. That method switches the sliding view
            // to a page, and showNicknameWarnings then reads the current index.
            setupPages();
            handleIntentExtras();
            // Registers for user-center results such as updatePersonalInfo and onUserInfoResult.
            // onDestroy removes the listener again.
            userCenterService.addListener((UserCenterListener) this);
            userCenterService.addListener(this);

            // Receives the third-party callbacks, including onBindResult. onDestroy removes it.
            userThirdLoginService.addListener((ThirdLoginListener) this);

            qmcActivityManager.addActivity(this);

            // The format table is requested last, once every listener is registered.
            // errorCode_SUCCESS handles the reply under the tag "personalloginGetUserFormatTable".
            loadFormatTable();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadFormatTable() {
        // Registration comes before the request so a listener exists when the reply arrives.
        // errorCode_SUCCESS matches the same tag and saves the table through formatSettingManager.
        formatSettingService.addListener((FormatSettingListener) this);
        formatSettingService.requestFormatTable("personalloginGetUserFormatTable");
    }

    private void showNicknameWarnings(String state) {
        try {
            // These notices are one-shot and only appear while the first page is current. A
            // sensitive-word state of "1" toasts once and stores isShowSensitiveWord as false.
            // Otherwise a repeat state of "1" toasts once and clears isNickNameRepet. Both flags
            // default to true, so each notice stays pending until it has been shown.
            if (slidingView.getCurrentIndex() == 0) {
                if ("1".equals(shellRW.getString("addInfo", "sensitiveWordState", ""))
                        && shellRW.getBoolean("addInfo", "isShowSensitiveWord", true)) {
                    ToastUtils.showToast(PersonalCenterActivity.this, R.string.personal_nickname_ismodify);
                    shellRW.putBoolean("addInfo", "isShowSensitiveWord", false);
                } else if ("1".equals(shellRW.getString("addInfo", "nickNameRepetState", ""))
                        && shellRW.getBoolean("addInfo", "isNickNameRepet", true)) {
                    ToastUtils.showToast(PersonalCenterActivity.this, R.string.personal_nickname_isrepet, 1);
                    shellRW.putBoolean("addInfo", "isNickNameRepet", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the saved UserBean into the info rows, masking secrets, and picks which rows appear
     * from which fields are empty. If no bean is saved, nothing changes. It must run before
     * bindClickListeners, because that method decides listeners from the texts written here.
     */
    private void refreshUserInfo() {
        userBean = userUtils.getUserBean();
        if (userBean != null) {

            refreshThirdPartyBinding();

            if (!TextUtils.isEmpty(userUtils.getUserBean().getUserName())) {
                userNameText.setText(userBean.getUserName());
            }
            if (!TextUtils.isEmpty(userBean.getUserAccountBean().getNickName())) {
                nickNameText.setText(userBean.getUserAccountBean().getNickName());
            }

            if (!TextUtils.isEmpty(userBean.getPassword())) {
                // maskString with 5 keeps all but the last five characters. For example,
                // "secret123" (9 characters) becomes "secr*****".
                passwordText.setText(maskString(userBean.getPassword(), 5));
            }
            // With a mobile bound, the phone row shows the masked number and is disabled.
            // Otherwise the row gets this activity as listener, its arrow and the reward prompt.
            if (!TextUtils.isEmpty(userBean.getUserAccountBean().getMobileId())) {
                phoneNumberText.setText(DialogUtils.maskNumber(userBean.getUserAccountBean()
                        .getMobileId()));
                updateTeleButton.setVisibility(View.GONE);
                phoneRightArrow.setVisibility(View.GONE);
                phoneBtn.setEnabled(false);
            } else {
                phoneRightArrow.setVisibility(View.VISIBLE);
                phoneBtn.setEnabled(true);
                phoneBtn.setOnClickListener(this);
                updateTeleButton.setVisibility(View.VISIBLE);
                updateTeleButton.setTextColor(autoLoginTextColor);
                updateTeleButton.setText("绑定送30金豆");
            }
            // The second test is a double negation, so both tests check for emptiness. The single
            // safe-setup entry replaces the pay password and question rows only when the pay
            // password flag is empty or "0" and no safe question is stored.
            if ((TextUtils.isEmpty(userBean.getUserAccountBean().getHasPayPwd()) || "0".equals(userBean.getUserAccountBean()
                    .getHasPayPwd()))
                    && !(!TextUtils.isEmpty(userBean.getUserAccountBean().getSafeQuestion()))) {
                safeSetContainer.setVisibility(View.VISIBLE);
                payPasswordContainer.setVisibility(View.GONE);
                questionContainer.setVisibility(View.GONE);
            } else {
                safeSetContainer.setVisibility(View.GONE);
                payPasswordContainer.setVisibility(View.VISIBLE);
                questionContainer.setVisibility(View.VISIBLE);
            }

            // Only the flag value "1" prints the fixed six-star placeholder. The text never comes
            // from an actual password.
            if (!TextUtils.isEmpty(userBean.getUserAccountBean().getHasPayPwd()) && "1"
                    .equals(userBean.getUserAccountBean().getHasPayPwd())) {
                payPasswordText.setText("******");
            }
            if (!TextUtils.isEmpty(userBean.getUserAccountBean().getSafeQuestion())) {
                questionText.setText(userBean.getUserAccountBean().getSafeQuestion());
            }
            // The combined withdraw entry shows only when name, cert id, bank name and bank number
            // are all empty. If any one of them is present, the four separate rows are shown
            // instead.
            if (TextUtils.isEmpty(userBean.getUserAccountBean().getName())
                    && TextUtils.isEmpty(userBean.getUserAccountBean().getCertId())
                    && TextUtils.isEmpty(userBean.getUserAccountBean().getBankName())
                    && TextUtils.isEmpty(userBean.getUserAccountBean().getBankNo())) {
                withdrawInfoContainer.setVisibility(View.VISIBLE);
                realnameContainer.setVisibility(View.GONE);
                identificationContainer2.setVisibility(View.GONE);
                banknameContainer.setVisibility(View.GONE);
                banknumContainer2.setVisibility(View.GONE);
            } else {
                withdrawInfoContainer.setVisibility(View.GONE);
                realnameContainer.setVisibility(View.VISIBLE);
                identificationContainer2.setVisibility(View.VISIBLE);
                banknameContainer.setVisibility(View.VISIBLE);
                banknumContainer2.setVisibility(View.VISIBLE);
            }

            // Name and ID are written only as a pair. maskName hides the trailing half of the
            // name, and DialogUtils.maskNumber masks the ID.
            if (!TextUtils.isEmpty(userBean.getUserAccountBean().getName())
                    && !TextUtils.isEmpty(userBean.getUserAccountBean().getCertId())) {
                realNameValueText.setText(maskName(userBean.getUserAccountBean()
                        .getName()));
                identityNumText.setText(DialogUtils.maskNumber(userBean.getUserAccountBean()
                        .getCertId()));
                realnameRightArrow.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(userBean.getUserAccountBean().getBankName())
                    && !TextUtils.isEmpty(userBean.getUserAccountBean().getBankNo())) {
                bankNameValueText.setText(userBean.getUserAccountBean()
                        .getBankName());
                bankCardText.setText(DialogUtils.maskNumber(userBean
                        .getUserAccountBean().getBankNo()));
            }
            // Uses whichever file is listed first in the user's head picture folder, loaded
            // through ImageCache. The bitmap is kept in headBitmap so uploadHeadPic can recycle it
            // later.
            if (userHeadPicPath != null) {
                headPicDir = FileUtils.getFilePath(
                        PersonalCenterActivity.this, userHeadPicPath);
                String[] files = FileUtils.listFileNames(headPicDir);
                if (files != null && files.length > 0) {
                    String fileName = files[0];
                    headBitmap = ImageCache.getInstance().getBitmap(headPicDir + fileName);
                }

                try {
                    if (headBitmap != null) {
                        headImageView.setImageBitmap(headBitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Runs last because it may hide the password and phone rows that were set up above.
            updateAccountSettingVisibility();
        }
    }

    /**
     * Linking is read from unionUsers by substring. Containing "qq" marks QQ as bound and disables
     * its row, and containing "wechat" does the same for WeChat. An empty value leaves both rows
     * as the layout defines them.
     */
    private void refreshThirdPartyBinding() {
        try {
            String unionUsers = userBean.getUserAccountBean().getUnionUsers();
            if (!TextUtils.isEmpty(unionUsers)) {

                if (unionUsers.contains("qq")) {
                    qqStatusText.setText("已绑定");
                    qqBtn.setEnabled(false);
                } else {
                    qqStatusText.setText("未绑定");
                    qqBtn.setEnabled(true);
                }
                if (unionUsers.contains("wechat")) {
                    weChatStatusText.setText("已绑定");
                    weChatBtn.setEnabled(false);
                } else {
                    weChatStatusText.setText("未绑定");
                    weChatBtn.setEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateAccountSettingVisibility() {
        boolean visibilitySwitch = true;

        // The account setting entry replaces the password and phone rows only when no mobile is
        // bound and the stored "fromThirdTodin" flag is true; that flag defaults to false. Every
        // other case shows the password and phone rows.
        if (TextUtils.isEmpty(userBean.getUserAccountBean().getMobileId()) && shellRW.getBoolean("addInfo", "fromThirdTodin", false)) {
            visibilitySwitch = false;
        }

        if (visibilitySwitch) {
            accountSettingContainer.setVisibility(View.GONE);
            passwordContainer.setVisibility(View.VISIBLE);
            phoneContainer.setVisibility(View.VISIBLE);
        } else {
            accountSettingContainer.setVisibility(View.VISIBLE);
            passwordContainer.setVisibility(View.GONE);
            phoneContainer.setVisibility(View.GONE);
        }
    }

    private void onPersonDataLoaded(PersonDataBean personDataBean) {
        bindClickListeners();
    }

    /**
     * Replaces the last num characters with stars and keeps the rest. With num 5, "abcdefg"
     * becomes "ab*****". Input shorter than num becomes five stars whatever num is, and null or
     * empty input returns "".
     */
    private String maskString(String string, int num) {
        String mask = "";
        try {

            if (string == null || "".equals(string)) {
                mask = "";
            } else {
                if (string.length() < num) {
                    mask = "*****";
                } else {
                    mask = string.substring(0, string.length() - num);
                    for (int i = 0; i < num; i++) {
                        mask += "*";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mask;
    }

    // Keeps the leading half of the name and masks the rest.
    private String maskName(String name) {
        // Worked lengths: "ab" gives num 1 and length 1, so "a*". "abc" gives num 2 and length 1,
        // so "a**", meaning odd lengths keep the smaller half. "abcd" becomes "ab**". A
        // one-character name is returned unchanged. The name must be non-null.
        if (name.length() >= 2) {
            if (name.length() % 2 == 0) {
                name = maskRange(name, name.length() / 2,
                        name.length() / 2);
            } else if (name.length() % 2 != 0) {
                name = maskRange(name, (name.length() + 1) / 2,
                        name.length() - (name.length() + 1) / 2);
            }
        }
        return name;
    }

    /**
     * Keeps the first length characters and appends num stars, so the output is length + num long.
     * maskName passes the two halves so the result matches the input length.
     */
    private String maskRange(String string, int num, int length) {
        String mask = "";
        if (string == null || "".equals(string)) {
            mask = "";
        } else {
            mask = string.substring(0, length);
            for (int i = 0; i < num; i++) {
                mask += "*";
            }
        }
        return mask;
    }

    /**
     * If actionTurn is true and nobody is logged in, UserLoginActivity starts under 1001 and the
     * info page is not built yet. That result either fetches the user info, which builds the page,
     * or finishes this screen on cancel. In every other case the page is built now.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        String state = intent.getStringExtra("state");
        boolean actionTurn = intent.getBooleanExtra("actionTurn", false);

        if (actionTurn) {
            if (!userUtils.isLogin()) {
                startActivityForResult(new Intent(this, UserLoginActivity.class), 1001);
            } else {
                reloadPersonalView();
            }

        } else {
            reloadPersonalView();
        }


        // "two" and "three" open pages 1 and 2. Any other state, including null, stays on page 0.
        if ("two".equals(state)) {
            slidingView.setCurrentIndex(1);
        } else if ("three".equals(state)) {
            slidingView.setCurrentIndex(2);
        }

        showNicknameWarnings(state);

    }

    private void reloadPersonalView() {
        // Also called from onUserAccountUpdated, so each user-info update rebuilds the info page
        // through this path.
        setupPersonalInfoView();
    }

    private void setupPersonalInfoView() {
        // Switches the title bar to the centered title only: the select button, back image and
        // normal title are hidden.
        topSelectButton.setVisibility(View.GONE);
        topBackImage.setVisibility(View.GONE);
        topCenterLayout.setVisibility(View.VISIBLE);
        topCenterTitle.setVisibility(View.VISIBLE);
        topTitleView.setVisibility(View.GONE);
        topCenterTitle.setText("个人中心");

        LayoutInflater inflater = getLayoutInflater();
        // Each call inflates a fresh info layout and appends it to userInfoMain. The order below
        // matters: bindInfoViews must repoint the fields before refreshUserInfo writes them, and
        // refreshUserInfo must write before bindClickListeners reads the texts.
        View view = LayoutInflater.from(PersonalCenterActivity.this).inflate(R.layout.personal_personal_info, null);

        bindInfoViews(view);

        userInfoMain.addView(view);
        refreshUserInfo();
        bindClickListeners();
        setupHeadPicPopup();

    }


    /** The pages: the info, the expert record (战绩) and the gains ranking, under their titles. */
    private void setupPages() {
        LinearLayout host = (LinearLayout) findViewById(R.id.personal_pages);
        View infoPage = findViewById(R.id.personal_info_page);
        // The info page is detached from its host so it has no parent when handed to the sliding
        // view with the two inflated pages. The title array supplies one title per page, in list
        // order.
        host.removeView(infoPage);
        View recordPage = getLayoutInflater().inflate(R.layout.personal_record_page, null);
        View rankingPage = getLayoutInflater().inflate(R.layout.personal_ranking_page, null);
        // The record and ranking pages get their list views wired before being handed over. The
        // expert data itself arrives later through loadExpertList.
        bindExpertListViews(recordPage);
        setupGainsRankingList(rankingPage);
        slidingView.setup(getResources().getStringArray(R.array.personal_center_pages), Arrays.asList(infoPage, recordPage, rankingPage),
                host, Gravity.CENTER, getResources().getColor(R.color.title_bar_bg));
        slidingView.setTitleHeight(40);
        setupSlidingListeners();
    }

    private void setupSlidingListeners() {
        // Two separate listener objects are installed on the sliding view, one after the other.
        slidingView.setListener(new SlidingViewPageListener(this));
        slidingView.setListener(new SlidingViewClickListener(this));
    }

    final void loadExpertList() {
        // The dialog is stored in the shared field before the task starts. onExpertsLoaded
        // dismisses it whether or not data came back.
        progressDialog = DialogUtils.showProgressDialog(PersonalCenterActivity.this);
        new LoadExpertValuesTask().execute("");
    }

    final void showCommonPopup(String title, String msg, String button, boolean isCancel) {
        // Sets the shared popup's cancel flag, title, message, anchor (containerList) and button
        // text. Its button click goes to BindResultPopListener. It is called after a WeChat or QQ
        // bind succeeds or fails.
        commonPopWindow.setCancelable(isCancel);
        commonPopWindow.setTitleAndMessage(title, msg);
        commonPopWindow.setParentView(containerList);
        commonPopWindow.setButtonText(button);
        commonPopWindow.setOnButtonClickListener(new BindResultPopListener(this));
    }

    @Override
    public void updatePersonalInfo(ReturnBean returnBean, String nextRequestType) {
        resultHandler.dispatch(returnBean, nextRequestType, "single");
    }

    @Override
    public void errorCallBack(String errorcode, String errorStatus, String errorMessage, String requestTag) {
        // The injected handler gets this screen's progress dialog, context and callback on every
        // call. For the WeChat and QQ bind tags the server message is replaced by an empty string;
        // other tags pass it through.
        qmcErrorHandler.setProgressDialog(progressDialog);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.setErrorCallback(this);
        if (weChatBindTag.equals(requestTag) || qqBindTag.equals(requestTag)) {
            qmcErrorHandler.handleError(errorcode, errorStatus, "", requestTag);
        } else {
            qmcErrorHandler.handleError(errorcode, errorStatus, errorMessage, requestTag);
        }

    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String requestType) {
        try {
            // Routes on the request tag. The user-info reply rebuilds the page from the new
            // account. The format reply is saved. A bind reply marks that service as bound,
            // disables its row and shows the success popup. Any other tag is ignored, and
            // exceptions such as a failed cast are printed.
            if (userInfoRequestTag.equals(requestType)) {
                ReturnBean returnBean = (ReturnBean) baseBean;
                onUserAccountUpdated(returnBean);

            } else if ("personalloginGetUserFormatTable".equals(requestType)) {
                ReturnBean returnBean = (ReturnBean) baseBean;

                formatSettingManager.saveFormatSetting(PersonalCenterActivity.this, returnBean);
                onPersonalInfoRefreshed();
            } else if (weChatBindTag.equals(requestType)) {
                ToastUtils.showToast(PersonalCenterActivity.this, "微信绑定成功");
                weChatStatusText.setText("已绑定");
                weChatBtn.setEnabled(false);
                showCommonPopup("温馨提示", getResources().getString(R.string.personal_bind_third_success), "确定", false);
            } else if (qqBindTag.equals(requestType)) {
                ToastUtils.showToast(PersonalCenterActivity.this, "QQ绑定成功");
                qqStatusText.setText("已绑定");
                qqBtn.setEnabled(false);
                showCommonPopup("温馨提示", getResources().getString(R.string.personal_bind_third_success), "确定", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onUserAccountUpdated(ReturnBean returnBean) {
        // The result string is parsed into a UserAccountBean and stored in userBean. The bean is
        // saved before the rebuild because refreshUserInfo rereads it from userUtils. The dialog
        // closed here is the one opened for the 1001 login result.
        String jsonStr = returnBean.getResult();
        UserAccountBean userAccountBean = JsonUtils.parseObject(jsonStr, UserAccountBean.class);
        userBean.setUserAccountBean(userAccountBean);
        userUtils.saveUserBean(userBean);
        reloadPersonalView();
        DialogUtils.dismissDialog(progressDialog);
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBean, String requestType) {
    }

    @Override
    public void errorCode_ERROR(String errorcode, String errorStatus, String errorMessage, String requestType) {
        try {
            // Only the two bind tags produce a failure popup here. Errors for other tags get no
            // handling in this method.
            if (weChatBindTag.equals(requestType) || qqBindTag.equals(requestType)) {
                showCommonPopup("温馨提示", getResources().getString(R.string.personal_bind_third_fail), "确定", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return PersonalCenterActivity.this;
    }

    @Override
    public void onLoginResult(ReturnBean returnBean, String nextRequestType) {

    }

    @Override
    public void onRegisterResult(ReturnBean returnBean, String nextRequestType) {

    }

    @Override
    public void onUserInfoResult(ReturnBean returnBean, String nextRequestType) {
        // Handed to the same dispatcher as updatePersonalInfo, with the same "single" mode.
        resultHandler.dispatch(returnBean, nextRequestType, "single");
    }

    @Override
    public void onBindResult(ReturnBean returnBean, String nextRequestType) {
        resultHandler.dispatch(returnBean, nextRequestType, "single");
    }

    private void bindExpertListViews(View view) {
        // The "what is battle" link is routed through onClick to openBattleDescription. Item
        // clicks go to onItemClick, which reads expertValues at the clicked position.
        expertListView = (QmcListView) view.findViewById(R.id.list_expert);
        TextView whatIsBattle = (TextView) view.findViewById(R.id.what_is_battle);

        whatIsBattle.setOnClickListener(this);
        expertListView.setOnItemClickListener(this);

    }

    private void setupGainsRankingList(View root) {
        // The ranking adapter is attached here with no list set in this method.
        ListView gainsRankingListView = (ListView) root.findViewById(R.id.gainsRankingListView);
        gainsRankingAdapter = new GainsRankingAdapter(PersonalCenterActivity.this);
        gainsRankingListView.setAdapter(gainsRankingAdapter);
    }

    private void bindInfoViews(View view) {
        // container_identification and container_banknum are each looked up twice below. So
        // identificationContainer and identificationContainer2 are the same view, and so are
        // banknumContainer and banknumContainer2.
        nicknameBtn = (RelativeLayout) view.findViewById(R.id.btn_nickname);
        passwordBtn = (RelativeLayout) view.findViewById(R.id.btn_password);
        phoneBtn = (RelativeLayout) view.findViewById(R.id.btn_phone);
        payPasswordBtn = (RelativeLayout) view.findViewById(R.id.btn_pay_password);
        safeBtn = (RelativeLayout) view.findViewById(R.id.btn_safe);
        questionBtn = (RelativeLayout) view.findViewById(R.id.btn_question);
        realnameBtn = (RelativeLayout) view.findViewById(R.id.btn_realname);
        identificationContainer = (RelativeLayout) view
                .findViewById(R.id.container_identification);
        identificationBtn = (RelativeLayout) view.findViewById(R.id.btn_identification);
        banknameBtn = (RelativeLayout) view.findViewById(R.id.btn_bankname);
        banknumContainer = (RelativeLayout) view.findViewById(R.id.container_banknum);
        banknumBtn = (RelativeLayout) view.findViewById(R.id.btn_banknum);
        withdrawInfoBtn = (RelativeLayout) view.findViewById(R.id.btn_withdraw_info);
        phoneContainer = (RelativeLayout) view.findViewById(R.id.container_phone);
        accountSettingContainer = (RelativeLayout) view.findViewById(R.id.container_account_setting);
        accountSettingBtn = (RelativeLayout) view.findViewById(R.id.btn_account_setting);
        phoneRightArrow = (ImageView) view.findViewById(R.id.image_phone_right);
        realnameRightArrow = (ImageView) view.findViewById(R.id.image_realname_right);
        bankRightArrow = (ImageView) view.findViewById(R.id.image_bankname_right);
        realnameText = (TextView) view.findViewById(R.id.text_realname);
        bankNameText = (TextView) view.findViewById(R.id.text_bankname);
        questionText = (TextView) view.findViewById(R.id.personQuestion);
        realNameValueText = (TextView) view.findViewById(R.id.personName);
        bankNameValueText = (TextView) view.findViewById(R.id.personBankName);
        userNameText = (TextView) view.findViewById(R.id.userName);

        nickNameText = (TextView) view.findViewById(R.id.personNickName);
        passwordText = (TextView) view.findViewById(R.id.personPwd);
        payPasswordText = (TextView) view.findViewById(R.id.personPayPwd);
        identityNumText = (TextView) view.findViewById(R.id.personIdentityNum);
        phoneNumberText = (TextView) view.findViewById(R.id.personTelePhoneNum);
        bankCardText = (TextView) view.findViewById(R.id.personBankCardNum);

        updatePwdButton = (TextView) view.findViewById(R.id.updatePwdBtn);
        updateNickNameButton = (TextView) view.findViewById(R.id.updateNickName);
        updateTeleButton = (TextView) view.findViewById(R.id.updateTeleBtn);
        updatePayPwdButton = (TextView) view.findViewById(R.id.updatePayPwdBtn);
        updateQuestionButton = (TextView) view.findViewById(R.id.updateQuestionBtn);
        updateNameButton = (TextView) view.findViewById(R.id.updateNameBtn);
        updateIdCardButton = (TextView) view.findViewById(R.id.updateIdCardBtn);
        updateBankNameButton = (TextView) view.findViewById(R.id.updateBankNameBtn);
        updateBankCardButton = (TextView) view.findViewById(R.id.updateBankCardBtn);
        safeSetContainer = (RelativeLayout) view.findViewById(R.id.container_safeset);
        payPasswordContainer = (RelativeLayout) view
                .findViewById(R.id.container_pay_password);
        passwordContainer = (RelativeLayout) view.findViewById(R.id.container_password);
        questionContainer = (RelativeLayout) view.findViewById(R.id.container_question);
        withdrawInfoContainer = (RelativeLayout) view
                .findViewById(R.id.container_withdraw_info);
        realnameContainer = (RelativeLayout) view.findViewById(R.id.container_realname);
        identificationContainer2 = (RelativeLayout) view
                .findViewById(R.id.container_identification);
        banknameContainer = (RelativeLayout) view.findViewById(R.id.container_bankname);
        banknumContainer2 = (RelativeLayout) view.findViewById(R.id.container_banknum);
        containerList = (LinearLayout) view.findViewById(R.id.container_list);
        headImageView = (CutCircleImgUtils) view.findViewById(R.id.head_image);
        headImageContainer = (RelativeLayout) view
                .findViewById(R.id.relateive_user_headimg);

        weChatBtn = (RelativeLayout) view.findViewById(R.id.btn_weChat);
        weChatStatusText = (TextView) view.findViewById(R.id.person_weChat);
        qqBtn = (RelativeLayout) view.findViewById(R.id.btn_QQ);
        qqStatusText = (TextView) view.findViewById(R.id.person_QQ);
        // The format row gets its listener here rather than in bindClickListeners, so it is wired
        // as soon as the layout is inflated.
        view.findViewById(R.id.container_format).setOnClickListener(this);
    }

    private void bindClickListeners() {
        // These rows are wired whatever the account state. The remaining rows depend on the texts
        // that refreshUserInfo or an edit result wrote.
        passwordBtn.setOnClickListener(this);
        payPasswordBtn.setOnClickListener(this);
        safeBtn.setOnClickListener(this);
        withdrawInfoBtn.setOnClickListener(this);
        headImageContainer.setOnClickListener(this);
        weChatBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        accountSettingBtn.setOnClickListener(this);

        // A shown pay password means BindPayPwdActivity opens in update mode; an empty one means
        // bind mode.
        if (payPasswordText.getText() != null && !""
                .equals(payPasswordText.getText())) {
            payPasswordInitFlag = "updatePayPassword";
        } else {
            payPasswordInitFlag = "bindPayPassword";
        }

        // A question that is already set hides its prompt and leaves questionBtn without a
        // listener. Only an empty question makes the row open BindQuestionActivity.
        if (questionText.getText() != null && !""
                .equals(questionText.getText())) {
            updateQuestionButton.setVisibility(View.GONE);
        } else {
            questionBtn.setOnClickListener(this);
        }
        // Real name and ID count as present only together. If either is missing, the ID row is
        // hidden, the name row gets its label and reward prompts, and a click opens the same
        // combined form as the withdraw entry (205).
        if (realNameValueText.getText() != null && !""
                .equals(realNameValueText.getText())
                && identityNumText.getText() != null && !""
                .equals(identityNumText.getText())) {
            updateNameButton.setVisibility(View.GONE);
            updateIdCardButton.setVisibility(View.GONE);
            realnameRightArrow.setVisibility(View.GONE);
        } else {
            identificationContainer.setVisibility(View.GONE);
            realnameText.setText("实名信息：");
            realnameBtn.setOnClickListener(this);
            updateNameButton.setTextColor(autoLoginTextColor);
            updateNameButton.setText("绑定送40金豆");
            updateIdCardButton.setTextColor(autoLoginTextColor);
            updateIdCardButton.setText("绑定送30金豆");
            realnameRightArrow.setVisibility(View.VISIBLE);
        }

        // Bank name and card number work the same way. If either is missing, the card row is
        // hidden and the bank row opens the combined form.
        if (bankNameValueText.getText() != null && !""
                .equals(bankNameValueText.getText())
                && bankCardText.getText() != null && !""
                .equals(bankCardText.getText())) {
            updateBankNameButton.setVisibility(View.GONE);
            updateBankCardButton.setVisibility(View.GONE);
            bankRightArrow.setVisibility(View.GONE);
        } else {
            banknumContainer.setVisibility(View.GONE);
            bankNameText.setText("银行卡信息：");
            banknameBtn.setOnClickListener(this);
            updateNameButton.setTextColor(autoLoginTextColor);
            updateNameButton.setText("绑定送40金豆");
            updateBankNameButton.setTextColor(autoLoginTextColor);
            updateBankNameButton.setText("绑定送30金豆");
            bankRightArrow.setVisibility(View.VISIBLE);
        }

        onPersonalInfoRefreshed();

        // The back and nickname buttons are wired last and unconditionally. The back button leads
        // to back(), which finishes the activity.
        backButton.setOnClickListener(this);
        nicknameBtn.setOnClickListener(this);


    }


    private void onPersonalInfoRefreshed() {
    }

    public void back(View v) {

        finish();
    }

    private void setupHeadPicPopup() {

        // The popup's choice is handled by HeadPicSelectListener. Picture results come back here
        // as 110, 111 and then 112.
        getHeadPicPopupWindow.setOnSelectListener(new HeadPicSelectListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first, so authorization flows started with
        // doOauthVerify receive their callback. Only RESULT_OK and RESULT_CANCELED are handled
        // after that. Each OK branch writes the returned values into the views directly instead of
        // reloading the user.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // 100 comes from BindNickNameActivity, and the returned nickname is shown
                // unmasked.
                if (requestCode == 100) {
                    String nickName = data.getStringExtra("nickname");
                    nickNameText.setText(nickName);
                }
                // 101 comes from UpdatePwdActivity. The new password gets the same five-star mask
                // as in refreshUserInfo.
                if (requestCode == 101) {
                    String newPwd = data.getStringExtra("password");
                    passwordText.setText(maskString(newPwd, 5));
                }
                // 102 comes from BindingPhoneActivity. The number is masked, the prompt and arrow
                // are hidden and the row stops taking clicks.
                if (requestCode == 102) {
                    String phoneNumber = data.getStringExtra("phoneNumber");
                    phoneNumberText.setText(DialogUtils.maskNumber(phoneNumber));
                    updateTeleButton.setVisibility(View.GONE);
                    phoneBtn.setClickable(false);
                    phoneRightArrow.setVisibility(View.GONE);
                }
                // 203 comes from BindPayInfoActivity. Only hasPayPwd "1" swaps the safe-setup
                // entry for the pay password and question rows, shows the returned question and
                // switches the pay password screen to update mode.
                if (requestCode == 203) {
                    String hasPayPwd = data.getStringExtra("hasPayPwd");
                    if ("1".equals(hasPayPwd)) {
                        safeSetContainer.setVisibility(View.GONE);
                        payPasswordContainer.setVisibility(View.VISIBLE);
                        questionContainer.setVisibility(View.VISIBLE);
                        payPasswordText.setText("******");
                        String question = data.getStringExtra("question");
                        questionText.setText(question);
                        updateQuestionButton.setVisibility(View.GONE);
                        questionBtn.setClickable(false);
                        payPasswordInitFlag = "updatePayPassword";
                    }
                }
                // 103 comes from BindPayPwdActivity. A "1" reveals both rows and sets update mode,
                // but leaves the question text as it was.
                if (requestCode == 103) {
                    String hasPayPwd = data.getStringExtra("hasPayPwd");
                    if ("1".equals(hasPayPwd)) {
                        safeSetContainer.setVisibility(View.GONE);
                        payPasswordContainer.setVisibility(View.VISIBLE);
                        questionContainer.setVisibility(View.VISIBLE);
                        payPasswordText.setText("******");
                        payPasswordInitFlag = "updatePayPassword";
                    }
                }
                // 104 comes from BindQuestionActivity. The question is shown and its row stops
                // taking clicks.
                if (requestCode == 104) {
                    String newQuestion = data.getStringExtra("question");
                    questionText.setText(newQuestion);
                    updateQuestionButton.setVisibility(View.GONE);
                    questionBtn.setClickable(false);
                }

                // 205 comes from the combined BindUserInfoActivity. It reveals all four rows and
                // then writes the name, ID, bank and card number, the same way branches 105 and
                // 106 do each part.
                if (requestCode == 205) {
                    withdrawInfoContainer.setVisibility(View.GONE);
                    realnameContainer.setVisibility(View.VISIBLE);
                    identificationContainer2.setVisibility(View.VISIBLE);
                    banknameContainer.setVisibility(View.VISIBLE);
                    banknumContainer2.setVisibility(View.VISIBLE);

                    String realname = data.getStringExtra("realName");
                    String identification = data.getStringExtra("certId");
                    realNameValueText.setText(maskName(realname));
                    identityNumText.setText(DialogUtils.maskNumber(identification));
                    realnameText.setText("真实姓名：");
                    identificationContainer.setVisibility(View.VISIBLE);
                    updateNameButton.setVisibility(View.GONE);
                    updateIdCardButton.setVisibility(View.GONE);
                    realnameBtn.setClickable(false);

                    String bankName = data.getStringExtra("bank");
                    String bankNum = data.getStringExtra("bankNum");
                    bankNameValueText.setText(bankName);
                    bankCardText.setText(DialogUtils.maskNumber(bankNum));
                    bankNameText.setText("银行卡名称：");
                    banknumContainer.setVisibility(View.VISIBLE);
                    updateBankNameButton.setVisibility(View.GONE);
                    bankRightArrow.setVisibility(View.GONE);
                    updateBankCardButton.setVisibility(View.GONE);

                    realnameRightArrow.setVisibility(View.GONE);
                    banknameBtn.setClickable(false);

                }

                // 105 updates only the real-name and ID pair, with maskName and maskNumber.
                if (requestCode == 105) {
                    String realname = data.getStringExtra("realName");
                    String identification = data.getStringExtra("certId");
                    realNameValueText.setText(maskName(realname));
                    identityNumText.setText(DialogUtils.maskNumber(identification));
                    realnameText.setText("真实姓名：");
                    identificationContainer.setVisibility(View.VISIBLE);
                    updateNameButton.setVisibility(View.GONE);
                    updateIdCardButton.setVisibility(View.GONE);
                    realnameRightArrow.setVisibility(View.GONE);
                    realnameBtn.setClickable(false);
                }

                // 106 updates only the bank name and masked card number.
                if (requestCode == 106) {
                    String bankName = data.getStringExtra("bank");
                    String bankNum = data.getStringExtra("bankNum");
                    bankNameValueText.setText(bankName);
                    bankCardText.setText(DialogUtils.maskNumber(bankNum));
                    bankNameText.setText("银行卡名称：");
                    banknumContainer.setVisibility(View.VISIBLE);
                    updateBankNameButton.setVisibility(View.GONE);
                    bankRightArrow.setVisibility(View.GONE);
                    updateBankCardButton.setVisibility(View.GONE);
                    banknameBtn.setClickable(false);
                }


                // 1001 is a successful login. The per-user folder path is set, a dialog is shown
                // and the user info is fetched; onUserAccountUpdated later rebuilds the page and
                // dismisses this dialog.
                if (requestCode == 1001) {
                    userBean = userUtils.getUserBean();
                    userHeadPicPath = "/userheadpic/" + userBean.getUserno() + "/";
                    progressDialog = DialogUtils.showProgressDialog(PersonalCenterActivity.this);
                    fetchUserInfo(userUtils.getUserBean().getUserno());
                }

                if (requestCode == 206) {
                    onPersonalInfoRefreshed();
                }
                // 207 comes from the account setting screen. It rereads the saved user into the
                // existing info view and repeats the listener decisions.
                if (requestCode == 207) {
                    refreshUserInfo();
                    bindClickListeners();
                }
                // 110 carries an image Uri in data. The image is decoded only to check that it is
                // readable, and the crop output is written to touxiangpic.jpg in the temp folder.
                if (requestCode == 110) {
                    if (data != null) {
                        try {
                            cropSourceUri = data.getData();
                            String picPath = tempImageDir + "/" + "touxiangpic.jpg";
                            cropOutputUri = Uri.fromFile(new File(picPath));
                            Bitmap bmp = loadBitmapFromUri(cropSourceUri, PersonalCenterActivity.this);

                            if (bmp != null) {
                                cropImage(cropSourceUri, cropOutputUri);
                            } else {
                                ToastUtils.showToast(PersonalCenterActivity.this, "该图片无效！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // 111 expects the captured picture at userHeadPic.jpg in the temp folder and crops
                // it into newUserHeadPic.jpg. It needs external storage to be mounted; otherwise
                // it shows a toast and no crop starts.
                if (requestCode == 111) {
                    if (Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED)) {
                        File tempImageFile = new File(tempImageDir + "/" + "userHeadPic.jpg");
                        File tempImageFileOut = new File(tempImageDir + "/" + "newUserHeadPic.jpg");
                        cropSourceUri = Uri.fromFile(tempImageFile);
                        cropOutputUri = Uri.fromFile(tempImageFileOut);
                        cropImage(cropSourceUri, cropOutputUri);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                }
                // 112 is the crop result, and it uploads whatever cropOutputUri points to.
                if (requestCode == 112) {
                    if (cropOutputUri != null) {
                        uploadHeadPic(cropOutputUri);
                    }
                }
                break;
            case RESULT_CANCELED:

                // Canceling the login closes this screen, since the info page was not built on
                // that path.
                if (requestCode == 1001) {
                    finish();
                }
                break;
        }
    }

    /**
     * Decodes the full image through MediaStore. Any failure is printed and returns null, which
     * callers treat as an unusable picture.
     */
    public static Bitmap loadBitmapFromUri(Uri uri, Context context) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
                    uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void cropImage(Uri uri, Uri outUri) {
        try {
            // Starts the system crop action with a 1:1 aspect and a 100 by 100 JPEG output.
            // Because return-data is false, the image is written to outUri instead of being
            // returned in the Intent. The result returns as 112. If starting the crop throws, the
            // exception is printed and no crop runs.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 100);
            intent.putExtra("outputY", 100);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            intent.putExtra("output", outUri);

            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, 112);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void uploadHeadPic(Uri imgOutUri) {
        if (imgOutUri != null) {
            // The cropped file is decoded into newHeadBitmap. The upload task shows this bitmap
            // later if the server answers "0000".
            newHeadBitmap = loadBitmapFromUri(imgOutUri, PersonalCenterActivity.this);
            if (newHeadBitmap != null) {

                if (headBitmap != null) {
                    // The view is cleared before recycling so it never draws a recycled bitmap.
                    headImageView.setImageBitmap(null);
                    headBitmap.recycle();
                    headBitmap = null;
                }
                // The user's folder is emptied before the new PNG is saved at quality 100. The
                // upload below sends the first file listed in that folder.
                FileUtils.deleteFiles(headPicDir);
                ImageSaver.saveBitmap(newHeadBitmap,
                        100,
                        FileUtils.getFilePath(PersonalCenterActivity.this,
                                userHeadPicPath), "userHeadPic.png");

            }
            // The dialog and upload attempt do not depend on the bitmap having decoded. They run
            // whenever a Uri was given and the per-user path is set.
            progressDialog = DialogUtils.showProgressDialog(PersonalCenterActivity.this);
            ToastUtils.showToast(PersonalCenterActivity.this, "正在上传头像，请稍后");
            if (userHeadPicPath != null) {
                headPicDir = FileUtils.getFilePath(
                        PersonalCenterActivity.this, userHeadPicPath);
                String[] files = FileUtils.listFileNames(headPicDir);
                if (files != null && files.length > 0) {
                    String fileName = files[0];
                    // "png" and the 100 by 100 size match what was saved and what the crop
                    // produced.
                    uploadHeadImage(userUtils.getUserBean().getUserno(), "png",
                            "100", "100", headPicDir + fileName);
                }

            }
        }
    }

    private void uploadHeadImage(String userNo, String type, String height,
            String width, String filePath) {
        // The five values fill params[0] to params[4] of doUpload in this order: user number,
        // type, height, width, file path.
        new UploadHeadPicTask().execute(userNo, type, height, width, filePath);
    }


    private void fetchUserInfo(String userNo) {
        // The reply comes back under userInfoRequestTag, and onUserAccountUpdated applies it.
        userCenterService.requestUserInfo(userNo, userInfoRequestTag);
    }

    private void openBindNickname(View view) {
        Intent intent = new Intent(this, BindNickNameActivity.class);
        // Result 100 writes the returned nickname into the row.
        startActivityForResult(intent, 100);
        ClickStatUtils.onEvent(PersonalCenterActivity.this, "pDoc_nickname");
    }

    private void openUpdatePassword(View view) {
        Intent intent = new Intent(this, UpdatePwdActivity.class);
        startActivityForResult(intent, 101);
        ClickStatUtils.onEvent(PersonalCenterActivity.this, "pDoc_code");
    }

    private void openBindPhone(View view) {
        Intent intent = new Intent(this, BindingPhoneActivity.class);
        startActivityForResult(intent, 102);
        ClickStatUtils.onEvent(PersonalCenterActivity.this, "pDoc_cellphone");
    }

    private void openBindPayInfo(View view) {
        Intent intent = new Intent(this, BindPayInfoActivity.class);
        startActivityForResult(intent, 203);
    }

    private void openBindPayPassword(View view) {
        Intent intent = new Intent(this, BindPayPwdActivity.class);
        // Tells the pay password screen whether to bind or update, based on payPasswordInitFlag.
        intent.putExtra("initFlag", payPasswordInitFlag);
        startActivityForResult(intent, 103);
        ClickStatUtils.onEvent(PersonalCenterActivity.this, "pDoc_payCode");
    }

    private void openBindQuestion(View view) {
        Intent intent = new Intent(this, BindQuestionActivity.class);
        startActivityForResult(intent,
                104);
        ClickStatUtils.onEvent(PersonalCenterActivity.this, "pDoc_securityQuestion");
    }

    private void openBindUserInfo(View view) {
        Intent intent = new Intent(this, BindUserInfoActivity.class);
        // Request 205 is shared by the withdraw, real-name and bank rows, all of which open this
        // one form.
        startActivityForResult(intent, 205);
    }

    private void openFormatSetting(View view) {
        Intent intent = new Intent(this, FormatSettingActivity.class);
        // Result 206 lands in a branch of onActivityResult.
        intent.putExtra("isPersonalCenter", true);
        startActivityForResult(intent, 206);
        StatisticsUtils.onEvent(this, "grzx_grzl_bsgxh");
    }

    private void openAccountSetting() {
        UserBean user = userUtils.getUserBean();
        // Passes the saved user as a JSON string, plus its user number and access token. Result
        // 207 refreshes the info view from the saved bean.
        startActivityForResult(new Intent(this, PersonalCenterAccountSettingActivity.class).putExtra("resultBeanStr", JSON.toJSONString(user))
                .putExtra("userNo", user.getUserno()).putExtra("accessToken", user.getAccessToken()), 207);
    }

    private void placeholder() {
    }

    @Override
    public void onClick(View view) {

        // Fetched on every click but used only for the QQ install check. The WeChat check goes
        // through PublicMethod instead.
        UMShareAPI mShareAPI = UMShareAPI.get(this);

        switch (view.getId()) {
            case R.id.backFinishBtn:
                back(view);
                break;

            case R.id.what_is_battle:
                openBattleDescription();
                break;

            case R.id.relateive_user_headimg:
                getHeadPicPopupWindow.show(containerList, this);
                ClickStatUtils.onEvent(this, "Sc_toux");
                break;

            case R.id.btn_nickname:
                openBindNickname(view);
                break;
            // Reaches here only when refreshUserInfo gave the phone row a listener, which happens
            // when no mobile is bound.
            case R.id.btn_phone:
                openBindPhone(view);
                break;
            // A bind starts only if the client app is installed. startThirdPartyLogin also
            // requires a phone number to be shown first.
            case R.id.btn_weChat:
                if (PublicMethod.isWeChatInstalled(this)) {
                    startThirdPartyLogin(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showToast(this, "请安装微信客户端");
                }
                break;
            case R.id.btn_QQ:
                if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    startThirdPartyLogin(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showToast(this, "请安装QQ客户端");
                }
                break;

            case R.id.btn_password:
                openUpdatePassword(view);
                break;
            case R.id.btn_safe:
                openBindPayInfo(view);
                break;
            case R.id.btn_pay_password:
                openBindPayPassword(view);
                break;
            // questionBtn only has a listener when no question was shown. The realname and
            // bankname rows are likewise wired only while their details are missing.
            case R.id.btn_question:
                openBindQuestion(view);
                break;
            case R.id.btn_withdraw_info:
                openBindUserInfo(view);
                break;
            case R.id.btn_realname:
                openBindUserInfo(view);
                break;
            case R.id.btn_bankname:
                openBindUserInfo(view);
                break;
            case R.id.container_format:
                openFormatSetting(view);
                break;
            case R.id.btn_account_setting:
                openAccountSetting();
                break;
            default:
                break;
        }

    }

    private void openBattleDescription() {
        Intent intent = new Intent(PersonalCenterActivity.this, PlayDescriptionActivity.class);
        // Opens a bundled HTML description, named by fileName, with the given title in
        // PlayDescriptionActivity.
        intent.putExtra("fileName", "person_center_record_description.html");
        intent.putExtra("title", "战绩说明");
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adpter, View view, int position,
            long id) {
        Intent intent = new Intent();
        // The position indexes expertValues, which holds the same list the adapter was built from
        // in showExpertList.
        String lotteryName = expertValues.get(position).getLotname();
        String lotteryNo = expertValues.get(position).getLotno();
        intent.setClass(PersonalCenterActivity.this, SpecialistBetRecordActivity.class);
        intent.putExtra("lotteryName", lotteryName);
        intent.putExtra("lotteryNo", lotteryNo);
        startActivity(intent);
    }

    private void showExpertList(List<PersonExpertValueBean> expertValues2) {
        // Closes the load dialog. A new adapter is created on every load and replaces any previous
        // one on the list.
        DialogUtils.dismissDialog(progressDialog);
        expertListAdapter = new ExpertListAdapter(PersonalCenterActivity.this, publicMethod);
        expertListAdapter.setList(expertValues2);
        expertListView.setAdapter(expertListAdapter);
    }

    private void startThirdPartyLogin(SHARE_MEDIA sharedMedia) {
        try {
            // The test reads phoneNumberText, so a masked number counts as bound. Authorization
            // then goes through Umeng with ThirdAccountAuthListener handling the outcome.
            if (TextUtils.isEmpty(phoneNumberText.getText())) {
                ToastUtils.showToast(PersonalCenterActivity.this, "请先绑定手机号");
            } else {
                UMShareAPI.get(this).doOauthVerify(this, sharedMedia, new ThirdAccountAuthListener(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and loadFormatTable, and removes the activity
        // from the activity manager.
        userCenterService.removeListener(this);
        userCenterService.release();

        userThirdLoginService.removeListener(this);
        userThirdLoginService.release();

        formatSettingService.removeListener((FormatSettingListener) this);

        qmcActivityManager.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below form the pair Umeng analytics uses to time
        // the page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * The upload runs on a worker thread and its result is handled on the UI thread.
     * doInBackground and onPostExecute only delegate to doUpload and onUploadResult.
     */
    class UploadHeadPicTask extends AsyncTask<String, String, ReturnBean> {

        @Override
        protected ReturnBean doInBackground(String... params) {
            return doUpload(params);
        }

        @Override
        protected void onPostExecute(ReturnBean result) {
            onUploadResult(result);
        }


        protected ReturnBean doUpload(String... params) {

            // Sends the user number, type, size and file path; the returned JSON string is parsed
            // into a ReturnBean.
            String huanQiuDomainPath = httpCommonInterfance.uploadUserHeadPic(
                    params[0], params[1], params[2], params[3], params[4]);
            ReturnBean returnBean = JsonUtils.parseObject(huanQiuDomainPath, ReturnBean.class);

            return returnBean;
        }

        /**
         * "0000" is the success code. Only then is the new picture shown, but the server message
         * is toasted either way. A null result dismisses the dialog and toasts a failure notice.
         */
        protected void onUploadResult(ReturnBean returnBean) {
            try {
                String errorcode = returnBean.getErrorCode().toString();
                if ("0000".equals(errorcode)) {
                    if (newHeadBitmap != null) {
                        headImageView.setImageBitmap(newHeadBitmap);
                    }
                }
                DialogUtils.dismissDialog(progressDialog);
                ToastUtils.showToast(PersonalCenterActivity.this, returnBean.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.dismissDialog(progressDialog);
                ToastUtils.showToast(PersonalCenterActivity.this, "头像上传失败");
            }

        }

    }


    /**
     * Loads the expert records off the UI thread and hands them to onExpertsLoaded on the UI
     * thread. The string argument passed to execute is not used.
     */
    class LoadExpertValuesTask extends AsyncTask<String, String, ReturnBean> {

        @Override
        protected ReturnBean doInBackground(String... params) {
            return doLoadExperts(params);
        }

        @Override
        protected void onPostExecute(ReturnBean result) {
            onExpertsLoaded(result);
        }

        protected ReturnBean doLoadExperts(String... params) {

            ReturnBean returnBean = null;
            try {
                // The user number is read from the saved bean at the moment the task runs. Any
                // exception from the fetch or the parse is printed and gives a null result.
                String s = httpCommonInterfance.getExpertValue(
                        userUtils.getUserBean().getUserno());

                returnBean = JsonUtils.parseObject(s, ReturnBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return returnBean;
        }

        /**
         * A null result only dismisses the progress dialog. A non-success code goes to
         * DialogUtils.handleErrorCode first, and the server message is toasted only when that call
         * returns false.
         */
        protected void onExpertsLoaded(ReturnBean returnBean) {
            if (returnBean != null) {
                if ("0000".equals(returnBean.getErrorCode())) {
                    List<PersonExpertValueBean> valueList = JsonUtils.parseList(returnBean.getResult(), PersonExpertValueBean.class);
                    // The list is stored before the adapter is built, so onItemClick positions and
                    // adapter rows refer to the same list.
                    PersonalCenterActivity.this.expertValues = valueList;
                    showExpertList(valueList);
                } else if (!DialogUtils.handleErrorCode(PersonalCenterActivity.this, returnBean.getErrorCode(), returnBean.getMessage())) {
                    ToastUtils.showToast(PersonalCenterActivity.this, returnBean.getMessage());
                }
            }
            DialogUtils.dismissDialog(progressDialog);
        }


    }

}
