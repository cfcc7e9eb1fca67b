package app.lightsettings;

import app.jalraro.EdgeLightEffect;

/** Adjusts the breathing light on show: its brightness (0.1 to 1) and, through it, its speed. */
public final class LightController {
    public final EdgeLightEffect effect;
    public float brightness = 1.0f;

    public LightController(EdgeLightEffect effect) {
        this.effect = effect;
    }

    public final EdgeLightEffect currentEffect() {
        // The brightness is copied into the shared effect on each fetch, so a changed value only
        // shows after this call.
        effect.brightness = brightness;
        return effect;
    }
}
