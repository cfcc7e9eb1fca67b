/*
 * Holds one sp value paired with the width and height dimensions it applies to.
 */
package com.jallevia.launcher;

import android.graphics.PointF;

final class DeviceProfileQuery {
    final PointF dimens;
    final float value;

    public DeviceProfileQuery(float dimenWidth, float dimenHeight, float spValue) {
        value = spValue;
        dimens = new PointF(dimenWidth, dimenHeight);
    }
}
