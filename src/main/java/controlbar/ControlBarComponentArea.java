package controlbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of the control center that holds the small volume and brightness bars.
 */
public final class ControlBarComponentArea extends LinearLayout {
    public ControlBarComponentArea(Context context, AttributeSet attrs) {
        // Only lays out its children. The bars inside handle their own touches.
        super(context, attrs);
    }
}
