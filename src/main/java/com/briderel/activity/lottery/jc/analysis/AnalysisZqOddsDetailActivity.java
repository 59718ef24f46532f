/*
 * Shows one company's odds detail for one football match, with a company list on the left that
 * chooses whose data is loaded. onCreate reads the intent extras. dataType then sets the layout,
 * column headers, request key and help pages, and the selected company's detail is requested from
 * ZqAnalysisDataService. The service answers through onUpdateOddsDetail, which appends the
 * position to the key and passes it to a ResultDispatcher built around this activity. The success
 * callback hands the result to updateDetail. updateDetail acts only on keys matching a mode's data
 * key plus adjustedPosition, then fills the detail list, the change list and the same-odds
 * statistics. Errors go through the injected ErrorHandler, and onDestroy unregisters from the
 * service.
 */
package com.briderel.activity.lottery.jc.analysis;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.adapter.analysis.CompanyNameAdapter;
import com.briderel.adapter.analysis.HandicapChangeAdapter;
import com.briderel.adapter.HandicapDetailAdapter;
import com.briderel.adapter.analysis.OddsChangeAdapter;
import com.briderel.adapter.analysis.OddsDetailAdapter;
import com.briderel.adapter.StandardOddsAdapter;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.QmcListView;
import com.briderel.controller.service.ZqAnalysisDataService;
import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.analysis.OddsDetailBean;
import com.briderel.model.analysis.OddsKellyBean;
import com.briderel.model.analysis.OuYaDetailBean;
import com.briderel.model.analysis.SameOddsBean;
import com.briderel.constants.AppConstants;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.StatisticsUtils;

import em.ZqAnalysisListener;
import callback.AnalysisListCallback;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * Detail screen for one company's odds on one match. dataType picks the mode: "standardDetail"
 * (欧赔) and "letgoalDetail" (亚盘) use the two-tab layout. Anything else uses the yaPa layout, titled
 * 大小球 for "sxpanDetail". The company list on the left comes from the "oddsData" extra.
 */
public class AnalysisZqOddsDetailActivity extends RoboActivity implements View.OnClickListener, ErrorCallback, ZqAnalysisListener, AnalysisListCallback {
    @InjectView(R.id.backFinishBtn)
    private Button backFinishBtn;
    @InjectView(R.id.topTitleShow)
    private TextView topTitleShow;
    /**
     * Shown for standardDetail and letgoalDetail; initTabHost adds its two tabs, and it is hidden
     * for every other dataType.
     */
    @InjectView(R.id.ouPeiOddsContent)
    private TabHost ouPeiOddsContent;
    /**
     * Shown instead of the tab host for any dataType other than standardDetail and letgoalDetail.
     */
    @InjectView(R.id.yaPaOddContentLayout)
    private LinearLayout yaPaOddContentLayout;
    /**
     * Filled only by setSxPanData; it is package-private, so other classes in this package can
     * reach it.
     */
    @InjectView(R.id.oddsDetailListView)
    ListView oddsDetailListView;
    @InjectView(R.id.companyNameListView)
    ListView companyNameListView;
    /**
     * Shared by all three modes: each set method shows it when its main detail data is missing.
     */
    @InjectView(R.id.noDataView)
    private TextView noDataView;
    @InjectView(R.id.noOuDataView)
    private TextView noOuDataView;
    @InjectView(R.id.oddsHeaderLayout)
    private LinearLayout oddsHeaderLayout;

    /**
     * Column headers inside the tab host, looked up by initTabHost; they stay null in the yaPa
     * mode because initTabHost is not called there.
     */
    private TextView textOne;
    private TextView textTwo;
    private TextView textThree;
    /**
     * Gets a StandardOddsAdapter in the standard mode or a HandicapDetailAdapter in the letgoal
     * mode, never both in one run, since dataType is fixed for the activity.
     */
    ListView ouPeiOddsDetailList;
    /**
     * Change list for both tab modes; setStandardData and setLetGoalData hide it when the response
     * has no changes.
     */
    private QmcListView oddsChangeList;
    private TextView noListDataView;
    private TextView initialHelp;
    private TextView oddsChangeHelp;
    private TextView describeText;
    private TextView firstMainTitle;//初盘同赔统计标题
    private TextView secondMainTitle;//当前盘口历史同赔标题
    private TextView initTitleOne;//初始同赔统计标题1
    private TextView initTitleTwo;//初始同赔统计标题2
    private TextView initTitleThree;//初始同赔统计标题3
    private TextView currentTitleOne;//当前同赔统计标题1
    private TextView currentTitleTwo;//当前同赔统计标题2
    private TextView currentTitleThree;//当前同赔统计标题3

