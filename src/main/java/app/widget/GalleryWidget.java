/*
 * Shows a picture the user picked in a photo widget. Each widget id keeps its own photo in shared
 * prefs. The constructor reads that string, turns it into photoUri and photoPath, and calls
 * loadPhoto; loadPhoto runs again on each attach. It decodes a square bitmap half the screen width
 * across, trying the Uri first and the file path second. Tapping the image starts the launcher's
 * image picker when no photo is set; otherwise it opens a gallery app. Two static helpers turn a
 * picked Uri into a readable file path: getPathFromUri copies into app files, and copyUriToFile
 * copies into the external cache.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.ActivityUtil;
import com.welrovan.theme.store.util.RoundRectImageView;
import com.model.x.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.widget.OSWidgetContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public final class GalleryWidget extends BaseWidget {

    /**
     * Keys the pref "pref_gallery_content_uri_" + widgetId, so each widget instance has its own
     * photo.
     */
    public final long widgetId;
    public String photoPath;
    public Uri photoUri;
    public RoundRectImageView photoView;
    public View container;
    public int size;

    public GalleryWidget(Context context, long widgetId) {
        super(context);
        this.widgetId = widgetId;
        // An empty default means no photo was chosen yet; loadPhoto then leaves the view as it is.
        photoPath = launcher.getSharedPrefs().getString("pref_gallery_content_uri_" + widgetId, "");
        try {
            if (!TextUtils.isEmpty(photoPath)) {
                photoUri = Uri.parse(photoPath);
                if (photoUri != null) {
                    photoPath = photoUri.getPath();
                }
            }
        } catch (Exception e) {
            // When parsing throws, photoUri stays null and photoPath keeps the raw stored string.
            e.printStackTrace();
        }
        loadPhoto();
    }

    /**
     * The file path of a picked picture: a file uri's path, the media store's file, or else a copy
     * of the picture in the app's files (so the widget can show it again later); null when the
     * picture can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the resolver for the DATA column; the cursor closes on its own, and any exception
        // falls through to the copy below.
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // Used only when the path is non-empty and the file can be read; otherwise the
                // bytes are copied.
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        }
        File dir = new File(context.getFilesDir(), "gallery_widget");
        // The copy name comes from the Uri string's hash in hex (a hash of -1 gives
        // "ffffffff.jpg"), so picking the same Uri again writes to the same file.
        File copy = new File(dir, Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                // Returns before the directory is created when the resolver gives no stream.
                return null;
            }
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            // Read, write or permission failures all give null.
            return null;
        }
    }

    @Override
    public final String getWidgetName() {
        return getResources().getString(R.string.photo_widget);
    }

    @Override
    public final void initViews() {
        super.initViews();
        LayoutInflater.from(launcher).inflate(R.layout.photo_widget_layout, widgetContainer, true);
        OSWidgetContainer osWidgetContainer = (OSWidgetContainer) widgetContainer;
        // These translucent gray gradient colors show while there is no photo; loadPhoto makes
        // them transparent once a bitmap is set.
        osWidgetContainer.gradientStartColor = 0x99eeeeee;
        osWidgetContainer.gradientEndColor = 0x99eeeeee;
        container = osWidgetContainer.findViewById(R.id.photo_container);
        photoView = widgetContainer.findViewById(R.id.photo_iv);
        photoView.cornerRadius = 40;
        TextView textName = widgetContainer.findViewById(R.id.photo_name);
        TextView textDate = widgetContainer.findViewById(R.id.photo_date);
        // Decode target is a square half the screen width on a side, e.g. 540 by 540 on a
        // 1080-pixel-wide screen.
        size = getResources().getDisplayMetrics().widthPixels / 2;
        // With no photo yet the tap picks one (GalleryUriResultCallback keeps it for this widget);
        // afterwards it opens the gallery.
        photoView.setOnClickListener(view -> {
            if (photoUri == null && TextUtils.isEmpty(photoPath)) {
                launcher.osGalleryWidget = this;
                // The MIME filter limits the picker to images.
                launcher.osGalleryPick.launch("image/*");
            } else {
                launcher.startActivitySafely(view, ActivityUtil.getGalleryIntent(), null);
            }
        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadPhoto();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void loadPhoto() {
        Bitmap drawBitmap = null;
        // The Uri is tried first; if decoding returns null, control moves on to the file-path
        // branch.
        if (photoUri != null && (drawBitmap = ActivityUtil.decodeBitmapFromUri(getContext(), photoUri, size, size)) != null) {
            photoView.setImageBitmap(drawBitmap);
            OSWidgetContainer osWidgetContainer = (OSWidgetContainer) widgetContainer;
            osWidgetContainer.gradientStartColor = osWidgetContainer.gradientEndColor = Color.TRANSPARENT;
            osWidgetContainer.gradientDirty = true;
        } else if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
            // Only on Android 10 exactly is the file turned into a content Uri and decoded through
            // the resolver; on other versions the file is decoded directly.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                Uri uri = Utilities.getUriFromFilePath(getContext(), photoPath);
                if (uri != null) {
                    drawBitmap = ActivityUtil.decodeBitmapFromUri(getContext(), uri, size, size);
                }
            } else {
                drawBitmap = ActivityUtil.decodeBitmapFromFile(size, size, photoPath);
            }
            // When no bitmap was decoded, the null drawBitmap is still passed in here.
            photoView.setImageBitmap(drawBitmap);
            OSWidgetContainer osWidgetContainer = (OSWidgetContainer) widgetContainer;
            osWidgetContainer.gradientStartColor = osWidgetContainer.gradientEndColor = Color.TRANSPARENT;
            // Marks the container so it rebuilds its background with the now transparent colors.
            osWidgetContainer.gradientDirty = true;
        }
    }

    public static String copyUriToFile(Context context, Uri srcUri) {
        try {
            // The file is named from the current time in milliseconds plus ".png" and lives in the
            // external cache directory; the bytes are copied as they are.
            String photoPath = new Date().getTime() + ".png";
            File decodeFile = new File(context.getExternalCacheDir(), photoPath);
            if (!decodeFile.exists()) {
                decodeFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(decodeFile);
            InputStream inputStream = context.getContentResolver()
                    .openInputStream(srcUri);
            int count = 0;
            byte[] buffer = new byte[1024 * 4];
            while ((count = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            fos.close();
            return decodeFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
        }
        // Reached only after a caught error; success returns the absolute path above.
        return null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (photoView != null) {
            // Flags the rounded image view to recompute its shape after every layout pass.
            photoView.boundsChanged = true;
        }
    }

}
