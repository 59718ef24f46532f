package com.briderel.activity.lottery.happyssc;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 欢乐时时彩 betting screen; only opened here.
 */
public class HappySsc extends QmcBaseActivity {
}
