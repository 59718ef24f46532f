package com.briderel.activity.lottery.newssc;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 新时时彩 betting screen; only opened here.
 */
public class NewSsc extends QmcBaseActivity {
}
