package com.briderel.activity.lottery.zc;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 胜负彩 betting screen; only opened here.
 */
public class FootBallMainActivity extends QmcBaseActivity {
}
