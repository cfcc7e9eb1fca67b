/*
 * Alarm callback that replays onDragOver for the folder with the drag object captured at
 * construction, so the drop position is worked out again after a page scroll.
 */
package com.jallevia.launcher;

final class Folder$OnScrollFinishedListener implements OnAlarmListener {
    final Folder folder;
    private final DropTarget$DragObject mDragObject;

    @Override
    public final void onAlarm() {
        folder.onDragOver(mDragObject);
    }

    public Folder$OnScrollFinishedListener(Folder folder, DropTarget$DragObject mDragObject) {
        this.folder = folder;
        this.mDragObject = mDragObject;
    }
}
