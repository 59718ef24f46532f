package com.briderel.activity.usercenter;

import com.briderel.activity.QmcBaseActivity;

/**
 * TEMPORARY placeholder, only so that the personal page (which opens this screen) compiles
 * before the first commit's MoneyDetailActivity is in the build (issue 10). Delete this file
 * when that one leaves the exclusion list.
 */
public class MoneyDetailActivity extends QmcBaseActivity {
}
