package app.jalraro;

import com.liveeffectlib.JalraRoItem;

import app.effects.BaseEffect;
import app.lightsettings.LightController;
import app.lightsettings.RgbLightController;

/**
 * One layer of a live-effect wallpaper: the effect that draws it and the item it was made from.
 * gl tells how it draws: GL effects draw straight on the GL thread, the others draw into the
 * renderer's canvas, which is then shown over what is below. A light layer carries the controller
 * the settings screens adjust it through.
 */
public final class JalraRoLayer {
    public final BaseEffect effect;
    public final JalraRoItem item;
    public final boolean gl;
    /**
     * Only light layers set these. The renderer calls them each frame before the effect draws.
     */
    public LightController lightController;
    public RgbLightController rgbLightController;
    /** Set once the GL surface hooks have run for this layer's effect. */
    public boolean surfaceReady;

    public JalraRoLayer(BaseEffect effect, JalraRoItem item, boolean gl) {
        this.effect = effect;
        this.item = item;
        this.gl = gl;
    }
}
