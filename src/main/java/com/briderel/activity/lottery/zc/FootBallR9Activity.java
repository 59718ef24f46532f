package com.briderel.activity.lottery.zc;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 任选九 betting screen; only opened here.
 */
public class FootBallR9Activity extends QmcBaseActivity {
}
