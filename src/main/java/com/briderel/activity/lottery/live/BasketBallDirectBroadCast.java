/*
 * Live page for one basketball match: the JCCurrentScoreDataBean from the intent supplies the
 * event id, team names and league, and three swipe pages show quarter scores, technical statistics
 * and lineups. refreshLiveData fires three CurrentScoreService requests, each under its own tag.
 * The service's listener callbacks check the tag and pass the ReturnBean to ResultDispatcher, and
 * errorCode_SUCCESS routes it by the same tag to a parser that fills the views. For a match not
 * yet finished, a CountdownService countdown under the score tag makes onUpdateDownCountTime post
 * to BasketBallHandler, and onDestroy stops it and detaches from both services.
 */
package com.briderel.activity.lottery.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.SlidingView;
import com.briderel.constants.AppConstants;
import com.briderel.controller.service.CountdownService;
import com.briderel.controller.service.CurrentScoreService;
import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.score.BasketBallScoreDetailBean;
import com.briderel.model.score.BasketBallSkillBean;
import com.briderel.model.score.JCCurrentScoreDataBean;
import com.briderel.model.score.LineupBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.NetworkUtil;
import com.briderel.util.PublicMethod;
import com.squareup.picasso.Picasso;

import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import adapter.LineupAdapter;
import adapter.SkillAdapter;
import callback.AnalysisListCallback;
import listener.CountDownListener;
import listener.ListResultListener;
import params.AnalysisParams;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class BasketBallDirectBroadCast extends QmcBaseActivity implements View.OnClickListener, ErrorCallback, CountDownListener, ListResultListener,
		AnalysisListCallback {

	/**
	 * Created by refreshLiveData and shared by its three requests; the first successful response
	 * of any kind dismisses it, and errorCallBack hands it to the error handler.
	 */
	protected ProgressDialog progressDialog;

	@InjectView(R.id.backFinishBtn)
	private Button backFinishButton;
	@InjectView(R.id.container_all_kind)
	private RelativeLayout allKindContainer;
	@InjectView(R.id.topSelectBtn)
	private TextView topSelectView;
	@InjectView(R.id.topCenterLayout)
	private RelativeLayout topCenterLayout;
	@InjectView(R.id.topCenterTitle)
	private TextView topCenterTitle;
	@InjectView(R.id.buyMainLayout)
	public LinearLayout mainLayout;
	@InjectView(R.id.homeTeamIcon)
	private ImageView homeTeamLogo;
	@InjectView(R.id.guestTeamIcon)
	private ImageView guestTeamLogo;

	@InjectView(R.id.noHomeTeamIcon)
	protected TextView homeIconPlaceholder;
	@InjectView(R.id.noGuestTeamIcon)
	protected TextView guestIconPlaceholder;

	/**
	 * The views bound to the layout's home name and ranking slots show the guest team, and the
	 * views bound to the guest slots show the home team.
	 */
	@InjectView(R.id.homeTeamName)
	private TextView guestTeamNameView;
	@InjectView(R.id.guestTeamName)
	private TextView homeTeamNameView;
	@InjectView(R.id.gameScore)
	private TextView scoreView;
	@InjectView(R.id.gameTime)
	private TextView timeView;
	@InjectView(R.id.homeTeamRanking)
	private TextView guestRankingView;
	@InjectView(R.id.guestTeamRanking)
	private TextView homeRankingView;

	/**
	 * Cells of the live score table, filled by initLiveView: quarters one to four, the overtime
	 * score and the total for each team.
	 */
	private TextView guestNameLive, guestQ1Live, guestQ2Live, guestQ3Live, guestQ4Live, guestOtLive, guestTotalLive;
	private TextView homeNameLive, homeQ1Live, homeQ2Live, homeQ3Live, homeQ4Live, homeOtLive, homeTotalLive;
	private ExpandableListView skillListView;
	private ExpandableListView lineupListView;

	@Inject
	private CurrentScoreService currenrScoreService;
	@Inject
	Context mContext;
	@Inject
	private QmcActivityManager qmcActivityManager;
	@Inject
	private PublicMethod publicMethod;
	@Inject
	protected ErrorHandler qmcErrorHandler;

	/**
	 * Built at field initialisation with this activity; initSlideUnit later gives it the titles
	 * and the pages.
	 */
	SlidingView slidingView = new SlidingView(this);// 滑动
	/**
	 * Tab order must match the order in which initPager adds pages to pageViews; the title count
	 * also sets the cursor width.
	 */
	private String[] tabTitles = { "比赛直播", "技术统计", "阵容预测" };
	private List<View> pageViews = new ArrayList<View>();
	private LayoutInflater inflater = null;

	CountdownService liveDataService = new CountdownService();
	/**
	 * Given this activity as its ErrorCallback; results from the three listener callbacks pass
	 * through it.
	 */
	protected ResultDispatcher resultHandler = new ResultDispatcher((ErrorCallback) this);

	private String eventId;

	private JCCurrentScoreDataBean currentScoreData;
	private String footballRequestTag = "FootBallDirectBroadCast";
	/**
	 * Sent empty with every request.
	 */
	private String extraParam = "";
	String basketBallRequestTag = "BasketBallDirectBroadCast";
	private String technicRequestTag = "BasketBallTechnicCountRequest";
	private String lineupRequestTag = "BasketBallLinueupRequest";

	String[] tabKeys = { "Future_Lrnow", "Ta_Ljstj", "The_Lguess" };

	private Handler refreshHandler = new BasketBallHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foot_ball_direct_broadcast_main_layout);
		// The guest team stands on the left here, so the logo placeholders swap the layout's words.
		homeIconPlaceholder.setText("客");
		guestIconPlaceholder.setText("主");
		try {
			// Must be set before initPager, because all three page builders inflate with it.
			inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Order matters: initData sets eventId before initLive sends the first requests, and
			// initPager creates the list views that the responses are later written into.
			initData();
			initViews();
			initPager();
			initLive();
			qmcActivityManager.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLive() {
		// Listeners are attached before refreshLiveData, so the first responses have somewhere to
		// land.
		liveDataService.addCountDownListener(this);
		currenrScoreService.addListResultListener((ListResultListener) this);
		currenrScoreService.addErrorCallback((ErrorCallback) this);
		liveDataService.setAutoRefresh(false);
		refreshLiveData();
	}

	private void initData() {
		// Without this extra the bean is null, and initDataFromScore throws into onCreate's catch.
		currentScoreData = getIntent().getParcelableExtra("JCCurrentScoreDataBean");
		initDataFromScore(currentScoreData);
	}

	/**
	 * 解析数据
	 * 
	 * @param scoreBean
	 */
	private void initDataFromScore(JCCurrentScoreDataBean scoreBean) {
		eventId = scoreBean.getEvent();
		this.guestTeamNameView.setText(scoreBean.getGuestTeam());
		this.homeTeamNameView.setText(scoreBean.getHomeTeam());
		topCenterTitle.setText(scoreBean.getLeagueName());
		// Only a match not in STATE_FINISHED starts the countdown, and it does so under
		// basketBallRequestTag, the tag that onUpdateDownCountTime and onDestroy check.
		if (!AppConstants.STATE_FINISHED.equals(scoreBean.getState())) {
			liveDataService.startCountDown(60L, basketBallRequestTag);
		}
	}

	final void refreshLiveData() {
		// With no network the user sees a message, and nothing is requested and no progress dialog
		// is shown.
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			DialogUtils.showMessage(this, "网络已断开，请检查网络设置");
			return;
		} else {
			progressDialog = DialogUtils.createProgressDialog(mContext);
		}
		// Each request carries its own tag, so the matching listener callback and
		// errorCode_SUCCESS can tell the three responses apart.
		requestCurrentScore();
		requestTechnic();
		requestLineupList();
	}

	private void requestCurrentScore() {
		currenrScoreService.requestScore(basketBallRequestTag, AnalysisParams.DEFAULT_PARAM, eventId, extraParam);
	}

	private void requestTechnic() {
		currenrScoreService.requestTechnic(technicRequestTag, AnalysisParams.DEFAULT_PARAM, eventId, extraParam);
	}

	private void requestLineupList() {
		currenrScoreService.requestLineup(lineupRequestTag, AnalysisParams.DEFAULT_PARAM, eventId, extraParam);
	}

	private void initViews() {

		backFinishButton.setOnClickListener(this);

		allKindContainer.setVisibility(View.GONE);
		topSelectView.setVisibility(View.GONE);
		topCenterLayout.setVisibility(View.VISIBLE);

	}

	private void initPager() {

		initLiveScore();
		initTechnic();
		initLineupList();

		// Runs last, because initTabs takes pageViews and needs all three pages already added.
		initSlideUnit();
	}

	private void initSlideUnit() {
		slidingView.initTabs(tabTitles, pageViews, mainLayout, 17, getResources().getColor(R.color.slidingView_title_color));
		initListener();
		slidingView.setTitleHeight(40.0F);
		// Each tab gets an equal share of the screen width: with a width of 1080 and three titles,
		// the cursor is 360 wide.
		slidingView.initCursor(publicMethod.getScreenWidth() / tabTitles.length, 0, R.drawable.comm_corsor);
		slidingView.setTitleBackground(R.drawable.slidingview_title_bg);
	}

	private void initLiveScore() {
		// Inflated without a parent and added as the first page.
		View view = inflater.inflate(R.layout.basket_ball_broadcast_layout, null);
		guestNameLive = (TextView) view.findViewById(R.id.guestTeamNameLive);
		guestQ1Live = (TextView) view.findViewById(R.id.guestFirstQuarterLive);
		guestQ2Live = (TextView) view.findViewById(R.id.guestSecondQuarterLive);
		guestQ3Live = (TextView) view.findViewById(R.id.guestThirdQuarterLive);
		guestQ4Live = (TextView) view.findViewById(R.id.guestFourQuarterLive);
		guestOtLive = (TextView) view.findViewById(R.id.guestJiaShiLive);
		guestTotalLive = (TextView) view.findViewById(R.id.guestTotalScoreLive);
		homeNameLive = (TextView) view.findViewById(R.id.homeTeamNameLive);
		homeQ1Live = (TextView) view.findViewById(R.id.homeFirstQuarterLive);
		homeQ2Live = (TextView) view.findViewById(R.id.homeSecondQuarterLive);
		homeQ3Live = (TextView) view.findViewById(R.id.homeThirdQuarterLive);
		homeQ4Live = (TextView) view.findViewById(R.id.homeFourQuarterLive);
		homeOtLive = (TextView) view.findViewById(R.id.homeJiaShiLive);
		homeTotalLive = (TextView) view.findViewById(R.id.homeTotalScoreLive);
		pageViews.add(view);
	}

	private void initTechnic() {
		View view = inflater.inflate(R.layout.basket_ball_skill_layout, null);
		skillListView = (ExpandableListView) view.findViewById(R.id.basketBallSkillGroupList);
		pageViews.add(view);
	}

	private void initLineupList() {
		View view = inflater.inflate(R.layout.basket_ball_lineup_layout, null);
		lineupListView = (ExpandableListView) view.findViewById(R.id.basketBallLineupGroupList);
		pageViews.add(view);
	}

	/**
	 * 设置滑动监听器
	 */
	private void initListener() {
		// PageChangeListener receives this activity, and tab switches go through it.
		PageChangeListener listener = new PageChangeListener(this);
		slidingView.setOnPageChangeListener(listener);
	}

	private void initScoreView(BasketBallScoreDetailBean scorlBean) {
		setupTeamLogo(scorlBean);
		setupTeamScore(scorlBean);
	}

	private void setupTeamLogo(BasketBallScoreDetailBean scorlBean) {
		String url1 = scorlBean.getGuestLogo();
		String url2 = scorlBean.getHomeLogo();

		// The guest logo goes into the layout's home logo slot; when a URL is empty, the text
		// placeholder is shown instead of the image.
		if (!TextUtils.isEmpty(url1)) {
			Picasso.with(this).load(url1).into(homeTeamLogo);
			homeIconPlaceholder.setVisibility(View.GONE);
			homeTeamLogo.setVisibility(View.VISIBLE);
		} else {
			homeIconPlaceholder.setVisibility(View.VISIBLE);
			homeTeamLogo.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(url2)) {
			Picasso.with(this).load(url2).into(guestTeamLogo);
			guestTeamLogo.setVisibility(View.VISIBLE);
			guestIconPlaceholder.setVisibility(View.GONE);
		} else {
			guestIconPlaceholder.setVisibility(View.VISIBLE);
			guestTeamLogo.setVisibility(View.GONE);
		}

		// The rankings are hidden only when both are empty; otherwise both lines are shown.
		if (TextUtils.isEmpty(scorlBean.getHomeRanking()) && TextUtils.isEmpty(scorlBean.getGuestRanking())) {
			guestRankingView.setVisibility(View.GONE);
			homeRankingView.setVisibility(View.GONE);
		} else {
			guestRankingView.setVisibility(View.VISIBLE);
			homeRankingView.setVisibility(View.VISIBLE);
			guestRankingView.setText("排名：" + scorlBean.getGuestRanking());
			homeRankingView.setText("排名：" + scorlBean.getHomeRanking());
		}
	}

	private void setupTeamScore(BasketBallScoreDetailBean scoreBean) {
		// Empty scores show as "-", with the guest score first: guest "88" and an empty home score
		// give "88:-".
		String guestScore = TextUtils.isEmpty(scoreBean.getGuestScore()) ? "-" : scoreBean.getGuestScore();
		String homeScore = TextUtils.isEmpty(scoreBean.getHomeScore()) ? "-" : scoreBean.getHomeScore();
		scoreView.setText(guestScore + ":" + homeScore);
	}

	private void initLiveView(BasketBallScoreDetailBean scorlBean) {// 现场比分
		setTextOrDash(guestNameLive, scorlBean.getGuestTeam());
		setTextOrDash(guestQ1Live, scorlBean.getGuestScore1());
		setTextOrDash(guestQ2Live, scorlBean.getGuestScore2());
		setTextOrDash(guestQ3Live, scorlBean.getGuestScore3());
		setTextOrDash(guestQ4Live, scorlBean.getGuestScore4());
		setTextOrDash(guestOtLive, scorlBean.getGuestOtScore());
		setTextOrDash(guestTotalLive, scorlBean.getGuestScore());

		setTextOrDash(homeNameLive, scorlBean.getHomeTeam());
		setTextOrDash(homeQ1Live, scorlBean.getHomeScore1());
		setTextOrDash(homeQ2Live, scorlBean.getHomeScore2());
		setTextOrDash(homeQ3Live, scorlBean.getHomeScore3());
		setTextOrDash(homeQ4Live, scorlBean.getHomeScore4());
		setTextOrDash(homeOtLive, scorlBean.getHomeOtScore());
		setTextOrDash(homeTotalLive, scorlBean.getHomeScore());
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so either one shows "--".
	 */
	private void setTextOrDash(TextView view, String content) {
		if (TextUtils.isEmpty(content)) {
			view.setText("--");
		} else {
			view.setText(content);
		}
	}

	private void processLiveResult(ReturnBean returnBean) {
		BasketBallScoreDetailBean scorlBean = JsonUtils.parseObject(returnBean.getResult(), BasketBallScoreDetailBean.class);
		initScoreView(scorlBean);
		initLiveView(scorlBean);
		// The remaining time, when present, goes on its own line with an apostrophe after it:
		// state memo "Q3" and remaining time "05" give "Q3\n05'".
		String remianTime = TextUtils.isEmpty(scorlBean.getRemainTime()) ? "" : "\n" + scorlBean.getRemainTime() + "\'";
		timeView.setText(scorlBean.getStateMemo() + remianTime);
	}

	private void processLineupListResult(ReturnBean returnBean) {
		try {
			LineupBean lineupBean = JsonUtils.parseObject(returnBean.getResult(), LineupBean.class);
			// Team names come from the intent's bean, not from the lineup response.
			LineupAdapter adapter = new LineupAdapter(mContext, lineupBean, currentScoreData.getHomeTeam(), currentScoreData.getGuestTeam());
			lineupListView.setAdapter(adapter);
			// Read before any group is expanded, so with every group collapsed the count equals
			// the number of groups and the loop opens them all.
			int total = lineupListView.getCount();
			for (int i = 0 ; i < total ; i++){
				lineupListView.expandGroup(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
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

	private void processTechnicResult(ReturnBean returnBean) {
		// Unlike the lineup parser this has no try of its own, so a parse or adapter failure falls
		// to the catch in errorCode_SUCCESS; only the first group is expanded.
		BasketBallSkillBean skillBean = JsonUtils.parseObject(returnBean.getResult(), BasketBallSkillBean.class);
		SkillAdapter adapter = new SkillAdapter(mContext, skillBean, currentScoreData.getHomeTeam(), currentScoreData.getGuestTeam());
		skillListView.setAdapter(adapter);
		skillListView.expandGroup(0);
	}

	@Override
	public void errorCode_ERROR(String currentRequestTag, String basketId, String code, String msg) {
	}

	@Override
	public void errorCode_SUCCESS(BaseBean baseBean, String currentRequestTag) {

		try {
			// Dismissed by whichever response arrives first, even while the other two requests are
			// still pending.
			DialogUtils.dismissDialog(progressDialog);
			// A tag that matches none of the three is ignored.
			if (basketBallRequestTag.equals(currentRequestTag)) {
				processLiveResult((ReturnBean) baseBean);
			} else if (technicRequestTag.equals(currentRequestTag)) {
				processTechnicResult((ReturnBean) baseBean);
			} else if (lineupRequestTag.equals(currentRequestTag)) {
				processLineupListResult((ReturnBean) baseBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void errorCode_SUCCESS(List<BaseBean> baseBeanList, String currentRequestTag) {

	}

	@Override
	public Context getContext() {
		// The activity itself serves as the context the callbacks ask for.
		return this;
	}

	@Override
	public void onUpdateDownCountTime(long countDownTime, String currentRequestTag) {

		// Ticks under any other tag are ignored; each score-tag tick sends an empty message, with
		// what 0, to refreshHandler.
		if (!TextUtils.isEmpty(currentRequestTag) && currentRequestTag.equals(basketBallRequestTag)) {
			refreshHandler.obtainMessage().sendToTarget();
		}
	}

	@Override
	public void onScoreListResult(ReturnBean returnBean, String currentRequestTag) {
	}

	@Override
	public void onScoreDetailResult(ReturnBean returnBean, String currentRequestTag) {
		// Only the score tag is dispatched, with the mode string "single".
		if (basketBallRequestTag.equals(currentRequestTag)) {
			resultHandler.dispatch(returnBean, currentRequestTag, "single");
		}
	}

	@Override
	public void errorCallBack(String currentRequestTag, String basketId, String code, String msg) {
		// The shared progress dialog goes to the error handler first, and its context is set
		// before handleError receives the tag, id, code and message.
		qmcErrorHandler.handleException(progressDialog);
		qmcErrorHandler.setContext(this);
		qmcErrorHandler.handleError(currentRequestTag, basketId, code, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown under the same tag that initDataFromScore started it with, then
		// detaches this activity from both services before unregistering.
		liveDataService.stopCountDown(basketBallRequestTag);
		liveDataService.removeCountDownListener((CountDownListener) this);
		currenrScoreService.release();
		currenrScoreService.removeErrorCallback((ErrorCallback) this);
		qmcActivityManager.unregister(this);

	}

	@Override
	public void onTechnicResult(ReturnBean returnBean, String currentRequestTag) {
		// Technical results pass through the dispatcher only under technicRequestTag.
		if (technicRequestTag.equals(currentRequestTag)) {
			resultHandler.dispatch(returnBean, currentRequestTag, "single");
		}
	}

	@Override
	public void onLineupResult(ReturnBean returnBean, String currentRequestTag) {
		// Lineup results pass through the same dispatcher only under lineupRequestTag.
		if (lineupRequestTag.equals(currentRequestTag)) {
			resultHandler.dispatch(returnBean, currentRequestTag, "single");
		}
	}

	@Override
	public void onEventListResult(ReturnBean returnBean, String currentRequestTag) {

	}

	@Override
	public void onAnalysisResult(ReturnBean returnBean, String currentRequestTag) {

	}

	@Override
	public void onOddsResult(ReturnBean returnBean, String currentRequestTag) {

	}

	@Override
	public void onIntelligenceResult(ReturnBean returnBean, String currentRequestTag) {

	}

	@Override
	public void onRecommendResult(ReturnBean returnBean, String currentRequestTag) {

	}
}
