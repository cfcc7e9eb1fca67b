package framewidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.widget5.FrameHolder;
import com.jallevia.launcher.LauncherKKWidgetHostView;

/**
 * The photo frame widget (type 8030): a {@link FrameHolder} showing the photo saved for this
 * widget by the frame editor. frameData is the name of the frame the widget uses, handed to the
 * editor when the widget is edited.
 */
public class FrameWidgetView extends LauncherKKWidgetHostView {
    public static final String PREFS = "widget_box_pref";

    public final FrameHolder frame;
    public String frameData;

    public FrameWidgetView(Context context, int id) {
        super(context);
        mWidgetId = id;
        frame = new FrameHolder(context);
        addView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Mode 0 is MODE_PRIVATE; the file is the one the frame editor writes.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        // Keyed per widget id; "" when the editor has saved no frame for this widget.
        frameData = prefs.getString("frame_widget_" + id + "_frame_name", "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, 0);
        // Read again on every attach, so edits made in the editor show when the widget returns.
        frameData = prefs.getString("frame_widget_" + mWidgetId + "_frame_name", "");
        // "" when no photo has been saved for this widget.
        frame.loadPhoto(prefs.getString("frame_widget_" + mWidgetId + "_photo_path", ""));
    }
}
