package com.briderel.activity.lottery.qxc;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 七星彩 betting screen; only opened here.
 */
public class SevenStar extends QmcBaseActivity {
}
