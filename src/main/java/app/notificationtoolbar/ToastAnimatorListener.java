/*
 * Once the clean toast's enter Animator ends or is cancelled, asks the toast's hideTask to send
 * message 2 after 1500 ms. This starts the exit animation when that message is handled.
 */
package app.notificationtoolbar;

import android.animation.Animator;

import com.jallevia.notificationtoolbar.CleanToastView;

public final class ToastAnimatorListener implements Animator.AnimatorListener {
    public final CleanToastView toastView;

    public ToastAnimatorListener(CleanToastView CleanToastView) {
        this.toastView = CleanToastView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The 1500 ms delay is how long the toast stays fully shown before it exits.
        this.toastView.hideTask.sendEmptyMessageDelayed(2, 1500);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled enter animation still schedules the exit, so the toast does not stay on
        // screen.
        this.toastView.hideTask.sendEmptyMessageDelayed(2, 1500);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
