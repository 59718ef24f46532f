/*
 * Shows one football match's live detail screen, split into five swipeable pages: live events,
 * match statistics, lineups, standings and a web analysis page (the web page is left out when
 * lotNo is "zcls"). onCreate reads the match from the intent, builds every page, registers the
 * activity with the countdown, score and analysis services, then starts the score, statistics and
 * lineup requests. Service results come back through the listener callbacks, are handed to
 * resultHandler, and are drawn by errorCode_SUCCESS according to the request tag. While the match
 * is not finished, a 60-second countdown re-requests the score on each tick and then restarts
 * itself. Standings boards are fetched lazily, once per board, when their page or tab is first
 * opened.
 */
package com.briderel.activity.lottery.live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.adapter.ScoreListAdapter;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonDefaultPageLayout;
import com.briderel.component.QmcListView;
import com.briderel.component.SlidingView;
import com.briderel.constants.AppConstants;
import com.briderel.controller.service.AnalysisDataService2;
import com.briderel.controller.service.CountdownService;
import com.briderel.controller.service.CurrentScoreService;
import com.briderel.model.BaseBean;
import com.briderel.model.JCAnalysisBean;
import com.briderel.model.JcOuYaBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.score.DetailResultsBean;
import com.briderel.model.score.JCCurrentScoreDataBean;
import com.briderel.model.score.LineupBean;
import com.briderel.model.score.TechnicCountBean;
import com.briderel.model.score.ZqCurrentscoreBean;
import com.briderel.util.ClickStatUtils;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.LogUtil;
import com.briderel.util.NetworkUtil;
import com.briderel.util.PublicMethod;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import adapter.DetailResultsAdapter;
import adapter.LineupAdapter;
import callback.AnalysisListCallback;
import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import listener.AnalysisDataCallback2;
import listener.CountDownListener;
import listener.ListResultListener;
import params.AnalysisParams;
import roboguice.inject.InjectView;

/**
 * 足球比赛直播详情页：直播、统计、阵容、积分、内参
 */
