package com.briderel.activity.lottery.huanle10f;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 欢乐十分 betting screen; only opened here.
 */
public class HuanLeTenMin extends QmcBaseActivity {
}
