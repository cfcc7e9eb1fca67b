package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.daasuu.mp4compose.FillModeCustomItem;
import com.gallery.imageselector.CropBitmapItem;
import com.jaredrummler.android.processes.models.Cgroup;
import com.jaredrummler.android.processes.models.Status;
import com.midelor.clean.model.AndroidProcess;
import com.midelor.clean.model.Statm;

import pl.droidsonroids.gif.GifAnimationMetaData;

/**
 * Builds one of seven parcelable types chosen by the constructor index. AndroidProcess and Statm
 * come from clean.model; Cgroup and Status come from processes.models.
 */
public final class MediaProcessCreator implements Parcelable.Creator {

    // Selects which parcelable type this creator builds
    public final int type;

    public MediaProcessCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        // Keep these cases aligned with newArray. Any index other than 0 to 5 yields a
        // GifAnimationMetaData.
        switch (this.type) {
            case 0:
                return new Cgroup(in);
            case 1:
                return new Status(in);
            case 2:
                return new CropBitmapItem(in);
            case 3:
                return new AndroidProcess(in);
            case 4:
                return new Statm(in);
            case 5:
                return new FillModeCustomItem(in);
            default:
                return new GifAnimationMetaData(in);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new Cgroup[i];
            case 1:
                return new Status[i];
            case 2:
                return new CropBitmapItem[i];
            case 3:
                return new AndroidProcess[i];
            case 4:
                return new Statm[i];
            case 5:
                return new FillModeCustomItem[i];
            default:
                return new GifAnimationMetaData[i];
        }
    }
}
