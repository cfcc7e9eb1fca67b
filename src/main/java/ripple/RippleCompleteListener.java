package ripple;

import com.jallevia.ripple.layout.RippleView;

/**
 * Told by a RippleView when its ripple animation has finished.
 */
public interface RippleCompleteListener {
    /**
     * The finished view is passed, so one listener can serve several views.
     */
    void onComplete(RippleView rippleView);
}
