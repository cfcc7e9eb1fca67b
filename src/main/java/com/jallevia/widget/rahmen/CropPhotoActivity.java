package com.jallevia.widget.rahmen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.rahmen.PhotoWidget;
import app.widget.ClickHandler;

import com.jallevia.widget.rahmen.util.MySurfaceView;
import com.model.x.launcher.R;

import java.io.InputStream;

/**
 * Places the picked photo (the intent's data) in the frame chosen for a photo frame widget
 * ("widget_id", "frame_index"): the user moves and scales it under the frame; the action button
 * saves the framed picture for the widget (ClickHandler kind 5), any other button cancels.
 */
public class CropPhotoActivity extends AppCompatActivity {
    public int widgetId;
    public int frameResId;
    /** The frame's opaque border masks the photo, so the frame doubles as the mask. */
    public int maskResId;
    public MySurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_photo_activity);
        widgetId = getIntent().getIntExtra("widget_id", -1);
        int frameIndex = getIntent().getIntExtra("frame_index", 0);
        // The index is clamped into FRAMES, so a missing or out-of-range extra still picks a
        // frame. With 6 frames, 9 gives the last and -1 gives the first.
        frameResId = PhotoWidget.FRAMES[Math.max(0, Math.min(frameIndex, PhotoWidget.FRAMES.length - 1))];
        maskResId = frameResId;
        surfaceView = findViewById(R.id.crop_photo_surface);
        ((ImageView) findViewById(R.id.crop_photo_frame)).setImageResource(frameResId);
        // loadPhoto may answer null. The view then draws nothing until it gets another bitmap.
        surfaceView.setBitmap(loadPhoto(getIntent().getData()));
        ClickHandler listener = new ClickHandler(this, 5);
        findViewById(R.id.action).setOnClickListener(listener);
        findViewById(R.id.crop_photo_cancel).setOnClickListener(listener);
    }

    /**
     * Answers null when there is no uri or opening or decoding fails. The stream is closed either
     * way.
     */
    private Bitmap loadPhoto(Uri uri) {
        if (uri == null) return null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // decodeStream answers null when the data is not a decodable image.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
