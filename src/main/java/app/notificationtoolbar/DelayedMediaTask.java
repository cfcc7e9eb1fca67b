/*
 * Runnable that media buttons post with a delay, with the mode choosing the deferred action. Mode
 * 0, on Lollipop or later and with the listener service running, registers the service's callback
 * again and ignores any failure. Every other mode sends a play key event through the service.
 */
package app.notificationtoolbar;

import android.os.Build;
import android.view.KeyEvent;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

public final class DelayedMediaTask implements Runnable {

    public final int mode;
    public DelayedMediaTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (ShowBadgeListenerService.myService != null) {
                            ShowBadgeListenerService.registerCallbackAgain();
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
        }
    }
}
