/*
 * Shows the signed-in user's bet records in three swipeable tabs, each a pull-to-refresh list with
 * its own adapter, filtered by lottery code and order type. onCreate reads the gold-lottery flags
 * and an optional lottery code from the launching intent, builds the tabs, sets the title and,
 * once login is confirmed, queries the first page and the lottery list. Service callbacks do not
 * touch views directly; they pack their results into what-coded messages for uiHandler. One set of
 * paging counters (pageIndex, totalPages, waitNextPage) is shared by all tabs and reset on each
 * tab switch. A long press puts the current tab into an edit mode where finished orders can be
 * ticked and deleted in one comma-joined request.
 */
package com.briderel.activity.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.information.football.R;
import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.buy.zixuan.SameBuyManager;
import com.briderel.activity.common.login.UserLoginActivity;
import com.briderel.activity.lottery.join.JoinDetailActivity;
import com.briderel.adapter.OrderListAdapter;
import com.briderel.application.QmcActivityManager;
import com.briderel.component.CommonDefaultPageLayout;
import com.briderel.component.ScrollTextViewLayout;
import com.briderel.component.SlidingView;
import com.briderel.component.LotteryWindow;
import com.briderel.component.LotteryTimeSelectorWindow;
import com.briderel.component.CommonPopWindow;
import com.briderel.component.refeshlistview.PullRefreshLoadListView;
import com.briderel.constants.AppConstants;
import com.briderel.constants.GoldLotteryManager;
import com.briderel.constants.LotteryManager;
import com.briderel.controller.service.MarketingService;
import com.briderel.controller.service.MoneyTradeService;
import com.briderel.model.AccountDetailQureyBean;
import com.briderel.model.BaseBean;
import com.briderel.model.BetQueryBean;
import com.briderel.model.MarketBean;
import com.briderel.model.MoneyDetailLotteryBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.TrackListDetailBean;
import com.briderel.model.TrackQueryBean;
import com.briderel.util.ClickStatUtils;
import com.briderel.util.UserUtils;
import com.briderel.util.PublicMethod;
import com.briderel.util.DialogUtils;
import com.briderel.util.JsonUtils;

import callback.AnalysisListCallback;
import callback.MarketMessageCallback;
import callback.MoneyTradeCallback;
import callback.ErrorCallback;
import callback.ResultDispatcher;
import storage.ShellRW;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 个人中心 投注记录
 */
public class MoneyDetailActivity extends QmcBaseActivity implements View.OnClickListener, ErrorCallback, MarketMessageCallback, MoneyTradeCallback, AnalysisListCallback {
    /**
     * Message codes posted to uiHandler. Each service callback below picks one; MSG_BET_LIST and
     * MSG_ERROR carry the numeric request tag in arg1.
     */
    private static final int MSG_BET_LIST = 0;
    private static final int MSG_ERROR = 1;
    private static final int MSG_ORDER_UPDATED = 2;
    private static final int MSG_DELETE_ERROR = 3;
    private static final int MSG_LOTTERY_LIST = 4;
    private static final int MSG_ALL_LOTTERY = 5;

    @InjectView(R.id.backFinishBtn)
    private Button backFinishButton;
    /** 彩种 */
    @InjectView(R.id.container_all_kind)
    private RelativeLayout lotteryFilterContainer;
    @InjectView(R.id.topImageViewUp)
    ImageView topArrowImage;
    @InjectView(R.id.topSelectBtn)
    TextView topSelectButton;
    @InjectView(R.id.container_topbar)
    private RelativeLayout topBarContainer;
    @InjectView(R.id.marketMessageText)
    private ScrollTextViewLayout marketMessageView;
    @InjectView(R.id.bottomTiShiLayout)
    private RelativeLayout bottomTipLayout;
    @InjectView(R.id.container)
    private RelativeLayout contentContainer;
    @InjectView(R.id.container_main)
    private LinearLayout mainContainer;
    @InjectView(R.id.edit_finish)
    private TextView editFinishText;
    @InjectView(R.id.delete_order)
    FrameLayout deleteOrderLayout;
    @InjectView(R.id.header_tip)
    FrameLayout headerTipLayout;
    @InjectView(R.id.del_count)
    TextView deleteCountText;
    @InjectView(R.id.delete_order_txt)
    private TextView deleteOrderText;

    @InjectView(R.id.topTitleText)
    TextView topTitleView;
    @Inject
    private LotteryManager lotteryManager;
    @Inject
    CommonPopWindow commonPopWindow;
    @Inject
    private QmcActivityManager qmcActivityManager;
    @Inject
    private MarketingService marketingService;
    @Inject
    private GoldLotteryManager goldLotteryManager;
    @Inject
    private MoneyTradeService moneyTradeService;
    @Inject
    private LotteryWindow lotteryWindow;
    @Inject
    private LotteryTimeSelectorWindow lotteryTimeSelectorWindow;
    @Inject
    private SameBuyManager currentSameBuy;
    @Inject
    private PublicMethod publicMethod;
    /**
     * Empty-state views, one per tab, filled by initListPage for indices 0 to 2.
     */
    CommonDefaultPageLayout[] emptyLayouts = new CommonDefaultPageLayout[4];
    @Inject
    private UserUtils userUtils;
    @Inject
    ShellRW shellRW;


