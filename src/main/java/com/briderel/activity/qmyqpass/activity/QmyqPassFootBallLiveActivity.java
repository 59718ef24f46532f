/*
 * Shows live football scores for one lottery type in a two-tab TabHost: tab 0 lists matches for a
 * chosen date or issue, and tab 1 lists the matches the user follows. onCreate builds the views
 * and registers this activity with the injected score service and a countdown service. It then
 * requests the match list under a key that combines lotCode and selectedDate. Replies are accepted
 * only when their request key equals the latest scoresListKey or myCareListKey plus lotCode, and
 * errorCode_SUCCESS routes them to code that fills scoreListMap and the adapters. Each match reply
 * supplies the date list kept in dateLists[lotteryIndex], which dateIndex points into. Followed
 * events are stored in shellRw under "addInfo" and "event" plus lotNo as one comma-joined string;
 * it is pruned against each reply's dates and uploaded when the screen finishes.
 */
package com.briderel.activity.qmyqpass.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.lottery.live.MatchScoresActivity;
import com.briderel.activity.setting.PushSettingActivity;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonDefaultPageLayout;
import com.briderel.component.live.SelectorButton;
import com.briderel.component.refeshlistview.PullRefreshLoadListView;
import com.briderel.component.viewpager.SelectWindow;
import com.briderel.constants.AppConstants;
import com.briderel.controller.service.CountdownService;
import com.briderel.controller.service.CurrentScoreService;
import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.score.JCCurrentScoreDataBean;
import com.briderel.util.ClickStatUtils;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.LogUtil;
import com.briderel.util.NetworkUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;

import adapter.ScoreAdapter;
import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import callback.AnalysisListCallback;
import listener.CountDownListener;
import listener.ListResultListener;
import storage.ShellRW;
import ui.LoadingHelper;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * 直播球探
 */
