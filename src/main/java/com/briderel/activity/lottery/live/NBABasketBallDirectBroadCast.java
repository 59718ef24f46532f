/*
 * Shows a live basketball match on three swipeable pages: text play-by-play, per-quarter scores
 * and technical statistics. The match comes in as a parcelable intent extra. onCreate builds the
 * pages, registers with CountdownService and CurrentScoreService, then requests the score detail,
 * statistics and the full live text. Service callbacks pass results to ResultDispatcher, and
 * errorCode_SUCCESS routes successful ones by request tag. Live events are kept in a local table
 * through DbHelper: the first load fetches everything, later calls fetch only changes since
 * lastTs, and needRefresh stops a new update from going out until the last one is answered.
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
import com.briderel.adapter.LiveEventAdapter;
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
import com.briderel.model.score.NBALiveBean;
import com.briderel.util.PublicMethod;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import database.DbHelper;
import callback.ErrorHandler;
import listener.CountDownListener;
import listener.ListResultListener;
import roboguice.inject.InjectView;
import adapter.SkillAdapter;

/**
 * NBA比赛
 *
 */
public class NBABasketBallDirectBroadCast extends QmcBaseActivity implements View.OnClickListener, callback.ErrorCallback, CountDownListener, ListResultListener, callback.AnalysisListCallback {
    /**
     * Guest row of the per-quarter score table on the second page; bound in addScorePage and
     * filled by bindQuarterScores.
     */
    private TextView guestTeamNameLive;
    private TextView guestFirstQuarterLive;
    private TextView guestSecondQuarterLive;
    private TextView guestThirdQuarterLive;
    private TextView guestFourthQuarterLive;
    private TextView guestOvertimeLive;
    private TextView guestTotalScoreLive;

    /**
     * Home row of the same table; unlike the header, bindQuarterScores fills it from the bean's
     * own home values.
     */
    private TextView homeTeamNameLive;
    private TextView homeFirstQuarterLive;
    private TextView homeSecondQuarterLive;
    private TextView homeThirdQuarterLive;
    private TextView homeFourthQuarterLive;
    private TextView homeOvertimeLive;
    private TextView homeTotalScoreLive;
    private ExpandableListView skillGroupList;
    private ExpandableListView textGroupList;

    /**
     * Match id taken from the intent bean in bindHeader; every request below sends it.
     */
    private String eventId;

    /**
     * Match bean from the starting intent; its team names are reused later for the statistics
     * adapter.
     */
    private JCCurrentScoreDataBean scoreBean;
    @InjectView(R.id.noHomeTeamIcon)
    protected TextView noHomeTeamIconText;
    @InjectView(R.id.noGuestTeamIcon)
    protected TextView noGuestTeamIconText;

    @InjectView(R.id.buyMainLayout)
    public LinearLayout buyMainLayout;