    Context context = MoneyDetailActivity.this;

    /**
     * 选中项下标：[0]彩种 [2]时间
     */
    int indexs[] = {0, 0, 2};

    /**
     * Holds the three tab pages and their title strip. It is built with this activity at
     * construction time and configured in initTabs.
     */
    private SlidingView slidingView = new SlidingView(this);
    ProgressDialog progressDialog = null;
    /**
     * One adapter and one list view per tab, indexed by tab position 0 to 2 so they can be looked
     * up with currentTab.
     */
    OrderListAdapter adapters[] = new OrderListAdapter[3];
    int currentTab = 0;
    PullRefreshLoadListView[] listViews = new PullRefreshLoadListView[3];
    /**
     * 1-based page number sent with every bet query. It is reset to 1 by onTabSelected and
     * advanced only inside requestNextPage.
     */
    int pageIndex = 1;
    private int pageSize = 10;// 每页显示条数
    /**
     * Total pages reported by the last bet query response; requestNextPage stops paging once
     * pageIndex reaches it.
     */
    int totalPages = 0;
    /**
     * Both flags are read and cleared by requestNextPage: needExtraLoad advances pageIndex, and
     * needRefresh actually sends the request or shows the last-page toast.
     */
    boolean needExtraLoad = false;
    boolean needRefresh = false;

    /**
     * 彩种名称列表
     */
    List<String> names = null;
    /**
     * 彩种id列表
     */
    List<String> lotteryCode;
    /**
     * 当前彩种id
     */
    String[] lotNo = new String[2];
    /**
     * Order-type filter for queryBetList, set per tab in onTabSelected: empty for tab 0, "4" for
     * tab 1 and "0" for tab 2.
     */
    private String orderTypes = "";

    String query_type = "1";

    String orderStatus[] = {"5", "4", "1", "3"};

    /**
     * True while a next-page load is pending, so bindListData appends instead of replacing page 1;
     * cleared after every bind.
     */
    boolean waitNextPage = false;

    /**
     * User number read from storage in loadMoneyDetail; it defaults to an empty string when
     * nothing is stored.
     */
    private String userNo;

    /**
     * Index 0 holds the title that switchTab restores. It is set from the intent's lottery in
     * initLotteryTitle or by the gold two-colour-ball override in loadMoneyDetail.
     */
    String[] lotteryKindTitle = {"全部彩种", "全部彩种"};
    boolean[] visibles = new boolean[]{true, true, true, true};
    /*设计用来判断彩种是否是金豆彩种，然后区分相应彩种和接口*/
    protected boolean isGoldLottery = false;
    /** 是否是金豆双色球 */
    private boolean isGoldSsq = false;

    boolean is_xia_include_finish = false;

    /**
     * Receives the marquee results that onMarketResult accepts by tag.
     */
    private ResultDispatcher resultDispatcher = new ResultDispatcher(this);
    /*跑马灯信息请求TAG*/
    private String requestTag = "MoneyDetailActivity";
    /**
     * Tag sent with the lottery-list request. errorCallBack compares it against the callback's url
     * to send failures to MSG_ALL_LOTTERY.
     */
    private String getAllLotteryCode = "AllLotteryRequestCode";

    private List<String> lotteryCodeCache = new ArrayList<String>();
    private HashMap<String, String> normalLotMap = null;
    /**
     * 标题栏文字颜色
     */
    private int[] backColor = new int[2];
    /**
     * While true, item taps toggle selection, tab swiping is off, and Back leaves edit mode
     * instead of the screen.
     */
    boolean isInEditMode = false;
    boolean firstLoad = true;
    /**
     * Created lazily on the first entry to or exit from edit mode, then reused.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * Orders ticked for deletion. It is created on the first selection and emptied when edit mode
     * ends or when page 1 is rebound.
     */
    List<BetQueryBean> deleteList;
    /**
     * 删除订单checkRequestCode
     */
    private String deleteOrderCode = "delete_order";