    //统计
    private TextView originInitWinFirst;
    private TextView originInitLevelFirst;
    private TextView originInitFailFirst;
    private TextView originInitWinSecond;
    private TextView originInitLevelSecond;
    private TextView originInitFailSecond;
    /**
     * In the all and current groups the First views get a count with 场 appended and the Second
     * views the matching percentage text; the originInit views show the raw values with nothing
     * appended.
     */
    private TextView allWinFirst;
    private TextView allLevelFirst;
    private TextView allFailFirst;
    private TextView allWinSecond;
    private TextView allLevelSecond;
    private TextView allFailSecond;
    private TextView currentWinFirst;
    private TextView currentLevelFirst;
    private TextView currentFailFirst;
    private TextView currentWinSecond;
    private TextView currentLevelSecond;
    private TextView currentFailSecond;
    //实时赔率
    private TextView originInitWinFirstNow;
    /**
     * These Now views mirror the group above but are filled from the second SameOddsBean passed to
     * setSameOddsData, which also supplies the judgement text.
     */
    private TextView originInitLevelFirstNow;
    private TextView originInitFailFirstNow;
    private TextView originInitWinSecondNow;
    private TextView originInitLevelSecondNow;
    private TextView originInitFailSecondNow;
    private TextView allWinFirstNow;
    private TextView allLevelFirstNow;
    private TextView allFailFirstNow;
    private TextView allWinSecondNow;
    private TextView allLevelSecondNow;
    private TextView allFailSecondNow;
    private TextView currentWinFirstNow;
    private TextView currentLevelFirstNow;
    private TextView currentFailFirstNow;
    private TextView currentWinSecondNow;
    private TextView currentLevelSecondNow;
    private TextView currentFailSecondNow;


    //service
    @Inject
    private ZqAnalysisDataService zqAnalysisDataService;

    //model
    private ArrayList<OddsKellyBean> oddsKellyList;

    //adapter
    OddsDetailAdapter oddsDetailAdapter;
    /**
     * Each adapter is created on the first response that has data and reused afterwards through
     * setData, so switching companies swaps the rows without setting a new adapter.
     */
    private OddsChangeAdapter oddsChangeAdapter;  //   赔率变化
    HandicapDetailAdapter handicapDetailAdapter;  //   亚盘赔率
    private HandicapChangeAdapter handicapChangeAdapter;  //   亚盘赔率变化
    StandardOddsAdapter standardOddsAdapter;//  欧赔表格
    /**
     * Built once in initLeftList over oddsKellyList; its selected row starts at the shifted
     * position from initData.
     */
    CompanyNameAdapter companyNameAdapter;

    //dialog
    private ProgressDialog progressDialog;
    //listener
    private ResultDispatcher updateDispatcher = new ResultDispatcher(this);

    //utils
    @Inject
    protected ErrorHandler qmcErrorHandler;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @Inject
    private PublicMethod publicMethod;

    //view
    private LayoutInflater layoutInflater;

    //data
    private int position;//选择的item
    private int savedPosition;
    private String eventId;//赛程编号
    String dataType;//区分欧赔、亚盘、大小球

    /**
     * Replaced by the lottId extra in initData; getStringExtra returns null when that extra is
     * absent.
     */
    private String lottId = "";
    /**
     * Joined as lottId, a comma and eventId: lottId 90 and eventId 123 give "90,123", and a
     * missing extra is joined as the text null.
     */
    String lottEventKey = "";

    //区分请求参数
    private String detailType = "0";
    /**
     * Together with detailType, set only in initView: standard gives dataKey standardDetailData
     * with detailType 0, letgoal gives letGoalDetailData with 1, and sxpan gives sxPanDetailData
     * with 2. Any other dataType leaves dataKey empty and detailType at 0.
     */
    private String dataKey = "";
    /**
     * Help pages opened from the two help labels; set only in the two tab modes, the only modes
     * where those labels are looked up and clickable.
     */
    private String historyUrl = "";
    private String changeUrl = "";


