package com.jallevia.launcher.hideapps;

import android.content.ComponentName;
import android.content.Intent;

import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.ItemInfo;
import com.jallevia.launcher.ShortcutInfo;

/**
 * A hidden or private-folder app as stored in the settings' JSON: its flattened component and the
 * hash code of its user (0 for none).
 */
public class App {
    private String componentName;
    private int userHandle;

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public int getUserHandle() {
        return userHandle;
    }

    public void setUserHandle(int userHandle) {
        this.userHandle = userHandle;
    }

    public String getPackageName() {
        ComponentName cn = componentName == null ? null : ComponentName.unflattenFromString(componentName);
        return cn == null ? null : cn.getPackageName();
    }

    public String getClassName() {
        ComponentName cn = componentName == null ? null : ComponentName.unflattenFromString(componentName);
        return cn == null ? null : cn.getClassName();
    }

    /** Whether the item starts this app's component, in the same user. */
    public boolean equal(ItemInfo info) {
        if (info == null || componentName == null) {
            return false;
        }
        ComponentName cn = null;
        if (info instanceof ShortcutInfo) {
            Intent intent = ((ShortcutInfo) info).intent;
            cn = intent != null ? intent.getComponent() : null;
        } else if (info instanceof AppInfo) {
            cn = ((AppInfo) info).componentName;
        }
        if (cn == null) {
            cn = info.componentName;
        }
        if (cn == null || !componentName.equals(cn.flattenToString())) {
            return false;
        }
        int user = info.user != null ? info.user.hashCode() : 0;
        return userHandle == 0 || user == 0 || user == userHandle;
    }
}
