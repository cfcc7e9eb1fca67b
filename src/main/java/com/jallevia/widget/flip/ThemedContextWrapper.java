package com.jallevia.widget.flip;

import android.content.ContextWrapper;
import android.content.res.Resources;

import com.model.x.launcher.R;
import com.jallevia.launcher.Launcher;

/**
 * Context whose theme forces the dark Material overlay on top of the launcher's resources.
 */
public final class ThemedContextWrapper extends ContextWrapper {


    public ThemedContextWrapper(Launcher context) {
        super(context);
    }

    @Override
    public Resources.Theme getTheme() {
        // Each call builds a new theme instance.
        Resources.Theme theme = getResources().newTheme();
        theme.applyStyle(R.style.ThemeOverlay_MaterialComponents_Dark, true);
        return theme;
    }
}
