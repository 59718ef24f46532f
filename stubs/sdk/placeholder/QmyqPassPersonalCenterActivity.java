package com.briderel.activity.qmyqpass.activity;

import com.briderel.activity.QmcBaseActivity;

/**
 * TEMPORARY placeholder, only so that the personal page (which opens this screen) compiles
 * before the first commit's QmyqPassPersonalCenterActivity is in the build (issue 5). Delete
 * this file when that one leaves the exclusion list.
 */
public class QmyqPassPersonalCenterActivity extends QmcBaseActivity {
}
