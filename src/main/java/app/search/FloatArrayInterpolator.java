/*
 * Blends two 26-value float profiles from FloatProfile.PROFILES into an owned array, easing the
 * blend with a cosine curve. The three constructors store a float threshold and a target of
 * different kinds. blend casts the target to float[], so only an instance built with the two-float
 * constructor can call it.
 */
package app.search;

import android.view.View;

import app.math.MathUtils;
import app.shape.FloatProfile;

import com.example.search.SearchActivity;

public final class FloatArrayInterpolator {
    public final float threshold;
    public final Object target;

    public FloatArrayInterpolator(float f, float f2) {
        float[] fArr = new float[26];
        this.target = fArr;
        // With f = 100 and f2 = 40 the threshold is 0.6. An f of 0 divides by zero.
        this.threshold = (f - f2) / f;
    }

    public FloatArrayInterpolator(SearchActivity searchActivity, float f) {
        this.target = searchActivity;
        this.threshold = f;
    }

    public FloatArrayInterpolator(float f, View view) {
        this.threshold = f;
        this.target = view;
    }

    /**
     * Values of f at or below the threshold give 0, and above it they are rescaled to the range 0
     * to 1. The result is then eased as (1 - cos(πf)) / 2. With threshold 0.5 and f = 0.75, the
     * rescaled value is 0.5 and the eased value is also 0.5.
     */
    public void blend(float f, int i, int i2) {
        float f2 = this.threshold;
        if (f > f2) {
            f = (f - f2) / (1.0f - f2);
        } else {
            f = 0.0f;
        }
        float cos = (1.0f - ((float) Math.cos(f * 3.1415927f))) / 2.0f;
        // Each of the 26 slots passes its values from profile i2 and profile i, along with the
        // eased factor, to MathUtils.interpolate.
        for (int i3 = 0; i3 < 26; i3++) {
            FloatProfile[] profiles = FloatProfile.PROFILES;
            float f3 = profiles[i].values[i3];
            ((float[]) this.target)[i3] = MathUtils.interpolate(profiles[i2].values[i3], f3, cos, f3);
        }
    }
}
