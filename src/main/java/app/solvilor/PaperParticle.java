package app.solvilor;

/**
 * Thin sheets that flutter down turning in 3D: 0 the user's pictures as paper, 1 peach blossom
 * and rose petals, 2 a third kind of snow.
 */
public final class PaperParticle extends Particle {
    public PaperParticle(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        swayAmplitude = 0.2f;
        swayCycles = 1.0f;
        spinSpeed = 120.0f;
        // Type 0 spans depth 0 to 8 and runs 10 to 16 s; type 2 spins slower and is smaller; type
        // 1 keeps the defaults.
        switch (type) {
            case 0:
                minZ = 0.0f;
                maxZ = 8.0f;
                minDuration = 10000;
                maxDuration = 16000;
                break;
            case 2:
                spinSpeed = 45.0f;
                minScale = 0.3f;
                maxScale = 0.7f;
                break;
            default:
                break;
        }
    }

    @Override
    public void calcRotation() {
        rotateAxisX = random(-1.0f, 1.0f);
        rotateAxisY = random(-1.0f, 1.0f);
        // A small z part keeps the axis near the screen plane, so sheets flip over rather than
        // spin flat.
        rotateAxisZ = random(0.0f, 0.5f);
    }
}
