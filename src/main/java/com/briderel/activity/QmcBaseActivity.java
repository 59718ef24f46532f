package com.briderel.activity;

import roboguice.activity.RoboActivity;

/**
 * Base of the app's screens: RoboGuice injects their @InjectView views and @Inject fields.
 */
public class QmcBaseActivity extends RoboActivity {
}
