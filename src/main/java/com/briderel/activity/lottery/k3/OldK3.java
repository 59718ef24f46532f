package com.briderel.activity.lottery.k3;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 老快3 betting screen; only opened here.
 */
public class OldK3 extends QmcBaseActivity {
}
