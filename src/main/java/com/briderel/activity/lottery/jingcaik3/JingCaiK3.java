package com.briderel.activity.lottery.jingcaik3;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 精彩快3 betting screen; only opened here.
 */
public class JingCaiK3 extends QmcBaseActivity {
}
