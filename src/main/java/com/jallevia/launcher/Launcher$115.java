/*
 * A Runnable whose run method returns without doing anything.
 */
package com.jallevia.launcher;

final class Launcher$115 implements Runnable {
    public Launcher$115() {
    }

    @Override
    public final void run() {
    }

}