    /**
     * Source of all network requests here; this activity registers as both its list listener and
     * its callback, and releases it in onDestroy.
     */
    @Inject
    private CurrentScoreService currenrScoreService;
    @Inject
    private DbHelper dbHelper;
    /**
     * Replaced by a new dialog on each requestData call that finds a network; dismissed when any
     * success arrives, and handed to the error handler on failure.
     */
    protected ProgressDialog progressDialog;
    @InjectView(R.id.backFinishBtn)
    private Button  backFinishBtn;
    @InjectView(R.id.container_all_kind)
    private RelativeLayout containerAllKind;
    @InjectView(R.id.topSelectBtn)
    private TextView topSelectBtn;
    @InjectView(R.id.topCenterLayout)
    private RelativeLayout topCenterLayout;
    @InjectView(R.id.topCenterTitle)
    private TextView topCenterTitle;
    @InjectView(R.id.homeTeamIcon)
    private ImageView homeTeamIcon;
    @InjectView(R.id.guestTeamIcon)
    private ImageView guestTeamIcon;
    @InjectView(R.id.homeTeamName)
    private TextView homeTeamName;
    @Inject
    Context mContext;
    @InjectView(R.id.guestTeamName)
    private TextView guestTeamName;
    @InjectView(R.id.gameScore)
    private TextView gameScore;
    @InjectView(R.id.gameTime)
    private TextView gameTime;
    @Inject
    private PublicMethod publicMethod;
    @InjectView(R.id.homeTeamRanking)
    private TextView homeTeamRanking;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @Inject
    protected ErrorHandler qmcErrorHandler;
    @InjectView(R.id.guestTeamRanking)
    private TextView guestTeamRanking;
    private LiveEventAdapter liveAdapter;
    SlidingView slidingView = new SlidingView(this);
    private int[] slidingTitleIcons = {R.drawable.sliding_title_left, R.drawable.sliding_title_midle, R.drawable.sliding_title_right};
    /**
     * Page titles in the same order initPages adds the pages; their count also sets the cursor
     * width.
     */
    private String[] titles = {"文字直播", "比分直播", "技术统计"};
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Per-period buckets rebuilt by splitByQuarter from liveList after each live response.
     */
    private List<NBALiveBean> quarter1List = new ArrayList<NBALiveBean>();
    private List<NBALiveBean> quarter2List = new ArrayList<NBALiveBean>();
    private List<NBALiveBean> quarter3List = new ArrayList<NBALiveBean>();
    private List<NBALiveBean> quarter4List = new ArrayList<NBALiveBean>();
    private List<NBALiveBean> overtimeList = new ArrayList<NBALiveBean>();
    /**
     * Full event list as read back from the local table after each change; it is replaced each
     * time, not appended to.
     */
    private List<NBALiveBean> liveList = new ArrayList<NBALiveBean>();
    /**
     * Groups for the text-broadcast adapter, newest period first.
     */
    private List<List<NBALiveBean>> groupList = new ArrayList<List<NBALiveBean>>();
    private LayoutInflater inflater = null;

    /**
     * Timer whose ticks drive refreshes; started only for matches already under way.
     */
    CountdownService liveService = new CountdownService();
    protected callback.ResultDispatcher resultDispatcher = new callback.ResultDispatcher(this);
    private String footBallTag = "FootBallDirectBroadCast";
    /**
     * Timestamp from the last full or incremental live response, sent with the next incremental
     * request.
     */
    private String lastTs = "";
    private String detailKey = "";
    /**
     * True when an incremental live request may be sent. It is cleared when one is sent and set
     * again on success, failure or error. Because it starts false, no incremental request goes out
     * before the full load has been handled.
     */
    private boolean needRefresh = false;
    /**
     * Cleared only once a full live response is handled; until then, requestData(false) keeps
     * asking for the full list.
     */
    private boolean firstLoad = true; //是否第一次加载

    /**
     * Tag shared by the score-detail request and the countdown timer; onUpdateDownCountTime reacts
     * only to ticks with this tag.
     */
    String basketBallTag = "BasketBallDirectBroadCast";
    private String technicTag = "BasketBallTechnicCountRequest";
    private String lineupTag = "BasketBallLinueupRequest";
    private String liveTag = "nbaLiveRequest";
    private String updateTag = "nbaUpdateLiveRequest";
    String[] liveTypeCodes = {"Future_Lrnow", "Ta_Ljstj", "The_Lguess"};

