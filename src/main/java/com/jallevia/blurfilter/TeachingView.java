/*
 * Runs an on-screen tutorial overlay inside the Launcher, gated by the static
 * Launcher.isShowTeachingView flag. While the flag is set, the view swallows touches and
 * showTeachingText swaps in a title and plays its entrance animations. hideTeachingView cancels
 * the pending runnables and animations, resets the child views, clears the flag and asks the
 * launcher to remove the overlay. initViews caches the child views lazily. showTeachingText does
 * not call it, so it only changes views that were already looked up.
 */
package com.jallevia.blurfilter;

import app.widget.ClockUpdateTask;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.Workspace;
import com.jallevia.slidingmenu.BaseActivity;

import app.animation.SecondHandTask;
import app.teaching.TeachingAnimTask;
import app.teaching.TeachingStartTask;

public class TeachingView extends FrameLayout {
    public static final int DEFAULT_MODE = 0;
    /**
     * Set by the first showTeachingText call and cleared by hideTeachingView. This makes the
     * playing text slide in once per showing, while the title fades in on every call.
     */
    public boolean animationStarted = false;
    public Animation fadeInAnimation;
    public ImageView gestureImage;
    public final TeachingStartTask dismissRunnable = new TeachingStartTask(this, 1);
    public ObjectAnimator handAnimator;
    public ImageView handImage;
    public Animation hideAnimation;
    public ClockUpdateTask hideRunnable;
    public final Launcher launcher;
    public ImageView arrowImage;
    public View button;
    public ImageView longClickBgImage;
    public ImageView longClickImage;
    public ImageView slideRightImage;
    public ImageView slideTopImage;
    public TextView playingText;
    public ObjectAnimator highlightAnimator;
    public Animation slideInAnimation;
    public TextView titleText;
    public SecondHandTask showRunnable;
    public TeachingAnimTask slideRunnable;
    public TeachingAnimTask longClickRunnable;
    public TeachingStartTask finishRunnable;
    public View settingView;
    public ImageView iconImage;
    public WindowManager windowManager;

    public TeachingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeachingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The hosting context must be a Launcher. Any other context fails this cast with a
        // ClassCastException when the view is inflated.
        this.launcher = (Launcher) context;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch delivered to this view while the tutorial is up, so
        // the touch is not handed on to the parent. Once the flag clears, normal FrameLayout
        // handling resumes.
        if (Launcher.isShowTeachingView) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public final void hideTeachingView() {
        // Records on the sliding menu that the tutorial was shown. This runs even when the
        // tutorial flag is already off.
        if (BaseActivity.isSideBar) {
            this.launcher.getSlidingMenu().slidingView.teachingShown = true;
        }
        // The teardown runs only while the tutorial is marked as showing. A second call therefore
        // only asks the launcher to remove the view.
        if (Launcher.isShowTeachingView) {
            // Pending callbacks are removed first, so none of them runs against the views after
            // they are reset below.
            removeCallbacks(this.dismissRunnable);
            removeCallbacks(this.hideRunnable);
            removeCallbacks(null);
            removeCallbacks(null);
            removeCallbacks(this.showRunnable);
            removeCallbacks(this.slideRunnable);
            removeCallbacks(this.longClickRunnable);
            removeCallbacks(this.finishRunnable);
            if (this.slideInAnimation != null) {
                this.slideInAnimation.cancel();
            }
            if (this.fadeInAnimation != null) {
                this.fadeInAnimation.cancel();
            }
            if (this.hideAnimation != null) {
                this.hideAnimation.cancel();
            }
            if (this.handAnimator != null) {
                this.handAnimator.cancel();
            }
            if (this.highlightAnimator != null) {
                this.highlightAnimator.cancel();
            }
            if (this.slideInAnimation != null) {
                this.slideInAnimation.cancel();
            }
            // Overview mode is exited so the workspace is back in its normal mode when the overlay
            // goes.
            Workspace workspace = this.launcher.mWorkspace;
            if (workspace != null && workspace.isInOverviewMode()) {
                workspace.exitOverviewMode(-1, true);
            }
            // Calling initViews here lets the reset below reach the child views even if nothing
            // looked them up before.
            initViews();
            if (this.button != null) {
                this.button.setVisibility(INVISIBLE);
            }
            if (this.handImage != null) {
                this.handImage.setVisibility(GONE);
            }
            if (this.slideRightImage != null) {
                this.slideRightImage.setVisibility(GONE);
            }
            if (this.slideTopImage != null) {
                this.slideTopImage.setVisibility(GONE);
            }
            if (this.longClickImage != null) {
                this.longClickImage.setVisibility(GONE);
            }
            if (this.longClickBgImage != null) {
                this.longClickBgImage.setVisibility(GONE);
            }
            // Puts the views into the same state that showTeachingText builds, with the edit-mode
            // guide title.
            if (this.playingText != null) {
                this.playingText.setVisibility(View.VISIBLE);
            }
            if (this.titleText != null) {
                this.titleText.setText(R.string.user_guide_editmode);
            }
            if (this.settingView != null) {
                this.settingView.setVisibility(View.VISIBLE);
            }
            View view = this.launcher.mTeachView;
            if (view != null) {
                view.setVisibility(GONE);
            }
            // Clearing animationStarted lets the next showing replay the slide-in. Clearing the
            // static flag stops the touch swallowing and turns later showTeachingText calls into
            // no-ops.
            this.animationStarted = false;
            Launcher.isShowTeachingView = false;
        }
        // Removal is requested whether or not the flag was set.
        Launcher launcher2 = this.launcher;
        if (launcher2 != null) {
            launcher2.removeTeachingView();
        }
    }

