/*
 * Opens a delete dialog when a saved wallpaper tile is long-pressed, handing the pressed view to
 * the delete handler, which reads the view's tag.
 */
package app.store.feed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;

public final class LocalWallpaperLongClickListener implements AdapterView.OnItemLongClickListener {
    public final WallpaperLocalView localView;

    public LocalWallpaperLongClickListener(WallpaperLocalView localView) {
        this.localView = localView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // Id 0 is the choose tile, which cannot be deleted; returning true still consumes the long
        // press, so no click follows it.
        if (id == 0) {
            return true;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(localView.activity).create();
        alertDialog.setTitle("deletewallpaper");
        alertDialog.setButton("delete", new DeleteWallpaperClickListener(this, view, alertDialog));
        alertDialog.show();
        return true;
    }
}
