package app.user;

import android.os.Build;
import android.os.UserHandle;

/**
 * Utility class to store a target {@link UserHandle}, with current API version compatibility
 */
public final class UserHandleHolder {
    public final boolean equals(Object obj) {
        if (!(obj instanceof UserHandleHolder)) {
            return false;
        }
        // Below API 17, all holders are equal and hash to 0, which keeps equals and hashCode
        // consistent.
        return Build.VERSION.SDK_INT >= 17 ? this.userHandle.equals(((UserHandleHolder) obj).userHandle) : true;
    }
    public final int hashCode() {
        // On API 17 and later, userHandle must be non-null for equals, hashCode and toString.
        return Build.VERSION.SDK_INT >= 17 ? this.userHandle.hashCode() : 0;
    }
    public UserHandle userHandle;
    public UserHandleHolder(UserHandle userHandle) {
        this.userHandle = userHandle;
    }
    public UserHandleHolder() {
    }
    /**
     * Returns the string representation of {@link UserHandle}
     */
    public final String toString() {
        return Build.VERSION.SDK_INT >= 17 ? this.userHandle.toString() : "";
    }
}
