/*
 * Drop target for dragged launcher items. onDragStart shows "uninstall" when a drawer app
 * (AppInfo) is dragged and "remove" otherwise, and the text turns red while the drag hovers over
 * the target. On a drop, a drawer app starts the system uninstall flow and posts a follow-up,
 * while any other item is deleted from the launcher database. A folder's contents are deleted
 * before the folder itself, and a shortcut dragged out of a folder is first taken out of that
 * folder's info.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.model.x.launcher.R;

/**
 * The drop target shown at the top while an item is dragged: an app dropped here is uninstalled
 * (dragged from the drawer) or removed from the home screen.
 */
public class DeleteDropTarget extends TextView implements DropTarget, DragController.DragListener {
    private Launcher mLauncher;
    private boolean mUninstall;
    /**
     * Opaque white as ARGB, used whenever no drag is hovering.
     */
    private final int mNormalColor = 0xffffffff;
    /**
     * Opaque red as ARGB, used while a drag is over the target.
     */
    private final int mHoverColor = 0xffff5252;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(mNormalColor);
        setText(R.string.quickmenu_remove);
    }

    void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Whether the drag is a folder taken from the home screen pages. */
    public static boolean isWorkspaceFolder(DropTarget$DragObject d) {
        // Requires both conditions: the drag comes from the Workspace and the item is a
        // FolderInfo. A null drag gives false.
        return d != null && d.dragSource instanceof Workspace && d.dragInfo instanceof FolderInfo;
    }

    private static boolean isDrawerApp(DropTarget$DragObject d) {
        return d.dragInfo instanceof AppInfo;
    }

    static void onUninstallFinished(DeleteDropTarget target) {
        target.mUninstall = false;
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        // Chosen again at the start of every drag, so the label always matches the item being
        // dragged now.
        mUninstall = info instanceof AppInfo;
        setText(mUninstall ? R.string.quickmenu_uninstall : R.string.quickmenu_remove);
        setTextColor(mNormalColor);
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public boolean isDropEnabled() {
        // DragController skips targets that return false here, so a hidden target never receives a
        // drop.
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean acceptDrop(DropTarget$DragObject d) {
        // Accepts any ItemInfo. What happens to the item is decided in onDrop.
        return d.dragInfo instanceof ItemInfo;
    }

    @Override
    public void onDragEnter(DropTarget$DragObject d) {
        setTextColor(mHoverColor);
    }

    @Override
    public void onDragOver(DropTarget$DragObject d) {
    }

    @Override
    public void onDragExit(DropTarget$DragObject d) {
        setTextColor(mNormalColor);
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        // setLauncher must have been called before any drag reaches this target.
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    @Override
    public void onDrop(final DropTarget$DragObject d) {
        ItemInfo item = (ItemInfo) d.dragInfo;
        if (isDrawerApp(d)) {
            ComponentName cn = ((AppInfo) item).componentName;
            if (cn != null) {
                // A package URI with ACTION_DELETE asks the system to uninstall the whole package
                // of this app.
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", cn.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mLauncher.startActivity(intent);
                // Posts a follow-up with the component and the drag source so that it runs after
                // the current drop handling. The return below means drawer apps are never deleted
                // from the database here.
                post(new LauncherModel$12(this, cn, d.dragSource, 1));
            }
            return;
        }
        if (item instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) item;
            // Removes the folder's contents first, and then the line below removes the folder's
            // own row.
            LauncherModel.deleteFolderContentsFromDatabase(mLauncher, folder);
        } else if (d.dragSource instanceof Folder) {
            ((Folder) d.dragSource).mInfo.remove((ShortcutInfo) item, false);
        }
        // Runs for every item that is not a drawer app, folders included.
        LauncherModel.deleteItemFromDatabase(mLauncher, item);
    }
}
