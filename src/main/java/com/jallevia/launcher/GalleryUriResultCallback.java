/*
 * Handles the Uri returned by a picker launched from Launcher and loads it into the gallery widget
 * the launcher holds in osGalleryWidget. When the widget shows the photo and the Uri maps to a
 * file path, a file Uri for that widget is saved in shared preferences. Afterwards the pending
 * widget is cleared, so each pick updates one widget once.
 */
package com.jallevia.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import app.widget.GalleryWidget;

import java.io.File;

public final class GalleryUriResultCallback implements ActivityResultCallback {
    public final Launcher launcher;

    public GalleryUriResultCallback(Launcher launcher) {
        this.launcher = launcher;
    }
    @Override
    public void onActivityResult(Object result) {
        Uri contentUri = (Uri) result;
        BitmapDrawable background = Launcher.sBackgroundIconBelow;
        Launcher presenter = launcher;
        // A null result leaves both the widget and the launcher's pending reference unchanged.
        if (contentUri != null) {
            contentUri.toString();
            GalleryWidget osGalleryWidget = presenter.osGalleryWidget;
            if (osGalleryWidget != null) {
                osGalleryWidget.photoUri = contentUri;
                osGalleryWidget.loadPhoto();
                // The path is looked up only when loadPhoto put a drawable into photoView.
                // Otherwise photoUri keeps the content Uri and nothing is saved.
                if (osGalleryWidget.photoView.getDrawable() != null) {
                    osGalleryWidget.photoPath = GalleryWidget.getPathFromUri(osGalleryWidget.getContext(), osGalleryWidget.photoUri);
                    // Store a file uri so the photo can be restored later
                    if (!TextUtils.isEmpty(osGalleryWidget.photoPath)) {
                        osGalleryWidget.photoUri = Uri.fromFile(new File(osGalleryWidget.photoPath));
                        // The key ends with the widget id, so widget 7 is stored under
                        // pref_gallery_content_uri_7. commit() writes synchronously before
                        // returning.
                        osGalleryWidget.launcher.getSharedPrefs().edit()
                                .putString("pref_gallery_content_uri_" + osGalleryWidget.widgetId, osGalleryWidget.photoUri.toString())
                                .commit();
                    }
                }
                // The reference is cleared whether or not the photo loaded, so a later result with
                // no newly set widget is ignored.
                presenter.osGalleryWidget=null;
            }
        }
    }
}
