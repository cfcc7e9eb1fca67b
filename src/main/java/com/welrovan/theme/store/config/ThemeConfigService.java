package com.welrovan.theme.store.config;

import android.content.Context;

/**
 * The online theme catalogue ("themes" with theme_name, theme_id, theme_preview, zip_url ...) and
 * the search labels. Pages read the local copy; start refreshes it in the background.
 */
public final class ThemeConfigService {
    public static String CONFIG_URL = "https://api.example/theme/theme_config.json";
    public static String LABEL_URL = "https://api.example/theme/theme_label.json";
    static final String CONFIG_FILE = "theme_config.json";
    static final String LABEL_FILE = "theme_label.json";
    /** Sent when a new catalogue is stored, so the theme lists reload. */
    public static final String ACTION_UPDATED = "com.welrovan.themeaction_uninstalled_theme";

    private ThemeConfigService() {
    }

    /**
     * Fetches only copies that are missing or older than the refresh interval; only the catalogue
     * fetch broadcasts when it's done.
     */
    public static void start(Context context) {
        ConfigDownloader.fetch(context, CONFIG_URL, CONFIG_FILE, ACTION_UPDATED, false);
        ConfigDownloader.fetch(context, LABEL_URL, LABEL_FILE, null, false);
    }

    /**
     * Downloads both files whatever their age, unless the same file is already downloading.
     */
    public static void updateConfig(Context context) {
        ConfigDownloader.fetch(context, CONFIG_URL, CONFIG_FILE, ACTION_UPDATED, true);
        ConfigDownloader.fetch(context, LABEL_URL, LABEL_FILE, null, true);
    }

    /**
     * Null until a catalogue has been stored, or when it can't be read.
     */
    public static String getThemeConfig() {
        return ConfigDownloader.read(CONFIG_FILE);
    }

    public static String getLabelConfig() {
        return ConfigDownloader.read(LABEL_FILE);
    }
}
