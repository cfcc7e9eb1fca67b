package com.jallevia.launcher;

import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Host fix: Android resolves an intent that has a selector (Intent.makeMainSelectorActivity, used
 * for the default email, gallery, calendar and calculator apps) by that selector; Robolectric's
 * package manager ignores it. Registered in robolectric.properties.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class SelectorPackageManager extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected ResolveInfo resolveActivity(Intent intent, int flags) {
        // Most intents have no selector and resolve as given. With a selector, its category picks
        // the app, for example makeMainSelectorActivity(ACTION_MAIN, CATEGORY_APP_EMAIL).
        return super.resolveActivity(intent.getSelector() != null ? intent.getSelector() : intent, flags);
    }

    @Implementation
    @Override
    protected List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        // Lists are resolved the same way, so a query and a resolve of the same intent agree.
        return super.queryIntentActivities(intent.getSelector() != null ? intent.getSelector() : intent, flags);
    }
}
