/*
 * Shows a basketball match analysis screen with four swiped pages: analysis, record, ranking and
 * odds. onCreate builds the title bar and the pages, then each load method shows a progress dialog
 * and asks the injected AnalysisDataService for one kind of data under a string key. Results come
 * back to errorCode_SUCCESS, which dismisses the dialog, stops pull-to-refresh and routes the bean
 * by that key to a show method; most show methods create their adapter once and feed later data
 * through setData. Failures reach errorCode_ERROR, which swaps the ranking or odds page for its
 * empty-state layout. Views and flags such as slidingView, eventKey and defaultDetailType are
 * inherited from JcExplainBaseActivity.
 */
package com.briderel.activity.lottery.lq;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.inject.Inject;
import com.briderel.activity.lottery.jc.JcExplainBaseActivity;
import com.briderel.adapter.OddsSideAdapter;
import com.briderel.adapter.OddsMainAdapter;
import com.briderel.adapter.StandardOddsAdapter2;
import com.briderel.adapter.RecordAdapter;
import com.briderel.adapter.SizeOddsAdapter;
import com.briderel.adapter.SizeDetailAdapter;
import com.briderel.adapter.AnalysisAdapter;
import com.briderel.adapter.StandardDetailAdapter2;
import com.briderel.adapter.HandicapOddsAdapter;
import com.briderel.adapter.HandicapDetailAdapter;
import com.briderel.adapter.RankAdapter;
import com.briderel.component.CommonDefaultPageLayout;
import com.briderel.controller.service.AnalysisDataService;
import com.briderel.model.BaseBean;
import com.briderel.model.JCAnalysisBean;
import com.briderel.model.LqAnalysisBean;
import com.briderel.model.LqJCAnalysisBean;
import com.briderel.model.LqOuOddsBean;
import com.briderel.model.LqOuOddsDetailBean;
import com.briderel.model.LqPaiMingBean;
import com.briderel.model.LqZhanJiBean;
import com.briderel.util.DialogUtils;
import com.squareup.picasso.Picasso;

import callback.ErrorCallback;
import em.AnalysisDataCallback;
import callback.AnalysisListCallback;
import params.AnalysisParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球分析
 */
public class LqExplainActivity extends JcExplainBaseActivity implements View.OnClickListener ,ErrorCallback,AnalysisDataCallback,AnalysisListCallback{

	ExpandableListView leagueRankList,homeRankList,guestRankList;
	private CommonDefaultPageLayout noBetEmptyPage,oddsEmptyPage;
	LqPaiMingBean rankBean;
	private LqJCAnalysisBean analysisBean;
	/**
	 * Order must match the page list built in initTabs, and its length of four also divides the
	 * screen width for the tab cursor.
	 */
	private String[] mainTabTitles = { "分析", "战绩", "排名", "赔率"};
	private LinearLayout rankEmptyLayout,recordEmptyLayout,kellyHeaderLayout;
	protected TabHost rankTabHost;
	private String[] rankTabNames;
	/**
	 * Indexed in step with rankTabNames in initRankView, so both must keep three entries in
	 * league, home, away order.
	 */
	private int[] rankListIds = {com.information.football.R.id.lRankListView,com.information.football.R.id.hRankListView,com.information.football.R.id.gRankListView};
	private AnalysisAdapter analysisAdapter;
	OddsMainAdapter oddsMainAdapter;
	OddsSideAdapter oddsSideAdapter;
	ListView oddsListView,detailListView;
	private RadioGroup oddsTopRadioGroup;
	TextView oddsTabLine,kellyTabLine;
	private TextView guestInitWinView,totalScoreView,homeInitWinView,guestInstanceWinView,
	instanceTotalView,homeInstanceWinView,xHomeWinView,xGuestWinView,zGuestWinView,zHomeWinView;
	private LinearLayout  rfOddsLayout,ouOddsLayout;
	private String homeTeamName2,awayTeamName;
	private Context activityContext = LqExplainActivity.this;
	private RankAdapter rankAdapter;
	ArrayList<LqOuOddsDetailBean> oddsDetailList;
	int pendingIndex;
	String[] oddsTypeKeys = {"The_LEurope","The_Lbl","The_Lrang"};
	StandardOddsAdapter2 standardOddsAdapter;
	StandardDetailAdapter2 standardDetailAdapter;
	HandicapOddsAdapter handicapOddsAdapter;
	HandicapDetailAdapter handicapDetailAdapter;

