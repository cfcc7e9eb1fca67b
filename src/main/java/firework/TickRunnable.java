/*
 * Repeats launchBursts every intervalMillis by reposting itself on the renderer's Handler; pause
 * ends the chain with removeCallbacks.
 */
package firework;

public final class TickRunnable implements Runnable {
    public final FireworkRenderer renderer;
    public final long intervalMillis;

    public TickRunnable(FireworkRenderer renderer, long intervalMillis) {
        this.renderer = renderer;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void run() {
        FireworkRenderer renderer = this.renderer;
        renderer.launchBursts();
        renderer.handler.postDelayed(this, intervalMillis);
    }
}
