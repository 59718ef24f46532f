/*
 * Runs a red-and-blue-ball lottery bet screen with two modes chosen by playType: zhixuan (a red
 * area and a blue area) and dantuo (two red areas and a blue area). onCreate and onNewIntent
 * rebuild the views, the top and bottom bars and the bet area, then request pool amount and market
 * data. setupZhixuanMode or setupDantuoMode swaps in the matching AreaNum array and bet rule, and
 * showPlayArea builds the area and pulls miss data. Ball clicks change per-area ball tables, from
 * which getBetCount, the hint methods and fillBetInfo derive counts, validation strings and the
 * order. Server callbacks keyed by historyTag, poolAmountKey or the market key fill in batch code,
 * draw history, pool amount and miss values until onDestroy unregisters.
 */
package com.briderel.activity.lottery.ssq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.buy.high.ZixuanAndJiXuan;
import com.briderel.activity.buy.zixuan.AddView;
import com.briderel.activity.buy.zixuan.BetAreaView;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.BetBottomLayout;
import com.briderel.component.CommonDigitalLotteryTopLayout;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.lottery.LotteryDigitalFragement;
import com.briderel.component.notice.DigitalLotteryNoticeBallFragment;
import com.briderel.component.pojo.AreaNum;
import com.briderel.component.pojo.BetNumberInfo;
import com.briderel.controller.service.PoolAmountService;
import com.briderel.model.BaseBean;
import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.MarketBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.DensityUtil;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import betcode.SsqDantuoRule;
import betcode.SsqZhixuanRule;
import listener.PoolAmountListener;

import java.util.List;

import roboguice.inject.InjectView;

public class Ssq extends ZixuanAndJiXuan {
	@InjectView(R.id.goldLotteryImage)
	private ImageView goldImage;
	/**
	 * getBetCount, the hints and onBallClick test playType against zhixuanType, while
	 * createGuideView and buildMissList test it against dantuoType.
	 */
	public final int zhixuanType = 1;
	public final int dantuoType = 2;
	/**
	 * Two-colour pairs handed to AreaNum; they are filled in initBlueColors and initRedColors
	 * before any area is built.
	 */
	private int[] redNormalColors = new int[2];
	private int[] blueNormalColors = new int[2];
	private int[] redSelectedColors = new int[2];
	private int[] blueSelectedColors = new int[2];
	@Inject
	private CommonPopWindow commonPopWindow;
	private View selectAreaView;
	private LotteryDigitalFragement betFragment;
	private DigitalLotteryNoticeBallFragment noticeFragment;
	/**
	 * Created with the activity and shared with every BetAreaView and with the superclass through
	 * setAddView.
	 */
	public AddView betAddView = new AddView(this);

	private SsqZhixuanRule zhixuanRule = new SsqZhixuanRule();
	private SsqDantuoRule dantuoRule = new SsqDantuoRule();

	CommonDigitalLotteryTopLayout topLayout;
	BetBottomLayout bottomLayout;

