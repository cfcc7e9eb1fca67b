/*
 * Runs one of two dialog click actions, picked by the id given at construction, with the untyped
 * target and argument cast to suit that action. Id 0 asks a fragment to request the permissions in
 * mArg0. Any other id deletes a fixed set of wallpaper and thumbnail names, reloads the local
 * wallpaper list, rebuilds the display items from it and refreshes the tab holder's grid.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.welrovan.theme.store.MineWallpaperView;
import com.jallevia.launcher.setting.fragment.GmailUnreadPreFragment;

import app.io.FavoriteSync;
import app.store.feed.WallpaperPageHolder;
import app.store.feed.WallpaperTabHolder;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object mTarget;
    public final Object mArg0;
    public final int mId;

    public DialogClickListener(int id, Object target, Object arg0) {
        mId = id;
        mTarget = target;
        mArg0 = arg0;
    }

    /**
     * The which argument is ignored, so every button of the dialog runs the same action.
     */
    @Override public void onClick(DialogInterface dialog, int which) {
        switch (mId) {
            // mArg0 must be a String array here, and the request code passed is 0.
            case 0: {
                ((GmailUnreadPreFragment) mTarget).requestPermissions((String[]) mArg0, 0);
            }
            break;
            default: {

                // Any id other than 0 lands here, so mTarget must be a WallpaperTabHolder or the
                // cast throws.
                WallpaperTabHolder host = (WallpaperTabHolder) mTarget;

                FavoriteSync.deleteWallpaper("null.jpg");
                FavoriteSync.deleteWallpaper("null.png");
                FavoriteSync.deleteWallpaper("null.jpeg");
                FavoriteSync.deleteThumbnail("null.png");

                WallpaperPageHolder pageHolder = host.adapter;
                // The list is reloaded after the deletes and the display items are rebuilt from it
                // before notifying, so the adapter shows the reloaded list.
                pageHolder.wallpaperView.localWallpapers = FavoriteSync.loadLocalWallpapers();
                MineWallpaperView v = pageHolder.wallpaperView;
                v.displayItems = MineWallpaperView.buildDisplayItems(v.localWallpapers);
                v.adapter.notifyDataSetChanged();
            }
            break;
        }
    }

}
