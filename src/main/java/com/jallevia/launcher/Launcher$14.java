/*
 * Each constructor sets the type and fills the same fields, and the fields mean different things
 * per type. Type 0 finishes adding an app widget and leaves spring-loaded mode. Type 1 animates a
 * folder preview background at a cell.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.ViewGroup;

final class Launcher$14 implements Runnable {
    // 0: finish adding an app widget, 1: update a folder preview background on a cell
    public final int type;
    final Object this$0;
    /**
     * Holds the widget id for type 0 and the cell x for type 1.
     */
    final int val$appWidgetId;
    /**
     * Holds a host view for type 0 and a CellLayout for type 1.
     */
    final ViewGroup val$layout;
    /**
     * Holds the result code for type 0 and the cell y for type 1.
     */
    final int val$resultCode;

    public Launcher$14(int appWidgetId, int resultCode, AppWidgetHostView hostView, Launcher launcher) {
        this.type = 0;
        this.this$0 = launcher;
        this.val$appWidgetId = appWidgetId;
        this.val$layout = hostView;
        this.val$resultCode = resultCode;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Launcher launcher = (Launcher) this.this$0;
                // Container and screen come from the launcher's added item, which must already be
                // set when this runs.
                long container = Launcher.getAddedItem(launcher).container;
                long screenId = Launcher.getAddedItem(launcher).screenId;
                AppWidgetProviderInfo appWidgetInfo = Launcher.getAddedWidgetInfo(launcher);
                Launcher.completeAddAppWidget(launcher, this.val$appWidgetId, container, screenId, (AppWidgetHostView) this.val$layout, appWidgetInfo);
                // Any nonzero result code passes true, e.g. -1 gives true and 0 gives false.
                launcher.exitSpringLoadedDragModeDelayed(this.val$resultCode != 0, false);
                return;
            }
            default: {
                FolderIcon$PreviewBackground.animateAtCell((FolderIcon$PreviewBackground) this.this$0, (CellLayout) this.val$layout,
                        this.val$appWidgetId, this.val$resultCode);
                return;
            }
        }
    }

    public Launcher$14(FolderIcon$PreviewBackground background, CellLayout layout, int cellX, int cellY) {
        this.type = 1;
        this.this$0 = background;
        this.val$layout = layout;
        this.val$appWidgetId = cellX;
        this.val$resultCode = cellY;
    }

}
