package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.search.model.HotWordInfo;
import com.gallery.imageselector.entry.Image;
import com.liveeffectlib.rgbLight.RGBLightItem;

/**
 * One creator serves three parcelable types. The index given to the constructor decides both what
 * createFromParcel builds and what newArray allocates.
 */
public final class MixedItemCreator implements Parcelable.Creator {

    // Selects which parcelable type this creator builds
    public final int type;

    public MixedItemCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        // Each case must name the same class as the matching case in newArray. Any index other
        // than 2 and 5 builds a HotWordInfo.
        switch (type) {
            case 2:
                return new Image(in);
            case 5:
                return new RGBLightItem(in);
            default:
                HotWordInfo obj = new HotWordInfo();
                // The nine strings must be read in the order they were written to the parcel;
                // reordering shifts every later field.
                obj.keyword = in.readString();
                obj.title = in.readString();
                obj.subtitle = in.readString();
                obj.iconUrl = in.readString();
                obj.url = in.readString();
                obj.type = in.readString();
                obj.source = in.readString();
                obj.color = in.readString();
                obj.extra = in.readString();
                return obj;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (type) {
            case 2:
                return new Image[size];
            case 5:
                return new RGBLightItem[size];
            default:
                return new HotWordInfo[size];
        }
    }
}
