/*
 * Item click handler for the app chooser: it opens the picked app, then removes the chooser from
 * the drag layer. In set-default mode, the anchor icon is first rebound to the picked app and its
 * database row is rewritten.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.dialog.ChooseAppsLayout;

import java.util.ArrayList;

final class Launcher$25 implements AdapterView.OnItemClickListener {
    final ArrayList subList;
    final View anchor;
    final ChooseAppsLayout dialog;
    final Launcher launcher;

    public Launcher$25(Launcher launcher, ArrayList subList, ChooseAppsLayout dialog, View anchor) {
        this.launcher = launcher;
        this.subList = subList;
        this.dialog = dialog;
        this.anchor = anchor;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes subList, so the list must match the adapter's order.
        AppInfo appInfo = (AppInfo)this.subList.get(position);
        if(this.dialog.isSetDefault()) {
            View anchorView = this.anchor;
            ShortcutInfo oldInfo = (ShortcutInfo)anchorView.getTag();
            ShortcutInfo newInfo = new ShortcutInfo(appInfo);
            newInfo.cellX = oldInfo.cellX;
            newInfo.cellY = oldInfo.cellY;
            newInfo.screenId = oldInfo.screenId;
            // Keeping the old id, cell, screen and container places the new shortcut exactly where
            // the old one was.
            newInfo.id = oldInfo.id;
            newInfo.container = oldInfo.container;
            BubbleTextView iconView = (BubbleTextView)anchorView;
            // The cached icon for the component is dropped so applyFromShortcutInfo loads it
            // afresh.
            Launcher.getIconCache(this.launcher).remove(newInfo.intent.getComponent());
            iconView.applyFromShortcutInfo(newInfo, Launcher.getIconCache(this.launcher));
            LauncherModel.updateItemInDatabase(this.launcher, newInfo);
        }

        Context context = LauncherApplication.getContext();
        String packageName = appInfo.componentName.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launch activity is not started, but the chooser is still removed.
        if(launchIntent != null) {
            launchIntent.addCategory("android.intent.category.LAUNCHER");
            launchIntent.setFlags(270532608);
            context.startActivity(launchIntent);
        }

        Launcher.getDragLayer(this.launcher).removeView((View)this.dialog);
    }
}
