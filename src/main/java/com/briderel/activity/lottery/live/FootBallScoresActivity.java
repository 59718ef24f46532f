/*
 * Shows live football scores in three swipeable tabs (unfinished, finished and followed matches)
 * for four lottery types, loading each list through an injected score service. onCreate builds the
 * tab pages and selectors, registers this activity as a listener on the score and countdown
 * services, requests the first list and starts a 60-second countdown. Service callbacks check the
 * request key (rand) and pass matching answers to a ResultDispatcher; errorCode_SUCCESS then
 * routes by the same key to handlers that fill the batch selectors, league filters and
 * scoreListMap and rebuild the current tab's adapter. Keys are built from the current subType, so
 * an answer is recognised only while subType keeps the value it had when the request was sent.
 * Followed matches are kept as one comma-separated string in ShellRW under "addInfo" and "event"
 * plus lotteryType.
 */
package com.briderel.activity.lottery.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.ScoreListAdapter;
import callback.ErrorCallback;
import callback.ErrorHandler;
import callback.ResultDispatcher;
import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonDefaultPageLayout;
import com.briderel.component.SlidingView;
import com.briderel.component.NoNetworkView;
import com.briderel.component.live.SelectorButton;
import com.briderel.component.refeshlistview.PullToRefreshView;
import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.score.JCCurrentScoreDataBean;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;
import com.briderel.util.NetworkUtil;
import com.briderel.util.PublicMethod;
import com.briderel.util.UserUtils;
import com.umeng.analytics.MobclickAgent;
import constants.Constants;
import callback.AnalysisListCallback;
import listener.CountDownListener;
import listener.ListResultListener;
import storage.ShellRW;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * 本页面主要用来展示实时比分页面
 *
 */
public class FootBallScoresActivity extends RoboActivity implements View.OnClickListener, ErrorCallback, CountDownListener, ListResultListener, AnalysisListCallback {

	/**
	 * Built at field initialisation with this activity; it gets its pages and titles only later,
	 * in initSlidingView.
	 */
	SlidingView slidingView = new SlidingView(this);
	@InjectView(R.id.backFinishBtn)
	private Button backButton;
	@InjectView(R.id.container_all_kind)
	private RelativeLayout allKindContainer;
	@InjectView(R.id.topSelectBtn)
	private TextView topSelectButton;
	@InjectView(R.id.topCenterLayout)
	private RelativeLayout topCenterLayout;
	@InjectView(R.id.topCenterTitle)
	private TextView topCenterTitle;
	@InjectView(R.id.lotterySelector)
	private SelectorButton lotterySelector;
	@InjectView(R.id.timeSelector)
	SelectorButton timeSelector;
	@InjectView(R.id.eventSelector)
	SelectorButton eventSelector;
	@InjectView(R.id.eventSelectorLine)
	private ImageView eventSelectorLine;
	@Inject
    private com.briderel.controller.service.CurrentScoreService currenrScoreService;

	/**
	 * A tab's position here is the currentTab value and the index into every per-tab array below;
	 * index 2 is the followed-matches tab.
	 */
	private String[] tabTitles = {"未完赛", "已结束", "我的关注" };
	private List<View> tabViews = new ArrayList<View>();
	private LayoutInflater inflater = null;
	/**
	 * One pull-to-refresh page per tab; each holds the list view and empty-state layout at the
	 * same index.
	 */
	PullToRefreshView[] refreshViews = new PullToRefreshView[3];
	private ListView[] listViews = new ListView[3];
    private CommonDefaultPageLayout[] noDataLayouts = new CommonDefaultPageLayout[3];
    /**
     * Unfiltered data per tab index 0 to 2. initScoreLists puts an empty list under each key, so
     * get never returns null for these tabs.
     */
    private Map<Integer, List<JCCurrentScoreDataBean>> scoreListMap = new HashMap<Integer, List<JCCurrentScoreDataBean>>();
	/**
	 * Entries stay null until refreshCurrentList first shows data on that tab, which is why other
	 * methods check for null before using them.
	 */
	ScoreListAdapter[] adapters = new ScoreListAdapter[3];

	int currentTab = 0;
	@InjectView(R.id.topView)
	private RelativeLayout topView;

	@Inject
	private Context mContext;

	@InjectView(R.id.buyMainLayout)
	public LinearLayout mainLayout;

	com.briderel.controller.service.CountdownService countDownService = new com.briderel.controller.service.CountdownService();
	protected ResultDispatcher dataHandler = new ResultDispatcher(this);

