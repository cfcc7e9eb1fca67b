/*
 * Acts on the end of a view Animation for one of two targets, chosen by type. Type 0 treats the
 * target as a CleanToastView: it hides the toast's parts and sends message 3 to its hideTask. Any
 * other type treats the target as a TeachingView: while the launcher's teaching flag is set, it
 * hides the gesture images and moves the workspace into overview mode. Start and repeat callbacks
 * do nothing.
 */
package app.notificationtoolbar;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.jallevia.blurfilter.TeachingView;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.Workspace;
import com.jallevia.notificationtoolbar.CleanToastView;

import app.animation.TaskRunner;

public final class AnimationListener implements Animation.AnimationListener {
    // 0: clean toast exit, otherwise: teaching view
    public final int type;
    public final FrameLayout target;

    /**
     * The frame layout must match the type: a CleanToastView for 0, a TeachingView for anything
     * else, or the cast in onAnimationEnd fails.
     */
    public AnimationListener(FrameLayout frameLayout, int i) {
        this.type = i;
        this.target = frameLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.type) {
            case 0:
                CleanToastView CleanToastView = (CleanToastView) this.target;
                // The three parts are made invisible before message 3 is sent, so the toast is
                // hidden even before its handler acts on the message.
                CleanToastView.messageTextView.setVisibility(View.INVISIBLE);
                CleanToastView.rootLayout.setVisibility(View.INVISIBLE);
                CleanToastView.toastIcon.setVisibility(View.INVISIBLE);
                CleanToastView.hideTask.sendEmptyMessage(3);
                return;
            default:
                TeachingView teachingView = (TeachingView) this.target;
                if (Launcher.isShowTeachingView) {
                    // Each image is null-checked on its own, so a teaching view missing any of
                    // them still reaches the workspace step.
                    if (teachingView.handImage != null) {
                        teachingView.handImage.setVisibility(View.GONE);
                    }
                    if (teachingView.longClickImage != null) {
                        teachingView.longClickImage.setVisibility(View.GONE);
                    }
                    if (teachingView.longClickBgImage != null) {
                        teachingView.longClickBgImage.setVisibility(View.GONE);
                    }
                    Workspace workspace = teachingView.launcher.mWorkspace;
                    if (workspace != null) {
                        // When the launcher has no workspace, the images are still hidden but
                        // overview mode and the delayed task are skipped.
                        workspace.enterOverviewMode(true);
                        // The follow-up TaskRunner is posted on the teaching view and runs 2000 ms
                        // after overview mode starts.
                        teachingView.postDelayed(new TaskRunner(workspace, 19), 2000);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    private final void onToastAnimationRepeat(Animation animation) {
    }

    private final void onToastAnimationStart(Animation animation) {
    }

    private final void onTeachingAnimationRepeat(Animation animation) {
    }

    private final void onTeachingAnimationStart(Animation animation) {
    }
}
