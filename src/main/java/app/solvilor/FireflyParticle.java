package app.solvilor;

/**
 * Type 1 is fireflies wandering and blinking; 0 is soap bubbles rising; 2 is the user's pictures
 * rising in bubbles.
 */
public final class FireflyParticle extends Particle {
    public FireflyParticle(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        falls = false;
        swayAmplitude = 0.15f;
        swayCycles = 1.0f;
        // Fireflies blink and never fade; the other types fade instead of blinking.
        if (type == 1) {
            blinkCycles = 4.0f;
            minScale = 0.3f;
            maxScale = 0.7f;
            minDuration = 14000;
            maxDuration = 22000;
        } else {
            fades = true;
            // Type 2 draws 0.8 to 1.1 times its size, soap bubbles 0.4 to 1.0.
            minScale = type == 2 ? 0.8f : 0.4f;
            maxScale = type == 2 ? 1.1f : 1.0f;
        }
    }

    @Override
    public void calcSpeed() {
        super.calcSpeed();
        // Sideways drift either way, up to 0.05 units a second.
        velocityX = random(-0.05f, 0.05f);
    }
}
