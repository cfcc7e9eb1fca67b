package app.rahmen;

import android.content.Context;

import com.model.x.launcher.R;

import java.io.File;

/**
 * The photo frame widget's saved data: the frame chosen for each widget (SharedPreferences
 * "rahmen_prefs", key "frame_" + id) and its photo files in the app's files folder, whose names
 * start with "rahmen_" + id + "_".
 */
public final class PhotoWidget {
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

    private PhotoWidget() {
    }

    public static void saveFrame(Context context, int widgetId, int frame) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("frame_" + widgetId, frame).apply();
    }

    public static int getFrame(Context context, int widgetId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("frame_" + widgetId, 0);
    }

    /** Forgets the frame and deletes the photos of a removed widget. */
    public static void removeWidgetData(Context context, int widgetId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("frame_" + widgetId).apply();
        File[] files = context.getFilesDir().listFiles();
        if (files == null) {
            return;
        }
        String prefix = "rahmen_" + widgetId + "_";
        for (File file : files) {
            if (file.getName().startsWith(prefix)) {
                file.delete();
            }
        }
    }
}