	SizeOddsAdapter sizeOddsAdapter;
	SizeDetailAdapter sizeDetailAdapter;
	private RecordAdapter recordAdapter;
	LqOuOddsBean  oddsBean;
	private ExpandableListView recordListView;
	/**
	 * Paired by index with the tab names in initOddsView: first the odds data layout, then the
	 * Kelly index layout.
	 */
	protected int[] oddsLayoutIds = {com.information.football.R.id.oddsDataLayout,com.information.football.R.id.kellyDataLayout};
	/**
	 * Request keys handed to the service and compared against requestDataType in errorCode_SUCCESS
	 * to pick the display routine; a change here must be matched there.
	 */
	private String analysisDataKey = "lqAnalysisData";
	private String recordKey="zhanji";

	/**
	 * Performs every request in this class; registerCallbacks hands it this activity as both its
	 * data callback and its list callback.
	 */
	@Inject
	private AnalysisDataService lqAlysisDataService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// All setup sits in one try block: if any step throws, the remaining steps are skipped and
		// the screen stays partly built.
		try {
			super.onCreate(savedInstanceState);
			// 注册回调
			registerCallbacks();
			// 初始化标题栏
			initTitleBar();
			// Must be read before initTabs, because initRankView calls equals on it to choose the
			// ranking tab labels; a missing leagueName extra makes that call throw and ends setup
			// at that point.
			ouZhiTypeC = getIntent().getStringExtra("leagueName");
			// 初始化适配器和ListView
			initTabs();
			// 初始化菜单的位置Key
			initTabIndexes();
			analysisLotNo = "lqexplain";
			subTitleText=  getIntent().getStringExtra("leagueId");
			titleText=  getIntent().getStringExtra("seasonId");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void registerCallbacks() {
		lqAlysisDataService.setDataCallback((AnalysisDataCallback) this);
		lqAlysisDataService.setListCallback((AnalysisListCallback) this);
	}

	@Override
	public void loadAnalysisData( boolean showDialogFlag) {
		progressDialog = DialogUtils.showProgressDialog(this);
		// The key lqAnalysisData comes back as requestDataType and selects showAnalysisData in
		// errorCode_SUCCESS.
		lqAlysisDataService.requestAnalysisData(analysisDataKey, eventKey, showDialogFlag);
	}

	/**
	 * 读取获取获取篮球战绩数据
	 */
	protected void loadRecordData( boolean showDialogFlag) {
		progressDialog = DialogUtils.showProgressDialog(this);
		lqAlysisDataService.requestRecordData(recordKey,eventKey, AnalysisParams.RECORD_QUERY,showDialogFlag);
	}

	/**
	 * 读取获取获取篮球排名数据
	 */
	protected void loadRankData(boolean showDialogFlag) {
		// Drops the previous ranking so that only this request's result, or its failure, sets
		// rankBean again.
		rankBean=null;
		progressDialog = DialogUtils.showProgressDialog(this);
		lqAlysisDataService.requestRankData("rank",eventKey, AnalysisParams.RANK_QUERY,showDialogFlag);
	}

	/**
	 * 读取欧赔数据
	 */
	protected void loadOddsData(boolean showDialogFlag) {
		// The ouOdds result is displayed only while defaultDetailType is standardDetail.
		progressDialog = DialogUtils.showProgressDialog(this);
		lqAlysisDataService.requestOuOdds("ouOdds",eventKey,showDialogFlag);
	}

	/**
	 * 读取赔率让分
	 */
	protected void loadHandicapOddsData(boolean showDialogFlag) {
		progressDialog = DialogUtils.showProgressDialog(this);
		// The rfOuOdds result is displayed only while defaultDetailType is letgoalDetail.
		lqAlysisDataService.requestRfOuOdds("rfOuOdds",eventKey,showDialogFlag);
	}
	/**
	 * 读取赔率大小分
	 */
	protected void loadSizeOddsData(boolean showDialogFlag) {
		progressDialog = DialogUtils.showProgressDialog(this);
		// The dxOuOdds result is displayed only while defaultDetailType is sxpanDetail.
		lqAlysisDataService.requestDxOuOdds("dxOuOdds",eventKey,showDialogFlag);
	}

	@Override
	protected void setSlidingListener(){
		slidingView.setTabClickListener(new TopTabClickListener(this));
	}


	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// Hides the texture, kind selector and select button of the inherited title bar, leaving a
		// fixed centred title and a back button that reports to this activity as its click
		// listener.
		topTextureImage.setVisibility(View.GONE);
		containerAllKind.setVisibility(View.GONE);
		topCenterLayout.setVisibility(View.VISIBLE);
		topCenterTitleView.setText("篮球分析");
		topSelectButton.setVisibility(View.GONE);
		backFinishButton.setOnClickListener(this);	
		// 设置refresh监听器
		setRefreshListener();
	}


