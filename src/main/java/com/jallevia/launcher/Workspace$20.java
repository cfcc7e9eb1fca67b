/*
 * BroadcastReceiver whose target and behaviour depend on mode. Mode 0 treats the target as a
 * Workspace and finishes adding the pending widget once a setup step reports back. Mode 1 treats
 * it as a LauncherKKWidgetHostView and passes on wallpaper changes. Any other mode treats it as a
 * PrimeSubsectionActivity and responds to a purchase outcome. The target is stored as a
 * KeyEvent.Callback and cast on every receive, so the mode must match the object passed in or a
 * ClassCastException follows.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.model.x.launcher.R;
import com.jallevia.widget.rahmen.SelectPhotoHideActivity;
import app.billing.BillingManager;
import app.controlcenter.toggle.DismissClickListener;
import app.listeners.DefaultLauncherHelper;
import app.rahmen.PhotoWidget;

final class Workspace$20 extends BroadcastReceiver
{
    public Workspace$20(KeyEvent.Callback callback, int mode)
    {
        this.mode = mode;
        target = callback;
    }

    public void onReceive(Context context, Intent intent)
    {
        // mode selects which receiver this instance acts as
        switch (mode)
        {
            case 0:
                final Intent fIntent = intent;
                // In mode 0, a null intent is ignored.
                if (fIntent != null) {
                    String action = fIntent.getAction();
                    int photoWidgetType = PhotoWidget.widgetType;
                    final Workspace fWorkspace = ((Workspace) target);
                    if (TextUtils.equals(action, "com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO")) {
                        int requestCode = fIntent.getIntExtra("widget_id", -1);
                        boolean isDropWidget = fIntent.getBooleanExtra("is_drop_widget", false);
                        // A result whose id is not the current next item id is dropped here, and
                        // mPendingAddKKWidgetInfo stays set.
                        if (requestCode != (int) LauncherAppState.getLauncherProvider().getNextNewItemId()) {
                            return;
                        }
                        PendingAddKKWidgetInfo pWidget = fWorkspace.mPendingAddKKWidgetInfo;
                        if (pWidget == null) {
                            return;
                        }
                        // For a drop, the widget goes to the workspace's mTargetCell; otherwise a
                        // null location is passed to processPendingAddApp.
                        int[] location = isDropWidget ? fWorkspace.mLauncher.mWorkspace.mTargetCell : null;
                        // SelectPhotoHideActivity starts with the same widget_id only when
                        // processPendingAddApp returns true.
                        if (Workspace.processPendingAddApp(fWorkspace, pWidget.info, pWidget, location)) {
                            Context launcher = fWorkspace.mLauncher;
                            Intent photoIntent = new Intent();
                            photoIntent.setComponent(new ComponentName(launcher, SelectPhotoHideActivity.class));
                            photoIntent.putExtra("widget_id", requestCode);
                            launcher.startActivity(photoIntent);
                        }
                    } else if (TextUtils.equals(action, "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                        // This action reads its id from appWidgetId and its drop flag from
                        // extra_is_drop_widget. The rahmen action above uses widget_id and
                        // is_drop_widget instead.
                        int requestCode = fIntent.getIntExtra("appWidgetId", -1);
                        boolean isDropWidget = fIntent.getBooleanExtra("extra_is_drop_widget", false);
                        if (requestCode != (int) LauncherAppState.getLauncherProvider().getNextNewItemId()) {
                            return;
                        }
                        PendingAddKKWidgetInfo pWidget = fWorkspace.mPendingAddKKWidgetInfo;
                        if (pWidget == null) {
                            return;
                        }
                        int[] location = isDropWidget ? fWorkspace.mLauncher.mWorkspace.mTargetCell : null;
                        Workspace.processPendingAddApp(fWorkspace, pWidget.info, pWidget, location);
                    } else if (TextUtils.equals(action, "action_clock_view_update")) {
                        // No request id is compared here, so any such broadcast completes whatever
                        // widget is pending.
                        boolean isDropWidget = fIntent.getBooleanExtra("extra_is_drop_widget", false);
                        PendingAddKKWidgetInfo pWidget = fWorkspace.mPendingAddKKWidgetInfo;
                        if (pWidget == null) {
                            return;
                        }
                        int[] location = isDropWidget ? fWorkspace.mLauncher.mWorkspace.mTargetCell : null;
                        Workspace.processPendingAddApp(fWorkspace, pWidget.info, pWidget, location);
                    } else {
                        // Any other action returns before the pending info is cleared.
                        if (!TextUtils.equals(action, "action_create_search_widget_view")) {
                            return;
                        }
                        final int requestCode = fIntent.getIntExtra("appWidgetId", -1);
                        boolean isDropWidget = fIntent.getBooleanExtra("is_drop_widget", false);
                        if (requestCode != (int) LauncherAppState.getLauncherProvider().getNextNewItemId()) {
                            return;
                        }
                        int[] location = isDropWidget ? fWorkspace.mLauncher.mWorkspace.mTargetCell : null;
                        PendingAddKKWidgetInfo pWidget = fWorkspace.mPendingAddKKWidgetInfo;
                        if (pWidget == null) {
                            return;
                        }
                        Workspace.processPendingAddApp(fWorkspace, pWidget.info, pWidget, location);
                    }
                    // Reached after any of the four actions passes its checks, whether or not the
                    // add succeeded. Each pending widget is therefore consumed by at most one
                    // result.
                    fWorkspace.mPendingAddKKWidgetInfo = null;
                }
                break;
            case 1:
                // Only the wallpaper-changed action is acted on; any other action reaches the
                // break.
                if (TextUtils.equals(intent.getAction(), "android.intent.action.WALLPAPER_CHANGED"))
                {
                    ((LauncherKKWidgetHostView) target).onWallpaperChange();
                    return;
                }
                break;
            default:
                    // Nothing happens unless the activity already holds a BillingManager.
                    if (intent != null) {
                        PrimeSubsectionActivity pActivity = (PrimeSubsectionActivity) target;
                        if (pActivity.mBillingManager != null) {
                            String key = intent.getStringExtra("key");
                            // With a non-empty key, a dialog offers cancel or retry for that key
                            // and onPurchaseFailed runs. With no key, the default-launcher dialog
                            // is shown.
                            if (!TextUtils.isEmpty(key)) {
                                BillingManager billingManager = pActivity.mBillingManager;
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(pActivity, R.style.LibTheme_MD_Dialog);
                                builder.setTitle(R.string.prime_fail)
                                        .setMessage(R.string.prime_fail_msg)
                                        .setNegativeButton(R.string.cancel, new DismissClickListener(1))
                                        .setPositiveButton(R.string.lockpattern_retry_button_text, new PrimeRetryClickListener(4, billingManager, key));
                                Drawable background = builder.getBackground();
                                if (background instanceof MaterialShapeDrawable) {
                                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                                    // Sets 8 dp corners in pixels using the system density,
                                    // truncated to int. For example, density 2.75 gives 22 px and
                                    // density 1.5 gives 12 px.
                                    shapeDrawable.setCornerSize((int) (8 *
                                            Resources.getSystem().getDisplayMetrics().density));
                                }
                                builder.show();
                                PrimeSubsectionActivity.onPurchaseFailed(pActivity);
                            } else {
                                DefaultLauncherHelper.createDialog(pActivity).show();
                            }
                        }
                    }
                break;
        }

    }

    public final int mode;
    final KeyEvent.Callback target;
}
