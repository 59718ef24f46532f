package com.briderel.activity.lottery.luckk3;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 幸运快3 betting screen; only opened here.
 */
public class LuckK3 extends QmcBaseActivity {
}
