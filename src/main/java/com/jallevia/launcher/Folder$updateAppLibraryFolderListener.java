package com.jallevia.launcher;

import android.view.View;

import java.util.ArrayList;

/** Told the new order of an App Library folder's items after the folder was sorted. */
public interface Folder$updateAppLibraryFolderListener {
    /**
     * The list holds the folder's views, not their item infos, in the new order.
     */
    void updateAppLibraryFolder(ArrayList<View> items);
}