	private void initTabs() {
		// Pages are added to list in the same order as mainTabTitles: analysis, record, ranking,
		// odds.
		List<View> list = new ArrayList<View>();
		// 分析
		View view = layoutInflater.inflate(
				com.information.football.R.layout.analysis_info_query, null);

		// 战绩
		View view1 = layoutInflater.inflate(
				com.information.football.R.layout.lq_analysis_team_result_query, null);

		// 排名
		View view2 = layoutInflater.inflate(
				com.information.football.R.layout.analysis_info_rank_query, null);

		// 赔率
		View view3 = layoutInflater.inflate(
				com.information.football.R.layout.lq_analysis_ouodds_layout, null);
		
		// Each page's views are looked up before the pages are handed to slidingView; bindViews is
		// inherited and receives the analysis page.
		bindViews(view); 
		initRecordView(view1);
		initRankView(view2);
		initOddsView(view3);
		list.add(view);
		list.add(view1);
		list.add(view2);
		list.add(view3);
		slidingView.setTitlesAndViews(mainTabTitles, list, slidingViewContainer, 15, getResources()
				.getColor(com.information.football.R.color.slidingView_title_color));
		slidingView.setTitleHeight(40.0F);
		slidingView.setContentBackground(com.information.football.R.drawable.common_lottery_bg);
		// Cursor width is one quarter of the screen width: on a 1080 px wide screen each tab's
		// cursor is 270 px.
		slidingView.setCursor(publicMethod.getScreenWidth()/ mainTabTitles.length, 0,
				com.information.football.R.drawable.comm_corsor);
		slidingView.setTitleBackground(com.information.football.R.drawable.slidingview_title_bg);
		setSlidingListener();
	}

	protected void initRankView(View view) {
		rankEmptyLayout = (LinearLayout) view.findViewById(com.information.football.R.id.rankDefultPage);
		rankTabHost = (TabHost) view.findViewById(com.information.football.R.id.lqTabHost);
		noBetEmptyPage = (CommonDefaultPageLayout)view.findViewById(com.information.football.R.id.noBetDataLayout);
		noBetEmptyPage.setNoBetDataLayoutShow(com.information.football.R.drawable.currency_defult,
				activityContext.getResources().getString(com.information.football.R.string.no_data_show_match));
		leagueRankList = (ExpandableListView) rankTabHost.findViewById(com.information.football.R.id.lRankListView);
		homeRankList=(ExpandableListView) rankTabHost.findViewById(com.information.football.R.id.hRankListView);
		guestRankList=(ExpandableListView) rankTabHost.findViewById(com.information.football.R.id.gRankListView);
		// A TabHost found by id needs setup before any addTab call.
		rankTabHost.setup();
		// NBA and WNBA name the first tab as an alliance ranking, every other league as a league
		// ranking; the home and away labels are the same in both cases.
		if(ouZhiTypeC.equals("NBA")||ouZhiTypeC.equals("WNBA")){
			rankTabNames= new String[]{"联盟排名", "主场排名", "客场排名"};
		}else{
			rankTabNames= new String[]{"联赛排名", "主场排名", "客场排名"};
		}
		// i indexes both rankTabNames and rankListIds, so tab i shows the list whose id sits at
		// the same position.
		for (int i = 0; i < rankTabNames.length; i++) {
			addRankTab(i, rankTabNames[i], rankListIds[i], rankTabHost);
		}
	}

