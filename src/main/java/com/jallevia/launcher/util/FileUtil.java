package com.jallevia.launcher.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Folders of the launcher's files on the shared storage, and its bundled data files.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** The launcher's folder on the shared storage. */
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/XLauncher";
    }

    /** Where the settings backups are kept, one folder each. */
    public static String getBaseBackupPath() {
        return getBasePath() + "/backup";
    }

    /** Where downloaded themes are kept. */
    public static String getSDCardThemePath() {
        return getBasePath() + "/theme/";
    }

    /**
     * The packages of the most used apps, one a line, from the bundled assets/rank_pkg.txt; empty
     * without that file.
     */
    public static ArrayList<String> readAssetsRankPkgFile(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("rank_pkg.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    pkgs.add(line);
                }
            }
        } catch (IOException e) {
            // no list bundled: the caller's built-in list applies
        }
        return pkgs;
    }
}
