/*
 * Click handler for the media panel's previous button (mode 0) and next button (any other mode).
 * On Lollipop and later it skips through the current session's transport controls. It then posts
 * MediaKeyTask with the same mode on the adapter's handler, 400 ms later, to send the matching key
 * event too. Exceptions are caught and ignored, so without a service or controller neither the
 * skip nor the key happens.
 */
package app.notificationtoolbar;

import android.os.Build;
import android.view.View;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

public final class SkipMediaClickListener implements View.OnClickListener {

    public final int mode;
    public final NotificationServiceState holder;
    public SkipMediaClickListener(NotificationServiceState holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ShowBadgeListenerService.myService.getMediaController().getTransportControls().skipToPrevious();

                        holder.adapter.handler.postDelayed(new MediaKeyTask(0), 400);
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ShowBadgeListenerService.myService.getMediaController().getTransportControls().skipToNext();

                        holder.adapter.handler.postDelayed(new MediaKeyTask(1), 400);
                    }
                } catch (Exception ignored) {
                }
        }
    }
}
