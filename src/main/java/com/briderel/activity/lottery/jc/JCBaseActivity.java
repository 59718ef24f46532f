/*
 * Shows the 竞彩足球 matches on sale for one play, lets the user pick options on them, and passes the
 * picks to the bet slip. The jc_play_index extra, kept as playIndex, selects both the bet adapter
 * and the lottery number in LOT_NOS. The adapter and the picking logic share the one matches list,
 * which is filled in place and never replaced. Match lists arrive through onPrizeResult under this
 * screen's own tag. On each reload and each return to the screen, keepPicks copies selection maps
 * onto the current match objects by team id. The joint purchase plans load alongside through
 * JoinService into the second list.
 */
package com.briderel.activity.lottery.jc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.briderel.adapter.HeMaiAdapter;
import com.briderel.application.NumberBasket;
import com.briderel.component.BetBottomLayout;
import com.briderel.component.CommonPopWindow;
import com.briderel.controller.service.JoinService;
import com.briderel.controller.service.LotteryService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.HeMaiInfoBean;
import com.briderel.model.JCAddViewMiss;
import com.briderel.model.JCAgainstDataBean;
import com.briderel.model.JoinDetatilBean;
import com.briderel.model.ReturnBean;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.google.inject.Inject;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseBetAdapter;
import adapter.BfBetAdapter;
import adapter.BqBetAdapter;
import adapter.MixBetAdapter;
import adapter.RqBetAdapter;
import adapter.SpfBetAdapter;
import adapter.ZjqBetAdapter;
import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import callback.JoinServiceCallback;
import roboguice.inject.InjectView;
import toast.ToastUtils;

/**
 * 竞彩足球: the matches on sale with the options of one play (extra jc_play_index: 0-3 胜平负,
 * 让球, 半全场, 总进球 in passes, 4-7 the same alone (单关), 8 and 9 比分, 10 混合) to pick, in
 * the order chosen on JCEventFilterActivity (默认, 热门); the bet bar clears the picks or takes
 * them to the bet slip (JCOrdersActivity), which hands them back. Below, the lottery's joint
 * purchase plans, each opening its detail. Extra goldLottery bets in gold beans.
 */
