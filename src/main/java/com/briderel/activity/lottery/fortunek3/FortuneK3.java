package com.briderel.activity.lottery.fortunek3;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 好运快3 betting screen; only opened here.
 */
public class FortuneK3 extends QmcBaseActivity {
}
