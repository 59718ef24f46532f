/*
 * Sets up the chosen play's adapter over one match list, registers with the lottery service and
 * asks for the matches under a tag unique to this instance. The reply refills that list in place
 * and copies back the picks stored in bdAddViewMiss, and every selection change then redraws the
 * rows and the 已选 count. A clear goes through the confirm popup, guarded by clearRequested.
 * submitBet checks the pick count before storing the picks and a batch code for the slip.
 */
package com.briderel.activity.lottery.single;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.briderel.application.NumberBasket;
import com.briderel.component.BetBottomLayout;
import com.briderel.component.CommonPopWindow;
import com.briderel.controller.service.LotteryService;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.BdAddViewMiss;
import com.briderel.model.ReturnBean;
import com.briderel.model.single.FootBallSingleInfoBean;
import com.briderel.util.JsonUtils;
import com.briderel.util.PublicMethod;
import com.google.inject.Inject;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;

import adapters.BetAdapter;
import adapters.FifthPlayBetAdapter;
import adapters.FirstPlayBetAdapter;
import adapters.FourthPlayBetAdapter;
import adapters.SecondPlayBetAdapter;
import adapters.SixthPlayBetAdapter;
import adapters.ThirdPlayBetAdapter;
import callback.AnalysisListCallback;
import callback.BatchCodeCallback;
import roboguice.inject.InjectView;
import toast.ToastUtils;

/**
 * 北京单场: the matches on sale with the options of one play (extra jc_play_index 0-5: 让球胜平负,
 * 总进球, 半全场, 上下单双, 比分, 胜负过关) to pick; the bet bar clears the picks or takes them to
 * the bet slip (SingleOrderActivity), which hands them back.
 */
