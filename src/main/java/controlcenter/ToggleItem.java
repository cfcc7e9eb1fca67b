package controlcenter;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jallevia.launcher.LauncherDialogAction;
import com.model.x.launcher.R;

/**
 * One quick-settings switch of the switch widget, hosted by an Activity: bind shows the current
 * state on an icon and starts following it, unbind stops, toggle moves to the next state.
 */
public abstract class ToggleItem {
    /**
     * Held as KeyEvent.Callback. The constructor takes only an Activity, so the cast back in
     * canToggle holds.
     */
    public final KeyEvent.Callback host;
    public Object title;
    public int state;

    public ToggleItem(Activity activity) {
        this.host = activity;
    }

    public abstract String getTitle();

    public abstract void bind(ImageView icon);

    public abstract void unbind();

    public abstract void toggle();

    /**
     * Switches that write system settings need the write-settings grant from API 23. Without it a
     * dialog offers to open the grant screen and false is returned.
     */
    public final boolean canToggle() {
        Activity activity = (Activity) host;
        // Below API 23 there is no runtime grant to ask for.
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(activity)) {
            return true;
        }
        // The dialog shows asynchronously, so false is returned at once whatever the user then
        // picks. Later only dismisses.
        new MaterialAlertDialogBuilder(activity)
                .setMessage(R.string.write_setting_toast)
                .setPositiveButton(R.string.got_it, new LauncherDialogAction(this, 4))
                .setNegativeButton(R.string.later, null)
                .show();
        return false;
    }
}
