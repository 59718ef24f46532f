package com.briderel.activity.lottery.jixiang11xuan5;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 吉祥11选5 betting screen; only opened here.
 */
public class JiXiang11Xuan5 extends QmcBaseActivity {
}
