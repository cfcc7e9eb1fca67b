package com.jallevia.widget.rahmen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.rahmen.PhotoWidget;

/**
 * An invisible step after a frame was chosen: the user picks the photo, which then goes to the
 * crop screen with the widget's id and frame.
 */
public class SelectPhotoHideActivity extends AppCompatActivity {
    private ActivityResultLauncher<String> mPick;
    private int mWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWidgetId = getIntent().getIntExtra("widget_id", -1);
        // Registered on every creation, before the activity starts, as the result API requires.
        mPick = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);
        // Launched only on first creation. After a recreation the registration above still
        // receives the pending pick, and launching again would open a second picker.
        if (savedInstanceState == null) {
            mPick.launch("image/*");
        }
    }

    private void onPicked(Uri uri) {
        if (uri != null) {
            Intent crop = new Intent(this, CropPhotoActivity.class);
            crop.setData(uri);
            crop.putExtra("widget_id", mWidgetId);
            crop.putExtra("frame_index", PhotoWidget.getFrame(this, mWidgetId));
            startActivity(crop);
        }
        // Finishes in both cases, so a cancelled pick (null uri) ends the flow without cropping.
        finish();
    }
}
