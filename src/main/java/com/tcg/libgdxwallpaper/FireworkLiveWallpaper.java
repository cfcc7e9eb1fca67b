package com.tcg.libgdxwallpaper;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import firework.FireworkRenderer;
import firework.FireworkWallpaperEngine;

/** The firework show as a live wallpaper (libGDX), with the backgrounds and fireworks chosen in MainActivity. */
public class FireworkLiveWallpaper extends AndroidLiveWallpaperService {
    public FireworkRenderer renderer;

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        renderer = new FireworkRenderer(this, getExternalFilesDir(null) + "/.data/firework");
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        initialize(renderer, config);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        FireworkWallpaperEngine engine = new FireworkWallpaperEngine(this);
        if (renderer != null) {
            renderer.engine = engine;
        }
        return engine;
    }
}
