/*
 * Alarm callback that turns a pending scroll hint into a page scroll: direction 0 scrolls left, 1
 * scrolls right, and any other value returns at once. After scrolling it clears the hint direction
 * and the current direction. It then arms the folder's scroll-pause alarm for 900 ms with an
 * OnScrollFinishedListener, which later re-runs onDragOver for the same drag object.
 */
package com.jallevia.launcher;

final class Folder$OnScrollHintListener implements OnAlarmListener {
    final Folder folder;
    private final DropTarget$DragObject mDragObject;

    @Override
    public final void onAlarm() {
        Folder folder = this.folder;
        if (Folder.getCurrentScrollDir(folder) == 0) {
            folder.mFolderPagedView.scrollLeft();
        } else {
            if (Folder.getCurrentScrollDir(folder) != 1) {return;}
            folder.mFolderPagedView.scrollRight();
        }
        folder.mScrollHintDir = -1;
        Folder.resetCurrentScrollDir(folder);
        Folder$OnScrollFinishedListener listener = new Folder$OnScrollFinishedListener(this.
				folder, mDragObject);
        Alarm mScrollPauseAlarm = folder.mScrollPauseAlarm;
        mScrollPauseAlarm.setOnAlarmListener(listener);
        mScrollPauseAlarm.setAlarm(900L);
    }

    public Folder$OnScrollHintListener(Folder folder, DropTarget$DragObject mDragObject) {
        this.folder = folder;
        this.mDragObject = mDragObject;
    }
}
