/*
 * Dismisses a cling: it cleans the cling up, starts a thread that stores the dismissed flag, then
 * runs the optional callback.
 */
package com.jallevia.launcher;

final class Launcher$110 implements Runnable {
    final Launcher this$0;
    final Cling val$cling;
    final String val$flag;
    final Runnable val$postAnimationCb;

    public Launcher$110(Launcher launcher, Cling cling, String str, Runnable runnable) {
        this.this$0 = launcher;
        this.val$cling = cling;
        this.val$flag = str;
        this.val$postAnimationCb = runnable;
    }

    @Override
    public final void run() {
        this.val$cling.cleanup();
        // The callback does not wait for this thread, so the flag may not be stored yet when it
        // runs.
        new Launcher$110$1(this).start();
        if (this.val$postAnimationCb != null) {
            this.val$postAnimationCb.run();
        }
    }

}
