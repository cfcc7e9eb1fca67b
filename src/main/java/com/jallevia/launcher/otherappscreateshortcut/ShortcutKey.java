/*
 * Identifies another app's pinned shortcut by package, user and id; all three fields are final and
 * compared with null-safe equality, and hashCode uses the same fields, so equal keys hash alike in
 * maps and sets.
 */
package com.jallevia.launcher.otherappscreateshortcut;

import android.os.UserHandle;

import java.util.Objects;

/**
 * A pinned shortcut of another app: its package, user and shortcut id.
 */
public class ShortcutKey {
    public final String packageName;
    public final UserHandle user;
    public final String id;

    public ShortcutKey(String packageName, UserHandle user, String id) {
        this.packageName = packageName;
        this.user = user;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShortcutKey)) {
            return false;
        }
        ShortcutKey k = (ShortcutKey) o;
        return Objects.equals(packageName, k.packageName) && Objects.equals(user, k.user) && Objects.equals(id, k.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, user, id);
    }
}