	/**
	 * Prefix of the key for the jczq list request; subType is appended, so with the default it
	 * becomes "FootBallScoresListData4".
	 */
	private String listRequestKey = "FootBallScoresListData";

	/**
	 * The position here is typeIndex; reloadCurrentType maps the same position to the type codes
	 * jczq, 4001, bjdc and zcls.
	 */
	private String[] lotteryNames = {"竞彩足球", "胜负彩", "北京单场", "中超联赛"};
	/**
	 * Batch lists per lottery type, each made by splitting a server string on ';'. A row stays
	 * null until its first answer arrives.
	 */
	private String[][] batchCodes = new String[4][];

	private String[] eventFilterNames = {"赛事筛选"};

	/**
	 * Position in batchCodes[typeIndex]. On first load it is set from the server's one-based
	 * default index minus one.
	 */
	int timeIndex;
	boolean firstLoad = true;

	@InjectView(R.id.parentView)
	private RelativeLayout parentView;
	String[] subTypes = {"4", "3", "" };
	/**
	 * Appended to every list request key and compared again when answers arrive.
	 */
	String subType = "4";
	String batchCode = "";

	String currentScoreListKey = "CurrentScoreListService";

	int selectedLeagueIndex = 0; // 所选择的赛事
	/**
	 * Static, so every instance shares it; it is cleared whenever new leagues arrive.
	 */
	public static List<String> leagueFilter = new ArrayList<String>();
	private String leagueText;

	String[] statusCodes = new String[] { "Zb_ing", "Zb_over", "Se_eing" };

	protected ProgressDialog progressDialog;

	private String zcBatchCodeRequestCode = "ZcBatchCodeRequestCode"; // 获取足彩期号
	private String zcListRequestNo = "zcListDataRequestNo"; // 获取胜负彩数据
	private String bdListRequestNo = "bdListDataRequestNo"; // 获取北京单场数据
	/**
	 * Selected lottery type, matching lotteryNames; it chooses the request path in
	 * reloadCurrentType and requestByType.
	 */
	int typeIndex = 0;

	@Inject
	protected ErrorHandler qmcErrorHandler;

	private String selectedDate = "";
	String lotteryType = "jczq"; // 默认选中竞彩足球

	@InjectView(R.id.guanZhuEventNumbers)
	private TextView guanZhuEventCount;
	@Inject private ShellRW shellRw;
	@Inject private PublicMethod publicMethod;
	/**
	 * Read from the "isTurnInApp" extra; when it is true, the back button also calls
	 * PublicMethod.backToHome.
	 */
	private boolean turnedInApp = false;

