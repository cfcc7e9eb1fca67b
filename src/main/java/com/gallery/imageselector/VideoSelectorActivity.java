package com.gallery.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.ui.ResultDispatcher;
import com.gallery.imageselector.entry.Image;

/**
 * Picks a video for a video wallpaper through the system picker and returns it in
 * extra_selected_videos; backing out of the picker closes the selector.
 */
public class VideoSelectorActivity extends AppCompatActivity {
    public static final ArrayList sSelectedVideos = new ArrayList();

    public final ArrayList videos = new ArrayList();
    public boolean openedSettings;
    public ActivityResultLauncher<String> pickVideoLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static list is emptied on every creation.
        sSelectedVideos.clear();
        pickVideoLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), (ActivityResultCallback) new ResultDispatcher(this, 4));
        // The picker is launched only on first creation. After recreation the registered launcher
        // still delivers the result, and launching again would open a second picker.
        if (savedInstanceState == null) {
            pickVideoLauncher.launch("video/*");
        }
    }

    /** Picks this listed video and returns it. */
    public final void selectImage(Image video) {
        if (video == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Without a Uri, a file Uri is built from the path.
        uris.add(video.uri != null ? video.uri : Uri.fromFile(new java.io.File(video.path)));
        onImagesSelected(uris);
    }

    /** The picked videos (one from the system picker). */
    public final void onImagesSelected(ArrayList<Uri> uris) {
        sSelectedVideos.clear();
        sSelectedVideos.addAll(uris);
        // The same list goes to the caller in the result and into sSelectedVideos.
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_selected_videos", uris));
        finish();
    }
}
