package com.briderel.activity.lottery.elevenXuanFive;

import com.briderel.activity.QmcBaseActivity;

/**
 * The 11运夺金 betting screen; only opened here.
 */
public class ElevenSelectFive extends QmcBaseActivity {
}
