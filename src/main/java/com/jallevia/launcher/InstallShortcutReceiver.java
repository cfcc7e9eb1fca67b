package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.otherappscreateshortcut.ShortcutKey;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Puts shortcuts on the desktop: those other apps ask for with INSTALL_SHORTCUT, and apps sent
 * to the desktop from the launcher's own menus. Shortcuts that arrive before the desktop is
 * loaded wait here (getPendingShortcuts) and are added once it is.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * Static, so pending shortcuts last only as long as the process; each collection is guarded by
     * its own lock.
     */
    private static final HashSet<ShortcutKey> sPendingShortcuts = new HashSet<>();
    private static final ArrayList<ShortcutInfo> sPendingInfos = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent data) {
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            return;
        }
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // Requests without an intent or a name are dropped without notice.
        if (intent == null || name == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;
        info.title = name;
        info.intent = intent;
        info.user = UserHandleCompat.myUserHandle();
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (icon != null) {
            // The sent bitmap is redrawn at launcher icon size and marked as custom.
            info.setIcon(Utilities.createIconBitmap(context, new BitmapDrawable(context.getResources(), icon)));
            info.customIcon = true;
        } else {
            // An icon resource is used only when no bitmap was sent.
            info.iconResource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        }
        addToDesktop(context, info);
    }

    /**
     * "Send to desktop": extra "componentName" names the app (its ComponentName, or that as a
     * string); the app gets a desktop icon unless it has one.
     */
    public static void sendToDeskTop(Launcher launcher, Intent intent) {
        Object extra = intent.getExtras() != null ? intent.getExtras().get("componentName") : null;
        ComponentName component = null;
        if (extra instanceof ComponentName) {
            component = (ComponentName) extra;
        } else if (extra instanceof String) {
            String s = (String) extra;
            // Accepts ComponentName.toString() output, "ComponentInfo{pkg/cls}", by stripping it
            // to "pkg/cls" for unflattenFromString.
            if (s.startsWith("ComponentInfo{") && s.endsWith("}")) {
                s = s.substring("ComponentInfo{".length(), s.length() - 1);
            }
            component = ComponentName.unflattenFromString(s);
        }
        if (component == null || launcher.getModel() == null) {
            return;
        }
        // Asked for by the user, the app comes back even if it was removed from the desktop before;
        // the loader's thread changes the list ahead of the add that reads it.
        String removedApp = component.toShortString() + ";";
        LauncherModel.runOnWorkerThread(() -> SettingData.setOS14RemoveAppsComponentName(launcher,
                SettingData.getOS14RemoveAppsComponentName(launcher).replace(removedApp, "")));
        // Iterates a copy, so the model's list can change meanwhile. An app that is not installed
        // gets nothing.
        for (AppInfo app : new ArrayList<>(launcher.getModel().mBgAllAppsList.data)) {
            if (component.equals(app.componentName)) {
                addToDesktop(launcher, new ShortcutInfo(app));
                return;
            }
        }
    }

    private static void addToDesktop(Context context, ShortcutInfo info) {
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        LauncherModel model = app != null ? app.getModel() : null;
        // With no model or no bound callbacks, the shortcut waits for flushPendingShortcuts.
        LauncherModel$Callbacks callbacks = model != null && LauncherModel.getCallbacksRef(model) != null
                ? LauncherModel.getCallbacksRef(model).get() : null;
        if (model == null || callbacks == null) {
            synchronized (sPendingInfos) {
                sPendingInfos.add(info);
            }
            // A pinned shortcut that waits keeps its pin (see getPendingShortcuts).
            Intent intent = info.intent;
            // Only intents with a package and a "shortcut_id" extra count as pinned shortcuts.
            if (intent != null && intent.getPackage() != null && intent.hasExtra("shortcut_id")) {
                synchronized (sPendingShortcuts) {
                    sPendingShortcuts.add(new ShortcutKey(intent.getPackage(), android.os.Process.myUserHandle(),
                            intent.getStringExtra("shortcut_id")));
                }
            }
            return;
        }
        ArrayList<ShortcutInfo> items = new ArrayList<>();
        items.add(info);
        model.addAndBindAddedApps(context, items, callbacks, null);
    }

    /** Adds what arrived while no desktop was running; the launcher calls this once it has bound. */
    public static void flushPendingShortcuts(Context context) {
        ArrayList<ShortcutInfo> pending;
        synchronized (sPendingInfos) {
            // Copied and cleared under the lock, then added outside it, so an add that still finds
            // no desktop goes back into the list rather than this loop.
            pending = new ArrayList<>(sPendingInfos);
            sPendingInfos.clear();
        }
        for (ShortcutInfo info : pending) {
            addToDesktop(context, info);
        }
        synchronized (sPendingShortcuts) {
            // The pins are dropped once their shortcuts have been handed on.
            sPendingShortcuts.clear();
        }
    }

    /** Pinned shortcuts that wait to be added to the desktop. */
    public static HashSet<ShortcutKey> getPendingShortcuts(Context context) {
        synchronized (sPendingShortcuts) {
            // A copy is returned, so callers never hold the shared set outside its lock.
            return new HashSet<>(sPendingShortcuts);
        }
    }
}
