/*
 * Runnable that SkipMediaClickListener posts after a skip request. Mode 0 sends a previous-track
 * key event through the listener service and any other mode sends next-track. The service must be
 * set when it runs.
 */
package app.notificationtoolbar;

import android.view.KeyEvent;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

public final class MediaKeyTask implements Runnable {

    public final int mode;
    public MediaKeyTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            default:
                ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
        }
    }
}
