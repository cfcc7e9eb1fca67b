/*
 * On click, passes the stored PrimeInfo request to PrimeManager.wrapAd for the download activity,
 * together with a DownloadAdCallback that receives this listener. The application must be a
 * LauncherApplication that also implements PrimeApplication, otherwise the casts throw
 * ClassCastException.
 */
package app.store.feed;

import android.app.Application;
import android.view.View;

import app.ads2.PrimeInfo;
import app.ads2.PrimeManager;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.jallevia.launcher.LauncherApplication;

public final class PrimeDialogListener implements View.OnClickListener {
    public final ThemeDownloadActivity activity;
    public final Application application;
    public final PrimeInfo request;
    public final PrimeDialog callback;

    public PrimeDialogListener(ThemeDownloadActivity target,
                        Application app,
                        PrimeInfo info,
                        PrimeDialog call) {
        this.activity = target;
        this.application = app;
        this.request = info;
        this.callback = call;
    }

    @Override
    public final void onClick(View v) {
        PrimeApplication launcherApplication = (PrimeApplication) application;
        DownloadAdCallback adCallback = new DownloadAdCallback(this);
        ((LauncherApplication) launcherApplication).getClass();
        PrimeManager.getInstance(activity).wrapAd(request, activity, adCallback);
    }

}
