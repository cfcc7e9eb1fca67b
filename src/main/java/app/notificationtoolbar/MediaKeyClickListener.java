/*
 * Click handler whose mode picks the action. Mode 1 sends a next-track media key event through
 * MusicPlayComponentView, and modes other than 0 and 1 fall through the switch with no effect.
 */
package app.notificationtoolbar;

import android.view.KeyEvent;
import android.view.View;

import musicplayer.MusicPlayComponentView;

public final class MediaKeyClickListener implements View.OnClickListener {

    public final int mode;
    public MediaKeyClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                onPrimaryClick(view);
                break;
            case 1:
                onSecondaryClick(view);
        }
    }

    private void onPrimaryClick(View view) {
    }

    private void onSecondaryClick(View view) {
        MusicPlayComponentView.sendMediaKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
    }
}
