/*
 * Runnable whose kind 0 calls the static Launcher.runStaticTask; any other kind does nothing.
 */
package com.jallevia.launcher;

final class Launcher$60 implements Runnable {
    public final int runKind;

    public Launcher$60(int k) {
        runKind = k;
    }

    private final void runNoOp() {}

    @Override
    public final void run() {
        switch (runKind) {
            case 0:
                Launcher.runStaticTask();
                return;
            default:
                return;
        }
    }
}
