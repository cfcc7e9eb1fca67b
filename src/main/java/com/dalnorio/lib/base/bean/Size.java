package com.dalnorio.lib.base.bean;

import androidx.annotation.Keep;

/**
 * One photo slot of a frame widget, as fractions of the widget: its size and its top-left corner.
 * Read from the frame catalogue's JSON.
 */
@Keep
public class Size {
    /**
     * All four are fractions of the widget: a width of 0.5 on a 400 px wide widget is 200 px.
     */
    public float width;
    public float height;
    public float x;
    public float y;
}
