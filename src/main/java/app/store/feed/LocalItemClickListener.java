package app.store.feed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;

/**
 * Taps on the local wallpaper grid: the first tile picks a picture from the gallery (the result
 * comes back to WallpaperLocalView.onActivityResult with request 1), any other tile opens that
 * stored wallpaper for setting.
 */
public final class LocalItemClickListener implements AdapterView.OnItemClickListener {
    public final WallpaperLocalView localView;

    public LocalItemClickListener(WallpaperLocalView localView) {
        this.localView = localView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tile 0 is the picker, so stored wallpapers start at tile 1.
        if (position == 0) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            localView.activity.startActivityForResult(pick, 1);
            return;
        }
        Intent intent = new Intent(localView.activity, WallpaperSetActivity.class);
        // themes holds file paths; tile n opens entry n - 1.
        intent.setData(Uri.fromFile(new File((String) localView.themes.get(position - 1))));
        // Uses the same request code 1 as the picker, so the result handler gets both.
        localView.activity.startActivityForResult(intent, 1);
    }
}
