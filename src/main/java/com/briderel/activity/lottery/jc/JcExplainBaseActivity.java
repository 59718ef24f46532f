/*
 * Shows a match's analysis screen as four swipeable pages, indexed 0 to 3. onCreate reads lotNo,
 * eventKey and mfKey from the intent, registers this activity with AnalysisDataService2 and
 * requests the analysis data. The service reports back through the callback interfaces this class
 * implements. Each page switch in the SlidingView sets currentTab, requests that page's data while
 * its tabNeedsLoad flag is set, restores saved sub-tab indexes and records statistics. The web
 * page calls back through a JavaScript bridge, and onDestroy stops the WebView and releases the
 * service.
 */
package com.briderel.activity.lottery.jc;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.component.JcCustomAnalysisLayout;
import com.briderel.component.SlidingView;
import com.briderel.component.refeshlistview.PullToRefreshLayout;
import com.briderel.constants.AppConstants;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.AnalysisDataService2;
import com.briderel.application.NumberBasket;
import com.briderel.application.QmcActivityManager;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BaseBean;
import com.briderel.model.JCAnalysisBean;
import com.briderel.util.ClickStatUtils;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.LogUtil;
import com.briderel.util.LotteryTypeUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.StatisticsUtils;

import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import listener.AnalysisDataCallback2;
import callback.AnalysisListCallback;
import params.AnalysisParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * Implements the click, error and data callback interfaces itself, so the service and the error
 * handler call straight back into this activity.
 */
public class JcExplainBaseActivity extends QmcBaseActivity implements View.OnClickListener, ErrorCallback, AnalysisDataCallback2, AnalysisListCallback {

    public ProgressDialog progressDialog;

    @InjectView(R.id.homeTeamName)
    protected TextView homeTeamName;

    @InjectView(R.id.noHomeTeamIcon)
    protected TextView noHomeTeamIcon;

    @InjectView(R.id.noGuestTeamIcon)
    protected TextView noGuestTeamIcon;

    @InjectView(R.id.noAnalysisDataView)
    protected TextView noAnalysisDataView;

    @InjectView(R.id.homeTeamRanking)
    protected TextView homeTeamRanking;

    @InjectView(R.id.guestTeamRanking)
    protected TextView guestTeamRanking;

    @InjectView(R.id.pullToRefreshView)
    protected PullToRefreshLayout pullToRefreshLayout;

    @InjectView(R.id.mainLayout)
    protected JcCustomAnalysisLayout mainAnalysisLayout;

    protected LayoutInflater layoutInflater;
    protected TabHost tabHost;
    public TabHost secondTabHost;
    public String eventKey;
    protected String mfKey;

    protected String subTitleText;
    protected String titleText;
    public String ouZhiMatchKey, ouZhiDataKey;
    protected String ouZhiTypeA, ouZhiTypeB, ouZhiTypeC;
    BetAndGiftPojo betAndGiftInfo;

    @Inject
    public AnalysisDataService2 analysisDataService;
    protected WebView webView;
    protected ProgressBar progressBar;
    protected ExpandableListView explainGroupList;
    protected LinearLayout defaultPageLayout;
    @Inject
    protected LotteryManager lotteryManager;
    @Inject
    private NumberBasket numberBasket;

    @InjectView(R.id.imageTopTexture)
    protected ImageView topTextureImage;

    @InjectView(R.id.container_all_kind)
    protected RelativeLayout containerAllKind;

    @Inject
    protected PublicMethod publicMethod;

    @InjectView(R.id.topCenterLayout)
    protected RelativeLayout topCenterLayout;

    @Inject
    protected QmcActivityManager qmcActivityManager;
    @Inject
    protected ErrorHandler qmcErrorHandler;

    @InjectView(R.id.topCenterTitle)
    protected TextView topCenterTitleView;

    @InjectView(R.id.backFinishBtn)
    protected Button backFinishButton;

    @InjectView(R.id.slidingViewLayout)
    protected LinearLayout slidingViewContainer;

    @InjectView(R.id.topSelectBtn)
    protected TextView topSelectButton;


    @InjectView(R.id.guestTeamIcon)
    protected ImageView guestTeamIconView;

    @InjectView(R.id.homeTeamIcon)
    protected ImageView homeTeamIconView;

