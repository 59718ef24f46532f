package com.briderel.activity.lottery.ssc;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 时时彩 betting screen; only opened here.
 */
public class Ssc extends QmcBaseActivity {
}
