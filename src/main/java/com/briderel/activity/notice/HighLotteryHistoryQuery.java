/*
 * Shows recent draw results and trend charts for one lotNo in a swipeable tab view, and optionally
 * hosts a bet panel whose state is handed back to the caller on exit. On resume it asks
 * LotteryService for the current batch code under queryKey. onBatchCodeResult stores that batch
 * code and the countdown state, then calls refreshData, which sends a main prize query keyed by
 * queryKey and, for some lotNo values, a second query keyed by lotNo plus "MV_Q3" or "MV_ZX".
 * Responses arrive through onPrizeListResult and errorCode_SUCCESS, which route them by key: the
 * main list feeds the draw and trend fragments, and the second list is split into one list per
 * digit position for the per-position tab. Trend statistics are computed once per position and
 * cached in the *Trends lists until new data or a sort change clears them, and a list whose first
 * entry has no win code yet causes a delayed re-query.
 */
package com.briderel.activity.notice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.application.NumberBasket;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonLotteryTopLayout;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.SlidingView;
import com.briderel.component.chartbet.ElevenSelectHistoryBetLayout;
import com.briderel.component.chartbet.HistoryBetBaseLayout;
import com.briderel.component.notice.NoticeBallFragment;
import com.briderel.component.notice.NoticeQ3DirectionFragment;
import com.briderel.component.tablayout.Style;
import com.briderel.constants.GoldLotteryManager;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.LotteryOrderService;
import com.briderel.controller.service.LotteryService;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.chatbet.HistoryPassValuesBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.LotteryTypeUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import dialog.ChartSettingDialog;
import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;
import storage.ShellRW;

