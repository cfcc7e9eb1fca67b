/*
 * Exercises the desktop photo widgets through their own activity flows. Each test starts the
 * launcher with DesktopWidgets, writes a solid red PNG into the cache, adds a widget and answers
 * its photo request with that file, so pixel checks can look for red. The gallery widget shows the
 * photo and stores the uri under a key that includes its widget id. The frame widget passes
 * through frame selection, photo pick and crop activities, each built from the intent recorded by
 * the previous step. The second test resets shared singletons before starting, because both tests
 * run in one JVM.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;

import com.jallevia.widget.rahmen.CropPhotoActivity;
import com.jallevia.widget.rahmen.SelectPhotoHideActivity;
import com.jallevia.widget.rahmen.SelectRahmenActivity;
import com.model.x.launcher.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.rahmen.PhotoWidget;
import app.widget.GalleryWidget;
import app.widget.PhotoWidget2;

/** The gallery widget shows the photo the user picks; the photo frame shows the chosen frame, then the framed photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoWidgetsTest {
    @Test
    public void thePickedPhotoAndTheChosenFrameAreShown() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        Uri photo = photo(launcher);
        GalleryWidget gallery = (GalleryWidget) DesktopWidgets.add(launcher, 8040);
        // The drawable is empty before the pick, so the non-null drawable checked later can only
        // come from the result.
        assertNull(gallery.photoView.getDrawable());
        gallery.photoView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // receiveResult delivers the result for the recorded request to the launcher, the way a
        // gallery app would return its chosen item.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotNull(gallery.photoView.getDrawable());
        // The key ends with the widget's id, so each gallery widget keeps its own photo.
        assertEquals(photo.toString(), launcher.getSharedPrefs().getString("pref_gallery_content_uri_" + gallery.widgetId, null));

        // The photo frame: a frame first, then the photo placed in it.
        assertNull(DesktopWidgets.add(launcher, 8087));
        // The frame widget is not placed yet; the frame selection screen is built from the intent
        // the launcher recorded.
        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        GridView grid = frames.findViewById(R.id.rahmen_grid);
        // Picking grid position 2 must come through as frame index 2, both in the stored state and
        // in the crop intent's frame_index extra.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Runs pending main-thread work, so the widget placed after the pick is on the desktop
        // before it is looked up.
        DesktopWidgets.idle(1);
        PhotoWidget frame = (PhotoWidget) DesktopWidgets.onDesktop(launcher, 8087);
        assertEquals(2, PhotoWidget.getFrame(launcher, frame.widgetId));
        // Until a photo is cropped in, the widget shows the frame resource alone;
        // getCreatedFromResId tells which resource the drawable was built from.
        assertEquals(R.drawable.rahmen_frame_2, shadowOf(frame.photoView.getDrawable()).getCreatedFromResId());

        SelectPhotoHideActivity picker = Robolectric.buildActivity(SelectPhotoHideActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The picker's own photo request is answered with the same red file.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(photo));
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(2, crop.getIntExtra("frame_index", -1));
        CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().get();
        // The action button ends the crop, and the framed bitmap then reaches the widget.
        cropper.findViewById(R.id.action).performClick();
        DesktopWidgets.idle(1);
        assertTrue(frame.photoView.getDrawable() instanceof BitmapDrawable);
        // The red photo shows through the frame's window, inside the frame's black ring.
        Bitmap framed = ((BitmapDrawable) frame.photoView.getDrawable()).getBitmap();
        // The centre pixel falls in the frame's window and shows the photo, while (1,1) lies on
        // the frame's ring.
        assertEquals(Color.RED, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));
        assertEquals(Color.BLACK, framed.getPixel(1, 1));
    }

    @Test
    public void aRandomPhotosWidgetShowsThePickedPhoto() throws Exception {
        // A fresh process: the launcher's state must not be an earlier test's.
        prefs.PrefsManager.instance = null;
        // Clearing LauncherAppState's holder by reflection makes startHome build a new instance
        // instead of reusing the one from the earlier test.
        ReflectionHelpers.setField(LauncherAppState.INSTANCE, "mValue", null);
        Launcher launcher = DesktopWidgets.startHome();
        Uri photo = photo(launcher);
        PhotoWidget2 widget = (PhotoWidget2) DesktopWidgets.add(launcher, 8041);
        widget.photoView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The widget keeps a file path rather than the uri, so the file uri's getPath is what
        // appears first in its list.
        assertEquals(photo.getPath(), widget.contentPaths.get(0));
        // The slideshow's next turn puts the photo in the frame.
        DesktopWidgets.idle(6);
        // The drawable is only checked after the wait, because the photo reaches the view on the
        // slideshow's turn, not on the pick.
        assertTrue(widget.photoView.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) widget.photoView.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** A red picture in the app's cache, as a gallery would hand it over. */
    private static Uri photo(Launcher launcher) throws Exception {
        // The file is placed in the cache directory, so Uri.fromFile gives a file uri whose path
        // is the file's absolute path.
        File file = new File(launcher.getCacheDir(), "red.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A quality of 100 has no effect on PNG, which is lossless, so every pixel stays pure
            // red.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
