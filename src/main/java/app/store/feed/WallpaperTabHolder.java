/*
 * Handles long presses on mine-wallpaper grid cells: on a wallpaper cell it asks for confirmation,
 * then removes that wallpaper through the view. It always returns true, so the long press is
 * consumed even on the two label cells, where nothing else happens.
 */
package app.store.feed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.model.x.launcher.R;

public final class WallpaperTabHolder implements View.OnLongClickListener {
    public final WallpaperPageHolder adapter;
    public final int viewType;
    public final int position;

    public WallpaperTabHolder(WallpaperPageHolder adapt, int type, int pos) {
        adapter = adapt;
        this.viewType = type;
        this.position = pos;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (viewType){
            case 0: {
                // The adapter position minus the two label cells gives the displayItems index. The
                // item is read before the dialog opens, so the delete button removes the entry
                // that was pressed.
                int adaPos = position - WallpaperPageHolder.WALLPAPER_START_POSITION;
                final PickerOption pickerOption = adapter.wallpaperView.displayItems.get(adaPos);
                AlertDialog.Builder themeDialog =
                        new AlertDialog.Builder(adapter.wallpaperView.context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                themeDialog.setMessage(R.string.theme_lib_message_delete_wallpaper)
                        .setPositiveButton(R.string.theme_lib_delete,
                                (dialogInterface, which) -> adapter.wallpaperView.removeCustomWallpaper(pickerOption)
                        )
                        .setNegativeButton(R.string.theme_lib_cancel, null).show();
                break;
            }
        }
        return true;
    }
}
