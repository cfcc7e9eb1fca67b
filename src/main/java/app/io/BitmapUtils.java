/*
 * Static helpers with no shared state except the screen-size fields that initScreen fills:
 * API-level flags computed once at class load, dp and status-bar sizing, connectivity checks,
 * wallpaper and uninstall actions, launcher intents, choosing among resolved activities, and
 * drawing drawables or views into ARGB_8888 bitmaps. toPreviewItem combines resolving and drawing
 * to turn an intent into a labelled entry with an icon bitmap.
 */
package app.io;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import java.util.List;

import app.theme2.PreviewItem;

/**
 * Screen, bitmap, package and platform helpers shared by the theme and wallpaper stores.
 */
public final class BitmapUtils {
    /**
     * Each flag compares SDK_INT once when the class loads; on API 23, for example, the first six
     * are true and useWindowCapture is false.
     */
    public static final boolean isPostOnAnimationSupported = Build.VERSION.SDK_INT >= 16;
    public static final boolean isRtlSupported = Build.VERSION.SDK_INT >= 17;
    public static final boolean isPathInterpolatorSupported = Build.VERSION.SDK_INT >= 21;
    public static final boolean isScrollForwardingEnabled = Build.VERSION.SDK_INT >= 21;
    public static final boolean enabled = Build.VERSION.SDK_INT >= 21;
    public static final boolean initialized = Build.VERSION.SDK_INT >= 21;
    public static final boolean useWindowCapture = Build.VERSION.SDK_INT >= 26;
    /** Adaptive icons (API 26) are drawn from the ranked apps' launcher entries. */
    public static final boolean iconsEnabled = Build.VERSION.SDK_INT >= 26;
    /** APP_MESSAGING resolution is preferred to the legacy mms-sms type from API 29 on. */
    public static final boolean messagingFallback = Build.VERSION.SDK_INT >= 29;

    /**
     * These stay 0 until initScreen is called, so readers that run earlier get zero sizes.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;

    private BitmapUtils() {
    }

    public static void initScreen(Resources res) {
        DisplayMetrics dm = res.getDisplayMetrics();
        // Min and max make the result independent of orientation: a 1920x1080 landscape display
        // still gives width 1080 and height 1920.
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        density = dm.density;
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density and the cast truncates, so 10.5 dp at
        // density 1.5 gives 15 px from 15.75.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform dimen is absent, and then 24 dp is used
        // instead, which is 72 px at density 3.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(context, 24);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, gives false.
        return info != null && info.isConnected();
    }

    /** Lock screen wallpapers can be set on their own from Android N. */
    public static boolean canSetLockWallpaper() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static void setWallpaper(Context context, Resources res, int resId) {
        try {
            // Any failure, including a missing resource or a denied permission, is only printed,
            // and the call returns normally.
            WallpaperManager.getInstance(context).setStream(res.openRawResource(resId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uninstallPackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Intent explicitIntent(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An explicit component skips resolution, so startActivity fails unless that class exists
        // in the package.
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /** True when the intent resolves to the system chooser rather than to one of the candidates. */
    public static boolean isAmbiguous(ResolveInfo resolved, List<ResolveInfo> candidates) {
        // Missing data or fewer than two candidates can never be ambiguous.
        if (resolved == null || candidates == null || candidates.size() < 2) {
            return false;
        }
        for (ResolveInfo candidate : candidates) {
            // A package match means the intent goes straight to that candidate; with candidates A
            // and B and resolved package C, nothing matches and true is returned.
            if (candidate.activityInfo.packageName.equals(resolved.activityInfo.packageName)) {
                return false;
            }
        }
        return true;
    }

    /** Prefers a system app among the candidates, else the first one. */
    public static ResolveInfo pickResolveInfo(PackageManager pm, List<ResolveInfo> candidates) {
        if (candidates == null || candidates.isEmpty()) {
            return null;
        }
        for (ResolveInfo candidate : candidates) {
            // The first candidate flagged FLAG_SYSTEM wins in list order; when there is none, the
            // first entry is used.
            if ((candidate.activityInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) {
                return candidate;
            }
        }
        return candidates.get(0);
    }

    /** Resolves the intent's activity into a preview entry with its label and icon, or null. */
    public static PreviewItem toPreviewItem(Activity activity, Intent intent, PackageManager pm) {
        if (intent == null) {
            return null;
        }
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an
        // implicit startActivity can launch.
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        ActivityInfo ai = info.activityInfo;
        PreviewItem item = new PreviewItem();
        item.component = new ComponentName(ai.packageName, ai.name);
        item.label = String.valueOf(ai.loadLabel(pm));
        item.icon = toBitmap(activity, ai.loadIcon(pm));
        return item;
    }

    public static Bitmap toBitmap(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as is, so the caller shares it with the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, are drawn 48 dp
        // square, which is 144 px at density 3.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dpToPx(context, 48);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dpToPx(context, 48);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes this drawable's bounds for good, which also affects the same drawable
        // wherever else it is drawn.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        return toBitmap(context, drawable);
    }

    /** Draws the window's decor view; used where the window can be captured whole. */
    public static Bitmap captureWindowBitmap(Window window, View decorView) {
        // A decor view not yet laid out (0 width or height) gives null.
        return decorView.getWidth() > 0 && decorView.getHeight() > 0 ? captureViewBitmap(decorView) : null;
    }

    public static Bitmap captureViewBitmap(View view) {
        // A view that has not been laid out has zero size, and createBitmap throws on a zero
        // dimension, so null is returned first.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws into a new bitmap at the view's current size, leaving the view's own state
        // unchanged.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
