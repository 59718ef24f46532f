package com.briderel.activity.usercenter;

import com.briderel.activity.QmcBaseActivity;

/**
 * The user's bonus increases (extra userNo).
 */
public class BonusIncreasedActivity extends QmcBaseActivity {
}
