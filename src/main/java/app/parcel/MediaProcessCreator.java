package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallery.imageselector.CropBitmapItem;


/**
 * Parcelable creator of CropBitmapItem (index 2); the process-model and library types that shared
 * this merged creator are not part of the app.
 */
public final class MediaProcessCreator implements Parcelable.Creator {

    // Selects which parcelable type this creator builds
    public final int type;

    public MediaProcessCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        // Keep these cases aligned with newArray.
        switch (this.type) {
            default:
                return new CropBitmapItem(in);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            default:
                return new CropBitmapItem[i];
        }
    }
}
