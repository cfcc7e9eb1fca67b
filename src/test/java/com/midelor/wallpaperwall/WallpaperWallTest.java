/*
 * Drives WallpaperWallPreviewActivity. A set press with no photos gives the at-least-one-photo
 * toast. The list's first tile then starts a picker, and its result is a green PNG written to the
 * cache directory. Once selectedImages holds a file of that photo's size, the 30-minute radio
 * stores the interval and a second set press opens the live wallpaper chooser for
 * WallpaperWallServices.
 */
package com.midelor.wallpaperwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.wallpaperwall.service.WallpaperWallServices;
import com.model.x.launcher.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The Wallpaper Wall's settings screen, as the system's live wallpaper list opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperWallTest {
    @Test
    public void photosPickedWithAnIntervalAreSetAsTheWallpaperWall() throws Exception {
        WallpaperWallPreviewActivity wall = Robolectric.buildActivity(WallpaperWallPreviewActivity.class).setup().get();
        wall.binding.setWallpaperButton.performClick();
        assertEquals(wall.getString(R.string.toast_select_at_least_1_photo), ShadowToast.getTextOfLatestToast());

        RecyclerView list = wall.binding.selectImageList;
        // Position 0 of the list is created and bound through the adapter by hand, giving a view
        // to click without layout.
        RecyclerView.ViewHolder add = list.getAdapter().onCreateViewHolder(list, 0);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(add, 0);
        add.itemView.findViewById(R.id.image_iv).performClick();
        Intent picker = shadowOf(wall).getNextStartedActivityForResult().intent;
        File photo = new File(wall.getCacheDir(), "beach.png");
        // A 40×60 bitmap filled green and saved as PNG at quality 100 gives a real image file for
        // the picker result.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(wall).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked image is handled asynchronously. This loop checks up to 100 times at 50 ms,
        // idling the main looper each time, until selectedImages is non-empty.
        for (int i = 0; i < 100 && wall.selectedImages.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, wall.selectedImages.size());
        // The stored path is compared with the picked photo by file length only.
        assertEquals(photo.length(), new File((String) wall.selectedImages.get(0)).length());

        wall.binding.radio30Min.setChecked(true);
        // 30 min × 60 000 ms = 1 800 000 ms, stored under interval_times as soon as the radio is
        // checked.
        assertEquals(1800000L, wall.getSharedPreferences("wallpaper_wall_prefs", 0).getLong("interval_times", 0));
        wall.binding.setWallpaperButton.performClick();
        Intent set = shadowOf(wall).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName(wall, WallpaperWallServices.class), set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
