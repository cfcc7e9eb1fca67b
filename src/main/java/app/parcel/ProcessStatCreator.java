/*
 * Builds one of five parcelable types from a Parcel, chosen by the index fixed at construction: 0
 * AndroidProcess, 1 Statm, 2 IconShadowOption, 3 AndroidAppProcess, and any other value Stat.
 * createFromParcel reads one instance, and newArray allocates a typed array.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.shadow.IconShadowOption;
import com.jaredrummler.android.processes.models.AndroidProcess;
import com.midelor.clean.model.Statm;
import com.midelor.clean.model.AndroidAppProcess;
import com.midelor.clean.model.Stat;

public final class ProcessStatCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds
    public final int type;

    public ProcessStatCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        // Each branch hands the whole parcel to that type's Parcel constructor; negative or larger
        // indices fall through to Stat.
        switch (type) {
            case 0:
                return new AndroidProcess(in);
            case 1:
                return new Statm(in);
            case 2:
                return new IconShadowOption(in);
            case 3:
                return new AndroidAppProcess(in);
            default:
                return new Stat(in);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Must map each index to the same class as createFromParcel, so an array and the elements
        // stored in it agree.
        switch (type) {
            case 0:
                return new AndroidProcess[i];
            case 1:
                return new Statm[i];
            case 2:
                return new IconShadowOption[i];
            case 3:
                return new AndroidAppProcess[i];
            default:
                return new Stat[i];
        }
    }
}
