package com.briderel.activity.lottery.live;

import com.briderel.component.SlidingView;
import com.umeng.analytics.MobclickAgent;

/**
 * A page of the NBA match shown (文字直播, 比分直播, 技术统计): its title is marked.
 */
class SlidingTabListener2 implements SlidingView.SlidingPageListener {

    final NBABasketBallDirectBroadCast activity;

    SlidingTabListener2(NBABasketBallDirectBroadCast activity) {
        this.activity = activity;
    }

    @Override
    public void SlidingViewPageChange(int index) {
        activity.slidingView.selectTitle(index);
        MobclickAgent.onEvent(activity, activity.liveTypeCodes[index]);
    }
}
