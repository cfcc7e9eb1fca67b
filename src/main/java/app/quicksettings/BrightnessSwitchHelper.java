/*
 * Maps the system brightness settings onto a four-step state and back. getState reads the mode and
 * level, setState writes them and redraws the icon, and toggle advances one step. bind stores the
 * icon and registers the observer for both settings; unbind's single call removes both
 * registrations.
 */
package app.quicksettings;

import android.app.Activity;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import controlcenter.ToggleItem;

import com.model.x.launcher.R;

/**
 * Brightness switch of the switch widget. Its four states are automatic, low, medium and high;
 * each tap moves to the next one. The icon follows the system setting through a
 * SwitchContentObserver.
 */
public final class BrightnessSwitchHelper extends ToggleItem {
    public ImageView icon;
    /**
     * Indexed by state 0 to 3, so its order must match getState and LEVELS.
     */
    public final int[] iconIds = new int[]{R.drawable.switch_brightness_auto, R.drawable.switch_brightness_low,
            R.drawable.switch_brightness_mid, R.drawable.switch_brightness_high};
    /** The brightness each manual state writes. */
    public static final int[] LEVELS = new int[]{0, 64, 150, 255};
    public final int kind;
    /**
     * Its Handler uses the looper of the thread that builds this helper.
     */
    public final SwitchContentObserver observer;

    public BrightnessSwitchHelper(Activity activity, int kind) {
        super(activity);
        this.kind = kind;
        this.observer = new SwitchContentObserver(this, new Handler(), 1);
        this.title = activity.getResources().getString(R.string.switch_brightnessswitch);
    }

    @Override
    public final String getTitle() {
        return (String) this.title;
    }

    @Override
    public final void bind(ImageView icon) {
        this.icon = icon;
        // The icon is set from the current settings before the observers are registered.
        icon.setImageResource(this.iconIds[getState()]);
        Activity activity = (Activity) this.host;
        activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false, observer);
        activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, observer);
    }

    @Override
    public final void unbind() {
        ((Activity) this.host).getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public final void toggle() {
        if (canToggle()) {
            // Cycles 0, 1, 2, 3, then 0 again: a tap on high returns to automatic.
            setState((getState() + 1) % 4);
        }
    }

    /** 0 automatic; otherwise 1 to 3 by the manual brightness. */
    public final int getState() {
        Activity activity = (Activity) this.host;
        // A missing mode setting counts as manual, so the level decides the state.
        int mode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return 0;
        }
        // A missing level reads as 255, which gives state 3.
        int brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // Bands over 0 to 255: below 100 is low, 100 to 199 medium, 200 and up high; for example
        // 150 gives 2.
        if (brightness < 100) {
            return 1;
        }
        return brightness < 200 ? 2 : 3;
    }

    public final void setState(int newState) {
        Activity activity = (Activity) this.host;
        // State 0 changes only the mode, so LEVELS[0] is never written.
        if (newState == 0) {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // Each written level reads back through getState as the same state: 64 as 1, 150 as 2,
            // 255 as 3.
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, LEVELS[newState]);
        }
        this.state = newState;
        // The icon is null until bind runs, so a state change before then only writes the
        // settings.
        if (this.icon != null) {
            // newState must be 0 to 3 to index iconIds; toggle keeps it in that range.
            this.icon.setImageResource(this.iconIds[newState]);
        }
    }
}
