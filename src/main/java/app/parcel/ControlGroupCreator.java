package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.wallpaper.WallpaperItem;

/**
 * Parcelable creator of JalraRoItem (3) and WallpaperItem (other indices).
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
