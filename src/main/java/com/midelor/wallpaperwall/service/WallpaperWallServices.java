/*
 * Live wallpaper service that replaces the parent's GLEngine with a WallpaperWallEngine, passing
 * this service as both arguments. Its create and destroy steps only defer to the superclass.
 */
package com.midelor.wallpaperwall.service;

import engine.WallpaperWallEngine;

public class WallpaperWallServices extends GLWallpaperService {
    public static final int ENGINE_TYPE = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final Engine onCreateEngine() {
        return new WallpaperWallEngine(this, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
