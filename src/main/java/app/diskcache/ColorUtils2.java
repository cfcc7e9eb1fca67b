/*
 * Static helpers that read a Color's components at indexes 0, 1 and 2 and write a Configuration's
 * colorMode field directly.
 */
package app.diskcache;

import android.content.res.Configuration;
import android.graphics.Color;

public abstract class ColorUtils2 {

    public static float getRed(Color self) {
        return self.getComponent(0);
    }

    public static float getGreen(Color self) {
        return self.getComponent(1);
    }

    public static float getBlue(Color self) {
        return self.getComponent(2);
    }

    public static void setColorMode(Configuration self, int value) {
        self.colorMode = value;
    }

}
