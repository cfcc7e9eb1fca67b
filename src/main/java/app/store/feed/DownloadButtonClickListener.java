/*
 * Click handler that asks PrimeManager to wrap the given ad request for the activity. It passes a
 * DialogAdCallback bound to this listener, so the callback can reach the activity and the loading
 * dialog.
 */
package app.store.feed;

import android.app.Application;
import android.view.View;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.jallevia.launcher.LauncherApplication;

import app.ads2.PrimeInfo;
import app.ads2.PrimeManager;

public final class DownloadButtonClickListener implements View.OnClickListener {
    public final ThemeDownloadActivity activity;
    public final Application application;
    public final PrimeInfo adRequest;
    public final PrimeDialog loadingDialog;

    public DownloadButtonClickListener(ThemeDownloadActivity activity, Application application, PrimeInfo adRequest, PrimeDialog loadingDialog) {
        this.activity = activity;
        this.application = application;
        this.adRequest = adRequest;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if the application is not a LauncherApplication,
        // which stops the click before any ad is requested.
        LauncherApplication primeActivity = (LauncherApplication) application;
        primeActivity.getClass();
        PrimeManager.getInstance(activity).wrapAd(adRequest, activity, new DialogAdCallback(this));
    }
}