    public final void initViews() {
        // Each lookup runs only while its field is null. Repeated calls are cheap and never
        // replace a view assigned to the public fields from outside.
        if (this.settingView == null) {
            this.settingView = findViewById(R.id.teaching_setting_view);
        }
        if (this.titleText == null) {
            this.titleText = (TextView) findViewById(R.id.teaching_title);
        }
        if (this.button == null) {
            this.button = findViewById(R.id.teaching_button);
        }
        if (this.handImage == null) {
            this.handImage = (ImageView) findViewById(R.id.teaching_hand);
        }
        if (this.slideRightImage == null) {
            this.slideRightImage = (ImageView) findViewById(R.id.teaching_gesture_slide_way_right);
        }
        if (this.slideTopImage == null) {
            this.slideTopImage = (ImageView) findViewById(R.id.teaching_gesture_slide_way_top);
        }
        if (this.longClickImage == null) {
            this.longClickImage = (ImageView) findViewById(R.id.teaching_longclick);
        }
        if (this.longClickBgImage == null) {
            this.longClickBgImage = (ImageView) findViewById(R.id.teaching_longclick_bg);
        }
        if (this.playingText == null) {
            this.playingText = (TextView) findViewById(R.id.teaching_text_playing);
        }
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) this.launcher.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public final void showTeachingText(int stringId) {
        // Does nothing unless the tutorial is marked as showing, so calls after hideTeachingView
        // have no effect.
        if (Launcher.isShowTeachingView) {
            if (this.button != null) {
                this.button.setVisibility(INVISIBLE);
            }
            if (this.handImage != null) {
                this.handImage.setVisibility(GONE);
            }
            if (this.slideRightImage != null) {
                this.slideRightImage.setVisibility(GONE);
            }
            if (this.slideTopImage != null) {
                this.slideTopImage.setVisibility(GONE);
            }
            if (this.longClickImage != null) {
                this.longClickImage.setVisibility(GONE);
            }
            if (this.longClickBgImage != null) {
                this.longClickBgImage.setVisibility(GONE);
            }
            if (this.playingText != null) {
                this.playingText.setVisibility(View.VISIBLE);
            }
            if (this.titleText != null) {
                this.titleText.setText(stringId);
            }
            if (this.settingView != null) {
                this.settingView.setVisibility(View.VISIBLE);
            }
            // Example: with two calls in one showing, the first slides in the playing text and
            // fades in the title. The second only fades the title, because animationStarted is
            // already true.
            if (!this.animationStarted) {
                this.animationStarted = true;
                // The Animation is loaded once and reused. Cancelling it before the restart stops
                // a run that is still in progress.
                if (this.slideInAnimation == null) {
                    this.slideInAnimation = AnimationUtils.loadAnimation(this.launcher, R.anim.activity_right_to_left_enter);
                } else {
                    this.slideInAnimation.cancel();
                }
                if (this.playingText != null) {
                    this.playingText.startAnimation(this.slideInAnimation);
                }
            }
            // Unlike the slide-in, the fade-in restarts its cached animation on every call.
            if (this.fadeInAnimation == null) {
                this.fadeInAnimation = AnimationUtils.loadAnimation(this.launcher, R.anim.fade_in_fast);
            } else {
                this.fadeInAnimation.cancel();
            }
            if (this.titleText != null) {
                this.titleText.startAnimation(this.fadeInAnimation);
            }
        }
    }
}