// 高频彩近期开奖及走势图查询Activity
public class HighLotteryHistoryQuery extends RoboFragmentActivity 
implements View.OnClickListener, ErrorCallback, ChartSettingDialog.ChartSettingListener, BatchCodeCallback,AnalysisListCallback {

	// 布局控件
	private NoticeBallFragment directionFragment;
	/**
	 * Fragment for the recent-draw tab; its prize list is replaced on every main result and again
	 * whenever the sort setting changes.
	 */
	private NoticeBallFragment ballFragment;
	/**
	 * Only its selected index is read here, to choose which position list the per-position tab
	 * draws; indexes 3 to 6 are handled only for lotNo 2003 and 2004.
	 */
	private NoticeQ3DirectionFragment q3DirectionFragment;
	/**
	 * Draws the per-position trend chart; each show*Chart call swaps in one position's prize list
	 * together with that position's cached stats.
	 */
	private NoticeBallFragment q3BallFragment;

	@InjectView(R.id.parentLayout)
	private RelativeLayout parentLayout;
	private SlidingView slidingView;
	/**
	 * Bet state passed in by the caller; when null, no bet panel is built and the result intent
	 * carries no extras.
	 */
	private HistoryPassValuesBean passValues;
	public FragmentManager fragmentManager;
	/**
	 * Created only in setupBetLayout; buildResultIntent reads its selections back when the screen
	 * closes.
	 */
	private HistoryBetBaseLayout historyBetLayout;
	/**
	 * Latest batch code from onBatchCodeResult; sent with each prize query and checked by
	 * isValidBatchCode when a retry delay is chosen.
	 */
	protected String batchCode;
	// 走势图设置
	@Inject private ChartSettingDialog chartSettingDialog;
	@Inject private CommonPopWindow commonPopWindow;

    @InjectView(R.id.mainLayout)
    private LinearLayout mainLayout;
    @InjectView(R.id.betLayout)
    private LinearLayout betLayout;
    //金币工具类
    @Inject
    private GoldLotteryManager goldLotteryManager;

	@InjectView(R.id.commonLotteryTopLayout)
	private CommonLotteryTopLayout commonLotteryTopLayout;

	@InjectView(R.id.lotteryTimeLayout)
	private RelativeLayout lotteryTimeLayout;

	@InjectView(R.id.helpBtn)
	private TextView helpBtn;
	@InjectView(R.id.batchCodeText)
	TextView batchCodeText;

	@Inject
	private LotteryManager lotteryManager;
	@Inject
	private LotteryOrderService lotteryOrderService;
    @Inject
    LotteryService lotteryService;
	@Inject
	Context mContext;
	@Inject
	private NumberBasket numberBasket;
	/**
	 * Read from the intent key "lotNo" before any view is built; almost every branch in this class
	 * compares it against fixed string codes.
	 */
	String lotNo;
	private View lastLotteryView;
	private View directionView;
	private View q3DirectionView;
	@Inject
	PublicMethod publicMethod;
	@Inject
	private QmcActivityManager qmcActivityManager;
	@Inject
	protected ErrorHandler qmcErrorHandler;
	@Inject
	private ShellRW rwSharedPreferences;
	@Inject
	public ShellRW shellRW;

	/**
	 * Codes sent to the handler after each matching batch-code callback: countdown state -1 maps
	 * to MSG_ERROR, 0 to MSG_FINISHED, any other value to MSG_RETRY.
	 */
	private static final int MSG_ERROR = 1;
	private static final int MSG_FINISHED = 2;
	private static final int MSG_RETRY = 3;

	/**
	 * Per-position prize lists filled by splitPrizesByPosition; the first three are filled for
	 * every lotNo, thousands and hundredUnits also for 2003, and all seven for 2004. Each entry
	 * copies the source batch code and miss value and holds a single number as its win code.
	 */
	private List<PrizeInfoBean> hundredsPrizes = new ArrayList<PrizeInfoBean>();
	private List<PrizeInfoBean> tensPrizes = new ArrayList<PrizeInfoBean>();
	private List<PrizeInfoBean> unitsPrizes = new ArrayList<PrizeInfoBean>();
	private List<PrizeInfoBean> thousandsPrizes = new ArrayList<PrizeInfoBean>();
	private List<PrizeInfoBean> hundredUnitsPrizes = new ArrayList<PrizeInfoBean>();
	private List<PrizeInfoBean> thousandUnitsPrizes = new ArrayList<PrizeInfoBean>();
	private List<PrizeInfoBean> tenThousandsPrizes = new ArrayList<PrizeInfoBean>();

	/**
	 * Created in onCreate, handed to the error handler on failures and dismissed when a prize
	 * result arrives.
	 */
	ProgressDialog progressDialog = null;
	//选中的标签index
	private int tabIndex = 0;
	/**
	 * Base key; readIntentParams appends lotNo, so for lotNo "2006" it becomes
	 * "HighLotteryHistoryQuery2006". The same key tags the batch-code query, the main prize query
	 * and the request cancelled in onDestroy.
	 */
	String queryKey = "HighLotteryHistoryQuery";

	/**
	 * Receives the prize lists accepted by onPrizeListResult, together with their response key and
	 * the tag "list".
	 */
	protected ResultDispatcher historyPresenter = new ResultDispatcher(this);
	/**
	 * Stops onBatchCodeResult from calling refreshData again while a refresh is under way; it is
	 * cleared when the countdown state reaches 0, or at state 150 or 450 while a first load is
	 * pending.
	 */
	private boolean isRequesting = false;
	/**
	 * Set once a retry is scheduled for a result without a win code; while set, scheduleRetry
	 * forces a 10 second delay whatever value it is given.
	 */
	private boolean isWaitingRetry = false;
	/**
	 * Parsed from the batch-code bean and treated as seconds, since checkWinCodeAndSchedule
	 * multiplies it by 1000 to get a delay in milliseconds.
	 */
	protected int forwardEndTime = 0;
	//期号倒计时状态
	int countdownState;
	/**
	 * Cache for one position: when filled it holds exactly two items added by buildTrendStats, the
	 * stats rows (hit counts, average miss, miss sums, max streak) and the per-draw miss rows. An
	 * empty list makes drawTrendChart recompute; clearTrendsAndSplit empties all seven.
	 */
	private List<List<int[]>> hundredsTrends = new ArrayList<List<int[]>>();
	private List<List<int[]>> tensTrends = new ArrayList<List<int[]>>();
	private List<List<int[]>> unitsTrends = new ArrayList<List<int[]>>();
	private List<List<int[]>> thousandsTrends = new ArrayList<List<int[]>>();
	private List<List<int[]>> hundredUnitsTrends = new ArrayList<List<int[]>>();
	private List<List<int[]>> thousandUnitsTrends = new ArrayList<List<int[]>>();
	private List<List<int[]>> tenThousandsTrends = new ArrayList<List<int[]>>();
	/**
	 * Last main result list, kept so onChartSettingChanged can re-sort and redraw without a new
	 * query.
	 */
	private List<PrizeInfoBean> mainPrizeList;
	/**
	 * Last per-position source list, kept for the same re-sort path as mainPrizeList.
	 */
	private List<PrizeInfoBean> directionPrizeList;
	/**
	 * Stored from the chart settings dialog; the two pull flags are only recorded here.
	 */
	private boolean pullUpEnabled;
	private boolean pullDownEnabled;
	//首次请求开奖和分析图数据的标记
	private boolean isFirstMainLoad=false;
	/**
	 * Both first-load flags are set true in onCreate, and each is cleared only when a result for
	 * its own key arrives with a win code on its first entry. While either is true and the
	 * countdown state is at most 450, retries use the 10 second delay.
	 */
	private boolean isFirstQ3Load=false;
	/**
	 * Bound to this activity; it receives one MSG_* code after every batch-code callback that
	 * passes the key check.
	 */
	private Handler handler = new MessageHandler(this);//消息处理器
	//是否是金彩分析图请求
	protected boolean isGoldLottery=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the fragment manager must exist before initViews looks up fragments,
		// readIntentParams must set lotNo and queryKey before any view or query uses them, and
		// resetLotteryHeader needs the pages built by initViews. An exception in any step is
		// printed and every later step is skipped.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lottery_history_query_layout);
		try {
            fragmentManager=getSupportFragmentManager();
			slidingView = new SlidingView(this);
			readIntentParams();
			initViews();
			resetLotteryHeader();
			if (passValues != null) {
				setupBetLayout();
			}
			// Both queries start as not yet loaded, so their first results take the shorter retry
			// paths in checkWinCodeAndSchedule.
			isFirstMainLoad = true;
			isFirstQ3Load = true;
			// Callbacks are registered here, before onResume sends the first batch-code query.
			lotteryService.addBatchCodeCallback(this);
			lotteryService.registerCallback(this);
			progressDialog = DialogUtils.createProgressDialog(this);
			qmcActivityManager.addActivity(this);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * On API 19 and above, makes the status bar translucent, lets the layout draw beneath it and
	 * tints it with the orange10 color; on older versions nothing changes.
	 */
	private void initStatusBar(){
		try{
			if (android.os.Build.VERSION.SDK_INT >= 19) {
				Window window = getWindow();
				// Translucent status bar
				window.setFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				StatusBarHelper mStatusBarHelper = new StatusBarHelper(this);
				mStatusBarHelper.setStatusBarTintEnabled(true);
				mStatusBarHelper.setStatusBarTintColor(getResources().getColor(R.color.orange10));
			}
		}catch (Exception ie){
			ie.printStackTrace();
		}

	}
	// 刷新分析图数据
	protected void refreshData() {
		// Both queries go out together; requestQ3Prizes returns without a request for lotNo values
		// that have no per-position tab.
		requestMainPrizes();
		requestQ3Prizes();
	}
	// 请求开奖信息
	final void requestMainPrizes() {
		// prizeType is lotNo plus a suffix chosen by lotNo group, so "2006" gives "2006MV_RX"; a
		// lotNo matched by no branch sends an empty type. The response is tagged with queryKey,
		// which routes it to the main branch of errorCode_SUCCESS.
		String prizeType = "";
		if ("2006".equals(lotNo) || "2007".equals(lotNo) || "2800".equals(lotNo) || "2801".equals(lotNo) || "2009".equals(lotNo)
				|| "2802".equals(lotNo) || "2803".equals(lotNo) || "2804".equals(lotNo) || "2806".equals(lotNo)|| "2805".equals(lotNo)) {
			prizeType = lotNo + "MV_RX";
		}else if(LotteryTypeUtil.isKuaiSan(lotNo)){
			prizeType = lotNo + "MV_00";
		}else if ("1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo)) {
			prizeType = lotNo + "MV_5X";
		}else if("1002".equals(lotNo) || "2002".equals(lotNo)){
			prizeType = lotNo + "MV_Z36";
		}else if("2003".equals(lotNo) || "2004".equals(lotNo)){
			prizeType = lotNo + "MV_ZX";
		}
		lotteryService.queryPrizeInfo(lotNo, batchCode, queryKey,"1","50", prizeType);
	}
	// 请求前三/直选走势的开奖信息
	final void requestQ3Prizes() {
		// The request key equals prizeType, lotNo plus "MV_Q3" or "MV_ZX", which is how
		// errorCode_SUCCESS tells this response from the main one. For 2003 and 2004 both queries
		// use "MV_ZX" as type but under different keys.
		String prizeType = "";
		if ("2006".equals(lotNo) || "2007".equals(lotNo) || "2800".equals(lotNo) || "2801".equals(lotNo) || "2802".equals(lotNo)
				|| "2803".equals(lotNo) || "2804".equals(lotNo) || "2806".equals(lotNo)|| "2805".equals(lotNo)) {
			prizeType = lotNo + "MV_Q3";
		}else if ("1002".equals(lotNo) || "2002".equals(lotNo) || "2003".equals(lotNo)  || "2004".equals(lotNo)) {
			prizeType = lotNo + "MV_ZX";
		} else {
			return;
		}
		lotteryService.queryPrizeInfo(lotNo, batchCode, prizeType,"1","50", prizeType);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the service query, cancels the request under queryKey and unregisters the prize
		// callback.
		lotteryService.stopQuery();
		lotteryService.cancelRequest(queryKey);
		lotteryService.unregisterCallback(this);
		qmcActivityManager.removeActivity(this);
	}
	//读取Intent中传递过来的参数
	private void readIntentParams() {
		Intent intent = getIntent();
		passValues = (HistoryPassValuesBean) intent.getParcelableExtra("historyPassValuesBean");
		lotNo = (String) intent.getStringExtra("lotNo");
		// Appends to the base key, so this must run once per instance; a second call would append
		// lotNo again.
		queryKey = queryKey + lotNo;
		tabIndex =  intent.getIntExtra("index", 0);
		// The gold flag picks the query type in onResume and the "jbp" key prefix in the
		// getZst*Key methods.
		isGoldLottery = (boolean)intent.getBooleanExtra("goldLottery", false);
	}
	public String getLotNo() {
		return lotNo;
	}
	public void setLotNo(String lotNo) {
		this.lotNo = lotNo;
	}
	/**
	 * Inflates the three tab pages and sets up the fragments, then chooses the first pages: 2003
	 * and 2004 start with only the recent-draw page, the rest also get the trend page.
	 * setupSlidingTabs may append the per-position page afterwards.
	 */
	private void initViews() {
		List<View> viewList = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(mContext);
		lastLotteryView = inflater.inflate(R.layout.notice_last_lottery_layout, null);
		directionView = inflater.inflate(R.layout.notice_lottery_direction_layout, null);
		q3DirectionView = inflater.inflate(R.layout.notice_lottery_q3_direction_layout, null);
		initBallFragment();
		initDirectionFragment();
		initQ3Fragments();
		// For 2003 and 2004 the per-position page appended later becomes the second tab, titled
		// "走势图", so their trend tab shows per-position charts.
		if("2003".equals(lotNo) || "2004".equals(lotNo)){
			viewList.add(lastLotteryView);
		}else{
			viewList.add(lastLotteryView);
			viewList.add(directionView);
		}
		setupSlidingTabs(viewList);
        // Applied after setupSlidingTabs, since the tabs have to exist before one can be selected.
        slidingView.setCurrentTab(tabIndex);
	}
	//快乐扑克和快三走势选中的字体颜色
	private int[] getSlidingTextColors() {
		// Index 0 is the selected text color and index 1 the unselected one; only the unselected
		// color differs between the three groups.
		int[] colors = new int[2];
		if ("2009".equals(lotNo)) {
			colors[0] = Color.WHITE;// 放置选中时的字体颜色
			colors[1] = getResources().getColor(R.color.lottery_puker_sliding_text_color);// 放置未选中时的字体颜色
		} else if(LotteryTypeUtil.isKuaiSan(lotNo)){
			colors[0] = Color.WHITE;// 放置选中时的字体颜色
			colors[1] = getResources().getColor(R.color.lottery_k3_sliding_text_color);// 放置未选中时的字体颜色
		}else{
			colors[0] = Color.WHITE;// 放置选中时的字体颜色
			colors[1] = getResources().getColor(R.color.slidingView_title_color);// 放置未选中时的字体颜色
		}
		return colors;
	}
	//标签tab切换
	private void setupSlidingTabs(List<View> viewList) {
		// Three lotNo groups get different tabs: isKuaiSan or 2009 get two tabs, the long listed
		// group gets three with the per-position page appended, and 2003 or 2004 get two with that
		// page second. tabTitles is assigned only in these branches.
		int[] colors = getSlidingTextColors();
		if (LotteryTypeUtil.isKuaiSan(lotNo) || "2009".equals(lotNo)) {
			tabTitles = new String[] { "近期开奖", "走势图"};
			int divideWidth = ContextCompat.getColor(getContext(), R.color.sliding_k3_divider_color);
			slidingView.setIndicatorColor(divideWidth);//设置渐变颜色块的颜色.
			slidingView.initTabs(tabTitles, viewList, mainLayout, 15, colors, 0, true);
			slidingView.setTitleHeight(35.0F);// 设置最上面标题控件的高度
			// Tab width is the screen width minus 70 dp, split evenly: a 1080 px screen at density
			// 3 gives (1080 - 210) / 2 = 435 px per tab.
			int textWidth = (publicMethod.getDisplayWidth() - publicMethod.dipToPx(70.0F))/tabTitles.length;//标签宽度减去分割线和左右padding的宽度
			slidingView.setTabDivider(textWidth, 0, R.drawable.hight_lottery_item_thick_divide);//分割线的宽度
			slidingView.setSelectedTextColor(-24280);//设置标签选中状态下的文字颜色
		} else if ("2007".equals(lotNo) || "2006".equals(lotNo) || "2800".equals(lotNo) ||"2801".equals(lotNo) ||
                "2802".equals(lotNo) || "2803".equals(lotNo) || "2804".equals(lotNo)|| "2806".equals(lotNo) || "2805".equals(lotNo)
                || "1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo) || "1002".equals(lotNo) || "2002".equals(lotNo)) {
			int[] colors2 = new int[] {getResources().getColor(R.color.jc_xi_data_text),getResources().getColor(R.color.slidingView_title_color)};
			viewList.add(q3DirectionView);
			tabTitles = new String[]{"近期开奖", "走势图","前三走势"};
			// The third tab title follows the lotNo group; the view list is the same for all of
			// them.
			if("1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo)){
				tabTitles = new String[]{"近期开奖","走势图","后三走势"};
			}
			if("1002".equals(lotNo) || "2002".equals(lotNo)){
				tabTitles = new String[]{"近期开奖","组选走势","直选走势"};
			}
			slidingView.initTabs(tabTitles, viewList, mainLayout, 15, colors2 , 0, true);
			slidingView.setTitleHeight(35.0F);
			int textWidth = (publicMethod.getDisplayWidth() - publicMethod.dipToPx(70.0F))/tabTitles.length;//标签宽度减去分割线和左右padding的宽度
			slidingView.setTabDivider(textWidth, 0, R.drawable.hight_lottery_item_thick_divide);
		} else if ("2003".equals(lotNo) || "2004".equals(lotNo)) {
			viewList.add(q3DirectionView);
			tabTitles = new String[]{"近期开奖", "走势图"};
			colors = new int[] {getResources().getColor(R.color.jc_xi_data_text),getResources().getColor(R.color.slidingView_title_color)};
			slidingView.initTabs(tabTitles, viewList, mainLayout, 15, colors , 0, true);
			slidingView.setTitleHeight(35.0F);
			int textWidth = (publicMethod.getDisplayWidth() - publicMethod.dipToPx(70.0F))/tabTitles.length;//标签宽度减去分割线和左右padding的宽度
			slidingView.setTabDivider(textWidth, 0, R.drawable.hight_lottery_item_thick_divide);
		}
		slidingView.setTitleOffset(0);
		// Applied for every group; onWindowFocusChanged later replaces it with a width based on
		// the measured title layout.
		slidingView.setTabWidth(((publicMethod.getDisplayWidth() - publicMethod.dipToPx(70.0F)) / tabTitles.length));
		slidingView.setScrollOffset(0);
		slidingView.setOnTabSelectListener(new SlidingListener(this));//标签点击事件的接口
		slidingView.setIndicatorStyle(Style.UNDERLINE);
		setSlidingListener();
	}
	/**
	 * Set in setupSlidingTabs and read again in onWindowFocusChanged to split the available width.
	 */
	private String[] tabTitles;

	//页面切换事件
	private void setSlidingListener() {
		// Page swipes are reported to SlidingPageListener, separately from the tab clicks handled
		// by SlidingListener.
		slidingView.setOnPageSelectListener(new SlidingPageListener(this));
	}
	//初始化球Fragment
	private void initBallFragment() {
		try {
			// Fragments come from the inflated layout by id, so setContentView must have run
			// first; if the lookup returns null or another type, the exception is printed and the
			// field stays as it was.
			ballFragment = (NoticeBallFragment) fragmentManager.findFragmentById(R.id.noticeBallFragment);
			ballFragment.setRefreshEnabled(false);
			ballFragment.initBallLayout(lotNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//初始化走势Fragment
	private void initDirectionFragment() {
		try {
			directionFragment = (NoticeBallFragment) fragmentManager.findFragmentById(R.id.noticeDirectionFragment);
			directionFragment.setRefreshEnabled(false);
			directionFragment.initDirectionLayout(lotNo);
			// For 1007, 1013 and 1014 the trend fragment shows its header row.
			if("1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo) ){
				directionFragment.setHeaderVisible(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//初始化前3走势Fragment
	private void initQ3Fragments() {
		try {
			// Both fragments come from the inflated layout; the selector's index decides which
			// position list refreshDirectionChart draws into the chart fragment.
			q3BallFragment = (NoticeBallFragment) fragmentManager.findFragmentById(R.id.noticeQ3DirectionFragment);
			q3DirectionFragment = (NoticeQ3DirectionFragment) fragmentManager.findFragmentById(R.id.q3TitleDirectionFragment);
			q3BallFragment.setRefreshEnabled(false);
			q3BallFragment.initDirectionLayout(lotNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//显示走势图设置对话框
	final void showChartSettingDialog() {
		// This activity is set as listener before show, so changes come back through
		// onChartSettingChanged.
		chartSettingDialog.setContext(this);
		chartSettingDialog.setSettingListener(this);
		chartSettingDialog.setLotNo(lotNo);
		chartSettingDialog.show();
	}
	//隐藏期号头部信息
	private void resetLotteryHeader() {
        // The header starts with the countdown and help views hidden and a placeholder batch-code
        // text; theme colors and the hidden bet panel are applied in the same pass.
        lotteryTimeLayout.setVisibility(View.GONE);
        helpBtn.setVisibility(View.GONE);
        batchCodeText.setText("期号获取中...");
        batchCodeText.setEnabled(false);
        batchCodeText.setBackgroundColor(Color.TRANSPARENT);
        // Needs slidingView and the inflated pages, so resetLotteryHeader has to follow initViews.
        applyThemeColors();
        hideBetLayout();
	}

    //隐藏购买区
    private void hideBetLayout() {
        // Hidden first; setupBetLayout shows it again when passValues is present, and it runs
        // after this in onCreate.
        betLayout.setVisibility(View.GONE);
        commonLotteryTopLayout.hideTitleContentLayout();
        bindTopLayout();
    }

    private void bindTopLayout() {
        // Looks the top layout up again and attaches the click listener; setupTopLayout repeats
        // the lookup before configuring it.
        commonLotteryTopLayout = (CommonLotteryTopLayout) findViewById(R.id.commonLotteryTopLayout);
        commonLotteryTopLayout.addCommonTopViewClickListener(new TopViewClickListener(this));
    }

    private void applyThemeColors() {
		// The isKuaiSan check is tested first; the second group only changes the tab text color,
		// and 2009 sets one background resource on both pages and on the indicator.
		if (LotteryTypeUtil.isKuaiSan(lotNo)) {// 快三样式
			lastLotteryView.setBackgroundResource(R.color.lottery_k3_kaijing_bg);
			directionView.setBackgroundResource(R.color.lottery_k3_kaijing_two_bg);
			slidingView.setTitleBackground(R.color.lottery_k3_kaijing_bg);
			slidingView.setTabBackground(R.color.lottery_k3_kaijing_bg);
			slidingView.setContentBackground(R.color.lottery_k3_kaijing_bg);
			slidingView.setIndicatorBackground(R.color.lottery_k3_kaijing_bg);
			slidingView.setTextColor(getResources().getColor(R.color.white));
		} else if ("2007".equals(lotNo) || "2006".equals(lotNo) || "2800".equals(lotNo) || "2801".equals(lotNo) || "2802".equals(lotNo)
				|| "1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo)
				|| "1002".equals(lotNo) || "2002".equals(lotNo)|| "2003".equals(lotNo)|| "2004".equals(lotNo)
                || "2803".equals(lotNo) || "2804".equals(lotNo)|| "2806".equals(lotNo) || "2805".equals(lotNo)) {
			slidingView.setTextColor(getResources().getColor(R.color.jc_xi_data_text));
		} else if ("2009".equals(lotNo)) {
			lastLotteryView.setBackgroundResource(R.color.lottery_puker_history_item);
			directionView.setBackgroundResource(R.color.lottery_puker_history_item);
			slidingView.setIndicatorBackground(R.color.lottery_puker_history_item);
			slidingView.setContentBackground(R.color.lottery_puker_history_item);
			slidingView.setTextColor(Color.WHITE);
		}
	}
	// 返回走势图投注数据
	private Intent buildResultIntent() {
		// Without a bet panel the intent has no extras; with one, the panel's codes, play index,
		// state, method tag and nums go into a HistoryPassValuesBean under the key
		// "isTrendChartBet". An exception before putExtras leaves the intent empty.
		Intent intent = new Intent();
		try {
            if (historyBetLayout != null) {
                List tableNum = historyBetLayout.getTableNum();
                HistoryPassValuesBean bean = new HistoryPassValuesBean();
                bean.setTrendChartBet(PublicMethod.isTrendChartBet(lotNo));
                bean.setCodeList(tableNum);
                bean.setPlayIndex(historyBetLayout.getPlayIndex());
                bean.setState(historyBetLayout.getState());
                bean.setPlayMethodTag(historyBetLayout.getPlayMethodTag());
                bean.setNums(historyBetLayout.getNums());
                Bundle b = new Bundle();
                b.putParcelable("isTrendChartBet", bean);
                intent.putExtras(b);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
		return intent;
	}

	public void finishWithResult() {
		// Reports RESULT_OK in every case, whether or not the intent carries bet data.
		setResult(Activity.RESULT_OK, buildResultIntent());
		finish();
	}

	@Override
	public void onClick(View arg0) {


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the bet result; other keys pass through untouched.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 按下的如果是BACK
			finishWithResult();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onRequestResult(String gId, ReturnBean result, String key) {
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onChartSettingChanged(String playType, boolean sortFlag,
			boolean pullUpEnabled, boolean pullDownEnabled) {
		// Re-sorts the cached lists in place and redraws from them rather than querying again; the
		// per-position caches are cleared and rebuilt from the re-sorted list so their stats
		// follow the new order. The sort flag is then saved per lotNo and the order service told
		// to update.
		this.pullUpEnabled = pullUpEnabled;
		this.pullDownEnabled = pullDownEnabled;
		if (mainPrizeList != null) {
            PublicMethod.sortPrizeList(sortFlag,mainPrizeList);
			refreshMainChart(mainPrizeList);
			ballFragment.setPrizeList(lotNo, mainPrizeList);
		}
		if (directionPrizeList != null) {
            PublicMethod.sortPrizeList(sortFlag,directionPrizeList);
			clearTrendsAndSplit(directionPrizeList);
            // 2003 and 2004 use the seven-position dispatch; every other lotNo uses the
            // three-position one.
            if ("2003".equals(lotNo) || "2004".equals(lotNo)) {
                refreshDirectionChartFull();
            }else {
                refreshDirectionChart();
            }
		}
		publicMethod.saveSortSetting(lotNo, sortFlag);
		lotteryOrderService.updateSetting();
	}

	// 刷新前三、后三走势
	private void refreshDirectionChart() {
		// Only selector indexes 0 to 2 are handled here; 2003 and 2004 go through
		// refreshDirectionChartFull, which also covers 3 to 6.
		if (q3DirectionFragment != null) {
			int index = q3DirectionFragment.getSelectedIndex();
			if (index == 0) {
				showHundredsChart();
			} else if (index == 1) {
				showTensChart();
			} else if (index == 2) {
				showUnitsChart();
			}
		}
	}
    /**
     * Same dispatch as refreshDirectionChart extended to seven positions; an index above 6 or a
     * null selector draws nothing.
     */
    private void refreshDirectionChartFull() {
        if (q3DirectionFragment != null) {
            int index = q3DirectionFragment.getSelectedIndex();
            if (index == 0) {
                showHundredsChart();
            } else if (index == 1) {
                showTensChart();
            } else if (index == 2) {
                showUnitsChart();
            } else if (index == 3) {
                showThousandsChart();
            } else if (index == 4) {
                showHundredUnitsChart();
            } else if (index == 5) {
                showThousandUnitsChart();
            } else if (index == 6) {
                showTenThousandsChart();
            }
        }
    }

	// ############################################################

	public void showHundredsChart() {
		try {
			// The miss key passed as lotType differs by lotNo: for 2003 this list holds the "wan"
			// position, for 2004 "baiwan", otherwise "bai". The key selects which value addMissRow
			// reads from each draw's miss-value JSON.
			q3BallFragment.setPrizeList(lotNo, hundredsPrizes);
			q3BallFragment.setHeaderVisible(false);
			if ("2003".equals(lotNo)){
                drawTrendChart(q3BallFragment, hundredsTrends, hundredsPrizes, "wan");
            }else   if ("2004".equals(lotNo)){
                drawTrendChart(q3BallFragment, hundredsTrends, hundredsPrizes, "baiwan");
            }  else {
                drawTrendChart(q3BallFragment, hundredsTrends, hundredsPrizes, "bai");
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showTensChart() {
		try {
			// Same pattern as showHundredsChart with keys "qian" for 2003, "shiwan" for 2004 and
			// "shi" otherwise.
			q3BallFragment.setPrizeList(lotNo, tensPrizes);
			q3BallFragment.setHeaderVisible(false);
			if ("2003".equals(lotNo)){
                drawTrendChart(q3BallFragment, tensTrends,tensPrizes,"qian");
            }else   if ("2004".equals(lotNo)){
                drawTrendChart(q3BallFragment, tensTrends, tensPrizes, "shiwan");
            } else {
                drawTrendChart(q3BallFragment, tensTrends,tensPrizes,"shi");
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showUnitsChart() {
		try {
			// Same pattern with keys "bai" for 2003, "wan" for 2004 and "ge" otherwise.
			q3BallFragment.setPrizeList(lotNo, unitsPrizes);
			q3BallFragment.setHeaderVisible(false);
			if ("2003".equals(lotNo)){
                drawTrendChart(q3BallFragment, unitsTrends, unitsPrizes, "bai");
            }else   if ("2004".equals(lotNo)){
                drawTrendChart(q3BallFragment, unitsTrends, unitsPrizes, "wan");
            } else {
                drawTrendChart(q3BallFragment, unitsTrends, unitsPrizes, "ge");
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ############################################################
	public void showThousandsChart() {
		try {
			// Filled only for 2003 and 2004: key "shi" for 2003, "qian" for 2004.
			q3BallFragment.setPrizeList(lotNo, thousandsPrizes);
			q3BallFragment.setHeaderVisible(false);
			if ("2004".equals(lotNo)){
                drawTrendChart(q3BallFragment, thousandsTrends,thousandsPrizes, "qian");
            } else {
                drawTrendChart(q3BallFragment, thousandsTrends,thousandsPrizes, "shi");
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// ############################################################
	public void showHundredUnitsChart() {
		try {
			// Filled only for 2003 and 2004: key "ge" for 2003, "bai" for 2004.
			q3BallFragment.setPrizeList(lotNo, hundredUnitsPrizes);
			q3BallFragment.setHeaderVisible(false);
			if ("2004".equals(lotNo)){
                drawTrendChart(q3BallFragment, hundredUnitsTrends,hundredUnitsPrizes, "bai");
            } else {
                drawTrendChart(q3BallFragment, hundredUnitsTrends,hundredUnitsPrizes, "ge");
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    // ############################################################
    public void showThousandUnitsChart() {
        try {
            // Filled only for 2004, where this list holds the "shi" position.
            q3BallFragment.setPrizeList(lotNo, thousandUnitsPrizes);
            q3BallFragment.setHeaderVisible(false);
            drawTrendChart(q3BallFragment, thousandUnitsTrends,thousandUnitsPrizes, "shi");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ############################################################
    public void showTenThousandsChart() {
        try {
            // Filled only for 2004; it is the last position, read with key "ge".
            q3BallFragment.setPrizeList(lotNo, tenThousandsPrizes);
            q3BallFragment.setHeaderVisible(false);
            drawTrendChart(q3BallFragment, tenThousandsTrends,tenThousandsPrizes, "ge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Uses the cache when filled, index 0 being the stats rows and index 1 the miss rows. When
	 * empty, buildTrendStats computes both, fills the cache and draws, so choosing the same
	 * position again skips the work.
	 */
	private void drawTrendChart(final NoticeBallFragment fragment,  List<List<int[]>> trendsData, List<PrizeInfoBean> datas, String lotType) {
		if (trendsData == null || trendsData.size() == 0) {
			buildTrendStats(datas, fragment, lotType, trendsData);
		} else {
			fragment.showTrendChart(lotNo, trendsData.get(0), trendsData.get(1), datas);
		}
	}

	// 按位置拆分开奖号码
	private void splitPrizesByPosition(final List<PrizeInfoBean> datas) {
		try {
			// Turns each draw into one single-number entry per position list, copying the draw's
			// batch code and miss value into each. Lists are cleared first, so repeated calls
			// replace rather than append.
			List<List<PrizeInfoBean>> selectPrizes = new ArrayList<List<PrizeInfoBean>>();
			hundredsPrizes.clear();
			tensPrizes.clear();
			unitsPrizes.clear();
			selectPrizes.add(hundredsPrizes);
			selectPrizes.add(tensPrizes);
			selectPrizes.add(unitsPrizes);
            // Three lists by default, five for 2003, seven for 2004; the loop below adds one entry
            // per list for every draw.
            if ("2003".equals(lotNo)){
                thousandsPrizes.clear();
                hundredUnitsPrizes.clear();
                selectPrizes.add(thousandsPrizes);
                selectPrizes.add(hundredUnitsPrizes);
            }else   if ("2004".equals(lotNo)){
                thousandsPrizes.clear();
                hundredUnitsPrizes.clear();
                thousandUnitsPrizes.clear();
                tenThousandsPrizes.clear();
                selectPrizes.add(thousandsPrizes);
                selectPrizes.add(hundredUnitsPrizes);
                selectPrizes.add(thousandUnitsPrizes);
                selectPrizes.add(tenThousandsPrizes);
            }
			for (int i = 0; i < datas.size(); i++) {
				String winCodes = datas.get(i).getWinCode();
				// A draw without a win code still adds an entry with an empty win code to every
				// list, so all lists keep the source's length and order.
				if (TextUtils.isEmpty(winCodes)) {
					for ( int j = 0; j < selectPrizes.size(); j++) {
						PrizeInfoBean temp = new PrizeInfoBean();
						temp.setBatchCode(datas.get(i).getBatchCode());
						temp.setMissValue(datas.get(i).getMissValue());
						temp.setWinCode("");
						selectPrizes.get(j).add(temp);
					}
				} else {

					int[] windCodes=PublicMethod.parseNumbers(winCodes);
					for (int j = 0; j < selectPrizes.size(); j++) {
						PrizeInfoBean temp = new PrizeInfoBean();
						temp.setBatchCode(datas.get(i).getBatchCode());
						temp.setMissValue(datas.get(i).getMissValue());
						if("1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo)){
							// If the parsed numbers are {1,2,3,4,5}, the three lists get 3, 4 and
							// 5; other lotNo values take 1, 2, 3 and onward. Fewer parsed numbers
							// than lists throws, and the catch below leaves the lists partly
							// filled.
							temp.setWinCode(windCodes[j + 2] + "");// 后三走势取后三位
						}else{
							temp.setWinCode(windCodes[j] + "");
						}
						selectPrizes.get(j).add(temp);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 计算走势统计数据并显示
	private void buildTrendStats(List<PrizeInfoBean> prizeBeans, NoticeBallFragment fragment, String type, List<List<int[]>> dataList) {
		// Each draw becomes an int row whose non-empty entries are drawn numbers; the counting
		// helpers index by value, so a parsed list such as {2,5,7} and a slot row padded with -1
		// or 0 are handled alike. Zero-based groups use -1 for empty and index n for number n, the
		// others use 0 for empty and index n - 1. The four result rows go into trendsResult in
		// order and are cached with the miss rows when dataList is given.
		try {
			List<int[]> winCodeDatas = new ArrayList<int[]>();
			List<int[]> missValueDatas = new ArrayList<int[]>();
			List<int[]> trendsResult = new ArrayList<int[]>();
			for (int i = 0; i < prizeBeans.size(); i++) {
				String winCodes = prizeBeans.get(i).getWinCode();
				if(winCodes == null ||"".equals(winCodes)){
					// A draw with no win code adds one empty row, all -1 for zero-based groups and
					// all 0 otherwise, to both the win rows and the miss rows; addMissRow is
					// skipped for it.
					int[] emptyData = new int[getPositionCount()];
					if("1007".equals(lotNo)||"1013".equals(lotNo)||"1014".equals(lotNo)|| "1002".equals(lotNo)||"2002".equals(lotNo)||"2003".equals(lotNo)||"2004".equals(lotNo)){
						for(int j=0;j<emptyData.length;j++){
							emptyData[j]=-1;
						}
					}
					winCodeDatas.add(emptyData);
					missValueDatas.add(emptyData);
					continue;
				}
				if (TextUtils.isEmpty(winCodes)) {
					int[] temp = new int[getPositionCount()];
					for (int k = 0; k < getPositionCount(); k++) {
						temp[k] = 1;
					}
					winCodeDatas.add(temp);
				} else if ("2009".equals(lotNo)) {// 扑克
					winCodeDatas.add(PublicMethod.parsePokerNumbers(winCodes));
				} else {
					if("1002".equals(lotNo) || "1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo) || "2002".equals(lotNo)){
						// A single value without commas becomes a row with the value at its own
						// index and -1 elsewhere: "4" with 10 positions gives
						// {-1,-1,-1,-1,4,-1,-1,-1,-1,-1}. A value of getPositionCount or more
						// never matches k, so the row is all -1.
						if(!winCodes.contains(",")){
							int[]  winCodeNumbers = new int[getPositionCount()];
							for(int k = 0;k < winCodeNumbers.length ;k++){
								int temp = Integer.valueOf(winCodes);
								if(temp == k){
									winCodeNumbers[temp] = temp;
								}else{
									winCodeNumbers[k] = -1;
								}
							}
							winCodeDatas.add(winCodeNumbers);
						}else{
                            // Comma lists in these groups are parsed as zero-based numbers,
                            // matching the zero-based counting chosen below.
                            int[]  newNumbers =PublicMethod.parseZeroBasedNumbers(winCodes);
                            winCodeDatas.add(newNumbers);
						}
					}else {
						if(!winCodes.contains(",")){
							int[]  winCodeNumbers = new int[getPositionCount()];
							for(int k = 0;k < winCodeNumbers.length ;k++){
								// Within this branch only 2003 and 2004 reach the zero-based form,
								// since the other codes listed here are taken by the branch above.
								if("1007".equals(lotNo)||"1013".equals(lotNo)||"1014".equals(lotNo)||"2002".equals(lotNo)||"2003".equals(lotNo)||"2004".equals(lotNo)){
									int temp = Integer.valueOf(winCodes);
									if(temp == k){
										winCodeNumbers[temp] = temp;
									}else{
										winCodeNumbers[k] = -1;
									}
								}else{
									// A one-based single value n fills index n - 1 with n and
									// leaves 0 elsewhere: "5" with 11 positions sets index 4 to 5.
									// A value of 0 or above getPositionCount throws and the catch
									// ends the whole computation.
									winCodeNumbers[Integer.valueOf(winCodes)-1] = Integer.valueOf(winCodes);
								}
							}
							winCodeDatas.add(winCodeNumbers);
						}else{
							int[] newNumbers =PublicMethod.parseNumbers(winCodes);
							winCodeDatas.add(newNumbers);
						}
					}
				}
				// Each drawn row is paired with one miss row read under type; a draw with an empty
				// miss value adds no miss row, so the two lists can differ in length.
				addMissRow(prizeBeans.get(i), missValueDatas, type);
			}
			int[] directionCount;
			// The same lotNo set picks zero-based counting here and zero-based streaks below, so
			// both agree on which value marks an empty entry.
			if("1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo) ||"1002".equals(lotNo) || "2002".equals(lotNo) ||"2003".equals(lotNo)||"2004".equals(lotNo)){
				 directionCount = countZeroBasedHits( winCodeDatas);
			}else{
				directionCount = countOneBasedHits(winCodeDatas);
			}
			// The average is derived from hit counts, miss sums and the number of draws; the
			// fragment expects the four rows in exactly this order.
			int[] missValueSum = PublicMethod.sumMissValues(missValueDatas, getPositionCount());
			trendsResult.add(directionCount);
			trendsResult.add(PublicMethod.computeAverageMiss(directionCount, missValueSum, prizeBeans.size()));
			trendsResult.add(missValueSum);
			if("1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo) ||"1002".equals(lotNo) || "2002".equals(lotNo) ||"2003".equals(lotNo) ||"2004".equals(lotNo)){
				trendsResult.add(computeMaxStreak(winCodeDatas));//最大连出
			}else{
				trendsResult.add(computeMaxStreakOneBased(winCodeDatas));//号码从1开始的最大连出
			}
			// refreshMainChart passes null, so main trend stats are drawn without being cached.
			if (dataList != null) {
				dataList.add(trendsResult);
				dataList.add(missValueDatas);
			}
			fragment.showTrendChart(lotNo, trendsResult, missValueDatas, prizeBeans);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 号码从0开始时统计出现次数
	private int[] countZeroBasedHits(List<int[]> winCodeDatas) {
		// Counts, for each number, the rows that contain it; an entry equal to its right neighbour
		// is not counted, so {3,3,5} adds 1 to 3 and 1 to 5, while {3,5,3} adds 2 to 3. Entries of
		// -1 are skipped.
		int[] positionCount = new int[getPositionCount()];
		for (int i = 0, size = winCodeDatas.size(); i < size; i++) {
			for (int j = 0, length = winCodeDatas.get(i).length; j < length; j++) {
				if(winCodeDatas.get(i)[j] != -1){
					positionCount[winCodeDatas.get(i)[j]]++;
					if(j != winCodeDatas.get(i).length -1){
						if(winCodeDatas.get(i)[j] == winCodeDatas.get(i)[j+1]){
							positionCount[winCodeDatas.get(i)[j]]--;
						}
					}
				}
			}
		}
		return positionCount;
	}

	/**
	 * Returns, per number, the longest run of consecutive rows containing it. newPositionCount
	 * keeps a running count that drops to 0 when a row adds nothing, detected by comparing with
	 * the previous row's value in headPositionCount. For a number in rows 0, 1 and 3 the count
	 * goes 1, 2, then stays 2 at row 2 and resets to 0, then 1; the result is 2.
	 */
	private int[] computeMaxStreak(List<int[]> winCodeDatas) {
		int[] newPositionCount = new int[getPositionCount()];
		int[] headPositionCount = new int[getPositionCount()];
		int[] maxStreak = new int[getPositionCount()];
		for (int i = 0, size = winCodeDatas.size(); i < size; i++) {
			for (int j = 0, length = winCodeDatas.get(i).length; j < length; j++) {
				if(winCodeDatas.get(i)[j] != -1){
					newPositionCount[winCodeDatas.get(i)[j]]++;// 当前期数据加1
				}
			}
			//计算出现多个的数字位置
			for (int j = 0, length = winCodeDatas.get(i).length; j < length; j++) {
				// Counts the later entries in the same row that equal entry j.
				int count = 0;//计数器
				for (int j2 = j+1; j2 < length; j2++) {
					if(winCodeDatas.get(i)[j] == winCodeDatas.get(i)[j2]){
						count++;
					}
				}
				// For count 0 this gives sqrt(1)=1, 1+1=2, 2/2-1=0; for count 1 sqrt(9)=3,
				// 4/2-1=1; for count 2 sqrt(17) truncates to 4, 5/2-1=1; the min caps it at 1. So
				// every occurrence but the last of a repeated value subtracts 1, and {3,3,5} nets
				// 1 for 3.
				int final_x=(int)Math.sqrt(8*count+1);
				if(final_x<0){
					final_x=-final_x;
				}
				final_x++;
				int finalCount = Math.min(1, final_x/2-1);
				if(winCodeDatas.get(i)[j] != -1){
					newPositionCount[winCodeDatas.get(i)[j]] -= finalCount;//减去多余的值
				}
			}
			// The first row only seeds maxStreak and headPositionCount; from the second row on an
			// unchanged count ends the run and resets it to 0.
			for (int k = 0; k < newPositionCount.length; k++) {
				if (i != 0) {
					if (headPositionCount[k] == newPositionCount[k]) {
						if (maxStreak[k] < newPositionCount[k]) {
							maxStreak[k] = newPositionCount[k];
						}
						newPositionCount[k] = 0;
					} else {
						if (maxStreak[k] < newPositionCount[k]) {
							maxStreak[k] = newPositionCount[k];
						}
					}
				}
				headPositionCount[k] = newPositionCount[k];
				if (i == 0) {
					maxStreak[k] = newPositionCount[k];
				}
			}
		}
		return maxStreak;
	}

	// 号码从1开始时统计出现次数
	private int[] countOneBasedHits(List<int[]> winCodeDatas) {
		// Same as countZeroBasedHits but 0 marks an empty entry and number n is counted at index n
		// - 1; {2,2,7} adds 1 at index 1 and 1 at index 6.
		int[] positionCount = new int[getPositionCount()];
		for (int i = 0, size = winCodeDatas.size(); i < size; i++) {
			for (int j = 0, length = winCodeDatas.get(i).length; j < length; j++) {
				if(winCodeDatas.get(i)[j] != 0){
					positionCount[winCodeDatas.get(i)[j] - 1]++;
					if(j != winCodeDatas.get(i).length -1){
						if(winCodeDatas.get(i)[j] == winCodeDatas.get(i)[j+1]){
							positionCount[winCodeDatas.get(i)[j] - 1]--;
						}
					}
				}
			}
		}
		return positionCount;
	}

	// 解析遗漏数据
	private void addMissRow(PrizeInfoBean infoBean, List<int[]> missValueDatas, String type) {
		// Reads the value stored under type in the draw's miss-value JSON, drops the square
		// brackets and parses the rest, so "[3,0,7]" becomes "3,0,7" before parsing. An empty miss
		// value adds no row.
		String missValues = infoBean.getMissValue();
		if (TextUtils.isEmpty(missValues)) {
			return;
		}
		missValues = JsonUtils.getValue(type, missValues);
		missValues = missValues.replace("[", "");
		missValues = missValues.replace("]", "");
		missValueDatas.add(PublicMethod.parseNumbers(missValues));
	}

	//号码从1开始时计算最大连出
	private int[] computeMaxStreakOneBased(List<int[]> winCodeDatas) {
		// Same run tracking as computeMaxStreak, with 0 as the empty marker and number n held at
		// index n - 1.
		int[] newPositionCount = new int[getPositionCount()];
		int[] headPositionCount = new int[getPositionCount()];
		int[] maxStreak = new int[getPositionCount()];
		for (int i = 0, size = winCodeDatas.size(); i < size; i++) {
			for (int j = 0, length = winCodeDatas.get(i).length; j < length; j++) {
				if(winCodeDatas.get(i)[j] != 0){
					newPositionCount[winCodeDatas.get(i)[j]-1]++;// 当前期数据加1
				}
			}
			//计算出现多个的数字位置
			for (int j = 0, length = winCodeDatas.get(i).length; j < length; j++) {
				int count = 0;//计数器
				for (int j2 = j+1; j2 < length; j2++) {
					if(winCodeDatas.get(i)[j] == winCodeDatas.get(i)[j2]){
						count++;
					}
				}
				int final_x=(int)Math.sqrt(8*count+1);
				if(final_x<0){
					final_x=-final_x;
				}
				final_x++;
				int finalCount = Math.min(1, final_x/2-1);
				if(winCodeDatas.get(i)[j] != 0){
					newPositionCount[winCodeDatas.get(i)[j]-1] -= finalCount;//减去多余的值
				}
			}

			for (int k = 0; k < newPositionCount.length; k++) {
				if (i != 0) {
					if (headPositionCount[k] == newPositionCount[k]) {
						if (maxStreak[k] < newPositionCount[k]) {
							maxStreak[k] = newPositionCount[k];
						}
						newPositionCount[k] = 0;
					} else {
						if (maxStreak[k] < newPositionCount[k]) {
							maxStreak[k] = newPositionCount[k];
						}
					}
				}
				headPositionCount[k] = newPositionCount[k];
				if (i == 0) {
					maxStreak[k] = newPositionCount[k];
				}
			}
		}
		return maxStreak;
	}

	private int getPositionCount() {
		// Row width per lotNo group, used to size every count array; a lotNo matched by no branch
		// yields 0, giving zero-length arrays.
		int positionCount = 0;
		if (LotteryTypeUtil.isKuaiSan(lotNo)) {
			positionCount = 6;
		} else if ("2007".equals(lotNo) ||"2006".equals(lotNo) || "2800".equals(lotNo) || "2801".equals(lotNo) || "2802".equals(lotNo)
                || "2803".equals(lotNo) || "2804".equals(lotNo)|| "2806".equals(lotNo) || "2805".equals(lotNo)) {
			positionCount = 11;
		} else if ("2009".equals(lotNo)) {
			positionCount = 13;
		} else if("1007".equals(lotNo) ||"1013".equals(lotNo) || "1014".equals(lotNo) ){
			positionCount = 10;
		}else if("1002".equals(lotNo) || "2002".equals(lotNo) || "2003".equals(lotNo) || "2004".equals(lotNo)){
			positionCount = 10;
		}
		return positionCount;
	}

	@Override
	public void errorCallBack(String originAction, String httpCode,String errorCode, String errorMessage) {
		// The progress dialog and context are set on the shared handler before each call, so it
		// acts on this screen's dialog.
		qmcErrorHandler.setProgressDialog(progressDialog);
		qmcErrorHandler.setContext(this);
		qmcErrorHandler.handleError(originAction, httpCode, errorCode, errorMessage);
	}

	/**
	 * Posts a DelayedQueryRunnable for prizeType on a new Handler bound to the calling thread's
	 * looper; while isWaitingRetry is set from an earlier empty result, the delay is forced to 10
	 * seconds.
	 */
	protected void scheduleRetry(int delayMs, String prizeType) {
		//如果是等待重试状态，10秒后刷新数据
		if (isWaitingRetry) {
			delayMs =  10 * 1000;
		}
		new Handler().postDelayed(new DelayedQueryRunnable(this, prizeType), delayMs);
	}

	protected void delayedRefresh() {
		// Posts a RefreshRunnable for this activity after 3 seconds on the calling thread's
		// looper.
		new Handler().postDelayed(new RefreshRunnable(this), 3000);
	}
	// 期号回调
	@Override
	public void onBatchCodeResult(CurrentBatchCodeBean bean, int countdownState, String type) {
		// Only callbacks carrying a bean and tagged with queryKey are handled. The batch code and
		// countdown state are stored first, because the refresh below and later retry choices read
		// them.
		try{
            if (lotNo.equals(lotNo) && bean != null && queryKey.equals(type)) {
                batchCode = bean.getBatchCode();
                try {
                    // A forward end time that fails to parse keeps the previous value.
                    forwardEndTime = Integer.valueOf(bean.getForwardEndTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.countdownState = countdownState;
                // A pending first load reopens the request gate at countdown state 150 when the
                // batch code is valid, or at 450 when it is not, so refreshData runs again at
                // those points.
                if(PublicMethod.isValidBatchCode(lotNo,batchCode)){
                    if((isFirstMainLoad || isFirstQ3Load) && countdownState == 150){
                        isRequesting = false;
                    }
                }else if((isFirstMainLoad || isFirstQ3Load) && countdownState == 450){
                    isRequesting = false;
                }
                if (!isRequesting) {
                    isRequesting = true;
                    refreshData();
                }
                Message msg = handler.obtainMessage();
                // State 0 also reopens the gate, so the next callback refreshes again.
                if (countdownState == -1) {
                    msg.what = MSG_ERROR;
                } else if (countdownState == 0) {
                    isRequesting = false;
                    msg.what = MSG_FINISHED;
                } else {
                    msg.what = MSG_RETRY;
                }
                msg.sendToTarget();
            }
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onBatchCodeLoaded(CurrentBatchCodeBean bean, String type) {
	}
	@Override
	public void onPrizeListResult(List<PrizeInfoBean> result, String betType, String key) {
		// Accepts a per-position response whose key is betType plus "MV_Q3" or "MV_ZX", even with
		// a null list, or a main response whose key matches queryKey with a non-null list;
		// anything else is dropped.
		try {
            if (!TextUtils.isEmpty(key) && ((betType + "MV_Q3").equals(key) || (betType + "MV_ZX").equals(key))) {
                historyPresenter.dispatch(result, key, "list");
            }else if((queryKey==null || queryKey.equals(key) )&& result != null) {
                historyPresenter.dispatch(result, key, "list");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
	}

	@Override
	public void onReturnResult(ReturnBean result, String key) {

	}

    @Override
	public void onResultReceived(String gId, ReturnBean result) {

	}

	@Override
	public void errorCode_ERROR(String originAction, String httpCode,
			String errCode, String msg) {
	}

	@Override
	public void errorCode_SUCCESS(List<BaseBean> result,String returnKey) {
		// Routes by returnKey: queryKey means the main list, lotNo plus "MV_Q3" or "MV_ZX" means
		// the per-position list. The progress dialog is dismissed first whatever the key.
		try {
			DialogUtils.dismissDialog(progressDialog);
			List<PrizeInfoBean> resultList = toPrizeInfoList(result);
			if (queryKey.equals(returnKey)) {
                if (result != null && result.size() > 0){
                    // Schedules a re-query when the first entry has no win code yet, then saves
                    // and shows the list regardless.
                    checkWinCodeAndSchedule(resultList, returnKey);
                    publicMethod.savePrizeList(lotNo, resultList);
                    mainPrizeList = resultList;
                    ballFragment.setPrizeList(lotNo, resultList);
                    directionFragment.setPrizeList(lotNo, resultList);
                    // For 2003 the main trend is not built here; its trend tab is the per-position
                    // page.
                    if(!"2003".equals(lotNo)) {
                        refreshMainChart(resultList);
                    }
                }
			} else if ((lotNo + "MV_Q3").equals(returnKey) || (lotNo + "MV_ZX").equals(returnKey)) {
                // This path has no size check: an empty list throws at get(0) in
                // checkWinCodeAndSchedule and the catch below skips the whole update.
                checkWinCodeAndSchedule(resultList, returnKey);
                publicMethod.savePrizeList(lotNo, resultList);
                directionPrizeList = resultList;
                // Caches are cleared before splitting, so the position shown next is recomputed
                // from this list.
                clearTrendsAndSplit(resultList);
                if("2003".equals(lotNo) || "2004".equals(lotNo) ){
                    refreshDirectionChartFull();
                }else {
                    refreshDirectionChart();
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Empties all seven caches before splitting, so drawTrendChart recomputes every position from
     * the new lists.
     */
    private void clearTrendsAndSplit(List<PrizeInfoBean> resultList) {
        hundredsTrends.clear();
        tensTrends.clear();
        unitsTrends.clear();
        thousandsTrends.clear();
        hundredUnitsTrends.clear();
        thousandUnitsTrends.clear();
        tenThousandsTrends.clear();
        splitPrizesByPosition(resultList);
    }

    /**
     * Looks only at the first entry: without a win code a re-query is scheduled, with one the
     * first-load flag for that key is cleared. Delays: 10 s when the batch code is valid, a first
     * load is pending and the state is at most 150; forwardEndTime * 1000 + 93000 ms (30 gives
     * 123000) when both loads are done, or the state is above 450 and one is done; none when above
     * 450 with both pending; otherwise 10 s.
     */
    private void checkWinCodeAndSchedule(List<PrizeInfoBean> resultList, String returnKey) {
		//未开奖时按期号状态安排重新请求
		if (TextUtils.isEmpty(resultList.get(0).getWinCode())) {
			if(PublicMethod.isValidBatchCode(lotNo,batchCode) && (isFirstMainLoad || isFirstQ3Load) && (countdownState <= 150)){
				scheduleRetry(10 * 1000, returnKey);
			}else if ((!isFirstMainLoad && !isFirstQ3Load) || (countdownState>450)) {
				if (!isFirstMainLoad || !isFirstQ3Load) {
					scheduleRetry(forwardEndTime * 1000 + 93000, returnKey);
				}
			} else {
				scheduleRetry(10 * 1000, returnKey);
			}
			// Set after scheduling, so the delay just chosen is used; later calls while the flag
			// stays set are forced to 10 seconds.
			isWaitingRetry = true;
		} else {
			// A win code on the first entry ends the waiting state and marks the matching query as
			// loaded.
			isWaitingRetry = false;
			if (queryKey.equals(returnKey)) {
				isFirstMainLoad = false;
			} else if ((lotNo + "MV_Q3").equals(returnKey) || (lotNo + "MV_ZX").equals(returnKey)) {
				isFirstQ3Load = false;
			}
		}
	}


	/**
	 * For 1007, 1013 and 1014 the main list also feeds the per-position page: caches are cleared,
	 * the list is split, the selected position redrawn, and the main trend read with miss key
	 * "ge". Other lotNo values use key "miss". Both pass null, so main trend stats are never
	 * cached.
	 */
	private void refreshMainChart(List<PrizeInfoBean> resultList) {
		if ("1007".equals(lotNo) || "1013".equals(lotNo) || "1014".equals(lotNo) ) {
			hundredsTrends.clear();
			tensTrends.clear();
			unitsTrends.clear();
            thousandsTrends.clear();
            hundredUnitsTrends.clear();
            thousandUnitsTrends.clear();
            tenThousandsTrends.clear();
			// 匹配第三页面(后三走势图)数据
			splitPrizesByPosition(resultList);
			// 刷新第三页面(后三)走势图
			refreshDirectionChart();
            refreshDirectionChartFull();
			buildTrendStats(resultList, directionFragment, "ge", null);
		} else {
			buildTrendStats(resultList, directionFragment, "miss", null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
		// Every resume restarts the batch-code query under queryKey and refreshes both prize lists
		// directly, outside the isRequesting gate.
		lotteryService.queryBatchCode(lotNo, publicMethod.getQueryType(isGoldLottery), queryKey);
		refreshData();
	}
	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}
	@Override
	public void errorCode_SUCCESS(BaseBean result,String string) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Recomputes tab width from the measured title layout: a 1080 px screen with a 300 px
		// title layout and 3 tabs gives 260 px. This runs on every focus change, gained or lost.
		super.onWindowFocusChanged(hasFocus);
		if (slidingView != null && slidingView.getTitleLayout() != null) {
			int textViewActualWidth = slidingView.getTitleLayout().getWidth();
			int textViewWidth = (publicMethod.getDisplayWidth() - textViewActualWidth) / tabTitles.length;
			slidingView.setTabWidth(textViewWidth);
		}
	}

    /**
     * Reads historyBetLayout and passValues, so it is only called at the end of setupBetLayout;
     * the flag keys are built from lotNo, such as "2006isShowMiss".
     */
    private void setupTopLayout() {
        commonLotteryTopLayout = (CommonLotteryTopLayout) findViewById(R.id.commonLotteryTopLayout);
        commonLotteryTopLayout.setPuTongPlayMessage(historyBetLayout.getPuTongPlayMessage());
        commonLotteryTopLayout.initPopWindow(passValues.getPlayIndex(), passValues.getPlayMethodTag(), parentLayout);
        commonLotteryTopLayout.setLotNo(lotNo);
        commonLotteryTopLayout.setJiXuanFlag(lotNo + "isCloseFlag");
        commonLotteryTopLayout.setShoeMissFlag(lotNo + "isShowMiss");
        commonLotteryTopLayout.setQiHaoFlag(true);
        commonLotteryTopLayout.setLotteryManager(lotteryManager);
        commonLotteryTopLayout.setGoldLotteryManager(goldLotteryManager);
        commonLotteryTopLayout.setGoldLottery(isGoldLottery);
    }

    /**
     * Shows the bet area and builds an ElevenSelectHistoryBetLayout whatever the lotNo.
     * Dependencies and passed-in state are set before init(), the selector data after it, and then
     * the top layout is wired to the same play index and method tag.
     */
    private void setupBetLayout() {
        betLayout.setVisibility(View.VISIBLE);
        historyBetLayout = new ElevenSelectHistoryBetLayout(this);
        historyBetLayout.setNumberBasket(numberBasket);
        betLayout.addView(historyBetLayout);
        historyBetLayout.setShellRW(shellRW);
        historyBetLayout.setLotteryManager(lotteryManager);
        historyBetLayout.setPublicMethod(publicMethod);
        historyBetLayout.setCommonPopWindow(commonPopWindow);
        historyBetLayout.setLotNo(lotNo);
        historyBetLayout.setGoldLottery(isGoldLottery);
        historyBetLayout.setPlayIndex(passValues.getPlayIndex());
        historyBetLayout.setPlayMethodTag(passValues.getPlayMethodTag());
        historyBetLayout.setNums(passValues.getNums());
        historyBetLayout.setState(passValues.getState());
        historyBetLayout.setPtMoney(passValues.getPtMoney());
        historyBetLayout.setCommonLotteryTopLayout(commonLotteryTopLayout);
        historyBetLayout.setParentLayout(parentLayout);
        historyBetLayout.init();
        historyBetLayout.setSelectorBetData(passValues);
        setupTopLayout();
    }

	/**
	 * Returns an optional "jbp" prefix for gold requests plus a fixed suffix, only when
	 * isElevenSelectFive holds, so a gold request gives "jbpsyxw_zstsz"; any other lotNo gets an
	 * empty string.
	 */
	final String getZstszKey() {
		String tip = "";
		if (isGoldLottery) {
			tip = "jbp";
		}
		if (LotteryTypeUtil.isElevenSelectFive(lotNo)) {
			return tip + "syxw_zstsz";
		} else {
			return "";
		}
	}

	/**
	 * Same pattern as getZstszKey with the suffix "syxw_zstjqkq".
	 */
	final String getZstjqkqKey() {
		String tip = "";
		if (isGoldLottery) {
			tip = "jbp";
		}
		if (LotteryTypeUtil.isElevenSelectFive(lotNo)) {
			return tip + "syxw_zstjqkq";
		} else {
			return "";
		}
	}

	/**
	 * Same pattern with the suffix "syxw_zstzst".
	 */
	final String getZstztKey() {
		String tip = "";
		if (isGoldLottery) {
			tip = "jbp";
		}
		if (LotteryTypeUtil.isElevenSelectFive(lotNo)) {
			return tip + "syxw_zstzst";
		} else {
			return "";
		}
	} 

	/**
	 * Same pattern with the suffix "syxw_zstqszs".
	 */
	final String getZstqszsKey() {
		String tip = "";
		if (isGoldLottery) {
			tip = "jbp";
		}
		if (LotteryTypeUtil.isElevenSelectFive(lotNo)) {
			return tip + "syxw_zstqszs";
		} else {
			return "";
		}
	}

	/**
	 * 将baseBean集合转化为PrizeInfoBean集合
	 * @param list baseBean集合
	 * @return 转化后的集合
	 */
	public  List<PrizeInfoBean> toPrizeInfoList(List<BaseBean> list) {
		// Each element is cast; an element of another type throws ClassCastException and a null
		// list throws as well, and errorCode_SUCCESS catches both.
		List<PrizeInfoBean> resultList = new ArrayList<PrizeInfoBean>();
		for (BaseBean temp : list) {
			resultList.add((PrizeInfoBean)temp);
		}
		return resultList;
	}
}
