/*
 * Static one-line helpers around Android APIs: checks for network transport types, status and
 * navigation bar colors for a Window, loading the seek-back drawable, drawing an arc that starts
 * at the top, clipping a RoundImageView to its outline, duplicating a file descriptor, reading the
 * secondary mouse button and removing an accessibility action. None of the helpers keeps state.
 * Callers must meet each platform call's API level, for example 21 for bar colors.
 */
package app.launcher.tasks;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.NetworkCapabilities;
import android.system.Os;
import android.view.MotionEvent;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

import com.liveeffectlib.views.RoundImageView;
import com.model.x.launcher.R;

import java.io.FileDescriptor;

public abstract class WindowUtil {
    public static boolean hasEthernetTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }
    public static void setStatusBarGray(Window window) {
        window.setStatusBarColor(-657931);
    }
    public static void setStatusBarLight(Window window) {
        window.setStatusBarColor(-591365);
    }
    public static void setStatusBarWhite(Window window) {
        window.setStatusBarColor(-328966);
    }
    public static void setStatusBarTransparent(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }
    public static void setStatusBarBlack(Window window) {
        window.setStatusBarColor(Color.BLACK);
    }
    public static void setNavigationBarBlack(Window window) {
        window.setNavigationBarColor(16777216);
    }
    public static Drawable getSeekBackDrawable(Resources res, Resources.Theme theme) {
        // Uses the theme-aware getDrawable overload, available from API 21.
        return res.getDrawable(R.drawable.seek_back, theme);
    }
    public static void addArcFromTop(Path path, float left, float top, float right, float bottom, float sweepAngle) {
        // A start angle of -90 degrees puts the arc's start at the top of the oval; a positive
        // sweep runs clockwise, so 90 draws the top-right quarter.
        path.addArc(left, top, right, bottom, -90.0f, sweepAngle);
    }
    public static boolean hasWifiAwareTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE);
    }
    public static void enableClipToOutline(RoundImageView imageView) {
        imageView.setClipToOutline(true);
    }
    /**
     * Os.dup2 makes targetFd refer to the same open file as src, closing whatever targetFd held
     * before; an ErrnoException comes out unchecked.
     */
    public static void duplicateFd(FileDescriptor src, int targetFd) {
        try {
            Os.dup2(src, targetFd);
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }
    public static boolean hasLowpanTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN);
    }
    public static boolean isSecondaryButtonPressed(MotionEvent event) {
        // Needs API 21; returns true only while the secondary button, usually the right one, is
        // held.
        return event.isButtonPressed(MotionEvent.BUTTON_SECONDARY);
    }
    public static void removeAccessibilityAction(AccessibilityNodeInfo nodeInfo, AccessibilityNodeInfo.AccessibilityAction action) {
        nodeInfo.removeAction(action);
    }
    public static boolean hasBluetoothTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable propagates unwrapped.
        throw (T) thrown;
    }
}
