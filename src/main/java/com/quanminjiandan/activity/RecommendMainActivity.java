package com.quanminjiandan.activity;

import android.app.Activity;

/**
 * The expert recommendations module (extra linkUrl).
 */
public class RecommendMainActivity extends Activity {
}
