package com.jallevia.launcher;

/**
 * A widget preview load of {@link WidgetPreviewLoader}; its bitmaps go back to the loader's pool
 * of unused bitmaps (Launcher$57 kind 6) when they are no longer shown.
 */
public class WidgetPreviewLoader$PreviewLoadTask {
    final WidgetPreviewLoader this$0;

    /**
     * Holds only the loader; the task keeps no bitmap of its own.
     */
    public WidgetPreviewLoader$PreviewLoadTask(WidgetPreviewLoader loader) {
        this$0 = loader;
    }
}
