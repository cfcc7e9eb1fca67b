package com.jallevia.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

/** An app widget provider as the launcher lists it in its widget picker. */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {

    public LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    /** A copy of info that the launcher's widget lists can hold. */
    public static LauncherAppWidgetProviderInfo fromProviderInfo(AppWidgetProviderInfo info) {
        // Already of this class: it is returned as it is, not copied.
        if (info instanceof LauncherAppWidgetProviderInfo) {
            return (LauncherAppWidgetProviderInfo) info;
        }
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        // Rewound so the constructor reads from the start of what was just written.
        p.setDataPosition(0);
        LauncherAppWidgetProviderInfo lawpi = new LauncherAppWidgetProviderInfo(p);
        // The new object has been read out of the parcel, so the parcel goes back to the pool.
        p.recycle();
        return lawpi;
    }
}