	protected void initRecordView(View view) {
		recordListView = (ExpandableListView) view.findViewById(com.information.football.R.id.explain_group_list1);
		recordEmptyLayout = (LinearLayout) view.findViewById(com.information.football.R.id.recordDefultPage);
	}
	/**
	 * Looks up the two odds lists shared by all three odds types and the header cells that
	 * showDetailType relabels.
	 */
	private void initOddsDetailView(View view) {
		rfOddsLayout = (LinearLayout)view.findViewById(com.information.football.R.id.rfOdds);
		ouOddsLayout = (LinearLayout)view.findViewById(com.information.football.R.id.ouOdds);
		oddsListView = (ListView) view.findViewById(com.information.football.R.id.listviewOne);
		detailListView = (ListView) view.findViewById(com.information.football.R.id.listviewTwo);
		kellyHeaderLayout= (LinearLayout)view.findViewById(com.information.football.R.id.kellyYaHeader);
		guestInitWinView=(TextView) view.findViewById(com.information.football.R.id.guest_init_win);
		totalScoreView =(TextView) view.findViewById(com.information.football.R.id.totalScore);
		homeInitWinView=(TextView) view.findViewById(com.information.football.R.id.homeInitWin);
		guestInstanceWinView=(TextView) view.findViewById(com.information.football.R.id.guestIntanceWin);
		instanceTotalView=(TextView) view.findViewById(com.information.football.R.id.instanceTotal);
		homeInstanceWinView=(TextView) view.findViewById(com.information.football.R.id.homeInstanceWin);
		xHomeWinView=(TextView) view.findViewById(com.information.football.R.id.xHomeWin);
		xGuestWinView=(TextView) view.findViewById(com.information.football.R.id.xGuestWin);
		zGuestWinView=(TextView) view.findViewById(com.information.football.R.id.zGuestWin);
		zHomeWinView=(TextView) view.findViewById(com.information.football.R.id.zHomeWin);
		// oddsListView serves standard, handicap and size odds alike, so this click listener
		// applies to whichever adapter is set on it.
		oddsListView.setOnItemClickListener(new RankItemClickListener(this));
	}
	private void initOddsView(View view) {
		// Runs first so the list and header fields are assigned before the listeners attached
		// below are registered.
		initOddsDetailView(view);
		oddsTopRadioGroup = (RadioGroup)view.findViewById(com.information.football.R.id.oddsTopBtnGroup);
		oddsTopRadioGroup.setOnCheckedChangeListener(new OddsTypeCheckListener(this));
		oddsEmptyPage = (CommonDefaultPageLayout)view.findViewById(com.information.football.R.id.oddsDefultPage);
		oddsEmptyPage.setNoBetDataLayoutShow(com.information.football.R.drawable.currency_defult,
				activityContext.getResources().getString(com.information.football.R.string.no_data_show_odds));
		secondTabHost = (TabHost)view.findViewById(com.information.football.R.id.oddsDataTabHost);
		secondTabHost.setup();
		String tabNames[] = { "赔率数据", "凯利指数" };
		for (int i = 0; i < tabNames.length; i++) {
			addOddsTab(i, tabNames[i], oddsLayoutIds[i], secondTabHost);
		}
		secondTabHost.setOnTabChangedListener(new OddsTabChangeListener(this));
	}

	/**
	 * 初始化tab的位置key值
	 */
	private void initTabIndexes() {
		// Both maps get subTabIndex; only threeTabParams also records threeTabIndex.
		subTabParams.put("subTabIndex", subTabIndex);
		threeTabParams.put("subTabIndex", subTabIndex);
		threeTabParams.put("threeTabIndex", threeTabIndex);
	}


