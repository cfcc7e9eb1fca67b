package app.solvilor;

/**
 * The user's picture cut to a disc, turning slowly in the middle of the screen like a record.
 * Without pictures of its own it shows the renderer's texture, and asks for a new random gallery
 * picture (needsTexture) at the start of every turn.
 */
public final class PictureDiscParticle extends Particle {
    public boolean needsTexture = true;

    public PictureDiscParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Static: no vertical speed and it stays where placed.
        staticMode = true;
        spinSpeed = 30.0f;
        minDuration = 12000;
        // Fixed 12 s runs at 30 degrees a second make one full turn per run at speed 1.
        maxDuration = 12000;
    }

    @Override
    public boolean shouldReset() {
        // The base returns false for static particles; this still restarts at each turn's end so a
        // new picture can be asked for.
        return progress >= 1.0f;
    }

    @Override
    public void calcPosition() {
        currX = 0.0f;
        currY = 0.0f;
        currZ = 0.0f;
    }

    @Override
    public void calcRotation() {
        rotateAxisX = 0.0f;
        rotateAxisY = 0.0f;
        rotateAxisZ = 1.0f;
    }

    @Override
    public void calcAngle() {
        currAngle = 0.0f;
        // Set at every turn; with its own pictures it never asks.
        needsTexture = textureIds == null;
    }

    @Override
    public void calcScale() {
        baseScale = 1.0f;
        scale = 1.0f;
    }

    @Override
    public int getWidth() {
        // Without pictures, half the shorter view side: 540 px on a 1080 × 1920 view.
        return textureIds == null ? Math.min(viewWidth, viewHeight) / 2 : super.getWidth();
    }

    @Override
    public int getHeight() {
        return textureIds == null ? Math.min(viewWidth, viewHeight) / 2 : super.getHeight();
    }
}
