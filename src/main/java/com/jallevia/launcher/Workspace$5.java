/*
 * Handles double taps on the workspace, and only when Workspace.isDoubleTapAllowed says so. If the
 * double-tap gesture is on, it runs gesture action 7; if not, it opens the gesture and buttons
 * settings screen.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jallevia.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.jallevia.launcher.util.UIUtil;

final class Workspace$5 extends GestureDetector.SimpleOnGestureListener {
    final Workspace workspace;

    public Workspace$5(final Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent motionEvent) {
        if (Workspace.isDoubleTapAllowed(this.workspace)) {
            if (Workspace.mDoubleTapGestureOn) {
                // Hands action code 7 and the launcher to UIUtil.startGestureAction.
                UIUtil.startGestureAction(7, this.workspace.mLauncher, 0, null, null);
            }
            else {
                final Context launcher = this.workspace.mLauncher;
                launcher.startActivity(new Intent(launcher, GestureAndButtonsPrefActivity.class));
            }
        }
        // Returns the superclass result, which for SimpleOnGestureListener is false, so the tap
        // isn't reported as consumed.
        return super.onDoubleTap(motionEvent);
    }
}
