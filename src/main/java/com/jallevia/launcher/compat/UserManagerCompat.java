/*
 * Singleton over the UserManager service that converts between user profiles and their serial
 * numbers and lists the profiles. Each call has its own fallback when the service is missing.
 */
package com.jallevia.launcher.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serial numbers and profiles of the device's users.
 */
public final class UserManagerCompat {
    private static UserManagerCompat sInstance;
    private final UserManager mUserManager;

    private UserManagerCompat(Context context) {
        mUserManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static synchronized UserManagerCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManagerCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    public long getSerialNumberForUser(UserHandleCompat user) {
        if (mUserManager == null || user == null) {
            // 0 stands for no service or no user.
            return 0;
        }
        return mUserManager.getSerialNumberForUser(user.getUser());
    }

    public UserHandleCompat getUserForSerialNumber(long serialNumber) {
        if (mUserManager == null) {
            // Without the service, every serial number maps to the own profile.
            return UserHandleCompat.myUserHandle();
        }
        UserHandle user = mUserManager.getUserForSerialNumber(serialNumber);
        // An unknown serial number gives null.
        return user == null ? null : UserHandleCompat.fromUser(user);
    }

    public List<UserHandleCompat> getUserProfiles() {
        List<UserHandleCompat> profiles = new ArrayList<>();
        List<UserHandle> users = mUserManager == null ? null : mUserManager.getUserProfiles();
        // The list is never empty: with no service or no profiles reported, it holds just the own
        // profile.
        if (users == null || users.isEmpty()) {
            profiles.add(UserHandleCompat.myUserHandle());
            return profiles;
        }
        for (UserHandle user : users) {
            profiles.add(UserHandleCompat.fromUser(user));
        }
        return profiles;
    }
}
