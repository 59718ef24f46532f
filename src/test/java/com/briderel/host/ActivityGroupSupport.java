package com.briderel.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets the app's tab host run in Robolectric as on a device: TabActivity, ActivityGroup, TabHost
 * and its TabSpec run their own code (Robolectric's default shadows replace them with fakes that
 * start no tab activity, and Robolectric's Activity answers getParent() from its own field instead
 * of the parent that started it),
 * and the LocalActivityManager's start of a tab activity skips the SDK sandbox check, which
 * Robolectric's package manager can't answer. Named in robolectric.properties.
 */
public final class ActivityGroupSupport {

    private ActivityGroupSupport() {
    }

    @Implements(Activity.class)
    public static class RealParent extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected Activity getParent() {
            Activity parent = ReflectionHelpers.getField(activity, "mParent");
            return parent != null ? parent : super.getParent();
        }
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealParent {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends RealParent {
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
