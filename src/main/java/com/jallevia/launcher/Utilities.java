package com.jallevia.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jallevia.launcher.setting.data.SettingData;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util2.IconShape;
import app.util2.IconShapeHelper;

/**
 * Static helpers of the launcher: product flags, API levels, icon bitmaps and sizes, screen facts.
 */
public final class Utilities {

    // Product flags: this build is the X Launcher. The other products share the code but are not
    // this build. The iOS style, with the iOS 14 App Library, is the launcher style the user picks
    // in the settings (applyLauncherModel), iOS by default.
    public static final boolean IS_X_LAUNCHER = true;
    public static boolean IS_IOS_LAUNCHER = true;
    public static boolean IS_OS14_LAUNCHER = true;
    public static final boolean IS_IOS_REAL_LAUNCHER = false;
    public static final boolean IS_S10_LAUNCHER = false;
    public static final boolean IS_S20_LAUNCHER = false;
    public static final boolean IS_CREATIVE_LAUNCHER = false;
    public static final boolean IS_XDROID_LAUNCHER = false;

    public static final boolean ATLEAST_JB = Build.VERSION.SDK_INT >= 16;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= 18;
    public static final boolean ATLEAST_KITKAT = Build.VERSION.SDK_INT >= 19;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= 23;
    public static final boolean ATLEAST_NOUGAT = Build.VERSION.SDK_INT >= 24;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= 26;
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= 28;
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= 29;
    public static final boolean ATLEAST_R = Build.VERSION.SDK_INT >= 30;
    public static final boolean ATLEAST_S = Build.VERSION.SDK_INT >= 31;
    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= 33;
    public static final boolean ATLEAST_U = Build.VERSION.SDK_INT >= 34;

    /** Size of the icon bitmaps the launcher makes; set from the device profile's icon size. */
    public static int sIconTextureWidth = -1;
    public static int sIconTextureHeight = -1;

    /** Icon sizes in px per kind (1 dock, 2 drawer, 3 desktop), measured once. */
    public static final HashMap<Integer, Integer> S_ICON_SIZE_MAP = new HashMap<>();

