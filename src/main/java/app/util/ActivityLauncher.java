/*
 * Static device and launch helpers: an overlay check that passes automatically below Android M, a
 * MIUI version probe that runs getprop and caches its result, status bar height and navigation bar
 * lookups from framework resources, dip to pixel conversion, and an activity start that falls back
 * to a toast. Failures in the lookups are swallowed and give defaults: height 0, version -1, or
 * the resource-based navigation bar answer.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import app.listeners.WindowStyler;

public abstract class ActivityLauncher {
    public static final boolean isApi25OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;

    // -1 means unknown, else version number
    public static int miuiVersion = -1;

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static int getMiuiVersion() {
        // Only a successful parse is cached; while the value stays -1, every call runs the process
        // again.
        if (miuiVersion != -1) {
            return miuiVersion;
        }
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            input = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            line = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        if (line != null) {
            try {
                // The first character is dropped before parsing, so output such as V12 yields 12;
                // output that then fails to parse leaves -1.
                miuiVersion = Integer.parseInt(line.substring(1));
            } catch (Exception e) {
            }
        }
        return miuiVersion;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives id 0, so the height stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean hasNavigationBar(Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // The framework bool is the baseline; an absent resource counts as no navigation bar.
        boolean result = id > 0 && res.getBoolean(id);

        // Meizu devices are always treated as having no navigation bar.
        if (TextUtils.equals("Meizu", Build.BRAND)) {
            return false;
        }

        try {
            // SystemProperties is hidden, so it is reached by reflection; 1 forces false, 0 forces
            // true, and any other value or failure keeps the resource answer.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            final String qemu = (String) systemPropertiesClass.getMethod("get", String.class)
                    .invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(qemu)) {
                result = false;
            } else if ("0".equals(qemu)) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static int dipToPx(float dip, DisplayMetrics displayMetrics) {
        // Example: 16 dip at density 2.0 gives 32.0 and rounds to 32; a result of 1.5 rounds up to
        // 2.
        return Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics));
    }

    /**
     * Starts the intent and shows a toast when that fails.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        if (!WindowStyler.startActivitySafely(context, intent)) {
            Toast.makeText(context, "Failed to activate", Toast.LENGTH_LONG).show();
        }
    }
}