    @InjectView(R.id.gameName)
    protected TextView gameNameView;

    @InjectView(R.id.gameTime)
    protected TextView gameTimeView;

    @InjectView(R.id.guestTeamName)
    protected TextView guestTeamNameView;

    /**
     * Created when the field is initialized, with this activity as its context; setSlidingListener
     * attaches the page-change handler to it.
     */
    public SlidingView slidingView = new SlidingView(this);

    protected boolean needsLoad = true;

    /**
     * Indexed by page number 0 to 3. Pages 1 and 2 request data only while their flag is true, and
     * this class only reads these flags.
     */
    public boolean[] tabNeedsLoad = {true, true, true, true};
    public boolean[] threeTabNeedsLoad = {true, true, true};
    /**
     * Holds the page last selected in the SlidingView and also serves as the index into the
     * statistics key arrays.
     */
    public int currentTab = 0;

    public String pendingData = "";
    public String pendingKey = "";

    protected String analysisType = "";
    protected String analysisSubType = "";
    protected String webUrl = "";
    /**
     * WebCallBack posts work through this dispatcher, so WebView calls do not run on the bridge
     * thread.
     */
    protected ResultDispatcher uiHandler = new ResultDispatcher(this);
    protected String lotNo = "";
    public String analysisLotNo = "";
    protected int[] listViewIds = {R.id.listview1, R.id.listview2, R.id.listview3};
    public String defaultDetailType = "standardDetail";
    public int subTabIndex = 0;
    public int threeTabIndex = 0;
    /**
     * readSubTabIndex reads this map under the key "subTabIndex".
     */
    public Map<String, Integer> subTabParams = new HashMap<String, Integer>();
    /**
     * readSubAndThreeTabIndex reads the keys "subTabIndex" and "threeTabIndex" from this map.
     */
    public Map<String, Integer> threeTabParams = new HashMap<String, Integer>();
    public String lotteryCategory = "";
    /**
     * Statistics event keys indexed by page 0 to 3. The jbpjzsj set is used instead when the bet
     * is a gold-lottery bet.
     */
    String[] jzsjTabKeys = {"jzsj_fx", "jzsj_jfb", "jzsj_pl", "jzsj_nc"};
    String[] jbpjzsjTabKeys = {"jbpjzsj_fx", "jbpjzsj_jfb", "jbpjzsj_pl", "jbpjzsj_nc"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.init(this);

        setContentView(R.layout.zq_explain_info);
        // Any exception during setup is only printed, so the activity stays open with whatever
        // setup had completed.
        try {
            // Callbacks are registered before the first request so the service has a target for
            // its results.
            registerCallbacks();
            layoutInflater = LayoutInflater.from(this);
            lotNo = getIntent().getStringExtra("lotNo");
            lotteryCategory = PublicMethod.getLotteryCategory(lotNo);
            eventKey = getIntent().getStringExtra("eventKey");
            mfKey = getIntent().getStringExtra("mfKey");
            LogUtil.debug("MF_EVENT", mfKey);
            // Captured once here; setSlidingListener reads it on every page change, and a null
            // value there throws inside that method's try block.
            betAndGiftInfo = numberBasket.getBetAndGift();
            // The first load passes false for loadFromNetworkOnly.
            loadAnalysisData(false);
            qmcActivityManager.addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    protected void registerCallbacks() {
        analysisDataService.setAnalysisDataCallback((AnalysisDataCallback2) this);
        analysisDataService.registerListener(this);
    }

    /**
     * Picks the request constant from lotNo. "bjdc" and any other value pass lotNo through, while
     * "jczq" sends an empty string in that slot. For example, lotNo "4001" goes out as
     * OTHER_LOTTERY_REQUEST with "4001".
     */
    public void loadAnalysisData(boolean loadFromNetworkOnly) {
        if ("bjdc".equals(lotNo)) {
            analysisDataService.requestAnalysisData("jzAnalysisData", eventKey, AnalysisParams.BJDC_REQUEST, AnalysisParams.ANALYSIS_REQUEST_TYPE, lotNo, loadFromNetworkOnly);
        } else if ("jczq".equals(lotNo)) {
            analysisDataService.requestAnalysisData("jzAnalysisData", eventKey, AnalysisParams.JCZQ_REQUEST, AnalysisParams.ANALYSIS_REQUEST_TYPE, "", loadFromNetworkOnly);
        } else {
            analysisDataService.requestAnalysisData("jzAnalysisData", eventKey, AnalysisParams.OTHER_LOTTERY_REQUEST, AnalysisParams.ANALYSIS_REQUEST_TYPE, lotNo, loadFromNetworkOnly);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backFinishBtn:
                finish();
                break;
        }
    }

    /**
     * Looks up explain_group_list and defultPage inside the given view; if either is absent, the
     * matching field is left null.
     */
    protected void bindViews(View convertView) {
        explainGroupList = (ExpandableListView) convertView.findViewById(R.id.explain_group_list);
        defaultPageLayout = (LinearLayout) convertView.findViewById(R.id.defultPage);
    }

    /**
     * Each page switch updates currentTab, may start a request, marks the tab as selected and logs
     * statistics. All of this runs in one try block, so a failure skips the remaining steps.
     */
    protected void setSlidingListener() {
        slidingView.setSlidingPageListener(new SlidingView.SlidingPageListener() {

            @Override
            public void SlidingViewPageChange(int currentPage) {
                try {
                    switch (currentPage) {
                        // Page 0 only records the click; its data comes from the load started in
                        // onCreate.
                        case 0:

                            currentTab = 0;

                            ClickStatUtils.recordClick(JcExplainBaseActivity.this, "jcz_explain");
                            break;

                        case 1:
                            currentTab = 1;
                            if (tabNeedsLoad[currentPage]) {
                                // The dialog is kept in progressDialog so that errorCallBack can
                                // hand it to the error handler.
                                progressDialog = DialogUtils.showProgressDialog(JcExplainBaseActivity.this);
                                // Requests the score board for this event's lottery category with
                                // page "1" and scope "allScore".
                                analysisDataService.requestScoreData(AnalysisParams.SCORE_BOARD_REQUEST, AnalysisParams.SCORE_BOARD_REQUEST_TYPE, lotteryCategory, eventKey, "1", "allScore");
                            }

                            // The saved sub-tab index is restored even when no request is made.
                            readSubTabIndex();
                            ClickStatUtils.recordClick(JcExplainBaseActivity.this, "jcz_scoreboard");
                            break;

                        case 2:
                            currentTab = 2;
                            if (tabNeedsLoad[currentPage]) {
                                progressDialog = DialogUtils.showProgressDialog(JcExplainBaseActivity.this);
                                // Uses ouZhiMatchKey and ouZhiDataKey, which this class never
                                // assigns; they have to be set before page 2 is opened.
                                analysisDataService.requestOuZhiData(AnalysisParams.JCZQ_REQUEST, "ouZhiData", ouZhiMatchKey, ouZhiDataKey, "standard", false);
                            }

                            readSubAndThreeTabIndex();
                            ClickStatUtils.recordClick(JcExplainBaseActivity.this, "jcz_ouzhi");
                            break;

                        case 3:
                            currentTab = 3;
                            // Unlike pages 1 and 2, the web page is reloaded on every visit,
                            // because needsLoad is not checked here.
                            loadWebPage();
                            ClickStatUtils.recordClick(JcExplainBaseActivity.this, "jcz_neican");
                            break;
                    }
                    // Runs after the switch, so the highlighted tab follows every swipe.
                    slidingView.selectTab(currentPage);
                    // Only football JC lotteries log the per-page event. currentPage indexes
                    // arrays of four keys, so a value outside 0 to 3 throws and is caught below.
                    if (LotteryTypeUtil.isJcFootball(lotNo)) {
                        if (betAndGiftInfo.isGoldLottery()) {
                            StatisticsUtils.recordEvent(JcExplainBaseActivity.this, jbpjzsjTabKeys[currentPage]);
                        } else {
                            StatisticsUtils.recordEvent(JcExplainBaseActivity.this, jzsjTabKeys[currentPage]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies subTabParams["subTabIndex"] into subTabIndex; a null map or a missing key keeps the
     * current value.
     */
    public void readSubTabIndex() {
        try {
            if (null != subTabParams) {
                if (subTabParams.containsKey("subTabIndex")) {
                    subTabIndex = subTabParams.get("subTabIndex");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like readSubTabIndex but reads threeTabParams and also restores threeTabIndex. Each
     * key is checked on its own, so one index can change without the other.
     */
    public void readSubAndThreeTabIndex() {
        try {
            if (null != threeTabParams) {
                if (threeTabParams.containsKey("subTabIndex")) {
                    subTabIndex = threeTabParams.get("subTabIndex");
                }
                if (threeTabParams.containsKey("threeTabIndex")) {
                    threeTabIndex = threeTabParams.get("threeTabIndex");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables JavaScript, exposes WebCallBack to the page as "webCallBack", builds the URL from a
     * lotNo-specific prefix plus mfKey, and loads it. webView and progressBar must already be
     * assigned, since this class only declares them.
     */
    protected void loadWebPage() {
        needsLoad = false;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebCallBack(), "webCallBack");
        // Example: lotNo "4002" uses EXPLAIN_URL_4001_4002 followed by mfKey, and any lotNo other
        // than bjdc, 4001 or 4002 falls through to the default prefix.
        if ("bjdc".equals(lotNo)) {
            webUrl = AppConstants.EXPLAIN_URL_BJDC + mfKey;
        } else if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
            webUrl = AppConstants.EXPLAIN_URL_4001_4002 + mfKey;
        } else {
            webUrl = AppConstants.EXPLAIN_URL_DEFAULT + mfKey;
        }
        LogUtil.debug("url", webUrl);
        webView.loadUrl(webUrl);
        webView.getSettings().setDomStorageEnabled(true);
        progressBar.setMax(100);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for non-http(s) links leaves them to the WebView's default
                // handling; network links load in this same view.
                if (!URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                view.loadUrl(url);
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            // Hides the progress bar and resets it to 0 when a page finishes loading.
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // webView may never have been assigned, hence the null check. The service is then
            // unregistered and released inside the same try block.
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
            }
            analysisDataService.unregisterListener(this);
            analysisDataService.release();
            qmcActivityManager.removeActivity(JcExplainBaseActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before each error, reconfigures the shared ErrorHandler with the current progress dialog,
     * this callback and this context, then delegates to it.
     */
    @Override
    public void errorCallBack(String tag, String errorCode, String errorMessage, String key) {
        qmcErrorHandler.setProgressDialog(progressDialog);
        qmcErrorHandler.setErrorCallback((ErrorCallback) this);
        qmcErrorHandler.setContext((Context) this);
        qmcErrorHandler.handleError(tag, errorCode, errorMessage, key);
    }

    @Override
    public void onIndexedDataLoaded(BaseBean bean, String infoType, int tabIndex) {
    }

    @Override
    public void onDataLoaded(BaseBean bean, String tabType) {
    }

    @Override
    public void onDataSuccess(BaseBean bean, String infoType) {
        // Hands the bean to uiHandler with an empty key and the type "single".
        uiHandler.dispatch(bean, "", "single");
    }


    @Override
    public void errorCode_SUCCESS(List<BaseBean> beanList, String key) {

    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String key) {

    }

    @Override
    public void errorCode_ERROR(String tag, String errorCode, String errorMessage, String key) {
        // Any error replaces the analysis layout with the no-data message.
        noAnalysisDataView.setVisibility(View.VISIBLE);
        mainAnalysisLayout.setVisibility(View.GONE);
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onAnalysisDataLoaded(BaseBean bean, JCAnalysisBean jcAnalysisBean, LinearLayout linearLayout, String key) {
        if (key.equals("")) {
        }
    }

    /**
     * JavaScript bridge object. The WebView calls setData on a background thread, passing a JSON
     * string.
     */
    private class WebCallBack {
        /**
         * @param callBackData 网页内容的数据
         */
        @JavascriptInterface
        public void setData(final String callBackData) {
            try {
                // Reads the "url" field; a missing or non-http(s) value ends the call without
                // loading anything.
                final String url = JsonUtils.getValue("url", callBackData);
                if (!URLUtil.isNetworkUrl(url)) {
                    return;
                }
                // WebView calls have to run on its own thread, so loadUrl is posted through
                // uiHandler rather than called here.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(url);
                    }
                });
                LogUtil.debug("jcExplainBaseActivity", "=callBackData=" + callBackData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
