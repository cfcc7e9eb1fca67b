/*
 * Reacts to ad events for a WallpaperSetClickListener. A reward sets the host activity's
 * primeChecked flag and posts a ClockUpdateTask to its UI thread. Showing the ad dismisses the
 * listener's handler if it is showing.
 */
package app.store.feed;

import com.welrovan.theme.store.WallpaperSetActivity;

import app.util3.CommonUtils;
import app.widget.ClockUpdateTask;

public final class AdCallback extends CommonUtils {
    public final WallpaperSetClickListener host;

    public AdCallback(WallpaperSetClickListener host) {
        this.host = host;
    }

    @Override
    public final void onAdReward() {
        WallpaperSetActivity setActivity = host.activity;
        setActivity.primeChecked = true;
        setActivity.runOnUiThread(new ClockUpdateTask(this, 16));
    }

    @Override
    public final void onAdShow() {
        WallpaperSetClickListener host = this.host;
        if (host.handler.isShowing()) host.handler.dismiss();
    }
}
