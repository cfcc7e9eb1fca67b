/*
 * Static helpers for API-level flags, window and status-bar styling, icon rendering and starting
 * activities. The static block computes the SDK flags once and creates shared Paints, a Rect and a
 * Canvas. initStaticResources, run lazily by drawableToBitmap, sizes icons from
 * R.dimen.app_icon_size and configures the paints. drawableToBitmap locks on the shared canvas
 * because the canvas, bounds Rect and size fields are shared state. Many public methods are extra
 * names that delegate to applyCutoutMode, applyFullscreenFlags or startActivitySafely.
 */
package app.listeners;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.model.x.launcher.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public abstract class WindowStyler {

	/**
	 * Each flag compares Build.VERSION.SDK_INT with a fixed level once, at class load; for
	 * example, the 12 flag tests 31 and the 8.1 flag tests 27.
	 */
	public static final boolean isAndroid14OrLater;
	public static final boolean isAndroid13OrLater;
	public static final boolean isAndroid12OrLater;

    public static final boolean isAndroid9OrLater;
    public static final boolean isAndroid8_1OrLater;
    public static final boolean isAndroid8OrLater;
    public static final boolean isAndroid6OrLater;
    public static final boolean isAndroid5_1OrLater;
    public static final boolean isAndroid5OrLater;
    public static final boolean isAndroid4_4OrLater;
    public static final boolean isAndroid4_2OrLater;

    /**
     * Shared by every drawableToBitmap call, which swaps its bitmap per call and holds its lock
     * while using it.
     */
    public static final Canvas scratchCanvas;

    /**
     * These paints stay default until initStaticResources sets their filters and colors.
     */
    public static final Paint blurPaint;
	public static final Paint accentPaint;
    public static final Paint highlightPaint;
    public static final Paint desaturatePaint;

    /**
     * Size a drawable is fitted into; -1 means initStaticResources has not run yet.
     */
    public static int targetWidth;

    public static int targetHeight;

    /**
     * Size of the bitmap that drawableToBitmap creates, equal to the icon size once initialized.
     */
    public static int canvasWidth;

    public static int canvasHeight;
    public static final Rect boundsRect;

    static {
        Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
        isAndroid14OrLater = Build.VERSION.SDK_INT >= 34;
        isAndroid13OrLater = Build.VERSION.SDK_INT >= 33;
        isAndroid12OrLater = Build.VERSION.SDK_INT >= 31;
        isAndroid9OrLater = Build.VERSION.SDK_INT >= 28;
        isAndroid8_1OrLater = Build.VERSION.SDK_INT >= 27;
        isAndroid8OrLater = Build.VERSION.SDK_INT >= 26;
        isAndroid6OrLater = Build.VERSION.SDK_INT >= 23;
        isAndroid5_1OrLater = Build.VERSION.SDK_INT >= 22;
        isAndroid5OrLater = Build.VERSION.SDK_INT >= 21;
        isAndroid4_4OrLater = Build.VERSION.SDK_INT >= 19;
        isAndroid4_2OrLater = Build.VERSION.SDK_INT >= 17;
		blurPaint = new Paint();
		highlightPaint = new Paint();
		accentPaint = new Paint();
		desaturatePaint = new Paint();
		boundsRect = new Rect();
		scratchCanvas = new Canvas();
		// Clears the Paint flags in the first argument and sets those in the second on every draw
		// through this canvas.
		scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
		new Matrix();
		new Matrix();
		new Rect();
		targetWidth = targetHeight = canvasHeight = canvasWidth = -1;
	}

    /** The same version flags under the names other callers use. */
    public static final boolean ATLEAST_LOLLIPOP = isAndroid5OrLater;
    /** Runtime permission dialogs exist (API 23). */
    public static final boolean canShowDialog = isAndroid6OrLater;
    public static final boolean enabled = isAndroid8OrLater;
    /** Bluetooth use needs the BLUETOOTH_CONNECT permission (API 31). */
    public static final boolean needsPermissionCheck = isAndroid12OrLater;
    public static final boolean permissionCheckEnabled = isAndroid12OrLater;
    /** From API 31 back no longer finishes a root activity by itself. */
    public static final boolean closeOnBack = isAndroid12OrLater;

    /**
     * Settings.canDrawOverlays exists only from API 23, so older releases report true without
     * asking.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /**
     * Draws the drawable centered, with its aspect kept, into a new ARGB_8888 bitmap of the canvas
     * size, which is the icon size after initialization. Returns null if the bitmap cannot be
     * allocated.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
		Bitmap bitmap = null;
		synchronized (scratchCanvas) {
			if (targetWidth == -1) {
				initStaticResources(context);
			}
			int outerWidth = targetWidth, outerHeight = targetHeight;
			// The PaintDrawable's intrinsic size is changed to the target size and not restored. A
			// bitmap with density 0 gets the display metrics as its target density.
			if (drawable instanceof PaintDrawable) {
				((PaintDrawable) drawable).setIntrinsicWidth(outerWidth);
				((PaintDrawable) drawable).setIntrinsicHeight(outerHeight);
			} else if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null && ((BitmapDrawable) drawable).getBitmap().getDensity() == 0) {
				((BitmapDrawable) drawable).setTargetDensity(context.getResources().getDisplayMetrics());
			}
			int innerWidth = drawable.getIntrinsicWidth();
			int innerHeight = drawable.getIntrinsicHeight();
			// Fits into the target box while keeping the aspect. With a 96-pixel target, 200x100
			// gives ratio 2.0 and a 96x48 box, 100x200 gives 0.5 and 48x96, and a square or
			// sizeless drawable keeps 96x96.
			if (innerWidth > 0 && innerHeight > 0) {
				float ratio = innerWidth / (float) innerHeight;
				if (innerWidth > innerHeight) {
					outerHeight = (int) (outerWidth / ratio);
				} else if (innerHeight > innerWidth) {
					outerWidth = (int) (outerHeight * ratio);
				}
			}
			int canvasWidth = WindowStyler.canvasWidth;
			int canvasHeight = WindowStyler.canvasHeight;
            bitmap = null;
            try {
			    // An Error such as OutOfMemoryError leaves bitmap null, which is returned. A
			    // non-positive size throws IllegalArgumentException, which is not an Error and
			    // propagates.
			    bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            } catch(Error e) {
            }
			Canvas canvas = scratchCanvas;
			canvas.setBitmap(bitmap);
			// Centers the box: a 96-pixel canvas and a 48-pixel box give 24 pixels of padding.
			int paddingLeft = (canvasWidth - outerWidth) / 2;
			int paddingTop = (canvasHeight - outerHeight) / 2;
			try {
				Rect bounds = boundsRect;
				// The drawable may be shared, so its bounds are saved here and put back after
				// drawing.
				bounds.set(drawable.getBounds());
				drawable.setBounds(paddingLeft, paddingTop, paddingLeft + outerWidth, paddingTop + outerHeight);
				canvas.save();
				// Scale is fixed at 1 around the canvas center, so the save, scale and restore
				// leave the drawing unchanged.
				float scaleX = 1.0f;
				float scaleY = scaleX;
				int divX = canvasWidth / 2;
				int divY = canvasHeight / 2;
				canvas.scale(scaleX, scaleY, divX, divY);
				drawable.draw(canvas);
				canvas.restore();
				drawable.setBounds(bounds);
				// Detaches the returned bitmap from the shared canvas. If drawing throws, this
				// step and the bounds restore are skipped and the exception is dropped.
				canvas.setBitmap(null);
			} catch (Exception e) {
			}
		}

		return bitmap;
	}

    /**
     * Looks up the framework status_bar_height dimension by name; returns 0 when it is absent or
     * reading it fails.
     */
    public static int getStatusBarHeightSafe(Context context) {
        int height = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                height = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return height;
    }

    /**
     * Hides the status bar and lets content extend under it, keeping existing UI flags. From API
     * 28 the window may also use short-edge cutouts. Exceptions are swallowed.
     */
    public static void applyFullscreenFlags(final Window window) {
        try {
            View decorView = window.getDecorView();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (isAndroid9OrLater) {
                window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lets the window use the cutout along the short screen edges from API 28 and writes the
     * attributes back; below that level nothing happens.
     */
    public static void applyCutoutMode(Window myWindow) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = myWindow.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            myWindow.setAttributes(lp);
        }
    }

    /**
     * Target and canvas sizes become the app_icon_size dimension truncated to pixels. The blur
     * radius is 5 dp, so 10 pixels at density 2.0. Highlight and accent get fixed colors. The
     * desaturate paint gets saturation 0.2 and alpha 0x88, which is 136 of 255.
     */
    public static void initStaticResources(Context context) {
		Resources res = context.getResources();
		float density = res.getDisplayMetrics().density;
		int iconSize = (int) res.getDimension(R.dimen.app_icon_size);
		targetHeight = targetWidth = iconSize;
		canvasHeight = canvasWidth = iconSize;
		blurPaint.setMaskFilter(new BlurMaskFilter(density * 5.0f, BlurMaskFilter.Blur.NORMAL));
		highlightPaint.setColor(0xffffc300);
		accentPaint.setColor(0xffff8e00);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0.2f);
		Paint paint = desaturatePaint;
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		paint.setAlpha(0x88);
	}

    /**
     * Tries the vendor flag by reflection first. If the class, field or method is missing, the
     * exception is swallowed and, from API 23, the standard light-status-bar flag is set instead.
     */
    public static void setMiuiStatusBarDarkMode(Activity act) {
        if (Build.VERSION.SDK_INT >= 19){
            Window window = act.getWindow();
            if (window != null) {
                Class<?> clazz = window.getClass();
                try {
                    Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    int darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    //状态栏透明且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    // Replaces every system UI flag already set with this single one.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    return;
                } catch (Exception e) {

                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                 act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, returned as 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * On API 19 and 20 it makes the status bar translucent, moves the first content child below it
     * and paints a colored view of its height. From 21 it colors the status and navigation bars
     * directly.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                //透明状态栏
                Window window = activity.getWindow();
                ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int statusBarHeight = getStatusBarHeightSafe(activity);
                View mChildView = mContentView.getChildAt(0);
                //内容布局预留状态栏高度
                if (mChildView != null) {
                    // The cast assumes FrameLayout parameters; any other type throws, which is
                    // caught and logged, leaving just the translucent flag.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                    // The margin is only raised, and a child already the status bar's height is
                    // skipped, so repeated calls do not stack margins.
                    if (lp != null && lp.topMargin < statusBarHeight && lp.height != statusBarHeight) {
                        lp.topMargin = statusBarHeight;
                        mChildView.setLayoutParams(lp);
                    }
                }

                //preventing duplicate views
                View view2 = mContentView.getChildAt(0);
                // After an earlier call the colored view sits at index 0, so it is recolored
                // rather than added again.
                if (view2 != null && view2.getLayoutParams() != null && view2.getLayoutParams().height == statusBarHeight) {
                    //窗展布局添加自定义颜色Viewm
                    view2.setBackgroundColor(color);
                    return;
                }

                //窗展布局添加自定义颜色View
                View statusView = new View(activity);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusView.setBackgroundColor(color);
                mContentView.addView(statusView, 0, layoutParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = activity.getWindow();
                // Bar colors apply only without translucent flags and with the window drawing its
                // own bar backgrounds.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                window.setNavigationBarColor(color);
            } catch (Exception | NoSuchMethodError e) {
            }
        }
    }

    /** startActivitySafely under the names other callers use. */
    public static void launch(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    public static void launchActivity(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    public static void openIntent(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    /** applyCutoutMode under the names other callers use. */
    public static void applySystemBarStyle(Window window) {
        applyCutoutMode(window);
    }

    public static void applyStatusBarStyle(Window window) {
        applyCutoutMode(window);
    }

    public static void applyWindowStyle(Window window) {
        applyCutoutMode(window);
    }

    public static void applyFullScreen(Window window) {
        applyCutoutMode(window);
    }

    /** applyFullscreenFlags under the names other callers use. */
    public static void applyWindowFlags(Window window) {
        applyFullscreenFlags(window);
    }

    public static void applyNavigationBarStyle(Window window) {
        applyFullscreenFlags(window);
    }

    public static void applyWindowBars(Window window) {
        applyFullscreenFlags(window);
    }

    public static void applyEdgeToEdge(Window window) {
        applyFullscreenFlags(window);
    }

    /** Both steps at once: cutout area used, content laid out full screen. */
    public static void styleWindow(Window window) {
        applyCutoutMode(window);
        applyFullscreenFlags(window);
    }

    /**
     * Tries the resolved activity first. If none resolves or the start throws, a chooser is tried,
     * and false is returned only when both fail. A non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK makes both starts throw.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            // Pinning the component makes the caller's intent explicit, and the change stays on
            // that intent.
            intent.setComponent(componentName);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Nothing we can do
            }
        }
        Intent intentWidget = Intent.createChooser(intent, "");
        try {
            context.startActivity(intentWidget);
            return true;
        } catch (Exception e) {
            // Nothing we can do
        }
        return false;
    }
}
