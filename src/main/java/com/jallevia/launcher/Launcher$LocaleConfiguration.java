package com.jallevia.launcher;

/**
 * The locale and mobile network codes the launcher last ran with, kept in launcher.preferences.
 */
final class Launcher$LocaleConfiguration {
    public String locale;
    public int mcc = -1;
    public int mnc = -1;
}
