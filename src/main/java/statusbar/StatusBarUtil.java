package statusbar;

import android.content.Context;

/** The status bar's height from the system resources, 0 when the system gives none. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, hence the 0 fallback.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
