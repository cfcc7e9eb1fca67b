/*
 * Animator listener with two roles, picked by the constructor and stored in animatorKind. Kind 0
 * waits for an animation to end and then starts the intent, either as a normal activity with
 * launch options or through LauncherAppsCompat for the stored user profile. On failure it falls
 * back to the system settings screen or shows a toast. Kind 1 brings the apps tab host forward
 * when the animation starts. When it ends, kind 1 tells the workspace and tab host that the
 * transition has finished and hides the search bar.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.model.x.launcher.R;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;

final class Launcher$61 extends AnimatorListenerAdapter {
    public final int animatorKind;
    final Launcher this$0;
    /**
     * Holds an Intent for kind 0 and the AppsCustomizeTabHost for kind 1.
     */
    final Object val$intent;
    /**
     * Holds a UserHandleCompat for kind 0 and the Workspace for kind 1.
     */
    final Object val$user;
    /**
     * For kind 0, true picks a plain startActivity over the profile-aware start; for kind 1, it is
     * passed on to the transition-end callbacks.
     */
    final boolean val$normalStart;


    public Launcher$61(Launcher launcher, boolean z, Intent intent, UserHandleCompat userHandleCompat) {
        super();
        animatorKind = 0;
        this$0 = launcher;
        val$normalStart = z;
        val$intent = intent;
        val$user = userHandleCompat;
    }

    public Launcher$61(Launcher launcher, AppsCustomizeTabHost appsCustomizeTabHost, Workspace workspace, boolean z) {
        super();
        animatorKind = 1;
        this$0 = launcher;
        val$intent = appsCustomizeTabHost;
        val$user = workspace;
        val$normalStart = z;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {

        Intent intent2;
        Object view;

        switch (animatorKind) {
            case 0:
                view = val$intent;
                Launcher launcher = this$0;
                super.onAnimationEnd(anim);
                try {
                    if (val$normalStart) {
                        // Launch options passed as a Bundle need API 16 or later, so older
                        // versions start the intent without them.
                        if (Build.VERSION.SDK_INT >= 16) {
                            launcher.startActivity((Intent) view, ActivityOptionsHelper.makeLaunchOptions(launcher.getApplicationContext()).toBundle());
                            return;
                        } else {
                            launcher.startActivity((Intent) view);
                            return;
                        }
                    }
                    // The profile start passes the intent's source bounds and no options.
                    LauncherAppsCompat.getInstance(launcher).startActivityForProfile(((Intent) view).getComponent(), (UserHandleCompat) val$user, ((Intent) view).getSourceBounds(), null);
                } catch (SecurityException e) {
                    // A SecurityException on the settings component is retried with the generic
                    // settings action, unless Launcher.isAppLock says otherwise.
                    if (((Intent) view).getComponent() != null && TextUtils.equals(((Intent) view).getComponent().flattenToString(), "com.android.settings/com.android.settings.Settings")) {
                        intent2 = new Intent("android.settings.SETTINGS");
                        intent2.setFlags(270532608);
                        if (!Launcher.isAppLock(launcher, intent2.getComponent())) {
                            try {
                                if (Build.VERSION.SDK_INT >= 16) {
                                    // If this retry also fails, the exception is dropped and the
                                    // code falls through to the toast handling below.
                                    launcher.startActivity(intent2, ActivityOptionsHelper.makeLaunchOptions(launcher.getApplicationContext()).toBundle());
                                    return;
                                } else {
                                    launcher.startActivity(intent2);
                                    return;
                                }
                            } catch (Exception e2) {
                            }
                        }
                    }
                    if (Launcher.getDragLayer(launcher) != null) {
                        // The drag layer's circle radius is set back to 0 on this failure path and
                        // on the one below.
                        Launcher.getDragLayer(launcher).setCircleRadius(0);
                    }
                    Uri data = ((Intent) view).getData();
                    // A tel URI shows the sensitive-permissions toast, any other scheme shows
                    // nothing, and an intent with no data shows the activity-not-found toast.
                    if (data != null) {
                        String scheme = data.getScheme();
                        if (scheme != null && scheme.startsWith("tel")) {
                            Toast.makeText(LauncherApplication.getContext(), R.string.toast_widget_add_fail_by_sensitive_permissions, 0).show();
                        }
                    } else {
                        Toast.makeText(launcher, R.string.activity_not_found, 0).show();
                    }
                } catch (ActivityNotFoundException | NullPointerException e3) {
                    if (Launcher.getDragLayer(launcher) != null) {
                        Launcher.getDragLayer(launcher).setCircleRadius(0);
                    }
                    Uri data2 = ((Intent) view).getData();
                    if (data2 != null) {
                        String scheme2 = data2.getScheme();
                        if (scheme2 == null || !scheme2.startsWith("tel")) {
                            return;
                        }
                        Toast.makeText(LauncherApplication.getContext(), R.string.toast_widget_add_fail_by_sensitive_permissions, 0).show();
                        return;
                    }
                    Toast.makeText(launcher, R.string.activity_not_found, 0).show();
                }

                return;
            default:
                view = val$intent;
                Launcher launcher2 = this$0;
                // Both the workspace and the tab host are told the transition ended, with the
                // stored flag and false as the last argument.
                launcher2.dispatchOnLauncherTransitionEnd((View) val$user, val$normalStart, false);
                launcher2.dispatchOnLauncherTransitionEnd((View) view, val$normalStart, false);
                Launcher launcher3 = this$0;
                SearchDropTargetBar mSearchDropTargetBar = launcher3.mSearchDropTargetBar;
                if (mSearchDropTargetBar != null) {
                    mSearchDropTargetBar.hideSearchBar();
                }
                System.currentTimeMillis();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (animatorKind) {
            case 0:
                super.onAnimationStart(animator);
                return;
            default:
                System.currentTimeMillis();
                int i = Build.VERSION.SDK_INT;
                // Clears any leftover translation, then makes the tab host visible and brings it
                // in front of its siblings before the animation runs.
                View view = (View) val$intent;
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                view.setVisibility(View.VISIBLE);
                view.bringToFront();
                return;
        }
    }
}