	/**
	 * 按赔率类型（标准、让分、大小分）切换表头
	 */
	void showDetailType(String detailType){
		// standardDetail shows only the standard header; letgoalDetail and sxpanDetail share the
		// other header and differ only in labels. Any other value leaves both headers as they
		// were.
		if("standardDetail".equals(detailType)){
			ouOddsLayout.setVisibility(View.VISIBLE);
			rfOddsLayout.setVisibility(View.GONE);
		}else if("letgoalDetail".equals(detailType)){
			ouOddsLayout.setVisibility(View.GONE);
			rfOddsLayout.setVisibility(View.VISIBLE);
			guestInitWinView.setText("客胜");
			totalScoreView.setText("主让分");
			homeInitWinView.setText("主胜");
			guestInstanceWinView.setText("客胜");
			instanceTotalView.setText("主让分");
			homeInstanceWinView.setText("主胜");
		}else if("sxpanDetail".equals(detailType)){
			ouOddsLayout.setVisibility(View.GONE);
			rfOddsLayout.setVisibility(View.VISIBLE);
			guestInitWinView.setText("大");
			totalScoreView.setText("总分");
			homeInitWinView.setText("小");
			guestInstanceWinView.setText("大");
			instanceTotalView.setText("总分");
			homeInstanceWinView.setText("小");
		}
		// These four cells read big and small points only for sxpanDetail; every other value,
		// unknown ones included, sets away-win and home-win labels.
		if("sxpanDetail".equals(detailType)){
			xGuestWinView.setText("大分");
			xHomeWinView.setText("小分");
			zGuestWinView.setText("大分");
			zHomeWinView.setText("小分");
		}else{
			xGuestWinView.setText("客胜");
			xHomeWinView.setText("主胜");
			zGuestWinView.setText("客胜");
			zHomeWinView.setText("主胜");
		}
	}
	public void addOddsTab(int tabId, String tabName, int contentId,
			TabHost tabhost) {
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(
				com.information.football.R.layout.jc_odds_textview, null);
		TextView titleTexView = (TextView) layout
				.findViewById(com.information.football.R.id.titleView);
		// Only the first tab's underline starts visible, marking it as selected; the second tab's
		// underline is just stored in kellyTabLine.
		if (tabId == 0) {
			oddsTabLine= (TextView)layout.findViewById(com.information.football.R.id.below_line);
			oddsTabLine.setVisibility(View.VISIBLE);
		}else if (tabId == 1) {
			kellyTabLine= (TextView)layout.findViewById(com.information.football.R.id.below_line);
		}
		titleTexView.setText(tabName);
		// Tags are tab0 and tab1; the ranking host uses the same tag scheme inside its own
		// TabHost.
		tabhost.addTab(tabhost.newTabSpec("tab" + tabId).setIndicator(layout)
				.setContent(contentId));
	}

	protected void setRefreshListener() {
		pullToRefreshLayout.setOnRefreshListener(new PullRefreshListener(this));
	}


	public void addRankTab(int tabId, String tabName, int contentId,
			TabHost tabhost) {
		TextView layout = (TextView) layoutInflater.inflate(com.information.football.R.layout.jc_analysisy_textview, null);
		layout.setText(tabName);
		// Position picks the segmented background: 0 left, 1 middle, anything else right.
		if (tabId == 0) {
			layout.setBackgroundDrawable(activityContext.getResources()
                .getDrawable(com.information.football.R.drawable.odds_top_tab_leftbg_selector));
		}else if(tabId == 1) {
			layout.setBackgroundDrawable(activityContext.getResources()
                .getDrawable(com.information.football.R.drawable.odds_top_tab_midbg_selector));
		}else{
			layout.setBackgroundDrawable(activityContext.getResources()
	                .getDrawable(com.information.football.R.drawable.odds_top_tab_rightbg_selector));
		}
		tabhost.addTab(tabhost.newTabSpec("tab" + tabId).setIndicator(layout)
				.setContent(contentId));
		// Set on every call, but each call replaces the previous listener, so the host ends with a
		// single RankTabChangeListener.
		tabhost.setOnTabChangedListener(new RankTabChangeListener(this));
	}

	@Override
	public Context getContext() {
		return this;
	}
	
