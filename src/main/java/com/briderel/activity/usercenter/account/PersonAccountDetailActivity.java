package com.briderel.activity.usercenter.account;

import com.briderel.activity.QmcBaseActivity;

/**
 * The cash account's details.
 */
public class PersonAccountDetailActivity extends QmcBaseActivity {
}
