/*
 * Click handler for the media panel's close button (mode 0) and play/pause button (any other
 * mode), acting on the current media session of ShowBadgeListenerService.myService. Each command
 * also goes out as media key events. A task is posted for later: the key is sent again, or the
 * service callback is restored once the session has reacted. The holder supplies the context, the
 * close button and the adapter's handler used for these delayed posts.
 */
package app.notificationtoolbar;

import android.content.Context;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.jallevia.launcher.compat.LauncherAppsCompat2;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

public final class MediaControlClickListener implements View.OnClickListener {

    public final int mode;
    public final NotificationServiceState holder;
    public MediaControlClickListener(NotificationServiceState holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                NotificationServiceState holder0 = holder;
                // Each step has its own try block, so a failure in one, such as a null service or
                // controller, does not skip the steps after it.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (ShowBadgeListenerService.myService != null) {
                            ShowBadgeListenerService.closeMpController();
                        }
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ShowBadgeListenerService.myService.getMediaController().getTransportControls().stop();
                        LauncherAppsCompat2.dispatchMediaButtonEvent(ShowBadgeListenerService.myService.getMediaController(), new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
                        LauncherAppsCompat2.dispatchMediaButtonEvent(ShowBadgeListenerService.myService.getMediaController(), new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
                    }
                } catch (Exception ignored) {
                }

                try {
                    // The same stop and close keys are also sent through AudioManager. If this
                    // block throws, the method returns before the delayed re-registration is
                    // scheduled.
                    AudioManager mAudioManager = (AudioManager)  holder0.adapter.context.getSystemService(Context.AUDIO_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mAudioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
                        mAudioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
                    }
                } catch (Exception ignored) {
                    return;
                }

                // One second after closing, DelayedMediaTask(0) registers the service's media
                // callback again. It is posted on the close button's message queue.
                holder0.closeButton.postDelayed(new DelayedMediaTask(0), 1000);
                break;
            default:
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        MediaController mediaController = ShowBadgeListenerService.myService.getMediaController();
                        // A null controller or playback state throws and is ignored, so the click
                        // then has no effect.
                        int state = mediaController.getPlaybackState().getState();
                        if (state == PlaybackState.STATE_PLAYING) {
                            mediaController.getTransportControls().pause();

                            // 400 ms after a pause request, PauseMediaTask(0) sends a pause key as
                            // well. A play request is followed in the same way by a play key via
                            // DelayedMediaTask(1).
                            holder.adapter.handler.postDelayed(new PauseMediaTask(0), 400);
                        } else {
                            mediaController.getTransportControls().play();

                            holder.adapter.handler.postDelayed(new DelayedMediaTask(1), 400);
                        }
                    }
                } catch (Exception ignored) {
                }
        }
    }
}
