/*
 * Handles messages for one of three targets, chosen by type. Type 0 runs the clean toast through
 * its states: message 1 shows it and starts the enter animation, 2 starts the exit animation, and
 * 3 removes it from the window. Type 1 passes each message to a wrapped handler and ignores
 * BadTokenException. Any other type uses message 1 to set the alpha of a theme tab activity's
 * parent window.
 */
package app.notificationtoolbar;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.jallevia.notificationtoolbar.CleanToastView;

public final class ToolbarMessageHandler extends Handler {
    // 0: drives the clean toast, 1: wraps another handler, otherwise: dims the theme window
    public final int type;
    /**
     * A CleanToastView, a Handler or a NewThemeTabActivity, matching type; it is cast back in
     * handleMessage.
     */
    public final Object target;

    /**
     * Wrapping a handler always gives type 1.
     */
    public ToolbarMessageHandler(Handler target) {
        super();
        this.type = 1;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.type) {
            case 0: {
                super.handleMessage(msg);
                int what = msg.what;
                CleanToastView toastView = (CleanToastView) this.target;
                // The listeners in this package send what 2 after the enter animation and what 3
                // after the exit animation, so one show passes through 1, 2 and 3 in that order.
                if (what != 1) {
                    if (what != 2) {
                        // Removal only happens while the toast is marked showing. This keeps a
                        // repeated 3 from removing a view that is no longer attached. Any pending
                        // show message is dropped as well.
                        if (what == 3 && toastView.showing) {
                            toastView.windowManager.removeView(toastView);
                            toastView.hideTask.removeMessages(1);
                            toastView.showing = false;
                        }
                    } else if (Build.VERSION.SDK_INT < 17) {
                        toastView.rootLayout.startAnimation(toastView.exitAnimation);
                        toastView.exitAnimation.setAnimationListener(new AnimationListener(toastView, 0));
                    } else {
                        toastView.exitAnimatorSet.start();
                        toastView.exitAnimatorSet.addListener(new GuideAnimatorListener(toastView, 0));
                    }
                } else {
                    // The parts are made visible before the enter animation starts, because the
                    // exit path left them invisible.
                    toastView.messageTextView.setVisibility(View.VISIBLE);
                    View rootLayout = toastView.rootLayout;
                    rootLayout.setVisibility(View.VISIBLE);
                    toastView.toastIcon.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT < 17) {
                        rootLayout.startAnimation(toastView.enterAnimation);
                        toastView.enterAnimation.setAnimationListener(new ToastFadeOutListener(toastView));
                    } else {
                        toastView.enterAnimatorSet.start();
                        toastView.enterAnimatorSet.addListener(new ToastAnimatorListener(toastView));
                    }
                    // The toast counts as showing as soon as the enter animation starts, which
                    // lets message 3 remove it later.
                    toastView.showing = true;
                }
                return;
            }
            case 1:
                // The wrapped handler's handleMessage is called directly on this handler's thread,
                // not posted to it.
                try {
                    ((Handler) this.target).handleMessage(msg);
                } catch (WindowManager.BadTokenException e) {
                    // The window is already gone
                }
                return;
            default:
                // msg.obj must be a Float holding the new alpha; any other object fails the cast.
                // Other what values are ignored.
                if (msg.what == 1) {
                    Activity activity = (NewThemeTabActivity) this.target;
                    // The attributes belong to the parent activity's window, so the activity must
                    // have a parent.
                    WindowManager.LayoutParams attributes = activity.getParent().getWindow().getAttributes();
                    attributes.alpha = (Float) msg.obj;
                    activity.getParent().getWindow().addFlags(2);
                    activity.getParent().getWindow().setAttributes(attributes);
                }
                return;
        }
    }

    /**
     * Takes any KeyEvent.Callback, such as a view or activity, with an explicit type; passing type
     * 1 here would make handleMessage cast the target to Handler.
     */
    public ToolbarMessageHandler(KeyEvent.Callback callback, int type) {
        super();
        this.type = type;
        this.target = callback;
    }
}
