package com.jallevia.launcher;

import android.content.Context;

/** The resize frame of one of the launcher's own widgets. */
public class KKWidgetResizeFrame extends AppWidgetResizeFrame {
    public KKWidgetResizeFrame(Context context, LauncherKKWidgetHostView widgetView, CellLayout cellLayout, DragLayer dragLayer) {
        super(context, widgetView, cellLayout, dragLayer);
    }
}
