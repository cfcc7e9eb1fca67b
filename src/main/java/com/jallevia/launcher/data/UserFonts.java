package com.jallevia.launcher.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

/**
 * The desktop font: the saved choice ("name;style;source;asset;;" in pref_theme_select_font, the
 * source "system" or a package that ships the font in its assets/fonts), and the scan for
 * installed font packages.
 */
public class UserFonts {
    /** Where a scan saves the font packages it found: "package;asset;;" entries. */
    public static final String PREF_SCANNED_FONTS = "pref_theme_scanned_fonts";

    private static UserFonts sInstance;

    private volatile boolean mStopped;
    private Thread mThread;

    /**
     * Created on first use. destroy clears it, so the next call makes a new one.
     */
    public static synchronized UserFonts GetInstance() {
        if (sInstance == null) {
            sInstance = new UserFonts();
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.StopScaning();
            sInstance = null;
        }
    }

    /**
     * Splits on ';', and Java drops trailing empty fields. The default value yields five fields,
     * and a shorter saved value falls back field by field.
     */
    private static String[] savedFont(Context context) {
        String saved = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
        return saved.split(";");
    }

    /** The typeface of the saved font; the default one when it can't be loaded. */
    public static Typeface getTypefaceFromPref(Context context) {
        String[] font = savedFont(context);
        // Missing fields fall back to the system font DEFAULT and the NORMAL style.
        String name = font.length > 0 ? font[0] : "DEFAULT";
        String source = font.length > 2 ? font[2] : "system";
        // A name other than the three known ones gives Typeface.DEFAULT.
        if (TextUtils.isEmpty(source) || "system".equals(source)) {
            switch (name) {
                case "SANS_SERIF":
                    return Typeface.SANS_SERIF;
                case "SERIF":
                    return Typeface.SERIF;
                case "MONOSPACE":
                    return Typeface.MONOSPACE;
                default:
                    return Typeface.DEFAULT;
            }
        }
        // Any failure here returns the default typeface: a missing package, a missing asset, or a
        // missing asset field.
        String asset = font.length > 3 ? font[3] : null;
        try {
            // The font is read from the assets of the named package through a context for that
            // package.
            Context fontContext = context.createPackageContext(source, Context.CONTEXT_IGNORE_SECURITY);
            return Typeface.createFromAsset(fontContext.getAssets(), asset);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    /** The Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC) of the saved font. */
    public static int getTypefaceStyleFromPref(Context context) {
        String[] font = savedFont(context);
        String style = font.length > 1 ? font[1] : "NORMAL";
        switch (style) {
            case "BOLD":
                return Typeface.BOLD;
            case "ITALIC":
                return Typeface.ITALIC;
            case "BOLD_ITALIC":
                return Typeface.BOLD_ITALIC;
            default:
                return Typeface.NORMAL;
        }
    }

    /**
     * Looks through the installed packages for fonts in assets/fonts on a background thread. The
     * handler gets arg1 1 with each package name, 2 with the number of font packages found, and 3
     * at the end (isSave when the scan finished and its result was saved).
     */
    public void ScanAvailablePkg(final Context context, final Handler handler) {
        StopScaning();
        mStopped = false;
        final Context appContext = context.getApplicationContext();
        mThread = new Thread(() -> {
            PackageManager pm = appContext.getPackageManager();
            // Runs on the scan thread. Each package is read on its own, so one that fails is
            // skipped.
            List<ApplicationInfo> apps = pm.getInstalledApplications(0);
            StringBuilder found = new StringBuilder();
            int count = 0;
            for (ApplicationInfo app : apps) {
                // Checked once per package, so a stop takes effect before the next package.
                if (mStopped) {
                    break;
                }
                // Sends arg1 1 before each package, with PkgCount holding the number found so far.
                send(handler, 1, app.packageName, count, false);
                try {
                    AssetManager assets = appContext.createPackageContext(app.packageName, 0).getAssets();
                    String[] files = assets.list("fonts");
                    // A package without a fonts folder in its assets adds no entry.
                    if (files == null) {
                        continue;
                    }
                    boolean any = false;
                    for (String f : files) {
                        String lower = f.toLowerCase();
                        // Only .ttf and .otf files are taken, in any letter case. Each adds a
                        // "package;fonts/file;;" entry, so a package with two fonts adds two
                        // entries.
                        if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                            found.append(app.packageName).append(';').append("fonts/").append(f).append(";;");
                            any = true;
                        }
                    }
                    if (any) {
                        // count counts packages, not font files.
                        count++;
                        send(handler, 2, app.packageName, count, false);
                    }
                } catch (PackageManager.NameNotFoundException | IOException e) {
                    // a package that can't be read has no fonts for us
                }
            }
            // A stopped scan saves nothing, so the last complete result stays in the preference.
            boolean save = !mStopped;
            if (save) {
                PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                        .putString(PREF_SCANNED_FONTS, found.toString()).commit();
            }
            send(handler, 3, null, count, save);
        }, "font-scan");
        mThread.start();
    }

    /**
     * Called on the scan thread. The handler delivers each message on its own looper's thread.
     */
    private static void send(Handler handler, int what, String pkg, int count, boolean save) {
        UserFonts$WorkerArgs args = new UserFonts$WorkerArgs();
        args.PkgName = pkg;
        args.PkgCount = count;
        args.isSave = save;
        Message msg = handler.obtainMessage();
        msg.arg1 = what;
        msg.obj = args;
        handler.sendMessage(msg);
    }

    /** Stops a running scan; its result is not saved. */
    public void StopScaning() {
        // mStopped is volatile, so the scan thread sees the change at its next check.
        mStopped = true;
        mThread = null;
    }
}
