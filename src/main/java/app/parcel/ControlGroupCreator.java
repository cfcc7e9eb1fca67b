package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.wallpaper.WallpaperItem;

/**
 * This creator has five types. Here Cgroup and Status are the clean.model classes and ControlGroup
 * is the processes.models one.
 */
public final class ControlGroupCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds
    public final int type;

    public ControlGroupCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        // Must stay in step with newArray. Indices other than 3 build a WallpaperItem.
        switch (this.type) {
            case 3:
                return new JalraRoItem(in);
            default:
                return new WallpaperItem(in);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 3:
                return new JalraRoItem[i];
            default:
                return new WallpaperItem[i];
        }
    }
}
