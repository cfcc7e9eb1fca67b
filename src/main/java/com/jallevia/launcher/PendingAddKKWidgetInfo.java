package com.jallevia.launcher;

/**
 * A launcher widget (item type 5) waiting to be placed, holding the widget it will become.
 */
public class PendingAddKKWidgetInfo extends PendingAddItemInfo {
    public final LauncherAppWidgetInfo info;

    public PendingAddKKWidgetInfo(LauncherAppWidgetInfo info) {
        // Keeps the widget itself, not a copy.
        this.info = info;
        // Type 5 marks a launcher widget. The component and spans are copied so placement uses the
        // widget's own size.
        this.itemType = 5;
        this.componentName = info.providerName;
        this.spanX = info.spanX;
        this.spanY = info.spanY;
        this.minSpanX = info.minSpanX;
        this.minSpanY = info.minSpanY;
    }
}
