package tile;

import android.content.Context;

/**
 * A control-center tile that registers a receiver for its system state: unregister drops it,
 * toggle flips the state and openSettings opens the matching system settings page.
 */
public abstract class ToggleTile extends TouchDispatcher {
    public final Object context;

    public ToggleTile(Context context) {
        // The context constructor leaves kind at 0.
        super(context);
        this.context = context;
    }

    public abstract void unregister();

    @Override
    public abstract void openSettings();

    @Override
    public abstract void toggle();

    /**
     * Release goes through unregister, so a tile's receiver teardown belongs there.
     */
    @Override
    public void release() {
        unregister();
    }
}
