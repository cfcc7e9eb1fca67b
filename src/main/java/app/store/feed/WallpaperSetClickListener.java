/*
 * Click handler for a wallpaper set screen that hands the stored PrimeInfo and the activity to
 * PrimeManager's wrapAd, along with an AdCallback built around this listener, which can reach the
 * stored callback and dialog through it.
 */
package app.store.feed;

import android.app.Application;
import android.view.View;

import com.welrovan.theme.store.WallpaperSetActivity;
import com.jallevia.launcher.LauncherApplication;

import app.ads2.PrimeInfo;
import app.ads2.PrimeManager;

public final class WallpaperSetClickListener implements View.OnClickListener {
    public final WallpaperSetActivity activity;
    public final Application application;
    public final PrimeInfo presenter;
    public final WallpaperCallback callback;
    public final PrimeDialog handler;

    public WallpaperSetClickListener(
            WallpaperSetActivity activity,
            Application application,
            PrimeInfo primeInfo,
            WallpaperCallback callback,
            PrimeDialog dialog) {
        this.activity = activity;
        this.application = application;
        this.presenter = primeInfo;
        this.callback = callback;
        this.handler = dialog;
    }

    public final void onClick(View view) {
        // Both casts throw ClassCastException if the stored Application is not of the expected
        // classes; getClass() is called on the result and its value is discarded.
        PrimeApplication application = (PrimeApplication) this.application;
        AdCallback adCallback = new AdCallback(this);
        // The application is expected to be the launcher's own application class
        ((LauncherApplication) application).getClass();
        // PrimeManager is obtained from the activity on every click.
        PrimeManager.getInstance(this.activity).wrapAd(this.presenter, this.activity, adCallback);
    }
}
