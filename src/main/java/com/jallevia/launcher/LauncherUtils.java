/*
 * Builds system intents for an item's quick actions (the app's details screen, uninstall, and a
 * share chooser) and sends each through the private start helper. That helper adds
 * FLAG_ACTIVITY_NEW_TASK and turns a missing handler or a refused launch into a short toast
 * instead of an exception. removeItem works on its own: it deletes the item's database rows,
 * starts a Launcher$52 with a widget id when one applies, and then takes the item's view off the
 * workspace.
 */
package com.jallevia.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.model.x.launcher.R;

/**
 * What the quick actions do with an item: show the app's details, uninstall or share it, or take
 * the item off the desktop.
 */
public final class LauncherUtils {
    /**
     * Only static helpers; no instances.
     */
    private LauncherUtils() {
    }

    public static void viewAppDetail(Context context, String packageName) {
        // The "package:" URI tells the settings and delete screens which app is meant; packageName
        // goes in unescaped.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        start(context, intent);
    }

    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        start(context, intent);
    }

    public static void shareApp(Context context, CharSequence title, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is the title followed by a store link built from packageName; the subject
        // carries the title alone.
        intent.putExtra(Intent.EXTRA_TEXT, title + ": https://play.google.com/store/apps/details?id=" + packageName);
        start(context, Intent.createChooser(intent, context.getText(R.string.share_app_title)));
    }

    private static void start(Context context, Intent intent) {
        // Needed because context need not be an Activity, and starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes item from the desktop: its row (a folder's with its contents), a system widget's id,
     * and its view.
     */
    public static void removeItem(Launcher launcher, DropTarget$DragObject dragObject, ItemInfo item) {
        if (item == null) {
            return;
        }
        // A folder's rows are deleted through deleteFolderContentsFromDatabase, and every other
        // item through deleteItemFromDatabase.
        if (item instanceof FolderInfo) {
            LauncherModel.deleteFolderContentsFromDatabase(launcher, (FolderInfo) item);
        } else {
            LauncherModel.deleteItemFromDatabase(launcher, item);
        }
        // A Launcher$52 is started only when item is a LauncherAppWidgetInfo with itemType 4, the
        // launcher has a widget host, and the id is positive.
        if (item instanceof LauncherAppWidgetInfo && item.itemType == 4) {
            LauncherAppWidgetHost host = launcher.getAppWidgetHost();
            int appWidgetId = ((LauncherAppWidgetInfo) item).appWidgetId;
            if (host != null && appWidgetId > 0) {
                new Launcher$52(launcher, appWidgetId).start();
            }
        }
        // This step is skipped when there is no workspace or no view is tagged with item; the
        // database rows are already deleted by then.
        Workspace workspace = launcher.mWorkspace;
        if (workspace != null) {
            View view = workspace.getViewForTag(item);
            if (view != null) {
                workspace.removeWorkspaceItem(view);
            }
        }
    }
}
