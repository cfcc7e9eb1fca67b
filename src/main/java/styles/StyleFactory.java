package styles;

import android.content.Context;

import widget.layout.CircleLayout;
import widget.layout.FixedGridLayout;
import widget.layout.WidgetLayout;

/** Makes a free-style widget's pattern: 0 the circle, 1 the fixed grid, anything else none. */
public final class StyleFactory {
    private StyleFactory() {
    }

    /**
     * Callers must handle null for any style other than 0 or 1.
     */
    public static WidgetLayout createStyle(Context context, int style) {
        switch (style) {
            case 0:
                return new CircleLayout(context);
            case 1:
                return new FixedGridLayout(context);
            default:
                return null;
        }
    }
}
