/*
 * Picks the wallpaper engine from the saved type. The video type gets a VideoEngine, which plays
 * the first saved file through LiveVideoPlayer; every other type gets an EffectEngine, which draws
 * with OpenGL. currentFiles reads the saved type and name from preferences and resolves the
 * wallpaper's file list, and both engines call it each time they load. EffectEngine decides once,
 * when its renderer is created, between a picture-motion renderer and a JalraRoRenderer; its
 * load() feeds fresh files into whichever one exists, and a broadcast re-runs load so a new choice
 * shows without a new engine.
 */
package com.liveeffectlib.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.liveeffectlib.cyvoto.TestGLSurfaceView;
import com.liveeffectlib.video.VideoItem;

import java.util.ArrayList;

import app.jalraro.JalraRoRenderer;
import app.listeners.DataParser;
import app.listeners.DefaultLauncherHelper;
import app.livewallpaper.LiveVideoPlayer;
import engine.GLEngine;

/**
 * The live wallpaper of the live-effect store: it runs the wallpaper saved as
 * pref_live_wallpaper_type / pref_live_wallpaper_name, a video on the wallpaper surface, or a
 * moving picture or live effects drawn with OpenGL, and reloads when a new one is chosen
 * (action_changed_live_wallpaper_items).
 */
public class LiveEffectWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        // The type is read only here, so a switch between video and other types takes effect with
        // the next engine the system creates. A missing value counts as an effect wallpaper.
        int type = DataParser.getPrefs(this).getInt("pref_live_wallpaper_type", WallpaperItem.TYPE_EFFECT);
        return type == WallpaperItem.TYPE_VIDEO ? new VideoEngine() : new EffectEngine(this);
    }

    public static ArrayList currentFiles(Context context) {
        int type = DataParser.getPrefs(context).getInt("pref_live_wallpaper_type", WallpaperItem.TYPE_EFFECT);
        String name = DataParser.getPrefs(context).getString("pref_live_wallpaper_name", null);
        // With no saved name this returns null, and callers treat that as nothing to show.
        return name == null ? null : DefaultLauncherHelper.getWallpaperFiles(context, type, name);
    }

    /** Plays the chosen video, muted and looping, while the wallpaper shows. */
    public final class VideoEngine extends Engine {
        public LiveVideoPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // A new player is made for each surface and released in onSurfaceDestroyed, so
            // creation and release stay paired when the surface is recreated.
            player = new LiveVideoPlayer(LiveEffectWallpaperService.this);
            player.setSurfaceHolder(holder);
            ArrayList files = currentFiles(LiveEffectWallpaperService.this);
            String name = DataParser.getPrefs(LiveEffectWallpaperService.this).getString("pref_live_wallpaper_name", "");
            // Only the first file is played; a null or empty list leaves the player with no item.
            if (files != null && !files.isEmpty()) {
                player.setItem(new VideoItem(name, String.valueOf(files.get(0))));
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Visibility can change before the surface exists or after it is destroyed, when
            // player is null.
            if (player != null) {
                if (visible) {
                    player.resume();
                } else {
                    player.pause();
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (player != null) {
                player.destroy();
                // Cleared so later visibility changes skip the destroyed player.
                player = null;
            }
        }
    }

    /** Draws the chosen moving picture or live effects with OpenGL ES 2. */
    public final class EffectEngine extends GLEngine {
        public TestGLSurfaceView.MotionRenderer pictureRenderer;
        public JalraRoRenderer effectRenderer;
        /**
         * Re-runs load on the main thread each time the chosen wallpaper changes. It is registered
         * in onCreate and unregistered in onDestroy.
         */
        public final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                load();
            }
        };

        public EffectEngine(WallpaperService service) {
            super(service);
        }

        @Override
        public GLSurfaceView.Renderer createRenderer() {
            ArrayList files = currentFiles(LiveEffectWallpaperService.this);
            // The renderer kind is fixed here, and exactly one of the two renderer fields is set.
            // Later loads only refresh that renderer, so moving between picture and effect
            // wallpapers needs a new engine.
            if (files != null && DefaultLauncherHelper.isPictureList(files)) {
                pictureRenderer = new TestGLSurfaceView.MotionRenderer();
                // load runs after the field is assigned, because load picks its branch by which
                // field is non-null.
                load();
                return pictureRenderer;
            }
            effectRenderer = new JalraRoRenderer(LiveEffectWallpaperService.this);
            load();
            return effectRenderer;
        }

        public final void load() {
            ArrayList files = currentFiles(LiveEffectWallpaperService.this);
            if (pictureRenderer != null) {
                // JSON files add motion paths and the first other file becomes the picture. For
                // example, [a.json, b.png, c.json, d.png] gives the paths of a and c and the
                // picture b.
                ArrayList<float[]> paths = new ArrayList<>();
                String picture = null;
                if (files != null) {
                    for (Object file : files) {
                        String path = String.valueOf(file);
                        if (path.endsWith(".json")) {
                            paths.addAll(TestGLSurfaceView.readPaths(path));
                        } else if (picture == null) {
                            picture = path;
                        }
                    }
                }
                // The cycle speed comes from preferences, 5000 when unset, and is set before
                // setPicture is called.
                pictureRenderer.params.speedTime = DataParser.getPrefs(LiveEffectWallpaperService.this).getInt("pref_pic_motion_speed_time", 5000);
                pictureRenderer.setPicture(picture, paths);
            } else if (effectRenderer != null) {
                // The list is passed on as it is, so it is null when no wallpaper has been chosen.
                effectRenderer.setEffectFiles(files);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this the engine receives no touch events, and onTouchEvent below never runs.
            setTouchEventsEnabled(true);
            IntentFilter filter = new IntentFilter("action_changed_live_wallpaper_items");
            // From API 33 a receiver registered at runtime must say whether it is exported;
            // RECEIVER_NOT_EXPORTED keeps the reload broadcast within the app.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(reloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(reloadReceiver, filter);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Only the effect renderer is paused and resumed here; the picture renderer gets no
            // visibility calls.
            if (effectRenderer != null) {
                if (visible) {
                    effectRenderer.onResume();
                } else {
                    effectRenderer.onPause();
                }
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (effectRenderer != null && surfaceView != null) {
                // Copied because the framework may recycle the event after this returns; the GL
                // thread recycles the copy after the renderer has used it. A zero origin is passed
                // in place of a screen location.
                MotionEvent copy = MotionEvent.obtain(event);
                surfaceView.queueEvent(() -> {
                    effectRenderer.onTouch(copy, new int[2]);
                    copy.recycle();
                });
            }
        }

        @Override
        public void onDestroy() {
            // Unregistering first stops a reload from reaching the renderer while the engine is
            // torn down.
            unregisterReceiver(reloadReceiver);
            if (effectRenderer != null) {
                effectRenderer.onPause();
            }
            super.onDestroy();
        }
    }
}