	@Inject
	private PoolAmountService poolAmountService;
	@Inject
	PublicMethod publicMethod;
	@Inject
	private QmcActivityManager qmcActivityManager;
	/**
	 * Ball size in pixels, 38dp converted in initBallWidth; it is zero until onCreate sets it and
	 * is passed to initBetArea.
	 */
	private int ballWidth= 0;
    /**
     * Request key that errorCode_SUCCESS matches to send the pool amount response to the notice
     * fragment.
     */
    private String poolAmountKey = "PoolAmount";
	/**
	 * Receives the what codes 1, 2 and 3 posted from onCurrentBatchCode.
	 */
	private Handler handler = new SsqHandler(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// lotNo and missValueKey are set before super.onCreate, so they already hold values while
		// the superclass sets up.
		initLotNo();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_ssq_main);
		// Order matters. Colours and ballWidth must be ready before createGuideView builds the
		// AreaNum arrays and calls initBetArea. initViews must set buyView before showPlayArea
		// empties it, and refreshTopAndBottom must find topLayout before createGuideView may call
		// setTitle. An exception is printed and leaves the activity partly set up.
		try {
			historyTag = "ssq_history" + hashCode();
			setAddView(betAddView);
			initBlueColors();
			initRedColors();
			initBallWidth();
			betRule = zhixuanRule;
			initViews();
			refreshTopAndBottom();
			createGuideView();
			// Registered here and removed in onDestroy; the pool amount reply returns through
			// errorCode_SUCCESS under poolAmountKey.
			poolAmountService.addListener((PoolAmountListener) this);
			poolAmountService.requestPoolAmount(lotNo, poolAmountKey);
			requestMarketInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Despite the name, this fills the selected-state pairs for both blue and red balls, with
     * white as the second entry in each.
     */
    private void initBlueColors() {
		blueSelectedColors[0] = getResources().getColor(R.color.blue_lan1);
		blueSelectedColors[1] = getResources().getColor(R.color.white);
		redSelectedColors[0] = getResources().getColor(R.color.lottery_ball_text_color);
		redSelectedColors[1] = getResources().getColor(R.color.white);
	}

	/**
	 * Fills the normal-state pairs for both red and blue balls, with white as the first entry in
	 * each.
	 */
	private void initRedColors() {
		redNormalColors[0] = getResources().getColor(R.color.white);
		redNormalColors[1] = getResources().getColor(R.color.lottery_ball_text_color);
		blueNormalColors[0] = getResources().getColor(R.color.white);
		blueNormalColors[1] = getResources().getColor(R.color.ball_blue_color);
	}

	/**
	 * Builds the bet area for the current playType. Only dantuoType also changes the top title;
	 * every other value falls back to zhixuan.
	 */
	private void createGuideView() {
		// 按玩法类型初始化投注区
		if (playType == dantuoType) {
			setupDantuoMode();
			topLayout.setTitle(1);
		} else {
			setupZhixuanMode();
		}
	}
	
	@Override
	protected void onNewIntent(Intent localIntent) {
		try {
			// goldLottery is taken from the new intent before super.onNewIntent, while isGoldBuy
			// is read afterwards through getIntent.
			boolean flagGold = localIntent.getBooleanExtra("goldLottery", false);
			goldLottery = flagGold;
			super.onNewIntent(localIntent);
			isGoldBuy = getIntent().getBooleanExtra("isGoldBuy", false);
			// Repeats the onCreate setup so the views, bars and bet area reflect the new flags;
			// the pool listener is not added again.
			initViews();
			refreshTopAndBottom();
			createGuideView();
			requestMarketInfo();
			// marketInfo from an earlier response is shown at once. When it is still null, a
			// further market request is sent, and its answer reaches errorCode_SUCCESS.
			if(marketInfo!=null){
				bottomLayout.showBottomTishiLayout();
				bottomLayout.setPublicMethod(publicMethod);
				bottomLayout.setMutilTextLayout(marketInfo);
			}else{
				requestMarketInfo();

			}
			poolAmountService.requestPoolAmount(lotNo, poolAmountKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initViews() {
		parentLayout = (FrameLayout) this.findViewById(R.id.parentLayout);
		buyView = (LinearLayout) this.findViewById(R.id.buyview);
		// The gold marker is visible only on gold-lottery entry and is updated again on each new
		// intent.
		if (goldLottery) {
			goldImage.setVisibility(View.VISIBLE);
		} else {
			goldImage.setVisibility(View.GONE);
		}
	}
	
	 @Override
	 public void showGuide() {
			// Shown only in gold mode while the stored flag is unset. The flag is written before
			// the view is added, so later calls skip it.
			if (!shellRW.getBoolean("addInfo", "ssqGuid", false)&&goldLottery) {
				shellRW.putBoolean("addInfo", "ssqGuid", true);
				parentLayout.addView(createGuideView2());
			}
	 }
	
	
	/**
	 * Inflates the guide overlay into the guideView field and wires the cancel, next-step and
	 * whole-view clicks to the guide listeners.
	 */
	private View createGuideView2(){
		guideView = LayoutInflater.from(this).inflate(R.layout.my_ssq_guid_layout, null); 
		
		ImageView calcelImage = (ImageView) guideView.findViewById(R.id.cancelNewGuide);
		ImageView guidImage = (ImageView) guideView.findViewById(R.id.nextStepLayout);
		calcelImage.setOnClickListener(new GuideCancelClickListener(this));
		guidImage.setOnClickListener(new GuideNextClickListener(this));
		guideView.setOnClickListener(new GuideViewClickListener(this));
		return guideView;
	}

	private void initBallWidth() {
		ballWidth = DensityUtil.dip2px(38.0F, this);
	}

	private void initLotNo() {
		lotNo = "1001";
		missValueKey = lotNo + "MV_X";
	}

	private void refreshTopAndBottom() {
		initTopLayout();
		initBottomLayout();
	}

	/**
	 * Copies the activity's bet and gold state into the top bar. Preference keys are built from
	 * lotNo, e.g. 1001isCloseFlag and 1001isShowMiss.
	 */
	private void initTopLayout() {
		topLayout = (CommonDigitalLotteryTopLayout) findViewById(R.id.commonLotteryTopLayout);
		topLayout.setBetAddAwardState(betAddAwardState);
		topLayout.setBetAddAwardUrl(betAddAwardUrl);
		topLayout.setLotNo("1001");
		topLayout.setLotteryManager(lotteryManager);
		topLayout.setGoldLotteryManager(goldLotteryManager);
		topLayout.setIsGoldBuy(isGoldBuy);
		topLayout.setGoldLottery(goldLottery);
		topLayout.setIsLotteryMoneyBuy(betAndGift.isLotteryMoneyBuy());
		topLayout.setJiXuanFlag(lotNo + "isCloseFlag");
		topLayout.setLotteryTime(true);
		topLayout.setShoeMissFlag(lotNo + "isShowMiss");
		topLayout.setParentLayout(parentLayout);
		topLayout.setBetAndGift(betAndGift);

		topLayout.addCommonTopViewClickListener(new TopViewClickListener(this));
	}

	/**
	 * playAreaMap is cleared after setupZhixuanPlays has already shown the area, so the next setup
	 * of either mode finds no entry and reinitialises the bet fragment. betRule is switched before
	 * resetBetArea.
	 */
	final void setupZhixuanMode() {
		initZhixuanState();
		setupZhixuanPlays();
		playAreaMap.clear();
		betRule = zhixuanRule;
		resetBetArea();
	}

	final void setupDantuoMode() {
		initDantuoState();
		setupDantuoPlays();
		playAreaMap.clear();
		betRule = dantuoRule;
		resetBetArea();
	}

	/**
	 * Uses the cached miss lists only when both are non-empty; otherwise it asks the miss service,
	 * whose reply comes back in onMissValueResult.
	 */
	private void requestMissData() {
		// 如果有遗漏数据
		if (redMissList != null && redMissList.size() > 0 && blueMissList != null && blueMissList.size() > 0) {
			showMissValues();
		} else {
			lotteryMissService.requestMissValue(lotNo, missValueKey, historyTag);
		}
	}

	/**
	 * The bottom bar starts with its tip layout hidden; errorCode_SUCCESS or onNewIntent shows it
	 * once market info exists.
	 */
	private void initBottomLayout() {
		bottomLayout = (BetBottomLayout) findViewById(R.id.bottomLayout);
		bottomLayout.setLotNo(lotNo, playType);
		bottomLayout.setGoldLottery(goldLottery);
		bottomLayout.setHideBottomTishiLayout();
		bottomLayout.setTiShiLayoutBg(lotNo);
		bottomLayout.addBetBottomLayoutClickListener(new BottomViewClickListener(this));

	}

	/**
	 * Two areas, red then blue, and onBallClick offsets and missLists follow that order.
	 * ballKindNum is 1, and type 0 is this mode's playAreaMap key.
	 */
	private void setupZhixuanPlays() {
		playMethodKey = "SSQ_ZHIXUAN";
		playAreas = new AreaNum[2];
		playAreas[0] = new AreaNum(33, 8, 6, 16, this.redNormalColors, 0, 1, this.getResources().getColor(R.color.lottery_ball_text_color), redSelectedColors, " ", true, true, true);
		playAreas[1] = new AreaNum(16, 8, 1, 16, this.blueNormalColors, 0, 1, this.getResources().getColor(R.color.lotter_history_blue_number), blueSelectedColors, " ", true, true, false);
		showPlayArea(playAreas, 1, 0, true);
	}

	/**
	 * Three areas in the order red dan, red tuo, blue. Type 1 keys this mode in playAreaMap, and
	 * both red areas share redMissList in buildMissList.
	 */
	private void setupDantuoPlays() {
		playMethodKey = "DAN_TUO";
		playAreas = new AreaNum[3];
		playAreas[0] = new AreaNum(33, 8, 6, 5, redNormalColors, 0, 1, getResources().getColor(R.color.lottery_ball_text_color), redSelectedColors, "胆码区-红球，至少选择1个，最多5个", true, false, true);
		playAreas[1] = new AreaNum(33, 8, 6, 19, redNormalColors, 0, 1, getResources().getColor(R.color.lottery_ball_text_color), redSelectedColors, "拖码区-红球，至少选择2个", true, false, true);
		playAreas[2] = new AreaNum(16, 8, 1, 16, blueNormalColors, 0, 1, getResources().getColor(R.color.lotter_history_blue_number), blueSelectedColors, "拖码区-蓝球，至少选择1个", true, false, false);
		showPlayArea(playAreas, 2, 1, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only request code 1000 with RESULT_OK refreshes the history list; other results are
			// ignored.
			if (requestCode == 1000) {
				noticeFragment.refreshHistory(true);
			}
		}
	}

	/**
	 * 展示投注区域，传入显示的小球
	 * 
	 * @param playViews
	 * @param ballKindNum
	 *            投注球的种类
	 * @param type
	 *            玩法类型
	 * @param planFilter
	 */
	private void showPlayArea(AreaNum[] playViews, int ballKindNum, int type, boolean planFilter) {
		// 清空之前的
		buyView.removeAllViews();
		// The select area view and notice fragment are looked up once and kept across mode
		// switches. The pool amount starts blank until its response arrives.
		if (selectAreaView == null) {
			selectAreaView = inflater.inflate(R.layout.lottery_ssq_select_area, null);
			noticeFragment = (DigitalLotteryNoticeBallFragment) fragmentManager.findFragmentById(R.id.lotteryBallHistoryList);
			noticeFragment.setGoldLottery(goldLottery);
			noticeFragment.setLotNo(lotNo);
			noticeFragment.setPoolAmount("", goldLottery);
			noNetTextView = (TextView)selectAreaView.findViewById(R.id.noNetTextView);
		}
		int key = type;
		// betFragment is initialised only when the map has no entry for this key; otherwise the
		// fragment from the last initialisation is attached again.
		if (playAreaMap.get(key) == null) {
			betFragment = (LotteryDigitalFragement) fragmentManager.findFragmentById(R.id.lotteryBetFrament);
			betFragment.initBetArea(playViews, planFilter, ballKindNum, this, ballAreaConfig, ballWidth, goldLottery);
			// The history list's scrolling is tied to the bet fragment's callback only when the
			// list view already exists.
			if(null != noticeFragment.getHistoryListView()){
				noticeFragment.getHistoryListView().setOnScrollCallback(betFragment.getScrollCallback());
			}
			betFragment.setLotNo(lotNo);
			betFragment.loadMissSetting(lotNo);
			// 投注区域加入布局
			playAreaMap.put(key, new BetAreaView(selectAreaView, playViews, betAddView, betAreaListener));
		}
		attachPlayArea(ballKindNum, type, betFragment);
		// Every area display ends by showing or requesting miss values.
		requestMissData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the navigation view finishes the activity; other ids do nothing.
		case R.id.navigation:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBallClick(int index) {
		try {
			AreaNum playView;
			// index is a flat position across all areas. Each area's areaNum is subtracted until
			// the result goes negative, which picks that area and leaves index local to it. E.g.
			// if the first areaNum is 33, index 35 becomes 2 and moves on to the second area. An
			// index past every area changes nothing.
			for (int playIndex = 0; playIndex < playAreas.length; playIndex++) {
				playView = playAreas[playIndex];
				int currentTotal = index - playView.areaNum;
				if (currentTotal < 0) {
					if (playType == zhixuanType) {
						playAreas[playIndex].ballTable.changeBallState(playAreas[playIndex].maxChosenCount, index);
					} else {
						// 胆码与拖码中的同一个红球不能同时选中
						if (playIndex == 0) {
							// Only when changeBallState returns 1432778633 is the same number
							// cleared from the red tuo area, if it is set there.
							if (playAreas[0].ballTable.changeBallState(playAreas[0].maxChosenCount, index) == 1432778633) {
								if (playAreas[1].ballTable.getBallState(index) != 0) {
									playAreas[1].ballTable.clearBall(index);
								}
							}
						} else if (playIndex == 1) {
							// Mirrors the dan case: on that same return value, the number is
							// cleared from the red dan area.
							if (playAreas[1].ballTable.changeBallState(playAreas[1].maxChosenCount, index) == 1432778633) {
								if (playAreas[0].ballTable.getBallState(index) != 0) {
									playAreas[0].ballTable.clearBall(index);
								}
							}
						} else {
							// The blue area has no counterpart, so its result is not checked.
							playAreas[playIndex].ballTable.changeBallState(playAreas[playIndex].maxChosenCount, index);
						}
					}

					return;
				}
				index = currentTotal;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateBetInfo() {
		try {
			// countBets ignores its arguments and returns getBetCount as a string, which is parsed
			// back below.
			String str = countBets(playAreas, countMultiplier);
			if (bottomLayout != null) {
				bottomLayout.setZhuShu("" + str, playType, isNoBet());
				// The amount is 2 per bet, in gold beans in gold mode, e.g. 7 bets give 14.
				bottomLayout.setAmount("" + Integer.valueOf(str) * 2, goldLottery);
				bottomLayout.closePopupWindow();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when no ball is chosen in any area: two areas in zhixuan, three otherwise.
	 */
	private boolean isNoBet() {
		boolean noBet = false;
		int regularCountSingle = 0;
		if (playType == zhixuanType) {
			regularCountSingle = playAreas[0].ballTable.getChosenCount() + playAreas[1].ballTable.getChosenCount();
		} else {
			regularCountSingle = playAreas[0].ballTable.getChosenCount() + playAreas[1].ballTable.getChosenCount() + playAreas[2].ballTable.getChosenCount();
		}
		if (regularCountSingle == 0) {
			noBet = true;
		}
		return noBet;
	}

	@Override
	public void refreshSelection() {

	}

	@Override
	public void handleResult(String result) {

	}

	/**
	 * 策略返回的结果，进行注数的计算
	 * 
	 * @param playViews
	 * @param playType
	 */
	@Override
	public String countBets(AreaNum[] playViews, int playType) {
		return "" + getBetCount();
	}

    @Override
    public String getBetHint()  {
        // Any playType other than zhixuanType falls to the dantuo hint, and getBetCount below
        // branches the same way.
        return playType == zhixuanType ? zhixuanHint() : dantuoHint();
    }

    @Override
    public int getBetCount()  {
        return playType == zhixuanType ? zhixuanResultCount() : dantuoResultCount();
    }

	/** 直选结果计算 */
    private int zhixuanResultCount() {
		int resultCount = 0;
		try {
			// countMultiplier is passed as the multiplier; an exception leaves the count at 0.
			// dantuoResultCount below works the same way.
			resultCount = countCombinations(playAreas[0].ballTable.getChosenCount(), playAreas[1].ballTable.getChosenCount(), countMultiplier);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCount;
	}

	/** 胆拖结果计算 */
	private int dantuoResultCount() {
		int resultCount = 0;
		try {
			resultCount = countDantuoCombinations(playAreas[0].ballTable.getChosenCount(), playAreas[1].ballTable.getChosenCount(), playAreas[2].ballTable.getChosenCount(), countMultiplier);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCount;
	}

	/**
	 * 
	 * @param redSelectCount
	 * @param blueSelectCount
	 * @return 双色球直选算法
	 */
	private int countCombinations(int redSelectCount, int blueSelectCount, int countSingle) {
		// The result is the product of publicMethod.combination(6, red count), combination(1, blue
		// count) and countSingle, cast to int. It stays 0 unless both counts are positive.
		int combinationCount = 0;
		int redBallCount = 6;//红球个数
		int blueBallCount = 1;//蓝球个数
		if (redSelectCount > 0 && blueSelectCount > 0) {
			combinationCount = combinationCount + (int) (publicMethod.combination(redBallCount, redSelectCount) *
					publicMethod.combination(blueBallCount, blueSelectCount) * countSingle);
		}
		return combinationCount;
	}

	/**
	 * 
	 * @param redDanCount
	 * @param redTuoCount
	 * @param blueTuoCount
	 * @return 双色球胆拖算法
	 */
	private int countDantuoCombinations(int redDanCount, int redTuoCount, int blueTuoCount, int countSingle) {
		// Same shape for dan-tuo: combination(6 minus dan count, tuo count) times combination(1,
		// blue count) times countSingle. It stays 0 unless all three counts are positive.
		int combinationCount = 0;
		int redBallCount = 6;//红球个数
		int blueBallCount = 1;//蓝球个数
		if (redDanCount > 0 && redTuoCount > 0 && blueTuoCount > 0) {
			combinationCount = combinationCount + (int) (publicMethod.combination(redBallCount-redDanCount, redTuoCount) *
					publicMethod.combination(blueBallCount, blueTuoCount) * countSingle);
		}
		return combinationCount;
	}

	/**
	 * 未选择投注或者投注型不正确时，投注时的文字评率
	 */
	private String zhixuanHint() {
		// Checks run in order and the first match wins: nothing chosen gives "random", then come
		// the red-and-blue, red-only and blue-only prompts, then the bet-count rules. E.g. 5 red
		// and 0 blue hit the combined prompt, while 6 red and 0 blue hit the blue prompt. An
		// exception returns the empty string.
		String hintMsg = "";
		try {
			int betCount = getBetCount();
			if (playAreas[0].ballTable.getChosenCount() == 0 && playAreas[1].ballTable.getChosenCount() == 0) {
				hintMsg = "random";
			} else if (playAreas[0].ballTable.getChosenCount() < 6 && playAreas[1].ballTable.getChosenCount() < 1) {
				hintMsg = "请至少选择6个红球和1个蓝球";
			} else if (playAreas[0].ballTable.getChosenCount() < 6) {
				hintMsg = "请选择至少6个红球";
			} else if (playAreas[1].ballTable.getChosenCount() < 1) {
				hintMsg = "请选择1个蓝球";
			} else if (goldLottery && !isGoldBuy) {
				if (betCount > 1) {
					hintMsg = "isGoldLottery";
				} else {
					hintMsg = "true";
				}
			} else {
				// Above 10000 bets the result is "false"; otherwise it is "true".
				if (betCount > 10000) {
					hintMsg = "false";
				} else {
					hintMsg = "true";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hintMsg;
	}

    @Override
    protected void fillCodeInfo(AddView.CodeInfo codeInfo)  {
		try {
			// The lot number and the empty state are fixed; only the touzhu type depends on
			// playType.
			codeInfo.setLotoNo("1001");
            codeInfo.setState("");
            if (playType == zhixuanType)
                codeInfo.setTouZhuType("zhixuan");
            else codeInfo.setTouZhuType("dantuo");
            codeInfo.setPlayMethod("双色球");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String dantuoHint() {
		int resultCount = getBetCount();
		int redDanCount = playAreas[0].ballTable.getChosenCount();
		int redTuoCount = playAreas[1].ballTable.getChosenCount();
		int blueTuoCount = playAreas[2].ballTable.getChosenCount();
		// All four conditions must hold. E.g. 1 dan, 6 tuo and 1 blue pass with a sum of 7, while
		// 2 dan and 4 tuo fail on the sum. Valid picks then face the same 10000-bet limit as
		// zhixuan.
		if (redDanCount + redTuoCount >= 7 && redDanCount >= 1 && blueTuoCount >= 1 && redTuoCount >= 2) {
			if (resultCount > 10000) {
				return "false";
			} else {
				return "true";
			}
		} else {
			return "请选择:\n1~5个胆码；\n" + " 至少2个拖码；\n" + " 1~16个蓝色球；\n" + " 胆码与拖码个数之和不小于7";
		}
	}

	@Override
	public String getBetCode()  {
        // Delegates to the static rule for the current mode, always passing 1 as the second
        // argument.
        return playType == zhixuanType ? SsqZhixuanRule.getBetCode(playAreas, 1) : SsqDantuoRule.getBetCode(playAreas, 1);
    }

	@Override
	public void fillBetInfo() {
		// The amount is betCount times 200 as a string, e.g. 7 bets give "1400". batchCode is
		// whatever onCurrentBatchCode last stored.
		int betCount = getBetCount();
		betAndGift.setSellway("0");
		betAndGift.setLotno(lotNo);
		betAndGift.setBet_code(getBetCode());
		betAndGift.setAmount(betCount * 200 + "");
		betAndGift.setBatchcode(batchCode);
    }

    @Override
    public String getBetCodeText(BetNumberInfo betNumberInfo)  {
		return "";
	}

	@Override
	public void onBetCleared() {

	}

	@Override
	public void onCurrentBatchCode(CurrentBatchCodeBean currentBatchBean, int prizeMethodType, String requestFlag) {
		try {
			// Only responses tagged with this activity's historyTag are handled, and a null bean
			// is ignored.
			if (historyTag.equals(requestFlag)) {
                if (currentBatchBean != null) {
                    batchCode = currentBatchBean.getBatchCode();
                    endBetTime = currentBatchBean.getEndBetTimeFormat();
                    // Integer.valueOf throws on a non-numeric forward end time; the catch prints
                    // it and the rest of this update is skipped.
                    this.forwardEndTime = Integer.valueOf(currentBatchBean.getForwardEndTime());
                    this.batchStatus = prizeMethodType;
                    updateBatchInfo();
                    // History is requested only while historyRequested is false. A timer refresh
                    // with batchStatus 450 clears it here, and batchStatus 0 below clears it for
                    // the next response.
                    if(isTimerRefresh&&this.batchStatus==450){
                        historyRequested = false;
                    }
                    if(!historyRequested){
                        historyRequested = true;
                        lotteryService.requestHistory(lotNo, batchCode, historyTag, "1", historyPageSize, lotNo + "MV_X");
                    }

                    // Status -1 posts what 1, status 0 posts what 2 and any other status posts
                    // what 3, all handled by SsqHandler.
                    Message message = handler.obtainMessage();
                    if (this.batchStatus == -1) {
                        message.what = 1;
                    } else if (this.batchStatus == 0) {
                        message.what = 2;
                        historyRequested = false;
                    } else {
                        message.what = 3;
                    }
                    message.sendToTarget();
                }

            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pushes batchCode to the notice fragment, its history adapter and the top bar, skipping any
	 * that are still null.
	 */
	private void updateBatchCode() {
		try {
			if (noticeFragment != null) {
				noticeFragment.setBatchCode(batchCode);
				noticeFragment.getHistoryAdapter().setBatchCode(batchCode);
			}
			if (topLayout != null) {
				topLayout.setCurrentBatchCode(batchCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBetResult(ReturnBean returnBean, String requestFlag) {
		betResultHelper.handleResult(returnBean,requestFlag,"single");
	}

	@Override
	public void onBatchResult(String batName, ReturnBean returnBean, String requestFlag) {

	}

	@Override
	public void onReturnResult(ReturnBean returnBean, String requestFlag) {

	}

	@Override
	protected void onDestroy() {
		// Cancels the pending history request and unregisters from both services after
		// super.onDestroy.
		super.onDestroy();
		lotteryService.cancelRequest(historyTag);
		poolAmountService.removeListener(this);
		lotteryService.removeListener(this);
	}

	@Override
	public void onErrorResult(String errorMessage, ReturnBean returnBean) {

	}

	@Override
	public void adjustScroll(int y1) {
		// A non-zero y1 is remembered in scrollViewCurrentY. Zero restores that value, or, if none
		// is stored, uses the scroll view height minus the top height and scrollOffset.
		try {
			if (betFragment != null && betFragment.scrollView != null) {
				if(y1 != 0){
					scrollViewCurrentY = y1;
				}
				if(y1 == 0){
					if(scrollViewCurrentY  != 0){
						y1 = scrollViewCurrentY;
					}else{
						y1 = betFragment.scrollView.getHeight() - betFragment.getTopHeight() - scrollOffset;
					}
				}else{
					// A non-zero offset is shifted by the notice fragment height for the current
					// mode, and pulled back by 100 if it passes the scroll view height. E.g. a
					// normal height of 300 plus 200 gives 500, which becomes 400 on a view 450
					// high.
					if(!goldLottery){
						y1 = noticeFragment.getNormalHeight() + y1;
					}else{
						y1 = noticeFragment.getGoldHeight() + y1;
					}
					if(y1>betFragment.scrollView.getHeight()){
						y1 = y1 - 100;
					}
				}

				betFragment.scrollToY(y1);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void errorCode_SUCCESS(BaseBean bean, String requestCode) {
		// Routes by request key. poolAmountKey fills the pool amount from the result's poolAmount
		// field. lotNo plus "market", i.e. "1001market", parses and caches marketInfo and shows
		// the tip layout.
		if(poolAmountKey.equals(requestCode)){
			if(bean!=null && bean instanceof ReturnBean){
				ReturnBean returnBean = (ReturnBean)bean;
				String value = JsonUtils.getValue("poolAmount",returnBean.getResult().toString());
				noticeFragment.setPoolAmount(value, goldLottery);
			}
		}else if((lotNo+"market").equals(requestCode)){
			bottomLayout.showBottomTishiLayout();
			marketInfo = publicMethod.parseMarketInfo(bean);
			bottomLayout.setPublicMethod(publicMethod);
			bottomLayout.setMutilTextLayout(marketInfo);
		}
	}

	@Override
	public void errorCode_SUCCESS(List<BaseBean> list, String requestCode) {
		// Only non-empty history for historyTag is used. An empty win code on the first entry
		// means there is no draw result yet: a 30 minute refresh (1,800,000 ms) starts unless
		// isTimerRefresh is set, and awaitingDraw is set. Otherwise prize info is refreshed,
		// except on a timer refresh that was not awaiting a draw, and both flags are cleared.
		if (historyTag.equals(requestCode) && list != null && list.size() > 0) {
			List prizeList = toPrizeList(list);
			if (TextUtils.isEmpty(((PrizeInfoBean) prizeList.get(0)).getWinCode())) {
				if (!isTimerRefresh) {
					startDrawRefresh(30 * 60 * 1000);
				}
				awaitingDraw = true;
			} else {
				if (!isTimerRefresh || (isTimerRefresh && awaitingDraw)) {
					refreshPrizeInfo();
				}
				awaitingDraw = false;
				isTimerRefresh = false;
			}

			// The batch code, history list and loading indicator are updated in both cases.
			updateBatchCode();
            noticeFragment.setHistoryList("1001", list);
			showLoading(false);
		}
	}

	@Override
	public void errorCode_ERROR(String requestCode, String HttpCode,
                                String errorCode, String message) {

	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onMarketResult(List<MarketBean> market, String requestFlag) {

	}


	@Override
	public void onMissValueResult(ReturnBean returnBean, String requestFlag) {
		try {
			if (isSuccess(returnBean)) {
				// The red and blue arrays arrive as bracketed text. Brackets are stripped and the
				// rest is split on commas, e.g. "[3,0,12]" becomes the strings 3, 0 and 12.
				String missValue = JsonUtils.getValue("missValue", returnBean.getResult());
				if (missValue != null && !TextUtils.isEmpty(missValue)) {
					// 显示遗漏
					String redArray = JsonUtils.getValue("red", missValue);
					String blueArray = JsonUtils.getValue("blue", missValue);
					String replace = redArray.replace("[", "");
					String replace1 = replace.replace("]", "");
					String replace2 = blueArray.replace("[", "");
					String replace3 = replace2.replace("]", "");
					String[] splits = replace1.split(",");
					String[] split = replace3.split(",");
					redMissList = PublicMethod.toList(splits);
					blueMissList = PublicMethod.toList(split);

					// Showing the values is posted to the UI thread through ShowMissRunnable.
					runOnUiThread(new ShowMissRunnable(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 展示遗漏数据
	 */
	private void buildMissList(){
		// missLists must line up with playAreas. In zhixuan it holds red then blue; in dantuo it
		// holds the red list twice, once for the dan area and once for the tuo area, before blue.
		missLists.clear();
		missLists.add(redMissList);
		if(playType == dantuoType){
			missLists.add(redMissList);
		}
		missLists.add(blueMissList);
	}

	@Override
	protected void showMissValues() {
		buildMissList();
		setMissValues(playAreas, missLists);
	}

}
