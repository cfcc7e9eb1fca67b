package app.palette;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import java.util.ArrayList;

/**
 * Colours taken from the wallpaper for tinting clocks and widgets: twelve tones, light to dark,
 * of the wallpaper's main colour (primary) and of its muted colour (background).
 */
public class ColorScheme {
    public static final int TONES = 12;
    public final ArrayList<Integer> primaryColors;
    public final ArrayList<Integer> backgroundColors;

    public ColorScheme(Bitmap wallpaper) {
        Palette palette = Palette.from(wallpaper).generate();
        // Vibrant colour first, else the dominant colour, else grey when the palette finds
        // neither.
        int main = palette.getVibrantColor(palette.getDominantColor(Color.GRAY));
        // Same fallback for the muted colour, ending at dark grey.
        int muted = palette.getMutedColor(palette.getDominantColor(Color.DKGRAY));
        primaryColors = tones(main);
        backgroundColors = tones(muted);
    }

    /** Twelve tones of color with its hue and saturation, lightness from 95% down to 5%. */
    public static ArrayList<Integer> tones(int color) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        ArrayList<Integer> tones = new ArrayList<>(TONES);
        for (int i = 0; i < TONES; i++) {
            // Float arithmetic, so no integer division: i = 0 gives 0.95, i = 6 about 0.46, i = 11
            // gives 0.05.
            hsl[2] = 0.95f - 0.9f * i / (TONES - 1);
            tones.add(ColorUtils.HSLToColor(hsl));
        }
        return tones;
    }

    /**
     * Returns the field itself, so a caller's change is seen by every other user.
     */
    public ArrayList<Integer> getPrimaryColors() {
        return primaryColors;
    }

    public ArrayList<Integer> getBackgroundColors() {
        return backgroundColors;
    }
}
