package com.welrovan.theme.store;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host fix: the classic store is a TabActivity whose tabs are activities that its
 * LocalActivityManager starts. Robolectric's own shadows of TabHost, TabSpec, TabActivity and
 * ActivityGroup keep the tabs in lists and start nothing; the nested shadows below leave those
 * classes' real code in place. Android 15's ActivityThread then asks whether a tab's intent is an
 * SDK sandbox activity, through a system context that Robolectric's ActivityThread lacks; no
 * activity of this app is one. Given to the store tests by @Config.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class TabContentHost {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Always false, so every tab intent takes the ordinary activity start path.
        return false;
    }

    /**
     * These empty shadows replace Robolectric's own ones of the same classes, so the real tab code
     * runs instead of list-keeping stubs.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }
}
