package engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import wallpaperwall.preview.WallpaperRenderer;

/**
 * The Wallpaper Wall engine: draws the chosen pictures with WallpaperRenderer. When the wallpaper
 * changes pictures by tap (interval -1), a tap on the home screen shows the next one.
 */
public class WallpaperWallEngine extends GLEngine {
    public final Context context;
    public WallpaperRenderer renderer;

    public WallpaperWallEngine(WallpaperService service, Context context) {
        super(service);
        this.context = context;
    }

    @Override
    public GLSurfaceView.Renderer createRenderer() {
        // Called from GLEngine.onCreate, so touch events are turned on as the engine is created.
        renderer = new WallpaperRenderer(context);
        renderer.visible = true;
        setTouchEventsEnabled(true);
        return renderer;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Null until onCreate has built the renderer; the renderer is told before the GL view
        // pauses or resumes.
        if (renderer != null) {
            if (visible) {
                renderer.onResume();
            } else {
                renderer.onPause();
            }
        }
        super.onVisibilityChanged(visible);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Only ACTION_UP counts, so one tap sets the flag once; -1 is the tap-to-switch interval.
        if (renderer != null && event.getAction() == MotionEvent.ACTION_UP && renderer.intervalMillis() == -1L) {
            renderer.switchRequested = true;
        }
    }
}
