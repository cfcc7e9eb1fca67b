package app.lightsettings;

import app.jalraro.EdgeLightEffect;

/** Adjusts the running RGB light on show: set level (speed, 1-100), then update(). */
public final class RgbLightController {
    public final EdgeLightEffect effect;
    public int level = 50;

    public RgbLightController(EdgeLightEffect effect) {
        this.effect = effect;
    }

    public final void update() {
        // Setting level alone does nothing; the effect only sees the new speed here.
        effect.level = level;
    }
}
