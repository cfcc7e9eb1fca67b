/*
 * Ease-out curve (t − 1)^5 + 1: it starts fast and slows to a stop, mapping 0 to 0, 0.5 to 0.96875
 * and 1 to 1.
 */
package com.jallevia.draggablegridviewpager;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float paramFloat) {
		paramFloat -= 1.0F;
		return paramFloat * (paramFloat * paramFloat * paramFloat * paramFloat) + 1.0F;
	}
}
