package com.briderel.activity.usercenter;

import com.briderel.activity.QmcBaseActivity;

/**
 * The user's chase-number records (extra goldLottery for the gold-bean ones).
 */
public class ZhuihaoQueryActivity extends QmcBaseActivity {
}
