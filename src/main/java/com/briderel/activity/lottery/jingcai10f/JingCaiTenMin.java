package com.briderel.activity.lottery.jingcai10f;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 精彩十分 betting screen; only opened here.
 */
public class JingCaiTenMin extends QmcBaseActivity {
}
