package com.welrovan.theme.store.config;

import android.content.Context;

/**
 * The online wallpaper catalogue ("wallpapers") and its search labels, kept like the theme one.
 */
public final class WpaperConfigService {
    public static String CONFIG_URL = "https://api.example/wallpaper/wallpaper_config.json";
    public static String LABEL_URL = "https://api.example/wallpaper/wallpaper_label.json";
    static final String CONFIG_FILE = "wallpaper_config.json";
    static final String LABEL_FILE = "wallpaper_label.json";
    /** Sent when a new catalogue is stored; the wallpaper pages reload on it. */
    public static final String ACTION_UPDATED = "com.welrovan.theme_WALLPAPER_ONLINE_ACTION";

    private WpaperConfigService() {
    }

    /**
     * Fetches each file only if its local copy is missing or older than the refresh interval; the
     * label file sends no broadcast.
     */
    public static void start(Context context) {
        ConfigDownloader.fetch(context, CONFIG_URL, CONFIG_FILE, ACTION_UPDATED, false);
        ConfigDownloader.fetch(context, LABEL_URL, LABEL_FILE, null, false);
    }

    /**
     * Ignores the age of the local copies; a download already running for a file is not started
     * twice.
     */
    public static void updateConfig(Context context) {
        ConfigDownloader.fetch(context, CONFIG_URL, CONFIG_FILE, ACTION_UPDATED, true);
        ConfigDownloader.fetch(context, LABEL_URL, LABEL_FILE, null, true);
    }

    /**
     * Null when no catalogue has been stored yet or it can't be read.
     */
    public static String getWallpaperConfig() {
        return ConfigDownloader.read(CONFIG_FILE);
    }

    public static String getLabelConfig() {
        return ConfigDownloader.read(LABEL_FILE);
    }
}
