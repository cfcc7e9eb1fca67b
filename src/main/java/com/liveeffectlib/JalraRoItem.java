package com.liveeffectlib;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ControlGroupCreator;

/**
 * One live effect of the effect lists: its name, list icon and title, and the files it draws
 * from. Subclasses add what their effect reads; each writes its own fields after these.
 */
public class JalraRoItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ControlGroupCreator(3);

    public String name;
    public int iconRes;
    /** -1 when the effect has no title string. */
    public int titleRes = -1;
    public String[] filePaths;
    /** Built into the app, as opposed to downloaded or picked by the user. */
    public boolean builtIn = true;

    public JalraRoItem(String name, int iconRes, int titleRes) {
        this.name = name;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change to one must be
     * made in the other, and subclasses read their own fields after these.
     */
    public JalraRoItem(Parcel in) {
        this.name = in.readString();
        this.iconRes = in.readInt();
        this.titleRes = in.readInt();
        this.filePaths = in.createStringArray();
        // builtIn travels as an int: 1 for true, 0 for false.
        this.builtIn = in.readInt() != 0;
    }

    public String getName() {
        return name;
    }

    /** The key the effect lists select by: the class and the name, so equal names of two kinds differ. */
    public String getKey() {
        // Example: "JalraRoItem:glow" and "BreathLightItem:glow" are different keys.
        return getClass().getSimpleName() + ":" + name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeInt(titleRes);
        // filePaths may be null. Parcel writes that, and createStringArray returns null again.
        dest.writeStringArray(filePaths);
        dest.writeInt(builtIn ? 1 : 0);
    }
}
