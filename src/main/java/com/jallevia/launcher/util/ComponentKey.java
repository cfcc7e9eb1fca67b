package com.jallevia.launcher.util;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

import com.jallevia.launcher.compat.UserHandleCompat;

import java.util.Arrays;

/**
 * A component together with the user profile it runs in; usable as a map key and parcelable.
 */
public class ComponentKey implements Parcelable {
    public final ComponentName componentName;
    public final UserHandleCompat user;
    private final int mHashCode;

    public ComponentKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
        mHashCode = Arrays.hashCode(new Object[]{componentName, user});
    }

    public ComponentKey(Parcel in) {
        this(ComponentName.readFromParcel(in), UserHandleCompat.myUserHandle());
    }

    public String flattenToString() {
        return componentName.flattenToString();
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return other.componentName.equals(componentName)
                && (other.user == null ? user == null : other.user.equals(user));
    }

    @Override
    public String toString() {
        return componentName.flattenToString() + "#" + user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ComponentName.writeToParcel(componentName, dest);
    }

    public static final Parcelable.Creator<ComponentKey> CREATOR =
            new Parcelable.Creator<ComponentKey>() {
                @Override
                public ComponentKey createFromParcel(Parcel in) {
                    return new ComponentKey(in);
                }

                @Override
                public ComponentKey[] newArray(int size) {
                    return new ComponentKey[size];
                }
            };
}