public class JCBaseActivity extends QmcBaseActivity implements ItemPopupCallback.Listener, BatchCodeCallback,
        AnalysisListCallback, JoinServiceCallback, CommonPopWindow.ConfirmDialogListener, View.OnClickListener {

    /**
     * Indexed by playIndex 0 to 10, so a play in passes and its 单关 form (index plus 4) send the
     * same lottery number; an index outside 0 to 10 would throw in createAdapter.
     */
    private static final String[] LOT_NOS = {"3010", "3008", "3007", "3009", "3010", "3008", "3007", "3009", "3011", "3011", "3014"};
    private static final int FILTER_REQUEST = 1003;

    @Inject
    private LotteryService lotteryService;
    @Inject
    private JoinService joinService;
    @Inject
    private NumberBasket numberBasket;
    @Inject
    private JCAddViewMiss jcAddViewMiss;
    @Inject
    private CommonPopWindow commonPopWindow;
    @InjectView(R.id.jcMatchList)
    private ListView matchList;
    @InjectView(R.id.jcPlanList)
    private ListView planList;
    @InjectView(R.id.jcBetBottom)
    private BetBottomLayout betBottom;
    @InjectView(R.id.topTitleText)
    private TextView titleText;
    @InjectView(R.id.topSelectBtn)
    private TextView filterButton;
    /**
     * Set before the clear prompt is shown; OnOkClick clears picks only while it is true, and
     * either button resets it, so a later OK on another prompt clears nothing.
     */
    boolean cleanRequested;
    HeMaiAdapter mAdapter;
    String sortType = "jczqdef";
    /**
     * Handed to the bet adapter at creation, so reloads must clear and refill this same list and
     * then notify the adapter.
     */
    private final List<JCAgainstDataBean> matches = new ArrayList<JCAgainstDataBean>();
    private BaseBetAdapter betAdapter;
    private int playIndex;
    /**
     * Includes this instance's hash code so onPrizeResult acts only on replies to its own
     * requests, even when the shared LotteryService serves other screens.
     */
    private final String matchesTag = "jcMatches" + hashCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jc_base);
        // Must be read before createAdapter, which indexes LOT_NOS and picks the adapter class
        // from it; a missing extra gives 0, 胜平负 in passes.
        playIndex = getIntent().getIntExtra("jc_play_index", 0);
        titleText.setText("竞彩足球");
        findViewById(R.id.topImageViewUp).setVisibility(View.GONE);
        filterButton.setText("筛选");
        filterButton.setOnClickListener(this);
        findViewById(R.id.backFinishBtn).setOnClickListener(this);
        betAdapter = createAdapter();
        matchList.setAdapter(betAdapter);
        // The header is added before setAdapter and passed as not selectable, so a tap on it does
        // not count as a plan.
        TextView header = (TextView) LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, planList, false);
        header.setText("合买方案");
        planList.addHeaderView(header, null, false);
        mAdapter = new HeMaiAdapter(this);
        planList.setAdapter(mAdapter);
        planList.setOnItemClickListener(new HeMaiItemClickListener(this));
        betBottom.setHideBottomTishiLayout();
        betBottom.addBetBottomLayoutClickListener(new BetBottomActionListener(this));
        // The callbacks are registered before the first requests, so their replies reach this
        // screen.
        lotteryService.addListener(this);
        joinService.addJoinServiceCallback(this);
        joinService.addCallback(this);
        loadMatches();
        joinService.getJoinList("jczq", "jcPlans");
    }

    private BaseBetAdapter createAdapter() {
        boolean danGuan = isDanGuan();
        String lotNo = LOT_NOS[playIndex];
        // Each play in passes shares its adapter class with its 单关 form; 0, 4 and any index not
        // listed fall to SpfBetAdapter.
        switch (playIndex) {
            case 1:
            case 5:
                return new RqBetAdapter(this, matches, false, lotNo, danGuan, false);
            case 2:
            case 6:
                return new BqBetAdapter(this, matches, false, lotNo, danGuan, false);
            case 3:
            case 7:
                return new ZjqBetAdapter(this, matches, false, lotNo, danGuan, false);
            case 8:
            case 9:
                return new BfBetAdapter(this, matches, false, lotNo, danGuan, false);
            case 10:
                return new MixBetAdapter(this, matches, false, lotNo, danGuan, false);
            default:
                return new SpfBetAdapter(this, matches, false, lotNo, danGuan, false);
        }
    }

    /** The single plays (单关): 4 to 7 and 9. */
    private boolean isDanGuan() {
        // && binds tighter than ||, so this reads as (4 to 7) or 9; 8, 比分 in passes, is not
        // single.
        return playIndex >= 4 && playIndex <= 7 || playIndex == 9;
    }

    private void loadMatches() {
        lotteryService.requestJcMatches(sortType, matchesTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, when matches is still empty and nothing is copied; after
        // the bet slip it restores the picks left in jcAddViewMiss.
        keepPicks(jcAddViewMiss.getBetList());
        onRefresh();
    }

    /** Puts the picks handed back by the bet slip on the matches shown. */
    private void keepPicks(List<JCAgainstDataBean> picked) {
        for (JCAgainstDataBean match : matches) {
            for (JCAgainstDataBean pick : picked) {
                // Skipping the identical object matters: clearing a map and then copying it from
                // itself would empty it. When several picks share a team id, the last one in the
                // list wins, and a pick with no match on screen is dropped.
                if (pick != match && pick.getTeamId().equals(match.getTeamId())) {
                    match.selectedStateMap.clear();
                    match.selectedStateMap.putAll(pick.selectedStateMap);
                }
            }
        }
        betAdapter.notifyDataSetChanged();
    }

    /** The matches on sale, in the order asked. */
    @Override
    public void onPrizeResult(ReturnBean reply, String tag) {
        if (matchesTag.equals(tag)) {
            List<JCAgainstDataBean> loaded = JsonUtils.parseList(reply.getResult(), JCAgainstDataBean.class);
            // The old picks are gathered before matches.clear, since afterwards only the freshly
            // parsed objects, with no selections, remain. For example, a pick on team X made under
            // 默认 is copied onto the new X object after switching to 热门.
            List<JCAgainstDataBean> picked = PublicMethod.buildBetList(matches);
            picked.addAll(jcAddViewMiss.getBetList());
            matches.clear();
            matches.addAll(loaded);
            keepPicks(picked);
            onRefresh();
        }
    }

    @Override
    public void onJoinListLoaded(List<HeMaiInfoBean> data, ReturnBean result) {
        mAdapter.setData(data);
    }

    @Override
    public void onJoinDetailLoaded(JoinDetatilBean body, String heMaiId) {
    }

    @Override
    public void onJoinBuyResult(ReturnBean result) {
    }

    @Override
    public void errorCallBack(String errorCode, String message, String data, String tag) {
        ToastUtils.show(this, message);
    }

    /** The picks have changed: the list and the bar's count of matches picked. */
    @Override
    public void onRefresh() {
        betAdapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.bottomZhuShuText)).setText("已选" + betAdapter.getSelectedMatchCount() + "场");
        ((TextView) findViewById(R.id.bottomAmountText)).setText("");
    }

    boolean hasSelectedMatches() {
        return betAdapter.getSelectedMatchCount() > 0;
    }

    void showDialogWithOkCancel(String title, String message) {
        // The prompt's buttons come back to this screen's OnOkClick and OnCancleClick.
        commonPopWindow.setContent(title, message);
        commonPopWindow.show(matchList);
        commonPopWindow.setCancelText("取消");
        commonPopWindow.setOnPopClickListener(this);
    }

    @Override
    public void OnOkClick() {
        if (cleanRequested) {
            for (JCAgainstDataBean match : matches) {
                match.clearSelectedState();
            }
            // Also empties the bet slip's list, so the next onResume does not bring the cleared
            // picks back.
            jcAddViewMiss.setBetList(new ArrayList<JCAgainstDataBean>());
            onRefresh();
        }
        cleanRequested = false;
    }

    @Override
    public void OnCancleClick() {
        cleanRequested = false;
    }

    @Override
    public void OnDismiss() {
    }

    /** Takes the picks to the bet slip: a pass needs two matches, a single bet one. */
    void handleBetAction() {
        List<JCAgainstDataBean> picked = PublicMethod.buildBetList(matches);
        // For example, with play 0 and one match picked the toast asks for two; with play 4, a
        // single bet, one match is enough.
        if (picked.size() < (isDanGuan() ? 1 : 2)) {
            ToastUtils.show(this, isDanGuan() ? getString(R.string.buy_jc_alert_no_select) : "至少选择两场比赛！");
            return;
        }
        BetAndGiftPojo bet = new BetAndGiftPojo();
        // A fresh BetAndGiftPojo is put in the basket for each visit to the bet slip, carrying
        // only the gold-bean flag from this screen's intent.
        bet.setGoldLottery(getIntent().getBooleanExtra("goldLottery", false));
        numberBasket.setBetAndGift(bet);
        // A copy is handed on, so the bet slip's changes to the list do not alter the list built
        // here.
        jcAddViewMiss.setList(new ArrayList<JCAgainstDataBean>(picked));
        // 选胆 is offered only for plays in passes other than 混合 (10); the team cap is the smaller
        // of the picks and the adapter's limit, for example 5 picks and a limit of 8 give 5.
        startActivity(new Intent(this, JCOrdersActivity.class).putExtra("jc_play_index", playIndex)
                .putExtra("jc_play_lotno", LOT_NOS[playIndex]).putExtra("jc_play_is_dan_guan", isDanGuan())
                .putExtra("jc_play_is_show_dan", !isDanGuan() && playIndex != 10)
                .putExtra("jc_play_max_team_flag", Math.min(picked.size(), betAdapter.getMaxTeamCount())));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.topSelectBtn) {
            startActivityForResult(new Intent(this, JCEventFilterActivity.class).putExtra("sortType", sortType), FILTER_REQUEST);
        } else {
            // Only the filter and back buttons are wired to this listener, so any other view id
            // means back.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter always returns a sortType on OK, and the match list is reloaded in that order
        // with the picks carried over by onPrizeResult.
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK) {
            sortType = data.getStringExtra("sortType");
            loadMatches();
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // A successful result under request 1000 reloads the plan list to show the changed
            // plans.
            joinService.getJoinList("jczq", "jcPlans");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the services this screen registered with in onCreate.
        lotteryService.release();
        joinService.removeCallback(this);
    }
}
