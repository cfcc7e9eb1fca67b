/*
 * Live wallpaper service whose every engine is a GLEngine built around this service.
 */
package com.midelor.wallpaperwall.service;

import android.service.wallpaper.WallpaperService;

import engine.GLEngine;

public class GLWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new GLEngine(this);
    }
}
