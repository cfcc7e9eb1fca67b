package com.jallevia.launcher;

import android.app.ActivityOptions;
import android.content.Context;

import com.model.x.launcher.R;

/**
 * Options for starting an app from the desktop: the launcher's own opening animation when it is
 * on, otherwise the platform's default.
 */
public final class ActivityOptionsHelper {
    private ActivityOptionsHelper() {
    }

    public static ActivityOptions makeLaunchOptions(Context context) {
        // Only style 1 uses the launcher's own animation; any other value gets the platform
        // default.
        if (Launcher.appOpenAnimationStyle == 1) {
            return ActivityOptions.makeCustomAnimation(context, R.anim.app_open_enter, R.anim.app_open_exit);
        }
        return ActivityOptions.makeBasic();
    }
}