    private Handler updateHandler = new LiveHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.foot_ball_direct_broadcast_main_layout);
        // The guest team stands on the left here, so the logo placeholders swap the layout's words.
        noHomeTeamIconText.setText("客");
        noGuestTeamIconText.setText("主");
        // The order matters. readIntentData needs the injected header views, initPages needs the
        // inflater, and eventId must be set before registerListeners sends the first requests. An
        // exception at any step is printed and the later steps are skipped.
        try {

            inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            readIntentData();
            initViews();
            initPages();
            registerListeners();
            qmcActivityManager.addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subscribes to timer ticks and service results before requestData(true), so the replies to
     * the first requests find this activity registered.
     */
    private void registerListeners() {
        liveService.addCountDownListener((CountDownListener) this);
        currenrScoreService.addListResultListener((ListResultListener) this);
        currenrScoreService.registerCallback(this);
        liveService.setPaused(false);
        requestData(true);
    }

    private void readIntentData() {
        // The intent must carry this extra; without it bindHeader fails on null and onCreate's
        // catch skips the rest of setup.
        scoreBean = (JCCurrentScoreDataBean) this.getIntent().getParcelableExtra("JCCurrentScoreDataBean");
        bindHeader(scoreBean);
    }

    /**
     * The header swaps sides: the name view labelled home gets the guest team, and the other gets
     * the home team. The countdown starts only when the state is neither finished nor not started,
     * so no timer runs for finished or upcoming matches.
     */
    private void bindHeader(JCCurrentScoreDataBean bean) {
        eventId = bean.getEvent();
        homeTeamName.setText(bean.getGuestTeam());
        guestTeamName.setText(bean.getHomeTeam());
        topCenterTitle.setText(bean.getLeagueName());
        if (!AppConstants.STATE_FINISHED.equals(bean.getState()) && !AppConstants.STATE_NOT_STARTED.equals(bean.getState())) {
            liveService.startCountDown(10L, basketBallTag);
        }
    }

    /**
     * With no network only a message is shown and nothing is requested. A progress dialog is shown
     * in both branches, and the flag only chooses which live data to ask for. True always asks for
     * the full list. False asks for the full list until firstLoad is cleared, and after that for
     * one incremental update, and only when needRefresh allows it.
     */
    void requestData(boolean showProgress) {
        if (!com.briderel.util.NetworkUtil.isNetworkConnected(mContext)) {
            com.briderel.util.DialogUtils.showMessage(this, "网络已断开，请检查网络设置");
        } else {
            progressDialog = com.briderel.util.DialogUtils.showProgressDialog(mContext);
            if (showProgress) {
                requestDetail();
                requestTechnicCount();
                currenrScoreService.requestNbaLive(eventId, liveTag);
            } else {
                requestDetail();
                requestTechnicCount();
                if (firstLoad) {
                    //请求全数据
                    currenrScoreService.requestNbaLive(eventId, liveTag);
                } else {
                    //请求增量数据
                    if (needRefresh) {
                        requestUpdate();
                        // Cleared right after sending, so calls that arrive before the answer do
                        // not stack further updates; the success, failure and error paths set it
                        // back.
                        needRefresh = false;
                    }
                }
            }

        }
    }

    private void requestUpdate() {
        currenrScoreService.requestNbaLiveUpdate(eventId, lastTs, updateTag);
    }

    private void requestDetail() {
        currenrScoreService.requestScoreDetail(basketBallTag, params.AnalysisParams.BASKETBALL_TYPE, eventId, detailKey);
    }

    private void requestTechnicCount() {
        currenrScoreService.requestBasketBallTechnic(technicTag, params.AnalysisParams.BASKETBALL_TYPE, eventId, detailKey);
    }

    /**
     * Clearing the local live table here means this match starts from an empty store; onDestroy
     * clears it again.
     */
    private void initViews() {
        backFinishBtn.setOnClickListener(this);
        containerAllKind.setVisibility(View.GONE);
        topSelectBtn.setVisibility(View.GONE);
        topCenterLayout.setVisibility(View.VISIBLE);
        dbHelper.clearLive();
    }

    /**
     * Pages are added in the order of titles: text, scores, statistics. setupSlidingView must run
     * last because it reads the filled pageViews.
     */
    private void initPages() {
        addTextBroadcastPage();
        addScorePage();
        addSkillPage();
        setupSlidingView();
    }

    private void setupSlidingView() {
        slidingView.init(titles, pageViews, buyMainLayout, 17, getResources().getColor(R.color.sliding_title_color));
        setupSlidingListener();
        slidingView.setTitleHeight(40.0F);
        // The cursor spans one title's share of the screen, e.g. a 1080 px wide screen with three
        // titles gives a 360 px cursor.
        slidingView.setCursor(publicMethod.getScreenWidth() / titles.length, 0, R.drawable.comm_corsor);
        slidingView.setTitleBackground(R.drawable.slidingview_title_bg);


    }

    private void addTextBroadcastPage() {
        View pageView = inflater.inflate(R.layout.basketball_text_broadcast_query, null);
        textGroupList = (ExpandableListView) pageView.findViewById(R.id.text_broadcast_group_list);
        pageViews.add(pageView);
    }

    private void addScorePage() {
        View pageView = inflater.inflate(R.layout.basket_ball_broadcast_layout, null);
        guestTeamNameLive = (TextView) pageView.findViewById(R.id.guestTeamNameLive);
        guestFirstQuarterLive = (TextView) pageView.findViewById(R.id.guestFirstQuarterLive);
        guestSecondQuarterLive = (TextView) pageView.findViewById(R.id.guestSecondQuarterLive);
        guestThirdQuarterLive = (TextView) pageView.findViewById(R.id.guestThirdQuarterLive);
        guestFourthQuarterLive = (TextView) pageView.findViewById(R.id.guestFourQuarterLive);
        guestOvertimeLive = (TextView) pageView.findViewById(R.id.guestJiaShiLive);
        guestTotalScoreLive = (TextView) pageView.findViewById(R.id.guestTotalScoreLive);

        homeTeamNameLive = (TextView) pageView.findViewById(R.id.homeTeamNameLive);
        homeFirstQuarterLive = (TextView) pageView.findViewById(R.id.homeFirstQuarterLive);
        homeSecondQuarterLive = (TextView) pageView.findViewById(R.id.homeSecondQuarterLive);
        homeThirdQuarterLive = (TextView) pageView.findViewById(R.id.homeThirdQuarterLive);
        homeFourthQuarterLive = (TextView) pageView.findViewById(R.id.homeFourQuarterLive);
        homeOvertimeLive = (TextView) pageView.findViewById(R.id.homeJiaShiLive);
        homeTotalScoreLive = (TextView) pageView.findViewById(R.id.homeTotalScoreLive);
        pageViews.add(pageView);
    }

    private void addSkillPage() {
        View pageView = inflater.inflate(R.layout.basket_ball_skill_layout, null);
        skillGroupList = (ExpandableListView) pageView.findViewById(R.id.basketBallSkillGroupList);
        pageViews.add(pageView);
    }

    private void setupSlidingListener() {
        slidingView.setOnPageChangeListener(new SlidingTabListener2(this));
    }

    private void bindScoreDetail(BasketBallScoreDetailBean bean) {
        bindTeamLogos(bean);
        bindScore(bean);
    }

    /**
     * Sides are swapped as in the header: the guest logo URL loads into homeTeamIcon, and the home
     * logo loads into guestTeamIcon. An empty URL hides the image and shows the text placeholder
     * set in onCreate. The rankings show as a pair: if either is non-empty, both views appear,
     * also swapped.
     */
    private void bindTeamLogos(BasketBallScoreDetailBean bean) {
        String homeLogoUrl = bean.getGuestLogo();
        String guestLogoUrl = bean.getHomeLogo();
        if (!TextUtils.isEmpty(homeLogoUrl)) {
            Picasso.with(this)
                    .load(homeLogoUrl)
                    .into(homeTeamIcon);
            noHomeTeamIconText.setVisibility(View.GONE);
            homeTeamIcon.setVisibility(View.VISIBLE);
        } else {
            noHomeTeamIconText.setVisibility(View.VISIBLE);
            homeTeamIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(guestLogoUrl)) {
            Picasso.with(this)
                    .load(guestLogoUrl)
                    .into(guestTeamIcon);
            guestTeamIcon.setVisibility(View.VISIBLE);
            noGuestTeamIconText.setVisibility(View.GONE);
        } else {
            noGuestTeamIconText.setVisibility(View.VISIBLE);
            guestTeamIcon.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(bean.getHomeRanking()) && TextUtils.isEmpty(bean.getGuestRanking())) {
            homeTeamRanking.setVisibility(View.GONE);
            guestTeamRanking.setVisibility(View.GONE);
        } else {
            homeTeamRanking.setVisibility(View.VISIBLE);
            guestTeamRanking.setVisibility(View.VISIBLE);
            homeTeamRanking.setText("排名：" + bean.getGuestRanking());
            guestTeamRanking.setText("排名：" + bean.getHomeRanking());
        }
    }

    /**
     * Shows guest score, then home score, with an empty side printed as "-", e.g. guest "98" and
     * home empty gives "98:-".
     */
    private void bindScore(BasketBallScoreDetailBean bean) {
        String homeScore = TextUtils.isEmpty(bean.getGuestScore()) ? "-" : bean.getGuestScore();
        String guestScore = TextUtils.isEmpty(bean.getHomeScore()) ? "-" : bean.getHomeScore();
        gameScore.setText(homeScore + ":" + guestScore);
    }

    /**
     * Unlike the header, the table keeps the bean's own sides, so the guest row gets the guest
     * values.
     */
    private void bindQuarterScores(BasketBallScoreDetailBean bean) {
        setTextOrDash(guestTeamNameLive, bean.getGuestTeam());
        setTextOrDash(guestFirstQuarterLive, bean.getGuestScore1());
        setTextOrDash(guestSecondQuarterLive, bean.getGuestScore2());
        setTextOrDash(guestThirdQuarterLive, bean.getGuestScore3());
        setTextOrDash(guestFourthQuarterLive, bean.getGuestScore4());
        setTextOrDash(guestOvertimeLive, bean.getGuestOtScore());
        setTextOrDash(guestTotalScoreLive, bean.getGuestScore());

        setTextOrDash(homeTeamNameLive, bean.getHomeTeam());
        setTextOrDash(homeFirstQuarterLive, bean.getHomeScore1());
        setTextOrDash(homeSecondQuarterLive, bean.getHomeScore2());
        setTextOrDash(homeThirdQuarterLive, bean.getHomeScore3());
        setTextOrDash(homeFourthQuarterLive, bean.getHomeScore4());
        setTextOrDash(homeOvertimeLive, bean.getHomeOtScore());
        setTextOrDash(homeTotalScoreLive, bean.getHomeScore());
    }

    /**
     * Null or empty text becomes "--", which differs from the single "-" used for the header
     * score.
     */
    private void setTextOrDash(TextView tv, String str) {
        if (TextUtils.isEmpty(str)) {
            tv.setText("--");
        } else {
            tv.setText(str);
        }
    }

    private void handleScoreDetail(ReturnBean returnBean) {
        BasketBallScoreDetailBean bean = com.briderel.util.JsonUtils.parseObject(returnBean.getResult(), BasketBallScoreDetailBean.class);
        bindScoreDetail(bean);
        bindQuarterScores(bean);
        // With stateMemo "Q3" and remainTime "05:12" the view shows "Q3", then "05:12'" on a
        // second line; with an empty remainTime, only the state memo is shown.
        String remainStr = "\n" + bean.getRemainTime() + "'";
        remainStr = TextUtils.isEmpty(bean.getRemainTime()) ? "" : remainStr;
        gameTime.setText(bean.getStateMemo() + remainStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backFinishBtn:
                this.finish();
                break;
        }
    }

    /**
     * The statistics adapter gets the intent bean's home team and then its guest team, unswapped,
     * and opens its first group.
     */
    private void handleSkillResult(ReturnBean returnBean) {
        BasketBallSkillBean skillBean = com.briderel.util.JsonUtils.parseObject(returnBean.getResult(), BasketBallSkillBean.class);
        SkillAdapter skillAdapter = new SkillAdapter(mContext, skillBean, scoreBean.getHomeTeam(), scoreBean.getGuestTeam());
        skillGroupList.setAdapter(skillAdapter);
        skillGroupList.expandGroup(0);
    }

    /**
     * Routes by tag after dismissing the dialog. An exception while handling is printed; if it
     * came from an incremental update, needRefresh is set so a later requestData(false) can send
     * another one.
     */
    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String tag) {
        try {
            com.briderel.util.DialogUtils.dismissDialog(progressDialog);
            if (basketBallTag.equals(tag)) {
                handleScoreDetail((ReturnBean) baseBean);
            } else if (technicTag.equals(tag)) {
                handleSkillResult((ReturnBean) baseBean);
            } else if (liveTag.equals(tag)) {
                handleLiveResult((ReturnBean) baseBean);
            } else if (updateTag.equals(tag)) {
                handleLiveUpdate((ReturnBean) baseBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (updateTag.equals(tag)) {
                needRefresh = true;
            }
        }
    }

    /**
     * This is the incremental path. It applies added and removed events to the local table,
     * rereads everything, regroups, and refreshes the existing adapter. It needs handleLiveResult
     * to have run first, because liveAdapter is created only there. requestData sends updates only
     * after firstLoad is cleared, which keeps that order.
     */
    private void handleLiveUpdate(ReturnBean returnBean) {
        // Cleared first because splitByQuarter only appends groups.
        groupList.clear();
        lastTs = returnBean.getTs();
        List<NBALiveBean> beanAdd = com.briderel.util.JsonUtils.parseArray(returnBean.getResultAdd(), NBALiveBean.class);
        List<NBALiveBean> beanRemove = com.briderel.util.JsonUtils.parseArray(returnBean.getResultRemove(), NBALiveBean.class);
        saveLiveChanges(beanAdd, beanRemove);
        splitByQuarter(liveList);
        liveAdapter.setGroupList(groupList);
        liveAdapter.refresh();
        needRefresh = true;
    }

    /**
     * 处理文字直播事件
     */
    private void handleLiveResult(ReturnBean returnBean) {
        // The full load uses the same table path as an update, but builds a new adapter and
        // expands the newest period. It then clears firstLoad so later refreshes switch to
        // incremental requests.
        groupList.clear();
        lastTs = returnBean.getTs();
        List<NBALiveBean> beanAdd = com.briderel.util.JsonUtils.parseArray(returnBean.getResultAdd(), NBALiveBean.class);
        List<NBALiveBean> beanRemove = com.briderel.util.JsonUtils.parseArray(returnBean.getResultRemove(), NBALiveBean.class);
        Long start = new Date().getTime();
        saveLiveChanges(beanAdd, beanRemove);
        Long end = new Date().getTime();
        splitByQuarter(liveList);
        end = new Date().getTime();
        liveAdapter = new LiveEventAdapter(NBABasketBallDirectBroadCast.this);
        liveAdapter.setGroupList(groupList);
        textGroupList.setAdapter(liveAdapter);
        textGroupList.expandGroup(0);
        end = new Date().getTime();
        needRefresh = true;
        firstLoad = false;
    }

    /**
     * Buckets events by their quarter string: "1" to "4" go to their own quarter and "5" to "8" go
     * to overtime; any other value is dropped. Each event is inserted at index 0, so a bucket is
     * in reverse table order. Non-empty buckets join groupList from overtime down to quarter 1,
     * e.g. events only in quarters 1 and 2 give the two groups [q2, q1].
     */
    private void splitByQuarter(List<NBALiveBean> liveList) {
        quarter1List.clear();
        quarter2List.clear();
        quarter3List.clear();
        quarter4List.clear();
        overtimeList.clear();
        for (int i = 0; i < liveList.size(); i++) {
            if (liveList.get(i).getQuarter().equals("4")) {
                quarter4List.add(0, liveList.get(i));
            } else if (liveList.get(i).getQuarter().equals("3")) {
                quarter3List.add(0, liveList.get(i));
            } else if (liveList.get(i).getQuarter().equals("2")) {
                quarter2List.add(0, liveList.get(i));
            } else if (liveList.get(i).getQuarter().equals("1")) {
                quarter1List.add(0, liveList.get(i));
            } else if (liveList.get(i).getQuarter().equals("5") ||
                    liveList.get(i).getQuarter().equals("6") ||
                    liveList.get(i).getQuarter().equals("7") ||
                    liveList.get(i).getQuarter().equals("8")) {
                overtimeList.add(0, liveList.get(i));
            }
        }
        if (overtimeList.size() != 0) {
            groupList.add(overtimeList);
        }
        if (quarter4List.size() != 0) {
            groupList.add(quarter4List);
        }
        if (quarter3List.size() != 0) {
            groupList.add(quarter3List);
        }
        if (quarter2List.size() != 0) {
            groupList.add(quarter2List);
        }
        if (quarter1List.size() != 0) {
            groupList.add(quarter1List);
        }
    }

    /**
     * Writes the additions, then the removals, to the local table and reads the whole list back,
     * so liveList follows the table rather than the response. A null or empty list skips its
     * database call.
     */
    private void saveLiveChanges(List<NBALiveBean> addLiveList, List<NBALiveBean> removeLiveList) {
        liveList.clear();
        if (addLiveList != null && addLiveList.size() != 0) {
            dbHelper.insertLive(addLiveList);
        }
        if (removeLiveList != null && removeLiveList.size() != 0) {
            dbHelper.deleteLive(removeLiveList);
        }
        liveList = dbHelper.queryLive();
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBeanList, String tag) {

    }

    /**
     * Only a failed incremental update matters here: it reopens needRefresh so updates can resume.
     */
    @Override
    public void errorCode_ERROR(String code, String msg, String requestId, String tag) {
        if (updateTag.equals(tag)) {
            needRefresh = true;
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Ticks from other timers are ignored; a matching tick only posts an empty message to
     * updateHandler, which does the work for the tick.
     */
    @Override
    public void onUpdateDownCountTime(long millisUntilFinished, String tag) {
        if (!TextUtils.isEmpty(tag) && tag.equals(basketBallTag)) {
            updateHandler.obtainMessage().sendToTarget();
        }

    }

    @Override
    public void onTextLiveResult(ReturnBean result, String tag) {

    }

    /**
     * Each service callback forwards only results carrying its own tag to the dispatcher, and
     * drops any other tag.
     */
    @Override
    public void onBasketBallResult(ReturnBean result, String tag) {
        if (basketBallTag.equals(tag)) {
            resultDispatcher.dispatch(result, tag, "single");
        }
    }

    /**
     * 错误码回调方法
     */
    @Override
    public void errorCallBack(String errorCode, String errorMessage, String isCache, String tag) {
        if (updateTag.equals(tag)) {
            needRefresh = true;
        }
        qmcErrorHandler.setProgressDialog(progressDialog);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.handleError(errorCode, errorMessage, isCache, tag);
    }

    /**
     * Undoes registerListeners: stops this match's timer, detaches from both services, and empties
     * the live table so no events outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        liveService.stopCountDown(basketBallTag);
        liveService.removeCountDownListener(this);

        currenrScoreService.release();
        currenrScoreService.unregisterCallback(this);

        qmcActivityManager.removeActivity(this);
        dbHelper.clearLive();
    }

    @Override
    public void onTechnicResult(ReturnBean result, String tag) {
        if (technicTag.equals(tag)) {
            resultDispatcher.dispatch(result, tag, "single");
        }

    }

    @Override
    public void onLineupResult(ReturnBean result, String tag) {
        if (lineupTag.equals(tag)) {
            resultDispatcher.dispatch(result, tag, "single");
        }
    }

    @Override
    public void onLiveResult(ReturnBean result, String tag) {
        if (liveTag.equals(tag)) {
            resultDispatcher.dispatch(result, tag, "single");
        }

    }

    @Override
    public void onLiveUpdateResult(ReturnBean result, String tag) {
        if (updateTag.equals(tag)) {
            resultDispatcher.dispatch(result, tag, "single");
        }
    }

    @Override
    public void onLiveEventResult(ReturnBean result, String tag) {
    }

    @Override
    public void onSkipResult(ReturnBean returnBean, String tag) {

    }

    @Override
    public void onCancelResult(ReturnBean returnBean, String tag) {

    }
}
