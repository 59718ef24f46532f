package com.briderel.activity.home;

import com.briderel.activity.qmyqpass.activity.QmyqPassMainActivity;

/**
 * The launcher: the main tab host under the name the other screens start.
 */
public class MainActivity extends QmyqPassMainActivity {
}