public class FootBallDirectBroadCast extends QmcBaseActivity implements View.OnClickListener,
		ErrorCallback, AnalysisDataCallback2, CountDownListener, ListResultListener, AnalysisListCallback {

	@InjectView(R.id.backFinishBtn)
	private Button backFinishBtn;

	/**
	 * Hidden in setupTopBar; this screen has no play-type selector.
	 */
	@InjectView(R.id.container_all_kind)/** 玩法 **/
	private RelativeLayout containerAllKind;

	@InjectView(R.id.topCenterTitle)
	private TextView topCenterTitle;

	@InjectView(R.id.topSelectBtn)
	private TextView topSelectBtn;

	@InjectView(R.id.topCenterLayout)
	private RelativeLayout topCenterLayout;

	@InjectView(R.id.homeTeamName)
	private TextView homeTeamName;

	@InjectView(R.id.homeTeamRanking)
	private TextView homeTeamRanking;

	@InjectView(R.id.guestTeamName)
	private TextView guestTeamName;

	@InjectView(R.id.guestTeamRanking)
	private TextView guestTeamRanking;

	@InjectView(R.id.gameScore)
	private TextView gameScore;

	@InjectView(R.id.gameTime)
	private TextView gameTime;

	/**
	 * Host layout that slidingView fills with the page titles and pages in setupSlidingView.
	 */
	@InjectView(R.id.buyMainLayout)
	public LinearLayout buyMainLayout;

	@InjectView(R.id.homeTeamIcon)
	private ImageView homeTeamIcon;

	@InjectView(R.id.guestTeamIcon)
	private ImageView guestTeamIcon;

	/**
	 * Text placeholder shown in place of homeTeamIcon when the score result has no home logo URL;
	 * noGuestTeamIcon does the same for the guest side.
	 */
	@InjectView(R.id.noHomeTeamIcon)
	protected TextView noHomeTeamIcon;

	@InjectView(R.id.noGuestTeamIcon)
	protected TextView noGuestTeamIcon;

	/**
	 * Used only to get the screen width for the sliding cursor.
	 */
	@Inject
	private PublicMethod publicMethod;
	@Inject
	private Context mContext;
	@Inject
	private QmcActivityManager qmcActivityManager;
	/**所有投注数据为空显示的布局**/
	private CommonDefaultPageLayout noBetDataLayout;

	// tab页相关控件
	protected ResultDispatcher resultHandler = new ResultDispatcher(this);

	/**
	 * loadingDialog covers the three initial requests; tabLoadingDialog covers one standings board
	 * request and is also handed to qmcErrorHandler on errors.
	 */
	protected ProgressDialog tabLoadingDialog, loadingDialog;
	/**
	 * One flag per standings board, indexed 0 all, 1 home, 2 guest; true means not yet requested.
	 * Each flag is set to false before its request is sent, so reopening the board never sends a
	 * second request.
	 */
	protected Boolean[] pageLoaded = { true, true, true };

	protected TabHost tabHost;
	private Context context = this; // 当前类上下文
	/**
	 * Built at field initialisation with this activity; setupSlidingView fills it.
	 */
	SlidingView slidingView = new SlidingView(this);
	/**
	 * Content view ids for the three standings tabs, in the same order as the tab names in
	 * setupTabPage.
	 */
	protected int[] listViewIds = { R.id.listview1, R.id.listview2, R.id.listview3 };
	/**
	 * Page titles in page order; they must match the order in which the setup methods add views to
	 * pageViews.
	 */
	private String[] tabTitles = { "直播", "统计", "阵容", "积分", "内参" };
	/**
	 * Filled in order by the setup methods: broadcast 0, statistics 1, lineup 2, standings 3, web
	 * 4. The page indexes in setSlidingListener depend on this order.
	 */
	private List<View> pageViews = new ArrayList<>();

	private LayoutInflater inflater = null;
	CountdownService countDownService = new CountdownService();

	@Inject
	protected ErrorHandler qmcErrorHandler;

	private LinearLayout allScoreLayout, homeScoreLayout, guestScoreLayout;

	private ListView allScoreListView, homeScoreListView, guestScoreListView;

	private LinearLayout broadCastDataLayout, skillLayout, gameStartLayout, gameOverLayout;
	private ExpandableListView lineupGroupList;
	private QmcListView broadCastListView;
	private ImageView gameOverLine;
	private TextView teamScoreText;
	private CommonDefaultPageLayout broadCastNoDataLayout, skillNoDataLayout;

	private TextView homePossession, homeShots, homeShotsOnTarget, homeOffside, homeCorner, homeFoul, homeYellowCard, homeRedCard;

	private TextView guestPossession, guestShots, guestShotsOnTarget, guestOffside, guestCorner, guestFoul, guestYellowCard, guestRedCard;

	/**
	 * Stays null when lotNo is "zcls", because setupWebPage is not called then.
	 */
	WebView mfWebView;// 足球盘面加载Web
	ProgressBar webProgressBar;
	/**
	 * Match event id taken from the intent bean; every score, statistics, lineup and standings
	 * request sends it.
	 */
	String analysisParam;
	/**
	 * Suffix added to the analysis web URL, worked out in bindMatchData from lotNo.
	 */
	private String analysisParamValue;
	@Inject
	protected AnalysisDataService2 analysisDataService;
	private JCCurrentScoreDataBean currentScoreData;
	private String leagueId;
	String groupName;
	private String seasonId;
	String kind;
	private String batchCode;
	@Inject
	private CurrentScoreService currenrScoreService;

	/**
	 * Tags the live-score request and also the 60-second countdown, so that both the result
	 * callbacks and onUpdateDownCountTime can tell them apart.
	 */
	String requestTag = "FootBallDirectBroadCast";

	private String technicCountRequestTag = "technicCountRequest";

	private String lineupRequestTag = "linueupRequest";

	/**
	 * Lottery type from the intent, for example "jczq", "4001", "bjdc" or "zcls". It picks the
	 * request type, the web URL and whether the web page exists.
	 */
	String lotNo = "";
	protected String homeTeam = "", guestTeam = "";
	int pageIndex = 0;
	String lotNoKey = "";

	/**
	 * Runs a countdown tick on the thread that built the activity: it fetches the score again and
	 * starts a new 60-second countdown, which gives one refresh per minute until the activity is
	 * destroyed.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			requestScore();
			countDownService.startCountDown(60L, requestTag);
		}

	};

	/**
	 * Registered on the web page under the name "webCallBack", so the page's script can call
	 * setData to show an image full-width in a dialog.
	 */
	class WebCallBack {

		private WebCallBack() {
		}

		@JavascriptInterface
		public void setData(String callBackData) {
			try {
				String imgUrl = JsonUtils.getValue("url", callBackData);
				resultHandler.post(new Runnable() {

					@Override
					public void run() {
						// An empty or missing URL shows nothing.
						if (TextUtils.isEmpty(imgUrl)) {
							return;
						}

						ImageView imgView = new ImageView(FootBallDirectBroadCast.this);

						imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);

						LinearLayout layout = new LinearLayout(FootBallDirectBroadCast.this);
						LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						layout.setLayoutParams(layoutPara);
						imgView.setLayoutParams(layoutPara);
                        layout.addView(imgView);

						Picasso.with(FootBallDirectBroadCast.this).load(imgUrl).into(imgView);
						final Dialog imageDialog = new Dialog(FootBallDirectBroadCast.this);
						imageDialog.setContentView(layout);
						// Tapping the image closes the dialog.
						imgView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								imageDialog.dismiss();
							}
						});
						imageDialog.show();

					}
				});
				LogUtil.log(FootBallDirectBroadCast.class.getSimpleName(), "=callBackData="+callBackData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before the content view is set.
		AppConstants.init(this);

		setContentView(R.layout.foot_ball_direct_broadcast_main_layout);

		// The order matters: loadIntentData sets lotNo, which setupPages and setupSlidingView
		// test, and it fills the header views inflated by setContentView. The listeners are
		// registered before checkNetworkAndLoad so the first results have a receiver.
		try {
			// Shared inflater used by every page setup method below.
			inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);

			loadIntentData();

			setupTopBar();

			setupPages();

			// The casts pick the overload for each listener interface this activity implements.
			countDownService.addListener((CountDownListener) this);
			currenrScoreService.addListener((ListResultListener) this);
			analysisDataService.addListener((AnalysisDataCallback2) this);
			analysisDataService.addCallback(this);
			currenrScoreService.addCallback(this);
			countDownService.setEnabled(false);

			qmcActivityManager.addActivity(this);

			checkNetworkAndLoad();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The intent must carry a JCCurrentScoreDataBean under that key; its getters are called at
	 * once with no null check, and the whole of onCreate's try block stops if it is missing.
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		currentScoreData = intent.getParcelableExtra("JCCurrentScoreDataBean");

		leagueId = currentScoreData.getLeagueId();
		kind = currentScoreData.getKind();
		seasonId = currentScoreData.getSeasonId();
		groupName = currentScoreData.getGroupName();
		homeTeam = currentScoreData.getHomeTeam();
		guestTeam = currentScoreData.getGuestTeam();
		lotNo = intent.getStringExtra("lotNo");
		batchCode = intent.getStringExtra("batchCode");
		// Key derived from lotNo and sent with non-"zcls" standings requests.
		lotNoKey = PublicMethod.getLotNoKey(lotNo);

		bindMatchData(currentScoreData);

	}

	/**
	 * Fills the header and picks the web-page key. analysisParamValue is the event id for "jczq",
	 * batch plus team id for "bjdc", "4001" and "4002", and is left unchanged for any other lotNo.
	 */
	private void bindMatchData(JCCurrentScoreDataBean currentScoreData) {
		analysisParam = currentScoreData.getEvent();
		if ("bjdc".equals(lotNo)){
            analysisParamValue = buildTeamKey(analysisParam,currentScoreData.getWeek()) ;
        }else if ("4001".equals(lotNo) || "4002".equals(lotNo)){
            analysisParamValue = buildKey();
        }else if("jczq".equals(lotNo)){
            analysisParamValue = currentScoreData.getEvent();
        }
		homeTeamName.setText(currentScoreData.getHomeTeam());
		guestTeamName.setText(currentScoreData.getGuestTeam());
		topCenterTitle.setText(currentScoreData.getLeagueName());

		// Both rankings are hidden only when both are empty. If just one is set, both are shown;
		// hrank "3" with arank "" gives "总排名：3" and "总排名：".
		if (TextUtils.isEmpty(currentScoreData.getHrank()) && TextUtils.isEmpty(currentScoreData.getArank())) {
			homeTeamRanking.setVisibility(View.GONE);
			guestTeamRanking.setVisibility(View.GONE);
		} else {
			homeTeamRanking.setVisibility(View.VISIBLE);
			guestTeamRanking.setVisibility(View.VISIBLE);
			homeTeamRanking.setText("总排名：" + currentScoreData.getHrank());
			guestTeamRanking.setText("总排名：" + currentScoreData.getArank());
		}

		// Polling starts only for a match that is neither full time nor ended; a finished match is
		// fetched once.
		if (!AppConstants.STATE_FULL_TIME.equals(currentScoreData.getState()) && !AppConstants.STATE_ENDED.equals(currentScoreData.getState())) {
			countDownService.startCountDown(60L, requestTag);
		}

	}

    /**
     * Builds batchCode minus its first two characters, plus "_", plus the team id parsed as an
     * integer. Batch "20123" and team id " 007" give "123_7", because trim and Integer.valueOf
     * drop the spaces and leading zeros. A null batchCode, a batch code shorter than two
     * characters or a non-numeric id is caught and returns "".
     */
    private String buildTeamKey(String matchId,String number){
	    String param ="";
        try {
            param = batchCode.substring(2, batchCode.length()) + "_" + Integer.valueOf(currentScoreData.getTeamId().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }


    /**
     * Same key as buildTeamKey, but the team id is added as it is, so batch "20123" and id "007"
     * give "123_007". Any exception gives "".
     */
    private String buildKey() {
        String buildKey = "";
        try {
            buildKey = batchCode.substring(2, batchCode.length()) + "_" + currentScoreData.getTeamId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildKey;
    }


    /**
     * When offline it only shows a toast: no dialog and no requests. When online, loadingDialog is
     * shown and closed by the first success or error callback.
     */
    final void checkNetworkAndLoad() {
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			DialogUtils.showToast(this,"网络已断开，请检查网络设置");
		}else{
			// 显示loading框
			loadingDialog = DialogUtils.showProgressDialog(mContext);
			requestScore();
            requestTechnicCount();
			requestLineup();
		}
	}

	/**
	 * Each lottery type maps to its own request type. "jczq" and "4001" also send lotNo, while
	 * "bjdc" and "zcls" send "". No request is sent for any other lotNo, including "4002".
	 * requestTechnicCount and requestLineup use the same mapping with their own tags.
	 */
	private void requestScore(){
		if ("jczq".equals(lotNo)) {// 竞彩足球
			currenrScoreService.requestCurrentScore(requestTag, AnalysisParams.LOTTERY_JCZQ, analysisParam, lotNo);
		} else if ("4001".equals(lotNo)) {
			currenrScoreService.requestCurrentScore(requestTag, AnalysisParams.LOTTERY_4001, analysisParam, lotNo);
		} else if ("bjdc".equals(lotNo)) {
			currenrScoreService.requestCurrentScore(requestTag, AnalysisParams.LOTTERY_BJDC, analysisParam, "");
		} else if ("zcls".equals(lotNo)){
			currenrScoreService.requestCurrentScore(requestTag, AnalysisParams.LOTTERY_ZCLS, analysisParam, "");
		}
	}

	private void requestTechnicCount(){
		if ("jczq".equals(lotNo)) {// 竞彩足球
			currenrScoreService.requestTechnicCount(technicCountRequestTag, AnalysisParams.LOTTERY_JCZQ, analysisParam, lotNo);
		} else if ("4001".equals(lotNo)) {
			currenrScoreService.requestTechnicCount(technicCountRequestTag, AnalysisParams.LOTTERY_4001, analysisParam, lotNo);
		} else if ("bjdc".equals(lotNo)) {
			currenrScoreService.requestTechnicCount(technicCountRequestTag, AnalysisParams.LOTTERY_BJDC, analysisParam, "");
		} else if ("zcls".equals(lotNo)){
			currenrScoreService.requestTechnicCount(technicCountRequestTag, AnalysisParams.LOTTERY_ZCLS, analysisParam, "");
		}
	}

	private void requestLineup(){
		if ("jczq".equals(lotNo)) {// 竞彩足球
			currenrScoreService.requestLineup(lineupRequestTag, AnalysisParams.LOTTERY_JCZQ, analysisParam, lotNo);
		} else if ("4001".equals(lotNo)) {
			currenrScoreService.requestLineup(lineupRequestTag, AnalysisParams.LOTTERY_4001, analysisParam, lotNo);
		} else if ("bjdc".equals(lotNo)) {
			currenrScoreService.requestLineup(lineupRequestTag, AnalysisParams.LOTTERY_BJDC, analysisParam, "");
		} else if ("zcls".equals(lotNo)){
			currenrScoreService.requestLineup(lineupRequestTag, AnalysisParams.LOTTERY_ZCLS, analysisParam, "");
		}
	}

	/**
	 * 设置大标题，和玩法选择栏
	 */
	private void setupTopBar() {
		backFinishBtn.setOnClickListener(this);
		// This detail screen shows only the back button and the centre title.
		containerAllKind.setVisibility(View.GONE);
		topSelectBtn.setVisibility(View.GONE);
		topCenterLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置每个页面
	 */
	private void setupPages() {
		// The call order sets the page order in pageViews, which the titles and page indexes rely
		// on.
		setupBroadcastPage();
		setupSkillPage();
		setupLineupPage();
		setupTabPage();

		if (!"zcls".equals(lotNo)) {//足彩不显示内参
			setupWebPage();
		}

		setupSlidingView();

	}

	/**
	 * Builds the standings page with three inner tabs (all, home, guest), each backed by its own
	 * ListView, and adds it as page 3.
	 */
	private void setupTabPage() {
		View view = inflater.inflate(R.layout.buy_jczq_live_brocast_layout, null);
		tabHost = (TabHost) view.findViewById(R.id.zQTabHost);
		noBetDataLayout = (CommonDefaultPageLayout) view.findViewById(R.id.noBetDataLayout);
		noBetDataLayout.setNoBetDataLayoutShow(R.drawable.currency_defult, context.getResources().getString(R.string.no_data_show_match));

		// 布局
		allScoreLayout = (LinearLayout) view.findViewById(R.id.titleLayout1);
		homeScoreLayout = (LinearLayout) view.findViewById(R.id.titleLayout2);
		guestScoreLayout = (LinearLayout) view.findViewById(R.id.titleLayout3);

		// TabHost.setup must run before any addTab when the TabHost is not inside a TabActivity.
		tabHost.setup();
		allScoreListView = (ListView) tabHost.findViewById(R.id.listview1);
		homeScoreListView = (ListView) tabHost.findViewById(R.id.listview2);
		guestScoreListView = (ListView) tabHost.findViewById(R.id.listview3);

		String[] tabNames = { "总积分", "主场积分", "客场积分", };
		for (int i = 0; i < tabNames.length; i++) {
			addTab(i, tabNames[i], listViewIds[i]);
		}

		pageViews.add(view);

	}

	/**
	 * The intent parameter is the id of the tab's content view, not an Intent. Index 0 gets the
	 * left rounded background, 1 the middle one and any higher index the right one.
	 */
	private void addTab(int i, String indicator, int intent) {
		TextView textView = (TextView) inflater.inflate(R.layout.jc_analysisy_textview, null);// 第一个参数为布局文件
		textView.setText(indicator);
		if (i == 0) {
			textView.setBackgroundResource(R.drawable.odds_top_tab_leftbg_selector);
		} else if (i == 1) {
			textView.setBackgroundResource(R.drawable.odds_top_tab_midbg_selector);
		} else {
			textView.setBackgroundResource(R.drawable.odds_top_tab_rightbg_selector);
		}

		// The tag "tab" + i is what the change listener below matches against.
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + i).setIndicator(textView).setContent(intent);

		tabHost.addTab(spec);
		// Each addTab call replaces the listener; every copy is the same, so the one from the last
		// call is the one in effect.
		tabHost.setOnTabChangedListener(new android.widget.TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

				// Each tab loads its board the first time it is selected. "zcls" uses the league
				// scoreboard request with kind and groupName; other types use the generic
				// scoreboard request with lotNoKey. The board codes "1", "2" and "3" and the tags
				// "allScore", "homeScore" and "guestScore" are what errorCode_SUCCESS and
				// errorCode_ERROR test.
				if (tabId.equals("tab0")) {
					if (pageLoaded[0]) {
						pageLoaded[0] = false;
						tabLoadingDialog = DialogUtils.showProgressDialog(FootBallDirectBroadCast.this);
						if ("zcls".equals(lotNo)){
							analysisDataService.requestLeagueScoreBoard(analysisParam, "allScore", "", "", "scoreboard", "1", kind, groupName, AnalysisParams.LOTTERY_ZCLS);
						} else {
							analysisDataService.requestScoreBoard(AnalysisParams.SCORE_BOARD_COMMAND, AnalysisParams.SCORE_BOARD_REQUEST_TYPE, lotNoKey,
									analysisParam, "1", "allScore");
						}

					}
				} else if (tabId.equals("tab1")) {

					if (pageLoaded[1]) {
						pageLoaded[1] = false;
						tabLoadingDialog = DialogUtils.showProgressDialog(FootBallDirectBroadCast.this);
						if ("zcls".equals(lotNo)){
							analysisDataService.requestLeagueScoreBoard(analysisParam, "homeScore", "", "", "scoreboard", "2", kind, groupName, AnalysisParams.LOTTERY_ZCLS);
						} else {
							analysisDataService.requestScoreBoard(AnalysisParams.SCORE_BOARD_COMMAND, AnalysisParams.SCORE_BOARD_REQUEST_TYPE, lotNoKey,
									analysisParam, "2", "homeScore");
						}

					}
				} else if (tabId.equals("tab2")) {
					if (pageLoaded[2]) {
						pageLoaded[2] = false;
						tabLoadingDialog = DialogUtils.showProgressDialog(FootBallDirectBroadCast.this);
						if ("zcls".equals(lotNo)){
							analysisDataService.requestLeagueScoreBoard(analysisParam, "guestScore", "", "", "scoreboard", "3", kind, groupName, AnalysisParams.LOTTERY_ZCLS);
						} else {
							analysisDataService.requestScoreBoard(AnalysisParams.SCORE_BOARD_COMMAND, AnalysisParams.SCORE_BOARD_REQUEST_TYPE, lotNoKey,
									analysisParam, "3", "guestScore");
						}
					}
				}
			}
		});

	}

	/**
	 * Adds the live-events page as page 0. Its data layout starts hidden until the first score
	 * result picks a state in updateStatusView.
	 */
	private void setupBroadcastPage() {
		View view = inflater.inflate(R.layout.foot_ball_broadcast_layout, null);
		broadCastListView = (QmcListView) view.findViewById(R.id.broadCastListView);
		broadCastDataLayout = (LinearLayout) view.findViewById(R.id.broadCastDataLayout);
		gameStartLayout = (LinearLayout) view.findViewById(R.id.gameStartLayout);
		gameOverLayout = (LinearLayout) view.findViewById(R.id.gameOverLayout);
		gameOverLine = (ImageView) view.findViewById(R.id.gameOverLine);
		teamScoreText = (TextView) view.findViewById(R.id.teamScoreText);
		broadCastNoDataLayout = (CommonDefaultPageLayout) view.findViewById(R.id.noListDataLayout);
		broadCastNoDataLayout.setNoBetDataLayoutShow(R.drawable.currency_defult, context.getResources().getString(R.string.no_data_show_match));

		pageViews.add(view);
		broadCastDataLayout.setVisibility(View.GONE);

	}

	/**
	 * Adds the statistics page as page 1. Each stat row has a home TextView and a guest TextView,
	 * filled by showTechnicCount.
	 */
	private void setupSkillPage() {
		View view = inflater.inflate(R.layout.foot_ball_skill_layout, null);
		skillNoDataLayout = (CommonDefaultPageLayout) view.findViewById(R.id.noListDataLayout);
		skillNoDataLayout.setNoBetDataLayoutShow(R.drawable.currency_defult, context.getResources().getString(R.string.no_data_show_match));
		skillLayout = (LinearLayout) view.findViewById(R.id.skillLayout);
		homePossession = (TextView) view.findViewById(R.id.homeKongQiu);
		homeShots = (TextView) view.findViewById(R.id.homeSheMen);
		homeShotsOnTarget = (TextView) view.findViewById(R.id.homeSheZheng);
		homeOffside = (TextView) view.findViewById(R.id.homeYueWei);
		homeCorner = (TextView) view.findViewById(R.id.homeJiaoQiu);
		homeFoul = (TextView) view.findViewById(R.id.homeFanGui);
		homeYellowCard = (TextView) view.findViewById(R.id.homeHuangPai);
		homeRedCard = (TextView) view.findViewById(R.id.homeHongPai);

		guestPossession = (TextView) view.findViewById(R.id.guestKongQiu);
		guestShots = (TextView) view.findViewById(R.id.guestSheMen);
		guestShotsOnTarget = (TextView) view.findViewById(R.id.guestSheZheng);
		guestOffside = (TextView) view.findViewById(R.id.guestYueWei);
		guestCorner = (TextView) view.findViewById(R.id.guestJiaoQiu);
		guestFoul = (TextView) view.findViewById(R.id.guestFanGui);
		guestYellowCard = (TextView) view.findViewById(R.id.guestHuangPai);
		guestRedCard = (TextView) view.findViewById(R.id.guestHongPai);
		pageViews.add(view);
	}

	/**
	 * Adds the lineup page as page 2. Its adapter is set only when the lineup result arrives.
	 */
	private void setupLineupPage() {
		View view = inflater.inflate(R.layout.foot_ball_lineup_layout, null);
		lineupGroupList = (ExpandableListView) view.findViewById(R.id.footBallLineupGroupList);
		pageViews.add(view);
	}

	/**
	 * Adds the web analysis page as page 4. The URL is loaded only when the page is selected.
	 */
	private void setupWebPage() {
		View view = inflater.inflate(R.layout.analysis_mf_date, null);
		mfWebView = (WebView) view.findViewById(R.id.web_zqmf_show);
		webProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		pageViews.add(view);
	}

	/**
	 * 初始化滑动栏
	 */
	private void setupSlidingView() {

        // "zcls" has no web page, so its last title is dropped to keep the titles matched with the
        // four views.
        if ("zcls".equals(lotNo)){
            tabTitles = new String[]{"直播", "统计", "阵容", "积分"};
        }

		slidingView.initViews(tabTitles, pageViews, buyMainLayout, 17,
				this.getResources().getColor(R.color.slidingView_title_color));
		setSlidingListener();
		slidingView.setTitleHeight(40.0f);
		// The cursor width is the screen width divided by the number of titles, for example 1080 /
		// 5 = 216 px, or 1080 / 4 = 270 px for "zcls".
		slidingView.setCursor(publicMethod.getScreenWidth() / tabTitles.length, 0, R.drawable.comm_corsor);
		slidingView.setTitleBackground(R.drawable.slidingview_title_bg);
		slidingView.setCurrentPage(pageIndex);// 设置默认选中页面的ID

	}

	/**
	 * 添加页面切换监听事件
	 */
	private void setSlidingListener() {
		slidingView.setPageChangeListener(new com.briderel.component.SlidingView.SlidingPageListener() {

			@Override
			public void SlidingViewPageChange(int checkedId) {
				// pageIndex records the page the user last chose.
				pageIndex = checkedId;
				slidingView.selectTitle(checkedId);

				switch (checkedId) {
				// Page 3 (standings) shows the "allScore" tab by default, so it loads that board
				// here. It shares pageLoaded[0] with tab0, so whichever path runs first is the
				// only one that sends the request.
				case 3:
					if (pageLoaded[0]) {
						pageLoaded[0] = false;
						tabLoadingDialog = DialogUtils.showProgressDialog(FootBallDirectBroadCast.this);
						if ("zcls".equals(lotNo)){
							analysisDataService.requestLeagueScoreBoard(analysisParam, "allScore", "", "", "scoreboard", "1", kind, groupName, AnalysisParams.LOTTERY_ZCLS);
						} else {
							analysisDataService.requestScoreBoard(AnalysisParams.SCORE_BOARD_COMMAND, AnalysisParams.SCORE_BOARD_REQUEST_TYPE, lotNoKey,
									analysisParam, "1", "allScore");
						}
					}
					break;
				// Page 4 sets up and loads the web page again each time it is selected, and
				// records a click event for it.
				case 4:
					loadAnalysisWeb();
					ClickStatUtils.onEvent(FootBallDirectBroadCast.this, "jczbf_neican");
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 加载盘面WEB页面
	 */
	protected void loadAnalysisWeb() {
		// Script and the bridge are enabled before loading, so that the page can call
		// webCallBack.setData.
		mfWebView.getSettings().setJavaScriptEnabled(true);
		mfWebView.addJavascriptInterface(new WebCallBack(), "webCallBack");

		String webMFUrl;
        // The base URL follows lotNo: "bjdc" uses the BJDC one, "4001" and "4002" the ZC one, and
        // anything else the JCZQ one. analysisParamValue is added to the end.
        if ("bjdc".equals(lotNo)){
            webMFUrl = AppConstants.BJDC_NEICAN_URL + analysisParamValue ;
        } else if ("4001".equals(lotNo) || "4002".equals(lotNo)) {
            webMFUrl = AppConstants.ZC_NEICAN_URL + analysisParamValue;
        } else {
            webMFUrl = AppConstants.JCZQ_NEICAN_URL + analysisParamValue;
        }
		mfWebView.loadUrl(webMFUrl);

		mfWebView.getSettings().setDomStorageEnabled(true);
		webProgressBar.setMax(100);
		mfWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				webProgressBar.setProgress(newProgress);
				// The bar hides once progress reaches its maximum of 100.
				if (webProgressBar.getProgress() == webProgressBar.getMax()) {
					webProgressBar.setVisibility(View.GONE);
				}
			}

		});

		final String url = webMFUrl;
		mfWebView.setWebViewClient(new WebViewClient() {
			// Kept per client instance, and loadAnalysisWeb makes a new client on each call, so
			// every time page 4 is opened the page gets one retry.
			private boolean reloaded = false;

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from opening any link whose URL contains
				// "fenxi"; other URLs load normally.
				if (url != null && url.contains("fenxi")) {
					return true;
				}
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				try {
					// 加载失败时重新加载页面
					Log.e(this.getClass().getName(), "my url = " + url);
					// Reloads the URL built above, not failingUrl, and does so at most once per
					// client, so a page that keeps failing does not loop.
					if (!reloaded) {
						reloaded = true;
						view.loadUrl(url);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		LogUtil.log("url",webMFUrl);
	}

	/** 显示竞彩足球阵容 **/
	private void showLineup(ReturnBean returnBean) {
		// The result JSON is parsed into a LineupBean, and the team names from the intent label
		// the two sides.
		LineupBean lineUpBean = JsonUtils.parseObject(returnBean.getResult(), LineupBean.class);
		LineupAdapter lineupAdapter = new LineupAdapter(mContext, lineUpBean, currentScoreData.getHomeTeam(),
				currentScoreData.getGuestTeam());
		lineupGroupList.setAdapter(lineupAdapter);
		// Every group is expanded so all players are shown without tapping.
		int count = lineupGroupList.getCount();
		for (int i = 0; i < count; i++) {
			lineupGroupList.expandGroup(i);
		}
	}

	/** 比分直播内容显示 **/
	private void showScore(ReturnBean returnBean) {
		// goalEvents is a JSON array string inside the result. The list adapter is replaced only
		// when at least one event parses, so an empty poll leaves the previous list in place.
		ZqCurrentscoreBean zqCurrentscoreBean = JsonUtils.parseObject(returnBean.getResult(), ZqCurrentscoreBean.class);
		List<DetailResultsBean> detailResultsList = JsonUtils.parseArray(zqCurrentscoreBean.getGoalEvents(),
				DetailResultsBean.class);
		if (detailResultsList != null && detailResultsList.size() != 0) {
			DetailResultsAdapter detailResultsAdapter = new DetailResultsAdapter(mContext, detailResultsList);
			broadCastListView.setAdapter(detailResultsAdapter);
		}

		updateStatusView(zqCurrentscoreBean);

		loadLogos(zqCurrentscoreBean);
		// For live states, half time shows "中场" and any other live state shows the minute, for
		// example progressedTime "67" gives "67'". States that are not live show the server's
		// state memo.
		if (isLiveState(zqCurrentscoreBean.getState())) {
			if (AppConstants.STATE_HALF_TIME.equals(zqCurrentscoreBean.getState())) {
				gameTime.setText("中场");
			} else {
				gameTime.setText(zqCurrentscoreBean.getProgressedTime() + "'");
			}
		} else {
			gameTime.setText(zqCurrentscoreBean.getStateMemo());
		}
	}

	/** 比赛是否正在进行中 **/
	private boolean isLiveState(String state) {

		try {
			return AppConstants.STATE_FIRST_HALF.equals(state) || AppConstants.STATE_SECOND_HALF.equals(state)
					|| AppConstants.STATE_HALF_TIME.equals(state) || AppConstants.STATE_EXTRA_TIME_FIRST.equals(state)
					|| AppConstants.STATE_EXTRA_TIME_SECOND.equals(state) || AppConstants.STATE_PENALTIES.equals(state);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 更新开赛，结束状态显示VIEW **/
	private void updateStatusView(ZqCurrentscoreBean currentscoreBean) {

		// Full time or ended shows the final score board; not started shows the empty page; any
		// other state shows the live list.
		if (AppConstants.STATE_FULL_TIME.equals(currentscoreBean.getState()) || AppConstants.STATE_ENDED.equals(currentscoreBean.getState())) {
			showScoreBoard(currentscoreBean);
		} else if (AppConstants.STATE_NOT_STARTED.equals(currentscoreBean.getState())) {
			showNoData();
		} else {
			showBroadcastList();
		}

	}

	/** 显示赛事结束比分总比分VIEW **/
	private void showScoreBoard(ZqCurrentscoreBean currentscoreBean) {
		// Final score as "home:guest", for example "2:1".
		teamScoreText.setText(currentscoreBean.getHomeScore() + ":" + currentscoreBean.getGuestScore());
		broadCastDataLayout.setVisibility(View.VISIBLE);
		broadCastNoDataLayout.setVisibility(View.GONE);
		gameOverLayout.setVisibility(View.VISIBLE);
		gameOverLine.setVisibility(View.VISIBLE);

	}

	/** 显示赛事直播内容列表 **/
	private void showBroadcastList() {
		broadCastDataLayout.setVisibility(View.VISIBLE);
		broadCastNoDataLayout.setVisibility(View.GONE);
	}

	/** 显示无数据页面 **/
	private void showNoData() {
		broadCastNoDataLayout.setVisibility(View.VISIBLE);
		broadCastDataLayout.setVisibility(View.GONE);
	}

	/** 加载球队图标 **/
	private void loadLogos(ZqCurrentscoreBean dataBean) {
		String homeIconUrl = dataBean.getHomeLogo();
		String guestIconUrl = dataBean.getGuestLogo();

		// An empty logo URL shows the text placeholder in place of the image, and the same is done
		// for each side separately.
		if (!TextUtils.isEmpty(homeIconUrl)) {
			Picasso.with(FootBallDirectBroadCast.this).load(homeIconUrl).into(homeTeamIcon);
			noHomeTeamIcon.setVisibility(View.GONE);
			homeTeamIcon.setVisibility(View.VISIBLE);
		}else{
			noHomeTeamIcon.setVisibility(View.VISIBLE);
			homeTeamIcon.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(guestIconUrl)) {
			Picasso.with(FootBallDirectBroadCast.this).load(guestIconUrl).into(guestTeamIcon);
			guestTeamIcon.setVisibility(View.VISIBLE);
			noGuestTeamIcon.setVisibility(View.GONE);
		}else{
			noGuestTeamIcon.setVisibility(View.VISIBLE);
			guestTeamIcon.setVisibility(View.GONE);
		}

		// An empty score shows "-", so home "2" and guest "" give "2:-".
		String homeScore = TextUtils.isEmpty(dataBean.getHomeScore()) ? "-" : dataBean.getHomeScore();
		String guestScore = TextUtils.isEmpty(dataBean.getGuestScore()) ? "-" : dataBean.getGuestScore() ;
		gameScore.setText(homeScore + ":" + guestScore);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backFinishBtn:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void showTechnicCount(TechnicCountBean technicCountBean) {
		// The statistics block is shown when at least one of the eight stats is non-empty. A null
		// bean or all-empty fields show the empty page. Each stat string holds "home,guest" and is
		// split by splitStat.
		if (technicCountBean != null && (!TextUtils.isEmpty(technicCountBean.getTrapTime())
				|| !TextUtils.isEmpty(technicCountBean.getShootCount())
				|| !TextUtils.isEmpty(technicCountBean.getHitCount())
				|| !TextUtils.isEmpty(technicCountBean.getOffsideCount())
				|| !TextUtils.isEmpty(technicCountBean.getCornerkickCount())
				|| !TextUtils.isEmpty(technicCountBean.getFoulCount())
				|| !TextUtils.isEmpty(technicCountBean.getYellowcardCount())
				|| !TextUtils.isEmpty(technicCountBean.getRedcardCount()))){
			skillLayout.setVisibility(View.VISIBLE);
			skillNoDataLayout.setVisibility(View.GONE);
			homePossession.setText(splitStat(technicCountBean.getTrapTime(), true));
			homeShots.setText(splitStat(technicCountBean.getShootCount(), true));
			homeShotsOnTarget.setText(splitStat(technicCountBean.getHitCount(), true));
			homeOffside.setText(splitStat(technicCountBean.getOffsideCount(), true));
			homeCorner.setText(splitStat(technicCountBean.getCornerkickCount(), true));
			homeFoul.setText(splitStat(technicCountBean.getFoulCount(), true));
			homeYellowCard.setText(splitStat(technicCountBean.getYellowcardCount(), true));
			homeRedCard.setText(splitStat(technicCountBean.getRedcardCount(), true));

			guestPossession.setText(splitStat(technicCountBean.getTrapTime(), false));
			guestShots.setText(splitStat(technicCountBean.getShootCount(), false));
			guestShotsOnTarget.setText(splitStat(technicCountBean.getHitCount(), false));
			guestOffside.setText(splitStat(technicCountBean.getOffsideCount(), false));
			guestCorner.setText(splitStat(technicCountBean.getCornerkickCount(), false));
			guestFoul.setText(splitStat(technicCountBean.getFoulCount(), false));
			guestYellowCard.setText(splitStat(technicCountBean.getYellowcardCount(), false));
			guestRedCard.setText(splitStat(technicCountBean.getRedcardCount(), false));
		}else{
			skillNoDataLayout.setVisibility(View.VISIBLE);
			skillLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the home (first) or guest (second) part of a comma-separated stat. "55,45" gives
	 * "55" and "45". A value with no comma, such as "3", gives "" for both sides. "3," gives "3"
	 * and "", because split drops trailing empty parts. "," splits to an empty array and gives "".
	 */
	private String splitStat(String value, boolean isHome) {
		String result = "";
		if (TextUtils.isEmpty(value)) {
			result = "";
		} else if (value.contains(",")) {
			String[] array = value.split(",");
			if (array == null || array.length == 0) {
				result = "";
			} else {
				result = isHome ? array[0] : (array.length > 1 ? array[1] : "");
			}

		} else {
			result = "";
		}

		return result;
	}

	@Override
	public void onUpdateDownCountTime(long countDownTime, String tag) {

		// Only ticks for the score countdown tag are acted on. The message moves the refresh onto
		// the handler, which also restarts the countdown.
		if (!TextUtils.isEmpty(tag) && tag.equals(requestTag)) {
			handler.obtainMessage().sendToTarget();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// mfWebView is null for "zcls", so it is checked first. Stopping the countdown and
			// cancelling requests keeps late ticks and results away from the destroyed activity.
			if (mfWebView != null) {
				mfWebView.stopLoading();
				mfWebView.destroy();
			}
			countDownService.stopCountDown(requestTag);
			countDownService.removeListener(this);

			currenrScoreService.cancelRequests();
			currenrScoreService.removeListener(this);
			qmcActivityManager.removeActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void errorCode_SUCCESS(BaseBean returnBean, String flag) {
		try {
            DialogUtils.dismissDialog(loadingDialog);
            if (requestTag.equals(flag)) {
                showScore((ReturnBean) returnBean);
            } else if (technicCountRequestTag.equals(flag)) {
                showTechnicCount(JsonUtils
                        .parseObject(((ReturnBean) returnBean).getResult(), TechnicCountBean.class));
            } else if (lineupRequestTag.equals(flag)) {
                showLineup((ReturnBean) returnBean);
            } else if (flag.equals("allScore")) {
                noBetDataLayout.setVisibility(View.GONE);
                allScoreLayout.setVisibility(View.VISIBLE);
                JcOuYaBean xiaoQiuOuYaBean1 = (JcOuYaBean) returnBean;
                ScoreListAdapter scoreListAdapter1 = new ScoreListAdapter(this, xiaoQiuOuYaBean1.getResult(),
                        currentScoreData.getHomeTeamId(), currentScoreData.getGuestTeamId());
                allScoreListView.setAdapter(scoreListAdapter1);
            } else if (flag.equals("homeScore")) {
                noBetDataLayout.setVisibility(View.GONE);
                homeScoreLayout.setVisibility(View.VISIBLE);
                JcOuYaBean xiaoQiuOuYaBean2 = (JcOuYaBean) returnBean;
                ScoreListAdapter scoreListAdapter2 = new ScoreListAdapter(this, xiaoQiuOuYaBean2.getResult(),
                        currentScoreData.getHomeTeamId(), currentScoreData.getGuestTeamId());
                homeScoreListView.setAdapter(scoreListAdapter2);
            } else if (flag.equals("guestScore")) {
                noBetDataLayout.setVisibility(View.GONE);
                guestScoreLayout.setVisibility(View.VISIBLE);
                JcOuYaBean xiaoQiuOuYaBean3 = (JcOuYaBean) returnBean;
                ScoreListAdapter scoreListAdapter3 = new ScoreListAdapter(this, xiaoQiuOuYaBean3.getResult(),
                        currentScoreData.getHomeTeamId(), currentScoreData.getGuestTeamId());
                guestScoreListView.setAdapter(scoreListAdapter3);
            }
            // The tab dialog is dismissed after every successful result; a null dialog is passed
            // through the same way as loadingDialog above.
            DialogUtils.dismissDialog(tabLoadingDialog);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
	}

	@Override
	public void errorCode_SUCCESS(List<BaseBean> result, String flag) {
	}

	@Override
	public void errorCode_ERROR(String errorCode, String errorMessages, String originalData, String requestCode) {
		LogUtil.log("TAG", "requestCode = " + requestCode);
		if ("allScore".equals(requestCode) || "homeScore".equals(requestCode) || "guestScore".equals(requestCode)) {
			allScoreLayout.setVisibility(View.GONE);
			homeScoreLayout.setVisibility(View.GONE);
			guestScoreLayout.setVisibility(View.GONE);
			noBetDataLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public Context getContext() {
		// Context that the services and callbacks use for this screen.
		return FootBallDirectBroadCast.this;
	}

	/**
	 * Required by ListResultListener; standings lists arrive through onDataSuccess instead, so
	 * this does nothing.
	 */
	@Override
	public void onScoreListResult(ReturnBean returnBean, String flag) {

	}

	@Override
	public void onCurrentScoreResult(ReturnBean returnBean, String flag) {
		// Only live-score results with requestTag are passed on; errorCode_SUCCESS then branches
		// on the same tag.
		if (!TextUtils.isEmpty(flag) && requestTag.equals(flag)) {
			resultHandler.dispatchResult(returnBean, flag, "single");
		}
	}

	@Override
	public void errorCallBack(String errorCode, String errorMsg, String originalData, String flag) {
		// Closes the initial dialog, then gives qmcErrorHandler the tab dialog, this activity as
		// its ErrorCallback and its context before it handles the error.
		DialogUtils.dismissDialog(loadingDialog);
		qmcErrorHandler.setProgressDialog(tabLoadingDialog);
		qmcErrorHandler.setErrorCallback((ErrorCallback) this);
		qmcErrorHandler.setContext((Context) this);
		qmcErrorHandler.handleError(errorCode, errorMsg, originalData, flag);
	}

	@Override
	public void onTechnicCountResult(ReturnBean returnBean, String flag) {
		// Only statistics results with their own tag are passed on, with the same "single" mode as
		// the score result.
		if (!TextUtils.isEmpty(flag) && technicCountRequestTag.equals(flag)){
			resultHandler.dispatchResult(returnBean, flag,"single");
		}
	}

	@Override
	public void onLineupResult(ReturnBean returnBean, String flag) {
		// Only lineup results with their own tag are passed on.
		if (!TextUtils.isEmpty(flag) && lineupRequestTag.equals(flag)){
			resultHandler.dispatchResult(returnBean, flag,"single");
		}
	}

	@Override
	public void onMatchEventResult(ReturnBean returnBean, String flag) {

	}

	@Override
	public void onOddsResult(ReturnBean returnBean, String flag) {

	}

	@Override
	public void onDataSuccess(BaseBean baseBean, String flag) {
		// Passed on without filtering by flag; errorCode_SUCCESS then ignores any flag it does not
		// know.
		resultHandler.dispatchResult(baseBean, flag,"single");
	}

	@Override
	public void onAnalysisDataLoaded(BaseBean baseBean, JCAnalysisBean jcAnalysis, LinearLayout layout, String path) {

	}

	@Override
	public void onIndexedDataLoaded(BaseBean baseBean, String flag, int position) {

	}

	@Override
	public void onHistoryResult(ReturnBean returnBean, String flag) {

	}

	@Override
	public void onRankingResult(ReturnBean returnBean, String flag) {

	}

	@Override
	public void onPlayerResult(ReturnBean returnBean, String flag) {

	}

	@Override
	public void onAnalysisListResult(BaseBean baseBean, String flag) {

	}
}