    /**
     * Kept so exitEditMode can restore the long-press listener that OrderItemLongClickListener
     * removes; the slot stays null for tabs that never got one.
     */
    private OrderItemLongClickListener[] itemLongClickListeners = new OrderItemLongClickListener[4];
    private Handler uiHandler = new MoneyDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is only printed, and the activity stays open with whatever was
        // built before the failure.
        try {
            setContentView(R.layout.personal_cash);
            // Both gold flags default to false. lotNo[0] may be null, which the title and index
            // code treat as "all lotteries".
            isGoldLottery = getIntent().getBooleanExtra("goldLottery", false);
            isGoldSsq = getIntent().getBooleanExtra("isGoldSsq", false);
            lotNo[0]=getIntent().getStringExtra("lotNo");
            qmcActivityManager.addActivity(this);

            // Order matters: initTabs creates the adapters before checkLoginAndLoad can query, and
            // initLotteryTitle formats lotNo[0] before loadMoneyDetail sends it.
            initTabs();
            bindClickListeners();
            initLotteryTitle();
            checkLoginAndLoad();

            loadMarketMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*初始化彩种TITLE*/
    private void initLotteryTitle() {
        try {
            // No lottery code in the intent means the screen starts unfiltered.
            if (TextUtils.isEmpty(lotNo[0])) {
                topTitleView.setText("全部彩种");
            } else {
                // The code is normalised with formatLotNo before the map lookup, and the
                // normalised form is also what later queries send.
                lotNo[0] = PublicMethod.formatLotNo(lotNo[0]);
                HashMap<String, String> lotNumberMap = isGoldLottery ? goldLotteryManager.lotNumberMap : lotteryManager.LotNumberMap;
                // The name comes from the gold or the normal map; for gold codes 1001, 2801 and
                // 1007, getLotteryDisplayName replaces it with a fixed label.
                String lotteryName = getLotteryDisplayName(lotNumberMap.get(lotNo[0]), lotNo[0]);
                lotteryKindTitle[0] = lotteryName;
                topTitleView.setText(lotteryName);
            }

            // Default selector lists built from local constants. buildLotteryNames can later
            // replace both with the server's list.
            lotteryCode = Arrays.asList(isGoldLottery ? goldLotteryManager.lotNos : lotteryManager.AFTERLOTNOS);
            names = Arrays.asList(getResources().getStringArray(isGoldLottery ? R.array.person_center_gold_lottery_selector : R.array.person_center_lottery_selector));
            updateSelectedLotteryIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSelectedLotteryIndex() {
        try {
            // Linear search for lotNo[0] in the local code array. With no match, indexs[0] keeps
            // its previous value; with duplicate codes, the last match wins.
            String lotteryCode[] = isGoldLottery ? goldLotteryManager.lotNos : lotteryManager.AFTERLOTNOS;
            for (int i = 0; i < lotteryCode.length; i++) {
                if (!TextUtils.isEmpty(lotNo[0]) && lotNo[0].equals(lotteryCode[i])) {
                    indexs[0] = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableSameBuy() {
        // Marks the same-buy manager active while this screen is shown; onDestroy turns it off.
        currentSameBuy.setActive(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableSameBuy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The first Back closes an open dialog, or else leaves edit mode. In both cases false is
        // returned without calling super, so the activity stays. Only when neither applies does
        // the key reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (commonPopWindow != null && commonPopWindow.isShowing()){
                commonPopWindow.dismiss();
                return result;
            }
            if (isInEditMode){
                exitEditMode();
                return result;
            }
        }

        result = super.onKeyDown(keyCode, event);
        return result;
    }

    private void checkLoginAndLoad() {
        // Request code 1001 is the one onActivityResult checks before loading after a successful
        // login.
        if (!userUtils.isLogin()) {
            startActivityForResult(new Intent(this, UserLoginActivity.class), 1001);
        } else {
            loadMoneyDetail();
        }
    }

    private void loadMoneyDetail() {
        // The same userNo is later used for paging, deleting and the lottery-list request.
        userNo = shellRW.getString("addInfo", "userno",  "");

        progressDialog = DialogUtils.showProgressDialog(context);

        moneyTradeService.setMoneyTradeCallback((MoneyTradeCallback) this);
        // Gold two-colour-ball mode forces lotNo to 1001 and the matching title before the first
        // query, overriding any code from the intent.
        if(isGoldLottery&&isGoldSsq){
            lotNo[0] = "1001";
            lotteryKindTitle[0] = "金豆双色球";
            topTitleView.setText("金豆双色球");
        }
        // Queries page pageIndex of size 10 for the current filters. currentTab is sent as a
        // string, and the callback's url tag is later parsed back as an integer.
        moneyTradeService.queryBetList(userNo, pageIndex + "", pageSize+"", lotNo[0], orderTypes, query_type, currentTab+"", isGoldLottery);

        moneyTradeService.addListener(this);
        // The lottery-list request goes out right after the first page query, so buildLotteryNames
        // can run before or after the orders arrive.
        requestLotteryList();
    }


    private void loadMarketMessage() {
        marketingService.setMarketMessageCallback( (MarketMessageCallback) this);
        // The marquee type code is "2" for gold lotteries and "3" otherwise. The result is
        // filtered by requestTag in onMarketResult.
        marketingService.queryMarketMessage(requestTag,isGoldLottery ? "2" : "3");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, whatever its request code, finishes the screen, so cancelling the
        // login closes the bet records too.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                loadMoneyDetail();

            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Turns same-buy off, detaches this activity from the trade service and cancels its
        // outstanding requests.
        super.onDestroy();
        currentSameBuy.setActive(false);
        moneyTradeService.removeListener(this);
        moneyTradeService.cancelRequests();
        qmcActivityManager.removeActivity(this);
    }

    private void bindClickListeners() {
        backFinishButton.setOnClickListener(this);
        lotteryFilterContainer.setOnClickListener(this);
        topSelectButton.setOnClickListener(this);
        editFinishText.setOnClickListener(this);
        deleteOrderLayout.setOnClickListener(this);
        // The delete bar stays disabled until at least one order is ticked in edit mode.
        deleteOrderLayout.setEnabled(false);
        deleteOrderText.setEnabled(false);
    }


    private void initTabs() {
        // backColor[0] is the normal title text colour that exitEditMode restores; backColor[1] is
        // passed to the sliding view as the second tab colour.
        backColor[0] = context.getResources().getColor(R.color.text_gray);
        backColor[1] = context.getResources().getColor(R.color.slidingView_title_color);
        List<View> views = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Three copies of the same layout, so each tab gets its own list view and empty-state
        // view.
        View view1 = inflater.inflate(R.layout.person_cash_query, null);
        View view2 = inflater.inflate(R.layout.person_cash_query, null);
        View view3 = inflater.inflate(R.layout.person_cash_query, null);
        initListPage(view1, 0);
        initListPage(view2, 1);
        initListPage(view3, 2);
        views.add(view1);
        views.add(view2);
        views.add(view3);

        String titles[] = {"自购", "中奖", "待开"};
        slidingView.setTabs(titles, views, mainContainer, 15, backColor);
        // The cursor width is the screen width split evenly among the tabs, for example 1080 / 3 =
        // 360 pixels.
        slidingView.setCursor(publicMethod.getScreenWidth() / titles.length, 0, R.drawable.comm_corsor);
        slidingView.setCurrentItem(0);
        slidingView.setTitleHeight(40f);
        slidingView.setDividerColor(R.color.gray);
        slidingView.setTitleBackground(R.drawable.slidingview_title_bg);

        bindTabListeners();
    }

    private void bindTabListeners(){
        slidingView.setOnPageChangeListener(new TabChangeListener(this));
        slidingView.setOnScrollListener(new TabScrollListener(this));
    }

    /**
     * Empties only the current tab's adapter and redraws it; the other tabs keep their rows.
     */
    final void clearCurrentList() {
        try {
            if (adapters[currentTab] != null) {
                adapters[currentTab].getDataList().clear();
                adapters[currentTab].notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the selected tab and restores the lottery title, which edit mode or other windows
     * may have changed.
     */
    void switchTab(int index) {
        onTabSelected(index);
        topTitleView.setText(lotteryKindTitle[0]);
    }


    private void onTabSelected(int position) {
        // Each tab switch restarts paging at page 1 and sets the order-type filter, for example
        // tab 1 sends orderTypes "4". currentTab is not changed here.
        pageIndex = 1 ;
        switch (position) {
            case 0:
                ClickStatUtils.onEvent(context,"record_all");
                orderTypes = "";
                break;
            case 1:
                ClickStatUtils.onEvent(context,"record_waiting");
                orderTypes = "4";
                break;
            case 2:
                ClickStatUtils.onEvent(context,"record_cooperation");
                orderTypes = "0";
                break;
            default:
                break;
        }

        // Shows a progress dialog on every switch before the request goes out.
        progressDialog = DialogUtils.showProgressDialog(context);
        requestOrderPage();
    }

    private void initListPage(View view, final int tabPosition) {
        listViews[tabPosition] = (PullRefreshLoadListView) view.findViewById(R.id.cashQueryListView);
        emptyLayouts[tabPosition] = (CommonDefaultPageLayout) view.findViewById(R.id.noListDataLayout);
        emptyLayouts[tabPosition].setNoBetDataLayoutShow(R.drawable.record_buy_defult, context.getResources().getString(R.string.record_buy_defult_text));
        adapters[tabPosition] = new OrderListAdapter(context, lotteryManager,isGoldLottery);
        listViews[tabPosition].setAdapter(adapters[tabPosition]);
        listViews[tabPosition].setPullLoadEnable(true);
        // The pull listener is built with this activity, so pull-to-refresh and load-more can act
        // on the shared paging state.
        listViews[tabPosition].setXListViewListener(new ListViewListener(this));


        listViews[tabPosition].setOnItemClickListener(new OrderItemClickListener(tabPosition));
        // Long press, and with it edit mode, is offered only outside gold mode and only when the
        // adapter just created is not in join-buy mode.
        if(!(isGoldLottery)&&!adapters[tabPosition].isJoinBuy()){
            itemLongClickListeners[tabPosition] = new OrderItemLongClickListener();
            listViews[tabPosition].setOnItemLongClickListener(itemLongClickListeners[tabPosition]);
        }
    }

    private void enterEditMode() {
        isInEditMode = true;
        // Swiping is disabled so the selection stays tied to currentTab's adapter while deleting.
        slidingView.setScrollEnabled(false);
        if (slideInAnimation == null) {
            slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.silde_in_bottom);
            slideInAnimation.setAnimationListener(new SlideInListener(this));

        }
        deleteOrderLayout.setVisibility(View.VISIBLE);
        deleteOrderLayout.startAnimation(slideInAnimation);

        // Alpha is set to 0 before the view is shown so the 200 ms fade starts from fully
        // transparent.
        headerTipLayout.setAlpha(0);

        headerTipLayout.setVisibility(View.VISIBLE);

        headerTipLayout.animate().alpha(1).setDuration(200).setListener(new FadeInListener(this));
        slidingView.setTitleTextColor(getResources().getColor(R.color.money_detail_tab_disable));
        deleteCountText.setText("已选择0项");
        setDeleteButtonEnabled(false);
        // Only the current tab's adapter is switched to edit mode, matching the tab that received
        // the long press.
        adapters[currentTab].setEditMode(isInEditMode);
        adapters[currentTab].notifyDataSetChanged();

    }

    void exitEditMode() {
        isInEditMode = false;
        if (slideOutAnimation == null) {
            slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.silde_out_bottom);
            slideOutAnimation.setAnimationListener(new SlideOutListener(this));
        }

        // The delete bar slides out and the header tip fades over 150 ms; their listeners finish
        // the hide once the animations end.
        deleteOrderLayout.startAnimation(slideOutAnimation);
        headerTipLayout.animate().alpha(0).setDuration(150).setListener(new FadeOutListener(this));
        slidingView.setTitleTextColor(backColor[0]);
        slidingView.setScrollEnabled(true);
        adapters[currentTab].setEditMode(isInEditMode);
        adapters[currentTab].notifyDataSetChanged();
        // Restores the long-press listener removed on entry; for tabs without one this sets null.
        listViews[currentTab].setOnItemLongClickListener(itemLongClickListeners[currentTab]);
        if (deleteList != null) {
            // Clears each ticked order's flag before emptying the list, so rows no longer show as
            // selected.
            for (BetQueryBean betQueryBean : deleteList) {
                betQueryBean.setIsSelect(0);
            }
            adapters[currentTab].notifyDataSetChanged();
            deleteList.clear();
        }
    }

    private void setDeleteButtonEnabled(boolean enabled) {
        // Enabled state and colours are set together so the bar's look always matches whether it
        // can be pressed.
        deleteOrderLayout.setEnabled(enabled);
        deleteOrderText.setEnabled(enabled);
        if (enabled) {
            deleteOrderLayout.setBackgroundColor(getResources().getColor(R.color.sliding_title_color));
            deleteOrderText.setTextColor(getResources().getColor(R.color.white));
        } else {
            deleteOrderLayout.setBackgroundColor(getResources().getColor(R.color.new_qiu_gray));
            deleteOrderText.setTextColor(getResources().getColor(R.color.common_edit_text_gray_color));
        }
    }


    /**
     * 删除选中的订单
     */
    final void deleteSelectedOrders() {
        // With a null or empty list nothing is sent. Otherwise ids are joined with commas and the
        // trailing comma is removed, for example ids 12 and 34 become "12,34".
        if (deleteList != null&&deleteList.size()>0) {
            StringBuilder orderIds = new StringBuilder("");
            for (BetQueryBean bean : deleteList) {
                orderIds.append(bean.getId());
                orderIds.append(",");
            }
            orderIds.deleteCharAt(orderIds.length() - 1);
            progressDialog = DialogUtils.showProgressDialog(this);
            // The deleteOrderCode tag lets errorCallBack route a failed delete to
            // MSG_DELETE_ERROR.
            moneyTradeService.deleteOrders(userNo, orderIds.toString(), deleteOrderCode);
            // DeleteDelayTask runs one second after the request is sent, whether or not the
            // request has finished.
            new Handler().postDelayed(new DeleteDelayTask(this), 1000);
        }
    }

    private class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The listener removes itself before entering edit mode, so a second long press cannot
            // re-enter; exitEditMode puts it back.
            listViews[currentTab].setOnItemLongClickListener(null);
            enterEditMode();
            return false;
        }
    }

    /**
     * list item 点击
     */
    class OrderItemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        OrderItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos,
                                long id) {
            // View position 0 maps to -1 and is ignored; any other position is shifted down by one
            // to index the adapter's data, so view row 3 reads data item 2.
            pos = pos - 1;
            if (pos != -1) {
                try {
                    BetQueryBean queryBean = adapters[currentTab].getDataList().get(pos);
                    if (isInEditMode) {
                        // Only orders in one of the six final states (done, won, lost, canceled,
                        // refunded, failed) can be ticked; any other state only shows a toast.
                        if (!AppConstants.ORDER_STATE_DONE.equals(queryBean.getState()) &&
                                !AppConstants.ORDER_STATE_WON.equals(queryBean.getState()) && !AppConstants.ORDER_STATE_LOST.equals(queryBean.getState()) &&
                                !AppConstants.ORDER_STATE_CANCELED.equals(queryBean.getState()) && !AppConstants.ORDER_STATE_REFUNDED.equals(queryBean.getState())
                                && !AppConstants.ORDER_STATE_FAILED.equals(queryBean.getState())
                                ) {
                            ToastUtils.show(MoneyDetailActivity.this, "订单尚未完成，暂无法删除");
                        } else {
                            if (deleteList == null) {
                                deleteList = new ArrayList<BetQueryBean>();
                            }
                            // isSelect toggles between 0 and 1, and the order is added to or
                            // removed from deleteList at the same time so the two stay in step.
                            if (queryBean.getIsSelect() == 0) {
                                queryBean.setIsSelect(1);
                                deleteList.add(queryBean);
                            } else {
                                queryBean.setIsSelect(0);
                                deleteList.remove(queryBean);
                            }
                            // The delete bar is enabled exactly when at least one order is ticked,
                            // and the counter text shows the current count.
                            if (deleteList.size() > 0) {
                                setDeleteButtonEnabled(true);
                            } else {
                                setDeleteButtonEnabled(false);
                            }
                            deleteCountText.setText("已选择" + deleteList.size() + "项");
                            adapters[currentTab].notifyDataSetChanged();
                        }
                    } else {
                        // A lookup that yields the all-lotteries name means the code is not one
                        // this screen can open, so a toast is shown instead.
                        String goldLotName = lotteryManager.getLotteryName(adapters[currentTab].getDataList().get(pos).getLotNo(), isGoldLottery);
                        if (!TextUtils.isEmpty(goldLotName) && goldLotName.equals("所有彩种")) {
                            ToastUtils.show(context, "暂不支持查看此彩种订单详情。");
                        } else if (adapters[currentTab].isJoinBuy(pos)) {
                            /*如果类型是合买*/
                            Intent intent = new Intent(context, JoinDetailActivity.class);
                            intent.putExtra("turnDirection", "MoneyDetailActivity");
                            intent.putExtra("lotno", adapters[currentTab].getDataList().get(pos).getLotNo());
                            intent.putExtra("stateMemo", adapters[currentTab].getDataList().get(pos).getStateMemo());
                            intent.putExtra("hemaiid", adapters[currentTab].getDataList().get(pos).getId());
                            startActivity(intent);
                        } else {// 普通投注订单
                            Intent intent = new Intent(context, MoneyDetailCommonActivity.class);
                            intent.putExtra("id", adapters[currentTab].getDataList().get(pos).getId());
                            // The row bean is sent as a Parcelable. If it were not one, the cast
                            // would throw, and the catch below would only print it.
                            intent.putExtra("betQueryBean", (Parcelable) adapters[currentTab].getDataList().get(pos));
                            intent.putExtra("turnDirection", "puTongBet");
                            intent.putExtra("goldLottery", isGoldLottery);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backFinishBtn:
                back();
                break;
            case R.id.container_all_kind:
                // The arrow flips up before the lottery window opens.
                topArrowImage.setBackgroundResource(R.drawable.comm_arrow_up);
                showLotteryWindow();
                break;
            case R.id.topSelectBtn:
                showTimeSelector();
                break;
            case R.id.edit_finish:
                exitEditMode();
                break;
            case R.id.delete_order:
                // The delete bar can only be pressed after setDeleteButtonEnabled(true), which
                // follows a selection, so deleteList is set when this runs. ConfirmDialogListener
                // handles the answer.
                showConfirmDialog("温馨提示", "确定将已选的" + deleteList.size() + "条订单删除吗？", true, "删除", "取消");
                break;
            default:
                break;


        }
    }

    private void showLotteryWindow() {
        // indexs[0] may be -1 when buildLotteryNames found no match for the current lottery.
        lotteryWindow.setSelectedIndex(indexs[0]);
        lotteryWindow.setType(0);
        lotteryWindow.show(context, topBarContainer, names, contentContainer);
        lotteryWindow.setOnItemSelectListener(new LotteryWindowListener(this));
    }

    private void showConfirmDialog(String title, String content, boolean isCancel, String positiveButton, String negativeButton) {
        // Any open dialog is closed first, so only one confirmation is shown at a time.
        if (commonPopWindow.isShowing()) commonPopWindow.dismiss();
        commonPopWindow.setCancelVisible(isCancel);
        commonPopWindow.setContent(title, content);
        commonPopWindow.setParentView(contentContainer);
        commonPopWindow.setConfirmText(positiveButton);
        commonPopWindow.setCancelText(negativeButton);
        commonPopWindow.show();
        commonPopWindow.setOnButtonClickListener(new ConfirmDialogListener(this));
    }


    final void requestOrderPage() {
        // Sends a query using the current page, lottery, order-type and tab state; callers set
        // those fields first.
        moneyTradeService.queryBetList(userNo, pageIndex + "", pageSize+"", lotNo[0], orderTypes, query_type, currentTab+"",isGoldLottery);
    }

    private void showTimeSelector() {
        List<String> times = Arrays.asList(getResources().getStringArray(R.array.person_center_time_selector));
        // indexs[2] starts at 2, so the time selector opens on its third entry.
        lotteryTimeSelectorWindow.setSelectedIndex(indexs[2]);
        lotteryTimeSelectorWindow.show(context,
                topSelectButton, times);
        lotteryTimeSelectorWindow.setOnItemSelectListener(new TimeSelectListener(this));
    }


    void bindListData(List<BetQueryBean> result, int position) {
        is_xia_include_finish = false;
        // Rows are replaced only for a fresh page 1 load. For example, a load-more of page 2 has
        // waitNextPage true and pageIndex 2, so its rows are appended. A fresh load also drops any
        // ticked orders and resets the delete bar.
        if (!waitNextPage && pageIndex == 1) {
            adapters[position].getDataList().clear();
            if (deleteList != null) {
                deleteList.clear();
                setDeleteButtonEnabled(false);
                deleteCountText.setText("已选择0项");
            }

        }
        adapters[position].addData(result);
        adapters[position].notifyDataSetChanged();


        waitNextPage = false;
    }

    /**
     * 加载下一页
     */
    final void requestNextPage() {
        // With pageIndex 1 and totalPages 3, a load-more sets waitNextPage, moves to page 2 if
        // needExtraLoad is set, and requests it if needRefresh is set. At pageIndex 3 it only
        // stops the spinners, and shows the last-page toast if needRefresh is set.
        if (pageIndex < totalPages) {
            waitNextPage = true;
            if (needExtraLoad) {
                needExtraLoad = false;
                pageIndex++;
            }
            if(needRefresh){
                needRefresh = false;
                progressDialog = DialogUtils.showProgressDialog(context);
                requestOrderPage();
            }

        } else {
            stopListRefresh();
            if(needRefresh){
                ToastUtils.show(context,"已至尾页");
            }

        }
    }


    final void stopListRefresh(){
        // Stops both pull-to-refresh and load-more on the current tab and stamps the refresh time.
        listViews[currentTab].stopRefresh();
        listViews[currentTab].stopLoadMore();
        listViews[currentTab]
                .setRefreshTime(DialogUtils.formatDate(new Date(System
                        .currentTimeMillis())));
    }

    @Override
    public void onBetQuerySuccess(List<BetQueryBean> orderResults, ReturnBean returnBean, String url) {
        try {
            // totalPages is parsed before the message is built. A non-numeric total or url throws,
            // and the catch drops the whole result.
            totalPages = Integer.valueOf(returnBean.getTotalPage());
            Message msg = uiHandler.obtainMessage();
            msg.obj = orderResults;
            // The url tag is parsed into arg1 so the handler can tell which request the rows
            // belong to.
            msg.arg1 = Integer.valueOf(url);
            msg.what = MSG_BET_LIST;
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTrackQuerySuccess(List<TrackQueryBean> trackQueryList, ReturnBean returnBean, String url) {

    }

    @Override
    public void onAccountDetailSuccess(List<AccountDetailQureyBean> accountDetailQureyList, ReturnBean returnBean, String url) {

    }

    @Override
    public void onTradeResult(ReturnBean returnBean, String url) {

    }

    @Override
    public void onOrderUpdated(ReturnBean result, String url) {
        try {
            // Posts the order-update result for the handler; it carries no tab tag.
            Message msg = uiHandler.obtainMessage();
            msg.obj = result;
            msg.what = MSG_ORDER_UPDATED;
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallBack(String errorCode, String errorDetail, String errorMessage, String url) {
        try {
            Message msg = uiHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("message", errorMessage);
            bundle.putString("code", errorDetail);
            msg.setData(bundle);
            // Errors are routed by tag: delete failures, lottery-list failures with errorDetail as
            // obj, and otherwise a numeric request tag in arg1. A null url throws at the first
            // equals and is only printed.
            if (url.equals(deleteOrderCode)) {
                msg.what = MSG_DELETE_ERROR;
            } else if (getAllLotteryCode.equals(url)) {//获取彩种列表
                msg.what = MSG_ALL_LOTTERY;
                msg.obj = errorDetail;

            } else {
                msg.arg1 = Integer.valueOf(url);
                msg.what = MSG_ERROR;
            }

            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrackDetailSuccess(List<TrackListDetailBean> trackQueryList, ReturnBean returnBean, String url) {

    }

    @Override
    public void onLotteryListSuccess(ReturnBean moneyDetailLotteryBeans, String url) {
        try {
            // The raw result is parsed into lottery beans before posting; a parse failure means no
            // message is sent.
            List<MoneyDetailLotteryBean> result = JsonUtils.parseList(moneyDetailLotteryBeans.getResult(), MoneyDetailLotteryBean.class);
            Message msg = uiHandler.obtainMessage();
            msg.obj = result;
            msg.what = MSG_LOTTERY_LIST;
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSameTradeSuccess(List<BetQueryBean> sameTradeResults, ReturnBean returnBean, String url) {

    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String url) {
        try {
            // Shows the marquee text and reveals the bottom tip bar that holds it.
            publicMethod.showMarketMessage(baseBean, marketMessageView);
            bottomTipLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> baseBeans, String url) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 跑马灯信息
     *
     * @param marketBeans
     */
    @Override
    public void onMarketListSuccess(List<MarketBean> marketBeans, String type) {

    }

    /**
     * 跑马灯信息结果
     */
    @Override
    public void onMarketResult(ReturnBean returnBean, String requestTag) {
        // Only results tagged with this screen's request tag are dispatched, as a single result.
        if (this.requestTag.equals(requestTag)){
            resultDispatcher.dispatch(returnBean,requestTag,"single");
        }
    }

    @Override
    public void errorCode_ERROR(String errorCode, String msg, String type, String requestTag) {
    }

    /**
     * 获取彩种显示名称
     *
     * @param lotteryName
     * @param lotno
     * @return
     */
    private String getLotteryDisplayName(String lotteryName, String lotno) {
        // The three overrides apply only in gold mode. Otherwise the map's name is returned
        // unchanged, which may be null.
        if (isGoldLottery && "1001".equals(lotno)) {
            lotteryName = "金豆双色球";
        } else if (isGoldLottery && "2801".equals(lotno)) {
            lotteryName = "夜场11选5";
        } else if (isGoldLottery && "1007".equals(lotno)) {
            lotteryName = "夜场时时彩";
        }
        return lotteryName;
    }


    /**
     * 请求彩种列表
     */
    private void requestLotteryList(){
        // The list type is "gold" or "queryLot", and the getAllLotteryCode tag identifies its
        // errors.
        String lotType = isGoldLottery ? "gold" : "queryLot";
        moneyTradeService.queryLotteryList(lotType,userNo,"1",getAllLotteryCode);
    }

    /**
     * 组建彩种列表并查找标题是否被匹配出来
     * @param results
     */
    void buildLotteryNames(List<MoneyDetailLotteryBean> results){
        try {
            // Rebuilds both selector lists from the server result, replacing the local defaults
            // set in initLotteryTitle.
            HashMap<String, String> map = isGoldLottery ? goldLotteryManager.lotNumberMap : lotteryManager.LotNumberMap;
            names = new ArrayList<String>();
            lotteryCode = new ArrayList<String>();
            // Slot 0 is the all-lotteries entry with an empty code, so server item i sits at index
            // i + 1.
            lotteryCode.add("");
            names.add("全部彩种");
            for (int i = 0; i < results.size(); i++) {
                String lotno = results.get(i).getLotNo();
                lotteryCode.add(lotno);
                String goldLotName = getLotteryDisplayName(map.get(lotno), lotno);
                // The local map name is preferred, and the server's own lotName is used when the
                // map has none.
                names.add(TextUtils.isEmpty(goldLotName) ? results.get(i).getLotName() : goldLotName);
                // A match selects and titles that entry. For example, if results are [A, B] and
                // lotNo[0] is B, indexs[0] becomes 2 and the title shows B's name.
                if (!TextUtils.isEmpty(lotNo[0]) && lotno.equals(lotNo[0])) {
                    indexs[0] = i + 1;
                    topTitleView.setText(names.get(names.size() - 1));
                }
            }
            // A requested lottery absent from the user's list leaves nothing selected (-1) and
            // shows a short toast naming it.
            if (!TextUtils.isEmpty(lotNo[0])&&!lotteryCode.contains(lotNo[0])) {
                indexs[0] = -1;
                String goldLotName = getLotteryDisplayName(map.get(lotNo[0]), lotNo[0]);
                ToastUtils.showWithDuration(context, "您暂未购买" + goldLotName,Toast.LENGTH_SHORT);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
