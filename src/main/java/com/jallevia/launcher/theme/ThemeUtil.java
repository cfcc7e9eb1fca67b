package com.jallevia.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * The current icon theme (an installed theme package, or one of the launcher's built-in
 * themes), and the colours of the app's own UI theme.
 */
public class ThemeUtil {
    private final Resources mThemeResources;
    private final String mThemePackage;

    public ThemeUtil(Context context, String themePackage) {
        mThemePackage = themePackage;
        Resources res = null;
        if (themePackage != null && !themePackage.startsWith(context.getPackageName())) {
            try {
                res = context.getPackageManager().getResourcesForApplication(themePackage);
            } catch (PackageManager.NameNotFoundException e) {
                // not an installed theme package: the built-in theme draws the app's own icons
            }
        }
        mThemeResources = res;
    }

    public String getThemePackage() {
        return mThemePackage;
    }

    /**
     * The theme's own icon for the component: a drawable of the theme package named after the
     * activity class, or after the package, with dots turned into underscores.
     */
    public Drawable getThemeIcon(ComponentName componentName) {
        if (mThemeResources == null || componentName == null) {
            return null;
        }
        Drawable d = getDrawable(componentName.getClassName().toLowerCase().replace('.', '_'));
        if (d == null) {
            d = getDrawable(componentName.getPackageName().toLowerCase().replace('.', '_'));
        }
        return d;
    }

    /** The theme's background plate drawn behind icons it has no icon of; null without one. */
    public Drawable getIconBackgroundDrawable(String packageName) {
        return getDrawable("iconback");
    }

    private Drawable getDrawable(String name) {
        if (mThemeResources == null) {
            return null;
        }
        int id = mThemeResources.getIdentifier(name, "drawable", mThemePackage);
        if (id == 0) {
            return null;
        }
        try {
            return mThemeResources.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The colorPrimary of the context's theme. */
    public static int getColorPrimary(Context context) {
        return getAttrColor(context, android.R.attr.colorPrimary);
    }

    /** The colorAccent of the context's theme. */
    public static int getColorAttr(Context context) {
        return getAttrColor(context, android.R.attr.colorAccent);
    }

    private static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) {
                return context.getResources().getColor(value.resourceId, context.getTheme());
            }
            return value.data;
        }
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }
}