    /**
     * Index of the company whose data is on screen. updateDetail accepts a response only when its
     * key ends with this number. It is package-private, so classes in this package can read and
     * change it.
     */
    int adjustedPosition; // 调整后的position
    /**
     * Assigned from this at construction, so it is the activity itself; the adapters and the help
     * intent all use it.
     */
    Context context = this;
    /**
     * Content ids for the two tabs, matched by index to the titles in initTabHost, so both arrays
     * must keep the same length and order.
     */
    protected int[] tabContentIds = new int[]{
            R.id.oddsDetailLayout, R.id.compensationAnalysisLayout};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: window feature, layout, listener registration, then data and
        // views, and only then the first request.
        super.onCreate(savedInstanceState);
        // Runs before initView, which builds the help URLs from AppConstants.H5_BASE_URL.
        AppConstants.init(this);
        // Android throws if a window feature is requested after content has been added, so this
        // must stay before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.analysis_zq_odds_detail_layout);
        qmcActivityManager.addActivity(this);
        // Registered before updateList so that the response to the first request can reach
        // onUpdateOddsDetail.
        zqAnalysisDataService.addZqAnalysisListener((ZqAnalysisListener) this);
        zqAnalysisDataService.addAnalysisListCallback(this);
        // initData comes first because initView reads dataType, and initLeftList uses position and
        // oddsKellyList.
        initData();
        initView();
        // 加载选中列表项的数据
        updateList(position);
    }


    private void initData() {
        dataType = this.getIntent().getStringExtra("dataType");
        // Defaults to -1 when the caller passes no position.
        position = this.getIntent().getIntExtra("position", -1);
        eventId = this.getIntent().getStringExtra("eventId");

        lottId = this.getIntent().getStringExtra("lottId");
        lottEventKey = lottId + "," + eventId;

        // May be null when the extra is absent; updateList then sends no request.
        oddsKellyList = this.getIntent().getParcelableArrayListExtra("oddsData");

        // For letgoal and sxpan the incoming position is one above the index into oddsData, so it
        // is shifted down: position 3 becomes index 2, and a missing position of -1 becomes -2.
        if ("letgoalDetail".equals(dataType) || "sxpanDetail".equals(dataType)) {
            position = position - 1;
        }

        // Starts equal to the shifted position, so the first response is keyed with the same index
        // that updateList(position) requests.
        adjustedPosition = position;
    }

    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        backFinishBtn.setOnClickListener(this);

        // Tab mode for standard odds: initTabHost must run before textOne to textThree are set,
        // since it is the method that looks them up.
        if ("standardDetail".equals(dataType)) {
            yaPaOddContentLayout.setVisibility(View.GONE);
            ouPeiOddsContent.setVisibility(View.VISIBLE);
            topTitleShow.setText("欧赔");
            initTabHost();
            // Looks up the detail, change and statistics views; every later use of those fields
            // depends on this call.
            initAgainContent();
            textOne.setText("胜");
            textTwo.setText("平");
            textThree.setText("负");

            // Request parameters and help pages for this mode, read later by updateList and
            // onClick.
            detailType = "0";
            dataKey = "standardDetailData";
            historyUrl = AppConstants.H5_BASE_URL + "historyComp.html?backH5Control=true";
            changeUrl = AppConstants.H5_BASE_URL + "compChange.html?backH5Control=true";


        } else if ("letgoalDetail".equals(dataType)) {
            // Same tab layout as the standard mode, with different column and statistics titles.
            yaPaOddContentLayout.setVisibility(View.GONE);
            ouPeiOddsContent.setVisibility(View.VISIBLE);
            topTitleShow.setText("亚盘");
            initTabHost();
            initAgainContent();
            textOne.setText("水位");
            textTwo.setText("盘口");
            textThree.setText("水位");

            firstMainTitle.setText("初盘同赔统计");
            secondMainTitle.setText("当前盘口历史同赔");
            initTitleOne.setText("赢");
            initTitleTwo.setText("走");
            initTitleThree.setText("输");
            currentTitleOne.setText("赢");
            currentTitleTwo.setText("走");
            currentTitleThree.setText("输");
            // Hidden because setSameOddsData fills originInitLevelSecond and its Now twin only in
            // the standard mode, so these cells would otherwise stay empty.
            originInitLevelSecond.setVisibility(View.GONE);
            originInitLevelSecondNow.setVisibility(View.GONE);

            detailType = "1";
            dataKey = "letGoalDetailData";
            historyUrl = AppConstants.H5_BASE_URL + "yapan.html?backH5Control=true";
            changeUrl = AppConstants.H5_BASE_URL + "ypTrend.html?backH5Control=true";
        } else {
            // Neither initTabHost nor initAgainContent runs here, so the tab, help and statistics
            // fields stay null in this mode.
            yaPaOddContentLayout.setVisibility(View.VISIBLE);
            ouPeiOddsContent.setVisibility(View.GONE);
            // For any other dataType the title, detailType and dataKey keep their defaults of the
            // layout text, 0 and an empty string.
            if ("sxpanDetail".equals(dataType)) {
                topTitleShow.setText("大小球");

                detailType = "2";
                dataKey = "sxPanDetailData";
            }
        }
        backFinishBtn.setOnClickListener(this);
        //公司名列表
        initLeftList();
    }

    /**
     * Builds the two tabs of the tab host; called only in the standard and letgoal modes.
     */
    private void initTabHost() {
        textOne = (TextView) ouPeiOddsContent.findViewById(R.id.text_one);
        textTwo = (TextView) ouPeiOddsContent.findViewById(R.id.text_two);
        textThree = (TextView) ouPeiOddsContent.findViewById(R.id.text_three);

        // A TabHost found by id must have setup() called before tabs are added, or addTab fails.
        ouPeiOddsContent.setup();
        String[] tabTitles = new String[]{"赔率详情", "同赔分析"};
        for (int i = 0; i < tabTitles.length; i++) {
            initTabLayout(i, tabTitles[i], tabContentIds[i]);
        }
        ouPeiOddsContent.setOnTabChangedListener(new TabChangeListener(this));
    }

    //选项卡 赔率详情 同赔分析
    private void initTabLayout(int i, String label, int id) {
        // Inflated with a null parent, so the tab view is not attached here; the tab host takes it
        // as its indicator.
        TextView tab = (TextView) layoutInflater.inflate(R.layout.jc_analysisy_textview, null);
        tab.setText(label);
        // The first tab gets the left-rounded background and the second the right one; any further
        // index would get no background.
        if (i == 0) {
            tab.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.odds_top_tab_leftbg_selector));
        } else if (i == 1) {
            tab.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.odds_top_tab_rightbg_selector));
        }
        // Tags are tab0 and tab1, built from the loop index, with content taken from tabContentIds
        // at the same index.
        TabHost.TabSpec localTabSpec = ouPeiOddsContent.newTabSpec("tab" + i)
                .setIndicator(tab).setContent(id);
        ouPeiOddsContent.addTab(localTabSpec);
    }

    private void initAgainContent() {
        // These ids are looked up on the whole activity, not inside the tab host, and exist only
        // for the tab modes that call this method.
        ouPeiOddsDetailList = (ListView) findViewById(R.id.ouPeiOddsDetailList);
        oddsChangeList = (QmcListView) findViewById(R.id.oddsChangeList);
        noListDataView = (TextView) findViewById(R.id.noListDataView);
        initialHelp = (TextView) findViewById(R.id.initialHelp);
        oddsChangeHelp = (TextView) findViewById(R.id.oddsChangeHelp);
        describeText = (TextView) findViewById(R.id.describeText);

        firstMainTitle = (TextView) findViewById(R.id.firstMainTitle);
        secondMainTitle = (TextView) findViewById(R.id.secondMainTitle);
        initTitleOne = (TextView) findViewById(R.id.initTitleOne);
        initTitleTwo = (TextView) findViewById(R.id.initTitleTwo);
        initTitleThree = (TextView) findViewById(R.id.initTitleThree);
        currentTitleOne = (TextView) findViewById(R.id.CurrentTitleOne);
        currentTitleTwo = (TextView) findViewById(R.id.CurrentTitleTwo);
        currentTitleThree = (TextView) findViewById(R.id.CurrentTitleThree);

        originInitWinFirst = (TextView) findViewById(R.id.originInitWinFirst);
        originInitLevelFirst = (TextView) findViewById(R.id.originInitLevelFirst);
        originInitFailFirst = (TextView) findViewById(R.id.originInitFailFirst);
        originInitWinSecond = (TextView) findViewById(R.id.originInitWinSecond);
        originInitLevelSecond = (TextView) findViewById(R.id.originInitLevelSecond);
        originInitFailSecond = (TextView) findViewById(R.id.originInitFailSecond);

        allWinFirst = (TextView) findViewById(R.id.allWinFirst);
        allLevelFirst = (TextView) findViewById(R.id.allLevelFirst);
        allFailFirst = (TextView) findViewById(R.id.allFailFirst);
        allWinSecond = (TextView) findViewById(R.id.allWinSecond);
        allLevelSecond = (TextView) findViewById(R.id.allLevelSecond);
        allFailSecond = (TextView) findViewById(R.id.allFailSecond);

        currentWinFirst = (TextView) findViewById(R.id.currentWinFirst);
        currentLevelFirst = (TextView) findViewById(R.id.currentLevelFirst);
        currentFailFirst = (TextView) findViewById(R.id.currentFailFirst);
        currentWinSecond = (TextView) findViewById(R.id.currentWinSecond);
        currentLevelSecond = (TextView) findViewById(R.id.currentLevelSecond);
        currentFailSecond = (TextView) findViewById(R.id.currentFailSecond);

        //实时赔率
        originInitWinFirstNow = (TextView) findViewById(R.id.originInitWinFirstNow);
        originInitLevelFirstNow = (TextView) findViewById(R.id.originInitLevelFirstNow);
        originInitFailFirstNow = (TextView) findViewById(R.id.originInitFailFirstNow);
        originInitWinSecondNow = (TextView) findViewById(R.id.originInitWinSecondNow);
        originInitLevelSecondNow = (TextView) findViewById(R.id.originInitLevelSecondNow);
        originInitFailSecondNow = (TextView) findViewById(R.id.originInitFailSecondNow);

        allWinFirstNow = (TextView) findViewById(R.id.allWinFirstNow);
        allLevelFirstNow = (TextView) findViewById(R.id.allLevelFirstNow);
        allFailFirstNow = (TextView) findViewById(R.id.allFailFirstNow);
        allWinSecondNow = (TextView) findViewById(R.id.allWinSecondNow);
        allLevelSecondNow = (TextView) findViewById(R.id.allLevelSecondNow);
        allFailSecondNow = (TextView) findViewById(R.id.allFailSecondNow);

        currentWinFirstNow = (TextView) findViewById(R.id.currentWinFirstNow);
        currentLevelFirstNow = (TextView) findViewById(R.id.currentLevelFirstNow);
        currentFailFirstNow = (TextView) findViewById(R.id.currentFailFirstNow);
        currentWinSecondNow = (TextView) findViewById(R.id.currentWinSecondNow);
        currentLevelSecondNow = (TextView) findViewById(R.id.currentLevelSecondNow);
        currentFailSecondNow = (TextView) findViewById(R.id.currentFailSecondNow);
        // Both labels route to onClick, which opens historyUrl or changeUrl for them.
        initialHelp.setOnClickListener(this);
        oddsChangeHelp.setOnClickListener(this);
    }


    /**
     * Fills the company list from the same oddsKellyList that updateList indexes, so a row
     * position and a request index refer to the same company.
     */
    private void initLeftList() {
        companyNameAdapter = new CompanyNameAdapter(this, oddsKellyList);
        companyNameListView.setAdapter(companyNameAdapter);
        // Highlights the company passed in through the intent, after the shift for letgoal and
        // sxpan.
        companyNameAdapter.setSelectedPosition(position);
        companyNameAdapter.notifyDataSetChanged();
        // Scrolls the list so the selected company is in view when the screen opens.
        companyNameListView.setSelection(position);
        companyNameListView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * 网络请求数据
     *
     * @param pos
     */
    void updateList(int pos) {
        try {
            if (oddsKellyList != null) {
                // A new dialog replaces the field on every request; updateDetail and the error
                // handler dismiss whichever one is current. The request then sends the company's
                // type and cid from oddsKellyList at pos. A pos outside the list, such as -2,
                // throws there, and the catch below prints the exception.
                progressDialog = DialogUtils.showProgressDialog(this);
                //网络请求数据
                zqAnalysisDataService.requestOddsDetail(pos, dataKey, lottId, eventId, oddsKellyList.get(pos).getType(), oddsKellyList.get(pos).getCid(), detailType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate: the service listener, the service itself and
        // the activity manager entry.
        super.onDestroy();
        zqAnalysisDataService.removeListener(this);
        zqAnalysisDataService.release();
        qmcActivityManager.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Both help branches open a web page with a title from resources and log a statistics
        // event; the back button just finishes.
        switch (v.getId()) {
            case R.id.backFinishBtn: // 返回
                finish();
                break;
            case R.id.initialHelp://初盘同赔统计帮助
                toActionDetail(historyUrl, this.getResources().getString(R.string.history_same));
                StatisticsUtils.onEvent(context, "Tp_tphelp");
                break;
            case R.id.oddsChangeHelp://赔率变化帮助
                toActionDetail(changeUrl, this.getResources().getString(R.string.same_change));
                StatisticsUtils.onEvent(context, "Tp_changehelp");
                break;
        }
    }

    /**
     * Opens ActionDetailActivity with the link and title as the extras linkUrl and actionTitle.
     */
    private void toActionDetail(String linkUrl, String actionTitle) {
        Intent intent = new Intent(context, ActionDetailActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("actionTitle", actionTitle);
        context.startActivity(intent);
    }

    //更新详情界面
    private void updateDetail(ReturnBean returnBean, String keyName) {
        // Dismissed before the key check, so the dialog closes even when the response is then
        // ignored.
        DialogUtils.dismissDialog(progressDialog);

        // A response is used only if its key is a known data key followed by adjustedPosition.
        // With adjustedPosition 2, standardDetailData2 is shown and standardDetailData5 is
        // dropped.
        if (("standardDetailData" + adjustedPosition).equals(keyName)) {
            setStandardData(JsonUtils.parseObject(returnBean.getValue(), OuYaDetailBean.class));
        } else if (("letGoalDetailData" + adjustedPosition).equals(keyName)) {

            setLetGoalData(JsonUtils.parseObject(returnBean.getValue(), OuYaDetailBean.class));
        } else if (("sxPanDetailData" + adjustedPosition).equals(keyName)) {
            // Only the size-handicap detail list is passed on; any exception from parsing or this
            // call is caught in errorCode_SUCCESS.
            setSxPanData(JsonUtils.parseObject(returnBean.getValue(), OuYaDetailBean.class).getSizeHandicapDetails());
        }
    }

    //判断数据是否存在 赔率详情布局
    private void setSxPanData(List<OddsDetailBean> list) {
        // Treats both null and empty as no data. The list view keeps whatever adapter it already
        // has.
        if (list == null || list.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            // The first non-empty response creates the adapter; later ones replace its rows
            // through setData.
            if (oddsDetailAdapter == null) {
                oddsDetailAdapter = new OddsDetailAdapter(context, list);
                oddsDetailListView.setAdapter(oddsDetailAdapter);
            } else {
                oddsDetailAdapter.setData(list);
            }
        }
    }

    //判断数据是否存在 赔率详情布局
    private void setLetGoalData(OuYaDetailBean asiaHandicapBean) {
        // Only null detail data counts as missing here; an empty but non-null list still shows the
        // list.
        if (asiaHandicapBean == null || asiaHandicapBean.getHandicapDetails() == null) {
            noDataView.setVisibility(View.VISIBLE);
            ouPeiOddsDetailList.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            ouPeiOddsDetailList.setVisibility(View.VISIBLE);
            if (handicapDetailAdapter == null) {
                handicapDetailAdapter = new HandicapDetailAdapter(context, asiaHandicapBean.getHandicapDetails());
                ouPeiOddsDetailList.setAdapter(handicapDetailAdapter);
            } else {
                handicapDetailAdapter.setData(asiaHandicapBean.getHandicapDetails());
            }
        }

        //赔率变化数据
        if (asiaHandicapBean == null || asiaHandicapBean.getChanges() == null || asiaHandicapBean.getChanges().size() == 0) {
            // Unlike the detail check, an empty change list also counts as missing and shows the
            // no-data label.
            noListDataView.setVisibility(View.VISIBLE);
            oddsChangeList.setVisibility(View.GONE);
        } else {
            noListDataView.setVisibility(View.GONE);
            oddsChangeList.setVisibility(View.VISIBLE);
            if (handicapChangeAdapter == null) {
                handicapChangeAdapter = new HandicapChangeAdapter(context, asiaHandicapBean.getChanges());
                oddsChangeList.setAdapter(handicapChangeAdapter);

            } else {
                handicapChangeAdapter.setData(asiaHandicapBean.getChanges());
            }
        }
        // A null bean still resets the statistics, by passing two nulls that turn every cell into
        // --.
        if (asiaHandicapBean != null) {
            setSameOddsData(asiaHandicapBean.getFirstSameOdds(), asiaHandicapBean.getSameOdds());
        } else {
            setSameOddsData(null, null);
        }
    }

    //判断数据是否存在 赔率详情布局
    private void setStandardData(OuYaDetailBean returnBean) {
        // Standard counterpart of setLetGoalData, with the same checks but the standard adapters.
        if (returnBean == null || returnBean.getOddsDetails() == null) {
            noDataView.setVisibility(View.VISIBLE);
            ouPeiOddsDetailList.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            ouPeiOddsDetailList.setVisibility(View.VISIBLE);
            if (standardOddsAdapter == null) {
                standardOddsAdapter = new StandardOddsAdapter(context, returnBean.getOddsDetails());
                ouPeiOddsDetailList.setAdapter(standardOddsAdapter);
            } else {
                standardOddsAdapter.setData(returnBean.getOddsDetails());
            }
        }
        //赔率变化数据
        if (returnBean == null || returnBean.getChanges() == null || returnBean.getChanges().size() == 0) {
            noListDataView.setVisibility(View.VISIBLE);
            oddsChangeList.setVisibility(View.GONE);

        } else {
            noListDataView.setVisibility(View.GONE);
            oddsChangeList.setVisibility(View.VISIBLE);
            if (oddsChangeAdapter == null) {
                oddsChangeAdapter = new OddsChangeAdapter(context, returnBean.getChanges());
                oddsChangeList.setAdapter(oddsChangeAdapter);
            } else {
                oddsChangeAdapter.setData(returnBean.getChanges());
            }
        }
        // Same rule as in setLetGoalData: a null bean still resets all statistics to --.
        if (returnBean != null) {
            setSameOddsData(returnBean.getFirstSameOdds(), returnBean.getSameOdds());
        } else {
            setSameOddsData(null, null);
        }
    }

    //统计 和 实时统计
    private void setSameOddsData(SameOddsBean sameOddsbean, SameOddsBean sameOdds) {
        // The first bean fills the plain statistics views and the second the Now views.
        // TextUtils.isEmpty treats null and "" alike, so either shows --.
        if (sameOddsbean != null) {
            // Each cell falls back to -- when its value is empty. Counts gain 场: a win-all count
            // of "12" shows as 12场, while "" shows --.
            originInitWinFirst.setText(TextUtils.isEmpty(sameOddsbean.getWin()) ? "--" : sameOddsbean.getWin());
            originInitWinSecond.setText(TextUtils.isEmpty(sameOddsbean.getWinPer()) ? "--" : sameOddsbean.getWinPer());
            allWinFirst.setText(TextUtils.isEmpty(sameOddsbean.getWinAllCount()) ? "--" : sameOddsbean.getWinAllCount() + "场");
            allWinSecond.setText(TextUtils.isEmpty(sameOddsbean.getWinAllCountPer()) ? "--" : sameOddsbean.getWinAllCountPer());
            currentWinFirst.setText(TextUtils.isEmpty(sameOddsbean.getWinCount()) ? "--" : sameOddsbean.getWinCount() + "场");
            currentWinSecond.setText(TextUtils.isEmpty(sameOddsbean.getWinCountPer()) ? "--" : sameOddsbean.getWinCountPer());
            // 欧赔
            if ("standardDetail".equals(dataType)) {
                // The standard mode fills the middle column from the draw fields, including
                // originInitLevelSecond.
                originInitLevelFirst.setText(TextUtils.isEmpty(sameOddsbean.getDraw()) ? "--" : sameOddsbean.getDraw());
                originInitLevelSecond.setText(TextUtils.isEmpty(sameOddsbean.getDrawPer()) ? "--" : sameOddsbean.getDrawPer());
                allLevelFirst.setText(TextUtils.isEmpty(sameOddsbean.getDrawAllCount()) ? "--" : sameOddsbean.getDrawAllCount() + "场");
                allLevelSecond.setText(TextUtils.isEmpty(sameOddsbean.getDrawAllCountPer()) ? "--" : sameOddsbean.getDrawAllCountPer());
                currentLevelFirst.setText(TextUtils.isEmpty(sameOddsbean.getDrawCount()) ? "--" : sameOddsbean.getDrawCount() + "场");
                currentLevelSecond.setText(TextUtils.isEmpty(sameOddsbean.getDrawCountPer()) ? "--" : sameOddsbean.getDrawCountPer());
            } else {
                // Other modes fill the middle column from hc and the Thronghput fields and never
                // set originInitLevelSecond, which letgoal hides in initView.
                originInitLevelFirst.setText(TextUtils.isEmpty(sameOddsbean.getHc()) ? "--" : sameOddsbean.getHc());

                allLevelFirst.setText(TextUtils.isEmpty(sameOddsbean.getThronghputAllCount()) ? "--" : sameOddsbean.getThronghputAllCount() + "场");
                allLevelSecond.setText(TextUtils.isEmpty(sameOddsbean.getThronghputAllPer()) ? "--" : sameOddsbean.getThronghputAllPer());
                currentLevelFirst.setText(TextUtils.isEmpty(sameOddsbean.getThronghputCount()) ? "--" : sameOddsbean.getThronghputCount() + "场");
                currentLevelSecond.setText(TextUtils.isEmpty(sameOddsbean.getThronghputPer()) ? "--" : sameOddsbean.getThronghputPer());
            }
            originInitFailFirst.setText(TextUtils.isEmpty(sameOddsbean.getLoss()) ? "--" : sameOddsbean.getLoss());
            originInitFailSecond.setText(TextUtils.isEmpty(sameOddsbean.getLossPer()) ? "--" : sameOddsbean.getLossPer());
            allFailFirst.setText(TextUtils.isEmpty(sameOddsbean.getLossAllCount()) ? "--" : sameOddsbean.getLossAllCount() + "场");
            allFailSecond.setText(TextUtils.isEmpty(sameOddsbean.getLossAllCountPer()) ? "--" : sameOddsbean.getLossAllCountPer());
            currentFailFirst.setText(TextUtils.isEmpty(sameOddsbean.getLossCount()) ? "--" : sameOddsbean.getLossCount() + "场");
            currentFailSecond.setText(TextUtils.isEmpty(sameOddsbean.getLossCountPer()) ? "--" : sameOddsbean.getLossCountPer());
        } else {
            // A null bean resets every cell in this group, including those the bean branch would
            // skip.
            originInitWinFirst.setText("--");
            originInitWinSecond.setText("--");
            allWinFirst.setText("--");
            allWinSecond.setText("--");
            currentWinFirst.setText("--");
            currentWinSecond.setText("--");
            originInitLevelFirst.setText("--");
            originInitLevelSecond.setText("--");
            allLevelFirst.setText("--");
            allLevelSecond.setText("--");
            currentLevelFirst.setText("--");
            currentLevelSecond.setText("--");
            originInitFailFirst.setText("--");
            originInitFailSecond.setText("--");
            allFailFirst.setText("--");
            allFailSecond.setText("--");
            currentFailFirst.setText("--");
            currentFailSecond.setText("--");
        }

        // Same mapping as above, applied to the Now views from the second bean.
        if (sameOdds != null) {
            originInitWinFirstNow.setText(TextUtils.isEmpty(sameOdds.getWin()) ? "--" : sameOdds.getWin());
            originInitWinSecondNow.setText(TextUtils.isEmpty(sameOdds.getWinPer()) ? "--" : sameOdds.getWinPer());
            allWinFirstNow.setText(TextUtils.isEmpty(sameOdds.getWinAllCount()) ? "--" : sameOdds.getWinAllCount() + "场");
            allWinSecondNow.setText(TextUtils.isEmpty(sameOdds.getWinAllCountPer()) ? "--" : sameOdds.getWinAllCountPer());
            currentWinFirstNow.setText(TextUtils.isEmpty(sameOdds.getWinCount()) ? "--" : sameOdds.getWinCount() + "场");
            currentWinSecondNow.setText(TextUtils.isEmpty(sameOdds.getWinCountPer()) ? "--" : sameOdds.getWinCountPer());
            // 欧赔
            if ("standardDetail".equals(dataType)) {
                originInitLevelFirstNow.setText(TextUtils.isEmpty(sameOdds.getDraw()) ? "--" : sameOdds.getDraw());
                originInitLevelSecondNow.setText(TextUtils.isEmpty(sameOdds.getDrawPer()) ? "--" : sameOdds.getDrawPer());
                allLevelFirstNow.setText(TextUtils.isEmpty(sameOdds.getDrawAllCount()) ? "--" : sameOdds.getDrawAllCount() + "场");
                allLevelSecondNow.setText(TextUtils.isEmpty(sameOdds.getDrawAllCountPer()) ? "--" : sameOdds.getDrawAllCountPer());
                currentLevelFirstNow.setText(TextUtils.isEmpty(sameOdds.getDrawCount()) ? "--" : sameOdds.getDrawCount() + "场");
                currentLevelSecondNow.setText(TextUtils.isEmpty(sameOdds.getDrawCountPer()) ? "--" : sameOdds.getDrawCountPer());
            } else {
                originInitLevelFirstNow.setText(TextUtils.isEmpty(sameOdds.getHc()) ? "--" : sameOdds.getHc());
                allLevelFirstNow.setText(TextUtils.isEmpty(sameOdds.getThronghputAllCount()) ? "--" : sameOdds.getThronghputAllCount() + "场");
                allLevelSecondNow.setText(TextUtils.isEmpty(sameOdds.getThronghputAllPer()) ? "--" : sameOdds.getThronghputAllPer());
                currentLevelFirstNow.setText(TextUtils.isEmpty(sameOdds.getThronghputCount()) ? "--" : sameOdds.getThronghputCount() + "场");
                currentLevelSecondNow.setText(TextUtils.isEmpty(sameOdds.getThronghputPer()) ? "--" : sameOdds.getThronghputPer());
            }
            originInitFailFirstNow.setText(TextUtils.isEmpty(sameOdds.getLoss()) ? "--" : sameOdds.getLoss());
            originInitFailSecondNow.setText(TextUtils.isEmpty(sameOdds.getLossPer()) ? "--" : sameOdds.getLossPer());
            allFailFirstNow.setText(TextUtils.isEmpty(sameOdds.getLossAllCount()) ? "--" : sameOdds.getLossAllCount() + "场");
            allFailSecondNow.setText(TextUtils.isEmpty(sameOdds.getLossAllCountPer()) ? "--" : sameOdds.getLossAllCountPer());
            currentFailFirstNow.setText(TextUtils.isEmpty(sameOdds.getLossCount()) ? "--" : sameOdds.getLossCount() + "场");
            currentFailSecondNow.setText(TextUtils.isEmpty(sameOdds.getLossCountPer()) ? "--" : sameOdds.getLossCountPer());
        } else {
            originInitWinFirstNow.setText("--");
            originInitWinSecondNow.setText("--");
            allWinFirstNow.setText("--");
            allWinSecondNow.setText("--");
            currentWinFirstNow.setText("--");
            currentWinSecondNow.setText("--");
            originInitLevelFirstNow.setText("--");
            originInitLevelSecondNow.setText("--");
            allLevelFirstNow.setText("--");
            allLevelSecondNow.setText("--");
            currentLevelFirstNow.setText("--");
            currentLevelSecondNow.setText("--");
            originInitFailFirstNow.setText("--");
            originInitFailSecondNow.setText("--");
            allFailFirstNow.setText("--");
            allFailSecondNow.setText("--");
            currentFailFirstNow.setText("--");
            currentFailSecondNow.setText("--");
        }
        //解析
        if (sameOdds == null) {
            // Only the second bean feeds the text: with no bean, or both judgements empty, it
            // shows 暂无解读.
            describeText.setText("暂无解读");
        } else if (TextUtils.isEmpty(sameOdds.getAllJudgement()) || TextUtils.isEmpty(sameOdds.getJudgement())) {
            // When only one judgement is present, it is shown alone without numbering.
            if (!TextUtils.isEmpty(sameOdds.getAllJudgement())) {
                describeText.setText(sameOdds.getAllJudgement());
            } else if (!TextUtils.isEmpty(sameOdds.getJudgement())) {
                describeText.setText(sameOdds.getJudgement());
            } else {
                describeText.setText("暂无解读");
            }
        } else {
            // Both present gives two numbered lines: all-judgement A and judgement B show as
            // "1.A", a newline, then "2.B".
            describeText.setText("1." + sameOdds.getAllJudgement() + "\n" + "2." + sameOdds.getJudgement());
        }
    }

    /**
     * Clears every statistic and the judgement text, and empties the standard change list. Called
     * only from errorCode_ERROR.
     */
    private void resetOddsViews() {
        originInitWinFirst.setText("--");
        originInitWinSecond.setText("--");
        allWinFirst.setText("--");
        allWinSecond.setText("--");
        currentWinFirst.setText("--");
        currentWinSecond.setText("--");
        originInitLevelFirst.setText("--");
        originInitLevelSecond.setText("--");
        allLevelFirst.setText("--");
        allLevelSecond.setText("--");
        currentLevelFirst.setText("--");
        currentLevelSecond.setText("--");
        originInitFailFirst.setText("--");
        originInitFailSecond.setText("--");
        allFailFirst.setText("--");
        allFailSecond.setText("--");
        currentFailFirst.setText("--");
        currentFailSecond.setText("--");

        originInitWinFirstNow.setText("--");
        originInitWinSecondNow.setText("--");
        allWinFirstNow.setText("--");
        allWinSecondNow.setText("--");
        currentWinFirstNow.setText("--");
        currentWinSecondNow.setText("--");
        originInitLevelFirstNow.setText("--");
        originInitLevelSecondNow.setText("--");
        allLevelFirstNow.setText("--");
        allLevelSecondNow.setText("--");
        currentLevelFirstNow.setText("--");
        currentLevelSecondNow.setText("--");
        originInitFailFirstNow.setText("--");
        originInitFailSecondNow.setText("--");
        allFailFirstNow.setText("--");
        allFailSecondNow.setText("--");
        currentFailFirstNow.setText("--");
        currentFailSecondNow.setText("--");
        //解析
        describeText.setText("暂无解读");

        //赔率变化
        if (oddsChangeAdapter == null) {
            // Creates the standard change adapter if no response has yet, so the list has an
            // adapter even after a failed first request.
            oddsChangeAdapter = new OddsChangeAdapter(context, null);
            oddsChangeList.setAdapter(oddsChangeAdapter);

        } else {
            oddsChangeAdapter.setData(null);
        }
    }

    @Override
    public void errorCallBack(String errorCode, String errorMsg, String messges, String key) {
        // The handler is given this activity's current dialog, callback and context on every call,
        // because the dialog field is replaced on each request.
        qmcErrorHandler.setProgressDialog(progressDialog);
        qmcErrorHandler.setErrorCallback((ErrorCallback) this);
        qmcErrorHandler.setContext((Context) this);
        qmcErrorHandler.handleError(errorCode, errorMsg, messges, key);
    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String DDL_KEY) {
        // The cast and all of updateDetail's work run inside this try, so a parse or cast failure
        // is printed and leaves the views unchanged.
        try {
            updateDetail((ReturnBean) baseBean, DDL_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List results are not used by this screen, so this callback does nothing.
     */
    @Override
    public void errorCode_SUCCESS(List<BaseBean> list, String DDL_KEY) {

    }

    @Override
    public void errorCode_ERROR(String errorCode, String errorMessage, String messges, String DDL_KEY) {
        // Only the exact key standardDetailData resets the views; any other key leaves them as
        // they were.
        if ("standardDetailData".equals(DDL_KEY)) {
            resetOddsViews();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * This screen reacts only to odds-detail updates; this and the other empty listener methods
     * ignore their calls.
     */
    @Override
    public void onUpdateZqAnalysisData(ReturnBean returnBean, String jsonKey) {

    }

    @Override
    public void onUpdateOddsDetail(ReturnBean returnBean, String jsonKey, int position) {
        // The position is appended to the key so updateDetail can match it against
        // adjustedPosition: letGoalDetailData with position 2 becomes letGoalDetailData2.
        updateDispatcher.dispatch(returnBean, jsonKey + position, "single");
    }

    @Override
    public void onUpdateZqLiveData(ReturnBean returnBean, String jsonKey) {

    }

    @Override
    public void onUpdateZqBaseAnalysisData(BaseBean baseBean, ReturnBean returnBean, LinearLayout noDataLayout, String top) {

    }

    @Override
    public void onUpdateBiFaRanking(ReturnBean Bean, String DDL_KEY) {

    }
}