    @Inject private UserUtils userUtils;
	private String guanZhuRequestCode = "guanZhuRequestCode"; // 获取我的关注数据
	@Inject private QmcActivityManager qmcActivityManager;
	private boolean hideTitle = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.foot_ball_score_main_layout);

		// The inflater must exist before initViews inflates the tab pages, and scoreListMap must
		// be filled before any answer is handled. Any exception is printed and leaves the screen
		// partly set up.
		try {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			initScoreLists();
			applyHideTitle();
			initTopViews();
			initViews();
			initSelectors();

			turnedInApp = getIntent().getBooleanExtra("isTurnInApp", false);

			countDownService.addCountDownListener(this);
			currenrScoreService.addScoreListener(this);
			currenrScoreService.addAnalysisCallback(this);
			// The key built here must equal the one checked in onDataResult and errorCode_SUCCESS.
			requestScoreList(Constants.PPS_YES, listRequestKey + subType);
			countDownService.setStopped(false);
			// onUpdateDownCountTime reacts only to ticks carrying this same key.
			countDownService.startCountDown(60L, currentScoreListKey);
			qmcActivityManager.addActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With the "hideTitle" extra set, the whole top bar is removed.
	 */
	private void applyHideTitle() {
		hideTitle =getIntent().getBooleanExtra("hideTitle", false);
		if (hideTitle) {
			topView.setVisibility(View.GONE);
		}
	}


	private void initTopViews() {
		backButton.setOnClickListener(this);

		allKindContainer.setVisibility(View.GONE);

		topSelectButton.setVisibility(View.GONE);

		topCenterLayout.setVisibility(View.VISIBLE);

		topCenterTitle.setText("足球比分直播");
	}

	/**
	 * Gives each tab an empty list, so later clear and addAll calls never hit null.
	 */
	private void initScoreLists() {
		for (int i = 0; i < 3; i++) {
			List<JCCurrentScoreDataBean> list = new ArrayList<JCCurrentScoreDataBean>();
			scoreListMap.put(i, list);
		};
	}

	private void initSelectors() {
		initLotterySelector(); // 彩种选择器
		initTimeSelector(); // 时间选择器
		initEventSelector();  // 赛事选择器
	}

	private void initLotterySelector() {
		lotterySelector.setSelectorMessage(lotteryNames);
		lotterySelector.SetOnButtonClickListener(new LotterySelectorListener(this));
	}

	/**
	 * Only typeIndex 3 hides the event selector and its divider.
	 */
	void setSelectorVisibility(int typeIndex) {
		if (typeIndex == 3) {
			eventSelector.setVisibility(View.GONE);
			eventSelectorLine.setVisibility(View.GONE);
		} else {
			eventSelector.setVisibility(View.VISIBLE);
			eventSelectorLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses the selectedDate left by updateSelectedBatch or handleBatchResult; the answer comes
	 * back under zcListRequestNo plus subType.
	 */
	private void requestZcList() {
		try {
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				showNoNetwork();
			} else {
				currenrScoreService.requestZcScoreList(lotteryType, selectedDate, subType,
						zcListRequestNo + subType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The answer comes back under bdListRequestNo plus subType and is handled like the other list
	 * answers.
	 */
	private void requestBdList() {
		try {
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				showNoNetwork();
			} else {
				currenrScoreService.requestBdScoreList(selectedDate, subType,
						bdListRequestNo + subType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called again each time batchCodes[typeIndex] is replaced, so the selector shows the new list
	 * with timeIndex selected.
	 */
	final void initTimeSelector() {
		timeSelector.setItemId(timeIndex);
		timeSelector.setSelectorMessage(batchCodes[typeIndex]);
		timeSelector.SetOnButtonClickListener(new TimeSelectorListener(this));
	}

	/**
	 * Types 0 and 3 strip dashes to form the batchCode used by requestScoreList, for example
	 * "12-34" becomes "1234". Types 1 and 2 keep the entry as is in selectedDate. A null row or an
	 * index out of range is caught and printed.
	 */
	final void updateSelectedBatch() {
		try {
			if (typeIndex == 0 || typeIndex == 3) {
				batchCode = batchCodes[typeIndex][timeIndex].replaceAll("-", "");
			} else if (typeIndex == 1 || typeIndex == 2) { // 胜负彩, 北京单场
				selectedDate = batchCodes[typeIndex][timeIndex];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initEventSelector() {
		eventSelector.setSelectorMessage(eventFilterNames);
		eventSelector.setBigBgLayout(true, parentView);
		eventSelector.SetOnButtonClickListener(new EventSelectorListener(this));
	}

	/**
	 * A null list gives an empty result; otherwise the order of allList is kept.
	 */
	private List<JCCurrentScoreDataBean> filterByLeague(List<JCCurrentScoreDataBean> allList, boolean refreshFromListener) {
		List<JCCurrentScoreDataBean> filteredList = new ArrayList<JCCurrentScoreDataBean>();
		if (allList == null) {
			return filteredList;
		}
		for (int i = 0; i < allList.size(); i++) {
			JCCurrentScoreDataBean dataBean = allList.get(i);
			if (!matchesLeague(dataBean, refreshFromListener))
				continue;
			filteredList.add(dataBean);
		}

		return filteredList;
	}

    // 按所选赛事过滤,未筛选时全部显示
	private boolean matchesLeague(JCCurrentScoreDataBean dataBean, boolean refreshFromListener){

        if(refreshFromListener){
            return leagueFilter.contains(dataBean.getLeagueName());
        }

        return !refreshFromListener;
    }

    /**
     * An empty raw list starts a reload and leaves the adapter untouched. An empty filtered list
     * shows the placeholder. Otherwise a new adapter replaces the old one each time.
     */
    void refreshCurrentList(boolean refreshFromListener) {
        if (ensureDataLoaded())
            return;
        List<JCCurrentScoreDataBean> filteredList = filterByLeague(scoreListMap.get(currentTab), refreshFromListener);
        if (showOrHideEmpty(filteredList))
            return;
        adapters[currentTab] = new ScoreListAdapter(mContext,
                filteredList, lotteryType, shellRw, "");
        listViews[currentTab].setAdapter(adapters[currentTab]);
        adapters[currentTab].setUserUtils(userUtils);
    }

	/**
	 * Returns true when the placeholder is shown, so the caller stops before building an adapter.
	 */
	protected boolean showOrHideEmpty(List<JCCurrentScoreDataBean> filteredList) {
		if (filteredList.size() > 0) {
			noDataLayouts[currentTab].setVisibility(View.GONE);
			listViews[currentTab].setVisibility(View.VISIBLE);
			return false;
		}
		noDataLayouts[currentTab].setVisibility(View.VISIBLE);
		listViews[currentTab].setVisibility(View.GONE);
		return true;
	}

	/**
	 * Returns true only when it has started a reload, so the caller knows there is nothing to show
	 * yet.
	 */
	protected boolean ensureDataLoaded() {
		if (scoreListMap.get(currentTab) == null || scoreListMap.get(currentTab).size() == 0) {
			reloadCurrentType();
			return true;
		}
		return false;
	}

	private void initViews() {
		initTabPages();
		initSlidingView();
	}

	private void initSlidingView() {
		// The three pages from initTabPages must already be in tabViews here.
		slidingView.setup(tabTitles, tabViews, mainLayout, Gravity.CENTER, getResources().getColor(R.color.sliding_title_color));
		bindSlidingListener();
		slidingView.setTitleHeight(40f);
		// The cursor is one third of the screen width, one part per tab title.
		slidingView.setCursor(publicMethod.getScreenWidth() / tabTitles.length, 0, R.drawable.comm_corsor);
		slidingView.setTitleBackground(R.drawable.slidingview_title_bg);
		slidingView.setCurrentItem(currentTab);
	}

	/**
	 * All three pages come from one layout; tab 2 then gets its own placeholder text. Each page's
	 * pull-down calls HeaderRefreshListener.
	 */
	private void initTabPages() {
			for (int i = 0; i < 3; i++) {
				refreshViews[i] = (PullToRefreshView) inflater.inflate(R.layout.buy_jczq_current_score_layout, null);
				listViews[i] = (ListView) refreshViews[i].findViewById(R.id.currentScorelist);
				noDataLayouts[i] = (CommonDefaultPageLayout) refreshViews[i].findViewById(R.id.noBetDataLayout);
                noDataLayouts[i].setNoBetDataLayoutShow(R.drawable.living_defult,  mContext.getResources().getString(R.string.no_match));
				// 我的关注默认页面显示
				if(i == 2){
					noDataLayouts[i].setNoBetDataLayoutShow(R.drawable.living_defult, mContext.getResources().getString(R.string.no_care_data_show));
				}
				refreshViews[i].setOnHeaderRefreshListener(new HeaderRefreshListener(this));
				tabViews.add(refreshViews[i]);
			}
	}

	/**
	 * The progress dialog shown here is dismissed in errorCode_SUCCESS; without a network only the
	 * retry view appears.
	 */
	private void requestScoreList(String ifSingle, String listRequestKey) {
		try {
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				showNoNetwork();
			} else {
				progressDialog = DialogUtils.showProgressDialog(mContext);
				currenrScoreService.requestCurrentScoreList(ifSingle, batchCode, subType, listRequestKey);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used only for the followed tab. Each branch reads the stored follow string and sends it with
	 * a different request or type, and every answer returns under guanZhuRequestCode. With nothing
	 * stored, showEmptyState runs and no request is sent.
	 */
	private void requestByType() {
		if(typeIndex == 0){
			requestZcBatchCode();
		}
		if(typeIndex == 1){
			requestZcListWithEvents();
		}
		if(typeIndex == 2){
			requestWithEvents(Constants.PPS_KEY);
		}
		if(typeIndex == 3){
			requestWithType(Constants.PPS_TYPE);
		}
	}

	/**
	 * For typeIndex 0 it sends the stored follow string unchanged to requestGuanZhuScores.
	 */
	private void requestZcBatchCode() {
		try {
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				showNoNetwork();
			} else {
				String eventSeasons = shellRw.getString("addInfo",
						"event" + lotteryType, "");
				if (TextUtils.isEmpty(eventSeasons)) {
					showEmptyState();
				} else {
					progressDialog = DialogUtils.showProgressDialog(mContext);
					currenrScoreService.requestGuanZhuScores(eventSeasons, guanZhuRequestCode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes lotteryType together with Constants.ZC_KEY.
	 */
	private void requestZcListWithEvents() {
		try {
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				showNoNetwork();
			} else {
				String eventSeasons = shellRw.getString("addInfo",
						"event" + lotteryType, "");
				if (TextUtils.isEmpty(eventSeasons)) {
					showEmptyState();
				} else {
					progressDialog = DialogUtils.showProgressDialog(mContext);
					currenrScoreService.requestGuanZhuList(eventSeasons, lotteryType, guanZhuRequestCode, Constants.ZC_KEY);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes an empty lottery type together with the type given by the caller.
	 */
	private void requestWithEvents(String guanzhu_type) {
		try {
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				showNoNetwork();
			} else {
				String eventSeasons = shellRw.getString("addInfo",
						"event" + lotteryType, "");
				if (TextUtils.isEmpty(eventSeasons)) {
					showEmptyState();
				} else {
					progressDialog = DialogUtils.showProgressDialog(mContext);
					currenrScoreService.requestGuanZhuList(eventSeasons, "", guanZhuRequestCode, guanzhu_type);
				}
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * For zcls, getAllTypeMatchId reduces each stored entry to the part after '-' before it is
	 * sent.
	 */
	private void requestWithType(String guanzhu_type) {
		try {
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				showNoNetwork();
			} else {
				String eventSeasons = shellRw.getString("addInfo",
						"event" + lotteryType, "");
				String temp = getAllTypeMatchId(eventSeasons);
				if (TextUtils.isEmpty(eventSeasons)) {
                    showEmptyState();
                } else {
                    progressDialog = DialogUtils.showProgressDialog(mContext);
                    currenrScoreService.requestGuanZhuList(temp, "", guanZhuRequestCode, guanzhu_type);
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the current page's children as list, empty layout and then the no-network view. It
	 * hides the first two, so only the retry view is visible.
	 */
	final void showNoNetwork() {
		NoNetworkView noNetworkView = new NoNetworkView(mContext);
		View noNetworkPage = noNetworkView.createView(mContext);
		refreshViews[currentTab].removeAllViews();
		refreshViews[currentTab].addView(listViews[currentTab]);
		refreshViews[currentTab].addView(noDataLayouts[currentTab]);
		refreshViews[currentTab].addView(noNetworkPage);
		listViews[currentTab].setVisibility(View.GONE);
		noDataLayouts[currentTab].setVisibility(View.GONE);
		noNetworkView.setOnRetryListener(new NoNetworkRetryListener(this, noNetworkPage));
	}

	private void bindSlidingListener() {
		slidingView.setOnPageChangeListener(new SlidingTabListener(this));
	}

	/**
	 * lotteryType is set first, because the request methods and the storage keys read it.
	 */
	final void reloadCurrentType() {
        String[] types = { "jczq", "4001", "bjdc", "zcls" };
        // typeIndex must be 0 to 3 to index this array.
        lotteryType = types[typeIndex];

        if (currentTab == 2) { // 我的关注
            requestByType();
        } else {
            if (typeIndex == 0) {
			requestScoreList(Constants.PPS_YES, listRequestKey + subType);
            } else if (typeIndex == 1) {
                if (firstLoad) {
                    // On the first load the date is cleared so the server chooses the default
                    // issue; the issues come first, and their answer asks for its list.
                    selectedDate = "";
                    currenrScoreService.requestZcBatchCode(lotteryType, zcBatchCodeRequestCode);
                } else {
                    requestZcList();
                }
            } else if (typeIndex == 2) {
                // Beijing single-match has no batch request step, so it clears the date on first
                // load and asks for the list directly.
                if (firstLoad) {
                    selectedDate = "";
                }
                requestBdList();
            } else if (typeIndex == 3) {
                // For type 3, PPS_TYPE is both the flag and the key prefix; errorCode_SUCCESS
                // matches answers on PPS_TYPE plus subType.
                requestScoreList(Constants.PPS_TYPE, Constants.PPS_TYPE + subType);
            }
        }

	}

    private void handleJcResult(ReturnBean returnBean) {
        List<JCCurrentScoreDataBean> currentData = JsonUtils.parseList(returnBean.getResult(), JCCurrentScoreDataBean.class);
		refreshTabList(currentData);
    }

    /**
     * Used for types 0 and 3: the date field is split on ';' into the selector list. Leagues are
     * reset to no filter, and the stored follows are then trimmed to those batches.
     */
    private void handleDateResult(ReturnBean returnBean) {
        String batchCodeStr = returnBean.getDate();
        if(firstLoad){
        	timeIndex = Integer.valueOf(returnBean.getDefaultIndex()) - 1;
        }
        batchCodes[typeIndex] = batchCodeStr.split(";");

        leagueText = returnBean.getLeagues();
        eventSelector.setLeagues(leagueText);
        selectedLeagueIndex = 0;
        leagueFilter.clear();
        eventSelector.setSelectedEventIndex(selectedLeagueIndex);
        eventSelector.setEventFilterList(leagueFilter);
        initTimeSelector();
        filterByEvents(batchCodeStr);
    }

	/**
	 * Keeps only stored follow entries that contain one of the current batch codes with dashes
	 * removed. For example, stored "A1,B2" with batches "A;C" keeps "A1". With none kept the key
	 * is removed; otherwise the kept entries are saved without the trailing comma.
	 */
	private void filterByEvents(String batchCodeStr) {
		try {
			String[] arr = batchCodeStr.replaceAll("-", "").split(";");
			String temp = "";
			List<JCCurrentScoreDataBean> allTypeCurrenScore = null;
			String eventSeasons = shellRw.getString("addInfo", "event" + lotteryType, "");
			if (TextUtils.isEmpty(eventSeasons)) {
				// The list passed here is always null, so onDataLoaded only updates the badge.
				onDataLoaded(eventSeasons, allTypeCurrenScore);
			} else {
                // 处理本地保存的关注数据
				String arr2[] = eventSeasons.split(",");
				for (int i = 0; i < arr2.length; i++) {
					for (int j = 0; j < arr.length; j++) {
						if (arr2[i].contains(arr[j])) {
							temp += arr2[i] + ",";
							// The break means each stored entry is added at most once, even if
							// several batch codes match it.
							break;
						}
					}
				}

				if (temp.equals("")) {
					shellRw.remove("addInfo", "event" + lotteryType);
				} else {
					temp = temp.substring(0, temp.length() - 1);
					shellRw.putString("addInfo", "event" + lotteryType, temp);
				}
				onDataLoaded(temp, allTypeCurrenScore);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

// 本地存储的数据和本地关注的数据匹配
	public void onDataLoaded(String zcdate, List<JCCurrentScoreDataBean> result) {
		try{
			// The badge is updated before the tab-2 filtering, so it changes even when result is
			// null.
			updateEventCount(zcdate);

			if (currentTab == 2) {
				if (result == null) {
					return;
				}
				filterEventList(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The badge shows the number of comma-separated parts: "a,b,c" shows 3, and an empty string
	 * hides it.
	 */
	private void updateEventCount(String zcdate) {
		if (TextUtils.isEmpty(zcdate)) {
			guanZhuEventCount.setVisibility(View.GONE);
		} else {
			guanZhuEventCount.setVisibility(View.VISIBLE);
			String tempZcd[] = zcdate.split(",");
			guanZhuEventCount.setText(tempZcd.length + "");
		}
	}

	// 中超联赛的关注记录只取"-"后面的比赛编号
	private String getAllTypeMatchId(String eventSeasons) {
		if (!TextUtils.isEmpty(eventSeasons)) {
			if ("zcls".equals(lotteryType)) {
				String[] events = eventSeasons.split(",");
				String tempEvent = "";
				for (int i = 0; i < events.length; i++) {
					tempEvent += events[i].split("-")[1];
					if (i != events.length - 1) {
						tempEvent += ",";
					}
				}
				eventSeasons = tempEvent;
			}
		}

		return eventSeasons;
	}

	/**
	 * Keeps each bean whose event equals one of the followed ids, in the order of result. It
	 * writes into the existing adapter's data, so adapters[currentTab] must already exist.
	 */
	private void filterEventList(List<JCCurrentScoreDataBean> result) {
		List<JCCurrentScoreDataBean> filteredList = new ArrayList<JCCurrentScoreDataBean>();
		String eventSeasons = shellRw.getString("addInfo", "event" + lotteryType, "");
		String temp = getAllTypeMatchId(eventSeasons);
		String tempZcd[] = temp.split(",");
		// 遍历所有赛事
		for (int i = 0; i < result.size(); i++) {
			// 遍历关注赛事
			for (int j = 0; j < tempZcd.length; j++) {
				if (result.get(i).getEvent().equals(tempZcd[j])) {
					filteredList.add(result.get(i));
				}
			}
		}
		adapters[currentTab].getData().clear();
		adapters[currentTab].getData().addAll(filteredList);
		if (adapters[currentTab].getData().size() == 0) {
			showEmptyState();
		}
	}

	/**
	 * Always acts on tab 2 whatever currentTab is, and clears its adapter data when there is any.
	 */
	private void showEmptyState() {
		guanZhuEventCount.setVisibility(View.GONE);
		listViews[2].setVisibility(View.GONE);
		noDataLayouts[2].setVisibility(View.VISIBLE);
		if (adapters[2] != null && adapters[2].getData() != null) {
			adapters[2].getData().clear();
			adapters[2].notifyDataSetChanged();
		}
	}

    /**
     * Resets the event selector to the new leagues with the first entry selected and an empty
     * filter.
     */
    private void handleLeagueResult(ReturnBean returnBean) {
        leagueText = returnBean.getLeagues();
        eventSelector.setLeagues(leagueText);
		selectedLeagueIndex = 0;
        leagueFilter.clear();
        eventSelector.setSelectedEventIndex(selectedLeagueIndex);
        eventSelector.setEventFilterList(leagueFilter);
    }

    /**
     * Used for types 1 and 2. An empty batchCodeSelect returns early and leaves the selectors as
     * they were. With a default index of "3", timeIndex becomes 2 and selectedDate becomes the
     * third batch.
     */
    private void handleBatchResult(ReturnBean returnBean) {
        String curBatchCode = returnBean.getBatchCodeSelect();
        if(TextUtils.isEmpty(curBatchCode)) {
            return;
        }
		if (firstLoad) {
			timeIndex = Integer.valueOf(returnBean.getDefaultIndex()) - 1;
        }
        batchCodes[typeIndex] = curBatchCode.split(";");
        selectedDate = batchCodes[typeIndex][timeIndex];
        initTimeSelector();
        filterByEvents(curBatchCode);
    }

    /**
     * Replaces the contents of the existing list in place and passes false, so no league filtering
     * is applied.
     */
    private void refreshTabList(List<JCCurrentScoreDataBean> datas) {
        List<JCCurrentScoreDataBean> tabDatas = scoreListMap.get(currentTab);
        tabDatas.clear();
        tabDatas.addAll(datas);
        refreshCurrentList(false);
    }

    /**
     * Date.toLocaleString is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private void finishRefresh() {
        refreshViews[currentTab].onHeaderRefreshComplete();
        refreshViews[currentTab].setLastUpdated(new Date().toLocaleString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backFinishBtn:
                if (turnedInApp) {
					PublicMethod.backToHome(FootBallScoresActivity.this);
                }
                finish();
                break;
        }
    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String rand) {
        try {
            DialogUtils.dismissDialog(progressDialog);
            finishRefresh();
            if (!TextUtils.isEmpty(rand)) {
                if (rand.equals(listRequestKey + subType)) {
                    handleBdResponse(baseBean);
                } else if (zcBatchCodeRequestCode.equals(rand)) {
                    handleZcBatchResponse(baseBean);
                } else if ((zcListRequestNo + subType).equals(rand)) {
                    handleBdResponse(baseBean);
                    handleLeagueResult((ReturnBean) baseBean);
                } else if (guanZhuRequestCode.equals(rand)) {
                    handleBdResponse(baseBean);
                    // The list passed is null, so only the follow badge is updated from the stored
                    // string.
                    onDataLoaded(shellRw.getString("addInfo",
                            "event" + lotteryType, ""), null);
                } else if ((bdListRequestNo + subType).equals(rand)) {
                    handleBdResponse(baseBean);
                    handleLeagueResult((ReturnBean) baseBean);
                } else if ((Constants.PPS_TYPE + subType).equals(rand)) {
                    handleBdResponse(baseBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On "0000" the batch list is stored and updateBatchInfo runs before requestZcList, because
     * the list request reads the selectedDate set there. Any other code shows the server's
     * message.
     */
    private void handleZcBatchResponse(BaseBean baseBean) {
        ReturnBean returnBean = (ReturnBean) baseBean;
        String errorcode = returnBean.getErrorCode();
        if ("0000".equals(errorcode)) {
            String batchCodeStr = returnBean.getBatchCode();
            batchCodes[typeIndex] = batchCodeStr.split(";");
            updateBatchInfo(returnBean);
            requestZcList();
        } else {
            DialogUtils.showMessage(this, returnBean.getMessage());
        }
    }

    /**
     * Nothing is done for the followed tab. Types 0 and 3 read the date field, and types 1 and 2
     * read batchCodeSelect.
     */
    private void updateBatchInfo(ReturnBean returnBean) {
        if (currentTab == 2) { // 我的关注不需要做相关处理

        } else if (typeIndex == 0 || typeIndex == 3) { // 竞彩足球、中超联赛
            handleDateResult(returnBean);
        } else if (typeIndex == 1 || typeIndex == 2) {
            handleBatchResult(returnBean);
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> paramList, String rand) {

    }

	@Override
	public void errorCode_ERROR(String rand, String exception, String message, String code) {

	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onUpdateDownCountTime(long time, String rand) {
		// Only ticks for currentScoreListKey send an empty message to the handler built below with
		// this activity.
		if (!TextUtils.isEmpty(rand)) {
			if (currentScoreListKey.equals(rand))
				handler.obtainMessage().sendToTarget();
		}
	}

    // 处理实时比分数据
    private void handleBdResponse(BaseBean baseBean) {
        ReturnBean returnBean = (ReturnBean) baseBean;
        String errorcode = returnBean.getErrorCode();
        if ("0000".equals(errorcode)) {
            listViews[currentTab].setVisibility(View.VISIBLE);
            noDataLayouts[currentTab].setVisibility(View.GONE);
            updateBatchInfo(returnBean);
            handleJcResult(returnBean);
        } else if ("1001".equals(errorcode)) {
            updateBatchInfo(returnBean);
            listViews[currentTab].setVisibility(View.GONE);
            noDataLayouts[currentTab].setVisibility(View.VISIBLE);
            if (adapters[currentTab] != null && adapters[currentTab].getData() != null) {
                adapters[currentTab].getData().clear();
                adapters[currentTab].notifyDataSetChanged();
            }
        }
    }

    /**
     * Built with this activity; it receives the countdown messages.
     */
    private Handler handler = new ScoreHandler2(this);

	@Override
	public void onDataResult(ReturnBean returnBean, String rand) {
		if (!TextUtils.isEmpty(rand)) {
			// Accepts the jczq list key and the type 3 key; answers with any other key are
			// ignored.
			if ((listRequestKey + subType).equals(rand) || (Constants.PPS_TYPE + subType).equals(rand)) {
				dataHandler.dispatch(returnBean, rand, "single");
			}
		}
	}

	@Override
	public void onReserveResult(ReturnBean returnBean, String rand) {

	}

	@Override
	public void onZcListResult(ReturnBean returnBean, String rand) {
		if (!TextUtils.isEmpty(rand)) {
			if ((zcListRequestNo + subType).equals(rand)) {
				dataHandler.dispatch(returnBean, rand, "single");
			}
		}
	}

	@Override
	public void onCountResult(ReturnBean paramReturnBean, String paramString) {

	}

	@Override
	public void onZcBatchResult(ReturnBean returnBean, String rand) {
		if (zcBatchCodeRequestCode.equals(rand)) {
			dataHandler.dispatch(returnBean, rand, "single");
		}
	}

	@Override
	public void onGuanZhuResult(ReturnBean returnBean, String rand) {
		if (guanZhuRequestCode.equals(rand)) {
			dataHandler.dispatch(returnBean, rand, "single");
		}
	}

	@Override
	public void onEmptyResult(ReturnBean returnBean, String rand) {

	}

	@Override
	public void onGuanZhuListResult(ReturnBean returnBean, String rand) {
		if (guanZhuRequestCode.equals(rand)) {
			dataHandler.dispatch(returnBean, rand, "single");
		}
	}

	@Override
	public void onBdListResult(ReturnBean returnBean, String rand) {
		if ((bdListRequestNo + subType).equals(rand)) {
			dataHandler.dispatch(returnBean, rand, "single");
		}
	}

	@Override
	public void errorCallBack(String requestCode, String message, String detail, String flag) {
		qmcErrorHandler.setProgressDialog(progressDialog);
		qmcErrorHandler.setErrorCallback((ErrorCallback) this);
		qmcErrorHandler.setContext((Context) this);
		qmcErrorHandler.handleError(requestCode, message, "", flag);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown and unregisters from both services, so neither calls back into the
		// destroyed activity.
		super.onDestroy();
		countDownService.stopCountDown(currentScoreListKey);
		countDownService.removeCountDownListener(this);
		currenrScoreService.stopRequests();
		currenrScoreService.removeScoreListener(this);
		currenrScoreService.removeAnalysisCallback(this);
		qmcActivityManager.removeActivity(this);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session opened here is closed in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
