/*
 * Runnable that MediaControlClickListener posts 400 ms after a pause request. Mode 0 also sends a
 * pause key event through the listener service, which must be set when it runs.
 */
package app.notificationtoolbar;

import android.view.KeyEvent;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.slidingmenu.lib.SlidingMenu;

public final class PauseMediaTask implements Runnable {

    public final int mode;
    public PauseMediaTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
                break;
            default:
                // Only reads the field; the value is not used
                int state = SlidingMenu.p;
        }
    }
}
