/*
 * onCreate reads the mask, the optional back image and the picked photos from the intent, and puts
 * the first photo into the MySurfaceView, with the mask and back image in their own image views.
 * OK runs save, which snapshots the view and cuts out a mask-sized area at its centre. It keeps
 * only the pixels where the mask is opaque and writes them as a PNG, along with a byte copy of the
 * original photo, under frame_crop in the app's external files directory. Cancel, or a save with
 * no photo, no mask or an unlaid-out view, finishes with RESULT_CANCELED.
 */
package com.dalnorio.lib.framewidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallevia.widget.rahmen.util.MySurfaceView;
import com.model.x.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Crops a picked photo to one slot of a frame widget: the photo ("is_select_images_uri") is moved
 * and scaled under the slot's mask ("mask_file", opaque where the photo shows, with the frame's
 * back image "back_file" behind it when given). OK returns the cropped picture and a copy of the
 * photo as file Uris ("selected_crop_photo_path", "selected_photo_file_path").
 */
public class NewCropPhotoActivity extends AppCompatActivity {
    public MySurfaceView cropView;
    private Bitmap mask;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_crop_photo_activity);
        cropView = findViewById(R.id.new_crop_view);
        String maskFile = getIntent().getStringExtra("mask_file");
        // Without mask_file, mask stays null; the mask view then shows nothing and save cancels.
        mask = maskFile == null ? null : BitmapFactory.decodeFile(maskFile);
        ImageView maskView = findViewById(R.id.new_crop_mask);
        maskView.setImageBitmap(mask);
        String backFile = getIntent().getStringExtra("back_file");
        if (backFile != null) {
            ((ImageView) findViewById(R.id.new_crop_back)).setImageBitmap(BitmapFactory.decodeFile(backFile));
        }
        // A missing list leaves photoUri null, which save treats as nothing to crop.
        ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra("is_select_images_uri");
        if (uris != null) addPhotos(uris);
        findViewById(R.id.new_crop_cancel).setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.new_crop_ok).setOnClickListener(v -> save());
    }

    /** Shows the first of the picked photos for cropping. */
    public void addPhotos(ArrayList<Uri> uris) {
        // An empty list also leaves photoUri null, so save cancels.
        if (uris.isEmpty()) return;
        photoUri = uris.get(0);
        // photoUri is kept even if opening or decoding fails; the error is only printed.
        try (InputStream in = getContentResolver().openInputStream(photoUri)) {
            cropView.setBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void save() {
        // getWidth is 0 until the view has been laid out, and the snapshot below needs a real
        // size.
        if (photoUri == null || mask == null || cropView.getWidth() == 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // Snapshot of the view as drawn, so the user's moves and scaling are kept in the crop.
        Bitmap shown = Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888);
        cropView.draw(new Canvas(shown));
        // The mask sits centred on the photo, as on screen.
        int left = Math.max(0, (shown.getWidth() - mask.getWidth()) / 2);
        int top = Math.max(0, (shown.getHeight() - mask.getHeight()) / 2);
        // The crop is clamped to the view's size: a 1200-wide mask on a 1080-wide view gives left
        // 0 and width 1080.
        int width = Math.min(mask.getWidth(), shown.getWidth());
        int height = Math.min(mask.getHeight(), shown.getHeight());
        Bitmap crop = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(crop);
        // Drawing at negative offsets moves the chosen area of the snapshot to the crop's origin.
        canvas.drawBitmap(shown, -left, -top, null);
        Paint paint = new Paint();
        // DST_IN keeps each crop pixel scaled by the mask's alpha at that point, so transparent
        // parts of the mask become transparent in the crop.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        shown.recycle();

        File dir = new File(getExternalFilesDir(null), "frame_crop");
        dir.mkdirs();
        // One timestamp names both files, so each crop and its source copy pair up.
        long time = System.currentTimeMillis();
        File cropFile = new File(dir, "crop_" + time + ".png");
        // The source copy has no extension because the photo's bytes are copied unchanged,
        // whatever their format.
        File sourceFile = new File(dir, "source_" + time);
        // A failure writing either file is only printed; the result still carries both Uris.
        try (OutputStream out = new FileOutputStream(cropFile)) {
            crop.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try (InputStream in = getContentResolver().openInputStream(photoUri);
             OutputStream out = new FileOutputStream(sourceFile)) {
            // Streams the original photo in 8 KB chunks instead of decoding it again.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent result = new Intent();
        result.putExtra("selected_crop_photo_path", Uri.fromFile(cropFile));
        result.putExtra("selected_photo_file_path", Uri.fromFile(sourceFile));
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
