/*
 * Touch listener that consumes every touch event, so touches never reach the view's own touch
 * handling.
 */
package app.gallery.ui;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
