package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;

/**
 * Represents a widget on the workspace: a system app widget (item type 4) whose appWidgetId the
 * widget host allocated, or one of the launcher's own widgets (item type 5) whose appWidgetId is
 * its widget type (8030, 8081, 8087, 8089, 8090, 8091 ...).
 */
public class LauncherAppWidgetInfo extends ItemInfo {

    /** Identifier for this widget when talking with the widget service or the widget type. */
    public int appWidgetId = -1;

    public ComponentName providerName;

    /** The view showing the widget, once bound. */
    public AppWidgetHostView hostView = null;

    /** Minimum size the widget asked for, in px. */
    public int minWidth = -1;
    public int minHeight = -1;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        // Assumes a system widget; the loader sets item type 5 afterwards for the launcher's own
        // widgets.
        itemType = 4;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
        // componentName starts out equal to the provider, so code that matches items by component
        // finds widgets too.
        this.componentName = providerName;
        // Spans are set when the widget is measured.
        spanX = -1;
        spanY = -1;
    }

    @Override
    public void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(context, values);
        // For a launcher widget this column holds its widget type, not a widget-service id.
        values.put("appWidgetId", appWidgetId);
        // Without a provider the column is left out; loading then makes up the name
        // custom_widget_<appWidgetId>.
        if (providerName != null) {
            values.put("appWidgetProvider", providerName.flattenToString());
        }
    }

    /** True for the launcher's own widgets, which have no widget-service id. */
    public boolean isCustomWidget() {
        return itemType == 5;
    }

    @Override
    public void unbind() {
        super.unbind();
        hostView = null;
    }

    @Override
    public String toString() {
        return "AppWidget(id=" + appWidgetId + " provider=" + providerName + " type=" + itemType + ")";
    }
}
