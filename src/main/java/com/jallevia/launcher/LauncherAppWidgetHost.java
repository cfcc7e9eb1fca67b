/*
 * Hosts the launcher's system app widgets. Each view the host creates is a
 * LauncherAppWidgetHostView, and stopping listening also clears the views the host has made, so
 * later widgets get fresh views.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/** The launcher's host of system app widgets; its views are {@link LauncherAppWidgetHostView}s. */
public class LauncherAppWidgetHost extends AppWidgetHost {
    private final Launcher mLauncher;

    public LauncherAppWidgetHost(Launcher launcher, int hostId) {
        super(launcher, hostId);
        mLauncher = launcher;
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // Only an empty view is made here; AppWidgetHost sets the widget's id and provider info on
        // it after this returns, so the arguments can be ignored.
        return new LauncherAppWidgetHostView(context);
    }

    @Override
    public void stopListening() {
        super.stopListening();
        clearViews();
    }
}
