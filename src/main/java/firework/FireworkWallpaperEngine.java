/*
 * Live-wallpaper engine whose paused flag FireworkRenderer reads to skip launches and draw only
 * the background. onPause sets the flag and renders one frame before the base pause runs.
 */
package firework;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.tcg.libgdxwallpaper.FireworkLiveWallpaper;

public final class FireworkWallpaperEngine extends AndroidLiveWallpaperService.AndroidWallpaperEngine {
    public final FireworkLiveWallpaper wallpaper;
    public boolean paused;

    public FireworkWallpaperEngine(FireworkLiveWallpaper fireworkLiveWallpaper) {
        // The qualified super call binds this inner engine to the given wallpaper service
        // instance.
        fireworkLiveWallpaper.super();
        this.wallpaper = fireworkLiveWallpaper;
    }

    public final void onPause() {
        this.paused = true;
        FireworkRenderer fireworkRenderer = this.wallpaper.renderer;
        if (fireworkRenderer != null) {
            fireworkRenderer.render();
        }
        super.onPause();
    }

    public final void onResume() {
        super.onResume();
        this.paused = false;
    }
}
