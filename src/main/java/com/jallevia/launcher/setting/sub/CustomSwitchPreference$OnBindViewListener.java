package com.jallevia.launcher.setting.sub;

/**
 * Told once, the next time a CustomSwitchPreference row is bound, when its check box exists.
 */
public interface CustomSwitchPreference$OnBindViewListener {
    void ready();
}
