/*
 * Handles a list of picked photo Uris for the photo widget the launcher holds in osPhotoWidget.
 * Each Uri is turned into a file path, and the widget gets new path and file Uri lists. The set of
 * paths is saved in shared preferences under the widget's gallery id. The pending widget is then
 * cleared, so later results do not reach it.
 */
package com.jallevia.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import app.util.CollectionUtils;
import app.util2.CommonUtils;
import app.widget.GalleryWidget;
import app.widget.PhotoWidget2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class PhotoListResultCallback implements ActivityResultCallback {
    public final Launcher launcher;

    public PhotoListResultCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onActivityResult(Object result) {
        List<Uri> contentUris = (List<Uri>) result;
        BitmapDrawable background = Launcher.sBackgroundIconBelow;
        // Only a result that isNotEmpty accepts is applied. Otherwise nothing changes and the
        // pending widget stays set.
        if (CollectionUtils.isNotEmpty(contentUris)) {
            CommonUtils.logObject(contentUris);
            PhotoWidget2 osPhotoWidget = launcher.osPhotoWidget;
            if (osPhotoWidget != null) {
                // The set drops repeated paths for storage, while the two lists keep pick order
                // and repeats. For example, two Uris that both resolve to /a.jpg give two list
                // entries but one set entry.
                HashSet<String> photoPathSet = new HashSet<>();
                ArrayList<String> newPhotoPaths = new ArrayList<>();
                ArrayList<Uri> newPhotoUris = new ArrayList<>();
                for (Uri uri : contentUris) {
                    // photoPath is overwritten on every pass, so afterwards it holds the result
                    // for the last Uri. Uris with no resolvable path are skipped.
                    osPhotoWidget.photoPath = GalleryWidget.getPathFromUri(osPhotoWidget.getContext(), uri);
                    if (!TextUtils.isEmpty(osPhotoWidget.photoPath)) {
                        newPhotoUris.add(Uri.fromFile(new File(osPhotoWidget.photoPath)));
                        photoPathSet.add(osPhotoWidget.photoPath);
                        newPhotoPaths.add(osPhotoWidget.photoPath);
                    }
                }
                // Both lists replace the widget's previous ones instead of extending them.
                osPhotoWidget.contentPaths = newPhotoPaths;
                osPhotoWidget.contentUris = newPhotoUris;
                // commit() writes synchronously. For galleryId 2 the key is
                // pref_gallery_content_uri_2.
                osPhotoWidget.launcher.getSharedPrefs().edit()
                        .putStringSet("pref_gallery_content_uri_" + osPhotoWidget.galleryId, photoPathSet).commit();
                launcher.osPhotoWidget=null;
            }
        }
    }
}
