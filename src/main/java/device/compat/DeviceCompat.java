/*
 * Device checks: overlay permission through a hidden AppOpsManager method, the MIUI version read
 * from a system property and cached, and status and navigation bar heights from framework
 * dimensions. Navigation bar detection combines the framework config flag with the
 * qemu.hw.mainkeys property. Meizu devices always report no bar and a height of 0.
 */
package device.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.welrovan.sidebar.QuaveTroActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public abstract class DeviceCompat {

    /**
     * -1 means unknown. A parsed version is cached, but a failed read leaves -1 and is retried on
     * the next call.
     */
    public static int miuiVersion;

    /**
     * True from API 25, the N_MR1 level.
     */
    public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= 19;

    static {
        miuiVersion = -1;
    }

    /**
     * 是否有呼出悬浮窗的权限
     */
    public static boolean hasOverlayPermission(QuaveTroActivity context) {
        // Calls the hidden checkOp by reflection with op code 24, the calling uid and this
        // package; outside a binder call that uid is this process's own. A result of 0,
        // AppOpsManager.MODE_ALLOWED, gives true. Any reflection failure also gives true, as do
        // releases below API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 19) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Class<?> cls = AppOpsManager.class;
                    Method method = cls.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                    int intValue = ((Integer) method.invoke(appOpsManager, new Object[]{24, Binder.getCallingUid(), context.getPackageName()})).intValue();
                    if (intValue == 0) {
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 获取MIUI版本号，非MIUI系统返回-1
     */
    public static int getMiuiVersion() {
        // Runs getprop for ro.miui.ui.version.name, drops the first character and parses the rest,
        // so V12 gives 12. Missing output or a non-numeric remainder leaves -1.
        String version = null;
        if (miuiVersion != -1) {
            return miuiVersion;
        }
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            version = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        try {
            if (version != null) {
                miuiVersion = Integer.parseInt(version.substring(1));
            }
        } catch (Exception e) {
        }
        return miuiVersion;
    }

    /**
     * Returns 0 on Meizu devices, when the dimension is missing, or when hasNavigationBar reports
     * no bar; otherwise returns the framework navigation_bar_height in pixels.
     */
    public static int getNavigationBarHeight(Resources resources) {
        int height = 0;
        try {
            if (TextUtils.equals("Meizu", Build.BRAND))
                return 0;
            int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
            if (resourceId > 0 && hasNavigationBar(resources)) {
                height = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * @return status bar height
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Unlike WindowStyler.getStatusBarHeightSafe, a failure reading the dimension propagates
        // to the caller.
        if (resourceId > 0)
            height = context.getResources().getDimensionPixelSize(resourceId);
        return height;
    }

    public static boolean hasNavigationBar(Resources resources) {
        // Starts from the framework config_showNavigationBar flag, or false when it is absent.
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (resourceId > 0)
            hasNav = resources.getBoolean(resourceId);
        if (TextUtils.equals("Meizu", Build.BRAND))
            return false;
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.
                    getMethod("get", String.class);
            // SystemProperties.get is invoked reflectively. A value of 1 forces false and 0 forces
            // true; any other value, or a reflection failure, keeps the config flag.
            String navigation = (String) method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navigation))
                hasNav = false;
            else if ("0".equals(navigation))
                hasNav = true;
        } catch (Exception e) {
        }
        return hasNav;
    }

    /**
     * dp to pixel
     */
    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        // Same rounding as WindowStyler.dpToPx: 3 dp at density 1.5 is 4.5, rounded to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }
}
