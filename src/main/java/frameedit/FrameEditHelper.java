package frameedit;

import android.content.Intent;

import com.dalnorio.lib.framewidget.FrameEditActivity;
import com.jallevia.launcher.Launcher;

/** Opens the frame editor for a photo frame widget. */
public final class FrameEditHelper {
    private FrameEditHelper() {
    }

    /** id is the widget's item id (the editor's preference keys use it); frameData its frame name. */
    public static void startEdit(Launcher launcher, int id, String frameData) {
        Intent intent = new Intent(launcher, FrameEditActivity.class);
        // The widget's item id; the editor keys its saved preferences on it.
        intent.putExtra("widget_id", id);
        // A null or empty name leaves the extra out altogether rather than passing an empty name.
        if (frameData != null && !frameData.isEmpty()) {
            intent.putExtra("frame_name", frameData);
        }
        launcher.startActivity(intent);
    }
}
