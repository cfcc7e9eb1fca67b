package com.jallevia.launcher;

import android.graphics.Rect;

/** A view that accepts items dragged by the {@link DragController}. */
public interface DropTarget {

    /**
     * Checked before a target is offered a drag; Folder says false while animating and when
     * read-only.
     */
    boolean isDropEnabled();

    void onDrop(DropTarget$DragObject dragObject);

    void onDragEnter(DropTarget$DragObject dragObject);

    void onDragOver(DropTarget$DragObject dragObject);

    void onDragExit(DropTarget$DragObject dragObject);

    /**
     * Whether this dragged item may drop here; Folder refuses item types other than 0 and 1, and
     * refuses when full.
     */
    boolean acceptDrop(DropTarget$DragObject dragObject);

    /** The target's bounds in its parent's coordinates. */
    void getHitRect(Rect outRect);

    /** The target's position in the drag layer's coordinates. */
    void getLocationInDragLayer(int[] loc);
}
