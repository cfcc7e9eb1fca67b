/*
 * Runnable that finishes a drop later. It passes the stored target, drag object and two flags to
 * onDropCompleted on the group, then clears that group's deferred action. All constructor
 * arguments are kept in final fields, so run uses the values captured when the runnable was built.
 */
package com.jallevia.launcher;

import android.view.View;
import android.view.ViewGroup;

// Deferred drop completion: branch 0 finishes a drop on a Folder, any other branch on a Workspace
final class Folder$15 implements Runnable
{

        public Folder$15(ViewGroup group, View target, DropTarget$DragObject dragObject, boolean isFlingToDelete,
                boolean success, int branch) {
            // branch decides which type run casts group to, so the caller must pair it with a
            // group of that type or the cast fails.
            this.branch = branch;
            this.group = group;
            this.target = target;
            this.dragObject = dragObject;
            this.isFlingToDelete = isFlingToDelete;
            this.success = success;
        }

        final DropTarget$DragObject dragObject;
        final View target;
        public final int branch;
        final ViewGroup group;
        final boolean isFlingToDelete;
        final boolean success;

        @Override
        public final void run() {
            // In each branch the deferred action is cleared only after onDropCompleted has
            // returned.
            switch (branch) {
                case 0: {
                    Folder folder = (Folder) group;
                    folder.onDropCompleted(target, dragObject, isFlingToDelete, success);
                    Folder.clearDeferredAction(folder);
                    return;
                }
                default: {
                    Workspace workspace = (Workspace) group;
                    workspace.onDropCompleted(target, dragObject, isFlingToDelete, success);
                    Workspace.clearDeferredAction(workspace);
                    return;
                }
            }
        }
    }