public class QmyqPassFootBallLiveActivity extends RoboActivity implements View.OnClickListener,
		ErrorCallback,CountDownListener,ListResultListener,AnalysisListCallback {
	
	//已选中的联赛筛选列表
	public static List<String> eventFilterList = new ArrayList<>();
	@InjectView(R.id.backFinishBtn) private Button backFinishButton;
	@InjectView(R.id.topView) private RelativeLayout topView;//top
	@InjectView(R.id.zqRefreshBtn) private ImageView refreshButton;
	@InjectView(R.id.topSelectBtn) private TextView topSelectButton;
	@InjectView(R.id.topCenterTitle) private TextView topCenterTitle;//title
	@InjectView(R.id.topSelectImg) ImageView topSelectImage;
	@InjectView(R.id.topCenterLayout) private RelativeLayout topCenterLayout;
	@InjectView(R.id.container_all_kind) private RelativeLayout allKindContainer ;
	@InjectView(R.id.topHeaderView) LinearLayout topHeaderView ;
	/**
	 * Its two tabs take their content from tabLayoutIds, so tab index 0 is currentDataLayout and
	 * tab index 1 is careDataLayout.
	 */
	@InjectView(R.id.liveDataTabHost)  private TabHost liveDataTabHost ;
	@InjectView(R.id.timeSelector)  private RelativeLayout timeSelector ;
	@InjectView(R.id.parentView)  private RelativeLayout parentView ;
	@InjectView(R.id.currentDataLayout)  private LinearLayout currentDataLayout ;
	@InjectView(R.id.careDataLayout)  private LinearLayout careDataLayout ;
	/**
	 * Loaded at most once, by loadLiveWebView, with the page for the first match of the first
	 * successful list.
	 */
	@InjectView(R.id.playWebView)  private WebView webView ;
	@InjectView(R.id.currentDate)   TextView currentDate ;
	/**
	 * These tab views are not injected; addTab sets them from the inflated tab indicators, so they
	 * stay null until initTabs has run.
	 */
	TextView careBelowLine ;
	TextView matchBelowLine ;
	private TextView matchTitleView ;
	private TextView careTitleView;
	private TextView careEventNumbers ;//关注的赛事场次
	private LinearLayout matchSelectorLayout;//比赛选择器
	@InjectView(R.id.yesterdayBtn)   private TextView yesterdayButton;
	@InjectView(R.id.nextDayBtn)   private TextView nextDayButton;
	/**
	 * Becomes listViews[0]; myCareList becomes listViews[1], so both lists can be reached by
	 * tabIndex.
	 */
	@InjectView(R.id.liveScoreList)   PullRefreshLoadListView liveScoreList ;
	@InjectView(R.id.myCareList) PullRefreshLoadListView myCareList;
	@InjectView(R.id.noCareDataLayout) CommonDefaultPageLayout noCareDataPage;
	private PullRefreshLoadListView [] listViews ;
	SelectorButton selectorButton ;
	/**
	 * Leagues string from the latest match reply; onTopSelectClick does nothing while it is empty.
	 */
	private String leagues;
	/**
	 * Time of the last back press that only showed the exit toast; a second press within 3000 ms
	 * of it exits.
	 */
	private long lastBackPressTime;; 	//最后一次点击
	private LoadingHelper loadingHelper;
	private int defaultIndex ;
	protected LayoutInflater inflater;
	/**
	 * Sends both the match and the followed-list requests, and receives this activity as their
	 * result and error listener.
	 */
	@Inject private CurrentScoreService currenrScoreService;
	protected ProgressDialog progressDialog;
	/**
	 * There are two separate windows, one for dates and one for lottery types, and showing either
	 * one first dismisses the other.
	 */
	@Inject private SelectWindow dataSelectWindow;
	@Inject private SelectWindow matchSelectWindow;
	@Inject private PublicMethod publicMethod;
	@Inject private QmcActivityManager qmcActivityManager;
	@Inject protected ErrorHandler qmcErrorHandler;
	@InjectView(R.id.noBetDataLayout) CommonDefaultPageLayout noBetDataPage;
	@Inject private ShellRW shellRw;
	/**
	 * Request numbers given to the select windows, so their page listeners know which window was
	 * picked from.
	 */
	String timeSelectKey = "timeSelect";
	String matchSelectKey = "matchSelect";
	protected ResultDispatcher resultHandler = new ResultDispatcher(this); ;
	Context context = this;
	@Inject private UserUtils userUtils;
	/**
	 * The order matters: entry i is the content of tab i, and tabIndex is compared with these
	 * positions everywhere.
	 */
	protected int[] tabLayoutIds = {R.id.currentDataLayout, R.id.careDataLayout};
	/**
	 * Started in onCreate under currentScoreServiceKey; each tick for that key is passed to
	 * handler.
	 */
	CountdownService timerService = new CountdownService();//倒计时
	/**
	 * Key 0 holds the full match list and key 1 the followed list. Both lists are created once and
	 * then cleared and refilled, never replaced.
	 */
	private Map<Integer,List<JCCurrentScoreDataBean>> scoreListMap = new HashMap<Integer, List<JCCurrentScoreDataBean>>();//比分列表数据
	/**
	 * Indexed by tab: adapters[0] feeds liveScoreList and adapters[1] feeds myCareList. Each is
	 * created on its first successful reply.
	 */
	private ScoreAdapter[] adapters = new ScoreAdapter[3] ;
	/**
	 * Replaced by the "lotNo" intent extra when one is given, and used as the key into
	 * lotteryCodeMap.
	 */
	String lotNo = "jczq";
	int tabIndex = 0 ;//默认为0，竞彩足球
	int dateIndex = 0 ;//日期索引
	int lotteryIndex = 0 ;//彩种索引，默认为竞彩足球
	/**
	 * Taken from the reply's current value, or else its delay value. refreshMatchList scrolls to
	 * row refreshDelay + 1 when no saved position exists.
	 */
	private int refreshDelay = 0 ;
	private int selectedEventIndex = 0 ;//筛选默认选择
	/**
	 * The server's default date index is applied only while this is true. It turns false after the
	 * first "0000" match reply.
	 */
	boolean firstLoad = true ;
	private boolean hideTitle = false ;
	private String dateUnit = "天";
	
	
	/**
	 * Parallel arrays indexed by lotteryIndex: for example, index 1 pairs the name "胜负彩" with
	 * lotNo "4001" and code "1".
	 */
	private String [] lotteryNames = new String [] {"足球" ,"胜负彩" ,"北京单场"};
	String[] lotNos = new String[]{"jczq","4001","bjdc"} ;
	String[] lotNoCodes = new String[]{"6","1","5"} ;
	/**
	 * One date or issue list per lotteryIndex, each made by splitting the reply's date string on
	 * ";". A row stays null until its first reply arrives.
	 */
	private String [][] dateLists = new String[4][] ;
	/**
	 * Rebuilt by getScoresListKey before each request. Replies whose request number differs from
	 * its current value are ignored.
	 */
	private String scoresListKey = "FootBallScoresListData";
	/**
	 * Followed-list requests use this key plus lotCode, for example "myCareScoresListData6" when
	 * lotCode is "6".
	 */
	String myCareListKey = "myCareScoresListData" ;//我的关注
	/**
	 * Id of the refresh countdown; onUpdateDownCountTime reacts only to ticks carrying this id.
	 */
	String currentScoreServiceKey = "CurrentScoreListService" ;
	String lotCode = "6" ;
	/**
	 * Part of the request key and the date sent to the server. An empty value lets the server
	 * choose the date.
	 */
	private String selectedDate = "";//选中的日期，默认为""
	private String selectedFilterDate = "";//选中的筛选(过滤)日期
	/**
	 * Set false by a "1001" reply, which keeps the league filter panel from opening until a later
	 * "0000" reply.
	 */
	private boolean canRequest = true; //是否可以请求
	//滚动位置保存
	int  savedFirstVisible =0;
	/**
	 * Pixel offset of the first visible match row. Together with savedFirstVisible it is restored
	 * by refreshMatchList, unless savedFirstVisible is 0.
	 */
	int  savedOffset =0;
	private boolean webLoaded = false;
	
	/**
	 * 彩种tab tag与索引的对应关系
	 */
	private Map<String, Integer> lotteryCodeMap = new HashMap<String, Integer>(){{
		// Keys are the same values as lotNos. A lotNo outside this map gives null, and unboxing
		// that null throws inside initLotteryType's try, so the rest of that setup is skipped.
		put("jczq", 0);
		put("4001",1);
		put("bjdc" , 2);
	}} ;
	
	/**
	 * Receives one empty message per countdown tick from onUpdateDownCountTime.
	 */
	private Handler handler = new LiveTimerHandler (this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Call order matters: readIntent sets lotNo, which initLotteryType turns into
		// lotteryIndex, and initTitleBar creates the tab title views that initLotteryType then
		// writes to.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.football_live_main_layout);
		inflater = LayoutInflater.from(context);
		// Must run before any reply arrives, because the success handlers call scoreListMap.get(0)
		// and get(1) without null checks.
		initScoreLists();
		readIntent (); 
		initTitleBar();
		initLotteryType () ;
		initListViews();
		/**网络请求*/
		currenrScoreService.addListResultListener ((ListResultListener)this);
		currenrScoreService.addCallback (this);
		//倒计时功能
		timerService.addCountDownListener((CountDownListener)this);
		// On the first load selectedDate is "" and no date list exists yet, so the key is
		// "FootBallScoresListData" plus lotCode, for example "FootBallScoresListData6".
		loadScoresList(getScoresListKey(), false);
		timerService.setSync(false);
		// Ticks from this timer drive the periodic reload through handler; it is cancelled under
		// the same key in onDestroy.
		timerService.start(60, currentScoreServiceKey);
		//加入全局管理类
		qmcActivityManager.addActivity(this);
	}
	
	/**
	 * 根据lotNo设置彩种，然后展示出来;
	 * */
	private void initLotteryType () {
		try {
			// Example: lotNo "bjdc" gives lotteryIndex 2, then lotCode "5" from lotNoCodes.
			lotteryIndex = lotteryCodeMap.get(lotNo);
			lotCode = lotNoCodes[lotteryIndex];
			syncParentTab (false) ;
			topSelectImage.setVisibility(View.VISIBLE);
			updateTabTexts();
			if (matchSelectWindow != null ) {
				// Keeps the lottery select window's highlighted row in line with lotteryIndex.
				matchSelectWindow.setSelection(lotteryIndex, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * 初始化比分列表
	 * */
	private void initScoreLists() {
		// Creates exactly keys 0 and 1, one for each tab.
		for (int i = 0; i < 2; i++) {
			List<JCCurrentScoreDataBean> tempList = new ArrayList<JCCurrentScoreDataBean> ();
			scoreListMap.put(i, tempList);
 		}
	}
	
	private void initListViews() {
		// The array order must match the tab order, because listViews[tabIndex] is used as the
		// current tab's list.
		listViews = new PullRefreshLoadListView[] {liveScoreList, myCareList};
		for(int i = 0 ; i < 2 ; i++){
			listViews[i].setPullRefreshEnable(true);
			// Only pull-down refresh is offered; the lists never load more pages.
			listViews[i].setPullLoadEnable(false);
			listViews[i].setXListViewListener(new RefreshListener(this));
			// Sets the refresh header's initial time to the moment the screen was built.
			listViews[i].setRefreshTime(DialogUtils.formatDate(new Date(System.currentTimeMillis())));
		}
	}
	/**
	 * 读intent
	 * */
	private void readIntent () {
		hideTitle = getIntent().getBooleanExtra("hideTitle", false);
		String tempLotNo = getIntent().getStringExtra("lotNo");
		// A missing or empty extra keeps the default "jczq".
		if (!TextUtils.isEmpty(tempLotNo)) {
			lotNo = tempLotNo;
		}
		
		if(hideTitle){
			topView.setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * Hides the unused title controls and shows the filter icon. It then builds the tabs before
	 * bindClickListeners, since matchSelectorLayout only exists after addTab.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initTitleBar() {
		allKindContainer.setVisibility(View.GONE);
		backFinishButton.setVisibility(View.GONE);
		topSelectButton.setVisibility(View.GONE);
		topSelectImage.setVisibility(View.VISIBLE);
		topCenterLayout.setVisibility(View.VISIBLE);
		topCenterTitle.setText("比赛");
		topSelectImage.setImageDrawable(context.getResources().getDrawable(R.drawable.jc_event_filter));
		initTabs();
		initSelectorButton();
		bindClickListeners();
    }
	
	/**
	 * 请求比分
	 * @param requestNo: 请求no
	 * @param showRefresh : 是否清空列表数据并重置日期
	 * */
	void loadScoresList (String requestNo, boolean showRefresh) {
		// Offline, this shows the no-network page and sends nothing. With showRefresh true, it
		// clears the current tab's adapter and blanks selectedDate so the server picks the date.
		// With false, it rebuilds selectedDate from dateLists[lotteryIndex][dateIndex].
		try {
			//判断是否有网络情况
			if (!NetworkUtil.isNetworkAvailable(context)) {
				showNetworkError () ;
			} else {
				clearAdapterData (showRefresh) ;
				if (!showRefresh) {
					// Callers build requestNo through getScoresListKey before this runs, and that
					// call has already normalised selectedDate the same way, so the sent date and
					// the key agree.
					updateSelectedDate () ;
				} else {
					selectedDate = "";
				}
				// The dialog is closed in errorCode_SUCCESS, through the error handler in
				// errorCallBack, or in onDestroy.
				progressDialog = DialogUtils.showProgressDialog(context);
				currenrScoreService.requestCurrentScores (selectedDate , lotCode , requestNo) ;
				LogUtil.debug("requestNo1", "requestNo" + requestNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
	}
	

	/**
	 * 请求关注比分
	 * */
	void loadCareList (String requestNo, boolean showRefresh) {
		try {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				showNetworkError () ;
			} else {
				// Reads the followed events saved for the current lotNo. An empty string passes
				// through parseEventIds unchanged.
				String careEvents = shellRw .getString("addInfo" , "event" + lotNo , "") ;
				String events = parseEventIds (careEvents) ;
				progressDialog = DialogUtils.showProgressDialog(context);
				currenrScoreService .requestCareScores (events, lotCode,requestNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 展示网络错误界面
	 * */
	private void showNetworkError () {
		// Tab 0 also hides the date header. Tapping either blank page goes to a click listener
		// that can start a new request.
		if (tabIndex == 0) {
			topHeaderView.setVisibility(View.GONE) ;
			listViews[0].setVisibility(View.GONE);
			noBetDataPage.setVisibility(View.VISIBLE);
			noBetDataPage.setNoBetDataLayoutShow(R.drawable.no_wifi_img,context.getResources().getString(R.string.no_net_text_tips));
			noBetDataPage.setOnClickListener(new BlankPageClickListener(this));
		} else {
			myCareList.setVisibility(View.GONE);
			noCareDataPage.setVisibility(View.VISIBLE);
			noCareDataPage.setNoBetDataLayoutShow(R.drawable.no_wifi_img,context.getResources().getString(R.string.no_net_text_tips));
			noCareDataPage.setOnClickListener(new CareBlankPageClickListener(this));
		}
	}
	
	/**
	 * 展示没有数据界面
	 * @param showRefresh true展示无数据界面，false展示列表
	 * */
	void showEmpty (boolean showRefresh) {
		// showRefresh true clears the current tab's adapter and swaps its list for the no-match
		// page; false shows the list again and hides that page.
		if (tabIndex == 0) {
			if (showRefresh) {
				clearAdapterData (true) ;
				listViews[0].setVisibility(View.GONE);
				noBetDataPage.setVisibility(View.VISIBLE);
				noBetDataPage.setNoBetDataLayoutShow(R.drawable.living_defult,context.getResources().getString(R.string.no_match));
				noCareDataPage.setFocusable(false);
			} else {
				topHeaderView.setVisibility(View.VISIBLE) ;
				listViews[0].setVisibility(View.VISIBLE);
				noBetDataPage.setVisibility(View.GONE);
			}
		} else {
			if (showRefresh) {
				clearAdapterData(true) ;
				myCareList.setVisibility(View.GONE);
				noCareDataPage.setVisibility(View.VISIBLE);
				noCareDataPage.setNoBetDataLayoutShow(R.drawable.living_defult,context.getResources().getString(R.string.no_care_data_show));
				noCareDataPage.setFocusable(false);
			} else {
				myCareList.setVisibility(View.VISIBLE);
				noCareDataPage.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 清空数据
	 * */
	private void clearAdapterData(boolean showRefresh){
		// Only the current tab's adapter is cleared, and only once it exists, so nothing happens
		// before the first reply.
		if (showRefresh && adapters[tabIndex] != null ) {
			adapters[tabIndex].getData().clear();
			adapters[tabIndex].notifyDataSetChanged();
		}
	}
	
	private void initSelectorButton () {
		// The button shares the static eventFilterList object. applyScoreResponse clears that same
		// list, and matchesFilter reads it.
		selectorButton = new SelectorButton(this);
		selectorButton.setBigBgLayout(true, parentView);
		selectorButton.setEventFilterList(eventFilterList);
		selectorButton.SetOnButtonClickListener(new LiveFilterClickListener(this));
	}
	
	private void bindClickListeners(){
		// Each of these clicks goes to onClick; the scroll listener feeds the saved scroll
		// position.
		backFinishButton.setOnClickListener(this);
		topSelectImage.setOnClickListener(this);
		yesterdayButton.setOnClickListener(this);
		nextDayButton.setOnClickListener(this);
		timeSelector.setOnClickListener(this);
		matchSelectorLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		liveScoreList.setOnScrollListener(new ScrollPositionListener(this));
	}
	
	private void initTabs() {
		// A TabHost found by id has to be set up before tabs can be added.
		liveDataTabHost.setup();
		
		String[] tabNames = {"竞彩足球", "我的关注"} ;
		
		for (int i = 0; i < tabNames.length; i++) {
			// The name is only the tab's title text; the tab's id is "tab" plus its index.
			addTab (i, tabNames[i] , tabLayoutIds[i]);
		}
		liveDataTabHost.setOnTabChangedListener(new LiveTabChangeListener(this)) ;
	}
	
	/**
	 * 设置父窗口的title
	 * @param lotDateKey : 彩种与日期组成的key,调用父窗口的方法
	 * */
	private void setParentTitle (String lotDateKey) {
		// Only acts when this activity is hosted inside MatchScoresActivity; otherwise getParent
		// gives no such parent and nothing happens.
		Activity parentActivity = getParent();
		if (parentActivity  instanceof MatchScoresActivity) {
			((MatchScoresActivity)parentActivity).updateLotteryTitle(lotDateKey);
		}
	}
	
	/**
	 * 新建一个tab
	 * **/
	private void addTab(int index, String tag, int containerId) {
		// Each tab gets its own indicator view. Only the match tab keeps the selector layout and
		// shows its underline from the start.
		LinearLayout tabLayout = (LinearLayout) inflater.inflate(R.layout.football_live_tab_view, null);
		ImageView dropIcon = (ImageView)tabLayout.findViewById(R.id.dropIcon);
		if( index == 0) {
			matchSelectorLayout = (LinearLayout) tabLayout.findViewById(R.id.matchSelector) ;
			matchBelowLine = (TextView)tabLayout.findViewById(R.id.below_line);
			matchTitleView = (TextView)tabLayout.findViewById(R.id.titleView);
			dropIcon.setVisibility(View.GONE);
			matchBelowLine.setVisibility(View.VISIBLE);
			matchTitleView.setText(tag);
		} else if (index == 1) {
			careBelowLine = (TextView)tabLayout.findViewById(R.id.below_line);
			careTitleView = (TextView)tabLayout.findViewById(R.id.titleView);
			careEventNumbers = (TextView) tabLayout.findViewById(R.id.guanZhuEventNumbers);
			dropIcon.setVisibility(View.GONE);
			careTitleView.setText(tag);
		}
		
		// Tab ids are "tab0" and "tab1".
		TabHost.TabSpec tabSpec =  liveDataTabHost.newTabSpec("tab" + index)
				.setIndicator(tabLayout) 
				.setContent(containerId);
		liveDataTabHost.addTab(tabSpec);
	}
	
	//处理点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backFinishBtn:
			{
				finish();
			}
			break;
		case R.id.topSelectImg:
				{
					onTopSelectClick () ;
				}
			break;
		case R.id.timeSelector:
				{
					// Before the first reply dateLists[lotteryIndex] is null, and
					// showDateSelectWindow then returns without showing anything.
					showDateSelectWindow(topHeaderView, dateLists[lotteryIndex], timeSelectKey);
				}
			break;
		case R.id.yesterdayBtn:
				{
					// The "yesterday" button moves dateIndex up by one and the next-day button
					// moves it down.
					switchDate (true) ;
				}
			break;
		case R.id.nextDayBtn:
				{
					switchDate (false) ;
				}
			break;
		case R.id.zqRefreshBtn:
				{
					onRefreshClicked () ;
				}
			break;
		case R.id.matchSelector: {
					//若当前不在第一个tab，则切换回第一个tab
						if (tabIndex != 0) {
							// A tap on the match tab's own indicator while tab 1 is shown only
							// switches tabs; the lottery window opens on a tap while tab 0 is
							// already shown.
							liveDataTabHost.setCurrentTab(0);
						} else {
							showMatchSelectWindow(matchSelectorLayout, lotteryNames, matchSelectKey);
						}
					}
				break;
			default:
				break;
			}
		}
	
	/**
	 * 切换日期,isNext为true时日期索引加一，否则减一
	 * @param isNext
	 * **/
	private void switchDate(boolean isNext) {
		try {
			// Returns quietly until a date list exists and the current entry is set.
			if(dateLists[lotteryIndex] == null) return;
			if (dateLists[lotteryIndex][dateIndex] == null) return ;
			if (isNext) {
				dateIndex++;
			} else {
				dateIndex--;
			}
			// An out-of-range step is undone. For example, with three dates and dateIndex 2,
			// pressing the button that adds one gives 3, which is undone to 2 and shows the
			// "暂无上一天数据" toast.
			if (dateIndex >= 0 && dateIndex <= dateLists[lotteryIndex].length - 1) {
				// Resetting this makes refreshMatchList jump to row refreshDelay + 1 for the new
				// date instead of restoring the old scroll position.
				savedFirstVisible =0 ;
				currentDate.setText(dateLists[lotteryIndex][dateIndex]);
				selectedDate = dateLists[lotteryIndex][dateIndex];
				loadScoresList(getScoresListKey(), false);
			} else if (dateIndex < 0) {
				dateIndex ++;
				ToastUtils.showToast(context, "暂无下一"+ dateUnit+"数据", Toast.LENGTH_SHORT);
				
			} else {
				dateIndex --;
				ToastUtils.showToast(context,  "暂无上一"+ dateUnit+"数据", Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 选择刷新
	 * */	
	private void onRefreshClicked() {
		//刷新-转动效果
		Animation rotateAnimaiton = AnimationUtils.loadAnimation(context, R.anim.rotate_btn);
		// The button spins even when the device is offline and only a toast follows.
		refreshButton.startAnimation(rotateAnimaiton);
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtils.showText(context, "网络已断开");
		} else if (tabIndex == 0){
			loadScoresList (getScoresListKey(), false) ;
		} else {
			// The followed list is reloaded without clearing it, under the key that onMatchResult
			// expects.
			loadCareList(myCareListKey + lotCode, false) ;
		}
	}
	
	/**显示比赛的选择对话框*/
	private void showMatchSelectWindow(View parentView, String[] dataList, String requestNo){
		try {
			// Only one select window is shown at a time; a new page listener is attached on every
			// show.
			dataSelectWindow.dismiss();
			matchSelectWindow.init(context);
			matchSelectWindow.setRequestNo(requestNo);
			matchSelectWindow.show(this.parentView, parentView, dataList);
			/** page listener*/
			matchSelectWindow.setSelectListener(new LiveMatchPageListener(this, requestNo));			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**显示时间的选择对话框data*/
	private void showDateSelectWindow(View parentView, String[] dataList, String requestNo){
		try {
			matchSelectWindow.dismiss();
			// There is nothing to show for the time selector until a date list has arrived.
			if(dataList == null && timeSelectKey.equals(requestNo)){
				return;
			}
			dataSelectWindow.init(context);
			dataSelectWindow.setRequestNo(requestNo);
			dataSelectWindow.show(this.parentView, parentView, dataList);
			// Highlights the date currently shown.
			dataSelectWindow.setSelectedIndex(dateIndex);
			/** page listener*/
			dataSelectWindow.setSelectListener(new LiveDatePageListener(this,requestNo));			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Only lotteryIndex 2 keeps a filter date; a null date list gives "".
	 */
	final void updateSelectedFilterDate() {
		try {
			if (lotteryIndex == 2) {
				if (dateLists[lotteryIndex] == null) {
					selectedFilterDate = "";
				} else {
					selectedFilterDate = dateLists[lotteryIndex][dateIndex];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 更新标题
	 * */
	final void updateTabTexts () {
		careEventNumbers.setVisibility(View.GONE);
		matchTitleView.setText(lotteryNames[lotteryIndex]);
		// Index 0 (and 3) steps by day; every other lottery steps by issue number.
		if (lotteryIndex == 0 || lotteryIndex == 3) {
			yesterdayButton.setText("上一天");
			nextDayButton.setText("下一天");
			currentDate .setText("日期");
			dateUnit = "天";
		} else {
			currentDate.setText("期号");
			yesterdayButton.setText("上一期");
			nextDayButton.setText("下一期");
			dateUnit = "期";
		} 
	}
	
	/**
	 * 记录获取数据的key,由日期和彩种的tag组成
	 * */
	private void updateSelectedDate() {
		// Lottery types other than 0 and 3 send the issue number as it is; for types 0 and 3
		// dashes are removed, so an entry "x-y-z" is sent as "xyz".
		try {
			if (dateLists[lotteryIndex] == null) {
				selectedDate = "";
			} else {
				if((lotteryIndex != 0) && (lotteryIndex != 3)) {
					//非竞彩，以期号为准
					selectedDate = dateLists[lotteryIndex][dateIndex];
				} else {
					selectedDate = dateLists[lotteryIndex][dateIndex].replaceAll("-", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取比分数据的key
	 * */
	final String getScoresListKey () {
		// Also stores the key in scoresListKey. Only a reply to the most recent key is handled, so
		// replies to an older date's request are dropped.
		scoresListKey = "FootBallScoresListData" + getLotDateKey () ;
		return scoresListKey;
	}
	
	/**
	*@Description:返回key
	*/
	private String getLotDateKey () {
		try {
			// Besides building the key this rewrites selectedDate. An empty date stays "", and a
			// date with no list yet is cleared, so the key and the next request use the same
			// value.
			if (TextUtils.isEmpty(selectedDate)) {
				selectedDate = "";
			} else {
				if(dateLists[lotteryIndex] == null) {
					selectedDate = "";
				} else {
					if((lotteryIndex != 0) && (lotteryIndex != 3)) {
						//非竞彩，以期号为准
						selectedDate = dateLists[lotteryIndex][dateIndex];
					}  else {
						selectedDate = selectedDate.replaceAll("-", "");
					}
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lotCode + selectedDate;
	}
	
	/**
	*@Description: 同步父Activity的tab状态
	*/
	private void syncParentTab(boolean showRedDot) {
		// Passes the red-dot flag to the host MatchScoresActivity when there is one.
		Activity parentActivity = getParent();
		if (parentActivity  instanceof MatchScoresActivity) {
			((MatchScoresActivity)parentActivity).updateTabState(showRedDot);
		}
	}
	
	/** The live list's own tab ("tab0", "tab1") is shown: the host's title bar follows it. */
	void onLiveTabChanged(String tabId) {
		// Passes the shown tab's id, for example "tab1", to the host MatchScoresActivity.
		Activity parentActivity = getParent();
		if (parentActivity instanceof MatchScoresActivity) {
			((MatchScoresActivity) parentActivity).notifyParent(tabId);
		}
	}

	/**
	 * 筛选
	 */
	public void onTopSelectClick() {
		// On tab 0 the league filter panel opens only after a successful reply has supplied
		// leagues and left canRequest true. On tab 1 the icon opens push settings instead.
		if (tabIndex == 0) {
			if(tabIndex != 1 && canRequest){
				if (TextUtils.isEmpty(leagues)) return ; 
				
				dataSelectWindow.dismiss();
				matchSelectWindow.dismiss();
				selectorButton.setLeagues(leagues);
				selectorButton.setMiddleBigLayout();
				ClickStatUtils.onEvent(context, "Zb_shaix");
			}
		} else if (tabIndex == 1) {
			openPushSettings();
		}
	}
	
	/**
	*@Description:打开推送设置界面,未登录时先登录
	*/
	private void openPushSettings() {
		Intent intent = new Intent ();
		// Without a login the login screen is started with request code 10001. onActivityResult
		// then opens push settings when that screen returns RESULT_OK.
		if (!userUtils.isLogin()) {
			intent.setClass(context, UserLoginActivity.class);
			startActivityForResult(intent, 10001);
		} else {
			intent.setClass(context, PushSettingActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 根据已关注的事件列表，以及请求返回的比赛事件列表，进行匹配，筛选出仍然存在的关注事件
	 * @param requestResult : 请求的比赛事件
	 * */
	private void filterSavedEvents (String requestResult) {
		try {
			// requestResult is the reply's ";"-joined date string with its dashes removed. A saved
			// event is kept if it contains any of those dates as a substring. For example, saved
			// "a12b,c99d" against "1-2;3-4" keeps only "a12b".
			String [] requestEvents = requestResult.replaceAll("-", "").split(";");
			String itemResult = shellRw.getString( "addInfo", "event" + lotNo, "");//关注实体
			if (TextUtils.isEmpty(itemResult)) {
				onScoresLoaded(itemResult, null) ;
			} else {
				String [] events = itemResult.split(",");
				String result = "" ;
				for (int i = 0 ; i < events.length ; i++) {
					for (int j = 0 ; j < requestEvents.length; j++) {
						if (events[i].contains(requestEvents[j])) {
							result += events[i] + "," ;
							break ; 
						} 
					}
				}
				// When nothing survives, the stored key is removed; otherwise the trailing comma
				// is cut off and the pruned string is saved back.
				if (result.equals("")) {
					shellRw.remove("addInfo", "event" + lotNo) ;
				} else {
					//去掉最后一个逗号
					result = result.substring(0 , result.length() -1 ) ;
					shellRw.putString ("addInfo", "event" + lotNo, result) ;
				}
				onScoresLoaded(result, null) ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 比分数据加载完毕
	 * @param result : 关注的事件
	 * @param scoreDatas : 结果
	 * */
	public void onScoresLoaded (String result, List <JCCurrentScoreDataBean> scoreDatas) {
		// From filterSavedEvents scoreDatas is null, so only the followed count is updated. The
		// list is filtered only on tab 1 when data is passed.
		try {
			updateMatchCount (result) ;
			if (tabIndex == 1 && scoreDatas != null) {
				filterByEvents(scoreDatas) ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 关注赛事筛选过滤
	 * @param originDatas2;当前应该显示的数据
	 * */
	private void filterByEvents(List<JCCurrentScoreDataBean> originDatas2) {
		// Keeps each match whose event equals one of the saved ids exactly, in the order of the
		// incoming data. The current tab's adapter contents are then replaced.
		List<JCCurrentScoreDataBean> tempList = new ArrayList<JCCurrentScoreDataBean>();
		String careEvents = shellRw.getString("addInfo", "event" + lotNo, "");
		String parsedEvents = parseEventIds(careEvents);
		String[] events = parsedEvents.split(",");
		for (int i =0;i < originDatas2.size(); i ++) {
			for (int j = 0; j < events.length; j ++) {
				if (originDatas2.get(i).getEvent().equals(events[j])) {
					tempList.add(originDatas2.get(i));
				}
			}
		}
		adapters[tabIndex].getData().clear();
		adapters[tabIndex].getData().addAll(tempList);
		if (adapters[tabIndex].getData().size() == 0) {
			showNoMatchState () ;
		}
	}
	
	private void showNoMatchState () {
		// Hides the follow count, shows the empty page and clears the followed adapter if it
		// exists.
		careEventNumbers.setVisibility(View.GONE);
		showEmpty (true) ;
		if (adapters[1] != null && adapters[1].getData () != null ){
			adapters[1].getData ().clear() ;
			adapters[1].notifyDataSetChanged() ;
		}
	}
	
	/**
	 * 关注的赛事场次更新
	 * @param result
	 */
	private void updateMatchCount (String result) {
		if (TextUtils.isEmpty(result)) {
			careEventNumbers.setVisibility(View.GONE);
		} else {
			careEventNumbers.setVisibility(View.VISIBLE);
			// The count is the number of comma-separated entries, for example "a,b,c" shows 3.
			careEventNumbers.setText("" + result.split(",").length);
		}
	}
	
	/**兼容处理*/
	private String parseEventIds(String originEvents) {
		if (TextUtils.isEmpty(originEvents)) {
			return  originEvents;
		}
		String parsedEvents = originEvents;
		// Only lotNo "zcls" is rewritten: each entry keeps the part after its first dash, so
		// "p-q,r-s" becomes "q,s". Every other lotNo returns the string unchanged.
		if ("zcls".equals(lotNo)) {
			parsedEvents = "";
			String [] events = originEvents.split(",");
			for (int i = 0; i < events.length; i ++) {
				String event = events[i].split("-")[1];
				parsedEvents += event;
				if (i != events.length - 1) {
					parsedEvents += ",";
				}
			}
		}
		return  parsedEvents;
	}
	
	public int getLotteryIndex() {
		return lotteryIndex;
	}
	/**
	 * 倒计时回调
	 * */
	@Override
	public void onUpdateDownCountTime(long time, String requestNo) {
		if (!TextUtils.isEmpty(requestNo) && currentScoreServiceKey.equals(requestNo)) {
			// The periodic reload runs inside handler rather than in this timer callback.
			handler.obtainMessage().sendToTarget();
		}
	}

	/**
	 * 非分页list当前比分
	 * */
	@Override
	public void onReturnBeanResult(ReturnBean returnBean,String requestNo) {
		LogUtil.debug("requestNo2", "requestNo" + requestNo);
		// The key check drops replies that belong to an earlier request key.
		if (!TextUtils.isEmpty(requestNo) && scoresListKey.equals(requestNo)) {
			resultHandler .dispatch (returnBean, requestNo,"single") ;
		}
	}
	
	/**
	 * Left empty: this screen acts only on onReturnBeanResult and onMatchResult among these
	 * callbacks.
	 */
	@Override
	public void onBeanCallbackB(ReturnBean bean, String requestTag) {

		
	}

	@Override
	public void onBeanCallbackC(ReturnBean bean, String requestTag) {
		
	}

	@Override
	public void onBeanCallbackD(ReturnBean bean, String requestTag) {
		
	}

	@Override
	public void onBeanCallbackE(ReturnBean bean, String requestTag) {
		
	}

	@Override
	public void onBeanCallbackF(ReturnBean bean, String requestTag) {
		
	}

	@Override
	public void onMatchResult (ReturnBean returnBean, String requestNo) {
		LogUtil.debug("requestNo = ", requestNo);
		// Followed-list replies must match the key built in onRefreshClicked, which is
		// myCareListKey plus the current lotCode.
		if ((myCareListKey + lotCode).equals(requestNo)) {
			resultHandler .dispatch (returnBean, requestNo,"single") ;
		}
	}

	@Override
	public void onBeanCallbackH(ReturnBean bean, String requestTag) {
		
	}

	@Override
	public void onBeanCallbackI(ReturnBean bean, String requestTag) {
		
	}

	@Override
	public void errorCallBack(final String errorCode, String requestParam,
			final String requestNo, final String timer) {
		
		// The handler gets the open progress dialog and this activity as its callback before it
		// handles the error code.
		qmcErrorHandler.setProgressDialog(progressDialog);
		qmcErrorHandler.setErrorCallback((ErrorCallback)this);
		qmcErrorHandler.setContext(this);
		qmcErrorHandler.handleError(errorCode, requestParam, requestNo, timer);
	}
	
	
	@Override
	public void errorCode_SUCCESS(BaseBean bean, String requestNo) {
		// The dialog is closed and released for every success, whatever its key.
		DialogUtils.dismissDialog(progressDialog);
		progressDialog = null ;
		
		if (!TextUtils.isEmpty(requestNo)) {
			LogUtil.debug("requestNo4", "requestNo" + scoresListKey + lotCode + selectedDate);
			// The same keys as the request side decide the route, and the current tab's list stops
			// its refresh animation.
			if (requestNo.equals(scoresListKey)) {
				listViews[tabIndex].stopAll();
				handleMatchSuccess (bean) ;
			} else if (requestNo.equals(myCareListKey + lotCode)) {
				listViews[tabIndex].stopAll();
				handleCareSuccess (bean) ;
			}
		}
	}
	
	/**
	 * 处理关注列表成功逻辑
	 * @param bean
	 */
	private void handleCareSuccess (BaseBean bean) {
		try {
			// "0000" shows the data and "1001" shows the empty page and blocks the filter. Any
			// other code leaves the screen as it is.
			if("0000".equals(((ReturnBean)bean).getErrorCode())) {
				showEmpty (false) ;
				List<JCCurrentScoreDataBean> tempData = JsonUtils.parseList(((ReturnBean)bean).getResult(),JCCurrentScoreDataBean.class);
				List<JCCurrentScoreDataBean> careScoreList = scoreListMap.get(1) ;
				// The stored list object is cleared and refilled, so an adapter already built on
				// it sees the new rows.
				careScoreList.clear () ;
				careScoreList .addAll (tempData) ;
				if(adapters [1] == null){
					// The adapter is built on the map's own list, so later refills reach it
					// through the same object.
					adapters [1] = new ScoreAdapter(context, scoreListMap .get(1), lotNo , shellRw , lotCode) ;//适配器
					myCareList.setAdapter(adapters [1]);
				} else {
					adapters[1].setData(scoreListMap.get(1));
					adapters[1].setLotNo(lotNo);
					adapters[1].setLotCode(lotCode) ;
					adapters[1].notifyDataSetChanged();
				}
				// The user helper is set on every reply, not only when the adapter is created.
				adapters[1].setUserUtils(userUtils);
				canRequest = true;
			} else if ("1001".equals(((ReturnBean)bean).getErrorCode())) {
				showEmpty (true) ;
				canRequest = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 处理成功逻辑
	 * */
	private void handleMatchSuccess (BaseBean bean) {
		try {
			if("0000".equals(((ReturnBean)bean).getErrorCode())) {
				showEmpty (false) ;
				// Dates, leagues and saved events are updated before the list itself. A "1001"
				// reply still updates dates but leaves the list untouched.
				handleMatchResponse((ReturnBean)bean);
				applyLiveResponse((ReturnBean)bean);
				firstLoad  = false ;
				canRequest = true;
			} else if("1001".equals(((ReturnBean)bean).getErrorCode())) {
				showEmpty (true) ;
				canRequest = false;
				handleMatchResponse((ReturnBean)bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 响应当前比分结果
	 * */
	private void applyLiveResponse(ReturnBean result) {
		List<JCCurrentScoreDataBean> tempData = JsonUtils.parseList(
				result.getResult(),JCCurrentScoreDataBean.class);

		LogUtil.debug("Tag=", "Current=" + result.getCurrent() + ";Delay=" + result.getDelay() + "Leagues=" + result.getLeagues());

		// The current value wins over the delay value. For example, a current value of "5" gives
		// refreshDelay 5 and an initial selection of row 6. A non-numeric value throws, and the
		// exception is caught in handleMatchSuccess.
		if(!TextUtils.isEmpty(result.getCurrent())) {
			refreshDelay = Integer.valueOf(result.getCurrent());
		} else if (!TextUtils.isEmpty(result.getDelay())) {
			refreshDelay = Integer.valueOf(result.getDelay());
		} else {
			refreshDelay = 0;
		}
		storeMatchList(tempData);
	}
	
	private void storeMatchList(List<JCCurrentScoreDataBean> tempData){
		// Refills the full list and then shows it unfiltered, matching the filter that
		// applyScoreResponse has just reset to "all".
		List<JCCurrentScoreDataBean> matchScoreList = scoreListMap.get(0);
		matchScoreList.clear();
		matchScoreList.addAll(tempData);
		refreshMatchList(false);
		loadLiveWebView(tempData);
	}


	/**
	 * 刷新
	 * @param filterByLeague : 是否按已选联赛筛选
	 */
	final void refreshMatchList(boolean filterByLeague){
		// The adapter gets a new filtered copy, while scoreListMap's list stays the full set that
		// a later league filter starts from.
		List<JCCurrentScoreDataBean> tempList = filterLeagueScores(scoreListMap.get(0), filterByLeague);
		if(adapters[0] == null){
			adapters[0] = new ScoreAdapter(context, tempList, lotNo, shellRw, lotCode) ;//适配器
			adapters [0] .setLotNo (lotNo) ;
			liveScoreList.setAdapter(adapters[0]);
		} else {
			adapters[0].setData(tempList);
			adapters[0].setLotNo(lotNo);
			adapters[0] .setLotCode(lotCode) ;
			adapters[0].notifyDataSetChanged();
		}
		adapters [0].setUserUtils (userUtils) ;
		// A zero first-visible row means there is no saved position, so the list jumps to row
		// refreshDelay + 1.
		if (savedFirstVisible == 0){
			liveScoreList.setSelection(refreshDelay + 1);
		} else {
			//>=21版本采用新的方法
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				liveScoreList.setSelectionFromTop(savedFirstVisible, savedOffset);
			} else {
				// Below API 21 the offset is approximated by selecting the row and then scrolling
				// by the negative offset.
				liveScoreList.setSelection(savedFirstVisible);
				liveScoreList.smoothScrollBy(-savedOffset, 0);
			}
		}
	}
	
	/**
	 * 预处理事件筛选
	 * */
	private List<JCCurrentScoreDataBean> filterLeagueScores (List<JCCurrentScoreDataBean> originDatas, boolean filterByLeague) {
		// A null input gives an empty list; the input list itself is never changed.
		List<JCCurrentScoreDataBean> tempData = new ArrayList<JCCurrentScoreDataBean> ();
		if (originDatas != null) {
			for (int i = 0 ; i < originDatas.size() ; i++) {
				JCCurrentScoreDataBean tempScore = originDatas.get(i) ;
				if (matchesFilter(tempScore, filterByLeague)) {
					tempData.add (tempScore) ;
				}
			}
		}
		return tempData;
	}
	
	/**
	 * 判断比赛是否符合筛选条件
	 * */
	private boolean matchesFilter (JCCurrentScoreDataBean score, boolean filterByLeague) {
		// With filtering on, only matches whose league name is in eventFilterList pass, so an
		// empty filter list shows nothing.
		boolean result = false ;
		if (!filterByLeague) {
			result = true ;
		} else {
			result = eventFilterList .contains (score .getLeagueName());
		}
		return result ;
	}
	
	private void handleMatchResponse(ReturnBean result) {
		// Skipped while the followed tab is shown, so dates and saved events are updated only from
		// tab 0.
		if (tabIndex != 1) {
			applyScoreResponse(result) ;
		}
	}
	
	private void applyScoreResponse(ReturnBean result) {
		try {
			// Each reply resets the league filter to "all" by setting index 0 and clearing the
			// shared list before new leagues are shown.
			String returnDate = result.getDate();
			leagues = result .getLeagues() ;
			selectorButton .setLeagues(leagues);
			/**默认为全部*/
			selectedEventIndex = 0;
			eventFilterList .clear () ;
			selectorButton.setSelectedEventIndex(selectedEventIndex);
			selectorButton .setEventFilterList(eventFilterList);
			// The server's default date index is taken only on the first load; later replies keep
			// the index the user chose.
			if (firstLoad && !TextUtils.isEmpty (result.getDefaultIndex())){
				try {
					defaultIndex = Integer .valueOf (result .getDefaultIndex());
					dateIndex = defaultIndex ;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Dates arrive joined by ";". If the new list is shorter than dateIndex, dateIndex is
			// moved to the list's last entry.
			dateLists[lotteryIndex] = returnDate.split(";");
			if (dateIndex >= dateLists[lotteryIndex].length) {
				dateIndex = dateLists[lotteryIndex].length - 1;
			}
			currentDate.setText(dateLists[lotteryIndex][dateIndex]);
			// Shows the selected entry and stores it as the filter date; filterSavedEvents then
			// prunes saved events against all returned dates.
			selectedFilterDate = dateLists[lotteryIndex][dateIndex] ;
			filterSavedEvents (returnDate) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The red dot is requested only when lotteryIndex is 3, which initLotteryType does not set
		// from lotteryCodeMap.
		if (lotteryIndex == 3) {
			syncParentTab(true);
		} 
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is closed first. The timer and service listeners are removed so no tick or
		// reply is delivered to this activity after it is destroyed.
		DialogUtils.dismissDialog(progressDialog);
		progressDialog = null ;
		super.onDestroy();
		//取消计时器
		timerService .cancel (currentScoreServiceKey) ;
		timerService .removeCountDownListener (this) ;
		currenrScoreService.release() ; //请求request释放
		currenrScoreService .removeListener (this );
		qmcActivityManager.removeActivity(this);
	}

	@Override
	public void errorCode_SUCCESS(List<BaseBean> baseBeanList, String tabId) {
		
	}

	@Override
	public void errorCode_ERROR(String errorCode, String errorMsg,
			String requestTag, String timer) {
		
	}

	@Override
	public Context getContext() {
		return null;
	}
	
	@Override
	public void finish() {
		// The followed list is uploaded whenever the activity finishes, including through the back
		// button.
		super.finish();
		uploadCareEvents();
	}
	
	/**
	 * 上传事件关注列表
	 * */
	public void uploadCareEvents () {
		try {
			// Runs only when a user number is stored, and uploads only the "jczq" follow list
			// under key "6". The stored string is wrapped in brackets and parsed as a JSON array,
			// so "1,2" becomes {"6":[1,2]}.
			String userNo = shellRw .getString("addInfo", "userno", "") ;
			if (!TextUtils.isEmpty(userNo)) {
				JSONObject jSONObject = new JSONObject();
				String careEvents = shellRw .getString("addInfo", "event" + "jczq", "") ;
				if (!TextUtils.isEmpty(careEvents)) {
					jSONObject .put("6", JSONArray.parseArray("[" + careEvents + "]"));
				}

				if (!TextUtils.isEmpty(jSONObject.toJSONString())) {
					currenrScoreService .uploadCareEvents(userNo, jSONObject.toJSONString()) ;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10001 is the login request from openPushSettings; after a successful login push settings
		// open.
		if (resultCode == RESULT_OK && requestCode == 10001 ) {
			startActivity(new Intent(this, PushSettingActivity.class));
		}
	}
	
	private void loadLiveWebView (List<JCCurrentScoreDataBean> tempData) {
		try {
			// Only the first match of the list decides the page, and once a URL has loaded no
			// later reply reloads it.
			if (!webLoaded) {
				String url = "" ;
				if (tempData != null && tempData.size() > 0) {
					JCCurrentScoreDataBean bean = tempData.get(0);//首场比赛
					// A non-empty progressed time always builds a URL. Otherwise half-time, extra
					// time, finished, postponed and cancelled give none, and every other state
					// builds one.
					if (!TextUtils.isEmpty(bean.getProgressedTime())) {
						url = PublicMethod.buildLiveUrl(lotNo , bean.getEvent() , bean.getRadarId(), this) ;
					}
					else if(AppConstants.STATE_HALF_TIME.equals(bean.getState())
						|| AppConstants.STATE_EXTRA_TIME.equals(bean.getState())
						|| AppConstants.STATE_FINISHED.equals(bean.getState())
						|| AppConstants.STATE_POSTPONED.equals(bean.getState())
						|| AppConstants.STATE_CANCELLED.equals(bean.getState())) {
						url = "" ;
					} else {
						url = PublicMethod.buildLiveUrl(lotNo , bean.getEvent() , bean.getRadarId(), this) ;
					}
				}
				if (!TextUtils.isEmpty(url)) {
					// JavaScript is turned on only when a URL will be loaded.
					webView.getSettings().setJavaScriptEnabled(true);
					webView .setWebViewClient(new LiveWebViewClient (this));
					webView .loadUrl(url);
					webLoaded = true ;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		try {
			// A second back press within 3000 ms finishes every activity tracked by the manager.
			// Otherwise the exit toast is shown and the time recorded.
			if (lastBackPressTime + 3000 > System.currentTimeMillis()) {
				qmcActivityManager.finishAll();
				super.onBackPressed();
			} else {
				ToastUtils.showTextRes(this, R.string.exit_app);
				lastBackPressTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
