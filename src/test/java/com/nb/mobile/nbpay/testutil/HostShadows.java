/*
 * Robolectric shadows registered for every test. The TabHost and TabHost.TabSpec shadows override
 * nothing, so the framework code runs and LocalActivityManager starts the tab activities.
 * NoSandboxActivities reports no intent as an SDK sandbox activity intent.
 */
package com.nb.mobile.nbpay.testutil;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for an ActivityGroup's tabs under Robolectric: Robolectric's own TabHost shadow only records tabs
 * and never starts their Intent content; these empty shadows let the framework code run, so LocalActivityManager
 * starts the tab activities as Android does. Registered for every test in robolectric.properties.
 */
public final class HostShadows {
    private HostShadows() {
    }

    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /**
     * isInAndroidSdk = false because the class is outside the public SDK, and minSdk = 34 keeps
     * the shadow off earlier API levels.
     */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false, minSdk = 34)
    public static class NoSandboxActivities {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
