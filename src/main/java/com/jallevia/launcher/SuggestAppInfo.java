package com.jallevia.launcher;

/**
 * An app suggested to the user in the drawer; infoType 100 marks an installed app, other types
 * an app offered from the store at mMarketUrl.
 */
public class SuggestAppInfo extends AppInfo {
    public int infoType;
    /**
     * Store address of an offered app, for infoType other than 100.
     */
    public String mMarketUrl;
}
