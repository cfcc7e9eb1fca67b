package com.jallevia.launcher;

import android.view.View;

/** A view that items can be dragged from. */
public interface DragSource {

    /** Called once the drag has ended, successfully (dropped on target) or not. */
    void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success);
}
