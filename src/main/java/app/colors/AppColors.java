/*
 * Holds one app-wide color constant, parsed from hex at class load.
 */
package app.colors;

import android.graphics.Color;

public abstract class AppColors {

    /** App-wide accent color */
    public static final int accentColor     = Color.parseColor("#3faaef");

}
