package com.briderel.component.lottery;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.briderel.activity.buy.high.ZixuanAndJiXuan;
import com.briderel.component.notice.HistoryListView;
import com.briderel.component.pojo.AreaNum;
import com.briderel.component.pojo.BallConfig;
import com.briderel.component.pojo.BallTable;

/**
 * The bet area of a number lottery: its ball tables one under the other in a scroll view. A click
 * on a ball goes to the screen's callback with the ball's index over all the tables.
 */
public class LotteryDigitalFragement extends Fragment {

    public ScrollView ballScrollView;
    public ScrollView scrollView;
    public View contentLayout;
    protected LinearLayout tables;
    protected String lotNo;
    private BallConfig[] configs = new BallConfig[0];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ballScrollView = scrollView = new ScrollView(getActivity());
        contentLayout = scrollView;
        tables = new LinearLayout(getActivity());
        tables.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(tables);
        return scrollView;
    }

    /**
     * Shows the tables, balls ballSize wide, numbered from 01; hasMenu, ballTypeNum and gold tell
     * how the screen set its page up, and the tables look the same whatever they are.
     */
    public void initBetView(BallConfig[] configs, boolean hasMenu, int ballTypeNum, Context context,
                            BallTable.Callback callback, int ballSize, boolean gold) {
        show(configs, context, callback, ballSize, new String[configs.length][]);
    }

    public void initBetArea(AreaNum[] areas, boolean hasMenu, int ballTypeNum, Context context,
                            BallTable.Callback callback, int ballSize, boolean gold) {
        initBetView(areas, hasMenu, ballTypeNum, context, callback, ballSize, gold);
    }

    protected void show(BallConfig[] configs, Context context, BallTable.Callback callback, int ballSize, String[][] labels) {
        this.configs = configs;
        tables.removeAllViews();
        int offset = 0;
        for (int i = 0; i < configs.length; i++) {
            tables.addView(configs[i].ballTable.createView(context, ballSize, labels[i], callback, offset));
            offset += configs[i].ballNum;
        }
    }

    /** Scrolls the bet area along with the draws' list. */
    public HistoryListView.OnScrollCallback getScrollCallback() {
        return y -> ((ZixuanAndJiXuan) getActivity()).scrollBetView(y);
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    /** Hides the miss values when the lottery's preference (addInfo, lotNo + "isShowMiss") says so. */
    public void loadMissSetting(String lotNo) {
        boolean hidden = getActivity().getSharedPreferences("addInfo", Context.MODE_PRIVATE).getBoolean(lotNo + "isShowMiss", false);
        for (BallConfig config : configs) {
            config.ballTable.setMissVisible(!hidden);
        }
    }

    /** How far the tables start below the top of the area. */
    public int getTopHeight() {
        return tables.getTop();
    }

    public void scrollToHeight(int y) {
        scrollView.smoothScrollTo(0, y);
    }

    public void scrollToY(int y) {
        scrollToHeight(y);
    }

    public void setContentOffset(int y) {
        scrollToHeight(y);
    }
}
