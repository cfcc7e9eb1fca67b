/*
 * Static helpers for theme settings and votes. Like flags and like counts are kept in default
 * shared preferences under per-key suffixes. The theme file name is written into both
 * device-protected and regular storage. Up and down votes build a Bundle whose class and name
 * depend on whether the theme has a nonzero id, then hand it to HttpUtils. The like wrappers near
 * the end only forward to these methods, so a like's vote and its stored flag and count are
 * updated by separate calls.
 */
package app.theme;

import app.theme2.ThemeInfo;
import app.util2.PrimeHelper;
import app.util3.HttpUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public abstract class ThemeUtils {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new Canvas();
    }

    /**
     * Reads the boolean stored under key plus "_is_like", so key "t1" reads "t1_is_like"; returns
     * false if nothing was saved. setLiked writes the same key.
     */
    public static boolean isLiked(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key + "_is_like", false);
    }

    /**
     * Returns true as soon as any entry from getAllNetworkInfo is CONNECTED. Returns false when
     * the service is unavailable, when the array is null or empty, or when no entry is connected.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.length > 0) {
            for (int i = 0; i < allNetworkInfo.length; i++) {
                // Each entry checked prints its index, state and type name to standard output
                // before being tested, so the output stops at the first connected entry.
                PrintStream printStream = System.out;
                printStream.println(i + "===状态===" + allNetworkInfo[i].getState());
                printStream.println(i + "===类型===" + allNetworkInfo[i].getTypeName());
                if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Writes the bitmap to the given path in the given format at compression quality 100. Does
     * nothing for a null bitmap or a null or empty path.
     */
    public static void saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        if (bitmap == null) {
            return;
        }
        if (path != null && !path.equals("")) {
            try {
                File file = new File(path);
                // createNewFile leaves an existing file in place, and the FileOutputStream opened
                // next truncates it, so an older image at this path is overwritten.
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                bitmap.compress(compressFormat, 100, bufferedOutputStream);
                // The buffered stream is flushed and closed before the underlying stream. Any
                // exception in this block is caught, so the caller gets no signal whether the file
                // was written.
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public static void saveThemeFileName(Context context, String fileName) {
        PreferenceManager.getDefaultSharedPreferences(context);
        // Package name plus "_preferences" is the file that getDefaultSharedPreferences uses, so
        // the regular write below lands in the same store the other getters here read.
        String prefsName = context.getPackageName() + "_preferences";
        // The device-protected copy is written only when the context can provide one; the regular
        // copy below is written in every case.
        Context createDeviceProtectedStorageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        if (createDeviceProtectedStorageContext != null) {
            // Both keys receive the same fileName, and commit writes synchronously on the calling
            // thread.
            createDeviceProtectedStorageContext.getSharedPreferences(prefsName, 0).edit().putString("theme_file_name", fileName).putString("theme_file_nametest", fileName).commit();
        }
        context.getSharedPreferences(prefsName, 4).edit().putString("theme_file_name", fileName).putString("theme_file_nametest", fileName).commit();
    }

    public static void setLiked(Context context, String key, boolean liked) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key + "_is_like", liked).commit();
    }

    public static void voteDown(Context context, ThemeInfo themeInfo) {
        String name;
        Bundle bundle = new Bundle();
        // A themeId of 0 yields null here. So themeId 7 sends class "theme" with themeName, while
        // themeId 0 sends class "third_party_themes" with packageName.
        String themeId = themeInfo.themeId != 0 ? String.valueOf(themeInfo.themeId) : null;
        bundle.putString("product", "Themes");
        // In a down vote only themes with a nonzero id carry the "gaid" entry, whereas voteUp adds
        // it for both kinds.
        if (themeId != null) {
            bundle.putString("gaid", PrimeHelper.getInstallerName(context));
            bundle.putString("class", "theme");
            name = themeInfo.themeName;
        } else {
            bundle.putString("class", "third_party_themes");
            name = themeInfo.packageName;
        }
        bundle.putString("name", name);
        bundle.putString("vote", "-1");
        HttpUtils.sendRequest("https://api.example/vote.php", bundle, null);
    }

    public static void voteUp(Context context, ThemeInfo themeInfo) {
        String name;
        Bundle bundle = new Bundle();
        String themeId = themeInfo.themeId != 0 ? String.valueOf(themeInfo.themeId) : null;
        bundle.putString("product", "Themes");
        // This is added before the branch, so up votes carry the installer name for both kinds of
        // theme.
        bundle.putString("gaid", PrimeHelper.getInstallerName(context));
        if (themeId == null) {
            bundle.putString("class", "third_party_themes");
            name = themeInfo.packageName;
        } else {
            bundle.putString("class", "theme");
            name = themeInfo.themeName;
        }
        bundle.putString("name", name);
        bundle.putString("vote", "1");
        HttpUtils.sendRequest("https://api.example/vote.php", bundle, null);
    }

    /**
     * Reads key plus "_like_num", so key "t1" reads "t1_like_num", and returns defaultNum when
     * absent; setLikeNum writes the same key.
     */
    public static int getLikeNum(Context context, int defaultNum, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key + "_like_num", defaultNum);
    }

    public static String getThemePackageName(Context context) {
        // Falls back to a fixed built-in package name until setThemePackageName has stored one.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", "com.oro.launcher.Native");
    }

    public static void setLikeNum(Context context, int likeNum, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key + "_like_num", likeNum).commit();
    }

    public static void setThemePackageName(Context context, String packageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_package_name", packageName).commit();
    }

    public static void setThemeName(Context context, String themeName) {
        // Overwrites any earlier name under "pref_theme_name"; commit blocks until the write
        // finishes.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_name", themeName).commit();
    }

    /**
     * Forwards to getLikeNum with the same arguments; saveLikeCount and saveLiked below forward
     * the same way to setLikeNum and setLiked.
     */
    public static int getLikeCount(Context context, int defaultNum, String key) {
        return getLikeNum(context, defaultNum, key);
    }

    public static void saveLikeCount(Context context, int likeNum, String key) {
        setLikeNum(context, likeNum, key);
    }

    public static void saveLiked(Context context, String key, boolean liked) {
        setLiked(context, key, liked);
    }

    /**
     * Only sends an up vote. The stored like flag and count are not touched here and must be
     * updated with saveLiked and saveLikeCount.
     */
    public static void addLike(Context context, ThemeInfo themeInfo) {
        voteUp(context, themeInfo);
    }

    /**
     * Only sends a down vote, with the asymmetric "gaid" handling of voteDown; stored like data is
     * left unchanged.
     */
    public static void removeLike(Context context, ThemeInfo themeInfo) {
        voteDown(context, themeInfo);
    }
}