    /** Background pool for the launcher's short jobs. */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(2, 4, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private static final Canvas sCanvas = new Canvas();

    static {
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    private Utilities() {
    }

    public static boolean isLmpOrAbove() {
        return ATLEAST_LOLLIPOP;
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    private static void initStatics(Context context) {
        if (sIconTextureWidth <= 0) {
            Resources res = context.getResources();
            int size = (int) res.getDimension(R.dimen.app_icon_size);
            LauncherAppState app = LauncherAppState.getInstanceNoCreate();
            if (app != null && app.getDynamicGrid() != null) {
                size = app.getDynamicGrid().getDeviceProfile().iconSizePx;
            }
            sIconTextureWidth = sIconTextureHeight = size;
        }
    }

    /**
     * Returns a bitmap of the icon size holding the drawable, scaled down to fit and centred.
     */
    public static Bitmap createIconBitmap(Context context, Drawable icon) {
        synchronized (sCanvas) {
            initStatics(context);
            int width = sIconTextureWidth;
            int height = sIconTextureHeight;

            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(width);
                painter.setIntrinsicHeight(height);
            } else if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            if (sourceWidth > 0 && sourceHeight > 0) {
                // Keep the aspect ratio of the source inside the square.
                final float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }

            final Bitmap bitmap = Bitmap.createBitmap(sIconTextureWidth, sIconTextureHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);

            final int left = (sIconTextureWidth - width) / 2;
            final int top = (sIconTextureHeight - height) / 2;
            Rect oldBounds = new Rect(icon.getBounds());
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
            icon.setBounds(oldBounds);
            canvas.setBitmap(null);
            return bitmap;
        }
    }

    /** Returns the bitmap at the icon size, or the bitmap itself when it has that size already. */
    public static Bitmap createIconBitmap(Context context, Bitmap icon) {
        initStatics(context);
        if (icon.getWidth() == sIconTextureWidth && icon.getHeight() == sIconTextureHeight) {
            return icon;
        }
        return createIconBitmap(context, new BitmapDrawable(context.getResources(), icon));
    }

    /**
     * Returns a bitmap suitable for the all apps view. If the bitmap has the icon size already it
     * is returned as it is.
     */
    public static Bitmap resampleIconBitmap(Context context, Bitmap bitmap) {
        initStatics(context);
        if (bitmap.getWidth() == sIconTextureWidth && bitmap.getHeight() == sIconTextureHeight) {
            return bitmap;
        }
        return createIconBitmap(context, new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * A drawable of the icon for a view of the given kind (1 dock, 2 drawer, 3 desktop), sized
     * to that kind's icon size.
     */
    public static Drawable createIconDrawable(Context context, Bitmap icon, int kind) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), icon);
        drawable.setFilterBitmap(true);
        int size = getIconSize(context, kind);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * The icon size in px for a kind of view: 1 dock, 2 drawer, 3 desktop. The device profile's
     * icon size is scaled by that place's icon scale setting.
     */
    public static int getIconSize(Context context, int kind) {
        Integer cached = S_ICON_SIZE_MAP.get(kind);
        if (cached != null) {
            return cached;
        }
        initStatics(context);
        int base = sIconTextureWidth;
        float scale;
        switch (kind) {
            case 1:
                scale = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getFloat(
                        "pref_dock_icon_size", SettingData.getFloatValue(context, R.dimen.default_pref_dock_icon_scale));
                break;
            case 2:
                scale = SettingData.getDrawerIconScalePort(context);
                break;
            default:
                scale = SettingData.getDesktopIconScale(context);
                break;
        }
        int size = (int) (base * scale);
        S_ICON_SIZE_MAP.put(kind, size);
        return size;
    }

    /**
     * An icon for the wallpaper-adapted theme: a shape filled with the background colour and the
     * foreground's alpha painted on it in the foreground colour. A shape helper, when given, cuts
     * the result to the chosen icon shape.
     */
    public static Bitmap createWallpaperAdapterBitmap(Bitmap background, Bitmap foreground, boolean scaleForeground,
            Context context, IconShapeHelper helper, int bgColor, int fgColor, IconShape shape) {
        initStatics(context);
        int size = sIconTextureWidth;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(bgColor);
        float radius = size * 0.225f;
        canvas.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        if (foreground != null) {
            int inset = scaleForeground ? size / 6 : 0;
            Paint fgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            fgPaint.setColorFilter(new PorterDuffColorFilter(fgColor, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(foreground, new Rect(0, 0, foreground.getWidth(), foreground.getHeight()),
                    new Rect(inset, inset, size - inset, size - inset), fgPaint);
        }
        if (helper != null && shape != null) {
            Bitmap shaped = helper.createIcon("", "", result, shape, new app.util2.BitmapRequest(0), 1.0f, 0);
            if (shaped != null) {
                return shaped;
            }
        }
        return result;
    }

    /** Makes the iOS-style flags follow the launcher style of the settings. */
    public static void applyLauncherModel(String launcherModel) {
        IS_IOS_LAUNCHER = "launcher_model_ios".equals(launcherModel);
        IS_OS14_LAUNCHER = IS_IOS_LAUNCHER;
    }

    /** A Material dialog builder in the launcher's dialog theme. */
    public static MaterialAlertDialogBuilder generateMDBuilder(Context context) {
        return new MaterialAlertDialogBuilder(context);
    }

    /** Gives the number picker's numbers the light text colour of the night theme. */
    public static void setNumberPickerTextColor(NumberPicker picker) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(Color.WHITE);
            }
        }
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            field.setAccessible(true);
            ((Paint) field.get(picker)).setColor(Color.WHITE);
        } catch (Exception e) {
            // the wheel keeps its colour where the field is not reachable
        }
        picker.invalidate();
    }

    /** Called before the settings screen opens from the launcher: closes the launcher's floating UI. */
    public static void prepareOpenSetting(Activity activity) {
        if (activity instanceof Launcher) {
            ((Launcher) activity).closeFolder();
        }
    }

    /** Phones whose short side is under 720 px or whose height is under 1280 px. */
    public static boolean isSmallPhone(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels) < 720 || Math.max(dm.widthPixels, dm.heightPixels) < 1280;
    }

    /** Screens of six inches diagonal or more. */
    public static boolean isSixInChPhone(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h) >= 6.0;
    }

    /** Tall "full screen" devices, with an aspect ratio of 2:1 or more. */
    public static boolean isAllScreenDevice(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float ratio = Math.max(dm.widthPixels, dm.heightPixels) / (float) Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        return ratio >= 1.97f;
    }

    public static boolean isHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static int getNavBarHeight(Resources res) {
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Opens the system battery usage screen. */
    public static void startBatterySys(Context context) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** True when this app is the home app the system starts. */
    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** True when a live wallpaper is set. */
    public static boolean isLiveWallpaper(Context context) {
        try {
            return WallpaperManager.getInstance(context).getWallpaperInfo() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static Uri getUriFromFilePath(Context context, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * Given a coordinate relative to the descendant, finds the coordinate in the ancestor's
     * coordinates, walking up through the views between them. Returns the combined scale.
     */
    public static float getDescendantCoordRelativeToParent(View descendant, View root, int[] coord,
            boolean includeRootScroll) {
        float[] pt = {coord[0], coord[1]};
        float scale = 1.0f;
        View v = descendant;
        while (v != root && v != null) {
            if (v != descendant || includeRootScroll) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
            v.getMatrix().mapPoints(pt);
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            scale *= v.getScaleX();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (includeRootScroll && root != null) {
            pt[0] -= root.getScrollX();
            pt[1] -= root.getScrollY();
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

}
