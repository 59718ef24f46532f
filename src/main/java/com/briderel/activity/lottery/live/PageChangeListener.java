package com.briderel.activity.lottery.live;

import com.briderel.component.SlidingView;
import com.umeng.analytics.MobclickAgent;

/**
 * A page of the basketball match shown (比赛直播, 技术统计, 阵容预测): its title is marked.
 */
class PageChangeListener implements SlidingView.SlidingPageListener {

    final BasketBallDirectBroadCast activity;

    PageChangeListener(BasketBallDirectBroadCast activity) {
        this.activity = activity;
    }

    @Override
    public void SlidingViewPageChange(int index) {
        activity.slidingView.selectTitle(index);
        MobclickAgent.onEvent(activity, activity.tabKeys[index]);
    }
}
