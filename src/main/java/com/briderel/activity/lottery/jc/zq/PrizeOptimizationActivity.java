package com.briderel.activity.lottery.jc.zq;

import com.briderel.activity.QmcBaseActivity;

/**
 * 奖金优化 of a 竞彩足球 bet.
 */
public class PrizeOptimizationActivity extends QmcBaseActivity {
}
