package com.jallevia.launcher.data;

/**
 * Progress of a font scan, sent with each message: the package being read, how many font
 * packages were found, and whether the result was saved.
 */
public class UserFonts$WorkerArgs {
    /**
     * PkgName is null in the final message.
     */
    public String PkgName;
    public int PkgCount;
    public boolean isSave;
}
