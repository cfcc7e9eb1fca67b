/*
 * Wraps a framework UserHandle and compares, hashes and prints by the wrapped handle. Two wrappers
 * of the same user are therefore equal and work as map keys.
 */
package com.jallevia.launcher.compat;

import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/**
 * A user profile, wrapping the framework's UserHandle.
 */
public final class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public static UserHandleCompat fromUser(UserHandle user) {
        // A null handle gives a null wrapper rather than one wrapping null.
        return user == null ? null : new UserHandleCompat(user);
    }

    public UserHandle getUser() {
        return mUser;
    }

    /** Puts the user into an intent as the extra the framework uses for it. */
    public void addToIntent(Intent intent, String name) {
        if (mUser != null) {
            intent.putExtra(name, mUser);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UserHandleCompat)) {
            return false;
        }
        UserHandle o = ((UserHandleCompat) other).mUser;
        // Two wrappers of null are equal, matching hashCode's 0 for null.
        return mUser == null ? o == null : mUser.equals(o);
    }

    @Override
    public int hashCode() {
        return mUser == null ? 0 : mUser.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(mUser);
    }
}
