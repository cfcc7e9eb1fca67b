package gesture;

import com.jallevia.launcher.gesture.RotateGestureDetector;

/** Listener of a {@link RotateGestureDetector}; both callbacks do nothing unless overridden. */
public class SimpleRotateGestureListener {
    public void onRotateBegin(RotateGestureDetector detector) {
    }

    public void onRotateEnd(RotateGestureDetector detector) {
    }
}
