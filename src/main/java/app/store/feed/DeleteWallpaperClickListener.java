/*
 * Runs when the delete button of the local-wallpaper dialog is pressed. It removes the image and
 * thumbnail named by the long-pressed item's tag, reloads the list from storage, refreshes the
 * grid and closes the dialog.
 */
package app.store.feed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.io.FavoriteSync;

public final class DeleteWallpaperClickListener implements DialogInterface.OnClickListener {
    public final LocalWallpaperLongClickListener adapter;
    public final View itemView;
    public final AlertDialog dialog;

    public DeleteWallpaperClickListener(LocalWallpaperLongClickListener adapter, View view, AlertDialog dialog) {
        this.adapter = adapter;
        itemView = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The tag is the file name with .png removed, set when the item was bound, so both file
        // names are rebuilt from it here.
        final String themeName = itemView.getTag().toString();
        FavoriteSync.deleteWallpaper(themeName + ".jpg");
        FavoriteSync.deleteThumbnail(themeName + ".png");
        LocalWallpaperLongClickListener localWallpaperLongClickListener = adapter;
        // The list is reloaded from storage rather than edited in place, so positions match the
        // files that remain.
        localWallpaperLongClickListener.localView.themes = FavoriteSync.loadLocalWallpapers();
        localWallpaperLongClickListener.localView.adapter.notifyDataSetChanged();
        dialog.cancel();
    }
}
