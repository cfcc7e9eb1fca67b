/*
 * Does the same for the view Animation used on older API levels: when the enter animation ends,
 * message 2 is sent to the toast's hideTask after 1500 ms.
 */
package app.notificationtoolbar;

import android.view.animation.Animation;

import com.jallevia.notificationtoolbar.CleanToastView;

public final class ToastFadeOutListener implements Animation.AnimationListener {
    public final CleanToastView toastView;

    public ToastFadeOutListener(CleanToastView CleanToastView) {
        this.toastView = CleanToastView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.toastView.hideTask.sendEmptyMessageDelayed(2, 1500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
