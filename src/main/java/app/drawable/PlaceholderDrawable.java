package app.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import drawable.LoadingDrawable;

/**
 * Grey card with pulsing dots, shown in place of an image that is still loading.
 */
public class PlaceholderDrawable extends LoadingDrawable {
    private final int background;

    public PlaceholderDrawable(Context context) {
        // Colour of the pulsing dots; the card fill is the lighter grey below.
        super(0xFFBDBDBD);
        background = 0xFFEEEEEE;
        // Starts animating at once, so the placeholder pulses without a caller starting it.
        start();
    }

    public PlaceholderDrawable(View view) {
        this(view.getContext());
    }

    @Override
    public void draw(Canvas canvas) {
        // Filled first, so the dots are drawn over the card.
        canvas.drawColor(background);
        super.draw(canvas);
    }
}
