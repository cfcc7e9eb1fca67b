package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.newtoncradle.NewtonCradleItem;
import com.liveeffectlib.particle.PictureParticleItem;
import com.liveeffectlib.rgbLight.BreathLightItem;

/**
 * Parcelable creator of the live-effect items NewtonCradleItem (2), PictureParticleItem (3) and
 * BreathLightItem (other indices).
 */
public final class EffectItemCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds
    public final int type;

    public EffectItemCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        // Each index must build the class newArray allocates for it. Indices other than 2 and 3
        // build a BreathLightItem.
        switch (type) {
            case 2:
                return new NewtonCradleItem(in);
            case 3:
                return new PictureParticleItem(in);
            default:
                return new BreathLightItem(in);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (type) {
            case 2:
                return new NewtonCradleItem[i];
            case 3:
                return new PictureParticleItem[i];
            default:
                return new BreathLightItem[i];
        }
    }
}
