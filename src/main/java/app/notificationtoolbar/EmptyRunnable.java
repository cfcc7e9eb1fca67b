/*
 * A Runnable whose run does nothing, so posting it has no effect.
 */
package app.notificationtoolbar;

public final class EmptyRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
    }
}
