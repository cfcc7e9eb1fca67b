/*
 * Touch listener with two behaviours chosen by touchKind. Kind 0 works for a Launcher: it plays a
 * scale animation on the overview buttons and, on a press, gives haptic feedback when the dock
 * vibration preference is on. Any other kind tracks a HolographicImageView's pressed state. Both
 * kinds return false, so the touch still reaches the view's own handling.
 */
package com.jallevia.launcher;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$59 implements View.OnTouchListener {
    public final int touchKind;
    final KeyEvent.Callback this$0;

    public Launcher$59(KeyEvent.Callback callback, int k) {
        touchKind = k;
        this$0 = callback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        Object o = this$0;
        switch (touchKind) {
            case 0:
                int id = view.getId();
                Launcher launcher = (Launcher) o;
                if (id == R.id.add_button || view.getId() == R.id.wallpaper_button
                        || view.getId() == R.id.widget_button || view.getId() == R.id.settings_button
                        || view.getId() == R.id.kk_settings_button) {
                    Launcher.onclickScaleAnimation(launcher, view, motionEvent);
                }
                // Masking with 255 keeps only the action code, and 0 is ACTION_DOWN, so feedback
                // fires once per press rather than on every move.
                if ((motionEvent.getAction() & 255) == 0) {
                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    // The preference counts as false when it has never been set.
                    if (PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean(
                            "pref_dock_enable_vibration", false)) {
                        view.performHapticFeedback(1);
                    }
                }
                return false;
            default:
                HolographicImageView imageView = (HolographicImageView) o;
                // The drawable state is refreshed only when the pressed state has changed since
                // the last event.
                if (imageView.isPressed() != HolographicImageView.getWasPressed(imageView)) {
                    HolographicImageView.setWasPressed(imageView, imageView.isPressed());
                    imageView.refreshDrawableState();
                }
                return false;
        }

    }
}
