/*
 * Runnable that calls the launcher's finishBindingItems with the upgrade-path flag captured at
 * construction.
 */
package com.jallevia.launcher;

final class Launcher$103 implements Runnable {
    final Launcher this$0;
    final boolean val$upgradePath;

    public Launcher$103(Launcher launcher, boolean z) {
        this.this$0 = launcher;
        this.val$upgradePath = z;
    }

    @Override
    public final void run() {
        this.this$0.finishBindingItems(this.val$upgradePath);
    }

}
