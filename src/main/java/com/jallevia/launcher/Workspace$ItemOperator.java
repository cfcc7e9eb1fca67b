package com.jallevia.launcher;

import android.view.View;

/** Visits the item views of the workspace, see {@link Workspace#mapOverItems}. */
public interface Workspace$ItemOperator {
    /**
     * For folder contents, view is the item inside the folder and itemInfo is its tag.
     */
    void evaluate(View view, ItemInfo itemInfo);
}
