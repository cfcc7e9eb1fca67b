package app.store.feed;

import com.jallevia.ripple.layout.RippleView;

/**
 * Single-method callback that receives the RippleView on completion.
 */
public interface ActionCallback2 {
    void onComplete(RippleView rippleView);
}
