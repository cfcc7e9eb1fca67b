/*
 * Runnable that runs one of four Launcher tasks picked by actionKind: sizing a spacer to the
 * display cutout, binding updated packages, binding common favourites and then verifying apps, or
 * bringing the loading layout to the front.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.view.DisplayCutout;
import android.view.ViewGroup;

import java.util.ArrayList;

final class Launcher$6 implements Runnable {
    public final int actionKind;
    final Launcher this$0;

    public Launcher$6(Launcher launcher, int i) {
        this.actionKind = i;
        this.this$0 = launcher;
    }

    @Override
    public final void run() {

        switch (actionKind) {
            case 0:
                Launcher launcher = this$0;
                int i;
                try {
                    // Any step in this chain can fail where window insets or a cutout are
                    // unavailable; every Exception and Error is swallowed, so the spacer keeps its
                    // current height.
                    DisplayCutout cutout = launcher.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                    if (cutout != null) {
                        i = cutout.getSafeInsetTop();
                        // Only a positive top inset resizes the spacer; a cutout whose safe top
                        // inset is 0 leaves it unchanged.
                        if (i > 0) {
                            ((ViewGroup.MarginLayoutParams) Launcher.getCutoutSpacer(launcher).getLayoutParams()).height = i;
                            Launcher.getCutoutSpacerContainer(launcher).requestLayout();
                        }
                    }
                } catch (Exception ignored) {

                } catch (Error ignored) {

                }
                return;
            case 1:
                Launcher launcher2 = this$0;
                launcher2.bindPackagesUpdated(Launcher.getUpdatedApps(launcher2));
                // The follow-up step is called only after the updated apps have been bound.
                Launcher.afterPackagesUpdatedBound(launcher2);
                return;
            case 2:

                ArrayList<ComponentName> mCommonFavorite = LauncherProvider.mCommonFavorite;
                Launcher launcher3 = this$0;
                launcher3.bindCommonItems(mCommonFavorite);
                // App verification runs only after the common items from the provider's shared
                // list have been bound.
                Launcher.getAppVerifier(launcher3).verityApplication();
                return;
            default:
                // Any actionKind other than 0, 1 or 2 lands here.
                this$0.mChayeLoadingLayout.bringToFront();
                return;
        }
    }
}
