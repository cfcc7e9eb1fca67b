package com.jallevia.launcher.widget;

import android.view.View;

/** Receives the action chosen in a {@link QuickAction} menu. */
public interface QuickAction$onActionListener {
    /**
     * QuickAction passes its anchor view here, and the item's drag object as data, which may be
     * null.
     */
    void onActionClick(View view, int actionId, Object data);
}
