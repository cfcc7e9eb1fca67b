/*
 * Builds an overlay view that shows a short message with an icon in its own window. The
 * constructor inflates the layout into this frame, hides its parts, prepares matching enter and
 * exit animations and fills in window layout params for use with the application-context
 * WindowManager. Below API 17, view Animations loaded from resources are used; from API 17 the two
 * AnimatorSets are used instead, so code that plays them must make the same version check.
 */
package com.jallevia.notificationtoolbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.x.launcher.R;

import app.notificationtoolbar.ToolbarMessageHandler;

public class CleanToastView extends FrameLayout {
    public final ImageView toastIcon;
    public final TextView messageTextView;
    public final View contentView;
    public final WindowManager windowManager;
    public final LinearLayout rootLayout;
    public final WindowManager.LayoutParams layoutParams;
    public final AnimatorSet enterAnimatorSet;
    public final AnimatorSet exitAnimatorSet;
    /**
     * Assigned only below API 17; on newer versions both stay null and the AnimatorSets are filled
     * instead.
     */
    public Animation enterAnimation;
    public Animation exitAnimation;
    public final ToolbarMessageHandler hideTask = new ToolbarMessageHandler(this, 0);
    public boolean showing;

    public CleanToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout as children and returns this view,
        // so contentView is this frame and the lookups below search the inflated children.
        contentView = LayoutInflater.from(context).inflate(R.layout.clean_toast_layout, this);
        messageTextView = contentView.findViewById(R.id.message_textview);
        rootLayout = contentView.findViewById(R.id.root_layout);
        toastIcon = contentView.findViewById(R.id.toast_iv);
        // All three parts start GONE, so nothing shows until a caller makes them visible.
        messageTextView.setVisibility(GONE);
        rootLayout.setVisibility(GONE);
        toastIcon.setVisibility(GONE);

        enterAnimatorSet = new AnimatorSet();
        exitAnimatorSet = new AnimatorSet();
        // A duration set on an AnimatorSet applies to every child animator, so each animation
        // below runs for 1000 ms.
        enterAnimatorSet.setDuration(1000);
        exitAnimatorSet.setDuration(1000);
        if (Build.VERSION.SDK_INT < 17) {
            enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cleaner_toast_enter);
            exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cleaner_toast_exit);
        } else {
            // Root layout and message fade in from 0 to full alpha and grow from half to full size
            // together; the exit set reverses each value.
            enterAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(rootLayout, "alpha", 0.0F, 1F),
                    ObjectAnimator.ofFloat(rootLayout, "scaleX", 0.5F, 1F),
                    ObjectAnimator.ofFloat(rootLayout, "scaleY", 0.5F, 1F),
                    ObjectAnimator.ofFloat(messageTextView, "alpha", 0.0F, 1F),
                    ObjectAnimator.ofFloat(messageTextView, "scaleX", 0.5F, 1F),
                    ObjectAnimator.ofFloat(messageTextView, "scaleY", 0.5F, 1F));
            exitAnimatorSet.playTogether(
                    ObjectAnimator.ofFloat(rootLayout, "alpha", 1F, 0.0F),
                    ObjectAnimator.ofFloat(rootLayout, "scaleX", 1F, 0.5F),
                    ObjectAnimator.ofFloat(rootLayout, "scaleY", 1F, 0.5F),
                    ObjectAnimator.ofFloat(messageTextView, "alpha", 1F, 0.0F),
                    ObjectAnimator.ofFloat(messageTextView, "scaleX", 1F, 0.5F),
                    ObjectAnimator.ofFloat(messageTextView, "scaleY", 1F, 0.5F));
        }
        windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        // The window the toast is shown in; from API 26 only the overlay type may be used.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2003;
        layoutParams.format = -2;
        layoutParams.flags = 56;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = -1;
        layoutParams.height = -1;
    }
}
