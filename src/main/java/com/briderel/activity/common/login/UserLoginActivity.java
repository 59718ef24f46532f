package com.briderel.activity.common.login;

/**
 * PLACEHOLDER for the login screen, written under issue 3: the live scores only start it.
 */
public class UserLoginActivity extends com.briderel.activity.QmcBaseActivity {
}
