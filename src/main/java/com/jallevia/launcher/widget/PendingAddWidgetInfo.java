package com.jallevia.launcher.widget;

import android.content.Context;

import com.jallevia.launcher.LauncherAppWidgetInfo;
import com.jallevia.launcher.LauncherAppWidgetProviderInfo;
import com.jallevia.launcher.PendingAddItemInfo;

/**
 * A system app widget waiting to be placed: the provider and the widget info it will become.
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final LauncherAppWidgetProviderInfo info;
    public final LauncherAppWidgetInfo widgetInfo;

    public PendingAddWidgetInfo(Context context, LauncherAppWidgetProviderInfo info) {
        this.info = info;
        // Type 4 marks a system app widget; the launcher's own widgets use 5.
        this.itemType = 4;
        this.componentName = info.provider;
        // Spans are kept at least 1 in each direction, so the widget always needs a cell to be
        // placed.
        this.minSpanX = Math.max(1, this.minSpanX);
        this.minSpanY = Math.max(1, this.minSpanY);
        widgetInfo = new LauncherAppWidgetInfo(-1, info.provider);
        widgetInfo.minWidth = info.minWidth;
        widgetInfo.minHeight = info.minHeight;
    }

    /** One of the launcher's own widgets (item type 5), from the widget list. */
    public PendingAddWidgetInfo(LauncherAppWidgetInfo widgetInfo) {
        // No provider info for the launcher's own widgets; check itemType before reading info.
        this.info = null;
        this.itemType = 5;
        // The given widget info is kept, not copied, so changes to it show here.
        this.widgetInfo = widgetInfo;
        this.componentName = widgetInfo.providerName;
        this.spanX = widgetInfo.spanX;
        this.spanY = widgetInfo.spanY;
        this.minSpanX = widgetInfo.minSpanX;
        this.minSpanY = widgetInfo.minSpanY;
    }
}
