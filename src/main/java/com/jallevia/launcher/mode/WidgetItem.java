/*
 * Holds one offered widget, built from either a system provider or a launcher widget; each
 * constructor sets exactly one of widgetInfo and launcherWidgetInfo and leaves the other null, so
 * callers tell the kind apart by a null check.
 */
package com.jallevia.launcher.mode;

import android.appwidget.AppWidgetProviderInfo;

import com.jallevia.launcher.LauncherAppWidgetInfo;

/**
 * One entry of the widget list: a system widget provider, or one of the launcher's own widgets.
 */
public class WidgetItem {
    public final AppWidgetProviderInfo widgetInfo;
    public final LauncherAppWidgetInfo launcherWidgetInfo;
    public final String label;
    public final int spanX;
    public final int spanY;

    public WidgetItem(AppWidgetProviderInfo info, String label, int spanX, int spanY) {
        this.widgetInfo = info;
        this.launcherWidgetInfo = null;
        this.label = label;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public WidgetItem(LauncherAppWidgetInfo info, String label) {
        this.widgetInfo = null;
        this.launcherWidgetInfo = info;
        this.label = label;
        // Spans are copied when the item is built, so later changes to info's spans are not seen
        // here.
        this.spanX = info.spanX;
        this.spanY = info.spanY;
    }
}
