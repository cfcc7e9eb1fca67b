/*
 * Runs one of two launcher tasks chosen by type. Type 0 prepares the workspace pages' hardware
 * layers. Any other type binds LauncherProvider's common favorite components and then runs the
 * application verifier.
 */
package com.jallevia.launcher;

import android.content.ComponentName;

import java.util.ArrayList;

final class Launcher$1 implements Runnable {
    // selects which task this runnable performs
    public final int type;
    final Launcher this$0;

    public Launcher$1(Launcher launcher, int type) {
        this.type = type;
        this.this$0 = launcher;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Workspace workspace = this.this$0.mWorkspace;
                // Skipped when the launcher has no workspace yet.
                if (workspace != null) {
                    workspace.buildPageHardwareLayers();
                }
                return;
            }
            default: {
                ArrayList<ComponentName> commonFavorite = LauncherProvider.mCommonFavorite;
                Launcher launcher = this.this$0;
                // The items are bound before the verifier runs.
                launcher.bindCommonItems(commonFavorite);
                Launcher.getApplicationVerifier(launcher).verityApplication();
                return;
            }
        }
    }

}
