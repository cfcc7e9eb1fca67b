/*
 * Ties the flip widget's preference listening to the configuration sheet's lifecycle. While the
 * sheet is started, edits to stored page lists reach the view through its preference listener.
 * When the sheet stops, listening ends, and the pages are rebuilt if the sheet recorded a color
 * change.
 */
package com.jallevia.widget.flip;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

class FlipWidgetBottomSheetObserver implements DefaultLifecycleObserver {

    public final FlipWidgetConfigBottomSheet sheet;
    public FlipWidgetBottomSheetObserver(FlipWidgetView view, FlipWidgetConfigBottomSheet sheet) {
        this.view = view;
        this.sheet = sheet;
    }

    public final FlipWidgetView view;

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        view.prefs.registerOnSharedPreferenceChangeListener(view);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        view.prefs.unregisterOnSharedPreferenceChangeListener(view);
        if (sheet.hadChangeWidgetColor) {
            view.reloadPages();
        }
    }
}
