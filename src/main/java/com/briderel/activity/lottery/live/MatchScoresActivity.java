package com.briderel.activity.lottery.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.briderel.activity.qmyqpass.activity.QmyqPassFootBallLiveActivity;
import com.information.football.R;

import roboguice.activity.RoboTabActivity;

/**
 * Live scores: a tab host whose pages are the live score lists ("first": by lottery and day,
 * "second": by state, "third": the second live list). Its title bar holds the shown page's controls, which MatchScoresTabChangeListener
 * sets: on the first page the league filter, or the push settings on its followed tab (currentTabId
 * "tab1"); on the others the date choice.
 */
public class MatchScoresActivity extends RoboTabActivity implements View.OnClickListener {

    String currentTabId = "tab0";
    View topRightLayout;
    View tabOneTopButton;
    View filterButton;
    private TabHost tabHost;
    private MatchScoresTabChangeListener tabChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_scores_layout);
        topRightLayout = findViewById(R.id.topRightLayout);
        tabOneTopButton = findViewById(R.id.tabOneTopButton);
        filterButton = findViewById(R.id.filterButton);
        Button back = (Button) findViewById(R.id.backFinishBtn);
        back.setOnClickListener(this);
        back.setVisibility(getIntent().getBooleanExtra("hideTitle", false) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.topTitleText)).setText("比分直播");
        findViewById(R.id.topImageViewUp).setVisibility(View.GONE);
        tabOneTopButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        tabHost = getTabHost();
        addTab("first", R.string.live_tab_live, FootBallLiveActivity.class);
        addTab("second", R.string.live_tab_scores, FootBallScoresActivity.class);
        addTab("third", R.string.live_tab_qmyq, QmyqPassFootBallLiveActivity.class);
        tabChangeListener = new MatchScoresTabChangeListener(this);
        tabHost.setOnTabChangedListener(tabChangeListener);
        tabChangeListener.onTabChanged(tabHost.getCurrentTabTag());
    }

    private void addTab(String tag, int label, Class<?> page) {
        TextView indicator = (TextView) LayoutInflater.from(this).inflate(R.layout.main_tab_indicator, null);
        indicator.setText(label);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator)
                .setContent(new Intent(this, page).putExtra("hideTitle", true)));
    }

    /** The first page's own tab ("tab0", "tab1") is shown: the title bar's controls follow it. */
    public void notifyParent(String action) {
        if ("first".equals(tabHost.getCurrentTabTag())) {
            currentTabId = action;
        }
        tabChangeListener.onTabChanged(tabHost.getCurrentTabTag());
    }

    /** Marks the first page's tab with a dot, or not. */
    public void setLoading(boolean loading) {
        ((TextView) tabHost.getTabWidget().getChildTabViewAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, loading ? R.drawable.match_tab_dot : 0, 0);
    }

    /** Marks the shown page's tab with a dot, or not. */
    public void updateTabState(boolean showRedDot) {
        ((TextView) tabHost.getCurrentTabView()).setCompoundDrawablesWithIntrinsicBounds(0, 0, showRedDot ? R.drawable.match_tab_dot : 0, 0);
    }

    /** Shows the page's lottery and day in the title. */
    public void updateLotteryTitle(String lotDateKey) {
        ((TextView) findViewById(R.id.topTitleText)).setText(lotDateKey);
    }

    /** The first page's lottery (3: one with neither filter nor push settings). */
    int getPageType() {
        Activity page = getLocalActivityManager().getActivity("first");
        return page instanceof FootBallLiveActivity ? ((FootBallLiveActivity) page).getLotteryIndex() : 0;
    }

    @Override
    public void onClick(View v) {
        Activity page = getCurrentActivity();
        if (v.getId() == R.id.backFinishBtn) {
            finish();
        } else if (page instanceof FootBallLiveActivity) {
            ((FootBallLiveActivity) page).onSelectorClicked();
        } else if (page instanceof FootBallScoresActivity) {
            ((FootBallScoresActivity) page).timeSelector.performClick();
        } else if (page instanceof QmyqPassFootBallLiveActivity) {
            ((QmyqPassFootBallLiveActivity) page).onTopSelectClick();
        }
    }
}