	/**
	 * 展示分析数据
	 * @param jcAnalysisBean 竞彩分析数据实体类
	 */
	private void showAnalysisData(LqJCAnalysisBean jcAnalysisBean) {
		try {
			 // The main layout is shown before the bean is checked, so a null bean leaves whatever
			 // was displayed before.
			 noAnalysisDataView.setVisibility(View.GONE);
			 mainAnalysisLayout.setVisibility(View.VISIBLE);
			 if (jcAnalysisBean != null) {
				 pendingData = jcAnalysisBean.getResult().getHomeName();
				 pendingKey = jcAnalysisBean.getResult().getAwayName();
				 ouZhiMatchKey = jcAnalysisBean.getResult().getId();
				 if (jcAnalysisBean.getResult() != null) {
					 // The adapter is created once; later refreshes hand the new result to setData
					 // and keep the same adapter on the list.
					 if(analysisAdapter == null){
						 analysisAdapter = new AnalysisAdapter(this,jcAnalysisBean.getResult());
						 explainGroupList.setAdapter(analysisAdapter);
					 }else{
						 analysisAdapter.setData(jcAnalysisBean.getResult());
					 }
					 // Also records the team names that the record and ranking adapters take when
					 // they are first created.
					 showTeamInfo(jcAnalysisBean.getResult());
				 }
				 try {
					 // Expands every group so all sections start open; if the adapter is still
					 // null the exception is caught here.
					 for(int i =0;i<analysisAdapter.getGroupCount();i++){
						 explainGroupList.expandGroup(i);
					 }
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	}
	
	/***
	 * 展示篮球战绩数据
	 */
	public void showRecord(LqZhanJiBean zhanJiBean){
		// Team names are passed only on creation; if record data arrives before analysis data they
		// are still null, and later setData calls do not pass them again.
		if(recordAdapter == null){
			recordAdapter = new RecordAdapter(this,zhanJiBean,homeTeamName2,awayTeamName);
			recordListView.setAdapter(recordAdapter);
		}else{
			recordAdapter.setData(zhanJiBean);
		}
		try {
			for(int i =0;i<recordAdapter.getGroupCount();i++){
				recordListView.expandGroup(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 展示篮球赛事排名数据
	 */
	public void showRank(LqPaiMingBean rankBean){
		// Only the league list receives the data; in this class homeRankList and guestRankList are
		// touched only by errorCode_ERROR, which hides them.
		if(rankBean != null){
			leagueRankList.setVisibility(View.VISIBLE);
			if(rankAdapter == null){
				rankAdapter = new RankAdapter(this, rankBean,homeTeamName2,awayTeamName);
				leagueRankList.setAdapter(rankAdapter);
			}else{
				rankAdapter.setData(rankBean);
			}
			try {
				for(int i =0;i<rankAdapter.getGroupCount();i++){
					leagueRankList.expandGroup(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			leagueRankList.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 展示篮球赛事标准盘数据
	 */
	public void showStandardOdds(LqOuOddsBean oddsBean){
		// Each odds type keeps its own list adapter, created once and refilled through setData,
		// while the detail adapter is rebuilt on every call.
		ArrayList<LqOuOddsDetailBean> oddsDetailList = oddsBean.getResult().getOddsSimple();
		if(standardOddsAdapter == null){
			standardOddsAdapter = new StandardOddsAdapter2(this, oddsDetailList);
			oddsListView.setAdapter(standardOddsAdapter);
		}else{
			standardOddsAdapter.setData(oddsDetailList);
		}
		standardDetailAdapter = new StandardDetailAdapter2(this, oddsDetailList);
		detailListView.setAdapter(standardDetailAdapter);
		// All three odds routines clear the same entry, index 0, whatever the odds type.
		threeTabNeedsLoad[0] = false;
	} 
	
	/**
	 * 展示篮球让分盘数据
	 */
	public void showHandicapOdds(LqOuOddsBean oddsBean){
		// Same pattern as showStandardOdds, with the handicap adapters.
		ArrayList<LqOuOddsDetailBean> oddsDetailList = oddsBean.getResult().getOddsSimple();
		if(handicapOddsAdapter == null){
			handicapOddsAdapter = new HandicapOddsAdapter(this, oddsDetailList);
			oddsListView.setAdapter(handicapOddsAdapter);
		}else{
			handicapOddsAdapter.setData(oddsDetailList);
		}
		handicapDetailAdapter = new HandicapDetailAdapter(this, oddsDetailList);
		detailListView.setAdapter(handicapDetailAdapter);
		threeTabNeedsLoad[0] = false;
	} 
	
	/**
	 * 展示篮球大小分数据
	 */
	public void showSizeOdds(LqOuOddsBean oddsBean){
		// Same pattern as showStandardOdds, with the size adapters.
		ArrayList<LqOuOddsDetailBean> oddsDetailList = oddsBean.getResult().getOddsSimple();
		if(sizeOddsAdapter == null){
			sizeOddsAdapter = new SizeOddsAdapter(this, oddsDetailList);
			oddsListView.setAdapter(sizeOddsAdapter);
		}else{
			sizeOddsAdapter.setData(oddsDetailList);
		}
		sizeDetailAdapter = new SizeDetailAdapter(this, oddsDetailList);
		detailListView.setAdapter(sizeDetailAdapter);
		threeTabNeedsLoad[0] = false;
	} 
	
	/** 读取信息后显示球队名称、球队logo等信息
	 * @param beanList2 球队数据
	 */
	private void showTeamInfo(LqAnalysisBean beanList2) {
		try {
			// The bean's home logo and name go to the guest-side views and its away logo and name
			// to the home-side views; the local variable names follow the view they fill.
			String guestTeamLogo = beanList2.getHomeLogo();
			String homeTeamLogo = beanList2.getAwayLogo();
			// An empty logo URL sets the lq_no_team drawable as background instead of loading an
			// image through Picasso.
			if(!TextUtils.isEmpty(homeTeamLogo)){
				 Picasso.with(this).load(homeTeamLogo).into(homeTeamIconView);
			}else{
				homeTeamIconView.setBackgroundResource(com.information.football.R.drawable.lq_no_team);
			}
			if(!TextUtils.isEmpty(guestTeamLogo)){
				 Picasso.with(this).load(guestTeamLogo).into(guestTeamIconView);
			}else{
				guestTeamIconView.setBackgroundResource(com.information.football.R.drawable.lq_no_team);
			}
			if(!TextUtils.isEmpty(beanList2.getMatchDate())){
				gameTimeView.setText(beanList2.getMatchDate());
			}else{
				// Empty text is replaced by a single space.
				gameTimeView.setText(" ");
			}
			if(!TextUtils.isEmpty(beanList2.getLeagueName())){
				gameNameView.setText(beanList2.getLeagueName());
			}else{
				gameNameView.setText(" ");
			}

			// homeTeamName2 and awayTeamName keep the bean's home and away names for the record
			// and ranking adapters.
			homeTeamName2=beanList2.getHomeName();
			awayTeamName=beanList2.getAwayName();
			guestTeamNameView.setText(beanList2.getHomeName());
			homeTeamName.setText(beanList2.getAwayName());
			if(!TextUtils.isEmpty(beanList2.getHomeConference())){
				guestTeamRanking.setText(beanList2.getHomeConference());
			}else{
				guestTeamRanking.setText(" ");
			}
			if(!TextUtils.isEmpty(beanList2.getAwayConference())){
				homeTeamRanking.setText(beanList2.getAwayConference());
			}else{
				homeTeamRanking.setText(" ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void errorCallBack(String errorCode, String errorCodeDesc,
			String status, String requestDataType) {
		// The shared handler is set up again on every error with the current dialog, this activity
		// as callback and this context before it handles the error.
		qmcErrorHandler.setProgressDialog(progressDialog);
		qmcErrorHandler.setErrorCallback((ErrorCallback) this);
		qmcErrorHandler.setContext((Context) this);
		qmcErrorHandler.handleError(errorCode, errorCodeDesc, status, requestDataType);
	}
	
	@Override
	public void onDataSuccess(BaseBean baseBean, String url) {
		// Hands the bean and its URL to the inherited uiHandler with the mode string single.
		uiHandler.handleResult(baseBean, url, "single");
	}
	
	@Override
	public void errorCode_SUCCESS(BaseBean baseBean, String requestDataType) {
		try {
			// The dialog is dismissed and refresh stopped for every key, even one that no branch
			// below handles.
			DialogUtils.dismissDialog(progressDialog);
			pullToRefreshLayout.refreshFinish(0);//刷新停止
			if (analysisDataKey.equals(requestDataType)) {
				analysisBean=(LqJCAnalysisBean) baseBean;
				showAnalysisData(analysisBean);//展示篮球分析数据
			}else if(recordKey.equals(requestDataType)) {
				showRecord((LqZhanJiBean) baseBean);//展示战绩数据
			} else if ("rank".equals(requestDataType)) {
				// The empty page is hidden before showRank runs, so a null bean hides both the
				// empty page and the league list.
				noBetEmptyPage.setVisibility(View.GONE);
				rankBean=(LqPaiMingBean)baseBean;
				showRank(rankBean);//展示篮球排名数据
			}else if("ouOdds".equals(requestDataType)&&"standardDetail".equals(defaultDetailType)){
				oddsEmptyPage.setVisibility(View.GONE);
				secondTabHost.setVisibility(View.VISIBLE);
				oddsBean=(LqOuOddsBean)baseBean;
				showStandardOdds(oddsBean);//展示篮球赔率数据
			}else if("rfOuOdds".equals(requestDataType)&&"letgoalDetail".equals(defaultDetailType)){
				oddsEmptyPage.setVisibility(View.GONE);
				secondTabHost.setVisibility(View.VISIBLE);
				oddsBean=(LqOuOddsBean)baseBean;
				showHandicapOdds(oddsBean);//展示篮球让分数据
			}else if("dxOuOdds".equals(requestDataType)&&"sxpanDetail".equals(defaultDetailType)){
				oddsEmptyPage.setVisibility(View.GONE);
				secondTabHost.setVisibility(View.VISIBLE);
				oddsBean=(LqOuOddsBean)baseBean;
				showSizeOdds(oddsBean);//展示篮球大小分数据
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void errorCode_SUCCESS(List<BaseBean> baseBeanList, String requestDataType) {
		try {
			// Any list result, whatever its requestDataType, switches the analysis page to its
			// no-data view.
			noAnalysisDataView.setVisibility(View.VISIBLE);
			mainAnalysisLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void errorCode_ERROR(String errorCode, String errorCodeDesc,
			String status, String requestDataType) {
		try {
			// A ranking failure clears rankBean and hides all three ranking lists behind the empty
			// page.
			if ("rank".equals(requestDataType)) {
				rankBean=null;
				leagueRankList.setVisibility(View.GONE);
				homeRankList.setVisibility(View.GONE);
				guestRankList.setVisibility(View.GONE);
				noBetEmptyPage.setVisibility(View.VISIBLE);
			}
			// Failure of any of the three odds requests swaps the odds tabs for the empty page.
			if("ouOdds".equals(requestDataType)){
				oddsEmptyPage.setVisibility(View.VISIBLE);
				secondTabHost.setVisibility(View.GONE);
			}else if("rfOuOdds".equals(requestDataType)){
				oddsEmptyPage.setVisibility(View.VISIBLE);
				secondTabHost.setVisibility(View.GONE);
			}else if("dxOuOdds".equals(requestDataType)){
				oddsEmptyPage.setVisibility(View.VISIBLE);
				secondTabHost.setVisibility(View.GONE);
			}else if(oddsEmptyPage.getVisibility() != View.VISIBLE){
				oddsEmptyPage.setVisibility(View.GONE);
				secondTabHost.setVisibility(View.VISIBLE);
			}
			// Refresh is stopped for every error; this method does not dismiss the progress
			// dialog.
			pullToRefreshLayout.refreshFinish(0);//刷新停止
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAnalysisDataLoaded(BaseBean baseBean,
			LqJCAnalysisBean analysisBean, LinearLayout rootView,
			String requestType) {
		if(requestType.equals("")){
		}
	}

	@Override
	public void onAnalysisDataLoaded(BaseBean baseBean,
			JCAnalysisBean analysisBean, LinearLayout rootView,
			String requestType) {		
	}
	
}
