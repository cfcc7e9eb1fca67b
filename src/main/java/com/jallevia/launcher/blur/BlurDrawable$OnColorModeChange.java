/*
 * Callback that tells a listener to refresh for dark or light colors.
 */
package com.jallevia.launcher.blur;
public interface BlurDrawable$OnColorModeChange { void refresh(boolean isDark); }
