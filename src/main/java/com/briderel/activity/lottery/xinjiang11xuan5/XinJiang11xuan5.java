package com.briderel.activity.lottery.xinjiang11xuan5;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 新疆11选5 betting screen; only opened here.
 */
public class XinJiang11xuan5 extends QmcBaseActivity {
}
