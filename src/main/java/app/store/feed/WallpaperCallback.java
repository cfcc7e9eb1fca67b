/*
 * Single-method callback that carries out an apply action.
 */
package app.store.feed;

public abstract interface WallpaperCallback {
    public abstract void apply();
}
