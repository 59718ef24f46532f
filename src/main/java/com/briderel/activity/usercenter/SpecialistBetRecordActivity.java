package com.briderel.activity.usercenter;

import com.briderel.activity.QmcBaseActivity;

/**
 * The user's expert bet record of one lottery (extras lotteryName, lotteryNo).
 */
public class SpecialistBetRecordActivity extends QmcBaseActivity {
}
