package app.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;

import app.widget.BaseWidget;

import com.model.x.launcher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The photo frame widget (type 8087): the framed photo saved for it by the crop screen, or until
 * then the frame chosen for it. Its saved data: the frame of each widget (SharedPreferences
 * "rahmen_prefs", key "frame_" + id) and its photo files in the app's files folder, whose names
 * start with "rahmen_" + id + "_". It shows a new photo when ACTION_SHOW_RAHMEN_UPDATE_EVENT comes.
 */
public final class PhotoWidget extends BaseWidget {
    /** Widget type of the photo frame widget on the desktop. */
    public static final int widgetType = 8087;
    /** Display mode of a new frame: a single photo. */
    public static final int mode = 0;
    /** State of a frame with no photo yet. */
    public static final int state = 0;
    /** The frames to choose from. */
    public static final int[] FRAMES = {
            R.drawable.rahmen_frame_0, R.drawable.rahmen_frame_1, R.drawable.rahmen_frame_2, R.drawable.rahmen_frame_3
    };

    private static final String PREFS = "rahmen_prefs";

    public final int widgetId;
    public ImageView photoView;
    /**
     * Any broadcast matching the filter reloads; the intent's contents are not read.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPhoto();
        }
    };

    public PhotoWidget(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        // loadPhoto uses photoView, which only initViews sets, so it must be set before this call.
        loadPhoto();
    }

    @Override
    public String getWidgetName() {
        return getResources().getString(R.string.widget_photo_frame);
    }

    @Override
    public void initViews() {
        super.initViews();
        LayoutInflater.from(launcher).inflate(R.layout.photo_widget_layout, widgetContainer, true);
        photoView = (ImageView) widgetContainer.findViewById(R.id.photo_iv);
    }

    /** The newest framed photo of this widget, or else its frame. */
    public void loadPhoto() {
        File photo = null;
        File[] files = getContext().getFilesDir().listFiles();
        if (files != null) {
            // The trailing underscore keeps widget 1 from matching the files of widget 12.
            String prefix = "rahmen_" + widgetId + "_";
            for (File file : files) {
                // With >= a later file in the listing wins a tie on modification time.
                if (file.getName().startsWith(prefix) && (photo == null || file.lastModified() >= photo.lastModified())) {
                    photo = file;
                }
            }
        }
        if (photo != null) {
            try (FileInputStream in = new FileInputStream(photo)) {
                // decodeStream gives null for a file it cannot decode, which clears the view.
                photoView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // A read failure leaves the previous image in place.
                e.printStackTrace();
            }
        } else {
            // The saved frame is clamped to 0..3, so a stale or negative value still picks a
            // frame; no saved frame gives 0.
            photoView.setImageResource(FRAMES[Math.max(0, Math.min(getFrame(getContext(), widgetId), FRAMES.length - 1))]);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and unregistered on detach; an unpaired detach would make
        // unregisterReceiver throw.
        getContext().registerReceiver(updateReceiver, new IntentFilter("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT"));
        // Picks up photos saved while the widget was detached.
        loadPhoto();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(updateReceiver);
    }

    public static void saveFrame(Context context, int widgetId, int frame) {
        // apply writes to disk later, but getFrame in this process sees the value at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("frame_" + widgetId, frame).apply();
    }

    public static int getFrame(Context context, int widgetId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("frame_" + widgetId, 0);
    }

    /** Forgets the frame and deletes the photos of a removed widget. */
    public static void removeWidgetData(Context context, int widgetId) {
        // Key and file prefix must stay the same as in getFrame and loadPhoto.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("frame_" + widgetId).apply();
        File[] files = context.getFilesDir().listFiles();
        // When the folder cannot be listed, only the frame is forgotten.
        if (files == null) {
            return;
        }
        String prefix = "rahmen_" + widgetId + "_";
        for (File file : files) {
            if (file.getName().startsWith(prefix)) {
                // A failed delete is ignored.
                file.delete();
            }
        }
    }
}
