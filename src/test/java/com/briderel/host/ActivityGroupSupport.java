package com.briderel.host;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Lets the app's tab host run in Robolectric as on a device: TabActivity, ActivityGroup, TabHost
 * and its TabSpec run their own code (Robolectric's default shadows replace them with fakes that
 * start no tab activity),
 * and the LocalActivityManager's start of a tab activity skips the SDK sandbox check, which
 * Robolectric's package manager can't answer. Named in robolectric.properties.
 */
public final class ActivityGroupSupport {

    private ActivityGroupSupport() {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends org.robolectric.shadows.ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends org.robolectric.shadows.ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
