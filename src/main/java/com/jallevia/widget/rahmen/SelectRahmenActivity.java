/*
 * Lets the user choose the frame for a photo frame widget from a grid of frame images. `launch`
 * starts the screen with the widget id and flags. `onCreate` fills the grid from
 * `PhotoWidget.FRAMES`. A tap stores the chosen index for the widget, broadcasts the
 * select-to-photo action inside this package and closes the screen. Cancel closes it without
 * storing or sending anything.
 */
package com.jallevia.widget.rahmen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.BaseAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.model.x.launcher.R;

import app.rahmen.PhotoWidget;

/**
 * Picks the frame of a new photo frame widget. The choice is saved for the widget and announced
 * with ACTION_SELECT_RAHMEN_TO_PHOTO ("widget_id", "is_drop_widget"), which goes on to the photo.
 */
public class SelectRahmenActivity extends AppCompatActivity {
    /**
     * Extra keys. The first two are also reused on the outgoing broadcast, so the receiver reads
     * the same keys this screen was started with.
     */
    static final String EXTRA_WIDGET_ID = "widget_id";
    static final String EXTRA_DROP = "is_drop_widget";
    static final String EXTRA_NEW = "is_new_widget";

    /**
     * Starts this screen from an activity. It goes through `startActivity`, not a result request,
     * so the choice comes back only through the broadcast sent on a tap.
     */
    public static void launch(Activity activity, int widgetId, boolean isDropWidget, boolean isNewWidget) {
        Intent intent = new Intent(activity, SelectRahmenActivity.class);
        intent.putExtra(EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(EXTRA_DROP, isDropWidget);
        intent.putExtra(EXTRA_NEW, isNewWidget);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_rahmen);
        // A missing widget id reads as -1, and that -1 is passed on unchanged to `saveFrame` and
        // the broadcast.
        final int widgetId = getIntent().getIntExtra(EXTRA_WIDGET_ID, -1);
        final boolean drop = getIntent().getBooleanExtra(EXTRA_DROP, false);
        final int[] frames = PhotoWidget.FRAMES;
        GridView grid = (GridView) findViewById(R.id.rahmen_grid);
        // Serves one cell per entry of `FRAMES`. Each item is the frame's drawable resource, and
        // its id is simply its position.
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return frames.length;
            }

            @Override
            public Object getItem(int position) {
                return frames[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell only when it is already an `ImageView`; otherwise it
                // inflates a new one from the item layout.
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView
                        : (ImageView) getLayoutInflater().inflate(R.layout.rahmen_item, parent, false);
                view.setImageResource(frames[position]);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Stores the grid position, which is an index into `FRAMES`, not the drawable id.
            // `SelectPhotoHideActivity` later reads it back through `getFrame` as `frame_index`.
            PhotoWidget.saveFrame(this, widgetId, position);
            Intent intent = new Intent("com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO");
            intent.putExtra(EXTRA_WIDGET_ID, widgetId);
            intent.putExtra(EXTRA_DROP, drop);
            // Limiting the broadcast to this package means only this app's receivers get the
            // widget id.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
        });
        findViewById(R.id.rahmen_cancel).setOnClickListener(v -> finish());
    }
}
