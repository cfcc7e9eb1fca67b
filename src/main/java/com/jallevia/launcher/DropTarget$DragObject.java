package com.jallevia.launcher;

/** The state of one drag, handed to every {@link DropTarget} it passes over. */
public class DropTarget$DragObject {
    public int x = -1;
    public int y = -1;

    /** Offset of the touch point from the top left of the drag view. */
    public int xOffset = -1;
    public int yOffset = -1;

    /** Set once the drop has been handled. */
    public boolean dragComplete;

    public DragView dragView;

    /** The item being dragged, usually an {@link ItemInfo}. */
    public Object dragInfo;

    public DragSource dragSource;

    /** Run once the drop animation has ended. */
    public Runnable postAnimationRunnable;

    /** Set when the drag was cancelled rather than dropped. */
    public boolean cancelled;

    /** When set, the drag view stays until the target calls {@link DragController#onDeferredEndDrag}. */
    public boolean deferDragViewCleanupPostAnimation = true;

    public DropTarget$DragObject() {
    }

    /** The visual centre of the drag view, in drag layer coordinates, as (x, y). */
    public final float[] getVisualCenter(float[] recycle) {
        // recycle, when given, is filled in place and must hold at least two floats.
        final float res[] = (recycle == null) ? new float[2] : recycle;
        // The top left of the drag view is the touch point minus the offset. Example: x 200 with
        // xOffset 40 gives left 160, and a region width of 100 puts the centre at 210.
        int left = x - xOffset;
        int top = y - yOffset;
        if (dragView != null) {
            res[0] = left + dragView.getDragRegionWidth() / 2f;
            res[1] = top + dragView.getDragRegionHeight() / 2f;
        } else {
            // With no drag view, the touch point itself is returned.
            res[0] = x;
            res[1] = y;
        }
        return res;
    }
}
