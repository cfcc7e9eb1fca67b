/*
 * Dialog click handler shared by two screens and selected by mode. Mode 0 treats the activity as
 * the image selector: it cancels the dialog, opens this app's details page in system settings, and
 * sets openedSettings. Other modes treat it as the wallpaper setting screen and start a
 * WallpaperLoadTask with an option derived from the clicked item.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.util.ArrayList;

import app.store.feed.WallpaperLoadTask;

public final class WallpaperOptionListener implements DialogInterface.OnClickListener {
    /**
     * Must be an ImageSelectorActivity for mode 0 and a WallpaperSetActivity otherwise, or the
     * cast fails on click.
     */
    public final Activity activity;
    public final int mode;

    public WallpaperOptionListener(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                dialogInterface.cancel();
                ArrayList arrayList = ImageSelectorActivity.sSelectedImages;
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) activity;
                imageSelectorActivity.getClass();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + imageSelectorActivity.getPackageName()));
                imageSelectorActivity.startActivity(intent);
                imageSelectorActivity.openedSettings = true;
                return;
            default:
                WallpaperSetActivity wallpaperSetActivity = (WallpaperSetActivity) activity;
                // Item 0 gives option 1, item 1 gives 2, and any other index gives 3. A new task
                // is built on each click, and THREAD_POOL_EXECUTOR lets it run alongside other
                // AsyncTasks instead of waiting on the serial executor.
                new WallpaperLoadTask(wallpaperSetActivity, wallpaperSetActivity, i != 0 ? i != 1 ? 3 : 2 : 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
        }
    }
}
