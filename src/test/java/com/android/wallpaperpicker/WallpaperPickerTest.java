/*
 * Drives the overview's wallpaper button through to a set wallpaper. The click starts a chooser
 * whose wrapped pick intent resolves first to WallpaperPickerActivity, and the picker is built
 * from that intent. Its first preview tile asks the gallery for content, and a PNG written to the
 * cache directory is returned as the result. Applying it must put a bitmap in the system wallpaper
 * slot and finish the picker.
 */
package com.android.wallpaperpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.jallevia.launcher.HomeScreenHost;
import com.jallevia.launcher.Launcher;
import com.model.x.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The overview's wallpaper button offers the app's own picker, which sets a photo from the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPickerTest {
    @Test
    public void overviewWallpaperButtonOffersThePickerWhichSetsAGalleryPhoto() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        launcher.findViewById(R.id.wallpaper_button).performClick();
        // Advances the main looper by the launcher's scale animation delay, so work posted with
        // that delay has run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        List<ResolveInfo> offered = launcher.getPackageManager().queryIntentActivities(pick, 0);
        assertEquals(WallpaperPickerActivity.class.getName(), offered.get(0).activityInfo.name);

        // setClassName makes the pick intent explicit for the offered activity while keeping its
        // action and extras.
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class,
                new Intent(pick).setClassName(launcher, offered.get(0).activityInfo.name)).setup().get();
        picker.previewContainer.getChildAt(0).performClick();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(picker.getCacheDir(), "photo.png");
        // A 60×40 solid red PNG at full quality gives the picker a real, decodable image behind a
        // file URI.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.applyButton.isEnabled());
        picker.applyButton.performClick();
        WallpaperManager manager = WallpaperManager.getInstance(picker);
        // Setting the wallpaper can finish off the test thread, so this polls up to 100 times at
        // 50 ms, about 5 seconds, before the final check.
        for (int i = 0; i < 100 && shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(picker.isFinishing());
    }
}