public class FootBallSingleActivity extends QmcBaseActivity implements SelectionNotifier.OnSelectionChangedListener,
        BatchCodeCallback, AnalysisListCallback, CommonPopWindow.ConfirmDialogListener {

    /**
     * The lottery number of each play, indexed by playIndex; 5006 is the only one that needs three
     * matches in submitBet.
     */
    private static final String[] LOT_NOS = {"5001", "5002", "5003", "5004", "5005", "5006"};

    @Inject
    private LotteryService lotteryService;
    @Inject
    private NumberBasket numberBasket;
    @Inject
    private BdAddViewMiss bdAddViewMiss;
    @Inject
    private CommonPopWindow commonPopWindow;
    @InjectView(R.id.jcMatchList)
    private ListView matchList;
    @InjectView(R.id.jcBetBottom)
    private BetBottomLayout betBottom;
    /**
     * Makes the popup's OK clear the picks; both buttons reset it, so a later popup does nothing
     * on OK unless it is set again.
     */
    boolean clearRequested;
    /**
     * Shared by all six adapters built in onCreate and refilled in place by onPrizeResult, since
     * the field itself can never be replaced.
     */
    private final List<FootBallSingleInfoBean> matches = new ArrayList<FootBallSingleInfoBean>();
    private BetAdapter betAdapter;
    private int playIndex;
    /**
     * Carries this instance's hash code, so onPrizeResult can pick out the reply to its own
     * request among other replies delivered to it.
     */
    private final String matchesTag = "bdMatches" + hashCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jc_base);
        // Must be 0 to 5, because it indexes both LOT_NOS and the adapter array; any other value
        // throws when the adapter is chosen.
        playIndex = getIntent().getIntExtra("jc_play_index", 0);
        ((TextView) findViewById(R.id.topTitleText)).setText("北京单场");
        findViewById(R.id.topImageViewUp).setVisibility(View.GONE);
        findViewById(R.id.topSelectBtn).setVisibility(View.GONE);
        findViewById(R.id.jcPlanList).setVisibility(View.GONE);
        findViewById(R.id.backFinishBtn).setOnClickListener(view -> finish());
        // All six adapters are built over the same list, but only the one for playIndex is kept
        // and shown.
        BetAdapter[] adapters = {new FirstPlayBetAdapter(this, matches, false, LOT_NOS[0]),
                new SecondPlayBetAdapter(this, matches, false, LOT_NOS[1]), new ThirdPlayBetAdapter(this, matches, false, LOT_NOS[2]),
                new FourthPlayBetAdapter(this, matches, false, LOT_NOS[3]), new FifthPlayBetAdapter(this, matches, false, LOT_NOS[4]),
                new SixthPlayBetAdapter(this, matches, false, LOT_NOS[5])};
        betAdapter = adapters[playIndex];
        matchList.setAdapter(betAdapter);
        betBottom.setHideBottomTishiLayout();
        betBottom.addBetBottomLayoutClickListener(new BetBottomClickListener(this));
        // Registers before the request so that the reply reaches onPrizeResult; onDestroy releases
        // the service.
        lotteryService.addListener(this);
        lotteryService.requestJcMatches("jczqdef", matchesTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows and the count each time the screen comes back, because the picks it
        // shares with the slip may have changed.
        onSelectionChanged();
    }

    /** The matches on sale, with the picks the bet slip handed back. */
    @Override
    public void onPrizeResult(ReturnBean reply, String tag) {
        if (matchesTag.equals(tag)) {
            // Replies under other tags are ignored; the contents are replaced in place so the
            // adapter sees the new matches.
            matches.clear();
            matches.addAll(JsonUtils.parseList(reply.getResult(), FootBallSingleInfoBean.class));
            // Each stored pick whose team id matches the match has its selected options copied
            // onto it; if two picks share an id, the later one's entries win key by key.
            for (FootBallSingleInfoBean match : matches) {
                for (FootBallSingleInfoBean pick : bdAddViewMiss.getBetList()) {
                    if (pick.getTeamId().equals(match.getTeamId())) {
                        match.selectedStateMap.putAll(pick.selectedStateMap);
                    }
                }
            }
            onSelectionChanged();
        }
    }

    @Override
    public void errorCallBack(String errorCode, String message, String data, String tag) {
        // Any failure only shows its message, and the list keeps what it had.
        ToastUtils.show(this, message);
    }

    @Override
    public void onSelectionChanged() {
        // Redraws the rows, then writes the adapter's selected-match count into the bottom bar,
        // for example 已选2场.
        betAdapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.bottomZhuShuText)).setText("已选" + betAdapter.getSelectedMatchCount() + "场");
    }

    boolean hasSelectedMatch() {
        // True once the same count the bottom bar shows is at least one.
        return betAdapter.getSelectedMatchCount() > 0;
    }

    void showPopMessage(String title, String message) {
        commonPopWindow.setContent(title, message);
        commonPopWindow.show(matchList);
        // The button text and the listener are set on every call, so the popup's buttons report
        // back here whatever used it before.
        commonPopWindow.setCancelText("取消");
        commonPopWindow.setOnPopClickListener(this);
    }

    @Override
    public void OnOkClick() {
        if (clearRequested) {
            // Clears each match's options and also empties the stored pick list, so the next reply
            // cannot restore them.
            for (FootBallSingleInfoBean match : matches) {
                match.clearSelectedState();
            }
            bdAddViewMiss.setBetList(new ArrayList<FootBallSingleInfoBean>());
            onSelectionChanged();
        }
        clearRequested = false;
    }

    @Override
    public void OnCancleClick() {
        clearRequested = false;
    }

    @Override
    public void OnDismiss() {
    }

    /** Takes the picks to the bet slip: 胜负过关 needs three matches, the others one. */
    void submitBet() {
        List<FootBallSingleInfoBean> picked = PublicMethod.toBetList(matches);
        // Example: playIndex 5 (5006) with two picks shows 至少选择三场比赛！ and stops; any other play
        // needs only one pick.
        int least = "5006".equals(LOT_NOS[playIndex]) ? 3 : 1;
        if (picked.size() < least) {
            ToastUtils.show(this, least == 1 ? getString(R.string.buy_jc_alert_no_select) : "至少选择三场比赛！");
            return;
        }
        BetAndGiftPojo bet = new BetAndGiftPojo();
        // The batch code is the first eight characters of the first pick's team id; a shorter id
        // throws.
        bet.setBatchcode(picked.get(0).getTeamId().substring(0, 8));
        numberBasket.setBetAndGift(bet);
        bdAddViewMiss.setList(picked);
        // The max-team flag is the smaller of the pick count and the adapter's limit, so five
        // picks under a limit of eight pass 5.
        startActivity(new Intent(this, SingleOrderActivity.class).putExtra("jc_play_index", playIndex)
                .putExtra("jc_play_lotno", LOT_NOS[playIndex]).putExtra("jc_play_is_show_dan", true)
                .putExtra("jc_play_max_team_flag", Math.min(picked.size(), betAdapter.getMaxTeamCount())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the service that onCreate registered with.
        lotteryService.release();
    }
}
