package com.briderel.activity.buy.high;

import com.briderel.component.SlidingView;
import com.briderel.util.ClickStatUtils;

/**
 * The chase screen's tabs: 追10期 and 追20期 ask for their plan the first time they show (or after
 * the batch changed), 调整方案 waits for its settings; the bottom bar and the plan's description
 * follow the tab.
 */
class TabChangeListener implements SlidingView.TabClickListener {

    private final IntelligentTrackingNumber host;

    TabChangeListener(IntelligentTrackingNumber host) {
        this.host = host;
    }

    @Override
    public void onTabClick(int page) {
        host.currentTab = page;
        if (page < 2) {
            host.zhuiIssueNum = page == 0 ? "10" : "20";
            if (host.tabEnabled[page]) {
                host.requestTrackNumbers(false);
            }
        }
        host.switchTab(page);
        host.updateSummary();
        // a plan whose multiples the user changed tells its own lowest rate, else the target
        if (host.tabChanged[page]) {
            host.updateProfitText();
        } else {
            host.updateRateSummary();
        }
        ClickStatUtils.a(host, host.tabIdentifiers[page]);
    }
}
